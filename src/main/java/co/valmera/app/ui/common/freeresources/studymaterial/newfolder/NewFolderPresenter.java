/*
 * Backs the new-folder screen. It keeps the tag list the view edits, turns a folder name and the
 * selected tags into a JSON body, and sends it through DataManager to one of six add or edit
 * endpoints for free-resource, batch or study folders. Each request shows progress, runs on the io
 * scheduler, delivers on the ui scheduler and is tracked in the shared CompositeDisposable.
 * Callbacks stop early once the view has detached. On failure they pack the request arguments into
 * a Bundle with a string tag, and retryApiCall later reads that tag and Bundle to repeat the same
 * call.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.freeresources.TagsListModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.StringUtils;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewFolderPresenter<V extends NewFolderMvpView> extends BasePresenter<V>
        implements NewFolderMvpPresenter<V> {


    /**
     * Tag list shared with the view. It stays null until setTags is called, and
     * getSelectedTagNames reads it without a null check. The body builders work on the list passed
     * to them and apply the same isSelected filter.
     */
    private ArrayList<NameId> tags;

    @Inject
    public NewFolderPresenter(DataManager dataManager,
                              SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable
    ) {
        super(dataManager, schedulerProvider, compositeDisposable);

    }

    @Override
    public String getBlurredPreviewUrl(String fullUrl) {
        // Inserts a resize-and-blur transformation right after the "upload/" segment
        return StringUtils.insertAt(fullUrl, "w_300,h_300,e_blur:500/", fullUrl.indexOf("upload/") + 7);
    }

    /**
     * Takes the text after the last "/", so "docs/notes/a.pdf" gives "a.pdf". A path with no slash
     * comes back whole, because lastIndexOf returns -1 and the substring then starts at 0.
     */
    @Override
    public String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * For example, "notes.v2.pdf" gives ".pdf", since only the last dot counts.
     */
    @Override
    public String getFileExtension(String path) {
        // Returns the text from the last "." onward, dot included; a string without a dot gives
        // an empty string.
        int dotIndex = path.lastIndexOf(".");
        return dotIndex < 0 ? "" : path.substring(dotIndex);
    }

    @Override
    public ArrayList<NameId> getTags() {
        return tags;
    }

    @Override
    public void setTags(ArrayList<NameId> tags) {
        this.tags = tags;
    }

    /**
     * Joins the names of the selected tags with commas in list order. Tags A (selected), B (not)
     * and C (selected) give "A,C"; if no tag is selected the result is an empty string. The length
     * check stops a comma from appearing before the first name.
     */
    @Override
    public String getSelectedTagNames() {
        StringBuilder tagSelected = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            NameId nameId = tags.get(i);
            if (nameId.isSelected()) {
                if (tagSelected.length() == 0) {
                    tagSelected.append(nameId.getName());
                } else {
                    tagSelected.append(",");
                    tagSelected.append(nameId.getName());
                }
            }
        }
        return tagSelected.toString();
    }


    /**
     * Loads the tag list for the current user. The null arguments and the TriState value go to
     * DataManager unchanged. Adding the subscription to the composite disposable ties its lifetime
     * to that container.
     */
    @Override
    public void fetchTags() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getTagList(getDataManager().getCurrentUserId(),
                        AppHelper.TriState.NO.getValue(), null, null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTagsFetched, this::onTagsFetchError));
    }

    /**
     * The view may detach while the request is running, so nothing touches it in that case.
     * Otherwise progress ends and the list inside the response goes to showTags.
     */
    private void onTagsFetched(TagsListModel tagsListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showTags(tagsListModel.getTagsList().getList());
    }

    /**
     * A null bundle is enough here, because the retry for "Get_Tags_API" just calls fetchTags
     * again with no arguments.
     */
    private void onTagsFetchError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        handleApiError((RetrofitException) e, null, "Get_Tags_API");
    }

    /**
     * Posts a new free-resource folder. The lambdas capture name, tags and parentFolderId so that
     * both callbacks work with the original arguments. On success the view receives
     * onBatchFolderAdded.
     */
    @Override
    public void addFreeVideosFolder(final String name, final ArrayList<NameId> tags, final int parentFolderId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addFreeVideosFolder(getDataManager().getCurrentUserId(),
                buildFolderBody(name, tags, parentFolderId)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onFolderAddedResponse(name, tags, parentFolderId, baseResponseModel),
                        throwable -> onAddFreeFolderError(parentFolderId, name, tags, throwable)));
    }

    /**
     * Saves every argument of addFreeVideosFolder under the keys that retryApiCall reads for
     * "API_ADD_FREE_VIDEOS_FOLDER", so a retry rebuilds the same request. putParcelableArrayList
     * compiles only because NameId implements Parcelable.
     */
    private void onAddFreeFolderError(int parentFolderId, final String name, final ArrayList<NameId> tags, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        handleApiError((RetrofitException) throwable, bundle, "API_ADD_FREE_VIDEOS_FOLDER");
    }

    private void onFolderAddedResponse(String name, ArrayList tags, int parentFolderId, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onBatchFolderAdded(name, tags, parentFolderId);
    }

    /**
     * Builds the body for addStudyFolder. "parentFolderId" is sent only when it is not -1, and
     * "batchFreeResource" 1 is added whenever folderId is not -1. For name "Notes", parent -1,
     * folderId 5 and tags 3 (selected) and 4 (not), the body holds name, batchFreeResource 1 and a
     * tagsIdColl containing only id 3.
     */
    private JsonObject buildStudyFolderBody(String name, ArrayList<NameId> tags, int parentFolderId, int folderId) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);


        if(parentFolderId != -1){
            object.addProperty("parentFolderId", parentFolderId);
        }

        if(folderId != -1){
            object.addProperty("batchFreeResource", 1);
        }
        JsonArray tagsIdArray = new JsonArray();
        for (NameId tag : tags) {
            if (tag.isSelected()) {
                tagsIdArray.add(tag.getId());
            }
        }
        object.add("tagsIdColl", tagsIdArray);
        return object;
    }

    /**
     * A folderId of -1 means no batch: the path argument becomes an empty string and the body
     * leaves out batchFreeResource. Any other value is sent both as a string argument and as the
     * trigger for that flag. On success the view receives onFolderAdded.
     */
    @Override
    public void addStudyFolder(String name, ArrayList<NameId> tags, int parentFolderId, int folderId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addStudyFolder(getDataManager().getCurrentUserId(), folderId != -1 ? String.valueOf(folderId): "",
                buildStudyFolderBody(name, tags, parentFolderId, folderId)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onStudyFolderAddedResponse(name, tags, baseResponseModel),
                        throwable -> onAddStudyFolderError(parentFolderId, folderId, name, tags, throwable)));
    }

    /**
     * folderId is stored under "PARAM_BATCH_ID", which is where retryApiCall reads the fourth
     * argument of addStudyFolder from.
     */
    private void onAddStudyFolderError(int parentFolderId, int folderId, final String name, final ArrayList<NameId> tags, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putInt("PARAM_BATCH_ID", folderId);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        handleApiError((RetrofitException) throwable, bundle, "API_ADD_FREE_STUDY_FOLDER");
    }

    private void onStudyFolderAddedResponse(String name, ArrayList tags, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onFolderAdded(name, tags);
    }

    /**
     * batchCode goes to DataManager next to the user id, and the body has the same shape as for
     * free folders. On success the view receives onBatchFolderEdited through
     * onBatchFolderEditedResponse.
     */
    @Override
    public void addBatchVideosFolder(String name, ArrayList<NameId> tags, int parentFolderId, String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().addBatchVideosFolder(getDataManager().getCurrentUserId(), batchCode,
                buildFolderBody(name, tags, parentFolderId)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onBatchFolderEditedResponse(name, tags, baseResponseModel),
                        throwable -> onAddBatchFolderError(parentFolderId, batchCode, name, tags, throwable)));
    }

    /**
     * Adds "PARAM_BATCH_CODE" to the usual keys so that a retry can pass batchCode back to
     * addBatchVideosFolder.
     */
    private void onAddBatchFolderError(int parentFolderId, String batchCode, final String name, final ArrayList<NameId> tags, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        handleApiError((RetrofitException) throwable, bundle, "API_ADD_BATCH_VIDEOS_FOLDER");
    }

    private void onBatchFolderEditedResponse(String name, ArrayList tags, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onBatchFolderEdited(name, tags);
    }

    /**
     * Shared by both video-folder add calls. It sends the name, "parentFolderId" only when it is
     * not -1, and the selected tag ids under "tagsIdColl". A list with nothing selected still
     * sends an empty array, while a null list throws in the loop.
     */
    private JsonObject buildFolderBody(String name, ArrayList<NameId> tags, int parentFolderId) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);

        if(parentFolderId != -1){
            object.addProperty("parentFolderId", parentFolderId);
        }

        JsonArray tagsIdArray = new JsonArray();
        for (NameId tag : tags) {
            if (tag.isSelected()) {
                tagsIdArray.add(tag.getId());
            }
        }
        object.add("tagsIdColl", tagsIdArray);
        return object;
    }

    /**
     * Edits the folder identified by folderId. Unlike the add calls, the body comes from
     * buildTagsBody, so no parent id is sent and tag ids go under "tags". On success the view
     * receives onFolderEdited.
     */
    @Override
    public void editFreeVideosFolder(int folderId, String name, ArrayList<NameId> tags) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().editFreeVideosFolder(getDataManager().getCurrentUserId(),
                folderId, buildTagsBody(name, tags)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onFolderEditedResponse(name, tags, baseResponseModel),
                        throwable -> onEditFreeFolderError(folderId, name, tags, throwable)));
    }

    /**
     * The first parameter receives the edited folderId and stores it as "PARAM_FOLDER_ID".
     * retryApiCall passes that value back as the folderId of editFreeVideosFolder.
     */
    private void onEditFreeFolderError(int parentFolderId, String name, ArrayList tags, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        handleApiError((RetrofitException) throwable, bundle, "API_EDIT_FREE_VIDEOS_FOLDER");
    }

    private void onFolderEditedResponse(String name, ArrayList tags, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onFolderEdited(name, tags);
    }

    /**
     * Works like editFreeVideosFolder, with batchCode also passed to DataManager. On success the
     * view receives onFreeFolderAdded through onEditFolderResponse.
     */
    @Override
    public void editBatchVideosFolder(int folderId, String name, ArrayList<NameId> tags, String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().editBatchVideosFolder(getDataManager().getCurrentUserId(), batchCode,
                folderId, buildTagsBody(name, tags)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEditFolderResponse(name, tags, baseResponseModel),
                        throwable -> onEditBatchFolderError(folderId, batchCode, name, tags, throwable)));
    }

    private void onEditBatchFolderError(int parentFolderId, String batchCode, String name, ArrayList tags, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        handleApiError((RetrofitException) throwable, bundle, "API_EDIT_BATCH_VIDEOS_FOLDER");

    }

    private void onEditFolderResponse(String name, ArrayList tags, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onFreeFolderAdded(name, tags);
    }

    /**
     * Edits a study folder. A batchId of -1 leaves both batch fields out of the body. On success
     * the view receives onFreeFolderEdited, and the error callback stores batchId so that a retry
     * keeps it.
     */
    @Override
    public void editFolder(int folderId, String name, ArrayList<NameId> tags, int batchId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().editFolder(getDataManager().getCurrentUserId(),
                folderId, buildEditFolderBody(name, tags, batchId)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEditFolderSuccess(name, tags, baseResponseModel),
                        throwable -> onEditFolderError(folderId, name, tags, batchId, throwable)));
    }

    private void onEditFolderSuccess(String name, ArrayList tags, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onFreeFolderEdited(name, tags);
    }

    private void onEditFolderError(int parentFolderId, String name, ArrayList tags, int batchId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_FOLDER_ID", parentFolderId);
        bundle.putString("PARAM_FOLDER_NAME", name);
        bundle.putParcelableArrayList("PARAM_FOLDER_TAGS", tags);
        bundle.putInt("PARAM_BATCH_ID", batchId);
        handleApiError((RetrofitException) throwable, bundle, "API_EDIT_FOLDER");
    }

    /**
     * For name "Notes", batchId 7 and one selected tag 3, the body holds name, "batchId" 7,
     * "batchFreeResource" 1 and "tags" with id 3. With batchId -1, only name and tags remain.
     */
    private JsonObject buildEditFolderBody(String name, ArrayList<NameId> tags, int batchId) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);

        if(batchId != -1){
            object.addProperty("batchId", batchId);
        }
        if(batchId != -1){
            object.addProperty("batchFreeResource", 1);
        }

        JsonArray tagsIdArray = new JsonArray();
        for (NameId tag : tags) {
            if (tag.isSelected()) {
                tagsIdArray.add(tag.getId());
            }
        }
        object.add("tags", tagsIdArray);
        return object;
    }

    /**
     * The smallest edit body: the name plus the selected tag ids under "tags", with no parent or
     * batch fields.
     */
    private JsonObject buildTagsBody(String name, ArrayList<NameId> tags) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        JsonArray tagsIdArray = new JsonArray();
        for (NameId tag : tags) {
            if (tag.isSelected()) {
                tagsIdArray.add(tag.getId());
            }
        }
        object.add("tags", tagsIdArray);
        return object;
    }

    /**
     * Picks the case from the tag each error handler passed to handleApiError, then rebuilds the
     * call from the Bundle keys that handler wrote. A tag with no case does nothing. Key names
     * here and in the handlers must match, because for a missing key Bundle.getInt returns 0 and
     * getString returns null.
     */
    @Override
    public void retryApiCall(Bundle bundle,String from) {
        switch (from) {
            case "Get_Tags_API":
                fetchTags();
                break;
            case "API_EDIT_FOLDER":
                editFolder(bundle.getInt("PARAM_FOLDER_ID"),
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"),
                        bundle.getInt("PARAM_BATCH_ID"));
                break;
            case "API_ADD_FREE_VIDEOS_FOLDER":
                addFreeVideosFolder(
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"),
                        bundle.getInt("PARAM_FOLDER_ID"));
                break;
            case "API_ADD_BATCH_VIDEOS_FOLDER":
                addBatchVideosFolder(
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"),
                        bundle.getInt("PARAM_FOLDER_ID"),
                        bundle.getString("PARAM_BATCH_CODE"));
                break;
            case "API_EDIT_FREE_VIDEOS_FOLDER":
                editFreeVideosFolder(bundle.getInt("PARAM_FOLDER_ID"),
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"));
                break;
            case "API_EDIT_BATCH_VIDEOS_FOLDER":
                editBatchVideosFolder(bundle.getInt("PARAM_FOLDER_ID"),
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"),
                        bundle.getString("PARAM_BATCH_CODE"));
                break;
            case "API_ADD_FREE_STUDY_FOLDER":
                addStudyFolder(
                        bundle.getString("PARAM_FOLDER_NAME"),
                        bundle.getParcelableArrayList("PARAM_FOLDER_TAGS"),
                        bundle.getInt("PARAM_FOLDER_ID"),
                        bundle.getInt("PARAM_BATCH_ID"));
                break;
        }
    }

    /**
     * A fixed code, separate from the batchCode arguments the batch methods take.
     */
    @Override
    public String getBatchCode() {
        return "ValmeraFreeResources";
    }

}
