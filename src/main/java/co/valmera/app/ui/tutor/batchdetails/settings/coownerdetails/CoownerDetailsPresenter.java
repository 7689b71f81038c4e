/*
 * Sends requests to add or remove batch co-owners, caretakers and enquiry caretakers, and to add
 * an assignee, then tells the view how each one ended. Each public action shows loading and reads
 * the access token. Where a body is needed it builds one as JSON, runs the call on the io
 * scheduler and handles the result on the ui scheduler, keeping the subscription in the shared
 * CompositeDisposable. Each success handler hides loading and calls the matching view callback.
 * Each error handler packs the call's arguments into a Bundle under a tag and passes both to
 * retryOnUnauthorized, and retryApiCall uses that tag and Bundle to issue the same public call
 * again.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import android.os.Bundle;

import co.valmera.app.data.model.base.AddCoownerResponseV2;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

public class CoownerDetailsPresenter<V extends CoownerDetailsMvpView> extends BasePresenter<V> implements CownerDetailsPresenter<V> {

    /**
     * Dependencies come in through injection; CoownerDetailsPresenterFactory.newInstance also
     * calls this constructor directly.
     */
    @Inject
    public CoownerDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void addCoOwner(String courseCode, String name, String phone) {
        // Loading is shown before subscribing so the indicator is up while the request is in
        // flight; the success and error handlers below are the ones that hide it.
        getView().showLoading();
        // The access token is read on every call, so a replay through retryApiCall uses whatever
        // token the data manager holds at that time. The body is built here, reading the view's
        // country code at the moment the request is issued.
        getCompositeDisposable().add(getDataManager().addCoowner(getDataManager().getAccessToken(),
                courseCode, buildAddCoownerBody(name, phone))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAddCoownerSuccess(response), throwable -> onAddCoownerError(courseCode, name, phone, throwable)));
    }

    /**
     * Runs on the ui scheduler. It returns early if the view has detached in the meantime, so no
     * callback is made on a screen that is gone.
     */
    private void onAddCoownerSuccess(AddCoownerResponseV2 response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // showAddedCoowner is called only when the response carries the NameId of the co-owner
        // just added; onCoownerAddFinished is called in both cases.
        NameId nameId = response.getData().getCoownersDataAddedNow();
        if (nameId != null)
            getView().showAddedCoowner(nameId);
        getView().onCoownerAddFinished();
    }

    /**
     * Stores courseCode, name and phone under the keys that retryApiCall reads for the
     * Add_Cowner_API tag, so the identical request can be rebuilt.
     */
    private void onAddCoownerError(String courseCode, String name, String phone, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", courseCode);
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", phone);
        // The tag string must match a case in retryApiCall exactly; otherwise a replay sends
        // nothing.
        retryOnUnauthorized((RetrofitException) throwable, bundle, "Add_Cowner_API");
    }

    /**
     * Follows the same flow as addCoOwner but has no course code: the assignee request carries
     * only the token and a body with a nested contact.
     */
    @Override
    public void submitAssignee(String name, String phone) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().addAssignee(getDataManager().getAccessToken(),
                buildAssignCoownerBody(name, phone))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAssignCoownerSuccess(response), throwable -> onAssignCoownerError(name, phone, throwable)));
    }

    private void onAssignCoownerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onAssignCoownerSuccess();
    }

    private void onAssignCoownerError(String name, String phone, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", phone);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "Add_Assign_API");
    }

    /**
     * Flat shape {name, mobile, countryCode}. Unlike the assign and caretaker bodies, mobile and
     * countryCode sit at the top level rather than under contact.
     */
    private JsonObject buildAddCoownerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("mobile", mobile);
        body.addProperty("countryCode", getView().getCountryCode());
        return body;
    }

    /**
     * Nested shape {contact: {mobile, countryCode}, name}, with the contact object added before
     * name.
     */
    private JsonObject buildAssignCoownerBody(String name, String mobile) {
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getView().getCountryCode());
        JsonObject body = new JsonObject();
        body.add("contact", contact);
        body.addProperty("name", name);
        return body;
    }

    /**
     * Sends the batch id as a separate argument and the co-owner id inside the body. This is the
     * only action whose success also asks the view to reload its co-owner list.
     */
    @Override
    public void removeCoOwner(int batchId, int coownerId) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().deleteCoowner(getDataManager().getAccessToken(),
                batchId, buildDeleteCoownerBody(coownerId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDeleteCoownerSuccess(response), throwable -> onDeleteCoownerError(batchId, coownerId, throwable)));
    }

    private void onDeleteCoownerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // onCoownerDeleted runs before refreshCoownerList, so the view handles the removal before
        // it reloads.
        getView().onCoownerDeleted();
        getView().refreshCoownerList();
    }

    /**
     * Both ids are stored as ints and read back with getInt, which returns 0 for a key that is
     * absent.
     */
    private void onDeleteCoownerError(int batchId, int coownerId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("param_batch_id", batchId);
        bundle.putInt("param_cowner_id", coownerId);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "Delete_Cowner_API");
    }

    /**
     * Adds a caretaker from name and mobile alone; the request has no batch or course argument.
     */
    @Override
    public void submitCaretaker(String name, String mobile) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().addCaretaker(getDataManager().getAccessToken(), buildCaretakerBody(name, mobile))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAddCaretakerSuccess(response), throwable -> onAddCaretakerError(name, mobile, throwable)));
    }

    private void onAddCaretakerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onCaretakerAdded();
    }

    private void onAddCaretakerError(String name, String mobile, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_ADD_CARETAKER");
    }

    /**
     * Sends the id directly as a call argument with no JSON body. On failure the id is stored
     * under param_cowner_id with the API_DELETE_CARETAKER tag.
     */
    @Override
    public void removePaymentCaretaker(int coownerId) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().deleteCaretaker(getDataManager().getAccessToken(), coownerId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDeleteCaretakerSuccess(response), throwable -> onDeleteCaretakerError(coownerId, throwable)));
    }

    private void onDeleteCaretakerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onCaretakerDeleted();
    }

    private void onDeleteCaretakerError(int coownerId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("param_cowner_id", coownerId);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_DELETE_CARETAKER");
    }

    /**
     * Same flow as submitCaretaker, but it calls addEnquiryCaretaker and reports through
     * onEnquiryCaretakerAdded.
     */
    @Override
    public void submitEnquiryCaretaker(String name, String mobile) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().addEnquiryCaretaker(getDataManager().getAccessToken(), buildEnquiryCaretakerBody(name, mobile))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAddEnquiryCaretakerSuccess(response), throwable -> onAddEnquiryCaretakerError(name, mobile, throwable)));
    }

    private void onAddEnquiryCaretakerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onEnquiryCaretakerAdded();
    }

    private void onAddEnquiryCaretakerError(String name, String mobile, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_ADD_ENQUIRY_CARETAKER");
    }

    /**
     * Counterpart of removePaymentCaretaker for enquiry caretakers. It shares the param_cowner_id
     * key but uses its own retry tag, so a replay repeats the right delete.
     */
    @Override
    public void removeEnquiryCaretaker(int coownerId) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().deleteEnquiryCaretaker(getDataManager().getAccessToken(), coownerId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDeleteEnquiryCaretakerSuccess(response), throwable -> onDeleteEnquiryCaretakerError(coownerId, throwable)));
    }

    private void onDeleteEnquiryCaretakerSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onEnquiryCaretakerDeleted();
    }

    private void onDeleteEnquiryCaretakerError(int coownerId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("param_cowner_id", coownerId);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_DELETE_ENQUIRY_CARETAKER");
    }

    /**
     * Builds {name, contact: {mobile, countryCode}}; buildEnquiryCaretakerBody produces the same
     * structure.
     */
    private JsonObject buildCaretakerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getView().getCountryCode());
        body.add("contact", contact);
        return body;
    }

    private JsonObject buildEnquiryCaretakerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getView().getCountryCode());
        body.add("contact", contact);
        return body;
    }

    /**
     * Only the co-owner id goes in the body; removeCoOwner passes the batch id to deleteCoowner
     * separately.
     */
    private JsonObject buildDeleteCoownerBody(int coownerId) {
        JsonObject body = new JsonObject();
        body.addProperty("coownerId", coownerId);
        return body;
    }

    // Re-runs the call identified by the tag with the parameters saved when it failed
    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Each case reads back exactly the keys its error handler stored, and a tag with no case
        // leads to no call. Every replay goes through the public method again, so loading is shown
        // again, the token is read again and any body is rebuilt with the current country code.
        switch (tag) {
            case "Add_Cowner_API":
                // For example, if addCoOwner("B1", "N", "M") fails, the bundle holds
                // param_batch_code=B1, param_name=N and param_mobile=M, and this line calls
                // addCoOwner("B1", "N", "M") again.
                addCoOwner(bundle.getString("param_batch_code"), bundle.getString("param_name"), bundle.getString("param_mobile"));
                break;
            case "Delete_Cowner_API":
                removeCoOwner(bundle.getInt("param_batch_id"), bundle.getInt("param_cowner_id"));
                break;
            case "API_ADD_CARETAKER":
                submitCaretaker(bundle.getString("param_name"), bundle.getString("param_mobile"));
                break;
            case "API_DELETE_CARETAKER":
                removePaymentCaretaker(bundle.getInt("param_cowner_id"));
                break;
            case "API_ADD_ENQUIRY_CARETAKER":
                submitEnquiryCaretaker(bundle.getString("param_name"), bundle.getString("param_mobile"));
                break;
            case "API_DELETE_ENQUIRY_CARETAKER":
                removeEnquiryCaretaker(bundle.getInt("param_cowner_id"));
                break;
            case "Add_Assign_API":
                submitAssignee(bundle.getString("param_name"), bundle.getString("param_mobile"));
                break;
        }
    }
}
