/*
 * Builds the register request from the form, leaving out optional fields that are empty, and sends
 * it through the data manager's verifyOtp on the io scheduler. The reply comes back on the ui
 * scheduler. A parsed login is saved through BasePresenter and the view goes home; an invalid OTP
 * sends the view back to OTP entry; other failures go to handleApiError. Loading is shown before
 * the call and hidden in both callbacks.
 */
package co.valmera.app.ui.common.signup;

import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.StringUtils;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The register call with the verified OTP (as SignUpViewModel makes it for SignUpActivityV2), with
 * the uploaded picture; the login it returns is saved.
 */
public class SignupPresenterImpl<V extends SignupView> extends BasePresenter<V> implements SignupPresenter<V> {

    @Inject
    public SignupPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                               CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean isValidEmail(String email) {
        return StringUtils.isValidEmail(email);
    }

    @Override
    public void signupUser(int logInType, int userType, String name, String countryExt, String mobile, String email,
                           String otp, String imageUrl, long sessionId) {
        JsonObject contact = new JsonObject();
        contact.addProperty("countryExt", countryExt);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out;
        // countryExt is always sent.
        if (!TextUtils.isEmpty(mobile)) contact.addProperty("mobile", mobile);
        if (!TextUtils.isEmpty(email)) contact.addProperty("email", email);
        JsonObject request = new JsonObject();
        request.addProperty("type", userType);
        request.addProperty("name", name);
        request.add("contact", contact);
        request.addProperty("otp", otp);
        request.addProperty("sessionId", sessionId);
        request.addProperty("loginType", logInType);
        if (!TextUtils.isEmpty(imageUrl)) request.addProperty("imageUrl", imageUrl);
        // The view must be attached at this point. The org id comes from a string resource, and
        // Integer.parseInt throws NumberFormatException if it is not a whole number.
        request.addProperty("orgId", Integer.parseInt(getMvpView().getAppContext().getString(R.string.valmera_org_id)));
        if (getDataManager().getGuestToken() != null) request.addProperty("guestToken", getDataManager().getGuestToken());

        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().verifyOtp(request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // A reply that arrives after the view has detached is dropped whole: loading
                    // is not hidden and no login is saved.
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(response);
                    if (details == null) {
                        getMvpView().onError("Error signing up !!");
                        return;
                    }
                    // The login is saved before navigateToHome, so the home screen finds it.
                    saveLoginSession(details);
                    saveUserDetails(details);
                    getMvpView().navigateToHome();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    // Throwables of any other type reach handleApiError as null.
                    RetrofitException error = throwable instanceof RetrofitException ? (RetrofitException) throwable : null;
                    if (error != null && error.isInvalidOtp()) {
                        getMvpView().startOtpActivity();
                    } else {
                        handleApiError(error, null, null);
                    }
                }));
    }

    @Override
    public boolean shouldCheckUser() {
        // Delegates to BasePresenter's isParent.
        return isParent();
    }
}
