/*
 * Lists the tutor's batches and loads further pages as the list scrolls. The presenter does the
 * fetching and reports back through showBatches, showProgress and hideProgress. Every fetch passes
 * the current search text and sortBy, and its first flag says whether to start over or append.
 * Typed text goes through a debounced subject, while the sort menu, swipe refresh and results from
 * the details and creation screens restart the list. initViews fetches through the presenter that
 * onCreateView injects and attaches.
 */
package co.valmera.app.ui.tutor.home.batcheslist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.valmera.app.databinding.LayoutBatchBinding
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.home.batcheslist.allbatches.BatchesAdapter
import co.valmera.app.ui.tutor.home.batcheslist.allbatches.ErrorConsumer
import co.valmera.aryains.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The Batches tab of the tutor's home: the tutor's batches that are not archived, searchable and
 * sortable, paged as the list scrolls. A batch opens in its details; the home's FAB creates one.
 */
class BatchesListFragment : BaseFragment(), BatchesListView {

    /** What the home offers the tab; the tab needs nothing of it yet. */
    interface BatchesListFragmentListener

    companion object factory {
        private const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        private const val PARAM_TAB_NAME = "PARAM_TAB_NAME"
        /**
         * These request codes tell the two child screens apart in onActivityResult.
         * RESULT_BATCH_UPDATED is the result the details screen must return for the list to
         * reload.
         */
        private const val RC_BATCH_DETAILS = 1011
        private const val RC_CREATE_BATCH = 1231
        private const val RESULT_BATCH_UPDATED = 12322

        /** batchCode (with tabName, the tab to open) is a batch to open at once, e.g. from a join request push. */
        fun newInstance(batchCode: String?, tabName: String?): BatchesListFragment {
            val fragment = BatchesListFragment()
            fragment.arguments = Bundle().apply {
                putString(PARAM_BATCH_CODE, batchCode)
                putString(PARAM_TAB_NAME, tabName)
            }
            return fragment
        }
    }

