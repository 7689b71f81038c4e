/*
 * Shows a section title row. The adapter builds it from item_batch_test_title through
 * createViewHolder, and bind copies a TestListHeaderModel's headerText into tv_header_text.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.valmera.app.AppIds.ViewIds
import co.valmera.aryains.R

class TestHeaderViewHolder(view: View) : TestItemViewHolder(view) {

    override fun bind(uiModel: TestListItemModel, interactionListener: TestItemActions) {
        // Any other model type hides the row instead of failing.
        when (uiModel) {
            is TestListHeaderModel ->
                itemView.apply {
                    findViewById<TextView>(ViewIds.tv_header_text).text =
                        uiModel.headerText

                }

            else -> itemView.visibility = View.GONE
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): TestHeaderViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_batch_test_title, parent, false)
            return TestHeaderViewHolder(view)
        }
    }
}
