/*
 * Drives the create and edit event screen: it loads offline-course batches for selection, builds
 * JSON requests to create or update a timetable event, and sends results back to the view. Each
 * network call runs on the io scheduler, delivers on the ui scheduler and is added to the shared
 * CompositeDisposable. Every success or error callback first checks that the view is still
 * attached, then hides the loading indicator. On failure, the call's arguments are packed into a
 * Bundle with an API name and passed to retryOnUnauthorized. retryApiCall later reads the same
 * keys back and repeats the matching call.
 */
package co.valmera.app.ui.tutor.home.timetable.create;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.ShareUtils;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class CreateEventPresenter<V extends CreateEventView> extends BasePresenter<V> implements CreateEventMvpPresenter<V> {


    @Inject
    public CreateEventPresenter(DataManager dataManager, SchedulerProvider sp,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, sp, compositeDisposable);

    }

    @Override
    public void loadBatches() {
        getView().showLoading();
        // Fetches batches with the stored access token, a null second argument and the offline
        // course type value, and sends the result to onBatchesLoaded or onBatchesError.
        getCompositeDisposable().add(getDataManager().getBatchesList(getDataManager().getAccessToken(), null, ShareUtils.CourseType.OFFLINE.getValue())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(data -> onBatchesLoaded(data),
                        error -> onBatchesError(error)
                ));
    }

    private void onBatchesLoaded(BatchBaseListModel data) throws Exception {
        // A response can arrive after the view has detached, so each callback returns early rather
        // than touching a view that is gone.
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showBatches(data.getData());
    }

    private void onBatchesError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // The Bundle is null because loadBatches takes no arguments, and retryApiCall's
        // "Batch_List_API" case reads none.
        retryOnUnauthorized((RetrofitException) error,null,"Batch_List_API");
    }

    @Override
    public void createEvent(final String eventName, final ArrayList<BatchBaseModel> batchCodes, final String dateTime, final boolean sendSms) {

        // A null request means no batch in the list is selected. In that case no call is made and
        // no loading is shown; the view shows a selection error instead.
        JsonObject requestObject = buildCreateRequest(eventName, batchCodes, dateTime, sendSms);

        if (requestObject != null) {

            getView().showLoading();
            getCompositeDisposable().add(getDataManager().createTimetableEvent(getDataManager().getAccessToken(), requestObject)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(baseResponseModel -> onEventCreated(sendSms, batchCodes, baseResponseModel),
                            error -> onCreateEventError(eventName,dateTime,sendSms,batchCodes,error)
                    ));

        } else {
            getView().showBatchSelectionError();
        }

    }

    private void onEventCreated(boolean sendSms, ArrayList batchCodes, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // The second flag is true when the list passed in has any entries, whether or not they are
        // selected.
        getView().showEventCreated(sendSms, batchCodes.size() > 0);
        // The screen closes after a create, while onEventUpdated leaves it open after an update.
        getView().closeScreen();
    }

    private void onCreateEventError(String eventName,String dateTime,boolean sendSms,ArrayList<BatchBaseModel> batchCodes,Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // These keys, with their mixed case, must match the ones retryApiCall reads in its
        // "Create_Event_API" case. The whole batch list, with its selection flags, is stored so
        // that a retry rebuilds the same request.
        Bundle bundle = new Bundle();
        bundle.putString("param_event_name",eventName);
        bundle.putString("param_date_time",dateTime);
        bundle.putBoolean("PARAM_SEND_SMS",sendSms);
        bundle.putParcelableArrayList("param_batch_code",batchCodes);
        retryOnUnauthorized((RetrofitException) error,bundle,"Create_Event_API");
    }

    @Override
    public void updateEvent(int eventId, String startTime, String name, boolean sendSMS) {

        getView().showLoading();
        // There is no validation step here; the update body always carries id, name, startTime and
        // sendSMS.
        getCompositeDisposable().add(getDataManager().updateTimetableEvent(getDataManager().getAccessToken(), buildUpdateRequest(eventId, name, startTime, sendSMS))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response ->  onEventUpdated(response),
                        error -> onUpdateEventError(eventId,startTime,name,sendSMS,error)
                ));

    }

    private void onEventUpdated(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showEventUpdated();
    }

    private void onUpdateEventError(int eventId,String startTime,String name,boolean isSendSMS,Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // Keys must match retryApiCall's "UPDATE_EVENT_API" case. No batch list is stored because
        // updates send no batches.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_EVENT_ID",eventId);
        bundle.putString("param_date_time",startTime);
        bundle.putString("param_event_name",name);
        bundle.putBoolean("PARAM_SEND_SMS",isSendSMS);
        retryOnUnauthorized((RetrofitException) error,bundle,"UPDATE_EVENT_API");
    }

    /**
     * Builds the create body. For example, with B1 and B3 selected out of three batches it gives
     * {"name":eventName,"sendSMS":1,"batchCode":["B1","B3"],"startTime":dateTime}. Only selected
     * entries add codes, in list order.
     */
    private JsonObject buildCreateRequest(String eventName, ArrayList<BatchBaseModel> batchCodes, String dateTime, boolean sendSms) {
        JsonObject request = new JsonObject();
        request.addProperty("name", eventName);
        // sendSMS is sent as the number 1 or 0, not as a JSON boolean, in both the create and the
        // update body.
        request.addProperty("sendSMS", sendSms ? 1 : 0);
        JsonArray batches = new JsonArray();
        String batchCode;
        for (BatchBaseModel batchBaseModel : batchCodes) {
            if (batchBaseModel.isSelected()) {
                batchCode = batchBaseModel.getBatchCode();
                batches.add(batchCode);
            }
        }
        request.add("batchCode", batches);
        request.addProperty("startTime", dateTime);
        // no batch selected: nothing to send
        if (batches.size() == 0) {
            return null;
        }
        return request;
    }

    private JsonObject buildUpdateRequest(int eventId, String name, String startTime, boolean sendSms) {

        JsonObject requestObj = new JsonObject();
        requestObj.addProperty("id", eventId);
        requestObj.addProperty("name", name);
        requestObj.addProperty("startTime", startTime);
        requestObj.addProperty("sendSMS", sendSms ? 1 : 0);

        return requestObj;
    }

    @Override
    public boolean isDateTimeInPast(Calendar selectedDateTime, int hourOfDay, int minute) {

        // Starts from the current instant, so seconds and milliseconds keep their values from the
        // call time. Only year, month, day, hour and minute come from the arguments. Example: a
        // selected date of 5 March with 09:15, checked at 10:00 on 5 March, returns true.
        Calendar enteredDateTime = Calendar.getInstance();
        enteredDateTime.set(Calendar.YEAR, selectedDateTime.get(Calendar.YEAR));
        enteredDateTime.set(Calendar.MONTH, selectedDateTime.get(Calendar.MONTH));
        enteredDateTime.set(Calendar.DAY_OF_MONTH, selectedDateTime.get(Calendar.DAY_OF_MONTH));
        enteredDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        enteredDateTime.set(Calendar.MINUTE, minute);

        Calendar currDateTime = Calendar.getInstance();

        return enteredDateTime.getTime().before(currDateTime.getTime());
    }

    @Override
    public String getSelectedBatchNames(ArrayList<BatchBaseModel> batchCodes) {
        // Joins the names of selected batches, each followed by ", ", then drops the last two
        // characters; selected A and C give "A, C". At least one batch must be selected, since
        // with none the builder is empty and the end index becomes -2.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < batchCodes.size(); i++) {
            if (batchCodes.get(i).isSelected()) {
                builder.append(batchCodes.get(i).getName());
                builder.append(", ");
            }
        }
        return builder.substring(0, builder.length() - 2);
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiName) {
        // An API name that matches no case does nothing.
        switch (apiName) {
            case "Batch_List_API":
                loadBatches();
                break;
            case "Create_Event_API":
                // The restored batch list goes back through buildCreateRequest, so the selection
                // check runs again on retry.
                createEvent(bundle.getString("param_event_name"),bundle.getParcelableArrayList("param_batch_code"),bundle.getString("param_date_time"),
                        bundle.getBoolean("PARAM_SEND_SMS"));
                break;
            case "UPDATE_EVENT_API":
                updateEvent(bundle.getInt("PARAM_EVENT_ID"),bundle.getString("param_date_time"),bundle.getString("param_event_name"),bundle.getBoolean("PARAM_SEND_SMS"));
                break;
        }
    }

}
