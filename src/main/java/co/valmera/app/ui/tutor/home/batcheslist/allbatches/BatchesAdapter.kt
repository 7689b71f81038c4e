/*
 * Shows a RecyclerView list of batches, each row with a name, an optional label, up to three
 * student avatars, a student count and a footer under the last row. onCreateViewHolder inflates
 * the row binding, onBindViewHolder fills it from the batch at that position and passes the
 * avatars to bindStudentAvatars, and taps go to the optional OnBatchClickListener. Within this
 * class only setBatches changes the held list, by replacing or appending, and then rebinds every
 * row. Because rows are recycled, every bind sets each optional view's visibility explicitly.
 */
package co.valmera.app.ui.tutor.home.batcheslist.allbatches

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.databinding.ItemBatchListBinding
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.ui.common.utils.ViewUtils as VisibilityUtils
import co.valmera.app.utils.ViewUtils
import java.util.Locale

/**
 * The list is held by reference, so setBatches clears and fills the same ArrayList object the
 * caller passed in.
 */
class BatchesAdapter(
    private var batchesList: ArrayList<BatchesListingModel.BatchNew>,
    private var listener: OnBatchClickListener?
) : RecyclerView.Adapter<BatchesAdapter.BatchViewHolder>() {

    inner class BatchViewHolder(val binding: ItemBatchListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val binding = ItemBatchListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BatchViewHolder(binding)
    }

    override fun getItemCount() = batchesList.size

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val bathModel: BatchesListingModel.BatchNew = batchesList[position]

        // The archive status view is shown on every row, whatever the batch holds.
        holder.binding.tvArchiveStatus.visibility = View.VISIBLE
        holder.binding.tvBatchName.text = bathModel.name
        // TextUtils.isEmpty treats both a null and an empty label as missing, so the label view is
        // hidden.
        if (!TextUtils.isEmpty(bathModel.labelDesc)) {
            holder.binding.tvLabel.visibility = View.VISIBLE
            holder.binding.tvLabel.text = bathModel.labelDesc
        } else {
            holder.binding.tvLabel.visibility = View.GONE
        }

        val studentList = bathModel.students
        bindStudentAvatars(studentList, holder)

        // The text comes from currentStudentsCount, not the list size, but shows only when the
        // list has a student; e.g. three listed students and a count of 12 give "12 Students".
        if (studentList != null && studentList.size > 0) {
            holder.binding.tvStudentsCount.text = String.format(
                Locale.ENGLISH,
                "%d Students",
                bathModel.currentStudentsCount
            )
            holder.binding.tvStudentsCount.visibility = View.VISIBLE
        } else {
            holder.binding.tvStudentsCount.visibility = View.GONE
        }
        // Both views are hidden on every bind, so a recycled row never keeps them visible.
        holder.binding.tvAddStudent.visibility = View.GONE
        holder.binding.tvAskedToJoin.visibility = View.GONE

        // the footer is only shown under the last item
        val shouldLoad = position == batchesList.size - 1
        // With five batches only position 4 shows the footer; since setBatches rebinds all rows, a
        // row that stops being last loses it.
        holder.binding.commonLayoutFooter.root.visibility =
            VisibilityUtils.getVisibility(shouldLoad)

        // The click captures this row's batch; with a null listener a tap does nothing.
        holder.binding.cardView.setOnClickListener {
            listener?.onBatchClick(bathModel)
        }
    }

    /**
     * Sets all three avatar views on every call, showing one per student for the first three and
     * hiding the rest; e.g. two students show ivStudent1 and ivStudent2 and hide ivStudent3.
     * Inside each nested apply, imageUrl and name come from the innermost student.
     */
    private fun bindStudentAvatars(
        studentList: ArrayList<StudentBaseModel>?,
        holder: BatchViewHolder
    ) {
        if (studentList != null && studentList.size > 0) {
    
            studentList[0].apply {
                ViewUtils.loadAvatar(holder.binding.ivStudent1, imageUrl, name)
                holder.binding.ivStudent1.visibility = View.VISIBLE
    
                if (studentList.size >= 2 && studentList[1] != null) {
                    studentList[1].apply {
                        ViewUtils.loadAvatar(holder.binding.ivStudent2, imageUrl, name)
                        holder.binding.ivStudent2.visibility = View.VISIBLE
    
                        if (studentList.size >= 3 && studentList[2] != null) {
                            studentList[2].apply {
                                ViewUtils.loadAvatar(holder.binding.ivStudent3, imageUrl, name)
                                holder.binding.ivStudent3.visibility = View.VISIBLE
                            }
                        } else {
                            holder.binding.ivStudent3.visibility = View.GONE
                        }
                    }
                } else {
                    holder.binding.ivStudent2.visibility = View.GONE
                    holder.binding.ivStudent3.visibility = View.GONE
                }
            }
        } else {
            holder.binding.ivStudent1.visibility = View.GONE
            holder.binding.ivStudent2.visibility = View.GONE
            holder.binding.ivStudent3.visibility = View.GONE
        }
    }
    

    /**
     * When b is true the items replace the list, so a null list just empties it; when false they
     * are appended, so a null list leaves it unchanged.
     */
    fun setBatches(list: ArrayList<BatchesListingModel.BatchNew>?, b: Boolean) {
        if (b) {
            batchesList.clear()
            list?.let { batchesList.addAll(it) }
        } else {
            if (batchesList == null) {
                batchesList = ArrayList()
            }
            list?.let { batchesList.addAll(it) }
        }
        notifyDataSetChanged()
    }

    interface OnBatchClickListener {
        fun onBatchClick(batch: BatchesListingModel.BatchNew)
    }
}
