/*
 * Shows the full, paged list of options for one filter and lets the user pick from it, then
 * returns the picks. The launching intent supplies the type id, title, selection type, current
 * selections and the row position. Options come from the injected presenter on first load, at the
 * end of scrolling, on pull-to-refresh and on debounced search. Picks live in selectedIds, which
 * OptionsAdapter reads. Done returns that map and the position with RESULT_OK. The presenter must
 * be injected and attached before any load, and it is detached in onDestroy.
 */
package co.valmera.app.ui.common.videostore.genericfilters.allfilters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.valmera.app.AppIds.ViewIds
import co.valmera.app.data.model.base.NameId
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.genericfilters.OptionsAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class AllFiltersActivity : BaseActivity(), FiltersView {

    /**
     * No view model backs this screen.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    @Inject
    lateinit var presenter: FiltersPresenter<FiltersView>

    private var searchSubject: PublishSubject<String>? = null
    private var searchEditText: EditText? = null
    private var disposable: Disposable? = null

    /**
     * Stays -1 when the extra is absent and is passed unchanged to every load.
     */
    var typeId: Int = -1
        private set
    private var title: String? = null
    var type: String? = null
        private set
    var selectedIds: HashMap<Int, NameId> = HashMap()
        private set
    var position: Int? = null
        private set

    var adapter: OptionsAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_filters)

        intent?.let {
            typeId = it.getIntExtra(EXTRA_TYPE_ID, -1)
            title = it.getStringExtra(EXTRA_TITLE)
            type = it.getStringExtra(EXTRA_TYPE)
            // The map passed in is copied entry by entry into this activity's own map through an
            // unchecked cast.
            if (it.getSerializableExtra(SELECTED_IDS) != null && it.getSerializableExtra(SELECTED_IDS) is HashMap<*, *>) {
                val hashMap = it.getSerializableExtra(SELECTED_IDS) as HashMap<Int, NameId>
                hashMap.entries.forEach { selectedIds[it.key] = it.value }
            } else {
                selectedIds = HashMap()
            }
            // Holds -1 when no position extra was sent, and is echoed back unchanged on Done.
            position = it.getIntExtra(POSITION, -1)
        }

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        with(supportActionBar) {
            // A missing title shows as an empty bar title.
            this?.setTitle(this@AllFiltersActivity.title ?: "")
            this?.setDisplayHomeAsUpEnabled(true)
        }

        searchEditText = findViewById(R.id.et_search)

        searchEditText?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke is pushed into the search stream. While searchSubject is still
                // null, the ?. drops the text.
                searchSubject?.onNext(s?.toString() ?: "")
            }
        })

        // Injection has to come before the refresh listener, the initial load and the search
        // subscription, which all call the presenter.
        activityComponent.inject(this)
        presenter.onAttach(this)

        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutAllFilters).setOnRefreshListener {
            // A refresh reloads from the start with no search. Clearing the box afterwards goes
            // through the text watcher too, so an empty search is loaded again once the debounce
            // ends.
            presenter.loadFilters(true, null, typeId)
            searchEditText?.setText("")
        }


        // loads the next page once the last item becomes visible
        findViewById<RecyclerView>(ViewIds.rvAllFilters)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 20 items and the last visible index at 19, currentPosition is 20, which
                // equals itemCount. The next page is then requested with the current text, unless
                // a load is running or the presenter reports no more pages.
                val lastPostioned = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val currentPosition = lastPostioned + 1
                if (currentPosition == findViewById<RecyclerView?>(ViewIds.rvAllFilters)?.adapter?.itemCount && !presenter.isLoading() && presenter.canLoadMore()) {
                    presenter.loadFilters(false, searchEditText?.text.toString(), typeId)
                }
            }
        })


        // This list has no RANGE mapping, so null or any type other than "radio" is handled as
        // CHECK.
        val typeEnum = when (type) {
            "radio" -> {
                AppHelper.SurveyQuestionType.RADIO
            }
            "check" -> {
                AppHelper.SurveyQuestionType.CHECK
            }
            else -> AppHelper.SurveyQuestionType.CHECK
        }

        // Position -1 is passed because this screen holds a single list, not rows of filters.
        adapter = OptionsAdapter(-1, false, typeEnum, ArrayList(),
                object : OptionsAdapter.OptionListener {
                    override fun onItemSelected(position: Int, selectedItem: NameId, select: Boolean) {
                        // Radio selection replaces the map and redraws every row so the old choice
                        // is unmarked. Check selection only edits the map.
                        if (type.equals("radio", true)) {
                            selectedIds.clear()
                            selectedIds[selectedItem.id] = selectedItem
                            adapter?.notifyDataSetChanged()

                        } else if (type.equals("check", true)) {
                            if (select) {
                                selectedIds[selectedItem.id] = selectedItem
                            } else {
                                selectedIds.remove(selectedItem.id)
                            }
                        }
                    }

                    // Range changes are ignored on this screen.
                    override fun onRangeChanged(questionPosition: Int, min: Int, max: Int, selectedMin: Int, selectedMax: Int) {

                    }
                })

        adapter?.selectedIds = selectedIds

        findViewById<RecyclerView>(ViewIds.rvAllFilters)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvAllFilters)?.adapter = adapter

        // First page, with no search text.
        presenter.loadFilters(false, null, typeId)

        // search text is debounced before it is sent to the presenter
        searchSubject = PublishSubject.create()
        // A search is only sent after 750 ms without a new keystroke, so typing "ab" quickly gives
        // one load for "ab". Results are delivered on the main thread because the presenter
        // updates the view, and errors are only printed.
        disposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ searchString ->
                    presenter.loadFilters(false, searchString, typeId)
                }, { it.printStackTrace() })

        // Only Done sets a result. Leaving through back or the home arrow returns none of the
        // picks.
        findViewById<Button>(ViewIds.btn_done).setOnClickListener {
            val bundle = Intent()
            bundle.putExtra(SELECTED_IDS, selectedIds)
            bundle.putExtra(POSITION, position)
            setResult(Activity.RESULT_OK, bundle)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun showFilters(refresh: Boolean, list: ArrayList<NameId>) {
        // The refresh flag from the presenter is passed straight to the adapter.
        adapter?.updateItems(refresh, list)
    }

    override fun showProgress() {
        // The refresh spinner is only switched when its state actually differs.
        if (!findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutAllFilters).isRefreshing)
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutAllFilters).setRefreshing(true)
    }

    override fun hideProgress() {
        if (findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutAllFilters).isRefreshing)
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutAllFilters).setRefreshing(false)
    }

    override fun onDestroy() {
        // The search stream is completed and its subscription disposed before the presenter
        // detaches, so no debounced search reaches a detached presenter.
        searchSubject?.onComplete()
        disposable?.apply {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Intent keys for the launch extras. SELECTED_IDS and POSITION are also used for the result.
     */
    companion object {
        const val EXTRA_TYPE_ID = "EXTRA_TYPE_ID"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val SELECTED_IDS = "SELECTED_IDS"
        const val POSITION = "POSITION"
    }
}
