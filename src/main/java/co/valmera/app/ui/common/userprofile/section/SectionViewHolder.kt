/*
 * Holds the views of one section card in a list and fills its nested RecyclerView with a
 * SubSectionAdapter. All views are found once, when the holder is constructed. Public fields
 * expose the header views to whoever binds the card. setupAdapter builds a fresh adapter from the
 * flags, items, listener and footer it is given.
 */
package co.valmera.app.ui.common.userprofile.section

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.data.model.studentprofile.info.SectionFooterData
import co.valmera.aryains.R

class SectionViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
    /**
     * Each lookup uses !!, so a layout missing any of these ids throws as soon as the holder is
     * constructed.
     */
    private val editIcon: ImageView = root.findViewById<ImageView>(R.id.iv_edit)!!
    private val addIcon: ImageView = root.findViewById<ImageView>(R.id.iv_add)!!
    private val editText: TextView = root.findViewById<TextView>(R.id.tv_edit)!!
    val editLayout: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.editLayout)!!
    val headerLayout: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.layout_header)!!
    val sectionName: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.sectionName)!!
    val orderText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.order)!!
    val icon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.icon)!!
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

    init {
        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun setupAdapter(
        hasEdit: Boolean,
        hasAdd: Boolean,
        hasHeader: Boolean,
        type: Int,
        subSections: ArrayList<InfoItemModel>,
        listener: SectionItemListener,
        footerData: SectionFooterData?
    ) {
        // Every call replaces the previous adapter with a new one. The position passed is the
        // holder's adapter position at call time; it is not updated if the section later moves.
        recyclerView.adapter = SubSectionAdapter(
            hasEdit, hasAdd, hasHeader, type,
            getAdapterPosition(), subSections, listener, footerData
        )
    }
}
