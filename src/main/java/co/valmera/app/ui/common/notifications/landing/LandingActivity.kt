/*
 * Shows a list of landing pages fetched by the presenter and returns the one tapped to the caller.
 * onCreate sets up the toolbar, injects the presenter and attaches this view before asking for
 * data. The presenter answers through showLandingData, which fills the list and wires the tap.
 * onDestroy detaches the presenter so it stops calling into a closed screen.
 */
package co.valmera.app.ui.common.notifications.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import co.valmera.app.data.model.notifications.landing.LandingScreenResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * Picks the screen a custom notification opens: the institute's landing pages are listed, and the
 * chosen one goes back as param_landing_model, with the count of notifications sent so far.
 */
class LandingActivity : BaseActivity(), LandingView {

    @Inject
    lateinit var presenter: LandingMvpPresenter<LandingView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.label_landing_screen)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Injection must come before onAttach and fetchLandingData, since presenter is a lateinit
        // field and reading it earlier throws.
        activityComponent.inject(this)
        presenter.onAttach(this)
        presenter.fetchLandingData()
    }

    override fun showLandingData(response: LandingScreenResponseModel?) {
        // A null response or a null page list shows an empty list instead of failing.
        val pages = response?.landingPages ?: ArrayList()
        val list = findViewById<ListView>(R.id.lv_landing_pages)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, pages.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            val landing = LandingModel().apply {
                name = pages[position].name
                // The page id travels as a string in value; for example, id 42 becomes "42".
                value = pages[position].id.toString()
            }
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("param_landing_model", landing as Parcelable)
                .putExtra("TOTAL_NOTIFICATION_COUNT", response?.totalNotificationsSent ?: 0))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
