/*
 * Lets a tutor pick students, either for a batch, where the choice is handed back to the caller,
 * or for a homework in approve mode, where the choice is sent to the presenter as an approval.
 * onCreate reads the mode and any earlier selection from intent extras, seeds the adapter and asks
 * the presenter for the first page. The presenter answers through onStudentsLoaded or
 * onHomeworkDetailsLoaded, and scrolling to the end or a debounced search query asks for more
 * pages. Selection is either a list of chosen ids, or an all-selected flag plus excluded ids; both
 * are copied from the adapter when Done is pressed.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.homework.AssignmentStudentDetailsModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_select_homework_student.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SelectHomeworkStudentActivity : BaseActivity(), StudentSelectView {

    @Inject
    lateinit var presenter: StudentSelectPresenter<StudentSelectView>

    private var batchCode: String? = null
    /**
     * When true, every student counts as selected except the ids in unselectedIds; when false,
     * only the ids in selectedIds count.
     */
    private var isAllSelected: Boolean = false
    /**
     * Seeded from the intent, then overwritten with the adapter's selection in onDoneClicked, so
     * the counts and the approve call read the adapter's state only after that copy.
     */
    private var selectedIds: ArrayList<Int> = ArrayList()
    private var unselectedIds: ArrayList<Int> = ArrayList()
    private var adapter: StudentSelectAdapter? = null
    /**
     * Mirrors the adapter's select-all state through its listener and drives the menu title and
     * the header label; it is kept apart from isAllSelected.
     */
    private var isSelectAllChecked: Boolean = false
    /**
     * Receives the trimmed query on every text change; setupSearch debounces it before any fetch.
     */
    private var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null
    private var isApprove: Boolean = false
    /**
     * Stays -1 unless EXTRA_HOMEWORK_ID is read in onCreate.
     */
    private var homeworkId: Int = -1
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Count supplied by the caller; apiTotalStudents below holds the total reported by the server
     * in onHomeworkDetailsLoaded.
     */
    private var totalStudents: Int = 0
    private var apiTotalStudents: Int = 0
    /**
     * Kept as fields so onDoneClicked can refresh the sheet's numbers each time it is shown.
     */
    private var tvSubmittedBy: TextView? = null
    private var tvApproved: TextView? = null

    companion object {
        const val EXTRA_BATCH_CODE = "EXTRA_BATCH_CODE"
        const val EXTRA_HOMEWORK_ID = "EXTRA_HOMEWORK_ID"
        const val EXTRA_IS_ALL_SELECTED = "EXTRA_IS_ALL_SELECTED"
        const val EXTRA_SELECTED_ITEMS = "EXTRA_SELECTED_ITEMS"
        const val EXTRA_UNSELECTED_ITEMS = "EXTRA_UNSELECTED_ITEMS"
        const val EXTRA_TOTAL_STUDENTS_COUNT = "EXTRA_TOTAL_STUDENTS_COUNT"
        const val EXTRA_IS_APPROVE = "EXTRA_IS_APPROVE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_homework_student)
        setupDependencies()
        setupToolbar()

        // The when takes the first matching branch, so if both extras are present only batchCode
        // is read and homeworkId stays -1.
        when {
            intent.hasExtra(EXTRA_BATCH_CODE) -> {
                batchCode = intent.getStringExtra(EXTRA_BATCH_CODE)
            }

            intent.hasExtra(EXTRA_HOMEWORK_ID) -> {
                homeworkId = intent.getIntExtra(EXTRA_HOMEWORK_ID, -1)
            }

            else -> {
                finish()
            }
        }

        // Restoring the earlier selection lets a reopened screen show what was picked before.
        if (intent.hasExtra(EXTRA_IS_ALL_SELECTED)) {
            isAllSelected = intent.getBooleanExtra(EXTRA_IS_ALL_SELECTED, false)
        }

        if (intent.hasExtra(EXTRA_SELECTED_ITEMS)) {
            selectedIds.addAll(intent.getIntegerArrayListExtra(EXTRA_SELECTED_ITEMS))
        }

        if (intent.hasExtra(EXTRA_UNSELECTED_ITEMS)) {
            unselectedIds.addAll(intent.getIntegerArrayListExtra(EXTRA_UNSELECTED_ITEMS))
        }

        if (intent.hasExtra(EXTRA_TOTAL_STUDENTS_COUNT)) {
            totalStudents = intent.getIntExtra(EXTRA_TOTAL_STUDENTS_COUNT, 0)
        }

        if (intent.hasExtra(EXTRA_IS_APPROVE)) {
            isApprove = intent.getBooleanExtra(EXTRA_IS_APPROVE, false)
        }

        // Tapping anywhere on the search row expands the SearchView and hides the placeholder
        // label.
        layout_search.setOnClickListener {
            if (search_view.isIconified) {
                tv_search.visibility = View.GONE
                search_view.isIconified = false
            }
        }

        setupSearch()

        setupRecyclerView()

        btnDone.setOnClickListener {
            onDoneClicked()
        }

        // Approve mode uses the header's select/unselect-all text instead of the toolbar item,
        // which onCreateOptionsMenu hides there.
        if (isApprove) {
            llSelectionHeader.visibility = android.view.View.VISIBLE
            tvSelectUnselectAll.setOnClickListener {
                toggleSelectAll()
            }

            setupStatusBottomSheet()
            // Shows the caller's count until onHomeworkDetailsLoaded replaces it with the server
            // total.
            tvStudentsCount.text = "STUDENTS ($totalStudents)"
            btnDone.text = "Approve"

            // fetch students for assignment
            presenter.fetchStudentsForAssignment(homeworkId, true, null)
        } else {
            // fetch students for batch
            presenter.fetchStudentsForBatch(batchCode!!, true, null)
        }
    }

    /**
     * Injection must come before attachView and before any presenter call, because presenter is
     * lateinit.
     */
    private fun setupDependencies() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Select student(s)"
    }

    /**
     * Builds the sheet once. Apply dismisses it and sends the selectedIds and unselectedIds that
     * onDoneClicked filled before showing it, with the SMS choice as 1 or 0.
     */
    private fun setupStatusBottomSheet() {
        bottomSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_assignment_status_bottom_sheet, null)
        val tvAssigned = view.findViewById<TextView>(R.id.tv_assigned)
        tvSubmittedBy = view.findViewById<TextView>(R.id.tv_submittedBy)
        tvApproved = view.findViewById<TextView>(R.id.tv_approved)
        val cbSendSMS = view.findViewById<CheckBox>(R.id.cb_send_sms)
        val btnApply = view.findViewById<Button>(R.id.btn_apply)

        tvAssigned.text = "$totalStudents"

        bottomSheet?.setContentView(view)

        btnApply.setOnClickListener {
            bottomSheet?.dismiss()

            presenter.approveStudents(
                homeworkId,
                selectedIds,
                unselectedIds,
                isAllSelected,
                if (cbSendSMS.isChecked) 1 else 0
            )
        }
    }

    private fun setupSearch() {
        val searchPlateId = search_view.findViewById<View>(R.id.search_plate)
        searchPlateId.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        search_view.setOnSearchClickListener {
            tv_search.visibility = View.GONE
        }

        search_view.setOnCloseListener {
            tv_search.visibility = android.view.View.VISIBLE
            // Returning false keeps the SearchView's default close handling after the label is
            // shown again.
            false
        }

        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting does nothing extra; searching is driven only by text changes.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchSubject?.onNext(newText.trim())
                return true
            }

        })

        searchSubject = io.reactivex.subjects.PublishSubject.create()
        // Only a query left unchanged for 750 ms triggers a first-page fetch, so typing "ana"
        // quickly sends one request, not three. An error ends the subscription and goes to
        // ErrorConsumer.
        searchDisposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ item ->
                // do api call
                if (isApprove) {
                    presenter.fetchStudentsForAssignment(homeworkId, true, item)
                } else {
                    presenter.fetchStudentsForBatch(batchCode!!, true, item)
                }
            }, ErrorConsumer)
    }

    /**
     * The adapter starts empty; the selection is seeded into it before it is attached and before
     * any page arrives.
     */
    private fun setupRecyclerView() {
        adapter = StudentSelectAdapter(ArrayList())
        adapter?.setSelectionListener(object : StudentSelectAdapter.SelectionListener {
            override fun onSelectAllChanged(isAllSelected: Boolean) {
                isSelectAllChecked = isAllSelected
                invalidateOptionsMenu()
                tvSelectUnselectAll.text = if (isAllSelected) "UNSELECT ALL" else "SELECT ALL"
            }
        })

        // Pre-populate selected and unselected list
        for (i in selectedIds) {
            adapter?.selectedIds?.add(i)
        }

        for (i in unselectedIds) {
            adapter?.deselectedIds?.add(i)
        }

        // Set after the id sets are filled, so the adapter gets the whole seeded state together.
        adapter?.setIsAllSelected(isAllSelected)

        rv_select_students.layoutManager = LinearLayoutManager(this)
        rv_select_students.adapter = adapter
        rv_select_students.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManger = recyclerView.layoutManager as LinearLayoutManager
                // load more once the last item is visible
                val visibleItemPosition = layoutManger.findLastVisibleItemPosition()
                // Fires when the last item is visible: with 20 items, position 19 gives 19 + 1 ==
                // 20. The presenter's isLoading and isHasMore flags stop repeated or useless
                // requests while scrolling.
                if (recyclerView.adapter != null && visibleItemPosition + 1 == recyclerView.adapter!!.itemCount &&
                    !presenter.isLoading && presenter.isHasMore
                ) {
                    if (isApprove) {
                        presenter.fetchStudentsForAssignment(
                            homeworkId,
                            false,
                            search_view.query?.toString()
                        )
                    } else {
                        // Passes the current query so later pages follow the active search.
                        presenter.fetchStudentsForBatch(
                            batchCode!!,
                            false,
                            search_view.query?.toString()
                        )
                    }
                }
            }
        })
    }

    /**
     * Requires a choice unless all are selected, then copies the adapter's sets into the fields
     * and, by mode, either shows the approval sheet or returns the selection as the result.
     */
    private fun onDoneClicked() {
        if (isAllSelected == false && adapter?.selectedIds?.isEmpty() == true) {
            showSnackbar("Please select student(s) first!")
        } else {
            // The intent is only filled and used in the batch branch.
            val intent = Intent()
            selectedIds.clear()
            adapter?.selectedIds?.forEach {
                selectedIds.add(it)
            }

            unselectedIds.clear()
            adapter?.deselectedIds?.forEach {
                unselectedIds.add(it)
            }

            if (isApprove) {
                tvSubmittedBy?.text = "$apiTotalStudents"
                tvApproved?.text = "${getApprovedCount()}"

                bottomSheet?.show()
            } else {
                // Also rejects a selection that nets to zero, e.g. all selected with totalStudents
                // 30 and 30 excluded.
                if (getSelectedCount() > 0) {
                    intent.putExtra(EXTRA_IS_ALL_SELECTED, isAllSelected)
                    intent.putExtra(EXTRA_SELECTED_ITEMS, selectedIds)
                    intent.putExtra(EXTRA_UNSELECTED_ITEMS, unselectedIds)

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    showSnackbar("Please select student(s) first!")
                }
            }
        }
    }

    /**
     * Counts against the caller's total: all selected with 40 students and 3 excluded gives 37;
     * otherwise 5 chosen ids give 5. Both inner branches of the else give selectedIds.size.
     */
    private fun getSelectedCount(): Int {
        var count = totalStudents
        if (isAllSelected) {
            if (unselectedIds.size > 0) {
                count = totalStudents - unselectedIds.size
            }
        } else {
            if (selectedIds.size == totalStudents) {
                count = totalStudents
            } else {
                count = selectedIds.size
            }
        }

        return count
    }

    /**
     * Same rule against the server total: 25 students with 2 excluded gives 23. Before details
     * load, apiTotalStudents is 0.
     */
    private fun getApprovedCount(): Int {
        var count = apiTotalStudents
        if (isAllSelected) {
            if (unselectedIds.size > 0) {
                count = apiTotalStudents - unselectedIds.size
            }
        } else {
            count = selectedIds.size
        }

        return count
    }

    /**
     * Rebuilt by invalidateOptionsMenu from the adapter listener, so the title follows
     * isSelectAllChecked.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_single_option, menu)

        val item = menu.findItem(R.id.option_1)
        if (isApprove) {
            item?.isVisible = false
        }

        item?.title = if (isSelectAllChecked) "UNSELECT ALL" else "SELECT ALL"
        return true
    }

    /**
     * Home acts as back, which returns without setting a result here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.option_1 -> {
                toggleSelectAll()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * In selection mode the adapter toggles itself and reports back through onSelectAllChanged.
     * Otherwise isAllSelected is set to the inverse of isSelectAllChecked and the UI is updated
     * directly.
     */
    private fun toggleSelectAll() {
        if (adapter?.isSelectionMode() == true) {
            adapter?.selectAll(!isSelectAllChecked)
        } else {
            isAllSelected = !isSelectAllChecked
            updateSelectAllUi(isAllSelected)
        }
    }

    /**
     * The labels follow isSelectAllChecked as it is at the time of the call, while the adapter
     * receives isChecked. The menu item is dereferenced without a null check, so it must have been
     * inflated.
     */
    private fun updateSelectAllUi(isChecked: Boolean) {
        if (isSelectAllChecked) {
            toolbar.menu.findItem(R.id.option_1).title = "UNSELECT ALL"
            tvSelectUnselectAll.text = "UNSELECT ALL"
        } else {
            toolbar.menu.findItem(R.id.option_1).title = "SELECT ALL"
            tvSelectUnselectAll.text = "SELECT ALL"
        }

        adapter?.selectAll(isChecked)
    }

    /**
     * A first page replaces the list and switches between the empty view and the buttons; later
     * pages are appended.
     */
    override fun onStudentsLoaded(
        isFirstPage: Boolean,
        studentBaseModelList: ArrayList<StudentBaseModel>
    ) {
        // Tells the adapter whether a query is active for this page.
        adapter?.setSearching(!TextUtils.isEmpty(search_view.query))

        if (isFirstPage) {
            if (studentBaseModelList.size == 0) {
                ll_no_data.visibility = android.view.View.VISIBLE
                button_container.visibility = android.view.View.GONE
            } else {
                ll_no_data.visibility = android.view.View.GONE
                button_container.visibility = android.view.View.VISIBLE
            }

            adapter?.setItems(studentBaseModelList)
            adapter?.refreshList()
        } else {
            adapter?.addItems(studentBaseModelList)
        }
    }

    /**
     * Stores the server total used by getApprovedCount; a null model or a null student list leaves
     * the list and views unchanged.
     */
    override fun onHomeworkDetailsLoaded(
        isFirstPage: Boolean,
        model: AssignmentStudentDetailsModel?
    ) {
        adapter?.setSearching(!TextUtils.isEmpty(search_view.query))

        if (model != null) {
            apiTotalStudents = model.totalStudents
            tvStudentsCount.text = "Students (${model.totalStudents})"

            val studentsList = model.students
            if (studentsList != null) {
                if (isFirstPage) {
                    if (studentsList.size == 0) {
                        ll_no_data.visibility = android.view.View.VISIBLE
                        button_container.visibility = android.view.View.GONE
                    } else {
                        ll_no_data.visibility = android.view.View.GONE
                        button_container.visibility = android.view.View.VISIBLE
                    }

                    adapter?.setItems(studentsList)
                    adapter?.refreshList()
                } else {
                    adapter?.addItems(studentsList)
                }
            }
        }
    }

    /**
     * Logs the approval, then finishes with RESULT_OK and no data intent.
     */
    override fun onBulkApproveSuccess() {
        trackBulkApprove("Students assignment bulk approve", homeworkId, getApprovedCount())

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Any exception from building or sending the event is logged and swallowed, so the screen
     * still finishes after approval.
     */
    private fun trackBulkApprove(action: String, assignmentId: Int, batchId: Int) {
        try {
            val map = HashMap<String, Any>()
            map["ACTION"] = action
            map["batchId"] = batchId
            map["assignmentId"] = assignmentId

            AnalyticsTracker.trackEvent(map, this)

        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    /**
     * Prints the stack trace of a failed search stream and does nothing else.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            printError(t)
        }

        fun printError(throwable: Throwable?) = throwable?.printStackTrace()
    }

    /**
     * Returns null; this screen works through the presenter, not a view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
