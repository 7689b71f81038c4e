/*
 * Lets the user pick recipients from a searchable, filterable, paged list of users for a course
 * and returns the picks to the caller as an activity result. onCreate reads the extras, attaches
 * the presenter and then wires the search box, the list and the filter sheet. Results come back
 * through the showUsers, onFiltersLoaded and setFilters callbacks. The selectedFilters map is
 * shared by search, paging, pull-to-refresh and filter changes and goes with every load. Users are
 * loaded and shown only when type is 1.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUser
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.genericfilters.FilterItem
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersSheet
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RecommendReceiptActivity : BaseActivity(), GenericFiltersSheet.GenericFiltersListener, RecommendReceiptView {

    /**
     * Fed by the search box's text watcher and debounced in setupSearch. onDestroy completes it
     * and disposes the subscription.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null
    var filtersSheet: GenericFiltersSheet? = null

    private var adapter: RecommendUserAdapter? = null

    @Inject
    lateinit var presenter: RecommendReceiptPresenter<RecommendReceiptView>

    private var titleText: String? = null
    /**
     * Users the caller had already picked. They are handed to the adapter so they show as
     * selected.
     */
    private var selectedUsers = arrayListOf<RecommendUser>()
    private var type: Int=1
    /**
     * A value of -1 hides the count label in showUsers.
     */
    private var totalCount: Int? = -1
    private var courseId:Int? = -1

    /**
     * Maps each filter key to its selected option keys joined by commas. updateFilterIndicator
     * rebuilds it, and it is sent with every load.
     */
    private var selectedFilters = HashMap<String, String>()
    val filters = ArrayList<FilterItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_receipt)

        // Extras must be read first because the toolbar title and course id come from them. The
        // presenter must be injected before the later setup steps call it, or the lateinit access
        // throws.
        readIntentExtras()
        setupToolbar()
        attachPresenter()
        setupSearch()
        setupRecyclerView()
        setupFiltersSheet()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            title = if(titleText.isNullOrEmpty()) getString(R.string.select_recipients) else titleText
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun attachPresenter() {
        activityComponent?.inject(this)
        presenter.attachView(this)
    }

    private fun setupSearch() {
        searchSubject = PublishSubject.create()
        findViewById<AppCompatEditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchSubject?.onNext(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // The 750 ms debounce means fast typing of "abc" yields one refreshing load for "abc"
        // after the pause, not three loads.
        searchDisposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    when (type) {
                        1 -> presenter.loadUsers(true, courseId ?: -1, it, selectedFilters)
                    }
                }, { it.printStackTrace() }
            )
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("extra_type")) {
            type = intent.getIntExtra("extra_type", -1)
        }
        if (intent.hasExtra("extra_selected_items")) {
            // Copies the caller's list into a new ArrayList owned by this screen.
            selectedUsers = ArrayList(intent.getParcelableArrayListExtra<RecommendUser>("extra_selected_items"))
        }
        if (intent.hasExtra("extra_title")) {
            titleText = intent.getStringExtra("extra_title")
        }
        if (intent.hasExtra("EXTRA_COURSE_ID")) {
            courseId = intent.getIntExtra("EXTRA_COURSE_ID", -1)
        }
    }

    private fun setupRecyclerView() {
        adapter = RecommendUserAdapter(this@RecommendReceiptActivity, true)

        findViewById<RecyclerView>(R.id.rv_data).let {
            it.layoutManager = LinearLayoutManager(this@RecommendReceiptActivity)
            it.adapter = adapter
        }

        findViewById<RecyclerView>(R.id.rv_data).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Despite its name, this holds the position of the last visible item, not a count.
                val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Load the next page once the last item becomes visible
                if (this@RecommendReceiptActivity::presenter.isInitialized && recyclerView.adapter != null && (visibleItemCount + 1) == (recyclerView.adapter)!!.itemCount) {
                    // Skipping the request while a load is running, or after the last page, avoids
                    // duplicate or empty page requests.
                    if (!presenter!!.isLoading() && presenter!!.hasNextPage()) {
                        when (type) {
                            // Passes false for isRefresh and keeps the current search text and
                            // filters so the new page matches what is shown.
                            1 -> courseId?.let { presenter.loadUsers(false, it, findViewById<AppCompatEditText>(R.id.et_search).text.toString().trim(), selectedFilters) }
                        }
                    }
                }

            }
        })
        // First page, with an empty query and no filters.
        courseId?.let { presenter.loadUsers(false, it, "", hashMapOf()) }
        adapter?.setSelectedUsers(selectedUsers)

        findViewById<TextView>(R.id.tvFilter).setOnClickListener {
            filtersSheet?.setFilterItems(filters)
            filtersSheet?.show(supportFragmentManager, "GENERIC_FILTER_BOTTOM_SHEET")
        }
        findViewById<ImageView>(R.id.ivFilter).setOnClickListener {
            filtersSheet?.setFilterItems(filters)
            filtersSheet?.show(supportFragmentManager, "GENERIC_FILTER_BOTTOM_SHEET")
        }

        // Pull-to-refresh resets the search and all filter selections, then reloads. If the box
        // held text, the text watcher also queues a debounced search for the empty string.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            findViewById<AppCompatEditText>(R.id.et_search).setText("")
            for (filter in filters) {
                filter.selectedOptions.clear()
            }
            // Rebuilds selectedFilters from the now-cleared options, so the reload below runs
            // unfiltered.
            updateFilterIndicator(filters)
            courseId?.let { presenter.loadUsers(true, it, findViewById<AppCompatEditText>(R.id.et_search).text.toString(), selectedFilters) }
            // Stops the refresh spinner at once. showProgress can turn it back on while the load
            // runs.
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
            adapter?.clearSelection()
        }

        findViewById<Button>(R.id.btn_done).setOnClickListener { submitSelection() }
    }

    private fun setupFiltersSheet() {
        filtersSheet = GenericFiltersSheet()
        filtersSheet?.setListener(this)
        presenter.fetchFilters()
    }

    /**
     * For isRefresh the adapter gets false, otherwise true, so the flag is inverted before it
     * reaches setUsers. The count label shows the response's total count.
     */
    override fun showUsers(isRefresh: Boolean, response: RecommendUserResponseModel.RecommendUserResponse?) {
        when (type) {
            1 -> {
                presenter?.setSearchLoading(false)
                if(isRefresh) {
                    response?.list?.let { adapter?.setUsers(false, it) }
                } else {
                    response?.list?.let { adapter?.setUsers(true, it) }
                }
                totalCount = response?.count
                findViewById<TextView>(R.id.tv_count).apply {
                    if (totalCount == -1) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        val countString = "Students (%d)"
                        text = String.format(Locale.getDefault(), countString, totalCount)
                    }
                }
            }
        }

    }

    /**
     * Appends the loaded filters to the shared list that the filter sheet is given when opened.
     */
    override fun onFiltersLoaded(genericFiltersModel: GenericFiltersModel) {
        genericFiltersModel.data?.list?.let { filters.addAll(it) }
    }

    /**
     * Only changes the spinner state when it differs, so repeated calls are harmless.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.let {
            if (!it.isRefreshing) it.setRefreshing(true)
        }
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.let {
            if (it.isRefreshing) it.setRefreshing(false)
        }
    }

    /**
     * Any error shows a snackbar and leaves the screen.
     */
    override fun showError(errorMessage: String) {
        showSnackbar(errorMessage)
        onBackPressed()
    }

    override fun getViewModel(): BaseViewModel? { return null }

    /**
     * Completing the subject and disposing the subscription stops debounced searches from reaching
     * the presenter after the view is detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchSubject?.onComplete()
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            searchDisposable!!.dispose()
        }
        presenter.detachView()
    }

    /**
     * Returns the selection under the same extra key that readIntentExtras reads, so the caller
     * can pass it back in later. An empty selection keeps the screen open with a prompt.
     */
    fun submitSelection() {
        val list = adapter?.getSelectedUsers()
        if(!list.isNullOrEmpty()) {
            val returnIntent = Intent()
            returnIntent.putParcelableArrayListExtra("extra_selected_items", list)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            showSnackbar("Please Select atleast one recipient")
        }
    }

    /**
     * Replaces the filter list with the sheet's result, rebuilds selectedFilters and reloads from
     * the first page with the current search text.
     */
    override fun setFilters(filters: ArrayList<FilterItem>) {
        this.filters.clear()
        this.filters.addAll(filters)
        updateFilterIndicator(this.filters)
        val courseID = courseId ?: -1
        val text = findViewById<AppCompatEditText>(R.id.et_search)
        presenter.loadUsers(true, courseID, text.text.toString(),selectedFilters)
    }

    /**
     * Reads this.filters, not the parameter. Selected option keys a and b print as "[a, b]", which
     * is stored as "[a,b]".
     */
    private fun updateFilterIndicator(filters: ArrayList<FilterItem>) {

        for (filter in this.filters) {
            if (filter.selectedOptions.isNotEmpty()) {
                selectedFilters[filter.filterKey] = filter.selectedOptions.keys.toString().replace(" ", "")
            } else {
                selectedFilters.remove(filter.filterKey)
            }
        }

        // A primary-colour tint and a visible dot show that at least one filter is active.
        if (selectedFilters.size > 0) {
            findViewById<ImageView>(R.id.ivFilter).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<View>(R.id.dotView).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivFilter).setColorFilter(ContextCompat.getColor(this, R.color.colorSecondaryText))
            findViewById<View>(R.id.dotView).visibility = View.INVISIBLE
        }
    }

    companion object IntentFactory {
        /**
         * Uses the extra keys that readIntentExtras looks for. The selected list is passed as a
         * Serializable ArrayList of parcelable users.
         */
        fun createIntent(context: Context, courseId: Int, title: String, type: Int, selectedItem: ArrayList<RecommendUser>): Intent {
            return Intent(context, RecommendReceiptActivity::class.java)
                .putExtra("extra_type", type)
                .putExtra("EXTRA_COURSE_ID", courseId)
                .putExtra("extra_title", title)
                .putExtra("extra_selected_items", selectedItem)
        }
    }
}
