/*
 * Answers role checks from the logged-in user type and reports a notification click as a tracking
 * event. trackNotification unpacks the nested eventMetadata and adds user and organization fields
 * to it. It then wraps the result with fixed index and type values and sends it through the data
 * manager on the io scheduler.
 */
package co.valmera.app.ui.common.deeplink

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

class NotificationLandingPresenter<V : NotificationLandingView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), NotificationLandingMvpPresenter<V> {


    override fun isTutor(): Boolean {
        return (getDataManager().getLoggedInUserType() == AppHelper.UserRole.TUTOR.value)
    }

    override fun isStudent(): Boolean {
        return (getDataManager().getLoggedInUserType() == AppHelper.UserRole.STUDENT.value)
    }

    override fun isParent(): Boolean {
        return (getDataManager().getLoggedInUserType() == AppHelper.UserRole.PARENT.value)
    }

    override fun trackNotification(eventMetaStringifiedObj: String) {
        val requestObj = JsonObject()

        try {
            val eventMetaObj = JSONObject(eventMetaStringifiedObj)

            // eventMetadata is itself a JSON string inside the payload. When it is absent or
            // empty, an empty object is used, so source becomes unknown.
            val extractedEventMetaObj = eventMetaObj.optString("eventMetadata").let {
                if (it.isNullOrEmpty()) JSONObject() else JSONObject(it) // Nested JSONObject

            }


            val source = extractedEventMetaObj.optString("source", "unknown")

            extractedEventMetaObj.apply {
                // org.json's put removes the key when the value is null, so orgId and orgCode are
                // left out when there is no organization info.
                put("userId", getUserBase().id)
                put("orgId", getOrganizationInfo()?.orgId)
                put("orgCode", getOrganizationInfo()?.orgCode)
                put("userType", getUserBase().type)
            }

            requestObj.apply {
                addProperty("index", "notifications")
                addProperty("type", "clicked")
                addProperty("source", source)
                add("payload", JsonParser().parse(extractedEventMetaObj.toString()))
            }
        } catch (ex: Exception) {
            // If anything above throws, the event is still sent below. requestObj is then empty
            // when the failure came before its properties were added.
            ex.printStackTrace()
            Timber.e(ex)
        }

        // The subscription is kept in the presenter's CompositeDisposable, and both the response
        // and the error are only logged.
        getCompositeDisposable().add(
            getDataManager().trackEvent(
                requestObj
            )
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                    { response -> Timber.d("Tracking Response: ", response) },
                    { error -> Timber.e("Tracking Error: ", error) }
                )
        )
    }

}
