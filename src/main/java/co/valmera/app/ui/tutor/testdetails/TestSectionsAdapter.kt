package co.valmera.app.ui.tutor.testdetails

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.tests.TestSections
import co.valmera.app.ui.base.BaseViewHolder
import co.valmera.aryains.R

class TestSectionsAdapter(private val context: Context,
                          private val sectionsList: ArrayList<TestSections>,
                          private val sectionsMarksListener: SectionsMarksListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inflater is built once from the constructor context and reused for every row.
     */
    private val inflater: LayoutInflater
    private var studentId: Int = -1
    /**
     * Changing this rebinds every row so enablement and the "-" placeholder update together.
     */
    var marksEnabled = true
        set(marksEnabled) {
            field = marksEnabled
            notifyDataSetChanged()
        }

    init {
        this.inflater = LayoutInflater.from(context)
    }

    fun setStudentId(studentId: Int) {
        this.studentId = studentId
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = createMarksHolder(viewGroup, viewType)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMarksHolder(holder as MarksViewHolder, position)
    }

    override fun getItemCount(): Int {
        return sectionsList.size
    }

    fun addSections(sections: ArrayList<TestSections>) {
        sectionsList.addAll(sections)
        notifyDataSetChanged()
    }

    fun clearSections() {
        sectionsList.clear()
        notifyDataSetChanged()
    }

    fun createMarksHolder(parent: ViewGroup, viewType: Int): MarksViewHolder {
        val itemView = inflater.inflate(R.layout.item_edittext_gray_outline_marks, parent, false)
        return MarksViewHolder(itemView)
    }

    fun bindMarksHolder(holder: MarksViewHolder, position: Int) {
        val sections = sectionsList[position]
        holder.marksInput.hint = sections.sectionName
        holder.marksInput.isEnabled = marksEnabled
        if (marksEnabled) {
            // A null score shows an empty field, which differs from an entered 0.
            if (sections.scoredMarks == null) {
                holder.marksInput.setText("", TextView.BufferType.EDITABLE)
            } else {
                holder.marksInput.setText(sections.scoredMarks!!.toString(), TextView.BufferType.EDITABLE)
            }
        } else {
            // Disabled rows show "-", which afterTextChanged ignores, so the stored score stays
            // unchanged.
            holder.marksInput.setText("-", TextView.BufferType.EDITABLE)
        }
    }

    /**
     * Each holder listens to its own EditText and writes edits back to the section at its current
     * adapter position.
     */
    inner class MarksViewHolder(itemView: View) : BaseViewHolder(context, itemView), TextWatcher {
        val marksInput: EditText

        init {
            marksInput = itemView.findViewById<View>(R.id.et_marks) as EditText
            marksInput.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            // A holder with no position yet, or one being removed, has no section to update.
            if (adapterPosition == -1)
                return

            val sections = sectionsList[adapterPosition]
            // A missing maximum counts as 0, so any positive entry is rejected.
            val maxMarks = sections.maxMarks ?: 0.0
            if (TextUtils.isEmpty(s))
                sections.scoredMarks = null
            else if (s.toString() == ".") {
                marksInput.setText("")
                sections.scoredMarks = null
                return
            } else if (s.toString() == "-") {
                return
            } else {
                // Other input that is not a number, such as "1-", throws NumberFormatException
                // here.
                val marks = s.toString().toDouble()
                if (marks > maxMarks) {
                    showToast("Marks cannot be greater than total(max) marks !!")
                    hideKeyboard()
                    // Clearing the text runs this watcher again with empty input, which also sets
                    // the score to null.
                    marksInput.setText("")
                    sections.scoredMarks = null
                } else {
                    if (marks == 0.0)
                        sections.scoredMarks = 0.0
                    else
                        sections.scoredMarks = marks
                }
                // Only numeric input reaches the listener; cleared or placeholder text does not
                // notify it.
                sectionsMarksListener.onMarksChanged()
            }
        }


        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    interface SectionsMarksListener {
        fun onMarksChanged()
    }

}
