/*
 * Contract the dashboard screen implements so a presenter can reach its hosting activity and push
 * it a loaded dashboard and a list of batch tests.
 */
package co.valmera.app.ui.student.dashboard;

import co.valmera.app.data.model.student.dashboard.StudentBatchTest;
import co.valmera.app.data.model.student.dashboard.StudentDashboard;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface StudentDashboardView extends MvpView {

    BaseActivity getBaseActivity();

    void showDashboard(StudentDashboard studentDashboard);

    void showBatchTests(ArrayList<StudentBatchTest> testList);
}
