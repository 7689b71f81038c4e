/*
 * Shows the payments tab of a profile: load asks for the user's instalments and lists all due ones
 * first, then upcoming, then paid, with each row titled by the item name and showing its status as
 * the detail.
 */
package co.valmera.app.ui.common.userprofile.paymentsfragment

import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.common.userprofile.base.ProfileTab

/** The profile's payments tab: the user's due, upcoming and paid instalments. */
class PaymentsFragment : ProfileTab() {

    companion object PaymentsFactory {
        fun newInstance(metaData: MetaData?, tab: Tab): PaymentsFragment =
            PaymentsFragment().apply { arguments = ProfileTab.arguments(metaData, tab) }
    }

    override fun load(userId: Int, tabCategory: Int) {
        load(dataManager.getProfilePayments(dataManager.accessToken, userId, tabCategory)) { response ->
            val instalments = response.data?.responseData?.instalmentData
            // Each missing list counts as empty, so an answer with only two paid items gives two
            // rows, each with the detail "Paid".
            showRows(listOf("Due" to instalments?.dueInstalments, "Upcoming" to instalments?.upcomingInstalments,
                "Paid" to instalments?.paidInstalments).flatMap { (status, list) ->
                list.orEmpty().map { it.itemName to status }
            })
        }
    }
}
