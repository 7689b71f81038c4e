/*
 * Runs a chat recipient picker. It loads filter options and pages of users from DataManager on the
 * io scheduler and passes the results to the view on the ui scheduler. It also posts a group
 * request built from the selected users. loadFilters and loadUsers share one offset and one
 * hasMore, so a reset from either one restarts paging for both. Each full page moves offset
 * forward by limit for the next call. Every subscription is added to compositeDisposable.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient

import android.os.Bundle
import android.text.TextUtils
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ChatRecipientPresenterImpl<V : ChatRecipientView> @Inject constructor
    (dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ChatRecipientPresenter<V> {

    // Offset of the next page to request. It grows by limit after each full page, and resetPaging
    // sets it back to 0.
    private var offset: Int = 0
    private var limit: Int = 20

    // Becomes false when a short page arrives, and true again after a full page or a reset.
    override var hasMore: Boolean = true
    // loadUsers sets this when it starts, and either load clears it when it finishes, with or
    // without an error.
    override var loading: Boolean = false
    private var includeStaff = false

    // Fetches the filter options for filterType, and resets paging first when reset is true. How
    // the reply moves paging depends on the type.
    override fun loadFilters(reset: Boolean, filterType: String?, searchText: String?) {
        view.showLoading()
        if (reset) {
            resetPaging()
        }

        // paging is only sent when a filter type is given
        val pageLimit = if (TextUtils.isEmpty(filterType)) null else limit
        val pageOffset = if (TextUtils.isEmpty(filterType)) null else offset


        compositeDisposable.add(dataManager
            .loadFilters(dataManager.getAccessToken(), filterType, searchText, pageLimit, pageOffset)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // A reply that arrives after the view has detached is dropped, so offset and
                // hasMore stay unchanged.
                if (!isViewAttached) {
                    return@subscribe
                }
                it.let {
                    // For "1", a batch list shorter than limit ends paging: with limit 20, 12
                    // batches set hasMore false and keep offset. For "2", 20 courses move offset
                    // from 0 to 20, and 7 courses end paging. equals on a null filterType returns
                    // false, so a null type reaches the last branch.
                    if (filterType.equals("1") && it.data.batchData.batchesList.size < limit) {
                        hasMore = false
                    } else if (filterType.equals("2")){
                        if (it.data.courseData.coursesList.size < limit) {
                            hasMore = false
                        } else {
                            hasMore = true
                            offset += limit
                        }
                    }else{
                        // Any other filter type and a full "1" page advance offset by limit. With
                        // no filter type nothing was paged, so offset stays.
                        hasMore = true
                        if (!TextUtils.isEmpty(filterType)) offset += limit
                    }
                    view.showFilters(reset, it)
                    view.hideLoading()
                    loading = false
                }
            }, { throwable: Throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                view.hideLoading()
                loading = false
                // The error is tagged API_GET_USERS, the same tag loadUsers uses, and no Bundle
                // goes with it.
                handleApiError(throwable as RetrofitException, null, API_GET_USERS)
            })
        )
    }

    // Sends the keys of map as the participant list for conversationId, along with action. A null
    // or empty map shows a toast and sends nothing.
    override fun createGroup(conversationId: Int, map: HashMap<Int, ChatUser>?, action: Int) {
        val conversationIdList = ArrayList<Int>()
        if (map != null) {
            for (item in map) {
                conversationIdList.add(item.key)
            }
        }

        if (conversationIdList.isNullOrEmpty()) {
            view.showToast("Select atleast one participant")
        } else {
            view.showLoading()
            compositeDisposable.add(
                dataManager.
                    createChatGroup(
                        dataManager.getAccessToken(),
                        buildGroupRequest(conversationId, conversationIdList, action)
                    )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        view.hideLoading()
                        view.onGroupCreated()
                    }, { throwable: Throwable ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        view.hideLoading()
                        // The request inputs go into a Bundle under the PARAM_ keys, which is
                        // passed to handleApiError with the API_CREATE_GROUP tag.
                        val bundle = Bundle()
                        bundle.putInt(PARAM_CONVERSATION_ID, conversationId)
                        bundle.putInt(PARAM_ACTION, action)
                        bundle.putIntegerArrayList(PARAM_CONVERSATION_LIST, conversationIdList)
                        handleApiError(throwable as RetrofitException, bundle, API_CREATE_GROUP)
                    })
            )
        }
    }

    // Loads one page of users that match role, the search text and the id sets, and resets paging
    // first when reset is true. A role of -1 is sent as 0, an empty searchText is sent as null,
    // and the current limit and offset are always sent.
    override fun loadUsers(
        role: Int,
        reset: Boolean,
        searchText: String?,
        batchId: HashSet<Int>,
        courseId: HashSet<Int>,
        appDownloadsId: HashSet<Int>,
        userType: HashSet<Int>,
        isRecipientRestricted:Boolean
    ) {
        view.showLoading()
        loading = true
        if (reset) {
            resetPaging()
        }
        if(includeStaff){
            userType.add(3)
        }
        // A non-empty set is sent as its toString with the spaces removed. For example, a set
        // holding 4 and 9 becomes "[4,9]", in the set's iteration order. An empty set sends null.
        val batchIdNew = if (batchId.size == 0) null else batchId.toString().replace(" ", "")
        val courseIdNew = if (courseId.size == 0) null else courseId.toString().replace(" ", "")
        val userTypeNew = if (userType.size == 0) null else userType.toString().replace(" ", "")
        val appDownloadsNew = if (appDownloadsId.size == 0) null else appDownloadsId.toString().replace(" ", "")

        compositeDisposable.add(dataManager.
                getChatUsers(dataManager.getAccessToken(),
                if (role == -1) 0 else role,
                if (TextUtils.isEmpty(searchText)) null else searchText,
                batchIdNew,
                courseIdNew,
                appDownloadsNew,
                userTypeNew,
                limit,
                offset
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) {
                    return@subscribe
                }
                it.let {
                    // With limit 20, a page of 20 users moves offset from 0 to 20 and keeps
                    // hasMore true. A page of 13 users sets hasMore false and leaves offset as it
                    // is.
                    if (it.data.users.size < limit) {
                        hasMore = false
                    } else {
                        hasMore = true
                        offset += limit
                    }
                    // !reset becomes isAppend, so only loads that did not reset are flagged for
                    // appending.
                    it.data.let { userData ->
                        view.showUsers(!reset, userData.users, userData.totalCount,userData.recipientAllowed,isRecipientRestricted)
                    }
                    view.hideLoading()
                    loading = false
                }
            }, { throwable: Throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                view.hideLoading()
                loading = false
                handleApiError(throwable as RetrofitException, null, API_GET_USERS)
            })
        )
    }

    // Builds the body with conversationId, action and participantIdList, where Gson turns the list
    // into a JSON array of numbers.
    private fun buildGroupRequest(
        conversationId: Int,
        list: ArrayList<Int>,
        action: Int
    ): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("conversationId", conversationId)
        jsonObject.addProperty("action", action)
        val participantArray = Gson().toJsonTree(list, object : TypeToken<ArrayList<Int>>() {}.type)
        jsonObject.add("participantIdList", participantArray.asJsonArray)
        return jsonObject
    }

    // Restarts paging for both loads, and leaves loading as it is.
    private fun resetPaging() {
        offset = 0
        hasMore = true
    }

    // Tags passed to handleApiError, and the Bundle keys used for the group request's error data.
    companion object {
        const val API_GET_USERS = "API_GET_USERS"
        const val API_CREATE_GROUP = "API_CREATE_GROUP"
        const val PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID"
        const val PARAM_ACTION = "PARAM_ACTION"
        const val PARAM_CONVERSATION_LIST = "PARAM_CONVERSATION_LIST"

    }
}
