/*
 * Declares the callbacks TestPerformancePresenter uses to report each action's outcome to the
 * screen, on top of the base MvpView contract.
 */
package co.valmera.app.ui.tutor.testdetails;

import co.valmera.app.data.model.tests.stats.BatchStats;
import co.valmera.app.ui.base.MvpView;

public interface TestPerformanceView extends MvpView {
    void showBatchStats(BatchStats batchStats);

    void showTestStatsError();

    void showUploadSuccess();

    void showEditSuccess();

    void removeTestFromList();

    void showDeleteSuccess();

    /**
     * The presenter passes the requested sendSms flag here, not a result read from the server.
     */
    void showSmsStatus(boolean smsSent);

    void showSectionsUpdated();
    void showMarksSaved();

}
