/*
 * Lists students with a checkbox each and records the chosen ones with two id sets and a mode
 * flag. In normal mode a row is checked when its id is in selectedIds. In select-all mode every
 * row is checked unless its id is in deselectedIds, so rows loaded later count as chosen without
 * being listed. Each checkbox change updates the sets, then tests whether every loaded row is
 * checked and reports that to the SelectionListener. While isSelectionEnabled is true, selectAll
 * edits the sets for the loaded rows instead of switching modes.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.homework.AssignmentStudentInfoModel
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView

class StudentSelectAdapter(
    private val data: ArrayList<StudentBaseModel>
) : RecyclerView.Adapter<StudentSelectAdapter.StudentViewHolder>() {

    var isSelectionEnabled = false
    /**
     * When true, checks are read from deselectedIds; when false, from selectedIds.
     */
    private var selectAllMode = false

    /**
     * Public so callers can read the choice; in select-all mode deselectedIds holds the exceptions
     * instead.
     */
    val selectedIds = HashSet<Int>()
    val deselectedIds = HashSet<Int>()

    var listener: SelectionListener? = null

    fun setAllSelectedMode(enabled: Boolean) {
        selectAllMode = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.homework_student_selection_item, parent, false)

        return StudentViewHolder(view)
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {

        val student = data[position]

        // The old listener is removed before isChecked is set, or setting a recycled holder's
        // state would fire the previous row's listener and change that student's selection.
        holder.checkBox.setOnCheckedChangeListener(null)

        holder.checkBox.isChecked = isStudentChecked(student.studentId)

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            updateSelection(isChecked, student)
            notifySelectAllState()
        }
        // A tap anywhere on the row toggles the checkbox, which then runs the checkbox listener
        // set above.
        holder.itemView.setOnClickListener {
            holder.checkBox.isChecked = !holder.checkBox.isChecked
        }
        holder.bind(student)
    }

    private fun isStudentChecked(studentId: Int): Boolean {
        return if (selectAllMode) {
            !deselectedIds.contains(studentId)
        } else {
            selectedIds.contains(studentId)
        }
    }

    /**
     * Checking adds the id to selectedIds and drops it from deselectedIds in either mode.
     * Unchecking adds to deselectedIds in select-all mode and removes from selectedIds in normal
     * mode.
     */
    private fun updateSelection(isChecked: Boolean, student: StudentBaseModel) {
        if (isChecked) {
            selectedIds.add(student.studentId)
            deselectedIds.remove(student.studentId)
        } else {
            if (selectAllMode) {
                deselectedIds.add(student.studentId)
            } else {
                selectedIds.remove(student.studentId)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Entries that are not StudentBaseModel are skipped; this method empties the data first, while
     * addStudents appends.
     */
    fun replaceStudents(list: ArrayList<*>) {
        data.clear()
        list.forEach {
            if (it is StudentBaseModel) data.add(it)
        }
        notifyDataSetChanged()
    }

    fun addStudents(list: ArrayList<*>) {
        list.forEach {
            if (it is StudentBaseModel) data.add(it)
        }
        notifyDataSetChanged()
    }

    /**
     * With isSelectionEnabled true, each loaded row's id is put in one set and removed from the
     * other, and the mode flag is untouched. Otherwise the flag is set: turning it on clears
     * deselectedIds so every row reads as checked, and turning it off clears both sets so none
     * does.
     */
    fun selectAll(shouldSelect: Boolean) {
        if (isSelectionEnabled) {
            if (shouldSelect) {
                data.forEach { student ->
                    selectedIds.add(student.studentId)
                    deselectedIds.remove(student.studentId)
                }
            } else {
                data.forEach { student ->
                    selectedIds.remove(student.studentId)
                    deselectedIds.add(student.studentId)
                }
            }
        } else {
            selectAllMode = shouldSelect
            if (selectAllMode) {
                deselectedIds.clear()
            } else {
                selectedIds.clear()
                deselectedIds.clear()
            }
        }
        notifyDataSetChanged()
        notifySelectAllState()
    }

    fun notifySelectAllState() {
        // Applies the same test as isStudentChecked to each loaded row; all() gives true when the
        // list is empty.
        val isAllSelected = data.all {
            if (selectAllMode) {
                !deselectedIds.contains(it.studentId)
            } else {
                selectedIds.contains(it.studentId)
            }
        }
        listener?.onSelectAllChanged(isAllSelected)
    }

    fun setSelectionListener(selectionListener: SelectionListener) {
        listener = selectionListener
    }

    fun setIsAllSelected(enabled: Boolean) = setAllSelectedMode(enabled)

    fun isSelectionMode() = isSelectionEnabled

    /** While a search is shown, select-all marks only the rows found instead of switching modes. */
    fun setSearching(searching: Boolean) {
        isSelectionEnabled = searching
    }

    fun setItems(list: ArrayList<*>) = replaceStudents(list)

    fun addItems(list: ArrayList<*>) = addStudents(list)

    fun refreshList() = notifyDataSetChanged()

    interface SelectionListener {
        fun onSelectAllChanged(allSelected: Boolean)
    }


    class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val checkBox: CheckBox =
            itemView.findViewById(AppIds.ViewIds.cb_selection)

        private val nameTv: TextView =
            itemView.findViewById(AppIds.ViewIds.tv_name)

        private val imageView: CircularImageView =
            itemView.findViewById(AppIds.ViewIds.iv_photo)

        private val answersText: TextView =
            itemView.findViewById(AppIds.ViewIds.tv_answers)

        fun bind(student: StudentBaseModel) {

            nameTv.text = student.itemName

            ViewUtils.loadCircularImageDefault(imageView, student.name)

            // Only assignment rows show the answers line; other rows use GONE so the line takes no
            // space.
            if (student is AssignmentStudentInfoModel) {
                answersText.visibility = View.VISIBLE
                answersText.text =
                    "Answers: ${student.attachments}"
            } else {
                answersText.visibility = View.GONE
            }
        }
    }
}
