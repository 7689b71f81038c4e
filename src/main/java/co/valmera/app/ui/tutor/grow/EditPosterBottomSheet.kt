/*
 * Shows a bottom sheet where a poster's heading, three titles, four tips, org name and WhatsApp
 * number can be edited, each field shown or hidden by the editable-field flags. create packs the
 * poster, org name, phone and flags into the arguments, and the lazy properties read them back on
 * first use. On view creation the fields are filled, counters and length limits are attached, the
 * save handler is wired, and the sheet is expanded after the first layout. Saving writes the
 * trimmed texts into the same poster object, dismisses the sheet and hands the poster, org name
 * and number to the listener.
 */
package co.valmera.app.ui.tutor.grow

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import co.valmera.app.ui.base.BaseBottomSheetFragment
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.bottom_sheet_edit_poster.*
import java.util.HashMap

class EditPosterBottomSheet : BaseBottomSheetFragment() {
    // Kept in the arguments, so a sheet that the framework recreates (a rotation) has them again.
    val posterItem: PosterItemModel by lazy { requireArguments().getParcelable<PosterItemModel>("posterItem")!! }
    private val orgName: String by lazy { requireArguments().getString("orgName")!! }
    private val phone: String by lazy { requireArguments().getString("phone")!! }
    /**
     * The cast throws if the arguments hold no value of this type, so the sheet has to be built
     * through create.
     */
    private val editableFields by lazy { requireArguments().getSerializable("editableFields") as EditPosterActivity.EditableFields }
    /**
     * Set by the caller after create; it is not stored in the arguments.
     */
    var listener: OnSaveListener? = null

    interface OnSaveListener {
        fun onSave(posterItem: PosterItemModel, orgName: String, phone: String)
    }

