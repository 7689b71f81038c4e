package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface MultilevelFolderDetailsMvpView extends MvpView {
    void showVideos(ArrayList<ResourceItem> videos);
}
