/*
 * Declares the callbacks the batch-info presenter uses to report course, subject and batch-code
 * results back to the screen.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import co.valmera.app.ui.base.MvpView;

public interface BatchInfoView extends MvpView {
    void updateBatchCodeStatus(boolean isCodeAvailable, boolean isCheckingApiCalled);

    void onCoursesFetched();

    void showCoursesError();

    void onSubjectsFetched();

    void showSubjectsError();
}