    companion object {
        fun create(
            posterItemModel: PosterItemModel,
            orgName: String,
            phone: String,
            editableFields: EditPosterActivity.EditableFields
        ): EditPosterBottomSheet {
            return EditPosterBottomSheet().apply {
                // These keys must match the ones the lazy properties read back.
                arguments = Bundle().apply {
                    putParcelable("posterItem", posterItemModel)
                    putString("orgName", orgName)
                    putString("phone", phone)
                    putSerializable("editableFields", editableFields)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A recreated sheet reports to the activity that now hosts it.
        if (listener == null) listener = activity as? OnSaveListener
        return inflater.inflate(R.layout.bottom_sheet_edit_poster, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // populateFields reads the synthetic views, so it can only run once the view exists;
        // expansion comes last because it waits for a layout pass.
        populateFields()
        setupSaveButton()
        expandBottomSheet(view)
    }

    private fun expandBottomSheet(view: View) {
        val viewTreeObserver = view.viewTreeObserver
        // The dialog's sheet container is looked up only after the first layout, and the listener
        // removes itself so the sheet is forced open once rather than on every relayout.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                else
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val sheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With a peek height of 0, the sheet has no partly visible collapsed height below
                // the expanded state.
                sheetBehavior.peekHeight = 0
            }
        })
    }

    private fun applyMaxLength(editText: EditText, maxLength: Int) {
        // Assigning the array replaces any filters the field already had, including any set in the
        // layout.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    private fun bindCharCounter(editText: EditText, counterTextView: TextView, maxLength: Int) {
        applyMaxLength(editText, maxLength)
        // Shows the length of the text already loaded, so a heading filled with 12 characters
        // starts at "12/40".
        updateCounterText(counterTextView, maxLength, editText.text.length)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    updateCounterText(counterTextView, maxLength, it.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun updateCounterText(counterTextView: TextView, maxLength: Int, currentLength: Int) {
        counterTextView.text = "$currentLength/$maxLength"
    }

    private fun populateFields() {
        bindField(posterItem.heading, enter_heading, headingLayout, tvHeadingCharCount, editableFields.heading)
        bindField(posterItem.title1, enter_title1, title1Layout, tvText1, editableFields.title1)
        bindField(posterItem.title2, enter_title2, title2Layout, tvText2, editableFields.title2)
        bindField(posterItem.title3, enter_title3, title3Layout, tvText3, editableFields.title3)
        bindField(posterItem.tip1, enter_tip1, tips1Layout, tipText1, editableFields.tip1)
        bindField(posterItem.tip2, enter_tip2, tips2Layout, tipText2, editableFields.tip2)
        bindField(posterItem.tip3, enter_tip3, tips3Layout, tipText3, editableFields.tip3)
        bindField(posterItem.tip4, enter_tip4, tips4Layout, tipText4, editableFields.tip4)
        bindOptionalField(orgName, enter_org, orgLayout, editableFields.orgNameVisible)
        bindOptionalField(phone, enter_whatsapp, whatsAppLayout, editableFields.whatsappVisible)

        // Counters are bound after the texts are set, so each first count reflects the loaded
        // value rather than 0.
        bindCharCounter(enter_heading, tvHeadingCharCount, 40)
        bindCharCounter(enter_title1, tvText1, 50)
        bindCharCounter(enter_title2, tvText2, 50)
        bindCharCounter(enter_title3, tvText3, 50)
        bindCharCounter(enter_tip1, tipText1, 50)
        bindCharCounter(enter_tip2, tipText2, 50)
        bindCharCounter(enter_tip3, tipText3, 50)
        bindCharCounter(enter_tip4, tipText4, 50)
        // Org name allows 35 characters and the WhatsApp number 23; the heading allows 40 and the
        // other fields 50.
        bindCharCounter(enter_org, tvOrgName, 35)
        bindCharCounter(enter_whatsapp, tvWhatsAppNo, 23)
    }

    private fun bindField(value: String?, editText: EditText, layout: View, counterTextView: TextView, isVisible: Boolean) {
        // A hidden field is never given its value, so on save it yields whatever text the layout
        // starts it with.
        if (isVisible) {
            editText.visibility = View.VISIBLE
            layout.visibility = View.VISIBLE
            counterTextView.visibility = View.VISIBLE
            editText.setText(value)
        } else {
            layout.visibility = View.GONE
            editText.visibility = View.GONE
            counterTextView.visibility = View.GONE
        }
    }
    /**
     * Same as bindField, but these fields have no counter view to show or hide.
     */
    private fun bindOptionalField(value: String, editText: EditText, layout: View, isVisible: Boolean) {
        if (isVisible) {
            editText.visibility = View.VISIBLE
            layout.visibility = View.VISIBLE
            editText.setText(value)
        } else {
            layout.visibility = View.GONE
            editText.visibility = View.GONE
        }
    }

    private fun setupSaveButton() {
        btn_save.setOnClickListener {
            // This must run before the poster is overwritten, because buildEditItems compares the
            // on-screen texts with the poster's current values.
            buildEditMap()
            // The poster object from the arguments is changed in place, so the listener receives
            // that same instance with the new values.
            posterItem.heading = enter_heading.text.toString().trim()
            posterItem.title1 = enter_title1.text.toString().trim()
            posterItem.title2 = enter_title2.text.toString().trim()
            posterItem.title3 = enter_title3.text.toString().trim()
            posterItem.tip1 = enter_tip1.text.toString().trim()
            posterItem.tip2 = enter_tip2.text.toString().trim()
            posterItem.tip3 = enter_tip3.text.toString().trim()
            posterItem.tip4 = enter_tip4.text.toString().trim()
            val whatsappNo = enter_whatsapp.text.toString().trim()

            // The view texts are all read before dismiss, and the listener is called after it.
            dismiss()
            listener?.onSave(posterItem, enter_org.text.toString().trim(), whatsappNo)
        }
    }

    private fun buildEditMap() {
        val body: HashMap<String, Any?> = HashMap()

        body["imageId"] = posterItem.id
        body["editItems"] = buildEditItems()
    }

    /**
     * Builds a comma-separated list of labels for the changed fields, for example "Header,Phone
     * No." when only the heading and number differ. Tips are not compared, so editing only a tip
     * gives an empty string.
     */
    private fun buildEditItems(): String {
        var s = ""
        // A missing heading or title is compared as null, so it counts as changed.
        s = appendItem(posterItem.heading, enter_heading.text.toString(), s, "Header")
        s = appendItem(posterItem.title1, enter_title1.text.toString(), s, "Text1")
        s = appendItem(posterItem.title2, enter_title2.text.toString(), s, "Text2")
        s = appendItem(posterItem.title3, enter_title3.text.toString(), s, "Text3")
        s = appendItem(orgName, enter_org.text.toString(), s, "OrgName")
        s = appendItem(phone, enter_whatsapp.text.toString(), s, "Phone No.")
        return s
    }

    // Adds the item's label to the comma-separated list when the field was changed
    private fun appendItem(before: String?, after: String, delimited: String, item: String): String {
        // Only the new text is trimmed. A stored "Hi" against a typed "Hi " counts as unchanged,
        // but a stored " Hi" against the same typed " Hi" counts as changed.
        if (before != after.trim()) {
            // The comma is added only when the list already has an entry, so the first label has
            // no leading separator.
            return "$delimited${if (delimited.isNullOrEmpty()) "" else ","}${item}"
        }
        return delimited
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
