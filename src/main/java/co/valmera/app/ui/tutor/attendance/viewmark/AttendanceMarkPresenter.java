/*
 * Drives the attendance remark screen. submitRemark shows a loading state, sends the JSON body
 * from buildRemarkRequest on the io scheduler, and routes the result back on the ui scheduler to
 * onRemarkSuccess or onRemarkError. On failure, the call's arguments are packed into a Bundle
 * tagged REMARK_API, and retryApiCall unpacks that Bundle to resend the same request. Two other
 * builders turn AttendanceItem lists into JSON arrays: one covers every item, and the other covers
 * only items whose presence differs from a reference list. Subscriptions go into the
 * CompositeDisposable supplied to BasePresenter.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.attendance.AttendanceItem;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class AttendanceMarkPresenter<V extends AttendanceMarkView> extends BasePresenter<V> implements AttendanceMarkContract<V> {

    @Inject
    public AttendanceMarkPresenter(DataManager dataManager,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void submitRemark(int studentId, int attendanceId, String remark, int batchId, int classId) {
        // Loading is shown before subscribing, and each callback below hides it, unless the view
        // has detached by the time the result arrives.
        getView().showLoading();
        // The access token is read when the call is built, and the subscription is held in the
        // presenter's shared CompositeDisposable.
        getCompositeDisposable().add(getDataManager()
                .updateAttendanceRemark(getDataManager().getAccessToken(), buildRemarkRequest(studentId, attendanceId, remark, batchId, classId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onRemarkSuccess(response),
                        throwable -> onRemarkError(attendanceId, studentId, batchId, remark, classId, throwable)));

    }

    private void onRemarkSuccess(BaseResponseModel response) throws Exception {
        // The response can arrive after the view has detached, and returning here skips every view
        // call, including hideLoading.
        if (!isViewAttached()) return;
        getView().showRemarkSaved();
        getView().hideLoading();
    }

    private void onRemarkError(int attendanceId, int studentId, int batchId, String remark, int classId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        // The error is treated as a RetrofitException so that its message, together with the
        // failed call's arguments, can be handed to handleApiError.
        RetrofitException retrofitException = (RetrofitException) throwable;
        getView().showErrorMessage(retrofitException.getErrorMessage());
        // These keys must match the ones retryApiCall reads. classId is stored even when it is -1,
        // so a retry leaves it out of the request again.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_ATTENDANCE", attendanceId);
        bundle.putInt("PARAM_STUDENT_ID", studentId);
        bundle.putInt("PARAM_BATCH_ID",batchId);
        bundle.putString("PARAM_REMARK",remark);
        bundle.putInt("PARAM_CLASS_ID",classId);
        handleApiError(retrofitException, bundle, "REMARK_API");
    }


    @Override
    public JsonArray buildRemarksJson(ArrayList<AttendanceItem> changedRemarkArray) {
        JsonArray remarkJsonArray = new JsonArray();
        // Emits one object per item, in list order, with remark, student id and presence. An empty
        // list gives an empty array.
        for (AttendanceItem item : changedRemarkArray) {
            JsonObject object = new JsonObject();
            object.addProperty("remarks", item.getRemark());
            object.addProperty("studentId", item.getStudentId());
            object.addProperty("isPresent", item.getIsPresent());
            remarkJsonArray.add(object);
        }
        return remarkJsonArray;
    }

    @Override
    public JsonArray buildChangedRemarksJson(ArrayList<AttendanceItem> changedRemarkArray, ArrayList<AttendanceItem> staticRemarkArray) {
        JsonArray remarkJsonArray = new JsonArray();
        // Items are paired by index, so staticRemarkArray must be at least as long and in the same
        // student order. For example, if only item 2 is present in the changed list but absent in
        // the static one, the array holds just item 2's studentId and isPresent. Remarks are not
        // written.
        for (int i = 0; i < changedRemarkArray.size(); i++) {
            if (changedRemarkArray.get(i).getIsPresent() != staticRemarkArray.get(i).getIsPresent()) {
                AttendanceItem item = changedRemarkArray.get(i);
                JsonObject object = new JsonObject();
                object.addProperty("studentId", item.getStudentId());
                object.addProperty("isPresent", item.getIsPresent());
                remarkJsonArray.add(object);
            }
        }
        return remarkJsonArray;
    }

    private JsonObject buildRemarkRequest(int studentId, int attendanceId, String remark, int batchId, int classId) {
        JsonObject object = new JsonObject();
        object.addProperty("studentId", studentId);
        object.addProperty("attendanceId", attendanceId);
        object.addProperty("remarks", remark);
        object.addProperty("batchId", batchId);
        // -1 means no class, so the key is omitted. With classId 5 the body gains classId 5; with
        // -1 it holds only studentId, attendanceId, remarks and batchId.
        if (classId != -1)
            object.addProperty("classId", classId);
        return object;
    }


    @Override
    public void retryApiCall(Bundle args, String API_TAG) {
        // Only the REMARK_API tag triggers a retry, and other tags do nothing. Bundle.getInt
        // returns 0 for a missing key, so a bundle not built by onRemarkError would send zeros.
        if (API_TAG.equals("REMARK_API"))
            submitRemark(args.getInt("PARAM_STUDENT_ID"),
                    args.getInt("PARAM_ATTENDANCE"),
                    args.getString("PARAM_REMARK"),
                    args.getInt("PARAM_BATCH_ID"),
                    args.getInt("PARAM_CLASS_ID"));
    }

}
