/*
 * Callback reporting that an item was ticked or unticked.
 */
package co.valmera.app.ui.common.utils.multipleselection

import co.valmera.app.ui.base.Selectable

interface SelectionListener {
    fun onSelectionChanged(selectable: Selectable, selected: Boolean)
}
