/*
 * Lets the user pick batch, course and app-download filters in a bottom sheet and reports the
 * picked sets to a FilterListener. The host sets filters and listener, and may call setSelected,
 * before the view is built, because onCreateView reads the three maps to seed the lists. Batches
 * and courses each show in a vertical checkbox list and can also be edited in a separate activity;
 * that activity's result replaces the map and is pushed back into the matching adapter. App
 * downloads show in a horizontal list that gets its map through getSelectedItems. APPLY reports
 * the current maps, CLEAR reports three empty ones, and both then dismiss the sheet.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.filters.FiltersData
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Filters of the recipient picker: batches and courses (the first five, VIEW ALL opening
 * ShowAllFiltersActivity with PARAM_TYPE 1 or 2 and the choice so far in PARAM_SELECTED) and the
 * app-download groups. APPLY hands the choice to the host.
 */
class FilterBottomSheet : BottomSheetDialogFragment(), FilterCheckboxAdapter.OnItemCheckedListener,
    FilterItemAdapter.SelectionListener {

    /**
     * Called once per APPLY or CLEAR, just before the sheet dismisses.
     */
    interface FilterListener {
        fun onFiltersApplied(batches: HashMap<Int, UserType>, courses: HashMap<Int, UserType>, appDownloads: HashMap<Int, UserType>)
    }

    /**
     * Read only in onCreateView, so it must be set before the view is built; when it is null,
     * every list gets an empty ArrayList.
     */
    var filters: FiltersData? = null
    var listener: FilterListener? = null
    /**
     * A var because setSelected and onActivityResult swap in a new map, after which the matching
     * adapter must be handed the new one.
     */
    private var batches = HashMap<Int, UserType>()
    private var courses = HashMap<Int, UserType>()
    /**
     * A val that is refilled in place rather than replaced, so every call to getSelectedItems
     * returns the same map object.
     */
    private val appDownloads = HashMap<Int, UserType>()
    private var batchAdapter: FilterCheckboxAdapter? = null
    private var courseAdapter: FilterCheckboxAdapter? = null

    /** The choice the sheet opens with; the maps are copied. */
    fun setSelected(batches: HashMap<Int, UserType>, courses: HashMap<Int, UserType>, appDownloads: HashMap<Int, UserType>) {
        // HashMap's copy constructor is shallow, so the UserType entries are still shared with the
        // caller.
        this.batches = HashMap(batches)
        this.courses = HashMap(courses)
        this.appDownloads.clear()
        this.appDownloads.putAll(appDownloads)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_filter_bottom_sheet, container, false)
        val data = filters?.data
        // Each adapter is built against the map current at this moment; a later swap of the map
        // needs another setSelectedItems call, as onActivityResult makes.
        batchAdapter = setupList(view.findViewById(R.id.rv_filter_batches), data?.batchData?.batchesList ?: ArrayList(), TYPE_BATCHES, batches)
        courseAdapter = setupList(view.findViewById(R.id.rv_filter_courses), data?.courseData?.coursesList ?: ArrayList(), TYPE_COURSES, courses)
        // The lambdas read the batches and courses properties at click time, so the activity
        // starts from the latest map.
        view.findViewById<View>(R.id.tv_filter_batches_view_all).setOnClickListener { showAll(TYPE_BATCHES, batches) }
        view.findViewById<View>(R.id.tv_filter_courses_view_all).setOnClickListener { showAll(TYPE_COURSES, courses) }
        val downloads = data?.appDownloads
        // A missing appDownloads section sets null, which the TextView shows as empty.
        view.findViewById<TextView>(R.id.tv_filter_app_downloads).text = downloads?.sectionName
        val downloadList = view.findViewById<RecyclerView>(R.id.rv_filter_app_downloads)
        downloadList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        downloadList.adapter = FilterItemAdapter(requireContext(), downloads?.appDownloadsList ?: ArrayList(), this)
        view.findViewById<View>(R.id.btn_filter_apply).setOnClickListener {
            // batches and courses go out as the live maps, while appDownloads goes out as a copy.
            listener?.onFiltersApplied(batches, courses, HashMap(appDownloads))
            dismiss()
        }
        // CLEAR leaves the sheet's own maps untouched; it only reports empty ones.
        view.findViewById<View>(R.id.btn_filter_clear).setOnClickListener {
            listener?.onFiltersApplied(HashMap(), HashMap(), HashMap())
            dismiss()
        }
        return view
    }

    private fun setupList(list: RecyclerView, items: List<UserType>, type: Int, selected: HashMap<Int, UserType>): FilterCheckboxAdapter {
        // Shared by both sections; type is the same TYPE_ constant that later serves as the
        // request code, and AlwaysClickable keeps every checkbox tappable.
        val adapter = FilterCheckboxAdapter(requireContext(), items, type, false, this, AlwaysClickable)
        adapter.setSelectedItems(selected)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return adapter
    }

    private fun showAll(type: Int, selected: HashMap<Int, UserType>) {
        // The request code is the type itself, 1 for batches and 2 for courses, and the HashMap
        // goes in as a Serializable extra.
        startActivityForResult(Intent(requireContext(), ShowAllFiltersActivity::class.java)
            .putExtra(PARAM_TYPE, type)
            .putExtra(PARAM_SELECTED, selected), type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or a missing intent keeps the current choice.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // A missing extra, or one that is not a HashMap, also keeps it; the cast checks only
        // HashMap, not the key and value types.
        @Suppress("UNCHECKED_CAST")
        val selected = data.getSerializableExtra(PARAM_SELECTED) as? HashMap<Int, UserType> ?: return
        // Example: after VIEW ALL for courses the request code is 2, so only courses and
        // courseAdapter change; any other code is ignored.
        if (requestCode == TYPE_BATCHES) {
            batches = selected
            batchAdapter?.setSelectedItems(batches)
        } else if (requestCode == TYPE_COURSES) {
            courses = selected
            courseAdapter?.setSelectedItems(courses)
        }
    }

    /** The adapters keep the maps up to date themselves. */
    override fun onItemChecked(pos: Int, filterType: Int, isChecked: Boolean) {
    }

    override fun onSelectionChanged(position: Int, isSelected: Boolean) {
    }

    override fun isSelectionEnabled(): Boolean = true

    /**
     * Returns the live map, not a copy, so whatever a caller changes in it is what APPLY later
     * copies.
     */
    override fun getSelectedItems(): HashMap<Int, UserType> = appDownloads

    private object AlwaysClickable : FilterCheckboxAdapter.ClickableChecker {
        override fun isCheckBoxClickable() = true
    }

    companion object {
        /**
         * Extra keys used both for sending the section and its map to ShowAllFiltersActivity and
         * for reading the map back from its result.
         */
        const val PARAM_TYPE = "PARAM_TYPE"
        const val PARAM_SELECTED = "PARAM_SELECTED"
        const val TYPE_BATCHES = 1
        const val TYPE_COURSES = 2
    }
}
