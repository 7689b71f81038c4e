package co.valmera.app.ui.tutor.batchdetails.resources;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for batch resources; the adapter relies on formatTime and getNamesAsString
 * for each row.
 */
public interface ResourcesPresenter<V extends BatchResourcesView> extends MvpPresenter<V> {
    void loadResources();

    /**
     * The position indexes the presenter's own resource list, not the adapter's filtered view.
     */
    void deleteResource(int position);

    void deleteFolder(int folderId, boolean assortTest);

    void refreshResources();

    void setBatch(BatchBaseModel batch);

    BatchBaseModel getBatch();

    void setCoownerSettings(BatchCoownerSettings batchCoownerSettings);

    /**
     * Position-based like deleteResource, so callers must use the same indexing.
     */
    boolean isResourceAvailable(int position);

    void setSearchActive(boolean searchActive);

    void updateResourceTitle(String resourceId, String newName);

    void deleteBatchFolder(int folderId, String resourceFolderName);

    void renameFolder(String folderId, String newName);

    String formatTime(String runtime);

    void clearFilters();

    boolean hasFilters();

    /**
     * The adapter shows "No tags added" when this returns an empty string.
     */
    String getNamesAsString(ArrayList<NameId> namesList);

    void setResourceVisible(int position, boolean visibility);
}
