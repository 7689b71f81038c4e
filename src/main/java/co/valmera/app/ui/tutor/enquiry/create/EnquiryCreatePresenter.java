/*
 * Runs the network calls behind the enquiry screens and reports back through EnquiryCreateView.
 * Each public call shows progress, runs its request on the io scheduler, observes it on the ui
 * scheduler and adds the subscription to the shared CompositeDisposable. Success handlers hide
 * progress and then finish or update the view. Error handlers pack the call's arguments into a
 * Bundle with an API identifier for handleApiError, and retryApiCall uses the same identifier and
 * keys to replay the call. Every handler returns early if the view has detached.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.model.enquiry.GetTutorResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EnquiryCreatePresenter<V extends EnquiryCreateView> extends BasePresenter<V> implements EnquiryCreateMvpPresenter<V> {

    @Inject
    public EnquiryCreatePresenter(DataManager dataManager,
                               SchedulerProvider schedulerProvider,
                               CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void addEnquiry(Enquiry enquiryData, int caretakerTutorId) {
        getView().showProgress();
        // The ternary yields an Integer, so a real id such as 57 is boxed and sent as is, while -1
        // becomes null.
        getCompositeDisposable().add(
                getDataManager().addEnquiry(getDataManager().getAuthToken(), buildEnquiryJson(enquiryData),caretakerTutorId == -1 ? null : caretakerTutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onEnquiryAddSuccess(baseResponseModel),
                                throwable -> onAddEnquiryError(enquiryData, caretakerTutorId, throwable))
        );
    }

    private void onEnquiryAddSuccess(BaseResponseModel baseResponseModel) throws Exception {
        // The response can arrive after onDetach; returning here leaves a destroyed screen
        // untouched.
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Enquiry Added successfully !!");
        // In AddEnquiryActivity this callback records the enquiry-added analytics, so it runs
        // before the screen finishes.
        getView().onSessionExpired();
        getView().finishWithResult();
    }

    private void onAddEnquiryError(Enquiry enquiry, int caretakerTutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_enquiry", enquiry);
        // The id is stored unchanged, including -1, so a retry rebuilds the same request.
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutorId);
        // The identifier must match a branch in retryApiCall for a retry to replay this call.
        handleApiError((RetrofitException) throwable, bundle, "Add_Enquiry_API");
    }

    @Override
    public void assignEnquiries(JsonObject jsonObject) {
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().assignEnquiries(getDataManager().getAuthToken(), jsonObject)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onAssignSuccess(baseResponseModel),
                                throwable -> onAssignError(jsonObject, throwable))
        );
    }

    private void onAssignSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Enquiries Assigned Successfully !!");
        getView().finishWithResult();
    }

    private void onAssignError(JsonObject jsonObject, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        // The body is stored as a string, and retryApiCall parses it back into a JsonObject.
        bundle.putString("param_enquiry", jsonObject.toString());
        handleApiError((RetrofitException) throwable, bundle, "Assign_Multi_Enquiry_API");
    }

    private JsonObject buildEnquiryJson(Enquiry enquiryData) {
        // Copies eleven enquiry fields into the request body; the keys followUpType and followUpAt
        // take the most recent follow-up values.
        JsonObject enquiryJson = new JsonObject();
        enquiryJson.addProperty("name", enquiryData.getName());
        enquiryJson.addProperty("mobile", enquiryData.getMobile());
        enquiryJson.addProperty("subject", enquiryData.getSubject());
        enquiryJson.addProperty("source", enquiryData.getSource());
        enquiryJson.addProperty("status", enquiryData.getStatus());
        enquiryJson.addProperty("assignedLead", enquiryData.getAssignedLead());
        enquiryJson.addProperty("notes", enquiryData.getNotes());
        enquiryJson.addProperty("followUpType", enquiryData.getRecentFollowUpType());
        enquiryJson.addProperty("followUpAt", enquiryData.getRecentFollowUpTime());
        enquiryJson.addProperty("createdAt", enquiryData.getCreatedAt());
        enquiryJson.addProperty("sendSMS", enquiryData.getSendSms());

        return enquiryJson;
    }

    @Override
    public int getCaretakerTutorId() {
        // Only a tutor gets their own id, and every other role yields -1. Example: a tutor with id
        // 57 gets 57, so if the stored caretaker id is also 57, the add call sends no caretaker.
        if (getDataManager().getUserType() == AppHelper.UserRole.TUTOR.getValue()) {
            return getDataManager().getTutorId();
        }
        return -1;
    }

    @Override
    public void loadTutors() {
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().getTutors(getDataManager().getAuthToken())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(getTutorResponse -> onTutorsLoaded(getTutorResponse),
                                throwable -> onLoadTutorsError(throwable))
        );
    }

    private void onTutorsLoaded(GetTutorResponse loadTutorsResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // A null list leaves the view's current items in place, although progress is still hidden.
        if (loadTutorsResponse.getData().getList() != null) {
            getView().showLeads(loadTutorsResponse.getData().getList());
        }

    }

    private void onLoadTutorsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // Loading takes no arguments, so the retry bundle stays empty.
        Bundle bundle = new Bundle();
        handleApiError((RetrofitException) throwable, bundle, "Get_Tutors_API");
    }

    @Override
    public void retryApiCall(Bundle bundle, String identifier) {
        if (identifier.equals("Add_Enquiry_API")) {
            addEnquiry(bundle.getParcelable("param_enquiry"),
                    bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
        } else if (identifier.equals("Get_Tutors_API")) {
            loadTutors();
        } else if (identifier.equals("Assign_Multi_Enquiry_API")) {
            assignEnquiries((JsonObject) new JsonParser().parse(bundle.getString("param_enquiry", "")));
        }
    }
}
