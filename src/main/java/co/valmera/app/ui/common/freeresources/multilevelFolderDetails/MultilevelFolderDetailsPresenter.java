package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class MultilevelFolderDetailsPresenter<V extends MultilevelFolderDetailsMvpView> extends BasePresenter<V>
        implements MultilevelFolderDetailsMvpPresenter<V> {

    private static final String API_GET_VIDEOS = "API_GET_FOLDER_VIDEOS";

    @Inject
    public MultilevelFolderDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadVideos(String batchCode, int folderId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getBatchFreeResources(getDataManager().getAccessToken(), batchCode, String.valueOf(folderId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    ArrayList<ResourceItem> videos = response.getData() == null ? null : response.getData().getVideos();
                    getView().showVideos(videos == null ? new ArrayList<>() : videos);
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_BATCH_CODE", batchCode);
                    bundle.putInt("PARAM_FOLDER_ID", folderId);
                    handleApiError((RetrofitException) throwable, bundle, API_GET_VIDEOS);
                }));
    }

    @Override
    public void retryApiCall(Bundle bundle, String key) {
        if (API_GET_VIDEOS.equals(key) && bundle != null) {
            loadVideos(bundle.getString("PARAM_BATCH_CODE"), bundle.getInt("PARAM_FOLDER_ID"));
        }
    }

    @Override
    public String getNamesAsString(ArrayList<NameId> names) {
        return DateUtils2.formatTags(names);
    }

    @Override
    public String formatTime(String runtime) {
        return DateUtils2.formatDate(runtime, "HH:mm:ss", "HH:mm:ss");
    }

    @Override
    public boolean isCurrentTutor() {
        return isTutor();
    }

    @Override
    public boolean canEditResources() {
        return false;
    }
}
