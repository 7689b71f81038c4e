/*
 * Lets the user reorder a batch's tabs and switch them on or off. The presenter fetches them and
 * calls showBatchTabs, which sorts the server's tabs and puts a made-up Overview row first. An
 * ItemTouchHelper allows drags but never on or onto that first row. Save turns the adapter's order
 * into JSON for the presenter. onTabsSaved then returns RESULT_OK.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.batchdetails.BatchTabsComparator
import co.valmera.aryains.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject

/**
 * The order of a batch's tabs and which of them are shown, for the batch of PARAM_BATCH_CODE.
 * Overview always comes first and can't be moved or hidden; the others are dragged and switched,
 * then saved together.
 */
class BatchTabsSettingsActivity : BaseActivity(), BatchTabsView {

    @Inject
    lateinit var presenter: BatchTabsContract<BatchTabsView>
    private lateinit var batchCode: String
    private lateinit var recyclerView: RecyclerView
    private var adapter: BatchTabsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_tabs_settings)
        // Without a batch code the screen finishes before injection, so presenter stays
        // uninitialized. onDestroy checks for that.
        batchCode = intent.getStringExtra("PARAM_BATCH_CODE") ?: run {
            finish()
            return
        }
        activityComponent.inject(this)
        presenter.onAttach(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Batch Tabs"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.rv_batch_tabs)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.b_save)!!.setOnClickListener { saveTabs() }
        presenter.fetchBatchTabs(batchCode)
    }

    override fun showBatchTabs(batchTabs: BatchTabsOrderSettings) {
        // Copies the server's list so sorting and the added row don't touch the response object.
        val tabs = ArrayList(batchTabs.data.tabs)
        tabs.sortWith(BatchTabsComparator)
        tabs.add(0, BatchTabsModel().apply {
            // Int.MAX_VALUE marks the made-up Overview row. saveTabs drops it by that id, so it is
            // never sent.
            id = Int.MAX_VALUE
            label = getString(R.string.view_pager_batch_details_overview)
            isActive = 1
        })
        val tabsAdapter = BatchTabsAdapter(this, tabs)
        adapter = tabsAdapter
        recyclerView.adapter = tabsAdapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Row 0 gets no movement flags, so Overview can't be picked up. Swipe directions are
            // 0, so rows never swipe away.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.adapterPosition == 0) 0 else super.getMovementFlags(recyclerView, viewHolder)

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
                target.adapterPosition != 0 && tabsAdapter.moveItem(viewHolder, target)

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Runs when a drag ends. It refreshes the row's look for the position it ended at.
                tabsAdapter.updateHolderVisibility(viewHolder, viewHolder.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(recyclerView)
    }

    /** {tabs: [{tabId, order, isActive}]}, the order being the position below Overview. */
    private fun saveTabs() {
        // Before the tabs have loaded there is no adapter, and saving does nothing.
        val tabs = adapter?.getBatchTabs() ?: return
        val array = JsonArray()
        // Order counts from 1 below Overview. Overview, Tests, Notes are sent as Tests order 1 and
        // Notes order 2, each with its own isActive.
        tabs.filter { it.id != Int.MAX_VALUE }.forEachIndexed { index, tab ->
            val json = JsonObject()
            json.addProperty("tabId", tab.tabId)
            json.addProperty("order", index + 1)
            json.addProperty("isActive", tab.isActive)
            array.add(json)
        }
        val body = JsonObject()
        body.add("tabs", array)
        presenter.updateBatchTabsOnline(body, batchCode)
    }

    override fun onTabsSaved() {
        showToast("Tabs saved")
        // RESULT_OK goes out only after a successful save. Up, back or a failed save leave the
        // result unset.
        setResult(RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
