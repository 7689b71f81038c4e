/*
 * Click handler for the coach mark button: closes the tooltip if it is still showing, then always
 * saves index + 1 as the next step, so index 2 saves 3.
 */
package co.valmera.app.ui.tutor.grow

import android.view.View
import co.valmera.app.data.DataManager
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

class TooltipDismissListener(
    private val tooltip: SimpleTooltip,
    private val dataManager: DataManager,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (tooltip.isShowing) {
            tooltip.dismiss()
        }
        dataManager.saveCoachMarkStep(index + 1)
    }
}
