/*
 * Sends a parent's contact, or an edited name, to the server for an EditParentView. updateParent
 * cleans the name and mobile into a JSON body for addParentContact, and addParent sends the name,
 * user id and type to editProfile. Both show progress, run on the io scheduler and answer on the
 * ui scheduler; on success they hide progress, show the server's message and close the view with a
 * result. A failed addParentContact call stores its arguments in a Bundle under
 * ADD_PARENT_CONTACTS_API, and retryApiCall reads them back to send the same request again. All
 * results are ignored once the view is detached.
 */
package co.valmera.app.ui.common.userprofile.editparent

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class EditParentPresenterImpl<V : EditParentView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), EditParentPresenter<V> {

    companion object {
        private const val ADD_PARENT_CONTACTS_API = "Add_Parent_Contacts_API"
        private const val EDIT_PROFILE_API = "Edit_Profile_API"
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        // The base class handles the retry first; here only the add-contact tag triggers a new
        // request.
        super.retryApiCall(bundle, tag)
        when(tag) {
            ADD_PARENT_CONTACTS_API -> {
                val name = bundle?.getString("param_name")
                val mobile = bundle?.getString("param_mobile")
                val studentId = bundle?.getInt("param_student_id")
                // The retry only runs when every value was restored; getInt returns 0 for a
                // missing key, so studentId is never null once the bundle exists.
                if (name != null && mobile != null && studentId != null) updateParent(name, mobile, studentId)
            }

            else -> {
            }
        }
    }

    /**
     * The view must be attached when this is called, because it shows progress at once and the
     * body reads the view's countryCode.
     */
    override fun updateParent(name: String, mobile: String, studentId : Int) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.addParentContact(dataManager.getAccessToken(), buildAddParentBody(name, mobile), studentId)
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.uiThread())
                .subscribe(
                    { response -> onSuccess(response) },
                    { error -> onError(error, name, mobile, studentId) }
                )
        )
    }

    private fun onSuccess(response: BaseResponseModel?) {
        // A response that arrives after the view detached is dropped, leaving progress and
        // navigation untouched.
        if (!isViewAttached) return
        view.hideProgress()
        // The message is passed on unchanged and is null when the response or its message is null.
        view.showMessage(response?.message)
        view.finishWithResult()
    }

    private fun onError(error: Throwable, name: String, mobile: String, studentId: Int) {
        if (!isViewAttached) return
        val bundle = Bundle()
        bundle.putString("param_name", name)
        bundle.putString("param_mobile", mobile)
        bundle.putInt("param_student_id", studentId)
        // The bundle carries the original arguments so that retryApiCall can resend the same
        // request under this tag.
        handleApiError(error as RetrofitException, bundle, ADD_PARENT_CONTACTS_API)
        // Progress is hidden only after the error has been handed to handleApiError.
        view.hideProgress()
    }

    private fun buildAddParentBody(name : String, mobile : String) : JsonObject {
        val jsonObject = JsonObject()
        // Any character that is not an ASCII letter, digit or space is stripped, so "Mrs. O'Neil"
        // is sent as "Mrs ONeil".
        val cleanName = name.replace("[^a-zA-Z0-9 ]".toRegex(), "")
        // Trimming with this predicate removes every leading and trailing character at or below a
        // space, so a name made only of symbols is sent as an empty string.
        jsonObject.addProperty("name", cleanName.trim { it <= ' ' })
        // Every non-digit is removed first, so "+91 98765-43210" becomes "919876543210" before the
        // length checks.
        var filteredMobile = mobile.replace("[^0-9]".toRegex(), "").trim()
        // With fewer than 10 digits the body carries only the name, with no mobile and no
        // countryCode.
        if (filteredMobile.length < 10) return jsonObject

        // drop a leading "91" or "0" so that a 10-digit number is left
        filteredMobile = DateUtils2.formatNumber(filteredMobile, "").let {
            // For example "919876543210" (12 digits) becomes "9876543210"; the "0" check then runs
            // on the result.
            if (it.length == 12 && it.startsWith("91")) {
                it.substring(2)
            } else it
        }.let {
            // An 11-digit number that starts with 0, such as "09876543210", loses its first digit.
            // A 12-digit number that does not start with 91 is left as it is and then left out
            // below.
            if (it.length == 11 && it.startsWith("0")) {
                it.substring(1)
            } else it
        }

        // A number still not 10 digits long after trimming, such as 13 digits, is left out of the
        // body, while countryCode is still added.
        if (filteredMobile.length == 10) {
            jsonObject.addProperty("mobile", filteredMobile)
        }
        // This reads the view, so it must run while the view is attached.
        jsonObject.addProperty("countryCode", view.countryCode)
        return jsonObject
    }

    /**
     * Sends the name with the user's id and type through editProfile; success goes through the
     * same onSuccess as updateParent and closes the view.
     */
    override fun addParent(name: String, mobile: String, userId: Int, userType: Int) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.editProfile(dataManager.getAccessToken(), buildEditProfileBody(name, mobile, userId, userType))
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.uiThread())
                .subscribe(
                    { response -> onSuccess(response)},
                    { error -> onEditProfileError(error, name, userId, userType)})
        )
    }

    private fun onEditProfileError(error: Throwable, name: String, userId: Int, userType: Int) {
        if (!isViewAttached) return
        // Unlike onError, progress is hidden before the error is handed on.
        view.hideProgress()
        val bundle = Bundle()
        bundle.putString("param_name", name)
        bundle.putInt("param_user_id", userId)
        bundle.putInt("param_user_type", userType)
        // No bundle is passed, and retryApiCall has no branch for this tag, so this error gets no
        // retry.
        handleApiError(error as RetrofitException, null, EDIT_PROFILE_API)
    }

    /**
     * The mobile argument is not written into this body.
     */
    private fun buildEditProfileBody(name: String, mobile: String, userId: Int, userType: Int) : JsonObject {
        // The name is sent as given, without the character stripping that the add-contact body
        // applies.
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", name)
        jsonObject.addProperty("userId", userId)
        jsonObject.addProperty("type", userType)
        return jsonObject
    }
}
