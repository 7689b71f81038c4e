/*
 * Shows one level of categories at a time in a non-cancelable bottom sheet and passes the user's
 * choice out through OptionsBottomSheetListener. The host feeds levels in through
 * setCategoryResponse and toggles the spinner with showProgress and hideProgress. Both may be
 * called before the view exists, because the loading flag and the pending response are kept in
 * fields and applied in onCreateView. NEXT sends a copy of the chosen set to onFilterChanged or
 * onSubmitClicked, and a cancel sends it to onSelectionSubmitted.
 */
package co.valmera.app.ui.common.chatV2.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.Category
import co.valmera.app.data.model.chatV2.CategoryResponseModel
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet of category chips for community onboarding. NEXT drills into the chosen categories while
 * one of them has sub categories, and submits the choice once none has; back reloads the top
 * level.
 */
class OptionsBottomSheet(private val listener: OptionsBottomSheetListener) : BottomSheetDialogFragment(),
    CategoryAdapter.SelectionListener {

    interface OptionsBottomSheetListener {
        fun onBackClicked()
        fun onSubmitClicked(selectedItems: HashSet<Category>)
        fun onFilterChanged(selectedItems: HashSet<Category>)
        /** The sheet was left with a choice made. */
        fun onSelectionSubmitted(selectedItems: HashSet<Category>)
    }

    private var adapter: CategoryAdapter? = null
    private var progressBar: ProgressBar? = null
    private var heading: TextView? = null
    private var subHeading: TextView? = null
    /**
     * The last response handed in; it stays set after display, so a rebuilt view shows it again.
     */
    private var pending: CategoryResponseModel.CategoryResponse? = null
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches do not dismiss the sheet.
        isCancelable = false
        val view = inflater.inflate(R.layout.layout_options_bottom_sheet, container, false)
        progressBar = view.findViewById(R.id.pb_options)
        heading = view.findViewById(R.id.tv_options_heading)
        subHeading = view.findViewById(R.id.tv_options_sub_heading)
        adapter = CategoryAdapter(requireContext(), this)
        val list = view.findViewById<RecyclerView>(R.id.rv_options)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<View>(R.id.iv_options_back).setOnClickListener { listener.onBackClicked() }
        view.findViewById<Button>(R.id.btn_options_next).setOnClickListener { onNextClicked() }
        if (loading) showProgress() else hideProgress()
        pending?.let { setCategoryResponse(it) }
        return view
    }

    private fun onNextClicked() {
        // A copy, because setCategoryResponse clears the adapter's set when the next level
        // arrives.
        val selected = HashSet(adapter?.selectedItems ?: hashSetOf())
        // With nothing chosen, NEXT does nothing.
        if (selected.isEmpty()) return
        // Example: a choice of A, which has hasSubCategory YES, and B, which does not, goes to
        // onFilterChanged; B alone goes to onSubmitClicked.
        if (selected.any { it.hasSubCategory == AppHelper.TriState.YES.value }) {
            listener.onFilterChanged(selected)
        } else {
            listener.onSubmitClicked(selected)
        }
    }

    override fun onCategoryToggled(category: Category, isSelected: Boolean) {
    }

    fun showProgress() {
        loading = true
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        loading = false
        progressBar?.visibility = View.GONE
    }

    /** Shows a level of categories; the choice of the level before is cleared. */
    fun setCategoryResponse(data: CategoryResponseModel.CategoryResponse?) {
        pending = data
        // Before onCreateView the adapter is null, so the data waits in pending and is shown when
        // the view is built.
        if (data == null || adapter == null) return
        heading?.text = data.heading
        subHeading?.text = data.subHeading
        // Cleared before the new data arrives, so no category from the previous level stays
        // chosen.
        adapter?.selectedItems?.clear()
        adapter?.setData(data.categories)
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // Only a non-empty choice is reported, and it is passed as a copy.
        adapter?.selectedItems?.takeIf { it.isNotEmpty() }?.let { listener.onSelectionSubmitted(HashSet(it)) }
    }
}
