/*
 * Declares the presenter actions the create-test screen calls: assigning a test, loading subjects
 * and batch settings, creating or updating a practice test, and reading the stored batch code and
 * id, with results going back through the view type V.
 */
package co.valmera.app.ui.tutor.createtest;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface CreateTestMvpPresenter<V extends CreateTestMvpView> extends MvpPresenter<V>{

    void assignTest(TestBaseModel test);

    void fetchSubjects(int batchId, int tag);

    void fetchBatchSettings(String batchCode);

    void createPracticeTest(ArrayList<Attachment> mList, TestBaseModel testBaseModel, Double correct, Double incorrect, Double total, int noOfQuestions);

    void updatePracticeTest(ArrayList<Attachment> mList, TestBaseModel testBaseModel, Double correct, Double incorrect, Double total, int noOfQuestions, int batchTestId, int testId);

    String getBatchCode();

    int getBatchId();
}
