/*
 * Callbacks the recipient presenter calls with filter options, with a page of users plus its total
 * and recipient flags, and when a group is created.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient

import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.filters.FiltersData
import co.valmera.app.ui.base.MvpView

interface ChatRecipientView : MvpView {
    fun showFilters(reset: Boolean, filtersData: FiltersData)
    fun showUsers(isAppend: Boolean, users: ArrayList<ChatUser>?, totalCount: Int,recipientAllowed:Int,isRecipientRestricted:Boolean)
    fun onGroupCreated()

}
