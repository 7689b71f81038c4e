/*
 * Shows a tutor's coupon codes in a paged, searchable list and lets them create, open, edit,
 * share, activate, deactivate, delete or view the history of each coupon. The activity acts as the
 * view for an injected presenter: it asks the presenter to load pages or change a coupon, and the
 * presenter reports back through onCouponListLoaded and onCouponActionResult. A single bottom
 * sheet is built once in onCreate. Its action rows are shown again and rebound for whichever
 * coupon's menu was tapped. Search text passes through a debounced subject into a refresh load,
 * and the current text is kept in couponCode so that paging, pull-to-refresh and reloads after an
 * action keep the same filter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType
import co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingModel
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.ShareUtils
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.coupon_bottomsheet_listingscreen.view.*
import kotlinx.android.synthetic.main.coupon_listing.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements the adapter's row callbacks (card tap and menu tap) and the presenter's view
 * callbacks, so list rows and load results both come back to this activity.
 */
class CouponListing : BaseActivity(), CouponListingAdapter.CouponListingAdapterListener, CouponListingView {

    /**
     * Injected in setupPresenter. Any use before onCreate reaches that call would throw, because
     * the property is lateinit.
     */
    @Inject
    lateinit var presenter: CouponListingPresenter<CouponListingView>

    private var couponAdapter: CouponListingAdapter? = null
    /**
     * Readable from outside but only assigned here. It is created once in setupBottomSheet and
     * reused for every coupon's menu.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    /**
     * These seven rows are taken from the bottom sheet layout in setupBottomSheet.
     * updateBottomSheetActions toggles their visibility and rebinds them for each menu open.
     */
    private var shareLayout: LinearLayout? = null
    private var shareCouponLayout: LinearLayout? = null
    private var editCouponLayout: LinearLayout? = null
    private var makeInactiveLayout: LinearLayout? = null
    private var makeActiveLayout: LinearLayout? = null
    private var viewHistoryLayout: LinearLayout? = null
    private var deleteLayout: LinearLayout? = null
    // Number of refreshes that returned coupons; tells an empty search result apart from having no coupons at all
    private var count = 0

    /**
     * Subscription to the debounced search stream. It is disposed in onDestroy so that a pending
     * search cannot reach the presenter after the activity is gone.
     */
    private var disposable: Disposable? = null
    /**
     * Current search text, or null when no search has been typed. It is passed to every later page
     * load, refresh and post-action reload so results stay filtered.
     */
    private var couponCode: String? = null
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Returns null because this screen is driven by the presenter rather than a view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Must run before setupRecyclerView, which immediately calls presenter.loadCoupons on the
     * injected presenter.
     */
    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        listingToolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(listingToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Coupon Code"
    }

