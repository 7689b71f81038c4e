/*
 * Callbacks the presenter uses to hand over the fetched tags and to report each successful folder
 * add or edit, passing back the name and tags that were sent.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface NewFolderMvpView extends MvpView {

    /**
     * Receives the tag list from the tag fetch.
     */
    void showTags(ArrayList<NameId> list);
    void onBatchFolderAdded(String name, ArrayList<NameId> tags, int parentFolderId);
    void onFreeFolderEdited(String name, ArrayList<NameId> tags);
    void onBatchFolderEdited(String name, ArrayList<NameId> tags);
    void onFolderAdded(String name, ArrayList<NameId> tags);
    void onFreeFolderAdded(String name, ArrayList<NameId> tags);
    void onFolderEdited(String name, ArrayList<NameId> tags);
}
