/*
 * Presenter for the profile screen that turns view requests into DataManager network calls and
 * reports the results back through ProfileMvpView. Each request subscribes on the io scheduler,
 * delivers on the ui scheduler and is added to the shared CompositeDisposable. Every result and
 * error callback first checks isViewAttached, so nothing is pushed to a view that has gone. Image
 * updates, status toggles and deletion show a loader around the call, while tab loading does not.
 * Failed status toggles and deletes pass a parameter Bundle and an API tag to handleApiError, and
 * retryApiCall reads that Bundle back to repeat a delete.
 */
package co.valmera.app.ui.common.userprofile

import android.os.Bundle
import android.text.TextUtils
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.studentprofile.TabsResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ProfilePresenter<V : ProfileMvpView> @Inject constructor(dataManager: DataManager,
                                                               schedulerProvider: SchedulerProvider,
                                                               compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ProfileMvpPresenter<V> {

    companion object {}

    /**
     * The base class is always called first. After that, only API_DELETE_STUDENT is repeated here,
     * using the PARAM_USER_ID that onDeleteStudentError stored. Any other tag, including
     * API_MAKE_ACTIVE_INACTIVE, gets no extra handling, and a null Bundle skips the retry.
     */
    override fun retryApiCall(params: Bundle?, apiTag: String?) {
        super.retryApiCall(params, apiTag)
        when (apiTag) {
            "API_DELETE_STUDENT" -> {
                if (params != null) {
                    deleteStudent(params.getInt("PARAM_USER_ID"))
                }
            }
        }
    }
    /**
     * Any stored login mode other than the MODE_LOGGED_IN type counts as logged out.
     */
    override fun isUserLoggedIn(): Boolean {
        val loginMode = dataManager.getLoginMode()
        return loginMode == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }

    override fun updateProfileImage(imageUrl: String, userId: Int) {
        if (!isViewAttached) {
            return
        }

        view.showLoading()
        // The url is sent as the imageUrl property of a JSON body. An empty url is sent unchanged,
        // and onImageUpdated then treats it as a removal.
        compositeDisposable.add(dataManager.updateUserImage(dataManager.getAccessToken(), buildImageRequestBody(imageUrl), userId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ baseResponseModel -> onImageUpdated(baseResponseModel, imageUrl, userId) }, { throwable -> onError(throwable) }))
    }

    private fun onImageUpdated(baseResponseModel: BaseResponseModel, imageUrl: String, userId: Int) {
        if (!isViewAttached) {
            return
        }

        view.hideLoading()

        // An empty url means the picture was removed
        if (TextUtils.isEmpty(imageUrl)) {
            updateCurrentUserImage("", userId)
            view.onProfileImageRemoved()
        } else {
            updateCurrentUserImage(imageUrl, userId)
            view.onProfileImageUpdated(imageUrl)
        }
    }

    /**
     * Only the signed-in user's cached image url is overwritten. For example, userId 42 with
     * currentUser.id 7 changes nothing, because a tutor editing another user's picture must not
     * replace their own.
     */
    private fun updateCurrentUserImage(imageUrl: String, userId: Int) {
        if (userId == currentUser.id) {
            dataManager.setCurrentUserImageUrl(imageUrl)
        }
    }

    private fun buildImageRequestBody(imageUrl: String): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("imageUrl", imageUrl)
        return jsonObject
    }

    /**
     * Used for image-update failures. It prints the stack trace and hides the loader, and makes no
     * other view callback.
     */
    private fun onError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }

        throwable.printStackTrace()
        view.hideLoading()
    }

    /**
     * No showLoading is called here, which is why neither onTabsLoaded nor onTabsError hides a
     * loader.
     */
    override fun loadTabs(userId: Int) {
        if (!isViewAttached) {
            return
        }

        compositeDisposable.add(dataManager.getStudentProfileTabs(dataManager.getAccessToken(), userId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ tabsResponse -> onTabsLoaded(tabsResponse) }) { throwable -> onTabsError(throwable) })
    }

    private fun onTabsLoaded(tabsResponse: TabsResponseModel) {
        if (!isViewAttached) {
            return
        }

        // Passes only the response's data field, which the view accepts as nullable.
        view.showTabs(tabsResponse.data)
    }

    private fun onTabsError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }

        // Tab failures are only logged, and the view gets no callback.
        throwable.printStackTrace()
    }

    override fun toggleActiveStatus(studentId: Int, currentStatus: Int) {
        if (!isViewAttached) {
            return
        }

        view.showLoading()

        // A value of -1 marks an unknown student or status, and in that case no request is sent.
        if (studentId != -1 && currentStatus != -1) {
            // Flips a 0/1 flag: a current status of 1 sends 0, and a current status of 0 sends 1.
            val newStatus = 1 - currentStatus

            compositeDisposable.add(dataManager.updateStudentActiveStatus(dataManager.getAccessToken(), studentId, newStatus)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ baseResponseModel -> onActiveStatusUpdated(baseResponseModel, newStatus) })
                    { throwable -> onActiveStatusError(throwable, studentId, currentStatus) })
        }
    }

    private fun onActiveStatusUpdated(response: BaseResponseModel, newStatus: Int) {
        if (!isViewAttached) {
            return
        }

        view.hideLoading()
        // The view receives the status that was requested, not a value read from the response.
        view.onActiveStatusChanged(newStatus)
    }

    private fun onActiveStatusError(throwable: Throwable, studentId: Int, currentStatus: Int) {
        if (!isViewAttached) {
            return
        }

        view.hideLoading()

        // The Bundle keeps the student id and the status from before the toggle, under the
        // API_MAKE_ACTIVE_INACTIVE tag. retryApiCall in this class does not act on that tag.
        val bundle = Bundle()
        bundle.putInt("PARAM_STUDENT_ID", studentId)
        bundle.putInt("PARAM_IS_ACTIVE", currentStatus)

        handleApiError(throwable as RetrofitException, bundle, "API_MAKE_ACTIVE_INACTIVE")
    }

    override fun deleteStudent(userId: Int) {
        if (!isViewAttached) {
            return
        }

        view.showLoading()

        // As with the status toggle, -1 means there is no student, so no delete request is made.
        if (userId == -1) {
            return
        }

        // The API takes the id as a string, for example 42 is sent as "42".
        compositeDisposable.add(dataManager.deleteStudent(dataManager.getAccessToken(), userId.toString())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ baseResponseModel -> onStudentDeleted(baseResponseModel) }) { throwable -> onDeleteStudentError(throwable, userId) })
    }

    private fun onStudentDeleted(baseResponseModel: BaseResponseModel) {
        if (!isViewAttached) {
            return
        }

        view.hideLoading()
        view.onStudentDeleted()
    }

    private fun onDeleteStudentError(throwable: Throwable, userId: Int) {
        if (!isViewAttached) {
            return
        }

        view.hideLoading()

        // PARAM_USER_ID is the key retryApiCall reads under API_DELETE_STUDENT to resend the same
        // delete.
        val bundle = Bundle()
        bundle.putInt("PARAM_USER_ID", userId)
        handleApiError(throwable as RetrofitException, bundle, "API_DELETE_STUDENT")
    }
}
