/*
 * Lets the user pick recipients of one type ("course" or "batch") from a list the presenter loads,
 * then returns the choice to the calling screen. onCreate needs the PARAM_RECIPIENT_TYPE extra. It
 * injects and attaches the presenter, wires the views and asks for the list. The presenter later
 * calls showRecipients, which restores earlier choices from the intent, builds the adapter and
 * keeps selectedRecipients and unselectedRecipients in step through the selection listener. The
 * adapter field is set only when a non-empty list arrives, so handlers that can fire earlier check
 * isInitialized first.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.data.model.notifications.NotificationRecipientsModel
import co.valmera.app.data.model.notifications.RecipientModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.notifications.create.notificationRecipients.RecipientsAdapter
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_recipient_details.*
import javax.inject.Inject

class RecipientDetailsActivity : BaseActivity(), RecipientDetailsView {

    @Inject
    lateinit var presenter: RecipientDetailsPresenter<RecipientDetailsView>

    lateinit var adapter: RecipientsAdapter

    private var searchLayout: LinearLayout? = null

    /**
     * Keyed by RecipientModel.value, so one recipient is stored once however often it is picked;
     * the listener removes a recipient from the other map before adding it, so it sits in at most
     * one of the two maps.
     */
    var selectedRecipients: HashMap<Int, RecipientModel> = HashMap()

    var unselectedRecipients: HashMap<Int, RecipientModel> = HashMap()

    /**
     * 1 means all are selected and 0 means not; it is an Int because it travels as an int extra
     * and is read back with default 0.
     */
    var allSelected: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipient_details)

        // Without a type there is nothing to load, so the screen closes at once. attachPresenter
        // must run before setupViews, because setupViews calls presenter.loadRecipients.
        if (intent.hasExtra("PARAM_RECIPIENT_TYPE")) {
            attachPresenter()
            val type = intent.getStringExtra("PARAM_RECIPIENT_TYPE")
            setupViews(type!!)
        } else {
            finish()
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        toolbar
                .apply { setTitle("Select Recipients") }
                .also { setSupportActionBar(it) }

        // Not null here, because setSupportActionBar was just called with the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        return when (id) {
            // The up arrow is handled as back, so it skips finishWithResult and returns no
            // selection extras.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun attachPresenter() {
        // Injection fills the lateinit presenter, so attachView cannot come first.
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupViews(type: String) {

        setupToolbar()

        setupSearchView()

        // A tap anywhere on the search row expands the search view, not only a tap on its icon.
        findViewById<LinearLayout>(R.id.layout_search)?.apply {
            searchLayout = this
            this.setOnClickListener {
                onSearchClicked()
            }
        }

        // Loading is asynchronous: showRecipients and the adapter arrive later, so the click
        // handlers below may run before they exist.
        presenter.loadRecipients(type)

        b_done.setOnClickListener {
            finishWithResult(type)
        }

        tv_recipient_select_all.setOnClickListener {

            // From 0 a tap gives 1, the label reads "Deselect All" and adapter.selectAll(1) is
            // called; tapping again reverses each step.
            allSelected = if (allSelected == 1) 0 else 1
            updateSelectAllLabel(allSelected == 1)

            if (::adapter.isInitialized) {
                adapter.selectAll(allSelected)
            }
        }

    }

    private fun setupSearchView() {

        search_view.apply {
            this.findViewById<View>(R.id.search_plate).setBackgroundColor(this@RecipientDetailsActivity.resources.getColor(R.color.white))
            this.setOnSearchClickListener {
                tv_search.visibility = View.GONE
            }
            this.setOnCloseListener {
                tv_search.visibility = View.VISIBLE
                // Returning false lets SearchView carry out its own close handling after the hint
                // text is shown again.
                false
            }
            this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Typing before the list has loaded is ignored.
                    if (!this@RecipientDetailsActivity::adapter.isInitialized) return false
                    // A cleared box reaches the adapter as filter(null), not as filter with an
                    // empty string.
                    if (TextUtils.isEmpty(newText)) {
                        adapter.filter(null)
                    } else {
                        adapter.filter(newText)
                    }

                    // Refreshed after every filter so the heading shows the current size of
                    // adapter.items.
                    updateCountLabel()
                    return true
                }
            })
        }
    }

    fun onSearchClicked() {
        // Expands a collapsed search view when the search bar is tapped
        val mSearchView = search_view
        if (mSearchView.isIconified) {
            tv_search.visibility = View.GONE
            mSearchView.isIconified = false
        }
    }
    override fun showRecipients(recipients: NotificationRecipientsModel, type: String) {

        // Choices passed in by the caller replace the empty maps, which makes reopening the screen
        // with its own earlier result restore that state.
        if (intent.hasExtra("PARAM_SELECTED_ARRAY"))
            selectedRecipients = listToMap(intent.getParcelableArrayListExtra("PARAM_SELECTED_ARRAY"))

        if (intent.hasExtra("PARAM_UNSELECTED_ARRAY"))
            unselectedRecipients = listToMap(intent.getParcelableArrayListExtra("PARAM_UNSELECTED_ARRAY"))

        if (intent.hasExtra("PARAM_ALL_SELECTED")) {
            allSelected = intent.getIntExtra("PARAM_ALL_SELECTED", 0)
        }

        // Any other type returns before an adapter is made, which is why other handlers check
        // isInitialized.
        val items: ArrayList<RecipientModel> = when (type) {
            "course" -> recipients.data?.responseData?.courseData!!
            "batch" -> recipients.data?.responseData?.batchData!!
            else -> return
        }

        // Marks every item whose value matches a saved choice; a saved recipient with value 7 sets
        // isSelected on each item whose value is 7. The cost is the number of saved choices times
        // the number of items.
        if (selectedRecipients.isNotEmpty()) {
            for (recipient in selectedRecipients.values) {
                var index = 0
                for (temp in items) {
                    if (recipient.value == temp.value) items[index].isSelected = true
                    index++
                }
            }
        }

        // An empty list leaves the screen with no adapter and with its labels unchanged.
        if (items.size > 0) {

            adapter = RecipientsAdapter(this, items, object : RecipientsAdapter.RecipientSelectionListener {

                override fun onRecipientSelected(recipient: RecipientModel, isBulkUpdate: Boolean) {
                    if (recipient.isSelected) {
                        unselectedRecipients.remove(recipient.value)
                        selectedRecipients[recipient.value] = recipient

                        // Only a single-item change that completes the set turns allSelected to 1;
                        // bulk updates leave the flag to the select-all handler.
                        if (adapter.isAllSelected() && !isBulkUpdate) {
                            allSelected = 1
                            updateSelectAllLabel(true)
                        }

                    } else {
                        selectedRecipients.remove(recipient.value)
                        unselectedRecipients[recipient.value] = recipient

                        // Deselecting any single item clears the select-all state.
                        if (!isBulkUpdate) {
                            allSelected = 0
                            updateSelectAllLabel(false)
                        }

                    }
                }
            })

            adapter.setSelectable(false)
            rv_all_recipients.apply {
                layoutManager = LinearLayoutManager(this@RecipientDetailsActivity)

                rv_all_recipients.adapter = this@RecipientDetailsActivity.adapter
            }

            // The first label comes from the adapter's state after the saved choices were applied
            // above.
            if (adapter.isAllSelected()) {
                updateSelectAllLabel(true)
            } else {
                updateSelectAllLabel(false)
            }

            updateCountLabel()
        }

    }

    /**
     * Uses the same extra keys that onCreate and showRecipients read, so the caller can pass this
     * result straight back in.
     */
    private fun finishWithResult(type: String) {

        val intent = Intent()
        intent.putExtra("PARAM_ALL_SELECTED", allSelected)
        intent.putParcelableArrayListExtra("PARAM_SELECTED_ARRAY", valuesToList(selectedRecipients))
        intent.putParcelableArrayListExtra("PARAM_UNSELECTED_ARRAY", valuesToList(unselectedRecipients))
        intent.putExtra("PARAM_RECIPIENT_TYPE", type)

        setResult(143, intent)
        finish()
    }

    private fun valuesToList(map: HashMap<Int, RecipientModel>): ArrayList<RecipientModel> {
        return ArrayList(map.values)
    }

    /**
     * When two items share a value, the later one replaces the earlier.
     */
    private fun listToMap(items: ArrayList<RecipientModel>): HashMap<Int, RecipientModel> {

        val map = HashMap<Int, RecipientModel>()
        items.map { item ->
            map[item.value!!] = item
        }
        return map
    }

    private fun updateSelectAllLabel(isAllSelected: Boolean) {

        if (isAllSelected) {
            tv_recipient_select_all.text = "Deselect All"
        } else tv_recipient_select_all.text = "Select All"

    }

    private fun updateCountLabel() {
        // The type is read from the launching intent; any other type leaves the heading unchanged.
        when (intent.getStringExtra("PARAM_RECIPIENT_TYPE")) {
            "batch" -> tv_batches_label.text = "Batches (${adapter.items.size})"

            "course" -> tv_batches_label.text = "Courses (${adapter.items.size})"

        }
    }

    /**
     * Returns no view model; the presenter drives this screen.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
