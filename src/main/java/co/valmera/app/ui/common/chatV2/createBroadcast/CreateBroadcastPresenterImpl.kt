/*
 * Sends a new broadcast for the create-broadcast screen. It turns the chosen courses, batches,
 * user ids, app-download groups and users, plus the message, into one JSON body and posts it as a
 * new conversation. sendBroadcast builds the body with buildBroadcastJson, subscribes on the io
 * scheduler and reports back on the UI scheduler. On success it tells the app's chat manager the
 * new conversation id, then updates the attached view. On failure it packs the selection and
 * message into a Bundle and passes it, with the throwable, to handleError. The other methods are
 * small string helpers and a pass-through to the data manager.
 */
package co.valmera.app.ui.common.chatV2.createBroadcast

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.chat.CreateConversationResponse
import co.valmera.app.data.model.chat.Message
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper.ChatType
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Takes the data manager, scheduler provider and disposable set that BasePresenter holds; V must
 * be a CreateBroadcastView.
 */
class CreateBroadcastPresenterImpl<V : CreateBroadcastView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreateBroadcastPresenter<V> {

    /**
     * Keeps the text after the last '/', e.g. "a/b/c.pdf" gives "c.pdf". Without a '/',
     * lastIndexOf is -1 and the whole string comes back.
     */
    override fun getFileName(attachment: String): String {
        return attachment.substring(attachment.lastIndexOf("/") + 1)
    }

    /**
     * Keeps the text from the last '.', including the dot, e.g. "c.pdf" gives ".pdf". Without a
     * '.', an empty string comes back.
     */
    override fun getFileExtension(attachment: String): String {
        val dotIndex = attachment.lastIndexOf(".")
        return if (dotIndex < 0) "" else attachment.substring(dotIndex)
    }

    override fun getParticipantCount(): Int {
        // Read straight from dataManager on each call; nothing is cached here.
        return dataManager.getParticipantCount()
    }

    override fun getBlurredPreviewUrl(fileUrl: String): String {
        // Inserts the transform right after "upload/", which is 7 characters long. For example,
        // ".../upload/v1/x.jpg" becomes ".../upload/w_300,h_300,e_blur:500/v1/x.jpg". If "upload/"
        // is absent, the index is -1 and the insert position is 6.
        return StringUtils.insert(fileUrl, "w_300,h_300,e_blur:500/", fileUrl.indexOf("upload/") + 7)
    }

    override fun sendBroadcast(
        courseIds: ArrayList<Int>,
        batchIds: ArrayList<Int>,
        userIds: ArrayList<Int>,
        appDownloadsIds: ArrayList<Int>,
        selectedList: ArrayList<ChatUser>,
        unselectedList: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachmentType: String
    ) {
        // The request runs on the io scheduler and both callbacks run on the UI scheduler. The
        // subscription is added to compositeDisposable, so it is disposed along with the
        // presenter's other work.
        compositeDisposable.add(dataManager
                .createConversation(dataManager.getAccessToken(), buildBroadcastJson(courseIds, batchIds, userIds, appDownloadsIds, selectedList, unselectedList, isAllSelected, message, attachmentType))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: CreateConversationResponse ->
                    ValmeraApplication.getInstance().chatManager.conversationStarted(response.conversationDetail.conversationId)
                    // chatManager is told about the conversation before this check, so that
                    // happens even after the screen has gone; only the view calls wait for an
                    // attached view.
                    if (isViewAttached()) {
                        mvpView.dismissProgressDialog()
                        mvpView.onMessageSentResult()
                        mvpView.closeScreen()
                    }
                })
                { throwable: Throwable ->
                    if (isViewAttached()) {
                        // The error path checks the view first too, so a failure that arrives
                        // after the screen is gone never reaches handleError.
                        mvpView.dismissProgressDialog()
                        // request arguments handed to the error handler
                        val bundle = Bundle()
                        // Only the users, the all flag and the message are packed; the id lists
                        // and attachmentType are left out, and message must be Parcelable for the
                        // cast below.
                        bundle.putParcelableArrayList("param_selected", selectedList)
                        bundle.putParcelableArrayList("param_unselected", unselectedList)
                        bundle.putBoolean("param_all_selected", isAllSelected)
                        bundle.putParcelable("param_message", message as Parcelable)
                        // The throwable is cast to RetrofitException and tagged
                        // "Send_Broadcast_API" for the handler.
                        handleError(throwable as RetrofitException, bundle, "Send_Broadcast_API")
                    }
                })
    }

    /**
     * Always null for broadcasts.
     */
    override fun getBatchCode(): String? {
        return null
    }

    /**
     * Builds the request body. Empty lists are sent as empty JSON arrays, never omitted.
     */
    private fun buildBroadcastJson(
        courseIds: ArrayList<Int>,
        batchIds: ArrayList<Int>,
        userIds: ArrayList<Int>,
        appDownloadsIds: ArrayList<Int>,
        selectedList: ArrayList<ChatUser>,
        unselectedList: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachmentType: String
    ): JsonObject {
        val jsonObj = JsonObject()
        val participants = JsonArray()
        // Only each ChatUser's userId goes out; for example, users with ids 3 and 8 give
        // participantList [3, 8].
        for (user in selectedList) {
            participants.add(user.userId)
        }
        val unselectedParticipants = JsonArray()
        // Same shape as participantList, sent under unSelectedIds.
        for (user in unselectedList) {
            unselectedParticipants.add(user.userId)
        }
        val batchIdsArray = JsonArray()
        for (batchId in batchIds) {
            batchIdsArray.add(batchId)
        }
        val courseIdsArray = JsonArray()
        for (courseId in courseIds) {
            courseIdsArray.add(courseId)
        }
        // The userIds values are sent under the "userTypes" key.
        val usertypes = JsonArray()
        for (userId in userIds) {
            usertypes.add(userId)
        }
        val appDownloads = JsonArray()
        for (appDownloadsId in appDownloadsIds) {
            appDownloads.add(appDownloadsId)
        }
        val messageObj = JsonObject()
        // type is always added, even when both the attachment and the text are left out.
        messageObj.addProperty("type", message.messageType)
        // attachmentType is only sent with a non-empty attachment URL. Empty or null texts are
        // left out entirely.
        if (!TextUtils.isEmpty(message.attachmentUrl)) {
            messageObj.addProperty("attachmentUrl", message.attachmentUrl)
            if (!TextUtils.isEmpty(attachmentType)) messageObj.addProperty("attachmentType", attachmentType)
        }
        if (!TextUtils.isEmpty(message.message)) {
            messageObj.addProperty("message", message.message)
        }
        // conversationType is fixed to the BROADCAST value of ChatType.
        jsonObj.addProperty("conversationType", ChatType.BROADCAST.value)
        jsonObj.add("participantList", participants)
        jsonObj.add("unSelectedIds", unselectedParticipants)
        jsonObj.add("batchIds", batchIdsArray)
        jsonObj.add("courseIds", courseIdsArray)
        jsonObj.add("userTypes", usertypes)
        jsonObj.add("appDownloads", appDownloads)
        // Sent as 1 or 0, not as a JSON boolean.
        jsonObj.addProperty("isAllSelected", if (isAllSelected) 1 else 0)
        jsonObj.add("messageDetails", messageObj)
        Log.d("CHECK ON", "getBroadcastJson: $jsonObj")
        return jsonObj
    }
}
