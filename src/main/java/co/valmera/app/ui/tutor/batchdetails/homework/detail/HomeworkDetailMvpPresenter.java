package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * The presenter contract for the homework detail screen, bound to view type V.
 */
public interface HomeworkDetailMvpPresenter<V extends HomeworkDetailMvpView> extends MvpPresenter<V> {
    void loadHomeworkDetail(int homeworkId, String batchCode);

    boolean isLoading();

    boolean hasMore();

    void deleteHomework(final int homeworkId);

    /**
     * Loads a page of the homework's students, matching the search text and status; clear starts
     * from the first page.
     */
    void loadStudents(final boolean clear, final int homeworkId, final String search, final String status);
}
