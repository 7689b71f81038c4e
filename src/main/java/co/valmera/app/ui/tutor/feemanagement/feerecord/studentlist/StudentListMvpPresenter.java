/*
 * Declares what a student-list view can ask of its presenter: paged and unpaged student loads,
 * batch totals, pagination state and a filter string.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist;

import co.valmera.app.ui.base.MvpPresenter;

public interface StudentListMvpPresenter<V extends StudentListView> extends MvpPresenter<V> {

    void loadStudents(int batchId, String query);

    boolean hasMoreStudents();

    boolean isLoading();

    void resetPagination();

    void loadTotalBatches();

    int getTotalStudentCount();

    void setLoading(boolean loading);

    void setFilterIds(String filterParams);

    void loadAllStudents(String searchText);

}
