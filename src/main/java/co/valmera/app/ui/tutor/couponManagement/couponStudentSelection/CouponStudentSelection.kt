/*
 * Lets a tutor choose which students a coupon applies to, or, in details mode, view the eligible
 * list read-only. onCreate attaches the presenter, sets up the toolbar, search, filters and list,
 * and then reads intent extras that pick one of four flows: create, edit, student-list edit or
 * details. Each select-all, deselect-all, check, uncheck, search, filter change and submit is
 * appended as a JSON object to eventArray. That array is sent inside the coupon model, or on its
 * own to update an existing coupon's students. Student pages arrive through onStudentsFetched, and
 * a successful create or update opens CouponDetails for the coupon code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.genericfilters.FilterItem
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersSheet
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.StudentSelectionAdapter
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponSelectionModel
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.StudentSelectionPresenter
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.StudentSelectionView
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails
import co.valmera.aryains.R

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.min

import kotlinx.android.synthetic.main.coupon_student_selection.*

class CouponStudentSelection : BaseActivity(), StudentSelectionAdapter.StudentSelectionListener, StudentSelectionView {
    // Intent extra keys read in onCreate; PARAM_COUPON_CODE and PARAM_IS_EDITABLE are also written
    // when CouponDetails is launched.
    companion object {
        const val PARAM_COUPON_BUNDLE = "PARAM_COUPON_BUNDLE"
        const val PARAM_EDIT_COUPON = "PARAM_EDIT_COUPON"
        const val PARAM_COUPON_COURSE_EDIT = "PARAM_COUPON_COURSE_EDIT"
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
        const val COUPON_DETAILS_SCREEN = "COUPON_DETAILS_SCREEN"
        const val PARAM_IS_EDITABLE = "PARAM_IS_EDITABLE"

    }

    // Subscription created in setupSearch and disposed in onDestroy, so debounced search results
    // stop reaching the presenter once the activity is gone.
    private var searchDisposable: Disposable? = null

    // Injected in attachPresenter, which onCreate runs before any other step that calls the
    // presenter.
    @Inject
    lateinit var presenter: StudentSelectionPresenter<StudentSelectionView>

    private var studentAdapter: StudentSelectionAdapter? = null
    private var isEditMode = false

    private val gson = Gson()
    private var couponModel: CouponCreateModel? = null

    // totalCount is fixed by the first new list, currentCount follows the latest new list (after
    // search or filters), and initLoadCount only records whether that first list has arrived.
    private var totalCount = 0
    private var initLoadCount = 0
    private var currentCount = 0
    // isCourseEdit routes submit to updateCouponStudents; isSelectable is cleared only in details
    // mode and is handed to the adapter.
    private var isCourseEdit = false
    private var isCouponDetails: Boolean = false
    private var isSelectable: Boolean = true

    private var couponCode: String? = null   //Only set when editing the student list of an existing coupon.

    // Fed the trimmed text on every keystroke; the safe call in the watcher drops any text change
    // that happens before the subject is created.
    private var searchSubject: PublishSubject<String>? = null
    private var searchQuery: String? = null

    private var filtersSheet: GenericFiltersSheet? = null
    // filterList holds the filter definitions shown in the sheet, and filterSelections maps each
    // filter sub type to a bracketed string such as "[3,9]" that is passed to the presenter.
    private var filterList: ArrayList<FilterItem> = ArrayList()
    private var filterSelections = HashMap<String, String>()

    // Selection, search and filter events sent along with the coupon
    private var eventArray: JsonArray = JsonArray()
    // Replaced by a new dialog on every showStudentInfo call.
    var studentInfoSheet: BottomSheetDialog? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_student_selection)
        attachPresenter()
        setupToolbar()
        // This request runs before the intent extras are read, with a null searchQuery and an
        // empty filterSelections. addDefaultFilterEvent then makes a FILTER event the first entry
        // of eventArray.
        loadStudents()
        addDefaultFilterEvent()

        setupFilterButton()
        setupSearch()
        setupFilters()

        // The coupon built on the previous screen arrives as JSON; if the extra is absent,
        // couponModel stays null and buildCouponModel returns null.
        couponModel = gson.fromJson(intent.getStringExtra(PARAM_COUPON_BUNDLE), CouponCreateModel::class.java)
        isEditMode = intent.getBooleanExtra(PARAM_EDIT_COUPON, false)
        isCouponDetails = intent.getBooleanExtra(COUPON_DETAILS_SCREEN, false)
        if (isEditMode)
            supportActionBar?.title = "Edit coupon code"

        // Checked after edit mode, so its title replaces "Edit coupon code" when both extras are
        // set.
        isCourseEdit = intent.getBooleanExtra(PARAM_COUPON_COURSE_EDIT, false)
        if (isCourseEdit) {
            supportActionBar?.title = "Edit Student List"
            selectedStudents.text = "Select Students"
            couponCode = intent.getStringExtra(PARAM_COUPON_CODE)
        }

        // Checked last, so details mode overrides the titles set above, hides the submit and count
        // controls, and turns selection off.
        if (isCouponDetails) {
            button_container.visibility = View.GONE
            title_eligible.visibility = View.VISIBLE
            title_eligible.text = "Student List"
            selectStudentsTag.visibility = View.GONE
            countSelectedLayout.visibility = View.GONE
            isSelectable=false

            supportActionBar?.title = "Eligible Students"
        }

        // Runs after isSelectable is settled, so the adapter is created with its final editable
        // flag.
        setUpRecyclerView()

        // The button's own label holds the toggle state: "Select All" means the next tap selects,
        // and onStudentsFetched resets it to that on every new list.
        selectdeselectStudent.setOnClickListener {
            if (selectdeselectStudent.text.toString() == "Select All") {
                addEvent("SELECT_ALL", true.toString())
                selectdeselectStudent.text = "Deselect All"
                studentAdapter?.selectAll()

                // The adapter's count taken after selectAll plus currentCount, capped at
                // totalCount; for example 5 + 40 with totalCount 100 gives 45.
                var selectedCount = computeSelectedCount()
                studentAdapter?.setSelectedCount(selectedCount)
            } else {
                addEvent("DESELECT_ALL", true.toString())
                selectdeselectStudent.text = "Select All"
                // Computed before deselectAll, so the count is the adapter's one before clearing;
                // for example currentCount 40 and adapter count 45 give |40 − 45| = 5.
                var selectedCount = computeDeselectedCount()
                studentAdapter?.setSelectedCount(selectedCount)
                studentAdapter?.deselectAll()
            }
        }

        button.setOnClickListener {
            when {
                // In student-list edit, nothing is sent when couponCode is null; otherwise a
                // SUBMIT event is appended and the whole event log goes to the presenter.
                isCourseEdit -> couponCode?.let { code ->
                    addEvent("SUBMIT", true.toString())
                    presenter.updateCouponStudents(eventArray, code)
                }

                else -> {
                    // Create and edit flows submit the coupon model with the event log attached.
                    presenter.loadCouponStudents(buildCouponModel(false), isEditMode)
                }
            }
        }
    }

    // Shared with the select-all branch; a null adapter counts as 0.
    private fun computeSelectedCount(): Int {
        val selectedCount = studentAdapter?.getSelectedItemCount() ?: 0
        return min(selectedCount + currentCount, totalCount)
    }

    // Shared with the deselect-all branch; abs keeps the result non-negative whichever count is
    // larger.
    private fun computeDeselectedCount(): Int {
        val deselectedCount = studentAdapter?.getSelectedItemCount() ?: 0
        return abs(currentCount - deselectedCount)
    }

    private fun attachPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Create Coupon Code"
    }


    // The back arrow behaves like the system back, and option_1 is the Skip entry inflated in
    // onCreateOptionsMenu.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.option_1 -> {
                showSkipDialog()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        menu.findItem(R.id.option_1)?.title = "Skip"
        return true
    }

    // Skip is hidden in student-list edit and details modes, and shown only for the create and
    // edit flows.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.option_1)
        item?.isVisible = !isCourseEdit && !isCouponDetails
        return true
    }

    // Not cancelable. The positive button only closes the dialog; the negative one logs analytics,
    // ignoring any failure, and then submits the coupon without a student event log.
    private fun showSkipDialog() {
        val builder = AlertDialog.Builder(this).setMessage(getString(R.string.coupon_skip_students))
            .setCancelable(false)
            .setPositiveButton("SELECT STUDENTS") { dialog, _ ->
                dialog?.dismiss()
            }
            .setNegativeButton("SKIP, ANYWAY") { dialog, _ ->

                try {
                    val params = HashMap<String, Any>()
                    params["ACTION"] = "Coupon code private student skip click"
                    CourseStoreAnalytics.logEvent(this, params)
                } catch (e: java.lang.Exception) {
                }

                presenter.loadCouponStudents(buildCouponModel(true), isEditMode)
                dialog?.dismiss()
            }

        val alertDialog = builder.create()
        if (!alertDialog.isShowing) alertDialog.show()
    }

    // Changes the shared couponModel in place. Skip clears appliedFiltersUsers, and any other call
    // appends a SUBMIT event and attaches the eventArray object itself, so each such call adds one
    // more SUBMIT.
    private fun buildCouponModel(skip: Boolean): CouponCreateModel? {
        if (skip) {
            couponModel?.apply {
                appliedFiltersUsers = null
            }
        } else {
            addEvent("SUBMIT", true.toString())
            couponModel?.apply { appliedFiltersUsers = eventArray }
        }
        return couponModel
    }

    // Asks the presenter for filter definitions, which come back in onGenericFiltersFetched.
    // Applying filters replaces filterList, rebuilds filterSelections, logs a FILTER event and
    // reloads from the first page with the current search.
    private fun setupFilters() {
        filtersSheet = GenericFiltersSheet()
        presenter.loadFilters()

        filtersSheet?.setListener(object : GenericFiltersSheet.GenericFiltersListener {
            override fun setFilters(filters: ArrayList<FilterItem>) {
                filterList.clear()
                filterList.addAll(filters)
                updateFilterSelections(filterList)
                pushFilterEvents(filterSelections)
                presenter.loadStudents(true, searchQuery, filterSelections)
            }
        })
    }

    // Replaces the definitions; a null or empty list leaves filterList empty.
    override fun onGenericFiltersFetched(genericFiltersModel: GenericFiltersModel) {
        filterList.clear()
        genericFiltersModel.filtersData?.list?.apply {
            if (isNotEmpty()) {
                filterList.addAll(this)
            }
        }
    }


    // A null response counts as failure. On success the analytics event depends on edit mode, with
    // failures ignored, and CouponDetails opens editable for the model's code.
    override fun onCouponCreated(responseModel: CouponBaseModel?) {
        if (responseModel != null) {
            if (isEditMode) {
                try {
                    val params = HashMap<String, Any>()
                    params["ACTION"] = "Coupon code edit done"
                    params["couponCode"] = couponModel?.code.toString()
                    CourseStoreAnalytics.logEvent(this, params)
                } catch (e: java.lang.Exception) {
                }
                showToast("Coupon code updated successfully")
            } else {
                try {
                    val params = HashMap<String, Any>()
                    params["ACTION"] = "Coupon code created"
                    CourseStoreAnalytics.logEvent(this, params)
                } catch (e: java.lang.Exception) {
                }
                showToast("Coupon code created successfully")
            }
            val intent = Intent(this, CouponDetails::class.java)
            intent.putExtra(PARAM_COUPON_CODE, couponModel?.code.toString())
            intent.putExtra(PARAM_IS_EDITABLE, true)
            startActivity(intent)
        } else {
            showToast("Something went wrong")
        }
    }

    // Walks filterList, which setFilters has already filled with the applied filters, and updates
    // filterSelections by sub type. Filters with chosen ids become "[id,id]", changed ranges
    // become "[min,max]", and every other filter has its entry removed.
    private fun updateFilterSelections(updatedFilters: ArrayList<FilterItem>) {
        updatedFilters.apply {
            filterList.forEach {
                it.apply {
                    if (idList().isNotEmpty()) {
                        val selected: Set<String> = HashSet(idList().keys)
                        val subType = getSubType()
                        // Ids {"12","7"} print as "[12, 7]" and become "[12,7]"; order follows the
                        // HashSet, not the order of selection.
                        val idString = selected.toString().replace(" ", "")
                        filterSelections[subType] = idString
                    } else if (type.equals("range", ignoreCase = true)) {
                        // An entry is kept only when max is non-zero and min or max differs from
                        // its default; for example min 100 and max 500 against defaults 0 and 1000
                        // give "[100,500]".
                        if (max != 0 && (min != getDefaultMin() || max != getDefaultMax())) {
                            val rangeString = "[$min,$max]"
                            filterSelections[getSubType()] = rangeString
                        } else {
                            filterSelections.remove(getSubType())
                        }
                    } else {
                        filterSelections.remove(getSubType())
                    }
                }
            }
        }
    }

    private fun setupSearch() {
        val etSearch = findViewById<AppCompatEditText>(R.id.et_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                searchSubject?.onNext(p0.toString().trim())
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        searchSubject = PublishSubject.create()
        // Emits only after 750 ms with no new text, so typing "math" quickly produces one query.
        // Each emitted query is logged as SEARCH and reloads from the first page with the current
        // filters; errors are only printed.
        searchDisposable = searchSubject?.debounce(750, TimeUnit.MILLISECONDS)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            {
                searchQuery = it
                addEvent("SEARCH", it)
                presenter.loadStudents(true, searchQuery, filterSelections)
            },
            { error -> error.printStackTrace() }
        )
    }

    private fun setupFilterButton() {
        // The sheet gets the current filterList each time it opens, so it shows the latest
        // definitions and selections.
        tvFilter.setOnClickListener {
            filtersSheet?.setFilterList(filterList)
            filtersSheet?.show(supportFragmentManager, "GENERIC_FILTER_BOTTOM_SHEET")
        }
    }

    private fun loadStudents() {
        presenter.loadStudents(true, searchQuery, filterSelections)
    }

    // The adapter calls back into showStudentInfo. Paging is driven by scrolling: when the last
    // row is visible, the next page is requested unless one is already loading or none remain.
    private fun setUpRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        studentAdapter = StudentSelectionAdapter(this) { showStudentInfo() }
        studentAdapter?.setEditable(isSelectable)
        val horizontalLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recyclerView.layoutManager = horizontalLayoutManager
        recyclerView.adapter = studentAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Turns the last visible index into a count for comparison; with 20 items, index
                // 19 gives 20, which equals itemCount.
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition() + 1
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                if (adapter != null) {
                    if (lastVisibleItemPosition == adapter.itemCount) {
                        if (!presenter.isLoading() && presenter.hasMore()) {
                            presenter.loadStudents(false, searchQuery, filterSelections)
                        }
                    }
                }
            }
        })
    }


    // A new list replaces the adapter contents: the first one sets both totalCount and
    // currentCount, and later ones (from search or filters) set only currentCount. A page that is
    // not new is appended instead.
    override fun onStudentsFetched(isNewList: Boolean, couponSelectionModel: CouponSelectionModel) {
        if (isNewList) {
            if (initLoadCount == 0) {
                initLoadCount++
                totalCount = couponSelectionModel.studentsData?.totalCount ?: 0
                currentCount = totalCount
            } else {
                currentCount = couponSelectionModel.studentsData?.totalCount ?: 0
            }
            studentAdapter?.getSelectedItemCount()
            studentAdapter?.setStudents(couponSelectionModel.studentsData?.students)
            selectdeselectStudent.text = "Select All"
            selectedStudents.text = "Eligible Students"
            if (isCouponDetails)
                // Details mode shows totalCount from the first load, so the header does not change
                // when search or filters narrow the list.
                title_eligible.text = "Student List ($totalCount)"
        } else {
            studentAdapter?.addStudents(couponSelectionModel.studentsData?.students)
        }
    }


    // Builds a fresh bottom sheet each time, filled from the adapter's name, course and batch
    // getters.
    private fun showStudentInfo(
    ) {
        studentInfoSheet = BottomSheetDialog(this)

        val view = layoutInflater.inflate(R.layout.coupon_about_student, null)
        studentInfoSheet?.setContentView(view)

        val cancel = view.findViewById<Button>(R.id.cancel)
        val studentName = view.findViewById<TextView>(R.id.studentName)
        val studentCourses = view.findViewById<TextView>(R.id.courses)
        val studentBatches = view.findViewById<TextView>(R.id.batches)


        studentName.text = studentAdapter?.getStudentName()
        studentCourses.text = joinNames(studentAdapter?.getStudentCourses())
        studentBatches.text = joinNames(studentAdapter?.getStudentBatches())

        cancel.setOnClickListener {
            studentInfoSheet?.dismiss()
        }

        studentInfoSheet?.show()
    }

    // Appends in call order; for example a check gives {"event":"CHECK","data":"<student id>"}.
    // The array is never cleared, so it holds the full history of the screen.
    private fun addEvent(event: String, data: String) {
        val eventObj = JsonObject()
        eventObj.addProperty("event", event)
        eventObj.addProperty("data", data)
        eventArray.add(eventObj)
    }

    // The FILTER event's data is a JSON object serialized to a string, not a nested object. For
    // example {"courseId":"[3,9]"} gives courses ["3","9"], empty batches and appDownloads
    // "APP_DOWNLOADS".
    private fun pushFilterEvents(map: HashMap<String, String>?) {
        if (map != null) {
            val courseList = parseIdList(map["courseId"])
            val batchList = parseIdList(map["batchId"])
            val appDownloads = parseIdList(map["appDownloadId"])

            val eventObj = JsonObject()
            val dataObj = JsonObject()

            dataObj.addProperty("appDownloads", getAppDownloadsType(appDownloads))
            dataObj.add("courses", courseList)
            dataObj.add("batches", batchList)

            eventObj.addProperty("event", "FILTER")
            eventObj.addProperty("data", dataObj.toString())

            eventArray.add(eventObj)
        }
    }

    // Same shape as pushFilterEvents but with only the appDownloads key, using its default value.
    private fun addDefaultFilterEvent() {
        val eventObj = JsonObject()
        val dataObj = JsonObject()
        dataObj.addProperty("appDownloads", getAppDownloadsType(null))

        eventObj.addProperty("event", "FILTER")
        eventObj.addProperty("data", dataObj.toString())

        eventArray.add(eventObj)
    }

    // Null or empty gives "", and one item is returned as is; otherwise items are joined with ",
    // ", so ["A","B","C"] gives "A, B, C".
    private fun joinNames(arrayList: java.util.ArrayList<String>?): String {
        var itemsString = ""
        if (arrayList != null) {
            if (arrayList.size == 0) {
                return itemsString
            }
            if (arrayList.size == 1) {
                return arrayList[0] ?: itemsString
            }
            if (arrayList.size >= 2) {
                for (i in 0..arrayList.size - 2) {
                    itemsString += arrayList[i] + ", "
                }
                itemsString += arrayList[arrayList.size - 1]
            }
        }

        return itemsString
    }

    // Only the last element counts. Its JSON text has its first and last characters stripped, so
    // "\"2\"" becomes "2". Only "2" maps to NEW_APP_DOWNLOADS, and a null or empty array gives
    // APP_DOWNLOADS.
    private fun getAppDownloadsType(appDownloadId: JsonArray?): String {
        var appDownloadType = "APP_DOWNLOADS"
        if (appDownloadId != null) {
            for (i in appDownloadId) {
                appDownloadType = i.toString().substring(1, i.toString().length - 1)
            }
        }
        return when (appDownloadType) {
            "2" -> "NEW_APP_DOWNLOADS"
            else -> "APP_DOWNLOADS"
        }
    }

    // Reverses the bracketed format built in updateFilterSelections: "[4,11]" is stripped of its
    // brackets, split on commas, and gives ["4","11"]. Null or empty input gives an empty array.
    private fun parseIdList(list: String?): JsonArray {
        val idArray = JsonArray()
        if (!list.isNullOrEmpty()) {
            val ids = list.substring(1, list.length - 1).split(",").toTypedArray()
            for (i in ids.indices) {
                idArray.add(ids[i])
            }
        }
        return idArray
    }

    // Same outcome as onCouponCreated but for student-list edit, using the code taken from the
    // intent.
    override fun onCouponUpdated(responseModel: CouponBaseModel?) {
        if (responseModel != null) {
            showToast("Coupon students updated successfully")
            val intent = Intent(this, CouponDetails::class.java)
            intent.putExtra(PARAM_COUPON_CODE, couponCode)
            intent.putExtra(PARAM_IS_EDITABLE, true)
            startActivity(intent)
        } else {
            showToast("Something went wrong")
        }
    }

    // Adapter callbacks; both only record the event, and the log is sent on submit.
    override fun onStudentChecked(id: String) {
        addEvent("CHECK", id)
    }

    override fun onStudentUnchecked(id: String) {
        addEvent("UNCHECK", id)
    }


    override fun getViewModel(): BaseViewModel? = null

    override fun onPageChanged(position: Int) {
        return
    }


    // Disposed before super so that no debounced query fires during teardown.
    override fun onDestroy() {
        searchDisposable?.apply {
            if (!isDisposed) dispose()
        }
        super.onDestroy()
    }

}
