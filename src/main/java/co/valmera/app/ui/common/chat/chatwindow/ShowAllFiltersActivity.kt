/*
 * Lets the user pick batches or courses for a chat filter and returns the picked set to the
 * caller. onCreate reads the filter type and the already selected map from the launching intent,
 * injects and attaches the presenter, then asks for the first page. The presenter answers through
 * showFilters, which fills recipientsList and hands the selection map to FilterCheckboxAdapter.
 * Checkbox changes come back through onItemChecked, which edits selectedUsers by id and refreshes
 * the count label. Scrolling to the end or typing in the search view asks for more or filtered
 * pages, and the done button sends selectedUsers back with RESULT_OK.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.filters.FiltersData
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.chatV2.selectrecipient.ChatRecipientPresenter
import co.valmera.app.ui.common.chatV2.selectrecipient.ChatRecipientView
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_show_all_filters.*
import javax.inject.Inject

class ShowAllFiltersActivity : BaseActivity(), FilterCheckboxAdapter.OnItemCheckedListener, ChatRecipientView {



    @Inject
    lateinit var presenter: ChatRecipientPresenter<ChatRecipientView>
    private var recipientsList = ArrayList<UserType>()
    private var adapter: FilterCheckboxAdapter? = null
    /**
     * Keyed by UserType id, so checking the same item twice keeps one entry; onCreate replaces it
     * with the map passed in the intent.
     */
    private var selectedUsers = HashMap<Int, UserType>()
    /**
     * Chooses the list in showFilters: 1 selects batches, and any other value, including the
     * default 0 when the extra is absent, selects courses; it is also sent to the presenter as
     * text.
     */
    private var type: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_all_filters)
        type = intent.getIntExtra(FilterBottomSheet.PARAM_TYPE,0)
        selectedUsers = intent.getSerializableExtra(FilterBottomSheet.PARAM_SELECTED) as HashMap<Int, UserType>
        // Must run before fetchUsers below, since presenter is a lateinit field set only by the
        // injection inside this call.
        attachPresenter()
        setupToolbar()
        setupRecipientsList()
        presenter.fetchUsers(true, type.toString(), null)
        setupSearch()
        setupDoneButton()
        // Update the label with the selected batches count
        val batchesLabel = findViewById<TextView>(R.id.tv_batches_label)
        batchesLabel.text = getString(R.string.batches_selected, selectedUsers?.size)
    }

    private fun attachPresenter() {
        activityComponent?.inject(this)
        presenter.attachView(this)
    }


    override fun getViewModel(): BaseViewModel? = null


    override fun onGroupCreated() {

    }

    override fun showUsers(reset: Boolean, users: ArrayList<ChatUser>?, total: Int, count: Int, hasMore: Boolean) {
    }


    private fun setupRecipientsList() {
        recipients_recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = FilterCheckboxAdapter(this, recipientsList, 0, true, this,AlwaysClickableFilter)
        recipients_recyclerview.adapter = adapter
        recipients_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Turns the last visible index into a count: with 20 rows, index 19 gives 20,
                // which equals itemCount and asks for the next page.
                val lastItem = layoutManager.findLastVisibleItemPosition() + 1
                recyclerView.adapter?.let {
                    if (lastItem == it.itemCount) {
                        // Skips the request while a page is still loading and once the presenter
                        // reports no further page; passing the current query keeps paging inside
                        // the search results.
                        if (presenter.isLoading().not() && presenter.hasNextPage()) {
                            search_view.let {
                                presenter.fetchUsers(false, type.toString(), it.query.toString())
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setupSearch() {
        search_view.findViewById<View>(R.id.search_plate).setBackgroundColor(resources.getColor(R.color.white))
        search_view.setOnSearchClickListener {
            tv_search.visibility = View.GONE
        }
        search_view.setOnCloseListener {
            tv_search.visibility = View.VISIBLE
            false
        }
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Empty or null text reloads the first page with no filter, and only when the
                // adapter exists; any other text restarts from the first page with that filter.
                if (TextUtils.isEmpty(newText)) {
                    adapter?.let {
                        presenter.fetchUsers(true, type.toString(), null)
                    }
                } else {
                    presenter.fetchUsers(true, type.toString(), newText)
                }
                return true
            }
        })
    }

    private fun setupDoneButton() {
        done_button.setOnClickListener {
            val resultIntent = Intent()
            // The HashMap is Serializable, so the whole selection goes back under the same key it
            // arrived with.
            resultIntent.putExtra(FilterBottomSheet.PARAM_SELECTED, selectedUsers)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Tells FilterCheckboxAdapter that checkboxes can always be toggled on this screen.
     */
    private object AlwaysClickableFilter : FilterCheckboxAdapter.ClickableChecker {
        override fun isCheckBoxClickable() = true
    }

    override fun showFilters(reset: Boolean, data: FiltersData) {
        // When reset is true the new page replaces the list; otherwise it is appended after the
        // earlier pages.
        if (reset) {
            recipientsList.clear()
        }
        if(type ==1){
            recipientsList.addAll(data.data.batchData.batchesList)
        }else{
            recipientsList.addAll(data.data.courseData.coursesList)

        }
        // Set the initially selected items
        adapter!!.setSelectedItems(selectedUsers)
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemChecked(position: Int, start: Int, isChecked: Boolean) {
        if (isChecked) {
            // position indexes recipientsList, so it must match the adapter's current rows; start
            // is not used here.
            selectedUsers.put(recipientsList[position].id, recipientsList[position])
        } else {
            selectedUsers.remove(recipientsList[position].id)
        }
        // Update selected batches count
        val batchesLabel = findViewById<TextView>(R.id.tv_batches_label)
        batchesLabel.text = getString(R.string.batches_selected, selectedUsers?.size)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.title = "Select Batches"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button
        // instead of being passed on.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
