/*
 * Drives a batch's resources screen. Each public action shows progress, issues a DataManager
 * request on the io scheduler, and handles the result on the ui scheduler through a paired success
 * and error callback; each callback first checks that the view is still attached. The batch, the
 * in-folder flag and the paging offset and limit are shared state. setBatch must come before any
 * call that reads the batch code, and setInFolder decides between folder and batch endpoints for
 * refresh, delete and tag requests. Failures go to handleThrowable with a tag and a Bundle of the
 * original arguments, and retryApiCall takes that same tag and Bundle to repeat the call.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.freeresources.TagsListModel;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.resources.ResourceItemModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class BatchResourcesPresenter<V extends BatchResourcesView> extends BasePresenter<V> implements ResourcesPresenter<V> {
    private BatchBaseModel batch;
    /**
     * inFolder makes refreshResources, deleteResource and fetchTags use folder endpoints instead
     * of batch ones. isLoading is written by setLoading and reset, and the list-fetch callbacks
     * clear it; the tag and delete callbacks leave it alone.
     */
    private boolean inFolder, isLoading;
    private String parentFolderId = "", tagsFilter;
    /**
     * Paging window for fetchResources: limit is the page size sent to the API, and offset moves
     * forward by each full page received. reset puts them back to 0 and 20.
     */
    private int offset = 0, limit = 20;
    /**
     * Set after each batch-resource page, and true only when that page was full.
     */
    private boolean hasMore = false;

    /**
     * Written only through setBatchCoownerSettings. It is package-private, so other classes in
     * this package can read it directly.
     */
    BatchCoownerSettings batchCoownerSettings;

    @Override
    public void refreshResources() {
        if (inFolder)
            fetchFolderResources();
    }

    @Override
    public void getFreeResources(String searchTxt, String id) {
        // searchTxt and id go straight to DataManager.getFreeResources. Success shares the view
        // method used by the folder and batch free-resource loads.
        getView().showProgress();

        // Registered with the shared CompositeDisposable so it is disposed together with the
        // presenter's other requests when that container is cleared.
        getCompositeDisposable().add(getDataManager()
                .getFreeResources(getDataManager().getAccessToken(), searchTxt, id)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceV2ApiModel ->
                                onFreeResourcesFetched(freeResourceV2ApiModel),
                        throwable -> onFreeResourcesError(id,searchTxt,throwable)));
    }

    private void onFreeResourcesFetched(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        // Results arrive on the ui scheduler after the request ends, and by then the view may have
        // detached. This guard skips every view call in that case.
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().showFreeResources(freeResourceV2ApiModel);
        getView().hideProgress();
    }

    /**
     * The Bundle holds the id and search text under the keys shown and is tagged
     * Get_Free_Resources_API. retryApiCall handles that tag by calling fetchFolderResources, which
     * reads neither key.
     */
    private void onFreeResourcesError(String parentFolderId, String searchText, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_PARENT_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_BATCH_ID", searchText);
        // handleThrowable takes a RetrofitException, so this callback depends on the network layer
        // delivering errors of that type.
        handleThrowable((RetrofitException) throwable, bundle, "Get_Free_Resources_API");
    }

    @Override
    public void getBatchFreeResources(String searchTxt, String id) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .getBatchFreeResources(getDataManager().getAccessToken(), searchTxt, id)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceV2ApiModel ->
                        onBatchFreeResourcesFetched(freeResourceV2ApiModel), throwable -> onBatchFreeResourcesError(id,searchTxt,throwable)));
    }

    private void onBatchFreeResourcesFetched(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().showFreeResources(freeResourceV2ApiModel);
        getView().hideProgress();
    }

    private void onBatchFreeResourcesError(String parentFolderId, String searchText, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_PARENT_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_BATCH_ID", searchText);
        handleThrowable((RetrofitException) throwable, bundle, "Get_Free_Resources_API");
    }

    @Override
    public void toggleFolderVisibility(int videoId, boolean active) {
        getView().showProgress();
        Observable<?> observable;
        if (active) {
            observable = getDataManager().removeFolders(getDataManager().getAccessToken(), createFolderIdRequest(videoId));
        } else {
            observable = getDataManager().deleteFolders(getDataManager().getAccessToken(), createFolderIdRequest(videoId));
        }
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response ->
                                onFolderToggled((BaseResponseModel) response),
                        throwable -> onFolderToggleError(throwable)));
    }

    @Override
    public void setBatchCoownerSettings(BatchCoownerSettings batchCoownerSettings) {
        this.batchCoownerSettings = batchCoownerSettings;
    }

    private void onFolderToggled(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().onFolderRemoved();
    }

    private void onFolderToggleError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // Errors here are tagged API_DELETE_FOLDER, and retryApiCall has no case for that tag, so
        // a retry with it does nothing.
        handleThrowable((RetrofitException) throwable, null, "API_DELETE_FOLDER");
    }

    @Override
    public void deleteFolder(int videoId, String batchCode) {
        getView().showProgress();
        try {
            getCompositeDisposable().add(getDataManager()
                    .removeFoldersFromBatch(getDataManager().getAccessToken(), batchCode, createFolderIdRequest(videoId))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response ->
                                    onFolderDeleted(response),
                            throwable -> onFolderDeleteError(throwable)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFolderDeleted(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().onFolderRemoved();
    }

    private void onFolderDeleteError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        handleThrowable((RetrofitException) throwable, null, "API_DELETE_FOLDER");
    }

    /**
     * Loads one page of batch resources at the current offset and limit, filtered by tagsFilter.
     * Within this class retryApiCall is its caller, passing back the search text and sort order
     * kept in the error Bundle.
     */
    private void fetchResources(String searchText, ResourcesAdapter.SortOrder sortOrder) {
        getView().showProgress();
        Observable<?> observable;
        // isTutor comes from the base presenter. Tutors use getTutorBatchResources, and other
        // users use getBatchResources, which also takes the data manager's selected id.
        if (isTutor()) {
            observable = getDataManager().getTutorBatchResources(getDataManager().getAccessToken(),
                    batch.getBatchCode(),
                    searchText,
                    limit,
                    offset,
                    sortOrder.getApiKeyValue(),
                    tagsFilter);
        } else {
            // A selected id of -1 is sent as null, so that value never reaches the request as a
            // number.
            observable = getDataManager().getBatchResources(getDataManager().getAccessToken(), batch.getBatchCode(),
                    searchText,
                    limit,
                    offset,
                    sortOrder.getApiKeyValue(),
                    tagsFilter, getDataManager().getSelectedId() == -1 ? null : getDataManager().getSelectedId());
        }
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videosResponse ->
                                onResourcesFetched((ResourceItemModel) videosResponse),
                        throwable -> onResourcesError(sortOrder, searchText, throwable)));
    }

    private void onResourcesFetched(ResourceItemModel resourceItemModel) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        // A short page ends paging. For example, with limit 20 and offset 0, a page of 20 items
        // sets hasMore and moves offset to 20, while a page of 7 clears hasMore and leaves offset
        // at 0.
        if (resourceItemModel.getResourceData().getResourceItems().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += resourceItemModel.getResourceData().getResourceItems().size();
        }
        getView().showResources(resourceItemModel.getResourceData().getResourceItems(), resourceItemModel.getResourceData().getTotalCount());
        getView().hideProgress();
    }

    /**
     * Both arguments are stored so retryApiCall can rebuild the same request: sortOrder as a
     * Serializable under param_sort_by and searchText under param_tags.
     */
    private void onResourcesError(ResourcesAdapter.SortOrder sortOrder, String searchText, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_sort_by", sortOrder);
        bundle.putString("param_tags", searchText);
        handleThrowable((RetrofitException) throwable, bundle, "Get_Resources_API");
    }

    /**
     * Lists the contents of parentFolderId, passing createdAt as the sort key. No paging state is
     * read or changed here.
     */
    private void fetchFolderResources() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getFolderResources(getDataManager().getAccessToken(), parentFolderId, "createdAt")
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceV2ApiModel ->
                                onFolderResourcesFetched((FreeResourceV2ApiModel) freeResourceV2ApiModel),
                        throwable -> onFolderResourcesError(throwable)));
    }

    private void onFolderResourcesFetched(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().showFreeResources(freeResourceV2ApiModel);
        getView().hideProgress();
    }

    private void onFolderResourcesError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().hideProgress();
        Bundle bundle = new Bundle();
        // Only the folder id is stored, because fetchFolderResources reads its arguments from
        // fields, not from the Bundle.
        bundle.putSerializable("PARAM_PARENT_FOLDER_ID", parentFolderId);
        handleThrowable((RetrofitException) throwable, bundle, "Get_Free_Resources_API");
    }

    @Override
    public void deleteResource(int videoId) {
        getView().showProgress();
        Observable<?> observable;
        if (inFolder)
            observable = getDataManager().deleteFolderResources(getDataManager().getAccessToken(), createVideoIdsRequest(videoId));
        else
            observable = getDataManager().deleteBatchResource(getDataManager().getAccessToken(), batch.getBatchCode(), videoId);
        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response ->
                                onResourceDeleted((BaseResponseModel) response),
                        throwable -> onDeleteResourceError(videoId, throwable)));
    }

    private void onResourceDeleted(BaseResponseModel resourceItemModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // The success message is shown before the view is told to drop the item.
        getView().showSnackbar("Deleted Successfully !!");
        getView().onResourceRemoved();
    }

    /**
     * videoId is kept so retryApiCall can repeat deleteResource with it. inFolder is not saved; it
     * is read again when the retry runs.
     */
    private void onDeleteResourceError(int videoId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_video_id", videoId);
        handleThrowable((RetrofitException) throwable, bundle, "Delete_Resources_API");
    }

    @Override
    public void setResourceActive(int id, boolean isChecked) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().updateResourceVisibility(getDataManager().getAccessToken(), batch.getBatchCode(), id, createHiddenRequest(isChecked))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> onActiveStatusChanged(isChecked, response),
                        throwable -> onSetActiveError(id, isChecked, throwable)));
    }

    private void onActiveStatusChanged(boolean isChecked, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().showActiveStatus(isChecked);
    }

    /**
     * Both the id and the requested state are saved, so the retry sends the same change again.
     */
    private void onSetActiveError(int videoId, boolean active, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_video_id", videoId);
        bundle.putBoolean("PARAM_ACTIVE_INACTIVE", active);
        handleThrowable((RetrofitException) throwable, bundle, "API_ACTIVE_INACTIVE");
    }

    /**
     * All dependencies pass to BasePresenter. BatchResourcesPresenterFactory builds instances
     * through this constructor.
     */
    @Inject
    public BatchResourcesPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Wraps one id in a one-element array; for example, 42 becomes {"videosIdColl":[42]}.
     */
    private JsonObject createVideoIdsRequest(int videoId) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(videoId);
        jsonObject.add("videosIdColl", jsonArray);
        return jsonObject;
    }

    // an active resource is sent as not hidden
    private JsonObject createHiddenRequest(boolean active) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHidden", (active ? AppHelper.TriState.NO : AppHelper.TriState.YES).getValue());
        return jsonObject;
    }

    @Override
    public void fetchTags() {
        getView().showProgress();
        Observable<?> observable;
        // Both branches send TriState.YES as the second argument. The batch code argument is null
        // inside a folder and the current batch's code outside one, which needs setBatch to have
        // run.
        if (this.inFolder) {
            observable = getDataManager().getTags(getDataManager().getAccessToken(), AppHelper.TriState.YES.getValue(), null, null);
        } else {
            observable = getDataManager().getTags(getDataManager().getAccessToken(), AppHelper.TriState.YES.getValue(), batch.getBatchCode(), null);
        }
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(tagsResponse ->
                                onTagsFetched((TagsListModel) tagsResponse),
                        throwable -> onTagsError(throwable)));
    }

    /**
     * Unlike the list callbacks this leaves isLoading as it is. The view receives the inner list
     * taken from the response's tags list.
     */
    private void onTagsFetched(TagsListModel tagsListModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().showTags(tagsListModel.getTagsList().getList());
    }

    private void onTagsError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        handleThrowable((RetrofitException) throwable, null, "Get_Tags_API");
    }

    @Override
    public String formatTime(String mm) {
        // Parses mm with the duration format string taken from the view's activity, so the view
        // must be attached when this runs.
        Date date = DateUtils2.parseDate(mm, getView().getActivity3().getString(R.string.time_format_duration));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String value = "";
        // Each field is handled on its own: a nonzero value goes through
        // DateUtils2.formatTwoDigits, and zero is written directly as 00. For example, hour 0,
        // minute 0 and second 0 give 00:00:00.
        if (calendar.get(Calendar.HOUR_OF_DAY) != 0) {
            value += DateUtils2.formatTwoDigits(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))) + ":";
        } else {
            value += "00:";
        }
        if (calendar.get(Calendar.MINUTE) != 0) {
            value += DateUtils2.formatTwoDigits(String.valueOf(calendar.get(Calendar.MINUTE))) + ":";
        } else {
            value += "00:";
        }

        if (calendar.get(Calendar.SECOND) != 0) {
            value += DateUtils2.formatTwoDigits(String.valueOf(calendar.get(Calendar.SECOND)));
        } else {
            value += "00";
        }
        return value.equals("00") ? "00:00" : value;
    }

    @Override
    public String joinNames(ArrayList<NameId> names) {
        // Null or empty input returns an empty string.
        if (names == null || names.size() == 0)
            return "";
        StringBuilder namesStr = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            NameId model = names.get(i);
            // The builder's length, not the index, decides whether a separator comes first. Three
            // entries A, B and C give "A, B, C".
            if (namesStr.length() == 0)
                namesStr.append(model.getName());
            else
                namesStr.append(", ").append(model.getName());
        }
        return namesStr.toString();
    }

    @Override
    public boolean isTutorId(int tutorId) {
        // True when the id equals the tutor id held by the data manager.
        return tutorId == getDataManager().getTutorId();
    }

    @Override
    public BatchBaseModel getBatch() {
        return batch;
    }

    @Override
    public void setBatch(BatchBaseModel batch) {
        this.batch = batch;
    }

    @Override
    public boolean isInFolder() {
        return inFolder;
    }

    @Override
    public void setInFolder(boolean inFolder) {
        this.inFolder = inFolder;
    }

    /**
     * Builds {"folderIdColl":[id]}. On an exception it prints the stack trace and returns null,
     * and callers pass the result on to the data manager unchanged.
     */
    private JsonObject createFolderIdRequest(int id) {
        try {
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(id);
            jsonObject.add("folderIdColl", jsonArray);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Public but not part of the presenter interface; the fetch callbacks call it to clear the
     * loading flag.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void reset() {
        offset = 0;
        limit = 20;
        hasMore = false;
        isLoading = false;
    }

    @Override
    public void retryApiCall(Bundle bundle, String API_TAG) {
        switch (API_TAG) {
            case "Get_Resources_API":
                // The search text comes back from param_tags, where onResourcesError stored it.
                fetchResources(bundle.getString("param_tags"),
                        (ResourcesAdapter.SortOrder) bundle.getSerializable("param_sort_by"));
                break;
            case "Get_Free_Resources_API":
                fetchFolderResources();
                break;
            case "Delete_Resources_API":
                // deleteResource re-reads inFolder, so the retry uses whichever endpoint the
                // current state selects.
                deleteResource(bundle.getInt("param_video_id"));
                break;
            case "Get_Tags_API":
                fetchTags();
                break;
            case "API_ACTIVE_INACTIVE":
                setResourceActive(bundle.getInt("param_video_id"),
                        bundle.getBoolean("PARAM_ACTIVE_INACTIVE"));
                break;
        }
    }
}
