/*
 * Defines the calls the new-folder screen makes: reading and loading tags, and adding or editing
 * free-resource, batch and study folders, on top of BatchMvpPresenter.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.BatchMvpPresenter;

import java.util.ArrayList;

public interface NewFolderMvpPresenter<V extends NewFolderMvpView> extends BatchMvpPresenter<V> {

    /**
     * The presenter holds the tag list and its selection flags between the fetch and the submit.
     * getSelectedTagNames joins the names of the selected tags with commas.
     */
    ArrayList<NameId> getTags();
    void setTags(ArrayList<NameId> tags);
    String getSelectedTagNames();

    void fetchTags();

    //Free Resources
    void addFreeVideosFolder(String name, ArrayList<NameId> tags, int parentFolderId);
    void editFreeVideosFolder(int parentFolderId,String name, ArrayList<NameId> tags);


    //Batch Folder
    void addBatchVideosFolder(String name, ArrayList<NameId> tags, int parentFolderId,String batchCode);
    void editBatchVideosFolder(int parentFolderId,String name, ArrayList<NameId> tags, String batchCode);


    //Study Folder
    void addStudyFolder(String name, ArrayList<NameId> tags, int parentFolderId, int batchId);
    void editFolder(int folderId,String name, ArrayList<NameId> tags, int batchId);

}
