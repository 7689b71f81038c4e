/*
 * Lets the fields of a profile section report a tap to whatever shows the section; InfoFragment
 * implements it.
 */
package co.valmera.app.ui.common.userprofile.section

import co.valmera.app.data.model.studentprofile.info.InfoItemModel

/** Told when a field of a profile section is tapped. */
interface SectionItemListener {
    fun onSubSectionClicked(sectionPosition: Int, item: InfoItemModel)
}
