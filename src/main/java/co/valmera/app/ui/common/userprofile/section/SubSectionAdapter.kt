/*
 * Draws the fields of one profile section as two-line rows and sends each tap, with the section's
 * position and the tapped field, to the listener.
 */
package co.valmera.app.ui.common.userprofile.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.data.model.studentprofile.info.SectionFooterData
import co.valmera.aryains.R

/**
 * The fields of one profile section (SectionViewHolder): each field's name and value, a dash for
 * an empty value.
 */
class SubSectionAdapter(
    private val hasEdit: Boolean,
    private val hasAdd: Boolean,
    private val hasHeader: Boolean,
    private val type: Int,
    private val sectionPosition: Int,
    private val subSections: ArrayList<InfoItemModel>,
    private val listener: SectionItemListener,
    private val footerData: SectionFooterData?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Uses the same row layout as ProfileTab's rows, so the fields look like the other tabs' rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_profile_tab_row, parent, false)) {}

    override fun getItemCount() = subSections.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = subSections[position]
        holder.itemView.findViewById<TextView>(R.id.tv_row_title)!!.text = item.subSectionName
        holder.itemView.findViewById<TextView>(R.id.tv_row_detail)!!.apply {
            // A null or empty value shows as "-", so unlike ProfileTab's rows the detail line is
            // always visible.
            text = if (item.value.isNullOrEmpty()) "-" else item.value
            visibility = View.VISIBLE
        }
        // The click listener is set again on every bind, so a reused holder reports the item it
        // now shows.
        holder.itemView.setOnClickListener { listener.onSubSectionClicked(sectionPosition, item) }
    }
}
