/*
 * The contract the activity uses to drive the add-resource flow. The three request methods report
 * back through AddResourceMvpView callbacks, and the getters and setters keep the screen's state
 * between calls.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.YoutubeItem;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface AddResourceMvpPresenter<V extends AddResourceMvpView> extends MvpPresenter<V> {
    /**
     * Takes a bare video id, while addResource takes the full link.
     */
    void checkYoutubeLink(String youtubeId);
    void addResource(String link);
    String formatTime(String duration);
    void setParentFolderId(int folderId);

    YoutubeItem getYoutubeItem();
    void setYoutubeItem(YoutubeItem youtubeItem);
    boolean isFreeResource();
    void setFreeResource(boolean freeResource);
    BatchBaseModel getBatchDetails();
    void setBatchDetails(BatchBaseModel batchDetails);
    ArrayList<NameId> getTags();
    void setTags(ArrayList<NameId> tags);
    void fetchTags();
    String getSelectedTagNames();
}
