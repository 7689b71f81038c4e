/*
 * Drives the OTP login step for a BaseActivity. onOtpVerify checks its input, calls
 * loginOrRegister and observes the returned LiveData on the activity's lifecycle. A caller that
 * asked for a result gets the OTP and session back through setResult. Otherwise the LoginResult
 * decides the next screen: LoggedIn starts the subscriber service and opens the home screen for
 * the user's role on a cleared task, and SignUpRequired opens sign-up for a result. Errors appear
 * as snackbars, and sendOtp picks call or normal delivery from the isClick flag.
 */
package co.valmera.app.ui.common.loginV2

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.ExceptionWrapperError
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.base.RetrofitWrapperError
import co.valmera.app.ui.base.WrappedError
import co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService
import co.valmera.app.ui.common.signup.SignUpActivityV2
import co.valmera.app.ui.parent.home.ParentHomeActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.utils.DeeplinkRouter

class LoginPresenter(private val activity: BaseActivity, private val viewModel: LoginBottomSheetViewModel) : OtpFragment.OtpActions {
    private fun handleResult(result: LoginResult?) {
        when (result) {
            is LoginResult.LoggedIn -> handleLoggedIn(result)
            is LoginResult.SignUpRequired -> navigateToSignUp(result)
            // The error path passes resource.data here too, and a null result does nothing.
            null -> Unit
        }
    }

    private fun handleLoggedIn(result: LoginResult.LoggedIn) {
        // Navigation happens only if the view model also reports a logged-in user; otherwise the
        // LoggedIn result is ignored.
        if(!viewModel.isLoggedIn()){
            return
        }

        // A failure while storing the access token for DeeplinkRouter is only printed, so
        // navigation still goes ahead.
        try {
            DeeplinkRouter.setHash(result.accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fun startSubscriberService(){
            val intent = Intent(activity, SubscriberUpdateService::class.java)
            intent.putExtra("PARAM_TYPE", 4)
            activity.startService(intent)
        }

        startSubscriberService()

        // A logged-in student gets the student home, a parent the parent home, anyone else the tutor home.
        val intent = if(viewModel.isStudentLoggedIn()){
            Intent(activity, StudentHomeActivity::class.java)
        }else if(viewModel.isParentLoggedIn()){
            Intent(activity, ParentHomeActivity::class.java)
        }else{
            Intent(activity, HomeActivity::class.java)
        }
        // Clearing the task removes the login screens from the back stack, so Back cannot return
        // to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun navigateToSignUp(result: LoginResult.SignUpRequired) {
        val intent = Intent(activity, SignUpActivityV2::class.java)
        with(result.registrationData) {
            intent.putExtra("param_mobile_number_or_email", enteredMobileNumberOrEmail)
            intent.putExtra("param_login_type", logInType)
            intent.putExtra("param_details", user)
            intent.putParcelableArrayListExtra("param_country", countryResponse)
            // The country code is always "IN", whatever country the user picked.
            intent.putExtra("param_country_code", "IN")
            intent.putExtra("param_is_retry_via_call_enabled", isRetryViaCall)
            intent.putExtra("param_is_mobile_verification_required", isMobileVerificationRequired)
            intent.putExtra("param_session_id", sessionId)
            intent.putExtra("param_otp_token", otp)
            intent.putExtra("param_startedby_guest", isStartedByGuest)
            intent.putExtra("param_is_email_required", isEmailRequired)
            intent.putExtra("param_parent_login_available", isParentLogin)
            // The sign-up result comes back to the activity's onActivityResult under request code
            // 1378.
            activity.startActivityForResult(intent, 1378)
        }
    }

    /**
     * WrappedError shows nothing. The other two types show a snackbar only when they carry a
     * non-null message. Any other Error is silently dropped.
     */
    private fun showError(e: Error?) {
        when (e) {
            is WrappedError -> return
            is ExceptionWrapperError -> {
                e.exception?.message?.let {
                    activity.showSnackBar(it)
                }
            }
            is RetrofitWrapperError -> {
                e.retrofitException.errorMessage?.let {
                    activity.showSnackBar(it)
                }
            }
        }
    }

    override fun onOtpVerify(contactNo: String, otp: String?, countryId: Int, sessionId: Long, returnResult: Boolean) {
        activity.hideKeyboard()

        // A zero session or a missing OTP stops here with a message, before any network call.
        if(sessionId == 0L || otp == null){
            activity.showMessage("Error Occurred. Please try again after some time.")
            return
        }

        // Each call registers a new observer tied to the activity's lifecycle.
        this.viewModel.loginOrRegister(contactNo, otp, countryId, sessionId, this.viewModel.getOrgId())
                .observe(activity, Observer { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            activity.hideProgress()
                            // In result mode the OTP and session id are returned with RESULT_OK.
                            // setResult is skipped when the activity is not a
                            // LoginBottomSheetActivity, but the activity still finishes.
                            if(returnResult){
                                val intent = Intent()
                                intent.putExtra("param_otp_token", otp)
                                intent.putExtra("param_session_id", sessionId)
                                (activity as? LoginBottomSheetActivity)?.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            }else{
                                handleResult(resource.data)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            activity.hideProgress()
                            showError(resource.error)
                            // In result mode an error returns RESULT_CANCELED with an empty Intent
                            // and closes the screen.
                            if(returnResult){
                                (activity as? LoginBottomSheetActivity)?.setResult(Activity.RESULT_CANCELED, Intent())
                                activity.finish()
                            }else{
                                handleResult(resource.data)
                            }
                        }
                        ResourceStatus.LOADING -> activity.showProgress()
                        else -> {

                        }
                    }
                })
    }

    /** Sends the OTP to the contact, or, when the user asks for it (isClick), by a call. */
    override fun sendOtp(contactNo: String, countryCode: String?, loginType: Int, userId: Long, isClick: Boolean) {
        if (isClick) {
            // A null country code falls back to "91" in both branches.
            viewModel.sendOtpViaCall(contactNo, countryCode ?: "91", viewModel.getOrgId(), loginType, true)
        } else {
            viewModel.sendOtp(contactNo, countryCode ?: "91", viewModel.getOrgId(), loginType, false)
        }
    }

    companion object {
    }
}
