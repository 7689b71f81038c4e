/*
 * Shows a list of NameId entries as named rows with a remove button, and edits the list passed to
 * the constructor in place. Removing a row deletes it from that list, rebinds every row, and then
 * reports the category id and row index to DeleteItemListener. replaceItems and getItems work on
 * the same backing list.
 */
package co.valmera.app.ui.common.videostore.editCourse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.base.NameId
import co.valmera.aryains.R

import kotlinx.android.synthetic.main.item_capsule_click_to_remove_new.view.*

class SubCategoryAdapter(private val categoryId:Int,private val subCategories: ArrayList<NameId>, private val showRemoveButton: Boolean, private val minCount:Int,private val deleteListener: DeleteItemListener) : RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {



    public override fun onCreateViewHolder(parent: ViewGroup, i: Int): SubCategoryViewHolder {
        return SubCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_capsule_click_to_remove_new, parent, false))
    }

    // The remove button shows only when showRemoveButton is set and the list is longer than
    // minCount. With minCount 2 and two items it is hidden on every row, so this button cannot
    // take the list below two.
    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        holder.itemView.tv_name.text = subCategories[position].name
        if(showRemoveButton) {
            if(subCategories.size == minCount)
                holder.getRemoveButton().visibility = View.GONE
            else
                holder.getRemoveButton().visibility = View.VISIBLE
        }else
            holder.getRemoveButton().visibility = View.GONE

        holder.getRemoveButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                subCategories.remove(subCategories.get(position))
                // A full refresh makes every row rebind and check the minCount rule again once the
                // size has changed.
                notifyDataSetChanged()
                deleteListener.onItemDelete(v.context, categoryId, position)
            }
        })
    }

    fun replaceItems(receipients: ArrayList<NameId>) {
        subCategories.clear()
        subCategories.addAll(receipients)
        notifyDataSetChanged()
    }

    // Returns the backing list itself, so changes the caller makes appear in the adapter after the
    // next refresh.
    fun getItems(): ArrayList<NameId> {
        return subCategories
    }

    override fun getItemCount(): Int {
        return subCategories.size
    }

    inner class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tv_name = itemView.findViewById(R.id.tv_name) as TextView
        private val iv_remove = itemView.findViewById(R.id.iv_remove) as ImageView
        fun getRemoveButton() : ImageView{
            return iv_remove
        }
    }

    interface DeleteItemListener {
        fun onItemDelete(context: Context, categoryId: Int, index: Int)
    }

}
