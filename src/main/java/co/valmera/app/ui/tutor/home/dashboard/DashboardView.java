package co.valmera.app.ui.tutor.home.dashboard;

import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.ui.base.MvpView;

/**
 * The tutor's reports tab.
 */
public interface DashboardView extends MvpView {

    void showDashboard(TutorDashboardModel data);
}
