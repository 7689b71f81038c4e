/*
 * Sends the sign-up request, built from the form and the verified OTP, and publishes the outcome
 * through signUpLiveData as a Resource: first loading, then success with the next screen, or
 * error. When a login is parsed, the session and user details are saved before OPEN_HOME is set.
 * An invalid-OTP failure is reported as success with OPEN_OTP, so the screen goes back to
 * verification instead of showing an error. The request runs on the io scheduler and its callbacks
 * on the ui one, held in compositeDisposable until onCleared.
 */
package co.valmera.app.ui.common.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The view model of SignUpActivityV2: signs the user up with the verified OTP (the register call
 * that LoginBottomSheetViewModel makes for a known user) and saves the login as the OTP login does.
 */
class SignUpViewModel @Inject constructor(
    val baseViewModel: BaseViewModel,
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
) : ViewModel(), BaseView by baseViewModel {

    private val signUpResult = MutableLiveData<Resource<SignUpResult>>()
    val signUpLiveData: LiveData<Resource<SignUpResult>>
        get() = signUpResult

    /** [emailOrMobile] is the mobile number; [email] goes with it when given. */
    fun signUp(userType: Int, name: String, countryCode: String, emailOrMobile: String, email: String?, otp: String, sessionId: Long) {
        // This is set synchronously, so an observer sees loading before the request starts.
        signUpResult.value = Resource.loading()
        val request = JsonObject().apply {
            addProperty("type", userType)
            addProperty("name", name)
            add("contact", JsonObject().apply {
                addProperty("countryExt", countryCode)
                addProperty("mobile", emailOrMobile)
                // Unlike the mobile, email is always added; when it is null, Gson stores a JSON
                // null.
                addProperty("email", email)
            })
            addProperty("otp", otp)
            addProperty("sessionId", sessionId)
            addProperty("orgId", baseViewModel.orgId)
            // The guest token is sent only when the data manager has one.
            dataManager.getGuestToken()?.let { addProperty("guestToken", it) }
        }
        compositeDisposable.add(dataManager.verifyOtp(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val loginDetails = UserLoginDetails.parseUserDetailsV2(response)
                if (loginDetails == null) {
                    signUpResult.value = Resource.error(null)
                    baseViewModel.showMessage("Error signing up !!")
                    return@subscribe
                }
                // Both saves happen before OPEN_HOME is set, so whatever the observer opens finds
                // the login already stored.
                baseViewModel.saveLoginSession(loginDetails)
                baseViewModel.saveUserDetails(loginDetails)
                signUpResult.value = Resource.success(SignUpResult.OPEN_HOME)
            }, { throwable ->
                val error = throwable as? RetrofitException
                if (error != null && error.isInvalidOtp) {
                    signUpResult.value = Resource.success(SignUpResult.OPEN_OTP)
                } else {
                    signUpResult.value = Resource.error(null)
                    baseViewModel.handleError(error, null, null)
                }
            }))
    }

    override fun onCleared() {
        // After dispose, a pending request's callbacks no longer run, so nothing is set on a
        // cleared view model.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
