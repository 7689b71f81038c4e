/*
 * Runs a login by organization id and publishes its progress as LiveData, while forwarding the
 * BaseView contract to an injected BaseViewModel. loginByOrgId posts loading, sends the id through
 * DataManager on the io scheduler and handles the reply on the ui scheduler. onLoginResponse
 * parses the reply, hands the details to the base to record and save, runs an extra step for guest
 * users, then posts success. A parse failure or request error posts one generic error instead.
 */
package co.valmera.app.ui.common.loginV2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import permission.core.PermissionEntry
import javax.inject.Inject

/**
 * Every override except isLoggedIn2 forwards to base unchanged, so their behaviour is defined by
 * BaseViewModel rather than here.
 */
open class LoginV2ViewModel @Inject constructor(private val dataManager: DataManager,
                                           private val compositeDisposable: CompositeDisposable,
                                           private val schedulerProvider: SchedulerProvider,
                                           private val base: BaseViewModel
) : ViewModel(), BaseView {
    /**
     * Only this class writes to it; observers get the read-only view from getLoginState. A login
     * moves it from loading to either success or error.
     */
    private val loginLiveData = MutableLiveData<Resource<UserLoginDetails>>()

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getBase(): BaseViewModel {
        return base
    }

    fun getLoginState(): LiveData<Resource<UserLoginDetails>> {
        return loginLiveData
    }

    fun loginByOrgId(orgId: Int) {
        // setValue must run on the main thread, so loginByOrgId must be called from there.
        loginLiveData.setValue(Resource.loading())
        // The request body is a JSON object with one field, e.g. orgId 42 gives {"orgId":42}.
        val jsonObject = JsonObject()
        jsonObject.addProperty("orgId", orgId)
        // Work runs on the io scheduler but results come back on the ui scheduler, which both
        // callbacks need because they call setValue. Adding the subscription to the composite lets
        // it be disposed along with the others.
        compositeDisposable.add(dataManager
            .loginWithOrgId(jsonObject)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ onLoginResponse(it) }, { onLoginError(it) })
        )
    }

    private fun onLoginResponse(jsonObject: JsonObject) {
        val loginDetails = UserLoginDetails.parseUserDetailsV2(jsonObject)
        // A reply that cannot be parsed is reported exactly like a network failure, and the return
        // keeps the base from ever seeing incomplete details.
        if (loginDetails == null) {
            onLoginError(Throwable())
            return
        }
        // The base records and saves the login before observers get success, so anything reacting
        // to success already finds the updated state in base.
        onUserLogin(loginDetails)
        onUserDetailsSaved(loginDetails)

        val user: UserBaseModel = loginDetails.user
        // Only the guest role gets extra handling; the cast relies on the parser returning
        // GuestLoginDetails for that type, and other roles fall through untouched.
        when (user.type) {
            AppHelper.UserRole.GUEST.value -> {
                onGuestLogin(loginDetails as GuestLoginDetails)
            }
        }
        loginLiveData.setValue(Resource.success(loginDetails))
    }

    /**
     * Unlike isLoggedIn, this reads the stored login mode straight from DataManager instead of
     * asking base.
     */
    override fun isLoggedIn2(): Boolean {
        return (dataManager.getLoggedInMode() == AppHelper.LoginMode.MODE_LOGGED_IN.type)
    }

    /**
     * The throwable is dropped, so observers see the same message for every kind of failure.
     */
    private fun onLoginError(throwable: Throwable) {
        loginLiveData.setValue(Resource.error(Error("Error Occurred")))
    }

    /**
     * Subscribes to a general topic and an organization-specific one, e.g. orgCode "abc" adds
     * "abc_unregistered_user".
     */
    fun subscribeUnregisteredTopics(orgCode: String) {
        FirebaseMessaging.getInstance().subscribeToTopic("unregistered_user")
        FirebaseMessaging.getInstance().subscribeToTopic("${orgCode}_unregistered_user")
    }

    override fun getToken(): String {
        return base.getToken()
    }

    override fun getRefreshToken(): String {
        return base.getRefreshToken()
    }

    override fun getUserId(): Int {
        return base.getUserId()
    }

    override fun getOrganizationId(): Int {
        return base.getOrganizationId()
    }

    override fun isLoggedIn(): Boolean {
        return base.isLoggedIn()
    }

    override fun getUserType(): Int {
        return base.getUserType()
    }

    override fun isSignUpFlow(): Boolean {
        return base.isSignUpFlow()
    }

    override fun isProfileComplete(): Boolean {
        return base.isProfileComplete()
    }

    override fun isHelpEnabled(): Boolean {
        return base.isHelpEnabled()
    }

    override fun isTaxEnabled(): Boolean {
        return base.isTaxEnabled()
    }

    override fun isStudentLoggedIn(): Boolean {
        return base.isStudentLoggedIn()
    }

    override fun isParentLoggedIn(): Boolean {
       return base.isParentLoggedIn()
    }

    override fun isOfflineMode(): Boolean {
        return base.isOfflineMode()
    }

    override fun isAdminUser(): Boolean {
        return base.isAdminUser()
    }

    override fun getPendingCount(): Int {
        return base.getPendingCount()
    }

    override fun getUserBase(): UserBaseModel {
        return base.getUserBase()
    }

    override fun getOrganizationInfo(): OrganizationDetails {
        return base.getOrganizationInfo()
    }

    override fun getHelpVideoCount(): Int {
        return base.getHelpVideoCount()
    }

    override fun getHelpVideos(): ArrayList<HelpVideoData> {
       return base.getHelpVideos()
    }

    override fun clearHelpVideos() {
        base.clearHelpVideos()
    }

    override fun getRetryCount(): Int {
        return base.getRetryCount()
    }

    override fun resetRetryCount() {
        base.resetRetryCount()
    }

    override fun getDeeplinkModel(): DeeplinkModel {
        return base.getDeeplinkModel()
    }

    override fun clearDeeplink() {
        base.clearDeeplink()
    }

    override fun showToast(title: String, message: String) {
        base.showToast(title, message)
    }

    /**
     * Called by onLoginResponse only for guest users, after the login has been recorded and saved.
     */
    fun onGuestLogin(guestLoginDetails: GuestLoginDetails) {
        base.onGuestLogin(guestLoginDetails)
    }

    override fun handleError(error: RetrofitException, bundle: Bundle?, tag: String?) {
        base.handleError(error, bundle, tag)
    }

    /**
     * Called first by onLoginResponse for every successfully parsed login.
     */
    fun onUserLogin(userLoginDetails: UserLoginDetails) {
        base.onUserLogin(userLoginDetails)
    }

    override fun setProgressVisible(visible: Boolean) {
        base.setProgressVisible(visible)
    }

    override fun setRefreshing(enabled: Boolean) {
        base.setRefreshing(enabled)
    }

    /**
     * Called by onLoginResponse right after onUserLogin, before any guest handling.
     */
    fun onUserDetailsSaved(userLoginDetails: UserLoginDetails) {
        base.onUserDetailsSaved(userLoginDetails)
    }

    override fun navigateTo(bundle: Bundle?, tag: String?) {
        base.navigateTo(bundle, tag)
    }

    override fun showStatus(value: Int?) {
        base.showStatus(value)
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

    override fun setSelectedTab(tabIndex: Int) {
        base.setSelectedTab(tabIndex)
    }

    override fun getOrganizationDetails(): OrganizationDetails {
       return base.getOrganizationDetails()
    }

    override fun getTaxValue(): Float {
        return base.getTaxValue()
    }

    override fun getPermissionDefinitions(vararg permissions: String?): Array<PermissionEntry> {
        // The spread operator passes each permission on as a separate vararg element rather than
        // wrapping the whole array as a single argument.
        return  base.getPermissionDefinitions(*permissions)
    }
}
