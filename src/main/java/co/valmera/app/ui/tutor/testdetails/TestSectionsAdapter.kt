/*
 * Adapter over a caller-supplied list of TestSections with three row kinds: per-section marks
 * entry, read-only score rows, and editable name and maximum-marks rows. The kind is fixed once
 * constructed: a SectionsMarksListener wins over statsMode, and getItemViewType returns the layout
 * id that onCreateViewHolder inflates. Text watchers in the holders write each keystroke back to
 * the list entry at adapterPosition and then call a listener. Because getSectionsList returns that
 * same list, callers read the latest edits through it or check them with areSectionsValid.
 */
package co.valmera.app.ui.tutor.testdetails

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.tests.TestSections
import co.valmera.app.ui.base.BaseViewHolder
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R

/**
 * Shows test sections as editable name and marks rows or, when statsMode is set, as read-only name
 * and score rows. Edits and deletes change sectionsList in place. Built with a SectionsMarksListener,
 * it shows one marks field per section of a student instead.
 */
class TestSectionsAdapter(
    private val context: Context,
    private val sectionsList: ArrayList<TestSections>,
    private var isEditable: Boolean,
    private val statsMode: Boolean,
    private val testSectionsListener: SectionClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by the secondary constructor; while non-null, every row is a marks row whatever
     * statsMode says.
     */
    private var sectionsMarksListener: SectionsMarksListener? = null

    /**
     * Delegates with isEditable true, statsMode false and no SectionClickListener, then switches
     * the adapter into marks mode.
     */
    constructor(context: Context,
                sectionsList: ArrayList<TestSections>,
                sectionsMarksListener: SectionsMarksListener) : this(context, sectionsList, true, false, null) {
        this.sectionsMarksListener = sectionsMarksListener
    }

    private val inflater: LayoutInflater
    private var studentId: Int = -1
    /**
     * Rebinds every row so each marks field is enabled or disabled, and shows "-" while disabled.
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

    /**
     * viewType is the layout id from getItemViewType, so the stats and edit branches inflate it
     * directly; the marks branch ignores it and inflates its fixed layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = if (sectionsMarksListener != null) {
            createMarksHolder(viewGroup, viewType)
        } else if (statsMode) {
            val view: View = LayoutInflater.from(context).inflate(viewType, viewGroup, false)
            StatsViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context).inflate(viewType, viewGroup, false)
            EditViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sections: TestSections = sectionsList[position]

        if (sectionsMarksListener != null) {
            bindMarksHolder(holder as MarksViewHolder, position)
        } else if (statsMode) {
            bindStatsHolder(sections, holder)
        } else {
            bindEditHolder(sections, holder)
        }
    }

    override fun getItemCount(): Int {
        return sectionsList.size
    }

    /**
     * Both list mutators change the shared list and redraw all rows, since positions may all
     * shift.
     */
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

    /**
     * Setting the text fires the holder's watcher. A stored score is re-parsed, checked against
     * maxMarks and reported through onMarksChanged, while "-" is left untouched by the watcher.
     */
    fun bindMarksHolder(holder: MarksViewHolder, position: Int) {
        val sections = sectionsList[position]
        holder.marksInput.hint = sections.sectionName
        holder.marksInput.isEnabled = marksEnabled
        if (marksEnabled) {
            if (sections.scoredMarks == null) {
                holder.marksInput.setText("", TextView.BufferType.EDITABLE)
            } else {
                holder.marksInput.setText(sections.scoredMarks!!.toString(), TextView.BufferType.EDITABLE)
            }
        } else {
            holder.marksInput.setText("-", TextView.BufferType.EDITABLE)
        }
    }

    /**
     * The holder is its own TextWatcher, so the listener is attached once per holder and follows
     * whichever section it is bound to.
     */
    inner class MarksViewHolder(itemView: View) : BaseViewHolder(context, itemView), TextWatcher {
        val marksInput: EditText

        init {
            marksInput = itemView.findViewById<View>(R.id.et_marks) as EditText
            marksInput.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            // A holder being removed has no position; writing then would hit the wrong index or
            // throw.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return

            val sections = sectionsList[adapterPosition]
            // A null maxMarks counts as 0, so any positive entry for that section is rejected.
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
                // E.g. with maxMarks 50.0, "60" is rejected and cleared, while "45.5" is stored as
                // 45.5.
                val marks = s.toString().toDouble()
                if (marks > maxMarks) {
                    showToast("Marks cannot be greater than total(max) marks !!")
                    hideKeyboard()
                    marksInput.setText("")
                    sections.scoredMarks = null
                } else {
                    if (marks == 0.0)
                        sections.scoredMarks = 0.0
                    else
                        sections.scoredMarks = marks
                }
                // Reached after both acceptance and rejection, so the listener also hears about a
                // cleared score.
                sectionsMarksListener?.onMarksChanged()
            }
        }


        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    interface SectionsMarksListener {
        fun onMarksChanged()
    }

    /**
     * Rebinds all rows so the name and marks fields and the delete icon follow the new setting.
     */
    fun setEditable(editable: Boolean) {
        this.isEditable = editable
        notifyDataSetChanged()
    }

    /**
     * Appends a blank section and inserts only its row, so rows already bound keep their text.
     */
    fun addSection() {
        sectionsList.add(TestSections())
        notifyItemInserted(sectionsList.size - 1)
    }

    interface SectionClickListener {
        fun onSectionsChanged()
    }

    /**
     * Every row in one adapter returns the same layout id, which doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sectionsMarksListener != null) {
            R.layout.item_edittext_gray_outline_marks
        } else if (statsMode) {
            R.layout.item_single_row_two_texts
        } else {
            R.layout.item_test_section
        }
    }

    /**
     * Setting the name text fires the name watcher, which writes the same value back.
     */
    private fun bindEditHolder(sections: TestSections, holder: RecyclerView.ViewHolder) {
        val editViewHolder: EditViewHolder = holder as EditViewHolder
        editViewHolder.nameInput.setText(sections.sectionName, TextView.BufferType.EDITABLE)

        // Whole values are shown without decimals, e.g. 12.0 appears as "12" and 12.5 as "12.5".
        // Setting the text fires the marks watcher, which parses it back into maxMarks.
        sections.maxMarks?.run {
            editViewHolder.marksInput.setText(
                if (this % 1 == 0.0) this.toInt().toString() else this.toString(),
                TextView.BufferType.EDITABLE)
        } ?: run {
            editViewHolder.marksInput.setText("", TextView.BufferType.EDITABLE)
        }

        // Editability only toggles input enabling and delete visibility; the values shown stay the
        // same.
        if (isEditable) {
            editViewHolder.nameInput.isEnabled = true
            editViewHolder.marksInput.isEnabled = true
            editViewHolder.deleteButton.visibility = View.VISIBLE
        } else {
            editViewHolder.nameInput.isEnabled = false
            editViewHolder.marksInput.isEnabled = false
            editViewHolder.deleteButton.visibility = View.GONE
        }
    }

    /**
     * With a score, both branches print two decimals, e.g. 12.0 out of 20.0 shows "12.00 / 20.00";
     * a null maxMarks is printed as "null" by the formatter.
     */
    private fun bindStatsHolder(sections: TestSections, holder: RecyclerView.ViewHolder) {
        val statsViewHolder: StatsViewHolder = holder as StatsViewHolder

        statsViewHolder.firstText.text = sections.sectionName
        sections.scoredMarks?.let {
            try {
                if (it % 1 == 0.0) {
                    statsViewHolder.secondText.text =
                        String.format("%.2f / %.2f", it, sections.maxMarks)
                } else {
                    statsViewHolder.secondText.text =
                        String.format("%.2f / %.2f", it, sections.maxMarks)
                }
            } catch (e: Exception) {
                statsViewHolder.secondText.text =
                    String.format("%.2f / %.2f", sections.scoredMarks, sections.maxMarks)
            }
        } ?: run {
            // A section without a score shows "N/A" in place of marks.
            statsViewHolder.secondText.text = "N/A"
        }
    }

    inner class EditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameInput: EditText = itemView.findViewById(R.id.et_section_name)
        val marksInput: EditText = itemView.findViewById(R.id.et_section_marks)
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)

        init {
            // Keeps at least two sections: with 3 rows one may be deleted, but with 2 the toast
            // shows and nothing is removed.
            deleteButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                if (sectionsList.size < 3) {
                    Toast.makeText(context, "Minimum 2 sections required!!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                sectionsList.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                testSectionsListener?.onSectionsChanged()
            }


            nameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Only the name is stored; no listener is called for name edits.
                override fun afterTextChanged(s: Editable?) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return

                    sectionsList[adapterPosition].sectionName = s.toString()
                }
            })

            marksInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Empty or unparsable text sets maxMarks to null and logs the exception; the
                // listener is called either way.
                override fun afterTextChanged(s: Editable?) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return

                    try {
                        sectionsList[adapterPosition].maxMarks = s.toString().toDouble()
                    } catch (e: Exception) {
                        sectionsList[adapterPosition].maxMarks = null
                        AppUtils.logException(e)
                    }
                    testSectionsListener?.onSectionsChanged()
                }
            })
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show in the rows
     * after a notify.
     */
    fun getSectionsList(): ArrayList<TestSections> {
        return sectionsList
    }

    /**
     * A section fails on an empty name or a null maxMarks; scoredMarks is not checked, and an
     * empty list passes.
     */
    fun areSectionsValid(): Boolean {
        for (section in sectionsList) {
            if (TextUtils.isEmpty(section.sectionName)) {
                return false
            }

            if (section.maxMarks == null) {
                return false
            }
        }

        return true
    }

    /**
     * A nested class with no adapter access; its two texts are set in bindStatsHolder.
     */
    class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstText: TextView = itemView.findViewById(R.id.tv_first)
        val secondText: TextView = itemView.findViewById(R.id.tv_second)
    }
}
