package co.valmera.app.ui.common.freeresources.studymaterial;

import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for the study material screen; fetchFolders pages with hasMorePages,
 * isLoading and resetOffset.
 */
public interface StudyMaterialMvpPresenter<V extends StudyMaterialMvpView> extends MvpPresenter<V> {
    void addAttachments(ArrayList<Attachment> arrayList);

    void deleteAttachment(Attachment attachment);

    void deleteFolder(int i);

    void fetchFolders(String str, String str2, String str3);

    void fetchTags(String str);

    boolean hasMorePages();

    int getCurrentUserType();

    boolean isCurrentTutor(int i);

    boolean isLoading();

    void resetOffset();

    /**
     * An empty URL is sent as a delete of the external link.
     */
    void saveExternalLink(String batchCode, String str, Boolean bool);

    void setBatchId(int i);

    void setFolderId(int i);

    void setFreeResourceMode(int i);

    /** Whether the user manages the institute's free study material: its tutors do. */
    default boolean hasFullAccess() {
        return isTutor();
    }
}
