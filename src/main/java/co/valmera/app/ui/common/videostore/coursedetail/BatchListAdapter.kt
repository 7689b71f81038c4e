/*
 * Shows a course's batches as two-line rows. The first line is the name, ticked when its batchCode
 * equals selectedBatchCode, and the second counts its videos, files and tests. clearItems and
 * setItems change the passed-in list in place, and a tap passes the bound batch to
 * BatchClickListener.
 */
package co.valmera.app.ui.common.videostore.coursedetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.course.CourseDetailModel

/**
 * A course's sub-courses: each row shows the name and what it holds (videos, files, tests); a tap
 * goes to the listener. `selectedBatchCode` marks the row of that batch, if any.
 */
class BatchListAdapter(private val context: Context,
                       private val items: ArrayList<CourseDetailModel.CourseDetailBatchModel>,
                       private val selectedBatchCode: String?,
                       private val listener: BatchClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface BatchClickListener {
        fun onBatchClicked(courseDetailBatchModel: CourseDetailModel.CourseDetailBatchModel)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItems(list: ArrayList<CourseDetailModel.CourseDetailBatchModel>) {
        // Appends rather than replaces, so callers clear first to swap the contents.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val batch = items[position]
        // A null batchCode is never marked, even when selectedBatchCode is also null.
        holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                if (batch.batchCode != null && batch.batchCode == selectedBatchCode) "✓ ${batch.name}" else batch.name
        // With no resources the second line is empty. For example, 3 videos, 2 files and 0 tests
        // read "3 videos · 2 files · 0 tests".
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = batch.resources?.let {
            "${it.videos} videos · ${it.files} files · ${it.tests} tests"
        } ?: ""
        holder.itemView.setOnClickListener { listener.onBatchClicked(batch) }
    }
}