    @Inject
    lateinit var presenter: BatchesListPresenter<BatchesListView>
    private lateinit var layoutBatch: LayoutBatchBinding
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var batchesAdapter: BatchesAdapter
    /**
     * Carries each change of the query text to the debounced subscription made in setupSearch.
     */
    private val searchSubject = PublishSubject.create<String>()
    private var searchDisposable: Disposable? = null
    /**
     * The sort key, createdAt or batchName; it starts as createdAt to match the label setupSort
     * shows first.
     */
    private var sortBy = "createdAt"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_batches_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)!!
        layoutBatch = LayoutBatchBinding.bind(view.findViewById(R.id.layout_batch)!!)
        // Injection must come before onAttach, because presenter is lateinit until it runs.
        activityComponent.inject(this)
        presenter.onAttach(this)
        return view
    }

    override fun initViews(view: View?) {
        layoutBatch.rvBatches.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        batchesAdapter = BatchesAdapter(ArrayList(), object : BatchesAdapter.OnBatchClickListener {
            override fun onBatchClick(batch: BatchesListingModel.BatchNew) {
                openBatch(batch.batchCode, null)
            }
        })
        layoutBatch.rvBatches.adapter = batchesAdapter
        layoutBatch.rvBatches.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Fetches the next page once the last row is visible. The isLoading and hasMore
                // checks keep repeated scroll events from starting a second fetch or reading past
                // the end. For example, with 20 rows, seeing position 19 gives 19 + 1 == 20.
                if (layoutManager.findLastVisibleItemPosition() + 1 == batchesAdapter.itemCount
                    && !presenter.isLoading() && presenter.hasMore()) {
                    // false appends the page instead of replacing the list.
                    presenter.getBatches(false, query(), sortBy, 0)
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener { refreshList() }
        setupSearch()
        setupSort()

        val batchCode = arguments?.getString(PARAM_BATCH_CODE)
        // The code is removed after use so that recreating the fragment does not open the same
        // batch again. refreshList still runs to fill the list behind it.
        if (!TextUtils.isEmpty(batchCode)) {
            arguments?.remove(PARAM_BATCH_CODE)
            openBatch(batchCode!!, arguments?.getString(PARAM_TAB_NAME))
        }
        refreshList()
    }

    private fun query() = layoutBatch.searchView.query.toString()

    private fun setupSearch() {
        // Disposing any earlier subscription first keeps a repeated setupSearch call from fetching
        // twice per query.
        searchDisposable?.dispose()
        // The 750 ms debounce sends only the text left after a pause, so typing "mat" quickly
        // sends one request, not three. debounce emits on a computation thread by default, so
        // results are moved back to the main thread.
        searchDisposable = searchSubject.debounce(750, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ presenter.getBatches(true, it, sortBy, 0) }, ErrorConsumer.instance)
        layoutBatch.searchView.setOnSearchClickListener { layoutBatch.tvSearch.visibility = View.GONE }
        // Returning false lets SearchView also run its own close handling.
        layoutBatch.searchView.setOnCloseListener {
            layoutBatch.tvSearch.visibility = View.VISIBLE
            false
        }
        layoutBatch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is not handled, because each change has already reached the subject.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text also counts as a change, so an emptied search reloads the list
                // with an empty query.
                searchSubject.onNext(newText)
                return true
            }
        })
        layoutBatch.ivSearch.setOnClickListener {
            layoutBatch.tvSearch.visibility = View.GONE
            // Turning iconified off expands the search field, just as tapping its own icon would.
            layoutBatch.searchView.isIconified = false
        }
    }

    private fun setupSort() {
        layoutBatch.tvSortBy.setText(R.string.sort_by_recently_added)
        val sortMenu = PopupMenu(requireContext(), layoutBatch.llSortType)
        sortMenu.menuInflater.inflate(R.menu.menu_batches_sort, sortMenu.menu)
        sortMenu.setOnMenuItemClickListener { item ->
            val (key, label) = when (item.itemId) {
                R.id.sort_option_batch_name -> "batchName" to R.string.sort_by_batch_name
                else -> "createdAt" to R.string.sort_by_recently_added
            }
            layoutBatch.tvSortBy.setText(label)
            // The list reloads only when the key changes, so choosing the current sort again just
            // sets the label.
            if (sortBy != key) {
                sortBy = key
                refreshList()
            }
            true
        }
        layoutBatch.llSortType.setOnClickListener { sortMenu.show() }
    }

    fun refreshList() {
        // This method is public, so it can be called before onCreateView binds the views; the
        // check skips the fetch in that case.
        if (::layoutBatch.isInitialized) {
            presenter.getBatches(true, query(), sortBy, 0)
        }
    }

    /** The home's FAB on this tab: a new batch, which opens in its details once created. */
    fun onAddBatchClicked() {
        startActivityForResult(Intent(requireContext(), CreateBatchActivity::class.java), RC_CREATE_BATCH)
    }

    private fun openBatch(batchCode: String, tab: String?) {
        val intent = Intent(requireContext(), BatchDetailsActivity::class.java)
            .putExtra("PARAM_BATCH_CODE", batchCode)
        // A null tab adds no extra, leaving the details screen to choose its own tab.
        if (tab != null) intent.putExtra("param_open_tab", tab)
        startActivityForResult(intent, RC_BATCH_DETAILS)
    }

    override fun showBatches(totalBatches: BatchesListingModel.TotalBatchesNew, isRefresh: Boolean) {
        // isRefresh decides whether the adapter replaces or appends, so the empty-state check
        // below reads the count after that merge.
        batchesAdapter.setBatches(totalBatches.batchList, isRefresh)
        // A missing total shows as 0; exactly 1 reads "1 BATCH", and any other number reads, for
        // example, "3 BATCHES".
        val count = totalBatches.totalBatchesCount ?: 0
        layoutBatch.tvBatchCount.visibility = View.VISIBLE
        layoutBatch.tvBatchCount.text = String.format(Locale.ENGLISH, if (count == 1) "%d BATCH" else "%d BATCHES", count)
        // The empty view follows the rows actually held, not totalBatchesCount.
        layoutBatch.llNoBatches.visibility = ViewUtils.visibleIf(batchesAdapter.itemCount == 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_BATCH_UPDATED from the details screen reloads the list; RESULT_OK from that
        // screen changes nothing.
        if (requestCode == RC_BATCH_DETAILS && resultCode == RESULT_BATCH_UPDATED) {
            refreshList()
        } else if (requestCode == RC_CREATE_BATCH && resultCode == Activity.RESULT_OK) {
            refreshList()
            // When the creation screen returns the new batch's code, that batch opens straight
            // away.
            data?.getStringExtra("PARAM_BATCH_CODE")?.let { openBatch(it, null) }
        }
    }

    override fun showProgress() {
        // The swipe spinner is the loading indicator for every fetch, paging included.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun isLoading(): Boolean = presenter.isLoading()

    override fun onDestroy() {
        // Disposing the search subscription before onDetach keeps a late debounced query from
        // reaching a detached presenter.
        searchDisposable?.dispose()
        presenter.onDetach()
        super.onDestroy()
    }
}
