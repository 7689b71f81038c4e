package co.valmera.app.ui.student.dashboard;

import co.valmera.app.ui.base.MvpPresenter;

public interface StudentDashboardPresenter<V extends StudentDashboardView> extends MvpPresenter<V> {

    void loadTestsForBatch(String batchCode);

    void loadTests();

    /**
     * Used by the adapter to render test start and end times.
     */
    String formatTime(String time);

    String formatDate(String time);

    /** A parent's dashboard loads only for a chosen ward. */
    default boolean isLoadRestricted() {
        return isLoggedIn() && isParent();
    }

    /** A ward is chosen. */
    default boolean isLoadAllowed() {
        return getDataManager().getSelectedStudentId() != -1;
    }
}
