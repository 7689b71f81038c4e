/*
 * Presenter that sends the attendance screen's requests through DataManager and reports the
 * outcomes to AttendanceView. Each request shows progress, subscribes on the io scheduler,
 * delivers on the UI scheduler and adds its subscription to the shared composite disposable. A
 * success handler hides progress and calls the matching view callbacks. An error handler packs the
 * request's arguments into a Bundle under a tag and hands both to retryOnUnauthorized, and
 * retryApiCall later maps that tag back to the public method. Topic add, topic update and
 * attendance update all post to the same updateAttendance endpoint with different bodies.
 */
package co.valmera.app.ui.tutor.attendance;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.attendance.GetAttendanceModel;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AttendancePresenter<V extends AttendanceView>
    extends BasePresenter<V>
    implements AttendanceMvpPresenter<V> {

  @Inject
  public AttendancePresenter(DataManager dataManager,
                      SchedulerProvider schedulerProvider,
                      CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void fetchAttendance(int batchId, String date, int BatchSubjectId) {
    // Progress is shown before subscribing, and both the success and error paths hide it again
    // when a view is attached.
    getView().showProgress();

    // A BatchSubjectId of -1 is sent as null, so the request carries no class id. Keeping the
    // subscription in the composite lets it be disposed together with the presenter's other
    // requests.
    getCompositeDisposable().add(getDataManager()
        .getAttendanceHistory(getDataManager()
                .getAccessToken(), batchId, date,
            BatchSubjectId == -1 ? null : BatchSubjectId)
        .subscribeOn(getSchedulerProvider().ioThread())
        .observeOn(getSchedulerProvider().uiThread())
        .subscribe(getAttendanceResponse -> onAttendanceFetched(getAttendanceResponse),
            throwable -> onAttendanceFetchError(batchId, date, BatchSubjectId, throwable)));
  }

  private void onAttendanceFetched(GetAttendanceModel getAttendanceResponse) throws Exception {
    // The response can arrive after the screen has detached. This guard and the same guard in
    // every handler below skip all view calls in that case.
    if (!isViewAttached()) {
      return;
    }

    getView().showAttendanceSummary(getAttendanceResponse.getAttendanceItemModel());
    getView().hideProgress();
  }


  /**
   * Expects every error from the stream to be a RetrofitException, as the cast below requires.
   */
  private void onAttendanceFetchError(int batchId, String date, int BatchSubjectId, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    // These keys and the tag passed below must match exactly what retryApiCall reads. A renamed
    // key would silently become 0 or null on retry.
    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_BATCH_ID", batchId);
    bundle.putInt("PARAM_BATCH_SUBJECT_ID", BatchSubjectId);
    bundle.putString("param_date_string", date);

    retryOnUnauthorized((RetrofitException) throwable, bundle, "Attendance_History_API");

    getView().hideProgress();
    // The list is emptied on failure so that it no longer shows rows from an earlier fetch.
    getView().clearAttendanceList();
  }

  @Override
  public void markAttendance(int batchId, String date, JsonArray values, boolean sendSms, int BatchSubjectId, String topic) {
    getView().showProgress();

    getCompositeDisposable().add(getDataManager()
        .markAttendance(getDataManager().getAccessToken(),
            batchId, buildMarkAttendanceBody(date, values, sendSms, BatchSubjectId, topic))
        .subscribeOn(getSchedulerProvider().ioThread())
        .observeOn(getSchedulerProvider().uiThread())
        .subscribe(markAttendanceResponseBaseResponseModel ->
                onAttendanceMarked(sendSms, markAttendanceResponseBaseResponseModel),
            throwable -> onMarkAttendanceError(batchId, BatchSubjectId, date, values, sendSms, topic, throwable)));
  }

  private void onAttendanceMarked(boolean sendSms, BaseResponseModel markAttendanceResponse) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    // Order on success: hide progress, show the toast, switch the screen to update mode, then pass
    // on the sendSms flag the request used.
    getView().hideProgress();
    getView().showToast("Attendance marked successfully !!");
    getView().onSwitchToUpdate();
    getView().onAttendanceMarked(sendSms);
  }

  private void onMarkAttendanceError(int batchId, int batchSubjectId, String date, JsonArray values,
                                     boolean sendSms, String topic, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_BATCH_ID", batchId);
    bundle.putInt("PARAM_BATCH_SUBJECT_ID", batchSubjectId);
    bundle.putString("param_date_string", date);
    // A Bundle cannot hold a JsonArray, so values is stored as its JSON text and parsed back by
    // retryApiCall. For example, the array [1,2] is stored as the string "[1,2]" and read back as
    // an equal JsonArray.
    bundle.putString("param_json_array", new Gson().toJson(values));
    bundle.putBoolean("PARAM_SEND_SMS", sendSms);
    bundle.putString("PARAM_TOPIC", topic);

    retryOnUnauthorized((RetrofitException) throwable, bundle, "Mark_Attendance_API");
    getView().hideProgress();
  }

  @Override
  public void updateTopic(int batchId, String date, String topic, int BatchSubjectId) {
    // Posts to the updateAttendance endpoint, but buildTopicBody sends only the date, topic and
    // optional class id, with no students or sendSms.
    getView().showProgress();

    getCompositeDisposable().add(getDataManager()
        .updateAttendance(getDataManager().getAccessToken(),
            batchId, buildTopicBody(date, topic, BatchSubjectId))
        .subscribeOn(getSchedulerProvider().ioThread())
        .observeOn(getSchedulerProvider().uiThread())
        .subscribe(updateTopicResponseBaseResponseModel -> onTopicUpdated(updateTopicResponseBaseResponseModel),
            throwable -> onUpdateTopicError(batchId, date, topic, BatchSubjectId, throwable)));
  }

  private void onTopicUpdated(BaseResponseModel updateTopicResponse) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideProgress();
    getView().showToast("Topic updated successfully !!");
    // The topic is refreshed before onTopicUpdated, so the view's topic data is reloaded before it
    // reacts to the change.
    getView().refreshTopic();
    getView().onTopicUpdated();
  }

  private void onUpdateTopicError(int batchId, String date, String topic, int BatchSubjectId, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_BATCH_ID", batchId);
    bundle.putString("param_date_string", date);
    bundle.putString("PARAM_TOPIC", topic);
    bundle.putInt("PARAM_BATCH_SUBJECT_ID", BatchSubjectId);

    retryOnUnauthorized((RetrofitException) throwable, bundle, "UPDATE_TOPIC_API");
    getView().hideProgress();
  }

  @Override
  public void updateAttendance(int batchId, String date, JsonArray values, boolean sendSms, int BatchSubjectId) {
    // The body holds the date, the students array, the sendSms flag and the class id when one is
    // given, but never a topic.
    getView().showProgress();

    getCompositeDisposable().add(getDataManager()
        .updateAttendance(getDataManager().getAccessToken(),
            batchId, buildAttendanceBody(date, values, sendSms, BatchSubjectId))
        .subscribeOn(getSchedulerProvider().ioThread())
        .observeOn(getSchedulerProvider().uiThread())
        .subscribe(updateAttendanceResponseBaseResponseModel ->
                onAttendanceUpdated(sendSms, updateAttendanceResponseBaseResponseModel),
            throwable -> onUpdateAttendanceError(batchId, date, values, sendSms, BatchSubjectId, throwable)));
  }

  private void onAttendanceUpdated(boolean sendSms, BaseResponseModel updateAttendanceResponse) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideProgress();
    // Attendance is refreshed before the toast and the sendSms callback.
    getView().refreshAttendance();
    getView().showToast("Attendance updated successfully !!");
    getView().onAttendanceUpdated(sendSms);
  }

  private void onUpdateAttendanceError(int batchId, String date, JsonArray values, boolean sendSms, int BatchSubjectId, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_BATCH_ID", batchId);
    bundle.putInt("PARAM_BATCH_SUBJECT_ID", BatchSubjectId);
    bundle.putString("param_date_string", date);
    bundle.putString("param_json_array", new Gson().toJson(values));
    bundle.putBoolean("PARAM_SEND_SMS", sendSms);

    retryOnUnauthorized((RetrofitException) throwable, bundle, "Update_Attendance_API");
    getView().hideProgress();
  }

  /**
   * Sends the same request as updateTopic. It differs only in its success callback (onTopicMarked
   * instead of onTopicUpdated), its toast text and its retry tag MARK_TOPIC_API. It is public but
   * not part of AttendanceMvpPresenter.
   */
  public void addTopic(int batchId, String date, String topic, int BatchSubjectId) {
    getView().showProgress();

    getCompositeDisposable().add(getDataManager()
        .updateAttendance(getDataManager().getAccessToken(), batchId, buildTopicBody(date, topic, BatchSubjectId))
        .subscribeOn(getSchedulerProvider().ioThread())
        .observeOn(getSchedulerProvider().uiThread())
        .subscribe(addTopicBaseResponseModel ->
                onTopicAdded(addTopicBaseResponseModel),
            throwable -> onAddTopicError(batchId, date, topic, BatchSubjectId, throwable)));
  }

  private void onTopicAdded(BaseResponseModel markAttendanceResponse) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideProgress();
    getView().showToast("Topic added successfully !!");
    getView().refreshTopic();
    getView().onTopicMarked();
  }

  private void onAddTopicError(int batchId, String date, String topic, int BatchSubjectId, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_BATCH_ID", batchId);
    bundle.putString("param_date_string", date);
    bundle.putString("PARAM_TOPIC", topic);
    bundle.putInt("PARAM_BATCH_SUBJECT_ID", BatchSubjectId);

    // This tag routes a retry back to addTopic, not updateTopic.
    retryOnUnauthorized((RetrofitException) throwable, bundle, "MARK_TOPIC_API");
    getView().hideProgress();
  }


  /**
   * With BatchSubjectId 7, the body is {"attDate":date,"topicName":topic,"classId":7}. With -1,
   * classId is left out entirely.
   */
  private JsonObject buildTopicBody(String date, String topic, int BatchSubjectId) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("attDate", date);
    jsonObject.addProperty("topicName", topic);
    if (BatchSubjectId != -1) {
      jsonObject.addProperty("classId", BatchSubjectId);
    }
    return jsonObject;
  }

  /**
   * The students array is attached as given, not copied, so later changes to values before
   * serialisation would show in the request.
   */
  private JsonObject buildAttendanceBody(String date, JsonArray values, boolean sendSms, int BatchSubjectId) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("attDate", date);
    if (BatchSubjectId != -1) {
      jsonObject.addProperty("classId", BatchSubjectId);
    }
    jsonObject.add("students", values);
    // sendSms is encoded as the number 1 or 0 rather than a JSON boolean.
    jsonObject.addProperty("sendSms", sendSms ? 1 : 0);
    return jsonObject;
  }

  /**
   * Produces the same fields as buildAttendanceBody plus topicName. Property order does not affect
   * the JSON object's meaning.
   */
  private JsonObject buildMarkAttendanceBody(String date, JsonArray values, boolean sendSms, int BatchSubjectId, String topic) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("attDate", date);
    if (BatchSubjectId != -1) {
      jsonObject.addProperty("classId", BatchSubjectId);
    }
    jsonObject.add("students", values);
    jsonObject.addProperty("sendSms", sendSms ? 1 : 0);
    jsonObject.addProperty("topicName", topic);
    return jsonObject;
  }

  @Override
  public boolean isCurrentTutor(int tutorId) {
    return tutorId == getDataManager().getTutorId();
  }

  // Repeats the request named by tag with the arguments saved in the bundle.
  @Override
  public void retryApiCall(Bundle bundle, String tag) {
    // The string switch matches case-sensitively against the tags used by the error handlers, and
    // an unknown tag does nothing. Each retry goes back through the public method, so it shows
    // progress again and can fail into retryOnUnauthorized once more. Missing int keys read as 0
    // and a missing boolean as false.
    switch (tag) {
      case "Attendance_History_API":
        fetchAttendance(bundle.getInt("PARAM_BATCH_ID"),
            bundle.getString("param_date_string"),
            bundle.getInt("PARAM_BATCH_SUBJECT_ID"));
        break;

      case "Mark_Attendance_API":
        String jsonArray = bundle.getString("param_json_array");
        // Parses the JSON text saved by onMarkAttendanceError. A null string yields null values.
        JsonArray values = new Gson().fromJson(jsonArray, JsonArray.class);
        markAttendance(bundle.getInt("PARAM_BATCH_ID"),
            bundle.getString("param_date_string"),
            values,
            bundle.getBoolean("PARAM_SEND_SMS"),
            bundle.getInt("PARAM_BATCH_SUBJECT_ID"),
            bundle.getString("PARAM_TOPIC"));
        break;

      case "Update_Attendance_API":
        // Reuses jsonArray and values declared in the previous case, because all cases share the
        // switch block's scope.
        jsonArray = bundle.getString("param_json_array");
        values = new Gson().fromJson(jsonArray, JsonArray.class);
        updateAttendance(bundle.getInt("PARAM_BATCH_ID"),
            bundle.getString("param_date_string"),
            values,
            bundle.getBoolean("PARAM_SEND_SMS"),
            bundle.getInt("PARAM_BATCH_SUBJECT_ID"));
        break;

      case "MARK_TOPIC_API":
        addTopic(bundle.getInt("PARAM_BATCH_ID"),
            bundle.getString("param_date_string"),
            bundle.getString("PARAM_TOPIC"),
            bundle.getInt("PARAM_BATCH_SUBJECT_ID"));
        break;

      case "UPDATE_TOPIC_API":
        updateTopic(bundle.getInt("PARAM_BATCH_ID"),
            bundle.getString("param_date_string"),
            bundle.getString("PARAM_TOPIC"),
            bundle.getInt("PARAM_BATCH_SUBJECT_ID"));
        break;
    }
  }
}
