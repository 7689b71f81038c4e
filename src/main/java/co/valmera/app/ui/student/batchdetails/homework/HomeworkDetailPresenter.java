/*
 * Presenter for a student's homework detail screen: it loads the detail record, sends edited
 * answer attachments, and resubmits with attachments to keep and ones to remove. Each request
 * shows progress, runs on the io scheduler, delivers on the ui scheduler, and is added to the
 * shared CompositeDisposable. Each result handler returns at once if the view has detached;
 * otherwise it hides progress and updates the view. A failed detail load passes the homework id
 * and the tag API_HW_DETAILS to handleApiError, and retryApiCall reads the same key and tag to
 * call fetchHomeworkDetails again.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.homework.AssignmentStudentDetailModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class HomeworkDetailPresenter<V extends HomeworkDetailView> extends BasePresenter<V> implements HomeworkDetailContract<V> {

    private boolean loading = false;

    @Inject
    public HomeworkDetailPresenter(DataManager dataManager,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {

        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchHomeworkDetails(final int hwId) {
        getView().showProgress();

        // The user id is sent only when shouldPassUserId allows it; otherwise null goes to the
        // data layer.
        final Integer userId = shouldPassUserId() ? getDataManager().getSelectedUserId() : null;

        // The subscription is added to the composite disposable, so clearing it also drops any
        // pending result before the handlers run.
        getCompositeDisposable().add(getDataManager().getStudentHomeworkDetail(getDataManager().getAccessToken(), hwId, userId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(assignmentStudentDetailModel -> onDetailsLoaded(assignmentStudentDetailModel),
                        throwable -> onDetailsError(hwId, throwable)));

    }

    private void onDetailsLoaded(AssignmentStudentDetailModel assignmentStudentDetailModel) throws Exception {
        // A response can arrive after the view has detached, and getView would then have nothing
        // to update, so each handler checks this first.
        if(!isViewAttached())
            return;

        getView().hideProgress();
        getView().showHomeworkDetails(assignmentStudentDetailModel.getData());
    }

    private void onDetailsError(final int hwId, Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();
        // The bundle stores the homework id under PARAM_HW_ID, which is the key retryApiCall reads
        // back for the API_HW_DETAILS tag.
        Bundle params = new Bundle();
        params.putInt("PARAM_HW_ID", hwId);
        handleApiError((RetrofitException) throwable, params, "API_HW_DETAILS");
    }

    @Override
    public void editAnswers(final int hwId, ArrayList<Attachment> attachments) {
        getView().showProgress();

        // Passing false leaves out the attachmentIdsDel key entirely, so an edit sends only the
        // current attachments.
        JsonObject data = buildAttachmentsPayload(attachments, null, false);
        getCompositeDisposable().add(getDataManager().editHomeworkAnswers(getDataManager().getAccessToken(), hwId, data)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEditAnswersSuccess(baseResponseModel),
                        throwable -> onEditAnswersError(throwable)));
    }
    
    private void onEditAnswersSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if(!isViewAttached())
            return;
        
        getView().hideProgress();
        // false tells the view this result came from an edit and not from a resubmission.
        getView().onSubmitResult(false);
    }

    private void onEditAnswersError(Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;
        // The submit state is restored before progress is hidden, and the error text is taken from
        // the RetrofitException.
        getView().resetSubmitState();
        getView().hideProgress();
        getView().showToast(((RetrofitException)throwable).getErrorMessage());
    }

    @Override
    public void resubmitAssignment(final int hwId, ArrayList<Attachment> attachments, ArrayList<Attachment> deletedAttachments) {
        timber.log.Timber.d("Resubmitting Assignment");
        getView().showProgress();

        // Passing true adds attachmentIdsDel, built from the ids in deletedAttachments.
        JsonObject data = buildAttachmentsPayload(attachments, deletedAttachments, true);
        getCompositeDisposable().add(getDataManager().resubmitHomework(getDataManager().getAccessToken(), hwId, data)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onResubmitSuccess(baseResponseModel),
                        throwable -> onResubmitError(throwable)));
    }

    private void onResubmitSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();
        // true marks a resubmission, unlike the false sent after an edit.
        getView().onSubmitResult(true);
    }
    private void onResubmitError(Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;
        getView().resetSubmitState();
        getView().hideProgress();
        getView().showToast(((RetrofitException)throwable).getErrorMessage());
    }

    /**
     * Builds the request body, for example
     * {"attachments":[{"attachment":url,"filename":name}],"attachmentIdsDel":[id1,id2]}, where the
     * second key appears only when includeDel is set.
     */
    private JsonObject buildAttachmentsPayload(ArrayList<Attachment> attachments, ArrayList<Attachment> deletedAttachments, boolean includeDel) {
        JsonObject data = new JsonObject();
        JsonArray ar = new JsonArray();
        // attachments must not be null; an empty list yields an empty attachments array.
        for (Attachment attachment:attachments) {
            JsonObject obj = new JsonObject();
            obj.addProperty("attachment", attachment.getUrl());
            obj.addProperty("filename", attachment.getFileName());
            ar.add(obj);
        }
        data.add("attachments", ar);
        // ids of removed attachments are only sent on resubmission
        if (includeDel) {
            JsonArray idAr = new JsonArray();
            // A null deleted list counts as no deletions, so with includeDel set an empty
            // attachmentIdsDel array is still sent.
            if (deletedAttachments != null) {
                for (Attachment ida : deletedAttachments) {
                    idAr.add(ida.getId());
                }
            }
            data.add("attachmentIdsDel", idAr);
        }
        return data;
    }

    @Override
    public String getFileName(String path) {
        // Returns the text after the last slash, so "a/b/c.pdf" gives "c.pdf"; with no slash,
        // lastIndexOf returns -1 and the whole path is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    public void retryApiCall(Bundle params, String apiTag) {
        // Only API_HW_DETAILS is handled; any other tag is ignored and nothing is retried.
        switch (apiTag) {
            case "API_HW_DETAILS":
                fetchHomeworkDetails(params.getInt("PARAM_HW_ID"));
                break;
        }
    }

    @Override
    public String getFileExtension(String path) {
        // Keeps the dot, e.g. "x.12" gives ".12"; a name without a dot gives "".
        int dotIndex = path.lastIndexOf(".");
        return dotIndex < 0 ? "" : path.substring(dotIndex);
    }

    @Override
    public String getBlurredPreviewUrl(String url) {
        return null;
    }

    @Override
    public int getBatchId() {
        // Read from the DataManager on each call, so it reflects the batch currently stored there.
        return getDataManager().getCurrentBatchId();
    }

    @Override
    public String getBatchCode() {
        return null;
    }
}
