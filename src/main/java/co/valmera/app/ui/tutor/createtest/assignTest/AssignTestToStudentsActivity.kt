/*
 * Lets a tutor pick students of one batch, either one by one or as "all except some", and returns
 * that choice to the caller as a result intent. The launching intent supplies the batch code and
 * any earlier selection, which is copied into the adapter before the first fetch. The presenter
 * then pushes pages back through showStudents and setTotalStudentCount. Scrolling to the last row
 * requests the next page, while search text is debounced and triggers a reset fetch. On Done, the
 * adapter's selected and deselected ids are copied back into this activity's sets, counted against
 * the total, and packed into the result extras under the companion keys.
 */
package co.valmera.app.ui.tutor.createtest.assignTest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import logging.core.Logger
import co.valmera.aryains.R
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AssignTestToStudentsActivity : BaseActivity(), StudentListView {
    @Inject
    lateinit var presenter: AssignTestStudentsPresenter<StudentListView>

    private lateinit var studentListAdapter: SelectStudentAdapter

    private var batchCode: String? = null
    /**
     * Mirrors the adapter's select-all state and is updated only through the SelectionListener
     * callback; toggleSelectAll acts on its negation.
     */
    private var selectAllFlag = false
    /**
     * Set by the presenter through setTotalStudentCount and 0 until then, so an early Done in
     * all-selected mode counts 0 and is rejected.
     */
    private var totalStudentCount = 0
    /**
     * Ids picked one by one; seeded from the intent and overwritten from the adapter on Done.
     */
    private val selectedIds = mutableSetOf<Int>()
    /**
     * Ids left out while the rest of the batch counts as selected; seeded and refreshed the same
     * way as selectedIds.
     */
    private val unselectedIds = mutableSetOf<Int>()
    /**
     * Tri-state int read through ViewUtils; replaced by the intent extra, and by toggleSelectAll
     * when no search query is present.
     */
    private var isAllSelected = 1

    // region Search
    private var searchSubject: PublishSubject<String>? = null
    private var timer: Timer? = null
    private var searchSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assign_test_to_students)

        // Without a batch code there is nothing to fetch, so the screen shows a toast and closes
        // before views or the presenter are set up.
        if (intent?.getStringExtra(PARAM_BATCH_CODE) != null) {
            batchCode = intent.getStringExtra(PARAM_BATCH_CODE)

            if (intent?.hasExtra(PARAM_SELECTED_IDS)!!)
                intent?.getIntegerArrayListExtra(PARAM_SELECTED_IDS)?.let {
                    selectedIds.addAll(
                        it
                    )
                }

            if (intent?.hasExtra(PARAM_UNSELECTED_IDS)!!)
                intent?.getIntegerArrayListExtra(PARAM_UNSELECTED_IDS)?.let {
                    unselectedIds.addAll(
                        it
                    )
                }
            // getIntExtra falls back to the TriState.YES value if the stored extra is not an int.
            if (intent?.hasExtra(PARAM_IS_ALL_SELECTED)!!)
                isAllSelected = intent?.getIntExtra(PARAM_IS_ALL_SELECTED, AppHelper.TriState.YES.value)!!

            setupView()
        } else {
            showToast("Error in fetching students of this batch !!")
            finish()
        }

    }

    private fun setupDependencies() {
        setUnbinder(ButterKnife.bind(this))
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    fun setupView() {

        // Injection and presenter attach must run first, because the scroll listener and the
        // initial load both call the presenter.
        setupDependencies()

        setupToolbar()

        setupSearch()

        studentListAdapter = SelectStudentAdapter(arrayListOf<StudentBaseModel>(),
            object : SelectStudentAdapter.SelectionListener {
                override fun onSelectAllChanged(selectAll: Boolean) {
                    selectAllFlag = selectAll
                    updateSelectAllText(selectAll)
                }
            })
        // The earlier selection goes into the adapter's own sets before any row loads, so rows
        // show their prior state; from here on the adapter sets are the live record.
        selectedIds.forEach {
            studentListAdapter.getSelectedIds().add(it)
        }
        unselectedIds.forEach {
            studentListAdapter.getDeselectedIds().add(it)
        }
        studentListAdapter.setAllSelected(ViewUtils.isYes(isAllSelected))

        // SetUp RecyclerView
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(this@AssignTestToStudentsActivity)
            adapter = studentListAdapter
        }
        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPos = (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
                // True when the last row is on screen: with 20 loaded rows and last visible
                // position 19, 19 + 1 == 20, so the next page is asked for with the current query
                // and reset false.
                if (lastVisibleItemPos + 1 == recyclerView.adapter?.itemCount) {
                    // onScrolled fires many times, so this guard stops duplicate requests while a
                    // page is loading or after the last page.
                    if (!presenter.isLoading() && presenter.hasMorePages()) {
                        loadStudents(findViewById<SearchView>(R.id.search_view).
                            query?.toString(), false)
                    }
                }
            }
        })

        // Click Listeners
        findViewById<Button>(R.id.b_done).let { btn ->
            btn.setOnClickListener {
                submitSelection()
            }
        }
        // Select All toggle
        findViewById<TextView>(R.id.tv_selectAll_students).let {
            it.setOnClickListener {
                toggleSelectAll()
            }
        }

        // Load Students Data
        loadStudents(null, true)

    }

    fun setupToolbar() {
        /* Toolbar */

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("Select student(s)")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSearch() {
        timer = Timer()
        val handler = Handler()
        val searchEditText = findViewById<SearchView>(R.id.search_view)
            .findViewById<View>(R.id.search_plate)
        searchEditText.setBackgroundColor(resources.getColor(R.color.white))
        findViewById<SearchView>(R.id.search_view).setOnSearchClickListener {
            findViewById<TextView>(R.id.tv_search).visibility = View.GONE
        }

        // Returning false keeps SearchView's default close handling after the hint label is shown
        // again.
        findViewById<SearchView>(R.id.search_view).setOnCloseListener {
            findViewById<TextView>(R.id.tv_search).visibility = View.VISIBLE
            false
        }
        findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {

            // Returning false leaves submit to SearchView's default handling; fetching happens
            // only through the debounced subject.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke is emitted trimmed; the subject is assigned further down, so the
                // ?. call drops text changed before that.
                searchSubject?.onNext(newText.trim())
                return true
            }

        })

        searchSubject = PublishSubject.create()
        // debounce waits for 750 ms without input, so quickly typing "abc" yields one reset fetch
        // for "abc"; results are moved to the main thread because loadStudents drives the
        // presenter and the views.
        searchSubscription = searchSubject
            ?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ s -> loadStudents(s, true) }, ErrorConsumer.instance)
    }

    /**
     * Serves as the onError consumer of the search stream, where RxJava passes a Throwable, so the
     * cast holds; the error is only printed.
     */
    private class ErrorConsumer<T> : Consumer<T> {
        override fun accept(t: T) {
            logError(t as Throwable)
        }

        private fun logError(t: Throwable) {
            t.printStackTrace()
        }

        companion object {
            val instance = ErrorConsumer<Any>()
        }
    }

    // endregion

    fun loadStudents(query: String?, reset: Boolean) {
        presenter.fetchStudents(batchCode, reset, query)
    }

    private fun submitSelection() {
        // With the batch-wide mode off, an empty adapter selection is rejected here; all-selected
        // mode is checked later by getSelectedCount.
        if (ViewUtils.isNo(isAllSelected)) {
            if (studentListAdapter.getSelectedIds().isEmpty()) {
                showSnackbar("Please select student(s) first!")
                return
            }
        }

        val data = Intent()
        // Both sets are cleared first so ids seeded from the intent and later untoggled in the
        // adapter do not carry over.
        selectedIds.clear()
        studentListAdapter.getSelectedIds().forEach {
            selectedIds.add(it)
        }
        unselectedIds.clear()
        studentListAdapter.getDeselectedIds().forEach {
            unselectedIds.add(it)
        }
        val firstSelectedStudent = getFirstSelectedStudentName()
        Logger.d("Sending data\n Selected Ids: ${selectedIds} \nUnSelectedIds: ${unselectedIds}\nfirstStudent: ${firstSelectedStudent}" +
                "\nallSelected: ${isAllSelected}\ntotalStudent: ${totalStudentCount}")

        // Result extras are written and the screen closes only when at least one student counts as
        // selected; otherwise the user stays here.
        if (getSelectedCount() > 0) {
            data.putIntegerArrayListExtra(PARAM_SELECTED_IDS, ArrayList(selectedIds))
            data.putIntegerArrayListExtra(PARAM_UNSELECTED_IDS, ArrayList(unselectedIds))
            data.putExtra(FIRST_SELECTED_STUDENT, firstSelectedStudent)
            data.putExtra(PARAM_IS_ALL_SELECTED, isAllSelected)
            data.putExtra(PARAM_STUDENT_COUNT, totalStudentCount)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            showSnackbar("Please select student(s) first!")
        }
    }

    /**
     * Searches only the rows loaded so far, so it returns null when the first chosen student sits
     * on a page not yet fetched.
     */
    private fun getFirstSelectedStudentName(): String? {
        if (ViewUtils.isYes(isAllSelected)) {
            return studentListAdapter.getStudents().firstOrNull { it.studentId !in unselectedIds }?.name
        } else {
            return studentListAdapter.getStudents().firstOrNull { it.studentId in selectedIds }?.name
        }
    }

    /**
     * All-selected mode gives the total minus the excluded ids, e.g. 30 - 5 = 25; otherwise the
     * count of picked ids, e.g. 4.
     */
    private fun getSelectedCount(): Int {
        if (ViewUtils.isYes(isAllSelected)) {
            return if (unselectedIds.size > 0) {
                totalStudentCount - unselectedIds.size
            } else {
                totalStudentCount
            }
        } else {
            return if (selectedIds.size == totalStudentCount) {
                totalStudentCount
            } else {
                selectedIds.size
            }
        }
    }

    /**
     * No menu is inflated; returning true still lets the empty options menu be shown.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null) return false
        return when (item.itemId) {
            // Up navigation finishes without setResult, so the caller receives RESULT_CANCELED.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showStudents(replace: Boolean, studentList: List<StudentBaseModel?>?) {
        // Select-all scope follows the search box: with a query typed, toggleSelectAll leaves the
        // batch-wide mode alone; with none, it switches that mode.
        studentListAdapter.setSelectAllEnabled(
            !TextUtils.isEmpty(findViewById<SearchView>(R.id.search_view).query)
        )
        if (replace) {
            studentListAdapter.replaceStudents(studentList.orEmpty())
            // Only a replaced list recomputes the select-all state; appended pages leave it
            // unchanged.
            studentListAdapter.updateSelectAllState()
        }else
            studentListAdapter.addStudents(studentList.orEmpty())
    }

    override fun setTotalStudentCount(totalStudentCount: Int) {
        this.totalStudentCount = totalStudentCount
    }

    private fun toggleSelectAll() {
        // With no search query, the toggle flips the batch-wide tri-state and applies it to the
        // adapter; with a query, only the adapter's selectAll runs and isAllSelected keeps its
        // value.
        if (!studentListAdapter.isSelectAllEnabled()) {
            isAllSelected = ViewUtils.toTriState(!selectAllFlag)
            studentListAdapter.selectAll(ViewUtils.isYes(isAllSelected))
        } else {
            studentListAdapter.selectAll(!selectAllFlag)
        }
    }

    private fun updateSelectAllText(select: Boolean) {
        // The label names the action the next tap performs, upper-cased in the default locale.
        findViewById<TextView>(R.id.tv_selectAll_students).text =
            (if (select) getString(R.string.unselect_all) else getString(R.string.select_all)).uppercase(
                Locale.getDefault()
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps a pending debounced query from reaching the presenter after the activity
        // is destroyed.
        searchSubscription?.apply { if (!isDisposed) dispose() }
    }

    companion object {
        /**
         * These keys serve both the launching intent and the result intent, so the caller must
         * read and write the same names.
         */
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val FIRST_SELECTED_STUDENT = "FIRST_SELECTED_STUDENT"
        const val PARAM_IS_ALL_SELECTED = "PARAM_IS_ALL_SELECTED"
        const val PARAM_SELECTED_IDS = "PARAM_SELECTED_IDS"
        const val PARAM_UNSELECTED_IDS = "PARAM_UNSELECTED_IDS"
        const val PARAM_STUDENT_COUNT = "PARAM_STUDENT_COUNT"
    }
}
