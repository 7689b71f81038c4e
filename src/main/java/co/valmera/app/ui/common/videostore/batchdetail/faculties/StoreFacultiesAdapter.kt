/*
 * Lists a course's faculty with name and mobile number. updateFaculties either replaces the rows
 * or appends a page to them, redrawing everything both times. A long press passes the faculty and
 * its current position to the listener, but only for rows with canDelete 1; the list is changed
 * only through updateFaculties, so the row is not removed here.
 */
package co.valmera.app.ui.common.videostore.batchdetail.faculties

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.overview.faculty.FacultiesInfoModel

/**
 * A course's faculty, one row each (name and mobile); a long press on a faculty that may be removed
 * (canDelete 1) asks the listener to remove it.
 */
class StoreFacultiesAdapter(private val faculties: ArrayList<FacultiesInfoModel>,
                            private val listener: StoreFacultyClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface StoreFacultyClickListener {
        fun onFacultyRemoveRequested(facultiesInfoModel: FacultiesInfoModel, position: Int)
    }

    /** refresh replaces the list; otherwise the page is added after it. */
    fun updateFaculties(refresh: Boolean, list: ArrayList<FacultiesInfoModel>) {
        // Example: a first page of 10 with refresh true gives 10 rows; a next page of 10 with
        // refresh false gives 20.
        if (refresh) faculties.clear()
        faculties.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun getItemCount(): Int = faculties.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faculty = faculties[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = faculty.name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = faculty.mobile
        holder.itemView.setOnLongClickListener {
            // The position is read at press time rather than bind time, so it follows any rows
            // shifted since binding.
            if (faculty.canDelete == 1) listener.onFacultyRemoveRequested(faculty, holder.adapterPosition)
            // Returns true only when removal was requested, so the long press on other rows is
            // left unconsumed.
            faculty.canDelete == 1
        }
    }
}
