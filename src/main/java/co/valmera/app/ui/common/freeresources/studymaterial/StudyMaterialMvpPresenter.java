/*
 * Declares what the study material screen's presenter offers its view. This covers paged loading
 * of folders and tags, adding and deleting attachments, folders and an external link, and
 * reporting paging and user state.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface StudyMaterialMvpPresenter<V extends StudyMaterialMvpView> extends MvpPresenter<V> {
    void addAttachments(ArrayList<Attachment> attachmentList);

    void deleteAttachment(Attachment attachment);

    void deleteFolder(int folderId);

    /**
     * Fetches one page. hasMorePages and resetOffset control which page comes next.
     */
    void fetchFolders(String tags, String filterBy, String sortBy);

    void fetchTags(String query);

    boolean hasMorePages();

    int getCurrentUserType();

    boolean isCurrentTutor(int tutorId);

    boolean isLoading();

    void resetOffset();

    void saveExternalLink(String batchCode, String studyMaterialUrl, Boolean isEdited);

    void setBatchId(int batchId);

    void setFolderId(int folderId);

    void setFreeResourceMode(int freeResourceMode);

    /** Whether the user manages the institute's free study material: its tutors do. */
    default boolean hasFullAccess() {
        return isTutor();
    }
}
