/*
 * Shows the assignments tab of a profile: ProfileTab calls load with the user id and tab category,
 * the request runs through the base class's generic load, and the answer's items go into an
 * AssignmentAdapter attached to the tab's list.
 */
package co.valmera.app.ui.common.userprofile.adapter

import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.common.userprofile.base.ProfileTab
import co.valmera.aryains.R

/** The profile's assignments tab: each assignment given to the user, under a count. */
class AssignmentsFragment : ProfileTab() {

    companion object AssignmentsFactory {
        fun newInstance(metaData: MetaData?, tab: Tab): AssignmentsFragment =
            AssignmentsFragment().apply { arguments = ProfileTab.arguments(metaData, tab) }
    }

    private val adapter = AssignmentAdapter { adapterActive = !adapterActive }

    /**
     * The adapter's click callback flips this flag, and the setter passes each new value to the
     * adapter, so the flag and the adapter's state change together.
     */
    private var adapterActive = false
        set(value) {
            field = value
            adapter.setActive(value)
        }

    override fun load(userId: Int, tabCategory: Int) {
        load(dataManager.getProfileAssignments(dataManager.accessToken, userId, tabCategory)) { response ->
            view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_profile_tab)?.adapter = adapter
            adapter.setItems(response.data.responseData)
        }
    }
}
