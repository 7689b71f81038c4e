/*
 * Runs the requests behind a chat group screen: a paged participant search, group creation,
 * participant removal, renaming and turning replies on or off. Each call goes through the
 * DataManager with the access token. It runs on the io scheduler, reports back on the ui scheduler
 * and adds its disposable to the shared CompositeDisposable. On failure, the call's arguments are
 * saved in a Bundle and passed to handleApiError with a tag; retryApiCall reads that tag and
 * bundle back to repeat the same call. The search calls share paging state (offset, limit,
 * hasMore): a clearing search resets it, and each full page moves the offset forward.
 */
package co.valmera.app.ui.common.chatV2.createGroup

import android.os.Bundle

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.chat.CreateConversationResponse
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

import javax.inject.Inject

class CreateGroupPresenter<V : CreateGroupView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreateGroupMvpPresenter<V> {

    /**
     * Becomes false once a page returns fewer than limit participants; resetOffset sets it back to
     * true.
     */
    private var hasMore = true
    /**
     * Set to true by each search before it sends its request; it is read and written through
     * getLoading and setLoading.
     */
    private var loading = false
    /**
     * Start index of the next page. With limit 20, a first page of 20 results moves it to 20; a
     * second page of 7 results leaves it at 20 and sets hasMore to false.
     */
    private var offset = 0
    private var limit = 20

    /**
     * The API_ tags name which call failed so retryApiCall can choose the right method; the PARAM_
     * keys name the bundle entries that hold that call's arguments.
     */
    companion object {
        private const val API_GET_PARTICIPANTS_LIST = "API_GET_PARTICIPANTS_LIST"
        private const val API_CREATE_GROUP = "API_CREATE_GROUP"
        private const val API_REMOVE_PARTICIPANT = "API_REMOVE_PARTICIPANT"
        private const val API_UPDATE_GROUP_NAME = "API_UPDATE_GROUP_NAME"
        private const val API_SWITCH_REPLY_STATUS = "API_SWITCH_REPLY_STATUS"
        private const val PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID"
        private const val PARAM_PARTICIPANT_ID = "PARAM_PARTICIPANT_ID"
        private const val PARAM_CONVERSATION_TYPE = "PARAM_CONVERSATION_TYPE"
        private const val PARAM_CONVERSATION_NAME = "PARAM_CONVERSATION_NAME"
        private const val PARAM_REPLY_STATUS = "PARAM_REPLY_STATUS"
        private const val PARAM_CONVERSATION_LIST = "PARAM_CONVERSATION_LIST"
        private const val PARAM_GROUP_NAME = "PARAM_GROUP_NAME"
        private const val PARAM_QUERY = "PARAM_QUERY"
        private const val PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
    }

    /**
     * Passing toClear as true starts again from the first page. Passing false asks for the page at
     * the current offset, which earlier full pages have moved forward.
     */
    override fun searchParticipants(toClear: Boolean, conversationId: Int, search: String) {
        view.showLoading()
        setLoading(true)
        if (toClear) {
            resetOffset()
        }
        // The offset and limit are read when this request is built, so the reset above has to
        // happen first.
        dataManager.getEligibleParticipants(dataManager.accessToken, conversationId, search, limit, offset)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleParticipants(t as ParticipantsResponseModel)
                }

