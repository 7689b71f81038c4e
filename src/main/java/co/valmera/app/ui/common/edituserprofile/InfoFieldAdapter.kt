/*
 * Shows a list of profile info fields as editable rows and sends each edit back to the caller.
 * Each row is a FieldViewHolder built from item_info_field_edit. Binding sets the shared parts
 * first (title, value, mandatory marker, icon, enabled state, padding), then switches on the field
 * type to pick the input widget. Edits come back through a callback given to each holder, which
 * writes into the shared subSections list in place and then calls listener.updateSubSection with
 * the position, the entry and whether the edit came from a dropdown.
 */
package co.valmera.app.ui.common.edituserprofile

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.ViewUtils
import java.io.File

/**
 * subSections is changed in place by edit callbacks, so the caller's list always holds the latest
 * values.
 */
class InfoFieldAdapter(
    private val subSections: ArrayList<InfoItemModel>,
    val listener: EditUserProfileView,
    private val editUserProfile: EditUserProfile
) :
    RecyclerView.Adapter<FieldViewHolder>() {

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        bindFieldView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        return FieldViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_info_field_edit, parent, false), listener, editUserProfile
        ) { position, text, isFromDropdown ->
            if (subSections[position].value !== text) {
                // The previous value is saved before it is overwritten so it can be put back.
                val oldValue: String? = subSections[position].value
                subSections[position].value = text

                // File values are kept as they were
                oldValue?.let {
                    // These are substring checks, so ".jp" matches both ".jpg" and ".jpeg". For
                    // example, if the old value is "/storage/cv.pdf" and the user types "abc", the
                    // entry goes back to "/storage/cv.pdf".
                    if (it.contains(".jp")
                        || it.contains(".png")
                        || it.contains(".pdf")
                        || it.contains(".doc")
                        || it.contains(".ppt")
                        || it.contains(".xls")
                        || it.contains(".txt")
                        || it.contains(".gif")
                        || it.contains(".m4a")
                        || it.contains(".mp4")
                    ) {
                        subSections[position].value = oldValue
                    }
                }
                // This is still called when the old value was restored, so the listener gets the
                // entry whatever it ended up holding.
                listener.updateSubSection(position, subSections[position], isFromDropdown)
            }
        }
    }

    override fun getItemCount(): Int = subSections.size

    private fun bindFieldView(holder: FieldViewHolder, position: Int) {
        val subSection: InfoItemModel = subSections[position]
        holder.run {
            title.text = subSection.subSectionName
            value.setText(subSection.value)
            mandatoryTitle.visibility =
                if (subSection.isMandatory == AppHelper.TriState.YES.value) View.VISIBLE else View.GONE
            // The date picker shows the same raw string as the text field, with no formatting.
            datePicker.text = subSection.value
            datePicker.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_calendar,
                0
            )
            setFieldType(subSection.type)
            ViewUtils.loadImageWithDrawable(
                icon, subSection.iconUrl,
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_edit)
            )

            // Holders are recycled: value is disabled here and re-enabled in the other
            // branch, but views hidden per type are never made visible again by other types.
            if (subSection.isValueEditable == 0) {
                value.isEnabled = false
                value.setBackgroundResource(R.drawable.shape_rectangle_disabled)
            } else {
                value.isEnabled = true
                value.setBackgroundResource(R.drawable.shape_rectangle_gray_outline_r2)
            }
            // Padding is set after the background, because setting a background resource can
            // replace the view's padding with the drawable's own padding.
            val paddingHorizontal =
                ValmeraApplication.context.resources.getDimension(R.dimen.ayp_16dp).toInt()
            val paddingVertical =
                ValmeraApplication.context.resources.getDimension(R.dimen.ayp_12dp).toInt()
            value.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )

            when (subSection.type) {
                AppHelper.FormFieldType.DOCUMENT_UPLOAD.value -> {
                    val isUrl = URLUtil.isValidUrl(subSection.value)
                    // A null value becomes the path "null" through toString. So an https URL or an
                    // existing local file gives "View File", while an empty or null value gives
                    // "Upload".
                    val shouldUpload = !isUrl && !File(subSection.value.toString()).exists()
                    documentUploadButton.text = if (shouldUpload) "Upload" else "View File"
                    // Viewing an existing file is always allowed; uploading is allowed only when
                    // isValueEditable is 1.
                    documentUploadButton.isEnabled = !shouldUpload || subSection.isValueEditable == 1

                    if (subSection.value.isNullOrEmpty() || subSection.isValueEditable != 1) {
                        // INVISIBLE keeps the space these buttons take, so the row layout does not
                        // shift.
                        delete.visibility = View.INVISIBLE
                        reupload.visibility = View.INVISIBLE
                    } else {
                        delete.visibility = View.VISIBLE
                        reupload.visibility = View.VISIBLE
                    }

                    documentUploadButton.setOnClickListener {
                        // The check runs again at click time on the same entry object, so a value
                        // set after binding decides between opening the file and showing the
                        // chooser.
                        if (!subSection.value.isNullOrEmpty() && (URLUtil.isValidUrl(subSection.value)
                                || File(subSection.value.toString()).exists())
                        ) {
                            listener.onFileClicked(subSection)
                        } else {
                            chooserDialog.show()
                        }
                    }
                }

                AppHelper.FormFieldType.RADIO.value -> {
                    // A non-editable radio field keeps the plain text field and shows no options.
                    if (subSection.isValueEditable == 1) {
                        editLayout.visibility = View.GONE
                        radioLayout.visibility = View.VISIBLE
                        setupRadioOptions(subSection.options, subSection.value)
                    }
                }

                AppHelper.FormFieldType.EMAIL.value -> {
                    value.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                AppHelper.FormFieldType.DATE.value -> {
                    // Date fields replace the edit layout whether or not the value is editable.
                    editLayout.visibility = View.GONE
                    datePicker.visibility = View.VISIBLE
                }
                AppHelper.FormFieldType.NUMBER.value -> {
                    value.inputType = InputType.TYPE_CLASS_NUMBER
                }
                AppHelper.FormFieldType.PERCENT.value -> {
                    value.inputType =
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                }
                AppHelper.FormFieldType.MOBILE.value -> {
                    value.inputType = InputType.TYPE_CLASS_NUMBER
                }
                AppHelper.FormFieldType.DROP_DOWN.value -> {
                    editLayout.visibility = View.GONE
                    dropDown.visibility = View.VISIBLE
                    holder.setupDropDown(subSection.options, subSection.value, subSection.subSectionName)
                }
                else -> {
                    // Any unlisted type gets plain text input, which resets an input type left by
                    // an earlier binding of this holder.
                    value.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

}
