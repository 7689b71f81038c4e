/*
 * Drives the batch overview screen: it loads the tutor or the student view of a batch, deletes a
 * session or the batch's study material, archives or unarchives a batch, and builds display
 * strings for days, counts, notices and name lists. Each network action shows progress on the
 * view, runs its request on the IO scheduler, delivers the result on the UI scheduler and adds the
 * subscription to the composite disposable. Success and error callbacks return early when no view
 * is attached. Error paths store their arguments in a Bundle under the keys that retryApiCall
 * reads back, so a failed call can be replayed with the same inputs. The batch passed to
 * setBatchDetails is the only state kept between calls, and both isFaculty and the study-material
 * delete use it.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchDetailResponseModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.overview.Timing;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse;
import co.valmera.app.data.model.days.Day;
import co.valmera.app.data.model.notices.history.NoticeHistory;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

public class BatchOverviewPresenter<V extends BatchOverviewView> extends BasePresenter<V>
        implements OverviewPresenter<V> {

    /**
     * Batch last passed to setBatchDetails, or null until then. While it is null, isFaculty
     * returns false. Its study-material URL is blanked after a successful delete.
     */
    private BatchList batchList;

    @Inject
    public BatchOverviewPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Starts from the list that Day.getDaysList(false) returns. For every timing, it marks each
     * day with the same day number as selected and copies the timing's start and end onto it. For
     * example, a timing for day 2 from 09:00 to 10:00 selects the day numbered 2 with those times.
     * If two timings share a day, the later one's times stay. Days with no timing are left as
     * returned.
     */
    @Override
    public ArrayList<Day> getBatchDays(ArrayList<Timing> timings) {
        ArrayList<Day> dayList = Day.getDaysList(false);
        for (Timing timing : timings) {
            for (Day day : dayList) {
                if (timing.getDay() == day.getDayNumber()) {
                    day.setDayStartTime(timing.getStart());
                    day.setDayEndTime(timing.getEnd());
                    day.setSelected(true);
                }
            }
        }

        return dayList;
    }

    @Override
    public boolean isOwner(int ownerId) {
        // True only for the batch owner, by comparing the stored tutor id.
        return ownerId == getDataManager().getTutorId();
    }

    @Override
    public void setBatchDetails(BatchList batchList) {
        this.batchList = batchList;
    }

    /**
     * Faculty means a batch has been stored and its owner id differs from the logged-in tutor id.
     * With no stored batch this returns false.
     */
    @Override
    public boolean isFaculty() {
        return batchList != null && !isOwner(batchList.getOwnerId());
    }

    /**
     * The flag picks the endpoint: Agora sessions go to deleteAgoraSession and others go to
     * deleteSession, both with the same id and access token. showProgress is reached through
     * getView without the attachment check the callbacks make, so a view must be attached when
     * this runs.
     */
    @Override
    public void deleteSession(Integer agoraSessionId, boolean sessionIsAgora) {
        getView().showProgress();

        Observable<BaseResponseModel> observable = sessionIsAgora ?
                getDataManager().deleteAgoraSession(getDataManager().getAccessToken(), agoraSessionId) :
                getDataManager().deleteSession(getDataManager().getAccessToken(), agoraSessionId);

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler())
                .subscribe(model -> onAgoraSessionDeleted(model),
                        throwable -> onAgoraSessionDeleteError(agoraSessionId, sessionIsAgora, throwable)));
    }

    private void onAgoraSessionDeleted(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().onActionCompleted();
    }

    private void onAgoraSessionDeleteError(Integer agoraSessionId, boolean isAgoraSession, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        // These keys match the ones read in the DELETE_AGORA_SESSION case of retryApiCall, so a
        // replay uses the same session id and the same endpoint choice.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_SESSION_ID", agoraSessionId);
        bundle.putBoolean("PARAM_SESSION_IS_AGORA", isAgoraSession);
        handleApiError((RetrofitException) throwable, bundle, "DELETE_AGORA_SESSION");
    }

    public void deleteStudyMaterial(String batchCode) {
        // The material is removed by sending an update whose batchStudyMaterialUrl is the empty
        // string, not by a separate delete request.
        getView().showProgress();

        getCompositeDisposable().add(getDataManager().removeStudyMaterial(
                getDataManager().getAccessToken(),
                batchCode,
                buildClearMaterialUrlBody()
        ).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler())
                .subscribe(baseResponseModel -> onStudyMaterialDeleted(baseResponseModel),
                        throwable -> onStudyMaterialDeleteError(batchCode, throwable)));
    }

    private void onStudyMaterialDeleted(BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().showToast("Delete Success");

        // Mirrors the empty URL just sent to the server in the stored batch, which requires
        // setBatchDetails to have been called first.
        batchList.setBatchStudyMaterialUrl("");
        getView().onActionCompleted();
    }

    private void onStudyMaterialDeleteError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "DELETE_STUDY_MATERIAL_API");
    }

    private JsonObject buildClearMaterialUrlBody() {
        JsonObject params = new JsonObject();
        params.addProperty("batchStudyMaterialUrl", "");
        return params;
    }

    /**
     * Joins both counts into one label; for example, 12 and 3 give "12 Present, 3 Absent".
     */
    @Override
    public String formatCounts(int presentCount, int absentCount) {
        return presentCount + " Present, " + absentCount + " Absent";
    }

    @Override
    public String formatNoticeHistory(NoticeHistory noticeHistory) {
        // Produces "by <tutor name> on <date>". The notice time is parsed with one string-resource
        // date pattern and printed with another. Both patterns are read from the view's activity,
        // so a view must be attached.
        String updatedInfo = "by " + noticeHistory.getTutorName();
        updatedInfo += " on ";

        String inputFormat = getView().getActivity2().getString(R.string.date_format_Z_gmt);
        String outputFormat = getView().getActivity2().getString(R.string.date_format_month_full);
        String dateStr = DateUtils2.formatDate(noticeHistory.getTime(), inputFormat, outputFormat);
        return updatedInfo + dateStr;
    }

    /**
     * totalCount, not the list size, picks the form, and the list must hold at least
     * min(totalCount, 3) names. A single name is shown whole; otherwise only the first
     * space-separated word of each trimmed name is used. With totalCount 5 and names "Ann Lee",
     * "Bo Kim" and "Cy Ray", the result is "Ann, Bo, Cy and 2 others". A count of 0 or less also
     * takes the last branch.
     */
    @Override
    public String formatStudentNames(ArrayList<StudentBaseModel> names, int totalCount) {
        if (totalCount == 1) {
            return names.get(0).getName();
        } else if (totalCount == 2) {
            return names.get(0).getName().trim().split(" ")[0] + " and "
                    + names.get(1).getName().trim().split(" ")[0];
        } else if (totalCount == 3) {
            return names.get(0).getName().trim().split(" ")[0] + ", " +
                    names.get(1).getName().trim().split(" ")[0] + " and "
                    + names.get(2).getName().trim().split(" ")[0];
        } else {
            return names.get(0).getName().trim().split(" ")[0] + ", "
                    + names.get(1).getName().trim().split(" ")[0] + ", "
                    + names.get(2).getName().trim().split(" ")[0] + " and "
                    + (totalCount - 3) + " others";
        }
    }

    /**
     * Same rules and output shapes as formatStudentNames, applied to batch owners.
     */
    @Override
    public String formatFacultyNames(ArrayList<BatchOwner> names, int totalCount) {
        if (totalCount == 1) {
            return names.get(0).getName();
        } else if (totalCount == 2) {
            return names.get(0).getName().trim().split(" ")[0] + " and "
                    + names.get(1).getName().trim().split(" ")[0];
        } else if (totalCount == 3) {
            return names.get(0).getName().trim().split(" ")[0] + ", " +
                    names.get(1).getName().trim().split(" ")[0] + " and "
                    + names.get(2).getName().trim().split(" ")[0];
        } else {
            return names.get(0).getName().trim().split(" ")[0] + ", "
                    + names.get(1).getName().trim().split(" ")[0] + ", "
                    + names.get(2).getName().trim().split(" ")[0] + " and "
                    + (totalCount - 3) + " others";
        }
    }

    /**
     * Sends the batch code and both flags as given in the request body. On success the view
     * receives isArchive, and the toast treats 1 as archived and any other value as unarchived.
     */
    @Override
    public void updateArchiveStatus(String batchCode, int isArchive, int isForcefully) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().updateBatchArchiveStatus(
                getDataManager().getAccessToken(),
                buildArchiveBody(batchCode, isArchive, isForcefully)
        ).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler())
                .subscribe(archiveBatchesResponse -> onBatchArchiveResult(isArchive, archiveBatchesResponse),
                        this::onArchiveError));
    }

    private JsonObject buildArchiveBody(String batchCode, int isArchive, int isForcefully) {
        JsonObject params = new JsonObject();
        params.addProperty("batchCode", batchCode);
        params.addProperty("isArchive", isArchive);
        params.addProperty("isForcefully", isForcefully);
        return params;
    }

    private void onBatchArchiveResult(int isArchive, ArchiveBatchesResponse archiveBatchesResponse) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().updateArchiveStatus(isArchive);

        if (isArchive == 1) {
            getView().showToast("Batch Archived !\nYou can access this batch from side drawer!");
        } else {
            getView().showToast("Batch unarchived successfully!");
        }
        getView().onActionCompleted();
    }

    /**
     * An archive failure only hides the progress indicator: no bundle is built, and retryApiCall
     * has no case for this request.
     */
    private void onArchiveError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
    }

    /**
     * Loads the batch as the tutor sees it and hands the response data to showBatchDetails.
     */
    @Override
    public void loadBatchDetails(String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getBatchDetails(
                getDataManager().getAccessToken(),
                batchCode
        ).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler())
                .subscribe(batchDetailResponseModel -> onBatchDetailsLoaded(batchDetailResponseModel),
                        throwable -> onBatchDetailsError(batchCode, throwable)));
    }

    private void onBatchDetailsLoaded(BatchDetailResponseModel<BatchList> batchDetailsResponse) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().showBatchDetails(batchDetailsResponse.getData());
    }

    private void onBatchDetailsError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        Bundle bundle = new Bundle();
        // The batch code is stored under the API id itself, which is the key the
        // Get_Batch_Details_API case of retryApiCall reads.
        bundle.putString("Get_Batch_Details_API", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "Get_Batch_Details_API");
        getView().hideProgress();
    }

    @Override
    public void loadStudentBatchDetails(String batchCode) {
        getView().showProgress();
        // A stored selected-student id of -1 is sent as null, so the request names no student. Any
        // other id, say 42, is sent as 42.
        Integer studentId = getDataManager().getSelectedStudentId() == -1 ? null : Integer.valueOf(getDataManager().getSelectedStudentId());
        getCompositeDisposable().add(getDataManager().getStudentBatchDetails(
                getDataManager().getAccessToken(),
                batchCode,
                studentId
        ).subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getUiScheduler())
                .subscribe(batchDetailResponseModel -> onStudentBatchDetailsLoaded(batchDetailResponseModel),
                        throwable -> onStudentBatchDetailsError(batchCode, throwable)));
    }

    private void onStudentBatchDetailsLoaded(BatchDetailResponseModel<BatchList> batchDetailsResponse) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showStudentBatchDetails(batchDetailsResponse.getData());
    }

    private void onStudentBatchDetailsError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        Bundle bundle = new Bundle();
        bundle.putString("Get_Student_Batch_Details_API", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "Get_Student_Batch_Details_API");
        getView().hideProgress();
    }

    /**
     * DEALING WITH BACKGROUND APIs
     */
    @Override
    public void retryApiCall(Bundle bundle, String apiId) {
        // Routes a replayed call by the id string its error callback passed to handleApiError; ids
        // not listed here do nothing. If a bundle lacks the session id it reads as 0, and a
        // missing Agora flag reads as false.
        switch (apiId) {
            case "DELETE_AGORA_SESSION":
                deleteSession(
                        bundle.getInt("PARAM_SESSION_ID"),
                        bundle.getBoolean("PARAM_SESSION_IS_AGORA", false)
                );
                break;

            case "Get_Batch_Details_API":
                loadBatchDetails(bundle.getString("Get_Batch_Details_API"));
                break;

            case "Get_Student_Batch_Details_API":
                loadStudentBatchDetails(bundle.getString("Get_Student_Batch_Details_API"));
                break;

            case "DELETE_STUDY_MATERIAL_API":
                deleteStudyMaterial(bundle.getString("param_batch_code"));
                break;
        }
    }
}
