/*
 * Base holder for test list rows; subclasses bind one item and route user actions to
 * TestItemActions.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class TestItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
    abstract fun bind(item: TestListItemModel, actions: TestItemActions)
}
