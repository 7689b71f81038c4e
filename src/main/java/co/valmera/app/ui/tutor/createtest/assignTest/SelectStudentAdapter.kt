/*
 * Shows a list of students with a round marker per row and tracks which of them are chosen,
 * telling a SelectionListener whether every loaded student is chosen. Selection works in two
 * modes. With the allSelected flag off, a student is chosen only when its id is in selectedIds.
 * With it on, every student is chosen unless its id is in deselectedIds. Row taps and the
 * select-all calls edit these sets, request a rebind, then recount through updateSelectAllState.
 */
package co.valmera.app.ui.tutor.createtest.assignTest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R

class SelectStudentAdapter(studentList: ArrayList<StudentBaseModel>, interactionListener: SelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list object itself, so addStudents and replaceStudents change that same
     * list.
     */
    private val students: ArrayList<StudentBaseModel> = studentList
    private val listener: SelectionListener = interactionListener
    // When true, every student counts as selected except those in deselectedIds
    private var allSelected: Boolean = false
    /**
     * Chosen ids, read only while allSelected is false, though row taps add to it in either mode.
     */
    private val selectedIds = hashSetOf<Int>()
    private val deselectedIds = hashSetOf<Int>()
    /**
     * Chooses how setAllSelected works: true edits the id sets for each loaded student, false sets
     * the allSelected flag instead.
     */
    private var selectAllEnabled = false

    // The names the screen reads and sets the selection by.
    fun getStudents() = students
    fun getSelectedIds() = selectedIds
    fun getDeselectedIds() = deselectedIds
    fun isSelectAllEnabled() = selectAllEnabled
    fun setSelectAllEnabled(enabled: Boolean) {
        selectAllEnabled = enabled
    }
    fun selectAll(selectAll: Boolean) = setAllSelected(selectAll)

    interface SelectionListener {
        fun onSelectAllChanged(isAllSelected: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateStudentViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SelectStudentAdapter.StudentViewHolder, position)
    }

    override fun getItemCount(): Int {
        return students.size
    }

    /**
     * Changes only the flag, without clearing either set or requesting a rebind.
     */
    fun setAllSelectedFlag(allSelected: Boolean) {
        this.allSelected = allSelected
    }

    fun onCreateStudentViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        return StudentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_single, parent, false))
    }

    fun bindItem(holder: StudentViewHolder, position: Int) {
        val student = students[position]
        holder.nameView!!.text = student.name
        holder.itemLayout.setOnClickListener(null)
        // For example, with allSelected true and deselectedIds {7}, student 7 shows unchecked and
        // student 8 shows checked.
        val selected = isStudentSelected(student.studentId)
        setItemChecked(holder, selected)
        // The tag carries this row's state into the click handler. The rebind requested on click
        // runs later, after the sets below are updated, and writes a fresh tag.
        holder.itemLayout.tag = selected
        holder.itemLayout.setOnClickListener {
            var isSelected = it.tag as? Boolean
            isSelected = !(isSelected ?: false)
            setItemChecked(holder, isSelected)
            notifyItemChanged(position)
            updateStudentSelection(isSelected, student)
            updateSelectAllState()
        }
    }

    private fun setItemChecked(holder: StudentViewHolder, isChecked: Boolean) {
        val drawable = if (isChecked) R.drawable.shape_circle_filled_green else R.drawable.shape_circle_filled_white_gray_outline
        holder.layout.setBackgroundDrawable(AppUtils.loadDrawable(drawable, holder.itemView.context))
    }

    private fun isStudentSelected(id: Int): Boolean {
        return if (allSelected) !deselectedIds.contains(id) else selectedIds.contains(id)
    }

    /**
     * Keeps only StudentBaseModel elements and skips any other type, including null.
     */
    fun addStudents(students: List<*>) {
        students.forEach { if (it is StudentBaseModel) this.students.add(it) }
        notifyDataSetChanged()
    }

    fun replaceStudents(students: List<*>) {
        this.students.clear()
        addStudents(students)
    }

    fun setAllSelected(selectAll: Boolean) {
        if (selectAllEnabled) {
            // Covers only the students loaded at this moment and leaves the allSelected flag as it
            // is.
            if (selectAll) this.students.forEach { selectedIds.add(it.studentId); deselectedIds.remove(it.studentId) }
            else this.students.forEach { selectedIds.remove(it.studentId); deselectedIds.add(it.studentId) }
        } else {
            allSelected = selectAll
            if (selectAll) {
                // Turning all on keeps selectedIds but empties deselectedIds, so no exception
                // remains.
                deselectedIds.clear()
            } else {
                selectedIds.clear()
                deselectedIds.clear()
            }
        }

        notifyDataSetChanged()
        updateSelectAllState()
    }

    private fun updateStudentSelection(isSelected: Boolean, student: StudentBaseModel) {
        if (isSelected) {
            selectedIds.add(student.studentId)
            deselectedIds.remove(student.studentId)
        } else {
            // In flag mode a deselect must be recorded as an exception; otherwise the id just
            // leaves selectedIds.
            if (allSelected) deselectedIds.add(student.studentId)
            else selectedIds.remove(student.studentId)
        }
    }

    fun updateSelectAllState() {
        // Reports true for an empty list. With the flag off and three students, two of them in
        // selectedIds, it reports false.
        var allSelected = true
        students.forEach {
            if (this.allSelected) {
                if (deselectedIds.contains(it.studentId))
                    allSelected = false
            } else if (!selectedIds.contains(it.studentId))
                allSelected = false
        }
        listener.onSelectAllChanged(allSelected)
    }

    inner class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        val layout: RelativeLayout = itemView.findViewById(R.id.rl_selected)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_select_item_top)
    }
}
