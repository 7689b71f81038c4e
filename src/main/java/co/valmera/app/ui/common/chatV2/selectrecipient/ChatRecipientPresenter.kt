/*
 * Defines what the recipient picker needs from its presenter: loading users and filters page by
 * page, reporting progress through hasMore and loading, and adding chosen users to a conversation.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient

import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter contract of the recipient picker and of the batch/course filter list: pages users and
 * filters, and adds participants to a conversation.
 */
interface ChatRecipientPresenter<V : ChatRecipientView> : MvpPresenter<V> {
    /**
     * Whether more pages are left to load. The picker's scroll listener asks for the next page
     * only while this is true.
     */
    var hasMore: Boolean
    /**
     * True while a request is running. This stops a scroll from starting a second page load on top
     * of the first one.
     */
    var loading: Boolean

    fun loadFilters(reset: Boolean, filterType: String?, searchText: String?)

    fun loadUsers(role: Int, reset: Boolean, searchText: String?, batchId: HashSet<Int>, courseId: HashSet<Int>,
                  appDownloadsId: HashSet<Int>, userType: HashSet<Int>, isRecipientRestricted: Boolean)

    fun createGroup(conversationId: Int, map: HashMap<Int, ChatUser>?, action: Int)

    /** The filter list screen's name for loadFilters. */
    fun fetchUsers(reset: Boolean, filterType: String?, searchText: String?) = loadFilters(reset, filterType, searchText)

    fun isLoading(): Boolean = loading

    fun hasNextPage(): Boolean = hasMore
}
