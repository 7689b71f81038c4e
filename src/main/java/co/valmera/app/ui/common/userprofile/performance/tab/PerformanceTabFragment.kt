/*
 * Shows one sub tab of a profile's performance tab. The sub tab's id is stored in the arguments
 * next to the performance Tab, and load sends it with the tab category to fetch that sub tab's
 * tests, listed by name and score.
 */
package co.valmera.app.ui.common.userprofile.performance.tab

import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.SubTabs
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.common.userprofile.base.ProfileTab

/** One sub tab of the profile's performance tab: the user's tests in it, with their scores. */
class PerformanceTabFragment : ProfileTab() {

    companion object {
        fun newInstance(metaData: MetaData?, performanceTab: Tab, subTab: SubTabs): PerformanceTabFragment =
            PerformanceTabFragment().apply {
                arguments = ProfileTab.arguments(metaData, performanceTab).apply { putInt("PARAM_SUB_TAB_ID", subTab.id) }
            }
    }

    override fun load(userId: Int, tabCategory: Int) {
        // With no arguments the id is -1; when the arguments exist but lack the key, getInt gives
        // 0.
        val subTabId = arguments?.getInt("PARAM_SUB_TAB_ID") ?: -1
        // A test scored 18 out of 25 shows "18/25" as its detail.
        load(dataManager.getProfilePerformance(dataManager.accessToken, userId, tabCategory, subTabId)) { response ->
            showRows(response.data.performanceData.map { it.testName to "${it.scoredMarks}/${it.maxMarks}" })
        }
    }
}
