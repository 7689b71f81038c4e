/*
 * Saves an edited enquiry. It sends a JSON body built from the enquiry's fields, together with the
 * access token and the enquiry id, through DataManager.editEnquiry. The request runs on the io
 * scheduler, its result is delivered on the ui scheduler, and the subscription is held in the
 * shared CompositeDisposable. On success the view hides its progress, shows a toast and receives
 * the enquiry. On failure the enquiry and caretaker id are packed into a Bundle and passed to
 * handleApiError under the tag "Edit_Enquiry_API", and retryApiCall rebuilds the same call from
 * that Bundle.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditEnquiryPresenter<V extends EditEnquiryMvpView> extends BasePresenter<V>
        implements EditEnquiryMvpPresenter<V> {

    @Inject
    public EditEnquiryPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void updateEnquiry(Enquiry enquiry, int caretakerTutorId) {
        // The view must be attached when this is called, because getView() is used before any
        // check.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .editEnquiry(getDataManager().getAccessToken(),
                        enquiry.getId(),
                        buildRequestBody(enquiry), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onUpdateSuccess(enquiry, baseResponseModel),
                        throwable -> onUpdateError(enquiry, caretakerTutorId, throwable)));
    }

    private void onUpdateSuccess(Enquiry enquiry, BaseResponseModel baseResponseModel) throws Exception {
        // The response may arrive after the screen has detached, so callbacks do nothing then.
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showToast("Enquiry Edited successfully !!");
        // The view receives the enquiry that was sent, not data from the response.
        getView().onEditSuccess(enquiry);
    }

    private void onUpdateError(Enquiry enquiry, int caretakerTutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        Bundle bundle = new Bundle();
        // These bundle keys must match those read in retryApiCall, or a retry would fail to
        // rebuild the request.
        bundle.putParcelable("param_enquiry", enquiry);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerTutorId);
        handleApiError((RetrofitException) throwable, bundle, "Edit_Enquiry_API");
    }

    private JsonObject buildRequestBody(Enquiry enquiry) {
        // Holds nine fields; the id and the caretaker id are not part of it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", enquiry.getName());
        jsonObject.addProperty("mobile", enquiry.getMobile());
        jsonObject.addProperty("subject", enquiry.getSubject());
        jsonObject.addProperty("status", enquiry.getStatus());
        jsonObject.addProperty("assignedLead", enquiry.getAssignedLead());
        jsonObject.addProperty("source", enquiry.getSource());
        jsonObject.addProperty("notes", enquiry.getNotes());
        jsonObject.addProperty("createdAt", enquiry.getCreatedAt());
        jsonObject.addProperty("sendSMS", enquiry.getSendSms());
        return jsonObject;
    }

    @Override
    public int getCaretakerTutorId() {
        // Returns the tutor id only for the tutor role; every other role gets -1.
        return getDataManager().getUserType() == AppHelper.UserRole.TUTOR.getValue() ? getDataManager().getTutorId() : -1;
    }

    @Override
    public void retryApiCall(Bundle extras, String apiTag) {
        // Only the edit call's tag is retried; any other tag is ignored.
        if (apiTag.equals("Edit_Enquiry_API")) {
            updateEnquiry(extras.getParcelable("param_enquiry"), extras.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
        }
    }
}
