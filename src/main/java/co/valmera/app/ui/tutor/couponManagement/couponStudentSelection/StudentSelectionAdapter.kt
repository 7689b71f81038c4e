/*
 * setStudents replaces the rows and addStudents appends them, while the tick set lives apart from
 * the rows, so setStudents never clears it. On bind, each row reads and writes that set. selectAll
 * and deselectAll change the set in bulk and tell the listener once for each id that actually
 * changed. The info button stores its student, and the getStudent getters read from it.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R

/**
 * The students a coupon can be given to, each with a tick box (when editable) and an info button.
 * Ticks are kept by user id across pages; the listener hears each tick and untick.
 */
class StudentSelectionAdapter(
    private val listener: StudentSelectionListener,
    private val onInfoClicked: () -> Unit
) : RecyclerView.Adapter<StudentSelectionAdapter.StudentViewHolder>() {

    interface StudentSelectionListener {
        fun onStudentChecked(id: String)
        fun onStudentUnchecked(id: String)
        fun onPageChanged(position: Int)
    }

    private val students = ArrayList<StudentItemModel>()
    /**
     * Keeps ids in insertion order. The results of add and remove decide whether the listener is
     * told, so no id is reported twice.
     */
    private val selectedIds = LinkedHashSet<String>()
    private var editable = true
    private var selectedCount = 0
    private var infoStudent: StudentItemModel? = null

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Rebinding every row is what shows or hides the checkboxes; the ticks are kept either
        // way.
        notifyDataSetChanged()
    }

    fun setStudents(list: List<StudentItemModel>?) {
        students.clear()
        list?.let { students.addAll(it) }
        notifyDataSetChanged()
    }

    fun addStudents(list: List<StudentItemModel>?) {
        val start = students.size
        list?.let { students.addAll(it) }
        // For example, with 20 rows, a page of 20 inserts positions 20 to 39 and reports 20. A
        // null page inserts nothing but still reports the old size.
        notifyItemRangeInserted(start, students.size - start)
        listener.onPageChanged(start)
    }

    fun selectAll() {
        // Covers only the students loaded so far, and rows without a user id are skipped.
        students.forEach { it.user?.id?.toString()?.let { id -> if (selectedIds.add(id)) listener.onStudentChecked(id) } }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        // Iterates over a copy, so the set can be cleared after every id has been reported.
        selectedIds.toList().forEach { listener.onStudentUnchecked(it) }
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun getSelectedItemCount() = selectedIds.size

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    /** The student whose info button was tapped last. */
    fun getStudentName() = infoStudent?.user?.name

    /**
     * Null until an info button is tapped, and course entries without a name are dropped.
     */
    fun getStudentCourses() = infoStudent?.courses?.mapNotNullTo(ArrayList()) { it.name }

    fun getStudentBatches() = infoStudent?.batches?.mapNotNullTo(ArrayList()) { it.name }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StudentViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.coupon_student_selection_item, parent, false))

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) = holder.bind(students[position])

    override fun getItemCount() = students.size

    inner class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val check: CheckBox = itemView.findViewById(R.id.cb_selection)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val number: TextView = itemView.findViewById(R.id.number)

        fun bind(student: StudentItemModel) {
            val id = student.user?.id?.toString() ?: ""
            name.text = student.user?.name
            number.text = student.user?.mobile
            check.visibility = if (editable) View.VISIBLE else View.GONE
            // The listener is removed before isChecked is set. Otherwise the recycled row's
            // previous listener would fire and tick or untick the previous student's id.
            check.setOnCheckedChangeListener(null)
            check.isChecked = selectedIds.contains(id)
            check.setOnCheckedChangeListener { _, checked ->
                if (checked && selectedIds.add(id)) listener.onStudentChecked(id)
                if (!checked && selectedIds.remove(id)) listener.onStudentUnchecked(id)
            }
            itemView.findViewById<View>(R.id.iv_info).setOnClickListener {
                infoStudent = student
                onInfoClicked()
            }
        }
    }
}
