/*
 * Checks a one-time code sent to a mobile number or email, turns the server's answer into a login
 * result, and publishes it through LiveData. verifyUser sets a loading state, builds the request
 * with buildVerifyRequest and sends it on IO. If the account exists and is signed up, the guest
 * session is ended, then details and tokens are saved and the role-specific save runs. An account
 * that exists but is not signed up, and a new account, both get SignUpRequired, again only after
 * the guest logout succeeds. Failed calls go through onFailure, which treats a 404
 * RetrofitException as a route to sign-up; every state lands in one shared MutableLiveData, and
 * the BaseView members forward to the injected BaseViewModel.
 */
package co.valmera.app.ui.base

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import permission.core.PermissionEntry
import timber.log.Timber

import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.common.loginV2.LoginResult
import co.valmera.app.ui.common.loginV2.RegistrationData
import co.valmera.app.ui.common.utils.isFalse
import co.valmera.app.ui.common.utils.isTrue
import co.valmera.app.ui.common.utils.toException
import co.valmera.app.utils.AppHelper

import com.google.gson.JsonObject

import java.net.HttpURLConnection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BaseView by delegating to base; the explicit overrides further down forward to the
 * same object, so they behave exactly as the delegation would.
 */
class VerifyUserViewModel @Inject constructor(
    private val base: BaseViewModel,
    private val application: Application,
    private val dataManager: DataManager
) : ViewModel(), BaseView by base {
    /**
     * Reported when parseUser returns null; the copy with a trailing period is the one reported
     * when parseUserDetailsV2 returns null.
     */
    private val loginErrorMessage = "Error while logging in, please try again"
    private val loginErrorMessageWithPeriod = "Error while logging in, please try again."
    /**
     * Reported whenever silentLogOutGuest returns false, in any branch of verifyUser.
     */
    private val connectionErrorMessage = "Error connecting, please try again"
    /**
     * Replaces the message of any exception caught in verifyUser, so observers never see the
     * original text.
     */
    private val genericErrorMessage = "Some error occurred, please try again"

    fun getBase(): BaseViewModel = base
    fun getTotalStudents(): String = dataManager.getTotalStudents()

    /**
     * One LiveData shared by every verifyUser call: each call returns this same instance, so a
     * later call's loading and result states replace an earlier call's for all observers.
     */
    private val registrationLiveData = MutableLiveData<Resource<LoginResult>>()

    fun verifyUser(
        enteredMobileNumberOrEmail: String,
        otp: String,
        type: Int,
        sessionId: Long,
        orgId: Int,
        dataProvider: () -> OrgSettingsResponse?
    ): LiveData<Resource<LoginResult>> {
        // setValue must run on the main thread, so verifyUser must be called from it; the loading
        // state is set before the coroutine starts, so observers see it at once.
        registrationLiveData.setValue(Resource.loading(null))
        // Built lazily, on first use after parseUser or in a failure, so dataProvider is read at
        // that moment rather than at call time, once per flag. Example: if dataProvider returns
        // null, all four flags become TriState.NO, while the last argument is always TriState.YES.
        val registrationData = lazy {
            RegistrationData(
                enteredMobileNumberOrEmail,
                otp,
                sessionId,
                dataProvider()?.data?.isEmailRequired ?: AppHelper.TriState.NO.value,
                dataProvider()?.data?.isParentLoginAvailable ?: AppHelper.TriState.NO.value,
                type,
                dataProvider()?.data?.isRetryViaCallEnabled ?: AppHelper.TriState.NO.value,
                dataProvider()?.data?.isMobileVerificationRequired ?: AppHelper.TriState.NO.value,
                AppHelper.TriState.YES.value
            )
        }
        // Runs on IO because execute() below blocks the calling thread; each LiveData update
        // inside switches back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiResponse = dataManager.verifyOtpCall(
                    buildVerifyRequest(
                        enteredMobileNumberOrEmail,
                        otp,
                        type,
                        sessionId,
                        orgId
                    )
                ).execute()

                val response = apiResponse.body()

                // A non-2xx status and an empty body both count as failure; toException turns the
                // response into the exception that onFailure checks for RetrofitException and its
                // error code.
                if (!apiResponse.isSuccessful || response == null) {
                    onFailure(apiResponse.toException(), registrationData.value)
                    Timber.e(apiResponse.toException())
                } else {
                    // parseUser reads the user summary from the raw JSON; without it no branch can
                    // be chosen, so the call ends with the login error.
                    val user = UserLoginDetails.parseUser(response)

                    if (user != null) {
                        registrationData.value.user = user
                    } else {
                        onFailure(Exception(loginErrorMessage), registrationData.value)
                        return@launch
                    }
                    // The country list is optional; when absent, countryResponse keeps the value
                    // RegistrationData gave it.
                    UserLoginDetails.parseCountryList(response)?.let {
                        registrationData.value.countryResponse = it
                    }

                    // exists and signedUp together lead to login; exists with signedUp false, or
                    // exists not true, lead to sign-up.
                    if (user.exists.isTrue()) {
                        if (user.signedUp.isTrue()) {
                            // Existing, signed-up user: log the guest out, then log in
                            val userDetails = UserLoginDetails.parseUserDetailsV2(response)
                                ?: run {
                                    onFailure(Exception(loginErrorMessageWithPeriod), registrationData.value)
                                    return@launch
                                }

                            // The guest session is ended before the new user's details and tokens
                            // are saved; if that logout fails, nothing is saved and a connection
                            // error is reported.
                            val guestLoggedOut = silentLogOutGuest()
                            if (guestLoggedOut) {
                                saveUserDetails(userDetails)
                                saveLoginDetails(userDetails)
                                // The cast follows user.type; a type matching none of the three
                                // roles saves only user details and tokens, yet still reports
                                // LoggedIn.
                                if (userDetails.user.type == AppHelper.UserRole.TUTOR.value) {
                                    loginTutor(userDetails as TutorLoginDetails)
                                } else if (userDetails.user.type == AppHelper.UserRole.STUDENT.value) {
                                    loginStudent(userDetails as StudentLoginDetails)
                                } else if (userDetails.user.type == AppHelper.UserRole.PARENT.value) {
                                    loginParent(userDetails as ParentLoginDetails)
                                }

                                withContext(Dispatchers.Main) {
                                    registrationLiveData.setValue(
                                        Resource.success(
                                            dataManager.getDeviceId()?.let {
                                                LoginResult.LoggedIn(it)
                                            }
                                        ))
                                }
                            } else {
                                onFailure(Exception(connectionErrorMessage), registrationData.value)
                            }
                        } else if (user.signedUp.isFalse()) {
                            // After the guest logout the caller gets SignUpRequired carrying
                            // registrationData, which by now holds the parsed user and any country
                            // list.
                            val guestLoggedOut = silentLogOutGuest()
                            if (guestLoggedOut) {
                                withContext(Dispatchers.Main) {
                                    registrationLiveData.setValue(
                                        Resource.success(
                                            LoginResult.SignUpRequired(
                                                registrationData.value
                                            )
                                        )
                                    )
                                }
                            } else {
                                onFailure(Exception(connectionErrorMessage), registrationData.value)
                            }
                        }
                    } else {
                        // New user: log the guest out and continue to sign up
                        val guestLoggedOut = silentLogOutGuest()
                        if (guestLoggedOut) {
                            withContext(Dispatchers.Main) {
                                registrationLiveData.setValue(
                                    Resource.success(
                                        LoginResult.SignUpRequired(
                                            registrationData.value
                                        )
                                    )
                                )
                            }
                        } else {
                            onFailure(Exception(connectionErrorMessage), registrationData.value)
                        }
                    }
                }
            } catch (e: Exception) {
                // Every exception, including a failed cast, reaches onFailure as the generic
                // message; only Timber.e receives the original.
                Timber.e(e)
                onFailure(Exception(genericErrorMessage), registrationData.value)
            }
        }
        return registrationLiveData
    }

    /**
     * Switches to Main for setValue. Only a RetrofitException carries an HTTP code; any other
     * exception is published as an ExceptionWrapperError with no data and without calling
     * handleError.
     */
    private suspend fun onFailure(e: Exception, data: RegistrationData) {
        withContext(Dispatchers.Main) {
            if (e !is RetrofitException) {
                registrationLiveData.setValue(Resource.error(ExceptionWrapperError(e), null))
                return@withContext
            }
            when (e.errorCode) {
                // A 404 is treated as an unknown account: after a successful guest logout the
                // error still carries SignUpRequired(data), so the screen can move on to sign-up;
                // if the logout fails, handling matches the other codes.
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    var guestLoggedOut = false
                    // The Main block suspends while the logout runs off the main thread, then
                    // resumes here so the value is set on Main.
                    withContext(Dispatchers.IO) {
                        guestLoggedOut = silentLogOutGuest()
                    }
                    if (guestLoggedOut) {
                        registrationLiveData.setValue(
                            Resource.error(
                                WrappedError(e),
                                LoginResult.SignUpRequired(data)
                            )
                        )
                    } else {
                        // handleError on base runs before the error is published, both here and
                        // for every status other than 404.
                        getBase().handleError(e)
                        registrationLiveData.setValue(Resource.error(RetrofitWrapperError(e), null))
                    }
                }
                else -> {
                    getBase().handleError(e)
                    registrationLiveData.setValue(Resource.error(RetrofitWrapperError(e), null))
                }
            }
        }
    }

    /**
     * True only when the logout call succeeds; a failed response or any exception is passed to Timber.e
     * and gives false.
     */
    private suspend fun silentLogOutGuest(): Boolean = withContext(Dispatchers.IO) {
        // Starts false, so an exception at any step before the success branch leaves the result
        // false.
        var success = false
        try {
            // The device id is read before the logout and written back after performLogout, so the
            // same id is stored again once the guest session is gone.
            val deviceId = dataManager.getDeviceId()
            val apiResponse = dataManager.logoutDevice(
                dataManager.getAccessToken(),
                getBase().createLogoutRequest(dataManager.getDeviceToken(), false)
            ).execute()
            if (apiResponse.isSuccessful) {
                (application as? ValmeraApplication)?.getChatClient()?.disconnect()
                // Passes false for the network-call flag, as the logout request above has already
                // reached the server, and false for logging out of all devices.
                setLoggedOutState(false, false)
                dataManager.setDeviceId(deviceId)
                success = true
            } else {
                // Only the request URL is logged; the result stays false.
                Timber.e(Exception("Device de-registration failed:\n${apiResponse.raw().request().url()}"))
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        success
    }

    /**
     * Builds the JSON body for verifyOtpCall. Example: type 0 with "9876543210" gives otp,
     * sessionId, orgId, countryExt "91" and mobile "9876543210"; any other type sends the same
     * input under email, with no countryExt.
     */
    private fun buildVerifyRequest(
        enteredMobileNumberOrEmail: String,
        otp: String,
        type: Int,
        sessionId: Long,
        orgId: Int
    ): JsonObject {
        val params = JsonObject()
        params.addProperty("otp", otp)
        params.addProperty("sessionId", sessionId)
        params.addProperty("orgId", orgId)

        if (type == 0) { //mobile number
            params.addProperty("countryExt", "91")
            params.addProperty("mobile", enteredMobileNumberOrEmail)
        } else {
            params.addProperty("email", enteredMobileNumberOrEmail)
        }

        return params
    }

    /**
     * Each of these overrides forwards straight to base with the same arguments, just as the class
     * delegation would.
     */
    override fun getToken(): String = base.getToken()

    override fun getRefreshToken(): String = base.getRefreshToken()

    override fun getUserId(): Int = base.getUserId()

    override fun getOrganizationId(): Int = base.getOrganizationId()

    override fun isLoggedIn(): Boolean = base.isLoggedIn()

    override fun getUserType(): Int = base.getUserType()

    override fun isSignUpFlow(): Boolean = base.isSignUpFlow()

    override fun isProfileComplete(): Boolean = base.isProfileComplete()

    override fun isHelpEnabled(): Boolean = base.isHelpEnabled()

    override fun isTaxEnabled(): Boolean = base.isTaxEnabled()

    override fun isStudentLoggedIn(): Boolean = base.isStudentLoggedIn()

    override fun isParentLoggedIn(): Boolean = base.isParentLoggedIn()

    override fun isOfflineMode(): Boolean = base.isOfflineMode()

    override fun isAdminUser(): Boolean = base.isAdminUser()

    override fun getPendingCount(): Int = base.getPendingCount()

    override fun getUserBase(): UserBaseModel = base.getUserBase()

    override fun getOrganizationInfo(): OrganizationDetails = base.getOrganizationInfo()

    override fun getHelpVideoCount(): Int = base.getHelpVideoCount()

    override fun getHelpVideos(): ArrayList<HelpVideoData> = base.getHelpVideos()

    override fun clearHelpVideos() = base.clearHelpVideos()

    override fun getRetryCount(): Int = base.getRetryCount()

    override fun resetRetryCount() = base.resetRetryCount()

    override fun getDeeplinkModel(): DeeplinkModel = base.getDeeplinkModel()

    override fun clearDeeplink() = base.clearDeeplink()

    override fun showToast(message: String, messageType: String) = base.showToast(message, messageType)

    /**
     * These three store role-specific details on base; verifyUser calls exactly one of them,
     * picked by user.type, after user details and tokens are saved.
     */
    fun loginParent(parentDetails: ParentLoginDetails) = base.saveParentDetails(parentDetails)

    fun loginStudent(studentDetails: StudentLoginDetails) = base.saveStudentDetails(studentDetails)

    fun loginTutor(tutorDetails: TutorLoginDetails) = base.saveTutorDetails(tutorDetails)

    override fun handleError(throwable: RetrofitException, statusCode: Bundle?, errorMessage: String?) {
        base.handleError(throwable, statusCode, errorMessage)
    }

    /**
     * Called by verifyUser before saveLoginDetails and the role-specific save.
     */
    fun saveUserDetails(loginDetails: UserLoginDetails) = base.saveUserLoginDetails(loginDetails)

    override fun setProgressVisible(display: Boolean) = base.setProgressVisible(display)

    override fun setRefreshing(display: Boolean) = base.setRefreshing(display)

    fun saveLoginDetails(loginDetails: UserLoginDetails) = base.saveTokens(loginDetails)

    override fun navigateTo(bundle: Bundle?, destination: String?) = base.navigateTo(bundle, destination)

    override fun showStatus(statusCode: Int?) = base.showStatus(statusCode)

    override fun setErrorMessage(message: String?) = base.setErrorMessage(message)

    override fun isValidInput(input: String?): Boolean = base.isValidInput(input)

    override fun isValidEmail(email: String?): Boolean = base.isValidEmail(email)

    /**
     * Forwards to performLogout; silentLogOutGuest calls it with both flags false after a
     * successful server logout.
     */
    fun setLoggedOutState(isNetworkCall: Boolean, isLogOutOfAllDevices: Boolean) = base.performLogout(isNetworkCall, isLogOutOfAllDevices)

    override fun setSelectedTab(position: Int) = base.setSelectedTab(position)

    override fun getOrganizationDetails(): OrganizationDetails = base.getOrganizationDetails()

    override fun getTaxValue(): Float = base.getTaxValue()

    /**
     * Spreads the vararg back out, so base receives the same permission names in the same order.
     */
    override fun getPermissionDefinitions(vararg permissions: String): Array<PermissionEntry> = base.getPermissionDefinitions(*permissions)
}
