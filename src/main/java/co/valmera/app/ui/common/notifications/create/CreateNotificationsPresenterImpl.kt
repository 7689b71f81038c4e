/*
 * createNotification and editNotification both parse the JSON and pass the server call to send. On
 * success send hides progress, shows a toast and closes the screen. On failure it puts the JSON
 * and id into a Bundle tagged API_SEND_NOTIFICATION for handleApiError, and retryApiCall reads
 * them back to repeat the same call. An id of -1 marks a new notification throughout.
 */
package co.valmera.app.ui.common.notifications.create

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class CreateNotificationsPresenterImpl<V : CreateNotificationsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreateNotificationsPresenter<V> {

    override fun fetchSmsCount(text: String, type: String) {
        val body = JsonObject()
        body.addProperty("message", text)
        body.addProperty("type", type)
        // No progress is shown for the count, and a failed count shows nothing.
        compositeDisposable.add(dataManager.getSmsCount(dataManager.accessToken, body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (isViewAttached) view.showSmsCount(it.smsCountDetailModel) }, { }))
    }

    /**
     * Passing -1 marks a new notification. Both send and retryApiCall rely on this to tell
     * creating from editing.
     */
    override fun createNotification(json: String) =
        send(dataManager.createNotification(dataManager.accessToken, parse(json)), json, -1)

    override fun editNotification(json: String, notificationId: Int) =
        send(dataManager.editNotification(dataManager.accessToken, notificationId, parse(json)), json, notificationId)

    /**
     * The text must be a JSON object. Malformed text or a JSON array throws here, before any
     * request starts.
     */
    private fun parse(json: String): JsonObject = JsonParser.parseString(json).asJsonObject

    private fun send(request: Observable<BaseResponseModel>, json: String, notificationId: Int) {
        // Progress is shown before subscribing. Each outcome hides it only while the view is still
        // attached.
        view.showProgress()
        compositeDisposable.add(request
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                view.hideProgress()
                // For example, createNotification toasts Notification sent, while editNotification
                // with id 7 toasts Notification updated.
                view.showToast(if (notificationId == -1) "Notification sent" else "Notification updated")
                view.closeScreen()
            }, { error ->
                if (!isViewAttached) return@subscribe
                view.hideProgress()
                // The bundle keeps the original JSON text rather than the parsed object, so a
                // retry parses it again.
                val bundle = Bundle()
                bundle.putString(PARAM_JSON, json)
                bundle.putInt(PARAM_ID, notificationId)
                handleApiError(error as RetrofitException, bundle, API_SEND_NOTIFICATION)
            }))
    }

    /**
     * Compares with the current time, so a calendar exactly equal to now does not count as before.
     */
    override fun isTimeBeforeCurrent(calendar: Calendar): Boolean = calendar.before(Calendar.getInstance())

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        // Any other tag or a missing bundle is ignored. A bundle without JSON also stops at the
        // next line.
        if (tag != API_SEND_NOTIFICATION || bundle == null) return
        val id = bundle.getInt(PARAM_ID, -1)
        val json = bundle.getString(PARAM_JSON) ?: return
        // An id read back as -1 creates a new notification rather than editing one. This includes
        // a bundle with no PARAM_ID.
        if (id == -1) createNotification(json) else editNotification(json, id)
    }

    companion object {
        private const val API_SEND_NOTIFICATION = "API_SEND_NOTIFICATION"
        private const val PARAM_JSON = "PARAM_JSON"
        private const val PARAM_ID = "PARAM_ID"
    }
}
