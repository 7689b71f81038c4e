/*
 * Runs the study material screen's server calls and hands the results to its view. Each public
 * action builds a JSON body or query, subscribes on the io scheduler, observes on the ui
 * scheduler, and adds the subscription to the shared CompositeDisposable. Paired success and error
 * callbacks then update the view. The mode, batch id and folder id set through the setters shape
 * every request, so they must be set before any call. Folder loading pages by offset and LIMIT.
 * Errors go to handleError with a tag and a Bundle, and retryApiCall replays the call that the tag
 * names.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.freeresources.TagsListModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class StudyMaterialPresenter<V extends StudyMaterialMvpView> extends BasePresenter<V> implements StudyMaterialMvpPresenter<V> {

    /**
     * Offset of the next folder page. It moves forward by LIMIT only after a full page, and
     * resetOffset returns it to 0.
     */
    private int offset = 0;
    /**
     * Page size sent with each folder request, and the count that decides whether more pages
     * exist.
     */
    private final int LIMIT = 20;
    // 1 means batch free resources
    private int freeResourceMode = 0;
    /**
     * 0 stands for no batch; the folder delete body leaves batchId out in that case.
     */
    private int batchId = 0;
    /**
     * The parent folder for folder fetches, and the folder that every attachment add or delete
     * targets.
     */
    private int folderId = 0;
    /**
     * hasMore starts true, so hasMorePages reports more pages before any response. isLoading is
     * never set true inside this class, only through the public setLoading.
     */
    private boolean hasMore = true, isLoading = false;

    @Inject
    public StudyMaterialPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setFreeResourceMode(int freeResourceMode) {
        this.freeResourceMode = freeResourceMode;
    }

    @Override
    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    @Override
    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    //Get folders
    @Override
    public void fetchFolders(String tags, String filterBy, String sortBy) {
        // showLoader is matched by hideLoader in both callbacks. The request reads folderId,
        // freeResourceMode, batchId and offset at this moment, so the setters and resetOffset must
        // run first.
        getView().showLoader();
        getCompositeDisposable().add(
                getDataManager().getFolders(getDataManager().getAccessToken(), folderId, freeResourceMode, batchId, tags, filterBy, sortBy, LIMIT, offset)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                folderList -> onFoldersLoaded(folderList),
                                throwable -> onFoldersError(tags, filterBy, sortBy, throwable)
                        )
        );
    }

    /**
     * Example: with offset 0, a page of 20 folders sets hasMore and moves offset to 20. A page of
     * 7 clears hasMore and leaves offset at 0, so another fetch would ask for the same offset.
     */
    private void onFoldersLoaded(MultilevelFolderResponse response) throws Exception {
        // A response can arrive after the view has detached. In that case nothing is touched, not
        // even isLoading.
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        if (response.getMultilevelFolder().getFolders().size() < LIMIT) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += LIMIT;
        }
        getView().hideLoader();
        getView().showFolder(response.getMultilevelFolder());
    }

    /**
     * Saves the three filter arguments under the keys that retryApiCall reads back for the
     * API_GET_FOLDERS tag.
     */
    private void onFoldersError(String tags, String filterBy, String sortBy, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        getView().hideLoader();
        Bundle params = new Bundle();
        params.putString("PARAM_TAGS", tags);
        params.putString("PARAM_SEARCH", filterBy);
        params.putString("PARAM_SORT_BY", sortBy);
        handleError((RetrofitException) error, params, "API_GET_FOLDERS");
    }

    /**
     * A null or empty URL is sent as an empty string.
     */
    private JsonObject buildExternalLinkBody(String studyMaterialURl) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchStudyMaterialUrl", (TextUtils.isEmpty(studyMaterialURl)) ? "" : studyMaterialURl);
        return jsonObject;
    }

    //Post external link
    @Override
    public void saveExternalLink(String batchCode, String studyMaterialURl, Boolean isEdited) {
        // showProgress pairs with hideProgress in both callbacks.
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().postStudyMaterialUrl(getDataManager().getAccessToken(), batchCode, buildExternalLinkBody(studyMaterialURl))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                baseResponseModel -> onExternalLinkSaved(studyMaterialURl, isEdited, baseResponseModel),
                                throwable -> onExternalLinkError(batchCode, studyMaterialURl, throwable)
                        )
        );
    }

    /**
     * An empty URL means the link was cleared, hence the deleted message. Otherwise isEdited
     * chooses between the edited and added wording.
     */
    private void onExternalLinkSaved(String studyMaterialURl, Boolean isEdited, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        if (!TextUtils.isEmpty(studyMaterialURl)) {
            if (isEdited) {
                getView().showMessage("External link edited successfully");
            } else {
                getView().showMessage("External link added successfully");
            }
        } else
            getView().showMessage("External link Deleted");
        // After the message, the view is set to refreshing and told that the link was saved.
        getView().setRefreshing(true);
        getView().onExternalLinkSaved();

    }

    /**
     * Stores the batch code and URL under the keys that retryApiCall reads for
     * Post_Study_Material_API.
     */
    private void onExternalLinkError(String batchCode, String studyMaterialURl, Throwable error) throws Exception {
        if (!isViewAttached()) return;
        Bundle params = new Bundle();
        params.putString("param_batch_code", batchCode);
        params.putString("PARAM_STUDY_MATERIAL_URL", studyMaterialURl);
        handleError((RetrofitException) error, params, "Post_Study_Material_API");
        getView().hideProgress();
    }

    @Override
    public boolean isCurrentTutor(int tutorId) {
        return tutorId == getDataManager().getTutorId();
    }

    @Override
    public void addAttachments(ArrayList<Attachment> attachmentList) {
        // Mode 1 posts to the batch documents endpoint and any other mode to the folder
        // attachments endpoint. Both bodies come from buildAddAttachmentsBody.
        if (freeResourceMode == 1) {
            getCompositeDisposable().add(
                    getDataManager().addBatchDocuments(getDataManager().getAccessToken(), buildAddAttachmentsBody(folderId, attachmentList, batchId))
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    baseResponse -> onBatchAttachmentsAdded(baseResponse),
                                    throwable -> onBatchAttachmentsError(attachmentList, throwable)
                            )
            );
        } else {
            getCompositeDisposable().add(
                    getDataManager().addFolderAttachments(getDataManager().getAccessToken(), buildAddAttachmentsBody(folderId, attachmentList, batchId))
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    baseResponse -> onAttachmentsAdded(baseResponse),
                                    throwable -> onAttachmentsError(attachmentList, throwable)
                            )
            );
        }
    }

    /**
     * Both add success paths only hide the loader and set the view refreshing. Nothing here
     * reloads the list directly.
     */
    private void onBatchAttachmentsAdded(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoader();
        getView().setRefreshing(true);
    }

    /**
     * The list is stored as a parcelable array list so that a retry can resend the same
     * attachments.
     */
    private void onBatchAttachmentsError(ArrayList<Attachment> attachmentList, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoader();
        Bundle params = new Bundle();
        params.putParcelableArrayList("PARAM_ATTACHMENT", attachmentList);
        handleError((RetrofitException) error, params, "API_ADD_ATTACHMENT");
    }

    //Add attachment call
    private void onAttachmentsAdded(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoader();
        getView().setRefreshing(true);
    }

    private void onAttachmentsError(ArrayList<Attachment> attachmentList, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoader();
        Bundle params = new Bundle();
        params.putParcelableArrayList("PARAM_ATTACHMENT", attachmentList);
        handleError((RetrofitException) error, params, "API_ADD_ATTACHMENT");
    }

    //Delete attachment for free resource mode
    @Override
    public void deleteAttachment(Attachment attachment) {
        // Batch mode sends the body from buildBatchDeleteBody to the batch documents endpoint;
        // other modes use buildDeleteBody.
        if (freeResourceMode == 1) {
            getView().showProgress();
            getCompositeDisposable().add(
                    getDataManager().deleteBatchDocuments(getDataManager().getAccessToken(), buildBatchDeleteBody(folderId, attachment))
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    baseResponse -> onBatchAttachmentDeleted(baseResponse),
                                    throwable -> onBatchDeleteError(attachment, throwable)
                            )
            );
        } else {
            getView().showProgress();
            getCompositeDisposable().add(
                    getDataManager().deleteFolderAttachments(getDataManager().getAccessToken(), buildDeleteBody(folderId, attachment))
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    baseResponse -> onAttachmentDeleted(baseResponse),
                                    throwable -> onDeleteAttachmentError(attachment, throwable)
                            )
            );
        }
    }

    private void onBatchAttachmentDeleted(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onAttachmentRemoved();
    }

    private void onBatchDeleteError(Attachment attachment, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle params = new Bundle();
        params.putParcelable("PARAM_ATTACHMENT", attachment);
        handleError((RetrofitException) error, params, "API_DELETE_ATTACHMENT");
    }

    //Delete attachment
    private void onAttachmentDeleted(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onAttachmentRemoved();
    }

    private void onDeleteAttachmentError(Attachment attachment, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle params = new Bundle();
        params.putParcelable("PARAM_ATTACHMENT", attachment);
        handleError((RetrofitException) error, params, "API_DELETE_ATTACHMENT");
    }

    /**
     * Called only from the mode 1 branch of deleteAttachment, so the batch fields are added
     * whenever it runs. Example: folder 5, batch 9 and attachment 42 give folderId 5, batchId 9,
     * batchFreeResource 1 and documentsIdColl [42].
     */
    private JsonObject buildBatchDeleteBody(int folderId, Attachment attachment) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folderId", folderId);
        if (freeResourceMode == 1) {
            jsonObject.addProperty("batchId", batchId);
            jsonObject.addProperty("batchFreeResource", 1);
        }
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(attachment.getId());
        jsonObject.add("documentsIdColl", jsonArray);
        return jsonObject;
    }

    /**
     * Same shape as the batch body but without the batch fields, and the id goes under
     * attachmentsIdColl.
     */
    private JsonObject buildDeleteBody(int folderId, Attachment attachment) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folderId", folderId);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(attachment.getId());
        jsonObject.add("attachmentsIdColl", jsonArray);
        return jsonObject;
    }

    /**
     * batchIdLocal is the batchId field passed in by addAttachments. Each attachment becomes an
     * object with fileName, format, public_id and url. Mode 1 places the array under documents,
     * next to the batch fields; other modes place it under attachments. An empty list still sends
     * an empty array.
     */
    private JsonObject buildAddAttachmentsBody(int folderId, ArrayList<Attachment> attachmentList, int batchIdLocal) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folderId", folderId);
        if (freeResourceMode == 1) {
            jsonObject.addProperty("batchId", batchIdLocal);
            jsonObject.addProperty("batchFreeResource", 1);
        }
        JsonArray jsonArray = new JsonArray();
        for (Attachment attachment : attachmentList) {
            JsonObject object = new JsonObject();
            object.addProperty("fileName", attachment.getFileName());
            object.addProperty("format", attachment.getFormat());
            object.addProperty("public_id", attachment.getPublic_id());
            object.addProperty("url", attachment.getUrl());
            jsonArray.add(object);
        }
        if (freeResourceMode == 1) {
            jsonObject.add("documents", jsonArray);
        } else
            jsonObject.add("attachments", jsonArray);
        return jsonObject;
    }

    @Override
    public boolean hasMorePages() {
        return hasMore;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The folder callbacks reset this to false once a response or an error arrives.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void resetOffset() {
        // Only the offset resets; hasMore keeps its old value until the next folder response sets
        // it.
        offset = 0;
    }

    @Override
    public void deleteFolder(int folderId) {
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().deleteFolders(getDataManager().getAccessToken(), buildDeleteFolderBody(folderId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                baseResponse -> onFolderDeleted(baseResponse),
                                throwable -> onDeleteFolderError(folderId, throwable)
                        )
        );
    }

    /**
     * Success hides progress and shows the loader, but does not reload the folders itself.
     */
    private void onFolderDeleted(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showLoader();
    }

    private void onDeleteFolderError(int folderId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle params = new Bundle();
        params.putInt("PARAM_DELETE_FOLDER", folderId);
        handleError((RetrofitException) error, params, "API_DELETE_FOLDER");
    }

    /**
     * Example: folder 12 with batchId 0 in mode 0 gives only folderIdColl [12]. With batchId 9 in
     * mode 1, batchId 9 and batchFreeResource 1 are added.
     */
    private JsonObject buildDeleteFolderBody(int folderId) {
        JsonObject jsonObject = new JsonObject();
        if (batchId != 0) {
            jsonObject.addProperty("batchId", batchId);
        }
        if (freeResourceMode == 1)
            jsonObject.addProperty("batchFreeResource", 1);

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(folderId);
        jsonObject.add("folderIdColl", jsonArray);
        return jsonObject;
    }


    @Override
    public void fetchTags(String query) {
        // showProgress pairs with hideProgress in both tag callbacks.
        getView().showProgress();
        // An empty or null query is sent as null with flag 0; a non-empty query is sent as is with
        // flag 1.
        getCompositeDisposable().add(
                getDataManager().getTags(getDataManager().getAccessToken(), AppHelper.TriState.YES.getValue(), TextUtils.isEmpty(query) ? null : query, !TextUtils.isEmpty(query) ? 1 : 0)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                tagsListModel -> onTagsLoaded(tagsListModel),
                                throwable -> onTagsError(throwable)
                        )
        );
    }

    private void onTagsLoaded(TagsListModel tagsListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showTags(tagsListModel.getTagsList().getList());
    }

    private void onTagsError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // No params are saved, so a retry cannot restore the original query.
        handleError((RetrofitException) error, null, "Get_Tags_API");
    }

    @Override
    public int getCurrentUserType() {
        return getDataManager().getUserType();
    }

    @Override
    public void retryApiCall(Bundle params, String tag) {
        // Each case rebuilds the call from the keys its error callback stored under that tag. An
        // unknown tag does nothing.
        switch (tag) {
            case "API_ADD_ATTACHMENT":
                addAttachments(params.getParcelableArrayList("PARAM_ATTACHMENT"));
                break;
            case "API_DELETE_ATTACHMENT":
                deleteAttachment(params.getParcelable("PARAM_ATTACHMENT"));
                break;
            case "API_GET_FOLDERS":
                fetchFolders(params.getString("PARAM_TAGS"), params.getString("PARAM_SEARCH"), params.getString("PARAM_SORT_BY"));
                break;
            case "Post_Study_Material_API":
                // Replays with isEdited false, whatever the first call passed.
                saveExternalLink(params.getString("param_batch_code"), params.getString("PARAM_STUDY_MATERIAL_URL"), false);
                break;
            case "API_DELETE_FOLDER":
                deleteFolder(params.getInt("PARAM_DELETE_FOLDER"));
                break;
            case "Get_Tags_API":
                // params is null for this tag, so the tags are fetched again with an empty query.
                fetchTags("");
                break;
        }
    }
}
