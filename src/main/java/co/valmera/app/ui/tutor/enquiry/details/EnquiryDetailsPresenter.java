/*
 * Drives the enquiry details screen. Each network action shows progress on the view and sends one
 * request through the DataManager with the stored access token. The request runs on the io
 * scheduler, and its result comes back on the ui scheduler to a success or error handler.
 * Subscriptions are added to the shared CompositeDisposable, and every handler returns early once
 * the view has detached. Error handlers pack the call's arguments into a Bundle under an API name,
 * which retryApiCall maps back to the same method. Adding or updating an activity reloads the
 * activity list, and addStudent checks the mobile number before anything is sent.
 */
package co.valmera.app.ui.tutor.enquiry.details;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.model.enquiry.EnquiryActivity;
import co.valmera.app.data.model.enquiry.EnquiryListActivityModel;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.app.utils.ShareUtils;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EnquiryDetailsPresenter <V extends EnquiryDetailsView> extends BasePresenter<V> implements EnquiryDetailsMvpPresenter<V> {

    @Inject
    public EnquiryDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchEnquiryActivities(int enquiryId, int caretakerTutor) {
        getView().showProgress();
        // A caretakerTutor of -1 is sent as null, so the request carries no tutor id; any other
        // value, 0 included, is passed through unchanged.
        getCompositeDisposable().add(getDataManager()
                .getEnquiryActivities(getDataManager().getAccessToken(), enquiryId, caretakerTutor == -1? null: caretakerTutor)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(enquiryActivityModel -> onActivitiesLoaded(enquiryActivityModel),
                        throwable -> onActivitiesError(enquiryId, caretakerTutor, throwable)));
    }

    /**
     * A response that arrives after the view detaches is dropped without touching the view,
     * including hideProgress; otherwise the whole model goes to the view as received.
     */
    private void onActivitiesLoaded(EnquiryListActivityModel enquiryActivityModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showActivities(enquiryActivityModel);
    }

    private void onActivitiesError(int enquiryId, int caretakerTutor, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        // These keys and the name given to handleApiError are what the Get_Enquiry_Activities_API
        // case of retryApiCall reads back to repeat the request, so both sides must change
        // together; a renamed int key would read back as 0.
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutor);

        handleApiError((RetrofitException) throwable, bundle, "Get_Enquiry_Activities_API");
    }

    @Override
    public void updateEnquiryStatus(int enquiryId, EnquiryStatus enquiryStatus, int caretakerTutor) {
        getView().showProgress();
        // The request body comes from createStatusRequest, and on success the view is given the
        // same status object passed in here, not anything read from the response.
        getCompositeDisposable().add(getDataManager()
                .updateEnquiryStatus(getDataManager().getAccessToken(), enquiryId, createStatusRequest(enquiryStatus), caretakerTutor == -1? null: caretakerTutor)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponse -> onEnquiryStatusUpdated(enquiryStatus, baseResponse),
                        throwable -> onEnquiryStatusError(enquiryId, enquiryStatus, caretakerTutor,throwable)));
    }

    private void onEnquiryStatusUpdated(EnquiryStatus enquiryStatus, BaseResponseModel baseResponseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showEnquiryStatusUpdated(enquiryStatus);
    }

    private void onEnquiryStatusError(int enquiryId, EnquiryStatus enquiryStatus, int caretakerTutor, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        // The status is stored as a Parcelable so a retry can rebuild the identical request body.
        bundle.putParcelable("param_enquiry_status", enquiryStatus);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutor);


        handleApiError((RetrofitException) throwable, bundle, "Update_Enquiry_Status_API");
    }

    private JsonObject createStatusRequest(EnquiryStatus enquiryStatus) {
        JsonObject jsonObject = new JsonObject();
        // The body holds one property, for example {"status": <enum value>}, taken from getValue
        // of the status.
        jsonObject.addProperty("status", enquiryStatus.getValue());
        return jsonObject;
    }

    @Override
    public void updateActivity(int enquiryId, int activityId, String status, int caretakerTutor) {
        getView().showProgress();
        // The status string is sent as given, with no check against allowed values.
        getCompositeDisposable().add(getDataManager()
                .updateEnquiryActivity(getDataManager().getAccessToken(), enquiryId, activityId, createActivityStatusRequest(status), caretakerTutor == -1? null: caretakerTutor)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponse -> onActivityUpdated(enquiryId, caretakerTutor, baseResponse),
                        throwable -> onActivityUpdateError(enquiryId, activityId, status, caretakerTutor, throwable)));
    }

    /**
     * The list is not patched locally; it is reloaded through fetchEnquiryActivities, which shows
     * progress again right after it is hidden here.
     */
    private void onActivityUpdated(int enquiryId, int caretakerTutor, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        fetchEnquiryActivities(enquiryId, caretakerTutor);

    }

    private void onActivityUpdateError(int enquiryId, int activityId, String status, int caretakerTutor, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("param_activity_id", activityId);
        // The status string is stored so that the Update_Activity_API retry resends the same
        // value.
        bundle.putString("param_activity_status", status);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutor);

        handleApiError((RetrofitException) throwable, bundle, "Update_Activity_API");
    }

    private JsonObject createActivityStatusRequest(String status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        return jsonObject;
    }

    @Override
    public void deleteEnquiry(int enquiryId, int caretakerTutor) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .deleteEnquiry(getDataManager().getAccessToken(), enquiryId, caretakerTutor == -1? null: caretakerTutor)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEnquiryDeleted(baseResponseModel),
                        throwable -> onDeleteEnquiryError(enquiryId, caretakerTutor, throwable)));
    }

    private void onEnquiryDeleted(BaseResponseModel baseResponseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // The order is toast, then dismissDialog, then finishScreen, so any open dialog is closed
        // before the screen itself goes away.
        getView().showToast("Enquiry Deleted successfully !!");
        getView().dismissDialog();
        getView().finishScreen();
    }

    private void onDeleteEnquiryError(int enquiryId, int caretakerTutor, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutor);

        handleApiError((RetrofitException) throwable, bundle, "Delete_Enquiry_API");
    }

    @Override
    public void addActivity(int enquiryId, EnquiryActivity activity, int caretakerTutor) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .addEnquiryActivity(getDataManager().getAccessToken(), enquiryId, createActivityRequest(activity), caretakerTutor == -1? null: caretakerTutor)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onActivityAdded(enquiryId, caretakerTutor, baseResponseModel),
                        throwable -> onAddActivityError(enquiryId, activity, caretakerTutor, throwable)));
    }

    private void onActivityAdded(int enquiryId, int caretakerTutor, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        // fetchEnquiryActivities only starts the reload, so showActivityAdded runs before the
        // refreshed list arrives.
        fetchEnquiryActivities(enquiryId, caretakerTutor);
        getView().showActivityAdded();
    }

    private void onAddActivityError(int enquiryId, EnquiryActivity activity, int caretakerTutor, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        // The whole activity object is kept as a Parcelable, so a retry rebuilds the request body
        // from it through createActivityRequest.
        bundle.putParcelable("param_enquiry_activity", activity);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutor);

        handleApiError((RetrofitException) throwable, bundle, "Add_Activity_API");
    }

    private JsonObject createActivityRequest(EnquiryActivity activity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", activity.getType());
        // The time property carries the activity's end time; no start time is sent.
        jsonObject.addProperty("time", activity.getEndTime());
        return jsonObject;
    }

    @Override
    public boolean isTimeInPast(Calendar date, int hours, int minutes) {
        //selected date & time:
        Calendar selected = Calendar.getInstance();
        // Only year, month and day are copied from the given calendar, and hour and minute come
        // from the arguments; seconds and milliseconds keep the values from the moment selected
        // was created.
        selected.set(Calendar.YEAR,     date.get(Calendar.YEAR));
        selected.set(Calendar.MONTH,    date.get(Calendar.MONTH));
        selected.set(Calendar.DATE,     date.get(Calendar.DATE));
        selected.set(Calendar.HOUR_OF_DAY, hours);
        selected.set(Calendar.MINUTE, minutes);

        //current date & time:
        Calendar now = Calendar.getInstance();

        // Because now is taken after selected, a time in the current minute counts as past unless
        // both instants share a millisecond; for example, today at hours 9, minutes 0 while the
        // clock reads 14:20 returns true.
        return selected.getTime().before(now.getTime());
    }

    @Override
    public String formatDate(String dateString, String oldFormat) {
        // The output pattern is a two-digit day, a short month name and a four-digit year; parsing
        // with oldFormat is left to DateUtils2.
        return DateUtils2.convertDateFormat(dateString, oldFormat, "dd MMM yyyy");
    }

    @Override
    public String formatTime(String timeString, String oldFormat) {
        // The output pattern is a 12-hour time with an AM/PM marker.
        return DateUtils2.convertDateFormat(timeString, oldFormat, "hh:mm a");
    }

    @Override
    public String formatCalendarDate(Calendar calendar) {
        // The pattern is read from the app's string resources through the view's activity, so this
        // needs an attached view.
        return DateUtils2.formatDate(calendar.getTime(), getView().getBaseActivity().getString(R.string.valmera_date_format));
    }

    @Override
    public void loadBatches() {
        // -1 means the list is not filtered by tutor
        int tutorId = (getCurrentBatchId() == getCurrentTutorId()) ? -1 : getCurrentBatchId();
        // The request asks for batches with the CAN_MANAGE_STUDENTS permission value and the
        // OFFLINE course type value, and tutorId -1 becomes a null filter.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getBatchesList(getDataManager().getAccessToken(),
                        AppHelper.RolePermission.CAN_MANAGE_STUDENTS.getValue(),
                        ShareUtils.CourseType.OFFLINE.getValue(),
                        tutorId == -1?null: tutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchBaseListModel -> onBatchesLoaded(batchBaseListModel),
                        throwable -> onBatchesError(throwable)));
    }

    private void onBatchesLoaded(BatchBaseListModel batchBaseListModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // Only the data list of the response is passed on, not the wrapper model.
        getView().showBatches(batchBaseListModel.getData());
    }

    private void onBatchesError(Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // The bundle is null because the BATCH_LIST_API retry calls loadBatches with no arguments.
        handleApiError((RetrofitException) throwable, null, "BATCH_LIST_API");
    }

    @Override
    public void addStudent(String studentName, String mobile, ArrayList<BatchBaseModel> batches, int enquiryId) {

        // Progress is shown before the request is built, so the invalid-mobile path must hide it
        // again before returning.
        getView().showProgress();
        JsonObject jsonObject = buildAddStudentRequest(studentName, mobile, batches, enquiryId);
        if (jsonObject == null) {
            getView().hideProgress();
            getView().showInvalidMobileError();
            return;
        }
        getCompositeDisposable().add(getDataManager()
                .addStudent(getDataManager().getAccessToken(), jsonObject)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(basedMessageModelMainModel -> onStudentAdded(basedMessageModelMainModel),
                        throwable -> onAddStudentError(studentName, mobile, enquiryId, batches, throwable)));

    }

    private void onStudentAdded(BaseResponseModel basedMessageModelMainModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showStudentAdded();

    }

    private void onAddStudentError(String studentName, String mobile, int enquiryId, ArrayList batches, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_NAME", studentName);
        bundle.putString("PARAM_MOBILE", mobile);
        bundle.putInt("param_enquiry_id", enquiryId);
        // The original name, raw mobile and batches are stored so a retry reruns the full mobile
        // check in addStudent.
        bundle.putParcelableArrayList("PARAM_BATCHES", batches);

        handleApiError((RetrofitException) throwable, bundle, "API_ADD_STUDENT");
    }

    /**
     * The JSON carries enquiryId, batchCodeColl (the batch codes in list order, an empty array
     * when no batches are given), name and the normalized mobile; it returns null, and nothing is
     * sent, when normalizeMobile rejects the number.
     */
    private JsonObject buildAddStudentRequest(String studentName, String mobile, ArrayList<BatchBaseModel> batches, int enquiryId) {

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonElements = new JsonArray();

        for (BatchBaseModel batchBaseModel : batches) {
            jsonElements.add(batchBaseModel.getBatchCode());
        }
        jsonObject.addProperty("enquiryId", enquiryId);
        jsonObject.add("batchCodeColl", jsonElements);
        jsonObject.addProperty("name", studentName);
        String mobileWithCC = normalizeMobile(mobile);

        if (mobileWithCC == null) {
            return null;
        }

        jsonObject.addProperty("mobile", mobileWithCC);

        return jsonObject;
    }

    // Prefixes the country code to 10-digit numbers; returns null unless the result has 12 characters.
    private String normalizeMobile(String mobile) {
        // Spaces and hyphens are removed before counting, so "98 765-43" becomes "9876543".
        String trimmedMobile = mobile.replaceAll(" ", "").replaceAll("-", "")
                .trim();

        // Fewer than 10 characters is rejected at once; "9876543" has 7, so it returns null.
        if (trimmedMobile.length() < 10) {
            return null;
        }

        if (trimmedMobile.length() == 10)
            trimmedMobile = "91" + mobile;

        trimmedMobile = DateUtils2.formatMobileNumber(trimmedMobile, DateUtils2.getCountryCode(getView().getBaseActivity()));
        // Whatever formatMobileNumber returns must be exactly 12 characters long or the number is
        // rejected.
        if (trimmedMobile.length() != 12) {
            return null;
        }
        return trimmedMobile;
    }

    @Override
    public int getCurrentTutorId() {
        // Only a user whose type equals the TUTOR role value gets their tutor id; every other user
        // type gets -1.
        return (getDataManager().getUserType() == AppHelper.UserRole.TUTOR.getValue())? getDataManager().getTutorId(): -1;
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiName) {

        // Each case calls the original method with arguments read back under the keys its error
        // handler wrote, and an unknown apiName matches no case and does nothing; a missing int
        // key reads as 0.
        switch (apiName) {

            case "Get_Enquiry_Activities_API":
                fetchEnquiryActivities(bundle.getInt("param_enquiry_id"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;

            case "Update_Enquiry_Status_API":
                updateEnquiryStatus(bundle.getInt("param_enquiry_id"),
                        bundle.getParcelable("param_enquiry_status"),
                        bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;

            case "Update_Activity_API":
                updateActivity(bundle.getInt("param_enquiry_id"),
                        bundle.getInt("param_activity_id"),
                        bundle.getString("param_activity_status"),
                        bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;

            case "Delete_Enquiry_API":
                deleteEnquiry(bundle.getInt("param_enquiry_id"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;

            case "Add_Activity_API":
                addActivity(bundle.getInt("param_enquiry_id"), bundle.getParcelable("param_enquiry_activity"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;

            case "BATCH_LIST_API":
                loadBatches();
                break;

            case "API_ADD_STUDENT":
                addStudent(bundle.getString("PARAM_NAME"),
                        bundle.getString("PARAM_MOBILE"),
                        bundle.getParcelableArrayList("PARAM_BATCHES"),
                        bundle.getInt("param_enquiry_id"));
                break;
        }
    }
}
