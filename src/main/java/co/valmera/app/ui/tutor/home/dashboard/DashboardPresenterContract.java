package co.valmera.app.ui.tutor.home.dashboard;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * Presenter contract of the tutor's reports tab: the dashboard counts and the tutor shown above
 * them.
 */
public interface DashboardPresenterContract<V extends DashboardView> extends MvpPresenter<V> {

    void refreshDashboard();

    boolean isProUser();

    boolean isNotProUser();

    String getProfileImageUrl();

    String getTutorName();
}