    /**
     * Reuses a one-item menu and turns its single option into a Help entry. onOptionsItemSelected
     * routes that entry to the help deeplink.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        val menuOption = menu.findItem(R.id.option_1)
        menuOption.icon = ContextCompat.getDrawable(this, R.drawable.ic_info_help)
        menuOption.title = "Help"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Goes through the overridden onBackPressed, so the toolbar's up arrow also
                // returns to HomeActivity instead of just finishing.
                onBackPressed()
                return true
            }
            R.id.option_1 -> {
                DeeplinkRouter.performDeeplinkAction(this@CouponListing, buildHelpDeeplink())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a deeplink that DeeplinkRouter opens on its web view screen. Any exception while
     * filling it is printed, and a partly filled model is still returned.
     */
    private fun buildHelpDeeplink(): DeeplinkModel {
        val deeplinkModel = DeeplinkModel()
        try {
            deeplinkModel.screen = "UTIL_WEBVIEW"
            deeplinkModel.paramOne = "http://couponhelp.tutorapp.example/"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deeplinkModel
    }

    /**
     * Setup order matters. Views and the presenter exist before the recycler view starts the first
     * load, and the bottom sheet and search are ready before any row or query callback can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_listing)
        setupPresenter()
        setupToolbar()
        setupRecyclerView()
        setupBottomSheet()
        setupSearch()
        // Shown in the empty state. It tracks the same analytics event as the floating button and
        // opens coupon creation without edit extras.
        empty_button.setOnClickListener {
            // Analytics failures are swallowed, so tracking can never stop the navigation that
            // follows.
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon Code create click"
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            val intent = Intent(this, CouponCreateDiscountType::class.java)
            startActivity(intent)
        }
        fabIcon.setOnClickListener {
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon Code create click"
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            val intent = Intent(this, CouponCreateDiscountType::class.java)
            startActivity(intent)
        }
        // Pull-to-refresh reloads the first page and keeps the current search text as the filter.
        swipe_refresh_layout.setOnRefreshListener {
            if (isLoading()) {
                return@setOnRefreshListener
            }

            swipe_refresh_layout.isRefreshing = true
            // isRefresh = true makes onCouponListLoaded replace the adapter contents and
            // reevaluate the empty and no-result states.
            presenter.loadCoupons(isRefresh = true, couponCode = couponCode)
        }
    }

    /**
     * Attaches the adapter, starts the first unfiltered page load, and adds infinite scrolling.
     */
    private fun setupRecyclerView() {
        val recyclerViewProductList = findViewById<RecyclerView>(R.id.recyclerView)
        couponAdapter = CouponListingAdapter(this)
        recyclerViewProductList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewProductList.adapter = couponAdapter
        presenter.loadCoupons(true, null)

        recyclerViewProductList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Adds one to the index so the result can be compared with the item count. For
                // example, with 10 items and index 9 as the last visible row, position is 10,
                // which matches the count and means the bottom has been reached.
                val position = layoutManager.findLastVisibleItemPosition() + 1
                val adapter = recyclerView.adapter
                if (adapter != null && position == adapter.itemCount) {
                    // Asks for the next page only when the presenter is idle and reports more
                    // pages. This keeps repeated scroll events at the bottom from sending
                    // duplicate requests.
                    if (!presenter.isLoading && presenter.hasMore) {
                        presenter.loadCoupons(false, couponCode)
                    }
                }
            }
        })

        // Tapping anywhere on the search bar hides the placeholder label and expands the
        // SearchView, but only if it is still collapsed.
        layout_search.setOnClickListener {
            if (search_view.isIconified) {
                tv_search.visibility = View.GONE
                search_view.isIconified = false
            }
        }
    }

    /**
     * Inflates the sheet once. The row references are kept so each menu open can show and bind
     * only the actions that fit the tapped coupon.
     */
    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.coupon_bottomsheet_listingscreen, null)
        bottomSheetDialog?.setContentView(view)
        shareLayout = view.llshare
        shareCouponLayout = view.ll_sharecoupon
        editCouponLayout = view.ll_edit_coupon
        makeInactiveLayout = view.ll_make_inactive
        makeActiveLayout = view.ll_make_active
        viewHistoryLayout = view.ll_view_edit_history
        deleteLayout = view.ll_delete

        view.cancel.setOnClickListener { bottomSheetDialog?.dismiss() }
    }

    /**
     * Every row is hidden first and then only the rows for this coupon's status are shown. A
     * status not matched below therefore opens a sheet with no actions. Edit, activate or
     * deactivate, and delete appear only when isEditable is exactly 1.
     */
    private fun updateBottomSheetActions(model: CouponListingModel) {
        // These local values are captured by the click listeners set below, so each listener acts
        // on the coupon whose menu was opened last.
        val status = model.status?.text
        val couponType = model.couponType?.type
        val couponCode = model.couponCode?.value
        val label = model.label
        val isEditable = model.isEditable == 1

        shareLayout?.visibility = View.GONE
        shareCouponLayout?.visibility = View.GONE
        makeInactiveLayout?.visibility = View.GONE
        makeActiveLayout?.visibility = View.GONE
        editCouponLayout?.visibility = View.GONE
        viewHistoryLayout?.visibility = View.GONE
        deleteLayout?.visibility = View.GONE

        when {
            status == "INACTIVE" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    makeActiveLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                viewHistoryLayout?.visibility = View.VISIBLE
            }
            status == "EXPIRED" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                viewHistoryLayout?.visibility = View.VISIBLE
            }
            status == "EXHAUSTED" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                viewHistoryLayout?.visibility = View.VISIBLE
            }
            status == "COMING SOON" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                viewHistoryLayout?.visibility = View.VISIBLE
            }
            // An ACTIVE coupon gets share and deactivate instead of activate. The Public and
            // Private branches show the same rows.
            status == "ACTIVE" && couponType == "Public" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    makeInactiveLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                shareLayout?.visibility = View.VISIBLE
                shareCouponLayout?.visibility = View.GONE
                viewHistoryLayout?.visibility = View.VISIBLE
            }
            status == "ACTIVE" && couponType == "Private" -> {
                if (isEditable) {
                    editCouponLayout?.visibility = View.VISIBLE
                    makeInactiveLayout?.visibility = View.VISIBLE
                    deleteLayout?.visibility = View.VISIBLE
                }
                shareLayout?.visibility = View.VISIBLE
                shareCouponLayout?.visibility = View.GONE
                viewHistoryLayout?.visibility = View.VISIBLE
            }
        }

        // Listeners are replaced on every menu open, so a stale listener never points at an
        // earlier coupon.
        shareLayout?.setOnClickListener {
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon code WhatsApp share click"
                props["couponCode"] = couponCode.toString()
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            // The share text combines the app name and the organisation code from resources. It is
            // handed to ShareUtils together with the coupon's label and code.
            val textToShare = "${getString(R.string.app_name)} App : http://store.tutorapp.example/app/store?orgCode=${getString(R.string.valmera_org_code)}"
            ShareUtils.getInstance().shareCoupon(this, textToShare, label, couponCode)
        }

        // Uses the status captured when the menu opened. For example, an ACTIVE coupon gets the
        // cannot-delete dialog, while an EXPIRED one goes to delete confirmation.
        deleteLayout?.setOnClickListener {
            if (status == "ACTIVE") buildCannotDeleteDialog()
            else showDeleteConfirmation(couponCode)

        }

        makeActiveLayout?.setOnClickListener {
            showStatusConfirmation(couponCode, true)
        }

        makeInactiveLayout?.setOnClickListener {
            showStatusConfirmation(couponCode, false)
        }

        // Reopens the creation flow in edit mode for this coupon code, and dismisses the sheet
        // first so it is not left open behind the new screen.
        editCouponLayout?.setOnClickListener {
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon code edit click"
                props["couponCode"] = couponCode.toString()
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            bottomSheetDialog?.dismiss()
            val intent = Intent(this, CouponCreateDiscountType::class.java)
            intent.putExtra("PARAM_EDIT_COUPON", true)
            intent.putExtra("PARAM_COUPON_CODE", couponCode)
            startActivity(intent)
        }

        // Tracks the click, shows a placeholder toast and closes the sheet. No share is performed.
        shareCouponLayout?.setOnClickListener {
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon code share click"
                props["couponCode"] = couponCode.toString()
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            showToast("Coming Soon")
            bottomSheetDialog?.dismiss()
        }

        viewHistoryLayout?.setOnClickListener {
            try {
                val props: MutableMap<String, Any> =  HashMap()
                props["ACTION"] = "Coupon code history click"
                props["couponCode"] = couponCode.toString()
                CourseStoreAnalytics.tracker.track(this, props)
            } catch (e: Exception) {}
            bottomSheetDialog?.dismiss()
            val intent = Intent(this, CouponHistory::class.java)
            intent.putExtra("PARAM_COUPON_CODE", couponCode)
            startActivity(intent)
        }
    }

    /**
     * Rebinds the sheet for this coupon before showing it. Showing it first would display the
     * previous coupon's rows and handlers.
     */
    override fun onItemMenuClick(couponListingModel: CouponListingModel) {
        updateBottomSheetActions(couponListingModel)
        bottomSheetDialog?.show()
    }

    /**
     * Opens coupon details, passing the code and whether isEditable equals 1 so the details screen
     * can use that flag.
     */
    override fun onItemClick(couponListingModel: CouponListingModel) {
        try {
            val props: MutableMap<String, Any> =  HashMap()
            props["ACTION"] = "Coupon code card click"
            props["couponCode"] = couponListingModel.couponCode?.value.toString()
            CourseStoreAnalytics.tracker.track(this, props)
        } catch (e: Exception) {}
        val intent = Intent(this, CouponDetails::class.java)
            .putExtra("PARAM_COUPON_CODE", couponListingModel.couponCode?.value)
            .putExtra("PARAM_IS_EDITABLE", couponListingModel.isEditable == 1)
        startActivity(intent)
    }

    /**
     * Styles the search plate white and keeps the placeholder label hidden while the SearchView is
     * expanded. It also wires typed text into a debounced refresh.
     */
    private fun setupSearch() {
        val searchPlate = search_view.findViewById<View>(androidx.appcompat.R.id.search_plate)
        searchPlate.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        search_view.setOnSearchClickListener {
            tv_search.visibility = View.GONE
        }
        // Returning false lets the SearchView perform its default collapse after the label is
        // shown again.
        search_view.setOnCloseListener {
            tv_search.visibility = View.VISIBLE
            search_view.visibility = View.VISIBLE
            false
        }
        searchSubject = PublishSubject.create()
        // debounce emits a query only after 750 ms with no newer text. For example, typing "A",
        // "AB" and "ABC" in quick succession produces a single refresh for "ABC".
        disposable = searchSubject
            ?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ searchQuery ->
                couponCode = searchQuery
                // Runs on the main thread because of observeOn, so the presenter and later view
                // updates stay on the UI thread.
                presenter.loadCoupons(isRefresh = true, couponCode = searchQuery)
            }, { error ->
                error.printStackTrace()
            })
        // Submit is not handled here, so all searching is driven by text changes.
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Trimming means " SUMMER " and "SUMMER" search the same way. couponCode is
                // updated right away, so a page load that happens before the debounce fires
                // already uses the new text.
                val query = newText.trim()
                couponCode = query
                searchSubject?.onNext(query)
                return true
            }
        })
    }

    /**
     * Shown when deleting an ACTIVE coupon. The dialog cannot be cancelled, and its callback does
     * nothing, so its only effect is the message.
     */
    private fun buildCannotDeleteDialog() {
        val dialog = ConfirmationDialog(
            this, 1,
            R.drawable.ic_close_cross_red_circle, "Cannot delete coupon",
            "Your coupon code is active and visible to students. Please make it inactive and then delete it.",
            "OKAY", CannotDeleteCallback(), false, ""
        )
        dialog.setCancelable(false)
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * On a refresh, the total count decides which of four layouts is shown and the adapter is
     * replaced. On a later page, rows are appended and the layout is left unchanged.
     */
    override fun onCouponListLoaded(isRefresh: Boolean, model: CouponListingBaseModel?, searchText: String?) {
        if (isRefresh) {
            val totalCount = model?.coupons?.totalCount ?: 0
            // A non-zero total shows the list with its count, for example "YOUR COUPON CODES (7)"
            // for a total of 7, and records that coupons have loaded at least once.
            if (totalCount != 0) {
                couponContent.visibility = View.VISIBLE
                recyclerViewContent.visibility = View.VISIBLE
                layout_search.visibility = View.VISIBLE
                fabIcon.show()
                ll_empty_state.visibility = View.GONE
                tv_description.text = "YOUR COUPON CODES (" + totalCount + ")"
                ll_no_content.visibility = View.GONE
                count += 1

            } else if (totalCount == 0 && count == 0) {
                couponContent.visibility = View.GONE
                fabIcon.hide()
                ll_empty_state.visibility = View.VISIBLE

            } else if (totalCount == 0 && count != 0 && searchText != "") {
                couponContent.visibility = View.VISIBLE
                recyclerViewContent.visibility = View.GONE
                fabIcon.show()
                ll_no_content.visibility = View.VISIBLE
                ll_empty_state.visibility = View.GONE

            } else if (totalCount == 0 && count != 0 && searchText == "") {
                couponContent.visibility = View.GONE
                fabIcon.hide()
                ll_empty_state.visibility = View.VISIBLE
            }
            couponAdapter?.setCoupons(model?.coupons?.list)
            // Stops the pull-to-refresh spinner on every refresh result, whichever branch was
            // taken.
            swipe_refresh_layout.isRefreshing = false
        } else {
            couponAdapter?.addCoupons(model?.coupons?.list)
        }
    }

    /**
     * Any new intent delivered to this activity reloads the first page with no search filter.
     */
    override fun onNewIntent(intent: Intent?) {
        presenter.loadCoupons(true, null)
        super.onNewIntent(intent)
    }

    /**
     * For a delete, success depends on data.success being true. For a status change, a non-null
     * data.id counts as success. On success the sheet closes and the list reloads with the current
     * search text.
     */
    override fun onCouponActionResult(response: CouponDetailsModel?, isDeleteAction: Boolean?, isActive: Boolean) {
        if (isDeleteAction == true) {
            response?.data?.success?.let {
                if (it) {
                    showToast("Coupon code deleted successfully")
                    bottomSheetDialog?.dismiss()
                    presenter.loadCoupons(isRefresh = true, couponCode = couponCode)
                } else {
                    showToast("Something went wrong. please try again")
                }
            } ?: showToast("Something went wrong!!")
        } else {
            response?.data?.id?.let {
                bottomSheetDialog?.dismiss()
                if (isActive) showToast("Coupon code made active successfully")
                else showToast("Coupon code made inactive successfully")
                presenter.loadCoupons(isRefresh = true, couponCode = couponCode)
            } ?: showToast("Something went wrong!!")
        }
    }

    /**
     * Disposes the search subscription before the activity is torn down.
     */
    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * Confirming tracks the event, asks the presenter to delete the coupon and starts this
     * activity again with a new intent.
     */
    private fun showDeleteConfirmation(couponCode: String?) {
        val builder = AlertDialog.Builder(this)
            .setMessage("Are you sure you want to delete the coupon code $couponCode?")
            .setCancelable(false)
            .setNegativeButton("CANCEL", DeleteDialogCancel)
            .setPositiveButton("DELETE") { dialogInterface, _ ->
                try {
                    val props: MutableMap<String, Any> =  HashMap()
                    props["ACTION"] = "Coupon code list delete done"
                    props["couponCode"] = couponCode.toString()
                    CourseStoreAnalytics.tracker.track(this, props)
                } catch (e: Exception) {}
                presenter.deleteCoupon(couponCode)
                // Starting CouponListing again ties into onNewIntent, which reloads the first page
                // when the intent is delivered to this activity.
                val intent = Intent(this, CouponListing::class.java)
                startActivity(intent)
                dialogInterface?.dismiss()
            }
        val dialog = builder.create()
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * The same dialog handles both directions. isActive picks the wording, for example "Make
     * ACTIVE" or "Make INACTIVE", as well as the analytics event and the status sent to the
     * presenter.
     */
    private fun showStatusConfirmation(couponCode: String?, isActive: Boolean) {
        val status = if (isActive) "active" else "inactive"
        val builder = AlertDialog.Builder(this)
            .setMessage("Are you sure you want to make coupon code $couponCode $status?")
            .setCancelable(false)
            .setNegativeButton("Cancel", StatusDialogCancel)
            .setPositiveButton("Make ${status.toUpperCase()}") { dialogInterface, _ ->
                try {
                    if (isActive) {
                        val props: MutableMap<String, Any> = HashMap()
                        props["ACTION"] = "Coupon code active done"
                        props["couponCode"] = couponCode.toString()
                        CourseStoreAnalytics.tracker.track(this, props)
                    } else {
                        val props: MutableMap<String, Any> = HashMap()
                        props["ACTION"] = "Coupon code inactive done"
                        props["couponCode"] = couponCode.toString()
                        CourseStoreAnalytics.tracker.track(this, props)
                    }
                } catch (e: Exception) {}
                presenter.updateCouponStatus(couponCode, isActive)
                dialogInterface?.dismiss()
            }
        val dialog = builder.create()
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Progress is shown through the pull-to-refresh spinner, not through a separate indicator.
     */
    override fun showProgress() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun hideProgress() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * Only true when the layout exists and its spinner is not running. The refresh listener in
     * onCreate returns early whenever this is true.
     */
    override fun isLoading(): Boolean {
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing
    }

    /**
     * Collapses the search and shows the placeholder label again whenever the screen leaves view.
     * The field couponCode is not cleared here.
     */
    override fun onStop() {
        super.onStop()
        tv_search.visibility = View.VISIBLE
        search_view.onActionViewCollapsed()
    }

    /**
     * Always returns to HomeActivity and clears any activities above it, instead of popping the
     * back stack. This activity then finishes.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Stateless cancel handlers shared as singletons. They only dismiss their dialog.
     */
    private object DeleteDialogCancel : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }
    }

    private object StatusDialogCancel : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }
    }

    /**
     * Listener for the cannot-delete dialog. Neither button triggers any further action.
     */
    private class CannotDeleteCallback : ConfirmationDialog.ConfirmDialogListener {
        override fun onPositiveClick(position: Int) {
            // Intentionally empty
        }

        override fun onNegativeClick(position: Int) {
            // Intentionally empty
        }
    }


}
