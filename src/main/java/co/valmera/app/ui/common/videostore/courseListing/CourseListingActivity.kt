/*
 * Lists the store's courses a page at a time. Paging, search, category chips and a filters sheet
 * all feed one fetch path. Each request carries three inputs: queryMap holds fixed parameters from
 * the intent, filterQueryMap holds what the chips and the sheet chose, and the current search text
 * travels alongside. Any change asks for a cleared list, while scrolling to the end appends the
 * next page. The presenter is attached in onCreate before the first fetch and detached in
 * onDestroy, and its results return through showCourses, showFilters and showCategories.
 */
package co.valmera.app.ui.common.videostore.courseListing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.UxCamTracker
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.valmera.app.ui.common.videostore.genericfilters.FilterItem
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersSheet
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * The store's courses (SCREEN_STORE_LISTING and COURSE_LIST deeplinks): a searchable, paged list,
 * narrowed by category chips and by the filters sheet. PARAM_QUERY_PARAM is a query string
 * ("a=1&b=2") sent with every page; PARAM_TAB_CATEGORY_ID picks the filters and categories shown.
 * A tap opens the course.
 */
class CourseListingActivity : BaseActivity(), CourseListView, CategoryFilterAdapter.OnCategoryItemClickListener,
        GenericFiltersSheet.GenericFiltersListener {

    @Inject
    lateinit var presenter: CourseListPresenter<CourseListView>

    @Inject
    lateinit var apiHelper: UxCamTracker

    /**
     * Parameters fixed for this screen's life: those parsed from PARAM_QUERY_PARAM, plus
     * tabCategoryId. Nothing later changes them.
     */
    private val queryMap = HashMap<String, String>()
    /**
     * Parameters chosen by the user: categoryIds from the chips and one entry per active filter.
     * Each entry is removed again when its choice is cleared.
     */
    private val filterQueryMap = HashMap<String, String>()
    private val courses = ArrayList<CourseBaseModel>()
    private val filters = ArrayList<FilterItem>()
    private val categoryAdapter = CategoryFilterAdapter(ArrayList())
    private var search: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_listing)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("PARAM_TAB_CATEGORY_NAME") ?: getString(R.string.courses)
        // Prefixing '?' lets Uri parse the bare query string, so "a=1&b=2" puts a→1 and b→2 into
        // queryMap. A repeated name keeps only its first value.
        intent.getStringExtra("PARAM_QUERY_PARAM")?.let { query ->
            Uri.parse("?$query").let { uri -> uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { queryMap[name] = it } } }
        }
        // A non-numeric id becomes null. That adds no tabCategoryId, and filters are then fetched
        // for -1 and categories for an empty id.
        val categoryId = intent.getStringExtra("PARAM_TAB_CATEGORY_ID")?.toIntOrNull()
        categoryId?.let { queryMap["tabCategoryId"] = it.toString() }

        // Injection must happen before the presenter is used, and onAttach gives it this view to
        // send results to.
        activityComponent.inject(this)
        presenter.onAttach(this)

        categoryAdapter.interactionListener = this
        findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(this@CourseListingActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryAdapter
        }
        val list = findViewById<RecyclerView>(R.id.rv_courses)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = CoursesAdapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Loads the next page only when the last held row is visible, the presenter
                // reports more to load and no request is running. With 20 courses, seeing position
                // 19 triggers it, since 19 + 1 == 20.
                if (last + 1 == courses.size && presenter.getCanLoadMore() && !presenter.getIsLoading()) fetch(false)
            }
        })
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                search = s?.toString()?.trim()
                // Each text change starts a fresh, cleared fetch with the new text.
                fetch(true)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<TextView>(R.id.tvFilter).setOnClickListener {
            GenericFiltersSheet().apply {
                setListener(this@CourseListingActivity)
                // The sheet is given the filters last delivered by showFilters; until they arrive,
                // that list is empty.
                setFilterItems(filters)
            }.show(supportFragmentManager, "GENERIC_FILTER_BOTTOM_SHEET")
        }

        presenter.fetchFilters(categoryId ?: -1)
        presenter.fetchCategories(arrayListOf(categoryId?.toString() ?: ""))
        fetch(true)
    }

    private fun fetch(clearList: Boolean) {
        // The last map argument is always empty from this screen.
        presenter.fetchCourses(clearList, search, queryMap, filterQueryMap, HashMap())
    }

    override fun showCourses(clearList: Boolean, courseList: CourseListModel?) {
        // A cleared fetch replaces the held courses, while a paging fetch appends to them.
        if (clearList) courses.clear()
        courseList?.courseList?.courses?.let { courses.addAll(it) }
        findViewById<RecyclerView>(R.id.rv_courses).adapter?.notifyDataSetChanged()
        // The count prefers the server's total and falls back to the number of rows held. For
        // example, 10 rows shown out of a total of 42 reads 42.
        findViewById<TextView>(R.id.tv_count).text = getString(R.string.courses_count, courseList?.courseList?.totalCount ?: courses.size)
    }

    override fun showFilters(genericFilters: GenericFiltersModel) {
        filters.clear()
        genericFilters.filtersData?.list?.let { filters.addAll(it) }
    }

    override fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?) {
        categories?.let { categoryAdapter.updateCategories(it) }
    }

    /** The ticked chips go out as categoryIds, e.g. [3,7]. */
    override fun onCategoryClick(category: CategoryResponseModel.CategoryResponse) {
        categoryAdapter.notifyDataSetChanged()
        // The selection is read from the adapter after the tap. When nothing is ticked, the key is
        // dropped entirely rather than sent as an empty list.
        if (categoryAdapter.selectedIds.isEmpty()) filterQueryMap.remove(CATEGORY_KEY)
        else filterQueryMap[CATEGORY_KEY] = categoryAdapter.selectedIds.toString().replace(" ", "")
        fetch(true)
    }

    /** Each filter with ticked options goes out as key=[option keys]; a changed range as key=[min,max]. */
    override fun setFilters(filters: ArrayList<FilterItem>) {
        filters.forEach { filter ->
            when {
                // Ticked options take precedence over a range. Keys print as a list without
                // spaces, so keys a and b give [a,b].
                filter.selectedValues.isNotEmpty() -> filterQueryMap[filter.key] = filter.selectedValues.keys.toString().replace(" ", "")
                // A range counts only when moved off its initial bounds. For example, initial
                // 0–500 set to 100–500 sends [100,500], while a range back at its bounds is
                // removed.
                filter.type.equals("range", true) && (filter.min != filter.initialMin || filter.max != filter.initialMax) ->
                    filterQueryMap[filter.key] = "[${filter.min},${filter.max}]"
                else -> filterQueryMap.remove(filter.key)
            }
        }
        fetch(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * There is no view model; this screen's state lives in the presenter and the fields above.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    private inner class CoursesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun getItemCount(): Int = courses.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val course = courses[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = course.name
            // Shows price minus discount truncated to whole rupees, so 999.5 − 100.0 shows ₹ 899.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = "₹ ${(course.price - course.discount).toInt()}"
            holder.itemView.setOnClickListener {
                startActivity(Intent(this@CourseListingActivity, OnlineBatchDetailActivity::class.java)
                        .putExtra("PARAM_COURSE_ID", course.id)
                        .putExtra("PARAM_COURSE_NAME", course.name))
            }
        }
    }

    companion object {
        private const val CATEGORY_KEY = "categoryIds"
    }
}
