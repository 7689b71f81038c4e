/*
 * Drives the OTP login sheet. sendOtp or sendOtpViaCall request a code and publish into
 * generateOtpLiveData. loginOrRegister checks the code with the server and publishes the outcome
 * into one LiveData, which submitOtpLogin may complete later. A known user who has signed up is
 * stored and logged in at once. A known user who has not signed up is logged in through verifyOtp
 * when no email is needed or one is on file. Every other case, including a 404, ends in
 * SignUpRequired with the registration data, and offline the check goes to VerifyUserViewModel.
 */
package co.valmera.app.ui.common.loginV2

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.GenerateOtp
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.network.retrofit.ResponseUtils
import co.valmera.app.data.network.retrofit.ResponseWrapper
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.ui.base.VerifyUserViewModel
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import permission.core.PermissionEntry
import java.util.ArrayList
import javax.inject.Inject

/**
 * Implements BaseView by delegating to base, and also overrides most of its members to call base
 * explicitly. The RxJava subscriptions go into the injected CompositeDisposable, subscribed on io
 * and observed on ui.
 */
class LoginBottomSheetViewModel @Inject constructor(private val compositeDisposable: CompositeDisposable,
                                           private val schedulerProvider: SchedulerProvider,
                                           val base: BaseViewModel,
                                           private val application: Application,
                                           val dataManager: DataManager,
                                           private val verifyUserViewModel: VerifyUserViewModel) : ViewModel(), BaseView by base {


    /**
     * Shared by both OTP paths, so a retry by call replaces the SMS or email result in the same
     * stream.
     */
    private val otpResponse = MutableLiveData<Resource<GenerateOtp.GenerateOtpResponse>>()
    val generateOtpLiveData: LiveData<Resource<GenerateOtp.GenerateOtpResponse>>
        get() = otpResponse

    /**
     * One stream for all login attempts: loginOrRegister returns it and submitOtpLogin writes into
     * it later, so observers of an earlier call also see later results.
     */
    private val loginResponse = MutableLiveData<Resource<LoginResult>>()

    /**
     * The orgId and orgCode defaults are read from base at call time. Each call makes its own
     * result LiveData and sets it to loading before the data layer call starts.
     */
    fun fetchOrgSettings(countryCode: String, timeZone: String, orgId: Int = base.orgId, orgCode: String = base.orgCode): LiveData<Resource<OrgSettingsResponse>> {
        val orgSettingsResponse = MutableLiveData<Resource<OrgSettingsResponse>>()
        orgSettingsResponse.setValue(Resource.loading(null))

        val call = dataManager.getOrgSettingsLive(countryCode, timeZone, orgId, orgCode)
        // observeForever needs no lifecycle owner; OrgSettingsObserver removes itself on the first
        // value, so the registration ends once an answer arrives.
        call.observeForever(OrgSettingsObserver(call, orgSettingsResponse))

        return orgSettingsResponse
    }

    fun sendOtp(enteredMobileNumberOrEmail: String, countryExtension: String, orgId: Int, loginType: Int, retryVoice: Boolean) {
        // Observers see loading first; success carries the response data, and failure gives an
        // error with no data while handleError reports the cause.
        otpResponse.setValue(Resource.loading())
        val request = buildOtpRequest(enteredMobileNumberOrEmail, countryExtension, orgId, loginType, false, retryVoice)
        compositeDisposable.add(dataManager.sendOtp(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    otpResponse.setValue(Resource.success(it.data))
                }, {
                    otpResponse.setValue(Resource.error(null))
                    handleError(it as RetrofitException?, null, null)
                }))
    }

    fun sendOtpViaCall(enteredMobileNumberOrEmail: String, countryExtension: String, orgId: Int, loginType: Int, retryVoice: Boolean) {
        otpResponse.setValue(Resource.loading())
        // Passes isRetry true, so retryVoice is sent; the SMS path passes false and never sends
        // it.
        val request = buildOtpRequest(enteredMobileNumberOrEmail, countryExtension, orgId, loginType, true, retryVoice)

        compositeDisposable.add(dataManager.sendOtpViaCall(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    otpResponse.setValue(Resource.success(it.data))
                }, {
                    otpResponse.setValue(Resource.error(null))
                    handleError(it as RetrofitException?, null, null)
                }))
    }

    /**
     * loginType 0 sends countryExt, mobile and viaSms 1, and 1 sends email and viaEmail 1. Any
     * other value sends no contact field, only orgId and, on a retry, retryVoice. For example,
     * loginType 1 with orgId 7 and isRetry false gives email, viaEmail 1 and orgId 7.
     */
    private fun buildOtpRequest(enteredMobileNumberOrEmail: String, countryExtension: String, orgId: Int, loginType: Int, isRetry: Boolean, retryVoice: Boolean) = JsonObject().apply {
        when (loginType) {
            0 -> {
                addProperty("countryExt", countryExtension)
                addProperty("mobile", enteredMobileNumberOrEmail)
                addProperty("viaSms", 1)
            }
            1 -> {
                addProperty("email", enteredMobileNumberOrEmail)
                addProperty("viaEmail", 1)
            }
        }
        if (isRetry) {
            addProperty("retryVoice", retryVoice)
        }

        addProperty("orgId", orgId)
    }

    fun loginOrRegister(enteredMobileNumberOrEmail: String, otp: String, loginType: Int, sessionId: Long, orgId: Int): LiveData<Resource<LoginResult>> {
        // Offline, the check is left to verifyUserViewModel, with getCachedOrgSettings as its
        // settings source. Its LiveData is returned instead of loginResponse, which is not set to
        // loading here.
        if (isOfflineMode()) {
            return verifyUserViewModel.verifyUser(enteredMobileNumberOrEmail, otp, loginType, sessionId, orgId, ::getCachedOrgSettings)
        }
        loginResponse.setValue(Resource.loading())

        // Built only on first use: when a user or country list is parsed, or when a SignUpRequired
        // result is sent. A missing setting reads as TriState NO, and getCachedOrgSettings parses
        // the stored JSON again for each setting read.
        val registrationDetailsInitializer = lazy {
            RegistrationData(enteredMobileNumberOrEmail, otp, sessionId, getCachedOrgSettings()?.data?.isEmailRequired
                    ?: AppHelper.TriState.NO.value,
                    getCachedOrgSettings()?.data?.isParentLoginAvailable
                            ?: AppHelper.TriState.NO.value,
                    loginType,
                    getCachedOrgSettings()?.data?.isRetryViaCallEnabled
                            ?: AppHelper.TriState.NO.value,
                    getCachedOrgSettings()?.data?.isMobileVerificationRequired
                            ?: AppHelper.TriState.NO.value,
                    AppHelper.TriState.NO.value)
        }
        val request = buildLoginRequest(enteredMobileNumberOrEmail, otp, loginType, sessionId, orgId)

        compositeDisposable.add(dataManager.checkUser(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    val userLoginDetails: UserBaseModel? = UserLoginDetails.parseUser(response)

                    if (userLoginDetails != null) {
                        // Reading value here forces the registration data to be built, so a later
                        // SignUpRequired carries this user.
                        registrationDetailsInitializer.value.user = userLoginDetails
                    }

                    val countryCodeList = UserLoginDetails.parseCountryList(response)
                    if (countryCodeList != null) {
                        registrationDetailsInitializer.value.countryResponse = countryCodeList
                    }

                    // Only exists == YES counts as a known user; a missing user or any other value
                    // leads to SignUpRequired.
                    if (userLoginDetails != null && userLoginDetails.exists == AppHelper.TriState.YES.value) {
                        if (ViewUtils.isTrue(userLoginDetails.signedUp)) {
                            // user is signed up
                            val loginDetails = UserLoginDetails.parseUserDetailsV2(response)
                            // Details and session are saved before the role callback and before
                            // LoggedIn is published, so observers reacting to LoggedIn find them
                            // stored.
                            saveUserDetails(loginDetails)
                            saveLoginSession(loginDetails)

                            // A type other than tutor, student or parent gets no role callback but
                            // is still reported as LoggedIn. The casts need parseUserDetailsV2 to
                            // return the subclass matching that type.
                            if (loginDetails.user.type == AppHelper.UserRole.TUTOR.value) {
                                onTutorLogin(loginDetails as TutorLoginDetails)
                            } else if (loginDetails.user.type == AppHelper.UserRole.STUDENT.value) {
                                onStudentLogin(loginDetails as StudentLoginDetails)
                            } else if (loginDetails.user.type == AppHelper.UserRole.PARENT.value) {
                                onParentLogin(loginDetails as ParentLoginDetails)
                            }

                            loginResponse.setValue(Resource.success(LoginResult.LoggedIn(loginDetails.token)))
                        } else {
                            // Email is not needed when the setting is null or zero, or when the
                            // user already has one. In that case the OTP is verified with an empty
                            // countryExtension, and the result arrives through submitOtpLogin.
                            if (ViewUtils.isNullOrZero(getCachedOrgSettings()?.data?.isEmailRequired) || ViewUtils.isNotEmpty(userLoginDetails.email)) {
                                submitOtpLogin(userLoginDetails.type, userLoginDetails.name, "", userLoginDetails.mobile, userLoginDetails.email, otp, sessionId)
                            } else {
                                //email is required
                                loginResponse.setValue(Resource.success(LoginResult.SignUpRequired(registrationDetailsInitializer.value)))
                            }

                        }
                    } else {
                        loginResponse.setValue(Resource.success(LoginResult.SignUpRequired(registrationDetailsInitializer.value)))
                    }
                }, { throwable ->
                    if (throwable is RetrofitException && throwable.errorCode == 404) {
                        // A 404 from the check is treated as a user to sign up, not as a failure.
                        loginResponse.setValue(Resource.success(LoginResult.SignUpRequired(registrationDetailsInitializer.value)))
                    } else {
                        // handleError gets null when the throwable is not a RetrofitException.
                        loginResponse.setValue(Resource.error(null))
                        handleError(throwable as? RetrofitException, null, null)
                    }
                }))
        return loginResponse
    }

    /**
     * Unlike buildOtpRequest, any loginType other than 0 sends email. The mobile case uses a fixed
     * countryExt rather than the country extension passed to sendOtp.
     */
    private fun buildLoginRequest(enteredMobileNumberOrEmail: String, otp: String, loginType: Int, sessionId: Long, orgId: Int) = JsonObject().apply {
        addProperty("otp", otp)
        addProperty("sessionId", sessionId)
        addProperty("orgId", orgId)
        if (loginType == 0) {
            addProperty("countryExt", "91")
            addProperty("mobile", enteredMobileNumberOrEmail)
        } else {
            addProperty("email", enteredMobileNumberOrEmail)
        }
    }

    override fun isLoggedIn(): Boolean {
        // Reads the login mode from dataManager directly, while the other checks go to base.
        return dataManager.getLoginMode() == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }

    /**
     * Completes the login of a known user who has not signed up; its outcome goes into
     * loginResponse, the stream loginOrRegister already returned.
     */
    private fun submitOtpLogin(type: Int, name: String, countryExtension: String, mobile: String, email: String, otp: String, sessionId: Long) {
        val request = buildOtpLoginRequest(type, name, countryExtension, mobile, email, otp, sessionId)
        compositeDisposable.add(dataManager.verifyOtp(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    val loginDetails = UserLoginDetails.parseUserDetailsV2(response)
                    // A null parse shows a message through base and stops before anything is
                    // saved.
                    if (loginDetails == null) {
                        base.showMessage("Error logging in !!")
                        return@subscribe
                    }
                    saveUserDetails(loginDetails)
                    saveLoginSession(loginDetails)

                    if (loginDetails.user.type == AppHelper.UserRole.TUTOR.value) {
                        onTutorLogin(loginDetails as TutorLoginDetails)
                    } else if (loginDetails.user.type == AppHelper.UserRole.STUDENT.value) {
                        onStudentLogin(loginDetails as StudentLoginDetails)
                    } else if (loginDetails.user.type == AppHelper.UserRole.PARENT.value) {
                        onParentLogin(loginDetails as ParentLoginDetails)
                    }

                    loginResponse.setValue(Resource.success(LoginResult.LoggedIn(loginDetails.token)))

                }, { throwable ->
                    val error = throwable as? RetrofitException
                    // The error state is published before either message, in both branches.
                    loginResponse.setValue(Resource.error(null))

                    // Only a 400 flagged as an invalid OTP gets the retry message; other errors go
                    // to handleError, with null for a throwable that is not a RetrofitException.
                    if (error != null && error.errorCode == 400 && error.isInvalidOtp) {
                        base.publishAction(BaseViewModel.Actions.Action.MessageAction("Invalid OTP !!\nTry again..."))
                    } else {
                        handleError(error, null, null)
                    }
                }))
    }

    /**
     * Contact fields sit in a nested contact object. orgId comes from base, not from the orgId
     * passed to loginOrRegister, and guestToken is added only when the data manager has one.
     */
    private fun buildOtpLoginRequest(type: Int, name: String, countryExtension: String, mobile: String, email: String, otp: String, sessionId: Long) = JsonObject().apply {
        addProperty("type", type)
        addProperty("name", name)
        add("contact", JsonObject().apply {
            addProperty("countryExt", countryExtension)
            addProperty("mobile", mobile)
            addProperty("email", email)
        })
        addProperty("otp", otp)
        addProperty("sessionId", sessionId)
        addProperty("orgId", base.orgId)
        dataManager.getGuestToken()?.let {
            addProperty("guestToken", it)
        }
    }

    /**
     * Parses the stored settings JSON on every call; an empty value gives null, which
     * loginOrRegister reads as all settings being absent.
     */
    fun getCachedOrgSettings(): OrgSettingsResponse? {
        val responseJson = dataManager.orgSettingsJson
        return if (ViewUtils.isNotEmpty(responseJson)) Gson().fromJson(responseJson, OrgSettingsResponse::class.java) else null
    }

    /**
     * The overrides from here on forward each BaseView member to base and add no logic of their
     * own.
     */
    override fun getToken(): String {
        return base.getToken()
    }

    override fun getRefreshToken(): String {
        return base.refreshToken
    }
    override fun getUserId(): Int {
        return base.userId
    }

    override fun getOrgId(): Int {
        return base.orgId
    }

    override fun isLoggedIn2(): Boolean {
        return base.isLoggedIn2()
    }

    override fun getType(): Int {
        return base.type
    }

    override fun isFullSignupDone(): Boolean {
        return base.isFullSignupDone
    }

    override fun isTutorSignUpDone(): Boolean {
        return  base.isTutorSignUpDone
    }

    override fun isAccessEnabled(): Boolean {
        return base.isAccessEnabled
    }

    override fun isStudentLoggedIn(): Boolean {
        return base.isStudentLoggedIn
    }

    override fun isParentLoggedIn(): Boolean {
        return base.isParentLoggedIn
    }

    override fun isNewUi(): Boolean {
        return base.isNewUi
    }

    override fun isOfflineMode(): Boolean {
        return base.isOfflineMode()
    }

    override fun isAdminLoggedIn(): Boolean {
        return base.isAdminLoggedIn
    }

    override fun getRecentCount(): Int {
        return base.recentCount
    }

    override fun getUserDetails(): UserBaseModel? {
        return base.userDetails
    }

    override fun getOrganization(): OrganizationDetails? {
        return base.organization
    }

    override fun getVideoCount(): Int {
        return base.videoCount
    }

    override fun getHelpVideos(): ArrayList<HelpVideoData>? {
        return base.helpVideos
    }

    override fun clearHelpVideos() {
        base.clearHelpVideos()
    }

    override fun getRetryCount(): Int {
        return base.retryCount
    }

    override fun resetRetryCount() {
        base.resetRetryCount()
    }

    override fun getDeepLinkData(): DeeplinkModel? {
        return base.deepLinkData
    }

    override fun clearDeepLinkData() {
        base.clearDeepLinkData()
    }

    override fun showToast(message: String?, source: String?) {
        base.showToast(message, source)
    }

    /**
     * These login helpers, with saveUserDetails, saveLoginSession and onStudentLogin below, are
     * not BaseView members; the login flows call them after a successful parse.
     */
    fun onParentLogin(userDetails: ParentLoginDetails?) {
        base.onParentLogin(userDetails)
    }

    fun onTutorLogin(loginDetails: TutorLoginDetails?) {
        base.onTutorLogin(loginDetails)
    }

    override fun handleError(error: RetrofitException?, block: Bundle?, who: String?) {
        base.handleError(error, block, who)
    }

    fun saveUserDetails(loginDetails: UserLoginDetails?) {
        base.saveUserDetails(loginDetails)
    }

    override fun showProgress(show: Boolean) {
        base.showProgress(show)
    }

    override fun setRefreshing(refreshing: Boolean) {
        base.setRefreshing(refreshing)
    }

    fun saveLoginSession(loginDetails: UserLoginDetails?) {
        base.saveLoginSession(loginDetails)
    }

    override fun navigateToState(state: Bundle?, code: String?) {
        base.navigateToState(state, code)
    }

    fun onStudentLogin(studentDetails: StudentLoginDetails?) {
        base.onStudentLogin(studentDetails)
    }

    override fun showStatus(statusRes: Int?) {
        base.showStatus(statusRes)
    }

    override fun setErrorMessage(message: String?) {
        base.setErrorMessage(message)
    }

    override fun isValidInput(input: String?): Boolean {
        return base.isValidInput(input)
    }

    override fun isValidEmail(email: String?): Boolean {
        return base.isValidEmail(email)
    }

    override fun setSelectedTab(position: Int) {
        base.setSelectedTab(position)
    }

    override fun getOrganizationDetails(): OrganizationDetails? {
        return base.getOrganizationDetails()
    }

    override fun getTaxValue(): Float {
        return base.getTaxValue()
    }

    override fun getPermissionRequests(vararg permissions: String): Array<PermissionEntry> {
        return base.getPermissionRequests(*permissions)
    }

    /**
     * Turns a one-shot data layer response into a Resource for fetchOrgSettings.
     */
    class OrgSettingsObserver(private val data: LiveData<ResponseWrapper<OrgSettingsResponse>>, private val result: MutableLiveData<Resource<OrgSettingsResponse>>) : Observer<ResponseWrapper<OrgSettingsResponse>> {
        override fun onChanged(orgSettingsResponse: ResponseWrapper<OrgSettingsResponse>?) {
            // Removed first, so only the first value is handled even if the source emits again.
            data.removeObserver(this)
            if (orgSettingsResponse == null || !ResponseUtils.isSuccess(orgSettingsResponse)) {
                // A null wrapper gives an error with a null exception; otherwise the wrapper's
                // exception is passed on.
                result.setValue(Resource.error(orgSettingsResponse?.exception))
            } else {
                result.setValue(Resource.success(orgSettingsResponse.data))
            }
        }
    }
}
