/*
 * Saves a user's edited profile fields. onSubSectionsUpdated turns the editable rows into a JSON
 * body and posts it with the stored access token on the io scheduler, handling the result on the
 * ui scheduler. The subscription goes into the compositeDisposable shared with BasePresenter.
 * Success and failure arrive at handleSuccess and handleError, which both check that the view is
 * still attached.
 */
package co.valmera.app.ui.common.edituserprofile

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class EditUserProfilePresenterImpl<V : EditUserProfileView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), EditUserProfilePresenter<V> {

    companion object {
        /**
         * The bundle key that holds the user id of a failed save.
         */
        const val PARAM_USER_ID = "PARAM_USER_ID"
        /**
         * The tag that identifies the failed call to handleApiError.
         */
        const val API_UPDATE_FIELDS = "API_UPDATE_FIELDS"
    }

    override fun onSubSectionsUpdated(userId: Int, subSections: ArrayList<InfoItemModel>) {
        view.showProgress()
        // Progress is shown before subscribing; both the success and error handlers hide it again,
        // but only while a view is attached.
        compositeDisposable.add(dataManager.updateFields(dataManager.accessToken, userId, buildRequestBody(subSections))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ baseResponseModel -> handleSuccess(baseResponseModel) })
            { throwable -> handleError(throwable, userId) })
    }

    /**
     * The view is told about the save before the progress indicator is hidden.
     */
    fun handleSuccess(baseResponseModel: BaseResponseModel) {
        // The response can arrive after the view detaches; touching the view then would fail, so
        // the result is dropped.
        if (!isViewAttached) {
            return
        }
        view.onSaveSuccess(baseResponseModel)
        view.hideProgress()
    }

    /**
     * Any throwable that is not a RetrofitException, and a 406, stops after hiding the progress,
     * with nothing shown to the user.
     */
    fun handleError(throwable: Throwable, userId: Int) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        // Only Retrofit errors other than 406 are reported
        if (throwable is RetrofitException && throwable.errorCode != 406) {
            // The user id travels in the bundle under PARAM_USER_ID, tagged API_UPDATE_FIELDS, so
            // the call can be identified and repeated for the same user.
            val bundle = Bundle()
            bundle.putInt(PARAM_USER_ID, userId)
            handleApiError(throwable, bundle, API_UPDATE_FIELDS)
        }
    }


    /**
     * Example: given three rows where only the second has isValueEditable == 1, the body is
     * {"studentDetails":[{...}]}. The single object holds that row's orgId, sectionId,
     * subSectionId, isActive, value and key.
     */
    private fun buildRequestBody(list: ArrayList<InfoItemModel>): JsonObject {
        val requestBody = JsonObject()
        val studentDetailsArray = JsonArray()
        // Only rows with isValueEditable == 1 are sent; read-only fields never reach the request,
        // so an empty or fully locked list still posts an empty "studentDetails" array.
        list.filter { it.isValueEditable == 1 }.forEach {
            val studentDetailObject = JsonObject().apply {
                addProperty("orgId", it.orgId)
                addProperty("sectionId", it.sectionId)
                addProperty("subSectionId", it.subSectionId)
                addProperty("isActive", it.isActive)
                addProperty("value", it.value)
                addProperty("key", it.key)
            }
            studentDetailsArray.add(studentDetailObject)
        }
        requestBody.add("studentDetails", studentDetailsArray)
        return requestBody
    }

}
