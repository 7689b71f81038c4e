/*
 * Shows the courses tab of a profile: load asks for the user's courses and shows each one as a
 * row, with its name as the title and its buy date as the detail.
 */
package co.valmera.app.ui.common.userprofile.courses

import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.ui.common.userprofile.base.ProfileTab

/** The profile's courses tab: each course the user bought, with the date of purchase. */
class CoursesFragment : ProfileTab() {

    companion object CoursesFactory {
        fun newInstance(metaData: MetaData?, tab: Tab): CoursesFragment =
            CoursesFragment().apply { arguments = ProfileTab.arguments(metaData, tab) }
    }

    override fun load(userId: Int, tabCategory: Int) {
        // A missing data object or courses list is treated as an empty list, so the empty text
        // shows instead of an error.
        load(dataManager.getProfileCourses(dataManager.accessToken, userId, tabCategory)) { response ->
            showRows(response.data?.responseData?.courses.orEmpty().map { it.name to it.buyDate })
        }
    }
}