                private fun handleParticipants(t: ParticipantsResponseModel) {
                    if (!isViewAttached)
                        return
                    // If the response has no participant list, the paging state is left as it was
                    // and the view gets an empty list.
                    t.participantsResponse?.participantList?.let { res ->
                        if(res.size < limit)
                            setHasMore(false)
                        else{
                            setHasMore(true)
                            offset += limit
                        }
                    }
                    view.hideLoading()
                    // The list is copied into a new ArrayList. toClear is passed through so the
                    // view can tell a new search from an extra page.
                    view.showParticipants(t, toClear, t.participantsResponse?.participantList?.let { ArrayList(it) } ?: ArrayList())
                }
            }, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleError(t as Throwable)
                }

                private fun handleError(t: Throwable?) {
                    if (!isViewAttached)
                        return

                    view.hideLoading()

                    // The offset is not saved. A retry with toClear false asks for the same offset
                    // again, which is still valid because failures do not move it forward.
                    val errorBundle = Bundle()
                    errorBundle.putBoolean(PARAM_TO_CLEAR, toClear)
                    errorBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
                    errorBundle.putString(PARAM_QUERY, search)

                    handleApiError(t as RetrofitException, errorBundle, API_GET_PARTICIPANTS_LIST)
                }

            }).let { compositeDisposable.add(it) }
    }

    override fun removeParticipant(conversationId: Int, participantId: Int) {
        // With an empty name, action 0 and reply status -1, the body becomes {conversationId,
        // participantIdList:[participantId], action:0}.
        dataManager.removeParticipant(dataManager.accessToken, buildRemoveParticipantRequest(conversationId, participantId,"", -1, 0))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleSuccess(t as BaseResponseModel)
                }

                private fun handleSuccess(t: BaseResponseModel) {
                    if (!isViewAttached)
                        return
                    view.showToast("Participant removed")
                    // The view reloads the list so the removed participant disappears.
                    view.refreshParticipants()
                    view.hideLoading()
                }
            }, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleError(t as Throwable)
                }

                private fun handleError(t: Throwable?) {
                    if (!isViewAttached)
                        return

                    view.hideLoading()
                    val errorBundle = Bundle()
                    errorBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
                    errorBundle.putInt(PARAM_PARTICIPANT_ID, participantId)
                    handleApiError(t as RetrofitException, errorBundle, API_REMOVE_PARTICIPANT)
                }

            }).let { compositeDisposable.add(it) }
    }

    override fun updateGroupName(conversationId: Int, name: String) {
        // Participant -1 leaves out the id list. A non-empty name adds conversationName and skips
        // action and canReply. An empty name sends only conversationId, because both action and
        // reply status are -1.
        dataManager.updateGroupName(dataManager.accessToken, buildRemoveParticipantRequest(conversationId,-1, name, -1, -1))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleSuccess(t as BaseResponseModel)
                }

                private fun handleSuccess(t: BaseResponseModel) {
                    if (!isViewAttached)
                        return
                    // The name that was requested is passed back; the response body is not read.
                    view.onGroupNameUpdated(name)
                    view.hideLoading()
                }
            }, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleError(t as Throwable)
                }

                private fun handleError(t: Throwable?) {
                    if (!isViewAttached)
                        return

                    view.hideLoading()
                    val errorBundle = Bundle()
                    errorBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
                    errorBundle.putString(PARAM_GROUP_NAME, name)
                    handleApiError(t as RetrofitException, errorBundle, API_UPDATE_GROUP_NAME)
                }

            }).let { compositeDisposable.add(it) }
    }

    override fun switchReplyStatus(conversationId: Int, participantId: Int, replyStatus: Int) {
        // This builder puts participantId in as a single number, not a list. With an empty name
        // and action -1, canReply gets replyStatus unless it is -1. For example, status 1 gives
        // {conversationId, participantId, canReply:1}.
        dataManager.switchReplyStatus(dataManager.accessToken, buildReplyStatusRequest(conversationId, participantId,"", replyStatus, -1))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleSuccess(t as BaseResponseModel)
                }

                private fun handleSuccess(t: BaseResponseModel) {
                    if (!isViewAttached)
                        return
                    // Only 0 counts as off; any other value shows the "on" message.
                    if(replyStatus == 0){
                        view.showToast("Replies are turned off!")
                    }else{
                        view.showToast("Replies are turned on!")
                    }
                    view.refreshParticipants()
                    view.hideLoading()
                }
            }, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleError(t as Throwable)
                }

                private fun handleError(t: Throwable?) {
                    if (!isViewAttached)
                        return
                    view.hideLoading()
                    val errorBundle = Bundle()
                    errorBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
                    errorBundle.putInt(PARAM_PARTICIPANT_ID, participantId)
                    errorBundle.putInt(PARAM_REPLY_STATUS, replyStatus)
                    handleApiError(t as RetrofitException, errorBundle, API_SWITCH_REPLY_STATUS)

                }

            }).let { compositeDisposable.add(it) }
    }

    /**
     * Shows loading before the request. Both the success path and the error path hide it again.
     */
    override fun createGroup(type: Int, conversaionName: String, list: ArrayList<Int>) {
        view.showLoading()
        dataManager.createGroup(dataManager.accessToken, buildCreateGroupRequest(type, conversaionName, list))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleResponse(t as CreateConversationResponse)
                }

                private fun handleResponse(t: CreateConversationResponse) {
                    view.hideLoading()
                    val detail = t.conversationDetail
                    // Only the new conversation id is passed to the view.
                    view.onConversationCreated(detail.conversationId)
                }

            }, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    handleError(t as Throwable)
                }

                private fun handleError(t: Throwable?) {
                    if (!isViewAttached)
                        return
                    view.hideLoading()

                    val errorBundle = Bundle()
                    errorBundle.putInt(PARAM_CONVERSATION_TYPE, type)
                    errorBundle.putString(PARAM_CONVERSATION_NAME, conversaionName)
                    // The participant ids are stored as an integer list so the retry can rebuild
                    // the same request.
                    errorBundle.putIntegerArrayList(PARAM_CONVERSATION_LIST, list)

                    handleApiError(t as RetrofitException, errorBundle, API_CREATE_GROUP)
                }
            }).let { compositeDisposable.add(it) }
    }

    /**
     * Builds {conversationType, conversationName, participantList:[ids]} and adds
     * conversationSource 8 only when shouldAddConversationSource returns true.
     */
    private fun buildCreateGroupRequest(type: Int, name: String, participantIds: ArrayList<Int>): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("conversationType", type)
        jsonObject.addProperty("conversationName", name)
        if (shouldAddConversationSource()) {
            jsonObject.addProperty("conversationSource", 8)
        }
        // The TypeToken gives Gson the generic list type, so the ids are written out as a JSON
        // array of numbers.
        val jsonElement = Gson().toJsonTree(participantIds, object : TypeToken<ArrayList<Int>>() {}.type)
        jsonObject.add("participantList", jsonElement.asJsonArray)
        return jsonObject
    }

    // Sends the participant as a one-element id list; only one of name, action or reply status is added
    private fun buildRemoveParticipantRequest(conversationId: Int, participantId: Int, groupName: String, replyStatus: Int, action: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("conversationId", conversationId)
        // A participant id of -1 means the id list is left out entirely.
        if(participantId != -1){
            val jsonElement = Gson().toJsonTree(ArrayList<Int>().apply { add(participantId) }, object : TypeToken<ArrayList<Int>>() {}.type)
            jsonObject.add("participantIdList", jsonElement.asJsonArray)
        }
        // Name comes first, then action, then reply status. For example, name "" with action 0
        // adds action, while name "" with action -1 and reply 1 adds canReply.
        if(groupName.isNotEmpty()){
            jsonObject.addProperty("conversationName", groupName)
        }else{
            if(action != -1){
                jsonObject.addProperty("action", action)
            }else {
                if(replyStatus != -1){
                    jsonObject.addProperty("canReply", replyStatus)
                }
            }
        }
        return jsonObject
    }

    /**
     * Builds the same body as buildRemoveParticipantRequest except that the participant is a
     * single participantId number, not a one-element list.
     */
    private fun buildReplyStatusRequest(conversationId: Int, participantId: Int, groupName: String, replyStatus: Int, action: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("conversationId", conversationId)
        if(participantId != -1){
            jsonObject.addProperty("participantId", participantId)
        }
        if(groupName.isNotEmpty()){
            jsonObject.addProperty("conversationName", groupName)
        }else{
            if(action != -1){
                jsonObject.addProperty("action", action)
            }else {
                if(replyStatus != -1){
                    jsonObject.addProperty("canReply", replyStatus)
                }
            }
        }
        return jsonObject
    }

    /**
     * Does nothing when the tag is unknown or the bundle is null.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_GET_PARTICIPANTS_LIST -> {
                bundle?.let {
                    // Missing entries fall back to defaults: toClear becomes false, the
                    // conversation id becomes 0 and the query becomes "".
                    val shouldClear = it.getBoolean(PARAM_TO_CLEAR, false)
                    val loadConversationId = it.getInt(PARAM_CONVERSATION_ID)
                    val query = it.getString(PARAM_QUERY, "")
                    searchParticipants(shouldClear, loadConversationId, query)
                }
            }
            API_CREATE_GROUP -> {
                bundle?.let {
                    val type = it.getInt(PARAM_CONVERSATION_TYPE)
                    val name = it.getString(PARAM_CONVERSATION_NAME, "")
                    // Reads back the id list that createGroup's error handler saved.
                    val ids = it.getIntegerArrayList(PARAM_CONVERSATION_LIST)
                    createGroup(type, name, ids as ArrayList<Int>)
                }
            }
            API_REMOVE_PARTICIPANT -> {
                bundle?.let {
                    val conversationId = it.getInt(PARAM_CONVERSATION_ID)
                    val participantId = it.getInt(PARAM_PARTICIPANT_ID)
                    removeParticipant(conversationId, participantId)
                }
            }
            API_UPDATE_GROUP_NAME -> {
                bundle?.let {
                    val conversationId = it.getInt(PARAM_CONVERSATION_ID)
                    // "N/A" is used only when the saved name is missing.
                    val groupName = it.getString(PARAM_GROUP_NAME, "N/A")
                    updateGroupName(conversationId, groupName)
                }
            }
            API_SWITCH_REPLY_STATUS -> {
                bundle?.let {
                    val conversationId = it.getInt(PARAM_CONVERSATION_ID)
                    val participantId = it.getInt(PARAM_PARTICIPANT_ID)
                    // A missing status falls back to -1, which makes buildReplyStatusRequest leave
                    // canReply out.
                    val replyStatus = it.getInt(PARAM_REPLY_STATUS, -1)
                    switchReplyStatus(conversationId, participantId, replyStatus)
                }
            }
        }

    }

    override fun getHasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun getLoading(): Boolean {
        return loading
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Returns paging to the first page and allows more pages, ready for a clearing search.
     */
    private fun resetOffset() {
        offset = 0
        setHasMore(true)
    }

}
