package co.valmera.app.ui.common.profile;

import android.os.Bundle;
import android.widget.EditText;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.payments.TutorBankDetailsModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter for the profile screen; reads cached user fields from the data manager and sends
 * bank-detail and profile-update requests, reporting results to the attached view.
 */
public class ProfilePresenter<V extends ProfileMvpView> extends BasePresenter<V> implements ProfileMvpPresenter<V> {

    @Inject
    public ProfilePresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getUserImageUrl() {
        return getDataManager().getUserImageUrl();
    }

    @Override
    public String getUserName() {
        return getDataManager().getUserName();
    }

    @Override
    public String getUserMobile() {
        return getDataManager().getUserMobile();
    }

    @Override
    public String getUserEmail() {
        return getDataManager().getUserEmail();
    }

    @Override
    public String getUserBio() {
        return getDataManager().getUserBio();
    }

    @Override
    public void fetchTutorBankDetails() {
        // Progress is shown before subscribing; both the success and error handlers hide it again,
        // but only while the view is still attached.
        getView().showProgress();

        // Adding the subscription to the composite disposable lets it be cleared with the
        // presenter instead of outliving the screen.
        getCompositeDisposable().add(getDataManager()
                .getTutorBankDetails(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::showBankDetails,
                        this::handleBankDetailsError));
    }

    private void showBankDetails(TutorBankDetailsModel model) throws Exception {
        // The response can arrive after the view detached; touching getView() then would act on a
        // gone screen.
        if(!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showBankDetails(model.getTutorBankDetails());
    }

    private void handleBankDetailsError(Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // The tag must match the one checked in retryApiCall, or a retry after this error does
        // nothing.
        handleApiError((RetrofitException) throwable, null, "TUTOR_BANK_DETAILS_API");
    }

    @Override
    public void updateProfile(final String name, final String bio, final String imageUrl,
                              String beneficiaryName, String accountNo, String ifscCode) {
        // Request values are captured now so the success handler saves exactly what was sent, not
        // later edits in the form.
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .updateProfile(getDataManager().getAccessToken(), buildUpdateRequest(name, bio, imageUrl, beneficiaryName, accountNo, ifscCode))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onProfileUpdated(name, bio, imageUrl, baseResponseModel), throwable -> onUpdateProfileError(name, bio, imageUrl,
                        beneficiaryName, accountNo, ifscCode, throwable)));
    }

    private void onProfileUpdated(String name, String bio, String imageUrl, BaseResponseModel baseResponseModel) throws Exception {
        if(!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Profile Updated Successfully");
        // Called before the local save, so the view reacts to the session step while the cache
        // still holds the old name, bio and image.
        getView().onSessionExpired();
        saveProfileLocally(name, bio, imageUrl);
        getView().onProfileUpdateSuccess();
    }

    private void onUpdateProfileError(String name, String bio, String imageUrl, String beneficiaryName,
                                      String accountNo, String ifscCode, Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // Request values are kept so the call can be retried
        Bundle params = new Bundle();
        params.putString("PARAM_NAME", name);
        params.putString("PARAM_BIO", bio);
        params.putString("PARAM_DP_URL", imageUrl);
        params.putString("PARAM_BENEFICIARY_NAME", beneficiaryName);
        params.putString("PARAM_ACCOUNT_NO", accountNo);
        params.putString("PARAM_IFSC_CODE", ifscCode);
        // The bundle keys and the tag here must match those read back in retryApiCall.
        handleApiError((RetrofitException) throwable, params, "UPDATE_PROFILE_API");
    }

    @Override
    public boolean validateNotEmpty(EditText editText) {
        // Whitespace-only input counts as empty, e.g. "   " trims to "" and fails.
        if(editText.getText().toString().trim().isEmpty()) {
            editText.setError(getView().getBaseActivity().getString(R.string.err_msg_empty));
            return false;
        }

        return  true;
    }

    @Override
    public void retryApiCall(Bundle params, String apiTag) {
        // Unknown tags are ignored; for the update tag, params must be the bundle built in
        // onUpdateProfileError.
        if(apiTag.equals("TUTOR_BANK_DETAILS_API")) {
            fetchTutorBankDetails();
        } else if(apiTag.equals("UPDATE_PROFILE_API")) {
            updateProfile(params.getString("PARAM_NAME"), params.getString("PARAM_BIO"),
                    params.getString("PARAM_DP_URL"), params.getString("PARAM_BENEFICIARY_NAME"),
                    params.getString("PARAM_ACCOUNT_NO"), params.getString("PARAM_IFSC_CODE"));
        }
    }

    /**
     * Name is always overwritten; a blank bio or a null image path leaves the stored value
     * unchanged. A null bio would throw here.
     */
    private void saveProfileLocally(final String name,
                                    final String bio,
                                    final String profilePath) {
        getDataManager().setUserName(name);
        if(!bio.trim().isEmpty()) {
            getDataManager().setUserBio(bio);
        }
        if(profilePath != null) {
            getDataManager().setUserImageUrl(profilePath);
        }
    }

    private JsonObject buildUpdateRequest(String name, String bio, String profilePath,
                                          String beneficiaryName, String accountNo, String ifscCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("bio", bio);
        // A null path leaves "imageUrl" out of the request rather than sending a JSON null.
        if(profilePath != null) {
            jsonObject.addProperty("imageUrl", profilePath);
        }

        // Bank fields are sent only when tax is enabled, and then none of the three may be null,
        // since each is trimmed.
        if(isTaxEnabled()) {
            JsonObject bankInfoJson = new JsonObject();
            if(!beneficiaryName.trim().isEmpty()) {
                bankInfoJson.addProperty("beneficiaryName", beneficiaryName);
            }
            if(!accountNo.trim().isEmpty()) {
                bankInfoJson.addProperty("accountNumber", accountNo);
            }
            if(!ifscCode.trim().isEmpty()) {
                bankInfoJson.addProperty("ifscCode", ifscCode);
            }
            // An all-blank bank form sends no "bankDetails" object at all, e.g. three "" inputs
            // give just name and bio.
            if(bankInfoJson.size() > 0) {
                jsonObject.add("bankDetails", bankInfoJson);
            }
        }

        return jsonObject;
    }
}
