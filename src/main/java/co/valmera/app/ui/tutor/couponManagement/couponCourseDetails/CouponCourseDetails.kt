/*
 * Lets a tutor choose which courses a coupon covers, or just view a coupon's eligible courses,
 * with the screen's layout and the submit action chosen by the coupon type string passed in the
 * intent. onCreate parses the coupon JSON from the intent, sets the screen up for that type, and
 * has the injected presenter fetch filter definitions and course pages, which come back through
 * showFilters and showCourses. Every search, filter change and check or uncheck is appended to one
 * shared JSON event log, and filterParams holds the price and filter query. On submit, the log is
 * attached to the coupon and the coupon is saved, the course list is updated, or the coupon is
 * passed on to CouponStudentSelection. Save and update results come back through onCouponSaved and
 * onCouponUpdated.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.valmera.app.ui.common.videostore.genericfilters.FilterItem
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersSheet
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails
import co.valmera.aryains.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.coupon_course_details.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements the adapter's selection listener so that course clicks and checkbox changes feed into
 * the event log, and implements the view contract the presenter calls back with courses, filters
 * and save results.
 */
class CouponCourseDetails: BaseActivity(), CouponCourseSelectionAdapter.CourseSelectionListener,
    CouponCourseDetailsView {

    /**
     * Emits the trimmed search text on each keystroke. It is created in setupSearch after the
     * TextWatcher is attached, so the safe call on it does nothing until then.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null

    /**
     * Last debounced search term. It is sent with every later fetchCourses call, including filter
     * changes and page loads.
     */
    var searchQuery: String? = null
    var couponModel: CouponCreateModel? = null
    /**
     * Coupon parsed from the PARAM_COUPON_BUNDLE JSON. buildCouponModel mutates this same object
     * and returns it, so couponModel and the saved model are this instance.
     */
    private var couponBundle: CouponCreateModel? = null
    private var courseAdapter: CouponCourseSelectionAdapter? = null
    /**
     * Passed to the adapter's setSelectionEnabled. configureScreen sets it to true only for the
     * types that pick specific courses, so it must run before setupCourseList.
     */
    private var selectAllCourses: Boolean = false
    private var editMode: Boolean = false
    private var courseEditMode: Boolean = false
    /**
     * Minimum price for the adapter, read from the intent only in course edit mode.
     */
    private var initialCartValue: Float? = null
    private var couponCode: String? = null
    private var skipMenuItem: MenuItem? = null
    private var couponType: String = ""
    /**
     * Whole-number text of the coupon's minimum cart value, used as the lower bound of the
     * priceRange filter.
     */
    private var minimumCartValue: String = "0"
    /**
     * Upper bound of the priceRange filter. showFilters may replace it with the top of the
     * server's price list, but configureScreen runs before fetchFilters is called, so it reads
     * this default.
     */
    private var maxCartValue: String = "2000000"

    @Inject
    lateinit var presenter: CouponCourseDetailsPresenter<CouponCourseDetailsView>

    /**
     * Extra query values for fetchCourses. onCreate fixes tabCategoryId to "1" and filterId to an
     * empty value.
     */
    private val queryParams = HashMap<String, String>()
    /**
     * Filter key to value map passed to every fetchCourses call. Values are bracketed lists such
     * as "[499,2000000]" or "[a,b]".
     */
    private val filterParams = HashMap<String, String>()
    private var genericFiltersSheet: GenericFiltersSheet? = null
    /**
     * Filter definitions from showFilters. The sheet edits them and hands them back through
     * setFilters.
     */
    private val filters = ArrayList<FilterItem>()
    private var tabCategoryId: Int? = -1
    private var tabCategoryName: String? = null
    private var tabQueryParam: String? = ""
    val gson = Gson()
    // Events collected while selecting courses; sent as the coupon's applied filters
    private val eventsArray = JsonArray()

    companion object {
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
        const val PARAM_COUPON_TYPE = "PARAM_COUPON_TYPE"
        const val PARAM_MINIMUM_CART_VALUE = "PARAM_MINIMUM_CART_VALUE"
        const val PARAM_COUPON_COURSE_EDIT = "PARAM_COUPON_COURSE_EDIT"
        const val PARAM_COUPON_BUNDLE = "PARAM_COUPON_BUNDLE"
        const val PARAM_EDIT_COUPON = "PARAM_EDIT_COUPON"
    }

    /**
     * setupPresenter has to run first, because the presenter is a lateinit injected field and
     * configureScreen, setupCourseList and setupGenericFilters all call it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_course_details)

        setupPresenter()
        setupToolbar()

        // Parses the coupon built by the previous screen. The result is null if the extra is
        // missing, and then the couponBundle block below is skipped.
        couponBundle = gson.fromJson(intent.getStringExtra(PARAM_COUPON_BUNDLE),
            CouponCreateModel::class.java)

        couponType = intent.getStringExtra(PARAM_COUPON_TYPE) ?: ""

        couponBundle?.let {
            // Drops any fraction, so a minimum of 499.0 gives "499" and a priceRange of
            // "[499,2000000]". The same range is also logged as a FILTER event.
            minimumCartValue = it.minimumCartValueAllowed.toInt().toString()
            filterParams["priceRange"] =
                "[$minimumCartValue,2000000]"
            sendPriceRangeEvent(minimumCartValue)
        }

        editMode = intent.getBooleanExtra(PARAM_EDIT_COUPON, false)
        if (editMode) {
            supportActionBar?.title = "Edit Coupon Code"
        }

        courseEditMode = intent.getBooleanExtra(PARAM_COUPON_COURSE_EDIT, false)
        // Course edit mode reads the cart value and coupon code from the intent and not from the
        // bundle. couponCode is needed later by updateCouponCourses and onCouponUpdated.
        if(courseEditMode) {
            supportActionBar?.title = "Edit Course List"
            initialCartValue = intent.getFloatExtra(PARAM_MINIMUM_CART_VALUE, 0.0f)
            couponCode = intent.getStringExtra(PARAM_COUPON_CODE)
        }

        // configureScreen must run before setupCourseList, because it sets selectAllCourses and
        // may replace filterParams with a range built from the intent's minimum cart value.
        configureScreen(couponType)
        setupCourseList()
        setupFilterButton()
        setupSearch()
        setupGenericFilters()

        queryParams["tabCategoryId"] = "1"
        queryParams["filterId"] = ""

        button.setOnClickListener {
            // Submit depends on the type. Course edit sends only the event log for the existing
            // code, the private types forward the coupon to student selection, and the public
            // types save it directly. Any other type, such as COUPON_DETAILS_SCREEN, does nothing.
            when(couponType) {
                "SPECIFIC_COURSE_EDIT" -> {
                    // Copied into a local val so it can be smart-cast to non-null. Without a code,
                    // nothing is sent and no SUBMIT event is logged.
                    val couponCode = couponCode
                    if (couponCode != null) {
                        addEvent("SUBMIT", "true")
                        presenter.updateCouponCourses(eventsArray, couponCode)
                    }
                }
                "PRIVATE_STUDENT_ALL_COURSES" -> {
                    val intent = Intent(this, CouponStudentSelection::class.java)
                    // Without a skip, buildCouponModel appends a SUBMIT event and attaches the
                    // whole event log before the coupon is serialized into the next screen's
                    // intent.
                    couponModel = buildCouponModel(false)
                    intent.putExtra(PARAM_COUPON_BUNDLE, gson.toJson(couponModel))
                    intent.putExtra(PARAM_EDIT_COUPON, editMode)
                    startActivity(intent)
                }
                "PRIVATE_STUDENT_SPECIFIC_COURSES" -> {
                    val intent = Intent(this, CouponStudentSelection::class.java)
                    couponModel = buildCouponModel(false)
                    intent.putExtra(PARAM_COUPON_BUNDLE, gson.toJson(couponModel))
                    intent.putExtra(PARAM_EDIT_COUPON, editMode)
                    startActivity(intent)
                }
                "PUBLIC_STUDENT_ALL_COURSES" -> presenter.saveCoupon(buildCouponModel(false), editMode)
                "PUBLIC_STUDENT_SPECIFIC_COURSES" -> presenter.saveCoupon(buildCouponModel(false), editMode)
            }
        }
    }

    /**
     * Prepares the coupon for sending. A skip clears appliedFiltersCourses. Otherwise a SUBMIT
     * event is appended and the shared event log is attached, so each non-skip call adds one more
     * SUBMIT entry. It returns null when no bundle was parsed.
     */
    private fun buildCouponModel(hasSkipped: Boolean): CouponCreateModel? {
        if(hasSkipped) {
            couponBundle?.appliedFiltersCourses = null
        } else {
            addEvent("SUBMIT", "true")
            couponBundle?.appliedFiltersCourses = eventsArray
        }
        return couponBundle
    }

    /**
     * The sheet's callback copies the chosen filters, rebuilds filterParams from them, logs the
     * resulting map as a FILTER event, and reloads the first page with reset.
     * presenter.fetchFilters(1) then requests filter definitions, which arrive in showFilters.
     */
    private fun setupGenericFilters() {
        genericFiltersSheet = GenericFiltersSheet()
        genericFiltersSheet?.setListener(
            object : GenericFiltersSheet.GenericFiltersListener{
                override fun setFilters(filters: ArrayList<FilterItem>) {
                    this@CouponCourseDetails.filters.clear()
                    this@CouponCourseDetails.filters.addAll(filters)
                    applyFilters(this@CouponCourseDetails.filters)
                    sendFilterEvent(filterParams)
                    presenter.fetchCourses(true, searchQuery, queryParams, filterParams, null)
                }
            }
        )
        presenter.fetchFilters(1)
    }

    /**
     * Rebuilds filterParams from the activity's filters list, which setFilters has just filled,
     * and tints the filter icon and shows the dot if at least one filter is active.
     */
    private fun applyFilters(filters: java.util.ArrayList<FilterItem>) {
        var isFilterApplied = false
        for(filter in this.filters) {
            if (filter.selectedValues.isNotEmpty()) {
                // Selected keys are joined as a set and spaces are removed, so keys a and b become
                // "[a,b]". A HashSet does not keep the selection order.
                val selectedKeys = HashSet(filter.selectedValues.keys)
                filterParams[filter.key] = selectedKeys.toString().replace(" ", "")
            } else if (filter.type.equals("range", ignoreCase = true)){
                // A range counts only when max is non-zero and the bounds moved from their initial
                // values. For example, initial 0 to 5000 changed to 100 to 5000 gives
                // "[100,5000]", while an untouched range removes the key.
                if (filter.max != 0 && (filter.min != filter.initialMin || filter.max != filter.initialMax) ) {
                    filterParams[filter.key] = "[${filter.min},${filter.max}]"
                } else {
                    filterParams.remove(filter.key)
                    // Skips the isFilterApplied flag for filters removed from the map.
                    continue
                }
            } else {
                filterParams.remove(filter.key)
                continue
            }
            isFilterApplied = true
        }
        if (isFilterApplied) {
            iv_filter.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            dot_view.visibility = View.VISIBLE
        } else {
            iv_filter.setColorFilter(ContextCompat.getColor(this, R.color.colorSecondaryText))
            dot_view.visibility = View.INVISIBLE
        }
    }

    /**
     * Searches are debounced. Typing "abc" quickly emits only "abc", 750 ms after the last
     * keystroke, and the result is handled on the main thread so that presenter and view calls
     * stay on the UI thread.
     */
    private fun setupSearch() {
        et_search.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchSubject?.onNext(s.toString().trim())
            }
        })
        searchSubject = PublishSubject.create<String>()
        searchDisposable = searchSubject?.debounce(750L, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                val params = HashMap<String, String>()
                params["ACTION"] = "Courses Search"
                params["searchTerm"] = it
                // The query is stored and logged as a SEARCH event before the reset fetch, so
                // later page loads and filter changes reuse it.
                searchQuery = it
                addEvent("SEARCH", it)
                tabCategoryId?.let { params["tabCategoryId"] = it.toString() }
                tabCategoryName?.let { params["tabCategoryName"] = it }
                tabQueryParam?.let { params["tabQueryParam"] = it }
                presenter.fetchCourses(true, it, queryParams, filterParams, null)
            }, { it.printStackTrace() })
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Create Coupon Code"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        // Keeps the single option item, retitled "Skip". onPrepareOptionsMenu decides whether it
        // is visible.
        skipMenuItem = menu.findItem(R.id.option_1)
        skipMenuItem?.setTitle("Skip")
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuOption = menu?.findItem(R.id.option_1)
        // Skip is offered only for the two types that pick specific courses, since the all-courses
        // types have no course choice to skip.
        if(couponType == "PUBLIC_STUDENT_SPECIFIC_COURSES" || couponType == "PRIVATE_STUDENT_SPECIFIC_COURSES") menuOption?.isVisible = true
        else menuOption?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.option_1 -> {
                showSkipDialog(couponType)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sets up the layout for the coupon type. The three specific-course types show the select-all
     * toggle and enable checkbox selection, the all-courses types hide course selection, and
     * COUPON_DETAILS_SCREEN is a read-only list with no submit button.
     */
    private fun configureScreen(couponType: String) {
        when(couponType) {
            "COUPON_DETAILS_SCREEN" -> {
                button_container.visibility = View.GONE
                ll_courseSelection.visibility = View.GONE
                tag.visibility = View.GONE
                selectAllCourses = false
                supportActionBar?.title = "Eligible Courses"
                // This type requires PARAM_MINIMUM_CART_VALUE as a string extra. The not-null
                // assertion throws if it is missing. The range replaces any filters, giving for
                // example "[499,2000000]".
                minimumCartValue = intent.getStringExtra(PARAM_MINIMUM_CART_VALUE)!!
                filterParams.clear()
                filterParams["priceRange"] =
                    "[$minimumCartValue,$maxCartValue]"
                sendPriceRangeEvent(minimumCartValue)
            }
            "PUBLIC_STUDENT_ALL_COURSES" -> {
                button.text = "Finish"
                ll_courseSelection.visibility = View.GONE
                selectAllCourses = false
            }
            "SPECIFIC_COURSE_EDIT" -> {
                button.text = "Finish"
                selectedCourses.text = "ALL COURSES"
                ll_course_details.visibility = View.GONE
                // Course edit also requires the string extra. It overrides the bundle-derived
                // minimum, and filterParams is cleared and rebuilt with it.
                minimumCartValue = intent.getStringExtra(PARAM_MINIMUM_CART_VALUE)!!
                selectDeselectCourses.setOnClickListener {
                    // The button label serves as the toggle state. "Select All" selects every
                    // loaded course and flips the label, and otherwise the count is zeroed and
                    // every course is deselected. showCourses resets the label on each reset load.
                    if(selectDeselectCourses.text.toString().contentEquals("Select All")) {
                        addEvent("SELECT_ALL", "true")
                        selectDeselectCourses.text = "Deselect All"
                        courseAdapter?.selectAll()
                    } else {
                        addEvent("DESELECT_ALL", "true")
                        selectDeselectCourses.text = "Select All"
                        courseAdapter?.setSelectedCount(0)
                        courseAdapter?.deselectAll()
                    }
                }
                selectAllCourses = true
                filterParams.clear()
                filterParams["priceRange"] =
                    "[$minimumCartValue,$maxCartValue]"
                sendPriceRangeEvent(minimumCartValue)
            }
            "PRIVATE_STUDENT_ALL_COURSES" -> {
                button.text = "Next"
                ll_courseSelection.visibility = View.GONE
                selectAllCourses = false
            }
            "PUBLIC_STUDENT_SPECIFIC_COURSES" -> {
                button.text = "Finish"
                selectedCourses.text = "ALL COURSES"
                ll_course_details.visibility = View.GONE
                selectDeselectCourses.setOnClickListener {
                    if(selectDeselectCourses.text.toString().contentEquals("Select All")) {
                        addEvent("SELECT_ALL", "true")
                        selectDeselectCourses.text = "Deselect All"
                        courseAdapter?.selectAll()
                    } else {
                        addEvent("DESELECT_ALL", "true")
                        selectDeselectCourses.text = "Select All"
                        courseAdapter?.setSelectedCount(0)
                        courseAdapter?.deselectAll()
                    }
                }
                selectAllCourses = true
            }
            "PRIVATE_STUDENT_SPECIFIC_COURSES" -> {
                button.text = "Next"
                selectedCourses.text = "ALL COURSES"
                ll_course_details.visibility = View.GONE
                selectDeselectCourses.setOnClickListener {
                    if(selectDeselectCourses.text.toString().contentEquals("Select All")) {
                        addEvent("SELECT_ALL", "true")
                        selectDeselectCourses.text = "Deselect All"
                        courseAdapter?.selectAll()
                    } else {
                        addEvent("DESELECT_ALL", "true")
                        selectDeselectCourses.text = "Select All"
                        courseAdapter?.setSelectedCount(0)
                        courseAdapter?.deselectAll()
                    }
                }
                selectAllCourses = true
            }
        }
    }

    /**
     * A null response means the save failed. On success, an analytics event is tracked inside
     * try/catch so a tracking error cannot block the toast and the navigation to CouponDetails. If
     * couponBundle is null, the code extra becomes the text "null".
     */
    override fun onCouponSaved(mCouponList: CouponBaseModel?) {
        if(mCouponList != null) {
            if (editMode) {
                try {
                    val params = HashMap<String, Any>()
                    params["ACTION"] = "Coupon code edit done"
                    params["couponCode"] = couponBundle?.code.toString()
                    CourseStoreAnalytics.instance.track(this, params)
                } catch (e: Exception) {
                }
                showToast("Coupon code updated successfully")
            } else {
                try {
                    val params = HashMap<String, String>()
                    params["ACTION"] = "Coupon code created"
                    CourseStoreAnalytics.instance.track(this, params)
                } catch (e: Exception) {
                }
                showToast("Coupon code created successfully")
            }

            val intent = Intent(this, CouponDetails::class.java)
            intent.putExtra(PARAM_COUPON_CODE, couponBundle?.code.toString())
            intent.putExtra("PARAM_IS_EDITABLE", true)
            startActivity(intent)
        } else {
            showToast("Something went wrong")
        }
    }

    /**
     * Called after updateCouponCourses. On success, it opens CouponDetails for the code read from
     * the intent in course edit mode.
     */
    override fun onCouponUpdated(mCouponList: CouponBaseModel?) {
        if(mCouponList != null) {
            showToast("Coupon courses updated successfully")
            val intent = Intent(this, CouponDetails::class.java)
            intent.putExtra(PARAM_COUPON_CODE, couponCode)
            intent.putExtra("PARAM_IS_EDITABLE", true)
            startActivity(intent)
        } else {
            showToast("Something went wrong")
        }
    }

    /**
     * A reset replaces the list and restores the select-all label. An empty list shows the
     * no-content view instead, and a null list leaves the views as they are. A non-reset load
     * appends the next page.
     */
    override fun showCourses(isReset: Boolean, response: CourseListModel) {
        if (isReset) {
            selectDeselectCourses.text = "Select All"
            val courses = response.courseList.courses
            if (courses != null) {
                if (courses.size > 0) {
                    rvCourses.visibility = View.VISIBLE
                    ll_no_content.visibility = View.GONE
                    courseAdapter?.setCourses(courses)
                } else {
                    rvCourses.visibility = View.GONE
                    ll_no_content.visibility = View.VISIBLE
                }
            }
        } else {
            courseAdapter?.addCourses(response.courseList.courses)
        }
    }

    /**
     * Replaces the filter definitions. Only when a PRICE RANGE filter exists is maxCartValue taken
     * from the last option's name. For example, "5000,10000" gives "10000". Any failure while
     * parsing, such as an empty option list, falls back to "2000000".
     */
    override fun showFilters(filterResp: GenericFiltersModel) {
        filters.clear()
        val filtersList = filterResp.data?.list
        if (filtersList != null) {
            if (filtersList.size > 0) {
                filters.addAll(filtersList)
            }
            try {
                val byPrice = filtersList.find { it.name.equals("PRICE RANGE", ignoreCase = true) }
                if (byPrice != null) {
                    val priceList = byPrice.list
                    if (priceList != null) {
                        val maxPrice = priceList[priceList.lastIndex].name.split(",").last()
                        maxCartValue = maxPrice
                    }
                }
            } catch (e: java.lang.Exception) {
                maxCartValue = "2000000"
            }
        }
    }

    /**
     * The positive button only closes the dialog. SKIP, ANYWAY builds the coupon with
     * appliedFiltersCourses cleared, so no course events are sent. Private coupons continue to
     * student selection and public coupons are saved right away.
     */
    private fun showSkipDialog(couponType: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(getString(R.string.coupon_skip_courses))
            .setCancelable(false)
            .setPositiveButton("ASSIGN COURSES") { dialog, _ ->
                dialog?.dismiss()
            }
            .setNegativeButton("SKIP, ANYWAY"
            ) { dialog, _ ->
                if(couponType == "PRIVATE_STUDENT_SPECIFIC_COURSES") {
                    try {
                        val params = HashMap<String, String>()
                        params["ACTION"] =
                            "Coupon code private course skip click"
                        CourseStoreAnalytics.instance.track(this, params)
                    } catch (e: Exception) {
                    }
                    val intent = Intent(this, CouponStudentSelection::class.java)
                    couponModel = buildCouponModel(true)
                    intent.putExtra(PARAM_COUPON_BUNDLE, gson.toJson(couponModel))
                    intent.putExtra(PARAM_EDIT_COUPON, editMode)
                    startActivity(intent)
                } else {
                    try {
                        val params = HashMap<String, String>()
                        params["ACTION"] =
                            "Coupon code public course skip click"
                        CourseStoreAnalytics.instance.track(this, params)
                    } catch (e: Exception) {
                    }
                    presenter.saveCoupon(buildCouponModel(true), editMode)
                }
                dialog?.dismiss()
            }
        val alert = builder.create()
        if(!alert.isShowing) alert.show()
    }

    /**
     * Creates the adapter with an empty list and requests the first page without reset, so it is
     * appended. In course edit mode, the minimum price comes from the intent, and otherwise from
     * the bundle, where it may be null.
     */
    private fun setupCourseList() {
        courseAdapter = CouponCourseSelectionAdapter(this, ArrayList(), this)
        courseAdapter?.setSelectionEnabled(selectAllCourses)
        if(courseEditMode) {
            initialCartValue?.let { courseAdapter?.setMinPrice(it.toFloat()) }
        } else {
            courseAdapter?.setMinPrice(couponBundle?.minimumCartValueAllowed)
        }
        presenter.fetchCourses(false, searchQuery, queryParams, filterParams, null)
        rvCourses?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = courseAdapter
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager: LinearLayoutManager = rv.layoutManager as LinearLayoutManager
                    // Converts the last visible index into a count. With 20 items and index 19
                    // visible, this gives 20, which matches itemCount and triggers the next page.
                    val visibleItemCount = layoutManager.findLastVisibleItemPosition() + 1
                    // The next page is requested only when the last item is visible, the adapter
                    // has items, isLoading() is false and canLoadMore() is true.
                    // Every scroll event that meets these conditions calls the presenter again, so
                    // guarding against duplicate requests depends on those two checks.
                    if(rv.adapter != null && visibleItemCount == (rv.adapter)?.itemCount && !presenter.isLoading() && presenter.canLoadMore()) {
                        presenter.fetchCourses(false, searchQuery, queryParams, filterParams, null)
                    }
                }
            })
        }
    }

    /**
     * Passes the current filter list to the sheet before showing it, so the sheet opens with the
     * selections last applied.
     */
    private fun setupFilterButton() {
        tvFilter.setOnClickListener {
            genericFiltersSheet?.setFilters(filters)
            genericFiltersSheet?.show(supportFragmentManager, "GENERIC_FILTER_BOTTOM_SHEET")
        }
    }

    /**
     * Appends one {"event", "data"} entry. The log is never cleared, so entries build up for the
     * life of the activity and are all sent on submit.
     */
    private fun addEvent(event: String, data: String) {
        val eventObject = JsonObject()
        eventObject.addProperty("event", event)
        eventObject.addProperty("data", data)
        eventsArray.add(eventObject)
    }

    /**
     * Injection fills presenter, and attachView then lets it call back into this activity.
     */
    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    /**
     * Logs the filter map as one FILTER event whose data is a JSON string. Each value loses its
     * outer brackets, so "[100,5000]" is stored as "100,5000", and tabCategoryId is fixed to "1".
     */
    private fun sendFilterEvent(filterParams: HashMap<String, String>?) {
        val filterEventObject = JsonObject()
        filterEventObject.addProperty("event", "FILTER")
        val dataObject = JsonObject()

        dataObject.addProperty("tabCategoryId", "1")
        filterParams?.entries?.forEach {
            dataObject.addProperty(it.key, it.value.substring(1, it.value.length - 1))
        }
        filterEventObject.addProperty("data", dataObject.toString())
        eventsArray.add(filterEventObject)
    }


    /**
     * Logs a FILTER event for the minimum price. The upper bound here is fixed at 2000000 and does
     * not follow maxCartValue. For example, "499" gives data with priceRange "[499,2000000]".
     */
    private fun sendPriceRangeEvent(minPrice: String) {
        val filterEventObject = JsonObject()
        filterEventObject.addProperty("event", "FILTER")
        val dataObject = JsonObject()

        dataObject.addProperty("tabCategoryId", "1")
        dataObject.addProperty("priceRange", "[$minPrice,2000000]")

        filterEventObject.addProperty("data", dataObject.toString())
        eventsArray.add(filterEventObject)
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Opens the course's detail screen, passing its name and id.
     */
    override fun onCourseClicked(course: CourseBaseModel) {
        startActivity(Intent(this, OnlineBatchDetailActivity::class.java)
            .putExtra("PARAM_COURSE_NAME", course.name)
            .putExtra("PARAM_COURSE_ID", course.id))
    }

    /**
     * Records the checked course id. The event log keeps checks and unchecks in the order they
     * happen, so the receiver sees the sequence and not a final set.
     */
    override fun onCourseSelected(courseId: String) {
        addEvent("CHECK", courseId)
    }

    override fun onCourseDeselected(courseId: String) {
        addEvent("UNCHECK", courseId)
    }

    /**
     * Disposing the search subscription stops a pending debounced query from reaching the
     * presenter and views after the activity is gone.
     */
    override fun onDestroy() {
        if (searchDisposable != null && !searchDisposable?.isDisposed!!) searchDisposable?.dispose()
        super.onDestroy()
    }
}
