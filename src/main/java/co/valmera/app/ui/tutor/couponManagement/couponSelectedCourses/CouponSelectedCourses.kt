/*
 * Lists the courses a coupon applies to, loading them page by page through the injected presenter
 * and displaying them with CouponCoursesAdapter. onCreate reads the coupon code and editable flag
 * from the Intent before the first fetch, because every request carries that code. The first page
 * sets the course count and minimum cart value, which choose between an empty state and the list
 * with its header. Later pages are requested as the list scrolls to its end and are appended. The
 * Edit menu item and the empty-state button both open CouponCourseDetails in edit mode, but only
 * once a minimum cart value has arrived.
 */
package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel
import co.valmera.aryains.R
import javax.inject.Inject
import kotlin.math.roundToInt

class CouponSelectedCourses: BaseActivity(), CouponSelectedCoursesView {

    @Inject
    lateinit var presenter: CouponSelectedCoursesPresenter<CouponSelectedCoursesView>
    private var adapter: CouponCoursesAdapter? = null
    /**
     * Coupon code from the launching Intent, publicly readable but set only inside this class; it
     * is null when the extra is absent.
     */
    var code: String? = null
        private set
    private var isEditable: Boolean = false
    /**
     * Stays null until the first page arrives; while it is null, both edit actions show an error
     * toast instead of opening the editor.
     */
    private var minimumCartValue: Float? = null
    private var courseCount: Int? = null

    override fun getViewModel(): BaseViewModel? = null

    /**
     * Injection must come first so that presenter is set, and onAttach registers this activity as
     * the view; without that, fetchCourses returns at once.
     */
    private fun attachPresenter() = activityComponent.inject(this).also { presenter.onAttach(this) }

    private fun setUpToolbar() {
        (findViewCached(AppIds.ViewIds.toolbar) as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewCached(AppIds.ViewIds.toolbar) as Toolbar)
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
        // The title is set after setSupportActionBar, since supportActionBar refers to the toolbar
        // only from that call on.
        supportActionBar?.title = "Eligible Courses"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        val item: MenuItem = menu.findItem(R.id.option_1)
        // A single inflated item serves as Edit; showCourses later decides whether it is visible.
        item.title = "Edit"
        return true
    }

    private fun hideEditOption() {
        // The item is reached through the toolbar's own menu, which holds the options inflated
        // once the toolbar became the action bar.
        val item: MenuItem = (findViewCached(AppIds.ViewIds.toolbar) as Toolbar).menu.findItem(R.id.option_1)
        item.isVisible = false
    }

    private fun showEditOption() {
        Log.d("SELECTION_COURSES", "check: $isEditable")
        val item: MenuItem = (findViewCached(AppIds.ViewIds.toolbar) as Toolbar).menu.findItem(R.id.option_1)
        // The item is visible only when the Intent allowed editing, whereas hideEditOption hides
        // it in every case.
        item.isVisible = isEditable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.option_1 -> {
                // Edit
                minimumCartValue?.let {
                    val intent = Intent(this, CouponCourseDetails::class.java)
                    intent.putExtra("PARAM_COUPON_TYPE", "SPECIFIC_COURSE_EDIT")
                    // The value is sent as a whole-number string, so 499.6 becomes "500".
                    intent.putExtra("PARAM_MINIMUM_CART_VALUE", it.roundToInt().toString())
                    intent.putExtra("PARAM_COUPON_COURSE_EDIT", true)
                    intent.putExtra("PARAM_COUPON_CODE", code)
                    startActivity(intent)
                }?:showToast("Something went wrong!!")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_course_selected)
        attachPresenter()
        setUpToolbar()
        // This must be read before setUpRecyclerView, whose first fetch sends this code.
        code = intent.getStringExtra("PARAM_COUPON_CODE")
        isEditable = intent.getBooleanExtra("PARAM_IS_EDITABLE", false)
        setUpRecyclerView()
        // This repeats the Edit menu launch, so the editor is also reachable from the empty state.
        findViewCached(AppIds.ViewIds.emptyState).findViewById<Button>(AppIds.ViewIds.empty_button).setOnClickListener {
            // Add Courses
            minimumCartValue?.let {
                val intent = Intent(this, CouponCourseDetails::class.java)
                intent.putExtra("PARAM_COUPON_TYPE", "SPECIFIC_COURSE_EDIT")
                intent.putExtra("PARAM_MINIMUM_CART_VALUE", it.roundToInt().toString())
                intent.putExtra("PARAM_COUPON_COURSE_EDIT", true)
                intent.putExtra("PARAM_COUPON_CODE", code)
                startActivity(intent)
            }?: showToast("Something went wrong!!")
        }
    }

    private fun setUpRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvCourses)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = CouponCoursesAdapter(this)
        with(recyclerView) {
            layoutManager = linearLayoutManager
            adapter = this@CouponSelectedCourses.adapter
        }
        // The first fetch passes reset true, so pagination starts at offset 0 and the result
        // replaces the list.
        presenter.fetchCourses(true, code)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                // Last visible position plus one equals the item count only when the final row is
                // on screen: with 20 rows, position 19 gives 20 and triggers the next page.
                val nextPosition = lastVisibleItemPosition + 1

                if (recyclerView.adapter != null && nextPosition == recyclerView.adapter!!.itemCount) {
                    // isLoading keeps repeated scroll callbacks from starting overlapping
                    // requests, and hasMore stops requests once a short page has arrived.
                    if (!presenter.isLoading() && presenter.hasMore()) {
                        presenter.fetchCourses(false, code)
                    }
                }

            }
        })
    }

    override fun showCourses(success: Boolean, model: CouponStudentBaseModel?) {
        // The flag carries the presenter's shouldReset value, true for the first page and false
        // for later ones, which is why false appends rather than signalling failure.
        when (success) {
            true -> {
                this.courseCount = model?.data?.bulk?.courseCount
                this.minimumCartValue = model?.data?.bulk?.minimumCartValueAllowed
                // Only an exact 0 shows the empty state; a null count takes the list branch.
                if(courseCount == 0){
                    findViewCached(AppIds.ViewIds.emptyState).visibility = View.VISIBLE
                    hideEditOption()
                    // The add button appears only for editable coupons.
                    if(isEditable) findViewCached(AppIds.ViewIds.emptyState).findViewById<Button>(AppIds.ViewIds.empty_button).visibility = View.VISIBLE
                }else {
                    showEditOption()
                    val header = findViewCached(AppIds.ViewIds.title_eligible) as TextView
                    header.text = "ELIGIBLE COURSES: ($courseCount)"
                    adapter?.setCourses(model?.data?.bulk?.courses)
                }
            }
            // Appended pages leave the count, minimum cart value, header and edit option as the
            // first page set them.
            false -> adapter?.addCourses(model?.data?.bulk?.courses)
        }
    }

    private val viewCache = HashMap<Int, View>()
    /**
     * Each id is looked up once with findViewById, and later calls return the stored view from the
     * map.
     */
    fun findViewCached(viewId: Int): View {
        viewCache[viewId]?.let { return it }
        val view = findViewById<View>(viewId)
        viewCache[viewId] = view
        return view
    }
}
