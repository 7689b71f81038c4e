/*
 * Shows a tooltip coach mark below an anchor view, with the message and button text filled into an
 * inflated layout. Tapping the button hands off to TooltipDismissListener, which closes the
 * tooltip and saves the next coach mark step through DataManager. Touches inside or outside the
 * tooltip also close it, but only the button saves a step.
 */
package co.valmera.app.ui.tutor.grow

import android.content.Context
import android.view.Gravity
import android.view.View
import co.valmera.app.databinding.GrowInstituteTooltipLayoutBinding
import co.valmera.app.data.DataManager
import co.valmera.aryains.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import javax.inject.Inject
import android.view.LayoutInflater

class PosterCoachMarkHelper @Inject constructor() {

    fun showCoachMark(
        view: View,
        coachMarkText: String,
        ctaText: String,
        headerColor: Int,
        dataManager: DataManager,
        index: Int,
        context: Context
    ) {
        // Gets the inflater through the system service.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent; only its content view is given to the tooltip.
        val tooltipLayoutBinding = GrowInstituteTooltipLayoutBinding.inflate(inflater)

        tooltipLayoutBinding.msg.text = coachMarkText
        tooltipLayoutBinding.gotIt.text = ctaText

        // tooltip on the given view, showing the inflated layout's content
        val tooltip: SimpleTooltip = SimpleTooltip.Builder(context)
            .anchorView(view)
            .contentView(tooltipLayoutBinding.content, 0)
            .backgroundColor(context.resources.getColor(R.color.white))
            .arrowColor(headerColor)
            .dismissOnInsideTouch(true)
            .animated(false)
            .transparentOverlay(false)
            .dismissOnOutsideTouch(true)
            .modal(false)
            .gravity(Gravity.BOTTOM)
            .build()

        // The index is passed on so the listener can save index + 1 as the next step.
        tooltipLayoutBinding.gotIt.setOnClickListener(TooltipDismissListener(tooltip, dataManager, index))

        tooltip.show()
    }
}
