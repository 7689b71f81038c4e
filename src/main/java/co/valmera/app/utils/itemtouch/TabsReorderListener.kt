/*
 * moveItem is passed view holders, not indexes, despite its parameter names, and answers with a
 * Boolean. updateHolderVisibility may be passed a null holder, so implementations check it before
 * use.
 */
package co.valmera.app.utils.itemtouch

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are dragged into a new order: moveItem moves a row under the dragged one,
 * updateHolderVisibility redraws a row's drag handle once it has been dropped at a position.
 */
interface TabsReorderListener {
    fun moveItem(fromPosition: RecyclerView.ViewHolder, toPosition: RecyclerView.ViewHolder): Boolean

    fun updateHolderVisibility(viewHolder: RecyclerView.ViewHolder?, position: Int)
}
