/*
 * Callbacks the edit-marks presenter drives: test-link and paged batch-stats results, one
 * student's stats or an empty state, a load error, and the host activity it uses for date-format
 * resources.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.tests.stats.BatchStats;
import co.valmera.app.data.model.tests.student.StudentTestStatsv2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

public interface EditMarksMvpView extends MvpView {
    void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel model);
    void showBatchStats(BatchStats batchStats, boolean clear);
    void showLoadError();
    void setStudentTestStats(StudentTestStatsv2 studentTestStatsList);
    void showEmptyState();
    BaseActivity getHostActivity();
}
