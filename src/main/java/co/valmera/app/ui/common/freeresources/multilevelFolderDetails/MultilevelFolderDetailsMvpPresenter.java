package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * Presenter of a batch's video folder: loads its videos and formats what the video rows show.
 */
public interface MultilevelFolderDetailsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void loadVideos(String batchCode, int folderId);

    String getNamesAsString(ArrayList<NameId> names);

    /** A video's running time as HH:mm:ss. */
    String formatTime(String runtime);

    boolean isCurrentTutor();

    /** Whether the rows offer delete and visibility options here; the folder is only watched. */
    boolean canEditResources();
}
