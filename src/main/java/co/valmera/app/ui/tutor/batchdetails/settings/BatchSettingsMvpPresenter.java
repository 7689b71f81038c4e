/*
 * Lists what the batch settings screen can ask its presenter for: loading settings, switching a
 * co-owner permission, archiving or deleting a batch, removing a co-owner, and answering owner and
 * feature checks.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.ui.base.MvpPresenter;

public interface BatchSettingsMvpPresenter<V extends BatchSettingsView> extends MvpPresenter<V> {

    void fetchBatchSettings(String batchCode);

    void updatePermission(String batchCode, BatchCoownerSettings.PERMISSIONS permission, boolean isEnabled);

    /**
     * Both flags are ints; the presenter shown treats the value 1 as "set" for each.
     */
    void archiveBatch(String batchCode, int isArchive, int isForce);

    void deleteBatch(String batchCode);

    void deleteCoowner(int batchId, int coownerId);

    boolean isTutor(int ownerId);

    boolean isResourcesFeatureEnabled();

    boolean isFeatureEnabled();
}
