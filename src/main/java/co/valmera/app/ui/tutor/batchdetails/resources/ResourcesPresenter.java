package co.valmera.app.ui.tutor.batchdetails.resources;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for batch resources (videos and their folders, or the institute's free
 * resources); the adapter relies on formatTime and getNamesAsString for each row. The screens
 * call several members under other names: those are the default methods below.
 */
public interface ResourcesPresenter<V extends BatchResourcesView> extends MvpPresenter<V> {

    /** Loads a batch's resources for its tutor. */
    void getFreeResources(String batchCode, String parentFolderId);

    /** Loads a batch's resources for a student. */
    void getBatchFreeResources(String batchCode, String parentFolderId);

    /**
     * The position indexes the presenter's own resource list, not the adapter's filtered view.
     */
    void deleteResource(int position);

    /** Removes (active) or deletes a folder. */
    void toggleFolderVisibility(int folderId, boolean active);

    /** Deletes a folder of the batch. */
    void deleteFolder(int folderId, String batchCode);

    void setResourceActive(int id, boolean isChecked);

    void fetchTags();

    void refreshResources();

    void setBatch(BatchBaseModel batch);

    BatchBaseModel getBatch();

    void setBatchCoownerSettings(BatchCoownerSettings batchCoownerSettings);

    String formatTime(String runtime);

    String joinNames(ArrayList<NameId> namesList);

    boolean isTutorId(int tutorId);

    /** Free resources (folders of the institute) rather than a batch's. */
    boolean isInFolder();

    void setInFolder(boolean inFolder);

    void reset();

    default void fetchTutorResources(String batchCode, String parentFolderId) {
        getFreeResources(batchCode, parentFolderId);
    }

    default void fetchStudentResources(String batchCode, String parentFolderId) {
        getBatchFreeResources(batchCode, parentFolderId);
    }

    default void fetchFreeResources() {
        refreshResources();
    }

    default void deleteFolder(int folderId, boolean assortTest) {
        toggleFolderVisibility(folderId, assortTest);
    }

    default void deleteBatchFolder(int folderId, String resourceFolderName) {
        deleteFolder(folderId, resourceFolderName);
    }

    default void deleteVideo(int position) {
        deleteResource(position);
    }

    default void updateVideoStatus(int id, boolean isChecked) {
        setResourceActive(id, isChecked);
    }

    default void resetPagination() {
        reset();
    }

    default void setCoownerSettings(BatchCoownerSettings batchCoownerSettings) {
        setBatchCoownerSettings(batchCoownerSettings);
    }

    default boolean isFreeResource() {
        return isInFolder();
    }

    default void setFreeResource(boolean freeResource) {
        setInFolder(freeResource);
    }

    default boolean isCurrentUser(int tutorId) {
        return isTutorId(tutorId);
    }

    default boolean isCurrentTutor() {
        return isTutor();
    }

    default boolean isAdmin() {
        return isAdminUser();
    }

    /** Whether a row's edit options show: to a tutor. */
    default boolean canShowOptions() {
        return isTutor();
    }

    /**
     * The adapter shows "No tags added" when this returns an empty string.
     */
    default String getNamesAsString(ArrayList<NameId> namesList) {
        return joinNames(namesList);
    }

    default String formatTags(ArrayList<NameId> namesList) {
        return joinNames(namesList);
    }

    default String formatDuration(String runtime) {
        return formatTime(runtime);
    }
}
