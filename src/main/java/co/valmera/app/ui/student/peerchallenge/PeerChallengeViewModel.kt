/*
 * Holds the peer challenge screen's network state. It fetches a test link for a batch test and
 * refreshes the access token, and publishes each result through its own LiveData for the activity
 * to observe. Both requests subscribe on the io scheduler, deliver on the ui scheduler and are
 * added to the shared CompositeDisposable, which onCleared disposes. The token refresh reads the
 * stored refresh token through buildRefreshRequest and writes the new token and expiry back to the
 * DataManager before publishing.
 */
package co.valmera.app.ui.student.peerchallenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.student.TestLinkModel
import co.valmera.app.utils.AppHelper.LoginMode
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

class PeerChallengeViewModel(private val dataManager: DataManager,
                             private val compositeDisposable: CompositeDisposable,
                             private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private var testLinkLiveData: MutableLiveData<TestLinkModel>? = MutableLiveData()
    private var tokenLiveData: MutableLiveData<String>? = MutableLiveData()

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getTestLinkLiveData(): MutableLiveData<TestLinkModel>? {
        return testLinkLiveData
    }

    fun getTokenLiveData(): MutableLiveData<String>? {
        return tokenLiveData
    }

    /**
     * Requests the link for one batch test using the currently stored access token. A success
     * posts the model to testLinkLiveData; an error posts nothing, so observers only ever see
     * successful results.
     */
    fun fetchTestLink(batchTestId: Int) {
        compositeDisposable.add(dataManager.getTestLink(dataManager.getAccessToken(), batchTestId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    testLinkLiveData?.value = it
                }, {

                }))
    }

    /**
     * On success it stores the new token and expiry, hands the token to DeeplinkRouter when it is
     * non-null, then publishes it. On failure it publishes an empty string, so observers always
     * get a value and must not treat an empty one as a token.
     */
    fun refreshAccessToken(orgId: Int) {

        compositeDisposable.add(dataManager.refreshAccessToken(buildRefreshRequest(orgId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val authToken = it.authToken
                    getDataManager().setAccessToken(authToken.token)
                    getDataManager().setTokenExpiryTime(authToken.tokenExpiryTime)
                    getDataManager().getAccessToken()?.let { DeeplinkRouter.setHash(it) }
                    // The published value is read back from the DataManager rather than taken from
                    // authToken.token, so it reflects what the store holds after the writes above.
                    tokenLiveData?.value = getDataManager().getAccessToken()
                }, {
                    tokenLiveData?.value = ""
                }))
    }

    /**
     * The body has two properties, refreshToken from the DataManager and orgId as passed; for
     * example, orgId 7 sends "orgId": 7 next to the stored refresh token.
     */
    fun buildRefreshRequest(orgId: Int): JsonObject {
        val jsonObject = JsonObject()
        val refreshToken = dataManager.refreshToken
        jsonObject.addProperty("refreshToken", refreshToken)
        jsonObject.addProperty("orgId", orgId)
        return jsonObject
    }

    /**
     * This is true only when the stored login mode equals the type value of MODE_LOGGED_IN.
     */
    fun isLoggedIn(): Boolean {
        return dataManager.getLoginMode() == LoginMode.MODE_LOGGED_IN.type
    }

    fun getToken(): String? {
        return dataManager.getAccessToken()
    }

    /**
     * Disposing here stops pending requests, so no callback writes to the LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
        super.onCleared()
    }
}
