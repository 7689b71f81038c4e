/*
 * Declares what a homework detail presenter offers its view: load details by homework id, send
 * edited answer attachments, resubmit with kept and removed attachments, and read the batch id.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BatchMvpPresenter;

import java.util.ArrayList;

public interface HomeworkDetailContract<V extends HomeworkDetailView> extends BatchMvpPresenter<V> {

    void fetchHomeworkDetails(int hwId);

    void editAnswers(int hwId, ArrayList<Attachment> attachments);

    void resubmitAssignment(int hwId, ArrayList<Attachment> attachments, ArrayList<Attachment> deletedAttachments);

    int getBatchId();
    
}
