/*
 * Holds the views for one profile field and reports every edit through onChanged. The adapter
 * first calls setFieldType, then fills the views and calls setupRadioOptions or setupDropDown as
 * the field needs. The binding flag, and the listener removal before each rebuild, keep values set
 * in code from coming back as edits. The text box reports typing with isFromDropdown false. The
 * date, radio and drop-down pickers report with true. File actions go to the listener, or to the
 * picker with adapterPosition as the request code.
 */
package co.valmera.app.ui.common.edituserprofile

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R
import droidninja.filepicker.FilePickerBuilder
import java.util.Calendar
import java.util.Locale

/**
 * One field of a profile section being edited (InfoFieldAdapter): a text box, or a date, a drop
 * down, radio options or a file, by the field's type. Every change goes to onChanged with the
 * row's position, the new text and whether it came from a picker rather than typing. A file is
 * picked with the row's position as the request code, which EditUserProfile reads back.
 */
class FieldViewHolder(
    itemView: View,
    private val listener: EditUserProfileView,
    private val editUserProfile: EditUserProfile,
    private val onChanged: (position: Int, text: String?, isFromDropdown: Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes a layout without one of these ids fail when the holder is created, not at first
     * use.
     */
    val title: TextView = itemView.findViewById(R.id.tv_field_title)!!
    val mandatoryTitle: TextView = itemView.findViewById(R.id.tv_field_mandatory)!!
    val icon: ImageView = itemView.findViewById(R.id.iv_field_icon)!!
    val editLayout: View = itemView.findViewById(R.id.layout_field_edit)!!
    val value: EditText = itemView.findViewById(R.id.et_field_value)!!
    val datePicker: TextView = itemView.findViewById(R.id.tv_field_date)!!
    val dropDown: Spinner = itemView.findViewById(R.id.sp_field_options)!!
    val radioLayout: RadioGroup = itemView.findViewById(R.id.rg_field_options)!!
    val documentLayout: LinearLayout = itemView.findViewById(R.id.layout_field_document)!!
    val documentUploadButton: Button = itemView.findViewById(R.id.btn_field_upload)!!
    val delete: ImageView = itemView.findViewById(R.id.iv_field_delete)!!
    val reupload: ImageView = itemView.findViewById(R.id.iv_field_reupload)!!

    /** Offers a photo or a document for a file field. */
    val chooserDialog: AlertDialog = AlertDialog.Builder(itemView.context)
        .setItems(arrayOf("Photo", "Document")) { _, which ->
            val picker = FilePickerBuilder.instance.setMaxCount(1).setActivityTheme(R.style.FilePickerTheme)
            if (which == 0) picker.pickPhoto(editUserProfile, adapterPosition) else picker.pickFile(editUserProfile, adapterPosition)
        }.create()

    /**
     * True from setFieldType until the posted reset runs. Only the text watcher checks it.
     */
    private var binding = false

    init {
        value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skips rows that are detached or being removed. A null Editable is reported as
                // null text.
                if (!binding && adapterPosition != RecyclerView.NO_POSITION) onChanged(adapterPosition, s?.toString(), false)
            }
        })
        datePicker.setOnClickListener {
            val today = Calendar.getInstance()
            DatePickerDialog(itemView.context, { _, year, month, day ->
                val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                datePicker.text = date
                onChanged(adapterPosition, date, true)
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }
        // Only the row position is reported. The listener decides what removing the file means for
        // the views.
        delete.setOnClickListener { listener.onFileRemoved(adapterPosition) }
        reupload.setOnClickListener { chooserDialog.show() }
    }

    /** Shows the views of this field's type and hides the others'. */
    fun setFieldType(type: String?) {
        // Set first, so text changes made while this row is bound are not reported as edits.
        binding = true
        editLayout.visibility = View.VISIBLE
        datePicker.visibility = View.GONE
        dropDown.visibility = View.GONE
        radioLayout.visibility = View.GONE
        // Only the document and non-document cases differ here: the date, drop-down and radio
        // views are hidden for every type. A document field shows only the document layout, and
        // every other type shows the edit layout.
        documentLayout.visibility = if (type == "DOCUMENT_UPLOAD") View.VISIBLE else View.GONE
        if (type == "DOCUMENT_UPLOAD") editLayout.visibility = View.GONE
        // The reset is posted, so text that the adapter sets right after this call still sees the
        // flag and is not reported.
        itemView.post { binding = false }
    }

    /** The options come comma separated; the current value is preselected. */
    fun setupRadioOptions(options: String?, selected: String?) {
        radioLayout.removeAllViews()
        // The listener is removed before buttons are removed and added, so rebuilding and
        // pre-checking don't report a change.
        radioLayout.setOnCheckedChangeListener(null)
        // Example: "Yes, No,,Maybe " gives the buttons Yes, No and Maybe. Only the options are
        // trimmed; the current value must match an option exactly for its button to be checked.
        options.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { option ->
            radioLayout.addView(RadioButton(itemView.context).apply {
                // Each button gets a generated id, so the checkedId in the listener can be found
                // again.
                id = View.generateViewId()
                text = option
                isChecked = option == selected
            })
        }
        radioLayout.setOnCheckedChangeListener { group, checkedId ->
            onChanged(adapterPosition, group.findViewById<RadioButton>(checkedId)?.text?.toString(), true)
        }
    }

    fun setupDropDown(options: String?, selected: String?, name: String?) {
        // Index 0 is always a "Select <name>" placeholder. Example: name "Gender" with options
        // "Male, Female" gives the items [Select Gender, Male, Female].
        val items = listOf("Select ${name.orEmpty()}") + options.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // The old listener is cleared before the adapter and selection change.
        dropDown.onItemSelectedListener = null
        dropDown.adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_dropdown_item, items)
        // A value not among the options gives indexOf -1, and maxOf turns that into 0, the
        // placeholder. In the example, the value "Female" selects index 2. false skips the
        // selection animation.
        dropDown.setSelection(maxOf(0, items.indexOf(selected)), false)
        dropDown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The placeholder at position 0 is never reported, so picking it does not clear
                // the stored value.
                if (position > 0) onChanged(adapterPosition, items[position], true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
