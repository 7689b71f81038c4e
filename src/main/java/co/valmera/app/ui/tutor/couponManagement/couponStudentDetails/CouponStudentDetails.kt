/*
 * Lists the students eligible for one coupon and pages more in from the presenter as the user
 * scrolls. The coupon code and an editable flag arrive as intent extras. onCreate attaches the
 * presenter before it builds the list, because building the list triggers the first fetch. Results
 * come back through onStudentsLoaded, which either shows an empty state or fills in the header
 * count and the list, and later pages are appended. Both the Edit menu item and the empty-state
 * button open CouponStudentSelection in edit mode for the same code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails

import android.content.Intent
import android.os.Bundle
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
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection
import co.valmera.aryains.R
import javax.inject.Inject

class CouponStudentDetails : BaseActivity(), CouponStudentDetailsView {

    private var adapter: CouponStudentAdapter? = null
    @Inject
    lateinit var presenter: CouponStudentDetailsPresenter<CouponStudentDetailsView>
    var code: String? = null
    /**
     * Total user count taken from the latest refresh result; it is null before any refresh, or
     * when the response lacks the count.
     */
    private var totalStudentCount: Int? = null
    /**
     * While this is false, the Edit item and the empty-state button stay hidden.
     */
    private var isEditable = false

    companion object {
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
        const val PARAM_IS_EDITABLE = "PARAM_IS_EDITABLE"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_studentlist)

        initPresenter()
        setupToolbar()
        // Must be read before setupRecyclerView, which passes code to the first fetch.
        code = intent.getStringExtra(PARAM_COUPON_CODE)
        isEditable = intent.getBooleanExtra(PARAM_IS_EDITABLE, false)

        setupRecyclerView()
        // Same navigation as the Edit menu item, used when the coupon has no students yet.
        findViewById<View>(AppIds.ViewIds.emptyStateStudent).findViewById<Button>(AppIds.ViewIds.empty_button).setOnClickListener {
            val intent = Intent(this@CouponStudentDetails, CouponStudentSelection::class.java)
            intent.putExtra("PARAM_COUPON_COURSE_EDIT", true)
            intent.putExtra(PARAM_COUPON_CODE, code)
            startActivity(intent)
        }
    }

    private fun initPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)

    }

    private fun setupToolbar() {
        findViewById<Toolbar>(AppIds.ViewIds.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById<Toolbar>(AppIds.ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Eligible Students")
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        // The visibility of this item is changed later by hideEditOption and showEditOption, once
        // the first page shows whether any students exist.
        menu.findItem(R.id.option_1)?.also {
            it.title = "Edit"
        }
        return true
    }

    /**
     * Hides the item whatever isEditable is; it is used when the coupon has no students.
     */
    private fun hideEditOption() {
        findViewById<Toolbar>(AppIds.ViewIds.toolbar).menu.findItem(R.id.option_1)?.also {
            it.isVisible = false
        }
    }

    private fun showEditOption() {
        findViewById<Toolbar>(AppIds.ViewIds.toolbar).menu.findItem(R.id.option_1)?.also {
            // The item is shown only for editable coupons.
            it.isVisible = isEditable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.option_1 -> {
                val intent = Intent(this, CouponStudentSelection::class.java)
                intent.putExtra("PARAM_COUPON_COURSE_EDIT", true)
                intent.putExtra(PARAM_COUPON_CODE, code)
                startActivity(intent)
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this@CouponStudentDetails.adapter = CouponStudentAdapter(this@CouponStudentDetails)
            layoutManager = LinearLayoutManager(
                this@CouponStudentDetails, RecyclerView.VERTICAL, false
            )
            adapter = this@CouponStudentDetails.adapter
            // This is a refresh fetch, so the presenter resets its offset to 0 before it loads the
            // first page.
            presenter.fetchStudents(true, code)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    var lastPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Fires when the last row is visible, for example with 20 rows loaded and
                    // position 19 on screen. The isLoading and hasMore checks stop duplicate or
                    // needless page requests.
                    if (lastPosition + 1 == recyclerView.adapter?.itemCount) {
                        if (!presenter.isLoading && presenter.hasMore) {
                            presenter.fetchStudents(false, code)
                        }
                    }
                }
            })

        }


    }

    override fun onStudentsLoaded(isRefresh: Boolean, model: CouponStudentBaseModel?) {
        if (isRefresh) {
            totalStudentCount = model?.data?.data?.userCount
            // A null count is not equal to 0, so it takes the non-empty branch below.
            if (totalStudentCount == 0) {
                findViewById<View>(AppIds.ViewIds.emptyStateStudent).visibility = View.VISIBLE
                hideEditOption()
                if (isEditable)
                    findViewById<View>(AppIds.ViewIds.emptyStateStudent).findViewById<Button>(AppIds.ViewIds.empty_button).visibility =
                        View.VISIBLE
            } else {
                showEditOption()
                findViewById<View>(AppIds.ViewIds.emptyStateStudent).visibility = View.GONE
                findViewById<TextView>(AppIds.ViewIds.selectedCount).text =
                    "STUDENT LIST ($totalStudentCount)"
                // A refresh replaces the list, while the else branch below appends a later page.
                adapter?.setStudents(model?.data?.data?.users)
            }

        } else {
            adapter?.addStudents(model?.data?.data?.users)
        }
    }


    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
