/*
 * Shows a paged, searchable list of batches: either the archived ones (type 1, the default) or all
 * of them, with sorting offered only for the second. On create, the injected presenter is attached
 * and asked for the first page, and it reports back through the BatchesListView methods
 * showBatches, showProgress and hideProgress. Five paths trigger a request: swipe-to-refresh,
 * debounced search typing, the sort popup, scrolling to the last row, and a result from batch
 * details. Every request sends the current search text, the sortBy field and type. All pass true
 * as the refresh flag, except scrolling, which passes false to ask for a further page.
 */
package co.valmera.app.ui.tutor.home.batcheslist.allbatches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.databinding.ActivityAllBatchesBinding
import co.valmera.app.databinding.LayoutBatchBinding
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.home.batcheslist.BatchesListPresenter
import co.valmera.app.ui.tutor.home.batcheslist.BatchesListView
import co.valmera.app.utils.events.BackNavigationEvent
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AllBatchesActivity : BaseActivity(), BatchesListView {

    companion object {
        /**
         * Sent when opening batch details and checked again in onActivityResult.
         */
        const val REQUEST_CODE_EDIT_BATCH = 1011
        private const val PARAM_TYPE = "PARAM_TYPE"

        /**
         * Type 1 opens the archived list; any other value opens the full list with sorting.
         */
        fun createIntent(context: Context, type: Int): Intent {
            return Intent(context, AllBatchesActivity::class.java)
                    .putExtra(PARAM_TYPE, type)
        }

        /** Same as [createIntent]. */
        fun getIntent(context: Context, type: Int) = createIntent(context, type)
    }

    /**
     * Injected in initPresenter; it must be set before setupViews runs, because setupViews calls
     * it straight away.
     */
    @Inject
    lateinit var presenter: BatchesListPresenter<BatchesListView>
    private var batchesAdapter: BatchesAdapter? = null
    private lateinit var binding: ActivityAllBatchesBinding
    private lateinit var layoutBatch: LayoutBatchBinding
    /**
     * Receives the raw query text on each change; setupSearch debounces it before it reaches the
     * presenter.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var sortMenu: PopupMenu? = null
    private var searchDisposable: Disposable? = null
    /**
     * 1 means archived. It is read from the intent in setupViews and picks the title, the count
     * label and the count field shown.
     */
    private var type = 1
    /**
     * Empty for the archived list; otherwise "createdAt" or "batchName", sent with every request.
     */
    private var sortBy = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllBatchesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutBatch = binding.layoutBatch
        // Order matters: setupViews calls presenter.getBatches, so injection and attach must
        // happen first.
        initPresenter()
        setupViews()
    }

    private fun initPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        binding.toolbarAllBatches.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbarAllBatches.title = if (type == 1) "Archived Batches" else "All Batches"
        setSupportActionBar(binding.toolbarAllBatches)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        // Must be read before setupToolbar, since the title depends on it.
        type = intent.getIntExtra(PARAM_TYPE, 1)
        setupToolbar()
        setupSearch()
        // The archived list hides the sort row and sends an empty sort key.
        val isArchiveBatchList = type == 1
        layoutBatch.llSortType.visibility = ViewUtils.visibleIf(!isArchiveBatchList)
        if (isArchiveBatchList) {
            sortBy = ""
        } else {
            sortBy = "createdAt"
            setupSortMenu()
            if (sortBy == "batchName") {
                layoutBatch.tvSortBy.setText(R.string.sort_by_batch_name)
            } else {
                layoutBatch.tvSortBy.setText(R.string.sort_by_recently_added)
            }
        }
        layoutBatch.rvBatches.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val batchList = ArrayList<BatchesListingModel.BatchNew>()
        batchesAdapter = BatchesAdapter(batchList, object : BatchesAdapter.OnBatchClickListener {
            override fun onBatchClick(batch: BatchesListingModel.BatchNew) {
                val intent = Intent(this@AllBatchesActivity, BatchDetailsActivity::class.java)
                        .putExtra("PARAM_BATCH_CODE", batch.batchCode)
                startActivityForResult(intent, REQUEST_CODE_EDIT_BATCH)
            }
        })
        layoutBatch.rvBatches.adapter = batchesAdapter
        // First load: a refresh with an empty query.
        presenter.getBatches(true, "", sortBy, type)

        layoutBatch.rvBatches.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 rows and last visible position 19, the count is 20, which
                // equals itemCount. The next page is then requested unless isLoading() is true or
                // the presenter reports no more.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.findLastVisibleItemPosition() + 1
                if (visibleItemCount == recyclerView.adapter!!.itemCount) {
                    if (!presenter.isLoading()) {
                        if (presenter.hasMore()) {
                            presenter.getBatches(false, layoutBatch.searchView.query.toString(), sortBy, type)
                        }
                    }
                }
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            if (isLoading()) return@setOnRefreshListener
            // For the non-archived list, a refresh resets the sort to recently added but keeps the
            // current query.
            if (type != 1) {
                layoutBatch.tvSortBy.setText(R.string.sort_by_recently_added)
                sortBy = "createdAt"
            }
            // If a query is still present but the search view is collapsed, it is expanded so the
            // applied filter stays visible.
            if (!TextUtils.isEmpty(layoutBatch.searchView.query)) {
                if (layoutBatch.searchView.isIconified()) {
                    layoutBatch.tvSearch.visibility = View.GONE
                    layoutBatch.searchView.isIconified = false
                }
            }
            presenter.getBatches(true, layoutBatch.searchView.query.toString(), sortBy, type)
        }

        // The popup exists only for the non-archived list; on the archived list sortMenu stays
        // null and the row is hidden.
        layoutBatch.llSortType.setOnClickListener { sortMenu?.show() }
        layoutBatch.ivSearch.setOnClickListener {
            onSearchClicked()
        }

        if (type == 1) {
            layoutBatch.tvNoBatchText.text = "No archived batch(s)."
            layoutBatch.tvNoBatchTextSubTitle.visibility = View.GONE
        }
    }

    /**
     * Expands a collapsed search view and hides the placeholder text; does nothing when already
     * expanded.
     */
    fun onSearchClicked() {
        if (layoutBatch.searchView.isIconified()) {
            layoutBatch.tvSearch.visibility = View.GONE
            layoutBatch.searchView.isIconified = false
        }
    }

    private fun setupSearch() {
        // Looks up the SearchView's inner search_plate view; the non-null assertion throws if the
        // layout lacks it.
        val searchPlate = layoutBatch.searchView.findViewById<View>(R.id.search_plate)!!
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))
        searchSubject = PublishSubject.create()
        // With a 750 ms debounce, typing "ab" then "abc" within 750 ms sends only "abc". The
        // result arrives on the main thread, where the presenter call runs, and errors go to
        // ErrorConsumer.
        searchDisposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ searchText ->
                    presenter.getBatches(true, searchText, sortBy, type)
                }, ErrorConsumer.instance)

        layoutBatch.searchView.setOnSearchClickListener(View.OnClickListener {
            layoutBatch.tvSearch.visibility = View.GONE
        })

        // Returning false lets the SearchView carry out its default close handling.
        layoutBatch.searchView.setOnCloseListener(SearchView.OnCloseListener {
            layoutBatch.tvSearch.visibility = View.VISIBLE
            false
        })

        layoutBatch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default; requests are driven by
            // text changes only.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every change is pushed, including clearing to empty, which after the debounce
            // requests the list with an empty query.
            override fun onQueryTextChange(newText: String): Boolean {
                searchSubject?.onNext(newText)
                return true
            }
        })

        layoutBatch.ivSearch.setOnClickListener {
            if (layoutBatch.searchView.isIconified()) {
                layoutBatch.tvSearch.visibility = View.GONE
                layoutBatch.searchView.isIconified = false
            }
        }
    }

    private fun setupSortMenu() {
        sortMenu = PopupMenu(this, layoutBatch.llSortType)
        sortMenu?.menuInflater?.inflate(R.menu.menu_batches_sort, sortMenu?.menu)
        // Choosing the option already active only updates the label; a request is sent only when
        // the sort key changes, and it keeps the current query.
        sortMenu?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.sort_option_recently_added -> {
                    layoutBatch.tvSortBy.setText(R.string.sort_by_recently_added)
                    if (sortBy != "createdAt") {
                        sortBy = "createdAt"
                        presenter.getBatches(true, layoutBatch.searchView.query.toString(), sortBy, type)
                    }
                    return@setOnMenuItemClickListener true
                }
                R.id.sort_option_batch_name -> {
                    layoutBatch.tvSortBy.setText(R.string.sort_by_batch_name)
                    if (sortBy != "batchName") {
                        sortBy = "batchName"
                        presenter.getBatches(true, layoutBatch.searchView.query.toString(), sortBy, type)
                    }
                    return@setOnMenuItemClickListener true
                }
            }
            // Unrecognised items are reported as not handled.
            false
        }
    }

    override fun showBatches(totalBatches: BatchesListingModel.TotalBatchesNew, isRefresh: Boolean) {
        batchesAdapter?.setBatches(totalBatches.batchList, isRefresh)
        // The count field is chosen by type; both fields are asserted non-null, so a missing count
        // for the current type throws.
        val totalBatch = if (type == 1) totalBatches.archivedBatchesCount!! else totalBatches.totalBatchesCount!!
        updateBatchCount(totalBatch)
        // The empty-state layout shows when the adapter has no rows, for example after a search
        // with no matches.
        layoutBatch.llNoBatches.visibility = ViewUtils.visibleIf(!ViewUtils.isGreaterThan(batchesAdapter?.itemCount, 0))
        if (batchesAdapter != null) {
            layoutBatch.layoutSearchContainer.visibility = if (batchesAdapter!!.itemCount > 0) View.VISIBLE else View.VISIBLE
        }
    }

    private fun updateBatchCount(totalBatches: Int) {
        // Visibility comes from ViewUtils.isValidCount, while a count of -1 leaves the label text
        // unchanged.
        layoutBatch.tvBatchCount.visibility = ViewUtils.visibleIf(ViewUtils.isValidCount(totalBatches))
        if (totalBatches != -1) {
            // Singular only for exactly 1, e.g. "1 ARCHIVED BATCH" versus "0 ARCHIVED BATCHES";
            // only the archived list (type 1) says archived.
            val archived = if (type == 1) "ARCHIVED " else ""
            if (totalBatches == 1) {
                val batchText = String.format(Locale.ENGLISH, "%d %sBATCH", totalBatches, archived)
                layoutBatch.tvBatchCount.text = batchText
            } else {
                val batchesText = String.format(Locale.ENGLISH, "%d %sBATCHES", totalBatches, archived)
                layoutBatch.tvBatchCount.text = batchesText
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code 12322 from batch details triggers a reload, with the search, sort
        // and type shown.
        if (requestCode == REQUEST_CODE_EDIT_BATCH && resultCode == 12322) {
            presenter.getBatches(true, layoutBatch.searchView.query.toString(), sortBy, type)
        }
    }

    /**
     * Touch is disabled while the spinner shows and enabled again in hideProgress, so the two
     * calls must be paired.
     */
    override fun showProgress() {
        disableTouch()
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        enableTouch()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Derived from the swipe layout's spinner: returns true when it is not refreshing.
     */
    override fun isLoading(): Boolean {
        return !binding.swipeRefreshLayout.isRefreshing
    }

    /**
     * Posts a BackNavigationEvent on the application event bus before finishing; the toolbar's up
     * button also comes here via onOptionsItemSelected.
     */
    override fun onBackPressed() {
        (application as ValmeraApplication).getEventBus().post(BackNavigationEvent())
        finish()
    }

    /**
     * Supplies no view model; screen logic goes through the presenter.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
