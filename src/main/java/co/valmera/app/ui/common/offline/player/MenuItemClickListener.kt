/*
 * Handles clicks on popup menu rows. It recolours every TextView row in the popup's menu container
 * white and the clicked row in the primary colour. Then it turns the clicked view's id into an
 * index and passes the matching data to the action. Rows must therefore carry ids of menuIdBase
 * plus their index: with base 1000, a view with id 1002 asks dataProvider for item 2.
 */
package co.valmera.app.ui.common.offline.player

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.valmera.aryains.R

class MenuItemClickListener<Data>(
    private val dataProvider: (id: Int) -> Data?,
    private val action: (data: Data?) -> Unit,
    private val menuIdBase: Int,
    private val popupWindow: PopupWindow?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null view gets neither a highlight nor an action.
        if (v == null) return

        updateMenuHighlight(v)
        // Menu item view ids are offset by menuIdBase
        action(dataProvider(v.id - menuIdBase))
    }

    private fun updateMenuHighlight(clickedView: View) {
        val menuViews = mutableListOf<TextView>()
        // If there is no popup or no menu_container, nothing is recoloured, but the action still
        // runs.
        val menuContainer = popupWindow?.contentView?.findViewById<LinearLayout>(R.id.menu_container)
        if (menuContainer != null) {
            for (i in 0 until menuContainer.childCount) {
                val child = menuContainer.getChildAt(i)
                if (child is TextView) {
                    menuViews.add(child)
                }
            }

            // A clicked view that is not a TextView leaves every row white.
            val selectedView = clickedView as? TextView
            applyHighlight(selectedView, menuViews)
        }
    }

    private fun applyHighlight(selectedView: TextView?, views: List<TextView>) {
        for (view in views) {
            val spannable = SpannableString(view.text)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white
                    )
                ),
                0, spannable.length, 0
            )
            view.text = spannable
        }

        // This runs after the loop, so the selected row ends up in the primary colour rather than
        // the white it was just given.
        selectedView?.let {
            val spannable = SpannableString(selectedView.text)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        selectedView.context,
                        R.color.colorPrimary
                    )
                ),
                0, selectedView.text.length, 0
            )
            selectedView.text = spannable
        }
    }
}
