/*
 * Shows a help screen with four collapsible steps, each toggled by a pair of arrow buttons.
 * onCreate sets the layout, injects and attaches the presenter, sets up the toolbar, and then
 * wires the arrows. The layout must be set first, because every later step looks views up by id.
 * Each down arrow hides itself and reveals its up arrow and info panel, and each up arrow reverses
 * that, so after any click exactly one arrow of that pair is visible. The toolbar's back arrow is
 * routed to onBackPressed.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import javax.inject.Inject

class CouponHelp : BaseActivity(), CouponHelpView {

    /**
     * Filled by field injection in setupPresenter; as a lateinit property it throws if read before
     * that runs.
     */
    @Inject
    lateinit var presenter: CouponHelpPresenter<CouponHelpView>

    /**
     * inject must run before onAttach, since onAttach is called on the injected presenter.
     */
    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    /**
     * The icon is set on the toolbar before it becomes the support action bar, and
     * setDisplayHomeAsUpEnabled makes its navigation button report android.R.id.home to
     * onOptionsItemSelected.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.title = "Information"
    }

    /**
     * The up button acts like the back key; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_help)
        // setupToolbar needs the inflated layout, so both setup calls come after setContentView.
        setupPresenter()
        setupToolbar()
        // Expanding step one hides the down arrow and shows the up arrow and the info panel;
        // onCreate sets no starting visibility, so which arrow appears first comes from the
        // layout.
        findViewById<ImageButton>(R.id.stepOneArrowDown).setOnClickListener {
            findViewById<ImageButton>(R.id.stepOneArrowDown).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepOneArrowUp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepOneInfo).visibility = View.VISIBLE
        }
        // Collapsing reverses the three changes above.
        findViewById<ImageButton>(R.id.stepOneArrowUp).setOnClickListener {
            findViewById<ImageButton>(R.id.stepOneArrowUp).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepOneArrowDown).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepOneInfo).visibility = View.GONE
        }
        // Steps two to four repeat the same expand and collapse pair, each with its own arrows and
        // info panel ids.
        findViewById<ImageButton>(R.id.stepTwoArrowDown).setOnClickListener {
            findViewById<ImageButton>(R.id.stepTwoArrowDown).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepTwoArrowUp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepTwoInfo).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.stepTwoArrowUp).setOnClickListener {
            findViewById<ImageButton>(R.id.stepTwoArrowUp).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepTwoArrowDown).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepTwoInfo).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.stepThreeArrowDown).setOnClickListener {
            findViewById<ImageButton>(R.id.stepThreeArrowDown).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepThreeArrowUp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepThreeInfo).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.stepThreeArrowUp).setOnClickListener {
            findViewById<ImageButton>(R.id.stepThreeArrowUp).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepThreeArrowDown).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepThreeInfo).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.stepFourArrowDown).setOnClickListener {
            findViewById<ImageButton>(R.id.stepFourArrowDown).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepFourArrowUp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepFourInfo).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.stepFourArrowUp).setOnClickListener {
            findViewById<ImageButton>(R.id.stepFourArrowUp).visibility = View.GONE
            findViewById<ImageButton>(R.id.stepFourArrowDown).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stepFourInfo).visibility = View.GONE
        }
    }

    /**
     * Returns null because this screen keeps no view model.
     */
    override fun getViewModel(): BaseViewModel? = null

}
