/*
 * Shows each suggested faculty's name in a plain padded TextView and hands the tapped model to the
 * listener; setRecommendedFaculties swaps the whole list in place and redraws.
 */
package co.valmera.app.ui.common.videostore.batchdetail.faculties

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.overview.faculty.RecommendedFacultyModel

/** Faculty suggested for a course, one chip each; a tap asks the listener to add that one. */
class RecommendedFacultiesAdapter(private val faculties: ArrayList<RecommendedFacultyModel>,
                                  private val listener: RecommendedFacultyClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RecommendedFacultyClickListener {
        fun onRecommendedFacultySelected(recommendedFacultyModel: RecommendedFacultyModel)
    }

    /**
     * The list passed to the constructor is the one cleared and refilled, so the caller's list
     * changes too.
     */
    fun setRecommendedFaculties(list: ArrayList<RecommendedFacultyModel>) {
        faculties.clear()
        faculties.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) }) {}

    override fun getItemCount(): Int = faculties.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faculty = faculties[position]
        (holder.itemView as TextView).text = faculty.name
        // The listener gets the bound model itself, not a position.
        holder.itemView.setOnClickListener { listener.onRecommendedFacultySelected(faculty) }
    }
}
