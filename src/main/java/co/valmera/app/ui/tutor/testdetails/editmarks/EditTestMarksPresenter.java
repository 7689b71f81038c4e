/*
 * Presenter contract for the edit-marks screen: paged loading of student marks, the current test
 * model, and formatting of test times for display.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

public interface EditTestMarksPresenter<V extends EditMarksMvpView> extends MvpPresenter<V> {

    /**
     * The fragment passes true for the first load and false for each following page.
     */
    void loadStudentMarks(boolean b, int batchTestId);

    boolean hasMorePages();

    boolean isLoadingMore();

    /** Same as {@link #hasMorePages()}. */
    default boolean hasMoreItems() {
        return hasMorePages();
    }

    /** Same as {@link #isLoadingMore()}. */
    default boolean isLoading() {
        return isLoadingMore();
    }
    TestBaseModel getTestModel();

    void setTestModel(TestBaseModel testBaseModel);

    void refreshTestModel(TestBaseModel testBaseModel);

    String formatDateTime(String dateTime);

    String formatTime(String dateTime);
    void updateStudentMarks(int position, String student);
}
