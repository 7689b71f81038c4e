/*
 * Callbacks the batch settings presenter uses to push results to the screen. Progress, toast,
 * snackbar and session callbacks come from the inherited MvpView side.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse;
import co.valmera.app.ui.base.MvpView;

public interface BatchSettingsView extends MvpView {

    void showBatchSettings(BatchSettingsModel.BatchSettings settings);

    void showPermissionUpdated(BatchCoownerSettings.PERMISSIONS permission);

    void showPermissionError(BatchCoownerSettings.PERMISSIONS permission);

    void showBatchDeleted();

    /**
     * The presenter calls this for both forced and unforced archive requests and passes along the
     * isForce it sent.
     */
    void showArchiveResult(ArchiveBatchesResponse.ArchiveData archiveData, int isForce);

    /**
     * Called only after a forced request succeeds, with the isArchive value that was sent.
     */
    void updateArchiveStatus(int isArchive);

    void showMessage(String message);
}
