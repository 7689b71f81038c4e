/*
 * Declares the two saves the update screen asks its presenter for: one for the timings of online
 * and offline tests, and one for practice-test marks and attachments.
 */
package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface UpdateTestMvpPresenter<V extends UpdateTestView> extends MvpPresenter<V> {
    /**
     * The activity passes its formatted time string as testTimeInMillis, and testStartTime may be
     * null.
     */
    void updateTestSchedule(TestBaseModel test, String testTimeInMillis, String testStartTime);
    void updatePracticeTest(ArrayList<Attachment> attachmentUrls, TestBaseModel test,
                             double correctMarks,
                             double incorrectMarks,
                             double maxMarks,
                             int totalQues,
                             int batchTestId,
                             int testId,
                             int batchId);
}
