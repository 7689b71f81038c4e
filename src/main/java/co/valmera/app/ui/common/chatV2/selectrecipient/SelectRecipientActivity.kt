/*
 * Lets the user pick chat users and sends the choice wherever extra_type says. onCreate reads the
 * mode and any preselected users from the intent, attaches the presenter and asks for the first
 * page. Pages arrive through showUsers into users, and search or filter changes restart from the
 * first page. A choice is held in one of two ways: explicitly in selected, or, once select-all is
 * on, as every match minus the users in unselected. Next hands this state onward, and
 * onActivityResult either passes a finished result back up or restores the selection returned by
 * the next screen.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chat.DbParticipant
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.filters.FiltersData
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.valmera.app.ui.common.chat.chatwindow.FilterBottomSheet
import co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity
import co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView
import javax.inject.Inject

/**
 * Picks chat users, searched and filtered by batch, course and app downloads, for what extra_type
 * asks: start_a_conversation opens the chat with the tapped user; start_group_chat hands the
 * choice to CreateGroupActivity; broadcast hands it to CreateBroadcastActivity; update_group_chat
 * adds the chosen users to the group PARAM_CONVERSATION_ID.
 */
class SelectRecipientActivity : BaseActivity(), ChatRecipientView, FilterBottomSheet.FilterListener {

    /**
     * Set by activityComponent.inject in onCreate. Any use before that throws, because the
     * property is lateinit.
     */
    @Inject
    lateinit var presenter: ChatRecipientPresenter<ChatRecipientView>

    /**
     * One of the TYPE_ constants. It decides what a tap does, whether Next and select-all are
     * shown, and where Next goes.
     */
    private var type = TYPE_CONVERSATION
    /**
     * Stays -1 when the extra is absent. It is only read in update_group_chat mode.
     */
    private var conversationId = -1
    /**
     * The rows shown. A reset load replaces them and a further page is appended.
     */
    private val users = ArrayList<ChatUser>()
    /**
     * Users chosen while select-all is off, keyed by userId. It is a var because onActivityResult
     * swaps in the next screen's copy.
     */
    private var selected = HashMap<Int, ChatUser>()
    /**
     * Users excluded while select-all is on. Under select-all, a row counts as chosen unless its
     * id is here.
     */
    private val unselected = HashMap<Int, ChatUser>()
    private var allSelected = false
    /**
     * The server's count of all matching users. Select-all uses it so the count includes rows not
     * loaded yet.
     */
    private var totalCount = 0
    /**
     * The most recipients allowed, or -1 for no limit. The range check 0..count can never contain
     * -1.
     */
    private var recipientAllowed = -1
    private var search: String? = null
    /**
     * Stays null until the first fetch. openFilters treats null as "ask the presenter first".
     */
    private var filters: FiltersData? = null
    /**
     * Chosen filter values keyed by id. Only the key sets are sent with a user request.
     */
    private var batches = HashMap<Int, UserType>()
    private var courses = HashMap<Int, UserType>()
    private var appDownloads = HashMap<Int, UserType>()
    private val adapter = UserAdapter()

    /**
     * Select-all and the recipient limit apply only in broadcast mode.
     */
    private val isBroadcast get() = type == TYPE_BROADCAST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_recipient)
        type = intent.getStringExtra(EXTRA_TYPE) ?: TYPE_CONVERSATION
        conversationId = intent.getIntExtra("PARAM_CONVERSATION_ID", -1)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(EXTRA_SELECTED_ITEMS) as? ArrayList<ChatUser>)?.forEach { selected[it.userId] = it }
        // Injection and attachView must run before setupViews and loadUsers, because both of those
        // call the presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        setupViews()
        loadUsers(true)
    }

    private fun setupViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = intent.getStringExtra("extra_title") ?: getString(R.string.label_select_recipients_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val list = findViewById<RecyclerView>(R.id.rv_recipients)
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 20 rows loaded and row 19 the last one visible, 19 + 1 == 20 and
                // the next page is requested. The loading and hasMore checks stop every further
                // scroll event from sending the same request again.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.itemCount && !presenter.loading && presenter.hasMore) {
                    loadUsers(false)
                }
            }
        })
        findViewById<SearchView>(R.id.search_view_recipients).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView, since a search already runs on
            // every change.
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke, including clearing the box, reloads from the first page with
                // the new text.
                search = newText
                loadUsers(true)
                return true
            }
        })
        findViewById<View>(R.id.tv_filters).setOnClickListener { openFilters() }
        val selectAll = findViewById<CheckBox>(R.id.cb_select_all)
        selectAll.visibility = if (isBroadcast) View.VISIBLE else View.GONE
        selectAll.setOnCheckedChangeListener { _, checked ->
            allSelected = checked
            unselected.clear()
            if (!checked) selected.clear()
            adapter.notifyDataSetChanged()
            updateCount()
        }
        val next = findViewById<Button>(R.id.btn_recipients_next)
        // In conversation mode a tap opens the chat straight away, so there is nothing for Next to
        // do.
        next.visibility = if (type == TYPE_CONVERSATION) View.GONE else View.VISIBLE
        next.setOnClickListener { onNextClicked() }
        updateCount()
    }

    private fun loadUsers(reset: Boolean) {
        // Each key set is passed as a new HashSet, so later filter edits don't change a request
        // already made. The user-type set is always empty here.
        presenter.loadUsers(if (type == TYPE_UPDATE_GROUP) conversationId else -1, reset, search,
            HashSet(batches.keys), HashSet(courses.keys), HashSet(appDownloads.keys), HashSet(), isBroadcast)
    }

    /** The filters are read the first time the sheet is asked for (the presenter pages users and filters with one offset). */
    private fun openFilters() {
        if (filters == null) {
            // On the first open, the filters are only requested here. showFilters stores the
            // result and calls back into this method, which then opens the sheet.
            presenter.loadFilters(false, null, null)
            return
        }
        val sheet = FilterBottomSheet()
        sheet.filters = filters
        sheet.listener = this
        // The sheet opens with the current filter choices already ticked.
        sheet.setSelected(batches, courses, appDownloads)
        sheet.show(supportFragmentManager, "FilterBottomSheet")
    }

    override fun onFiltersApplied(batches: HashMap<Int, UserType>, courses: HashMap<Int, UserType>, appDownloads: HashMap<Int, UserType>) {
        // The sheet's maps replace the old ones rather than being merged into them. The list then
        // reloads from the first page.
        this.batches = batches
        this.courses = courses
        this.appDownloads = appDownloads
        loadUsers(true)
    }

    override fun showFilters(reset: Boolean, filtersData: FiltersData) {
        filters = filtersData
        openFilters()
    }

    override fun showUsers(isAppend: Boolean, users: ArrayList<ChatUser>?, totalCount: Int, recipientAllowed: Int, isRecipientRestricted: Boolean) {
        // A reset load clears the rows, and a null list counts as an empty page.
        if (!isAppend) this.users.clear()
        users?.let { this.users.addAll(it) }
        this.totalCount = totalCount
        // The limit is kept only when the server marks recipients as restricted. Otherwise it
        // becomes -1 and is never checked.
        this.recipientAllowed = if (isRecipientRestricted) recipientAllowed else -1
        adapter.notifyDataSetChanged()
        updateCount()
    }

    /**
     * Example: under select-all with user 7 in unselected, user 7 shows as not chosen and every
     * other row shows as chosen.
     */
    private fun isChosen(user: ChatUser) = if (allSelected) !unselected.containsKey(user.userId) else selected.containsKey(user.userId)

    /**
     * Example: under select-all with totalCount 120 and 3 exclusions, the count is 117.
     */
    private fun selectedCount() = if (allSelected) totalCount - unselected.size else selected.size

    private fun onUserClicked(user: ChatUser) {
        if (type == TYPE_CONVERSATION) {
            // Builds the chat participant from the tapped user and opens the chat. finish()
            // removes the picker, so Back doesn't return to it.
            startActivity(Intent(this, ChatWindowActivity::class.java).putExtra("Participant_Parcel", DbParticipant().apply {
                userId = user.userId
                name = user.name
                imageUrl = user.imageUrl
            }))
            finish()
            return
        }
        // A second tap undoes a choice. Under select-all it adds an exclusion; otherwise it
        // removes the explicit choice.
        if (isChosen(user)) {
            if (allSelected) unselected[user.userId] = user else selected.remove(user.userId)
        } else if (recipientAllowed in 0..selectedCount()) {
            showToast(getString(R.string.label_recipients_limit, recipientAllowed))
            return
        } else {
            // Choosing an excluded user under select-all removes the exclusion instead of adding
            // to selected.
            if (allSelected) unselected.remove(user.userId) else selected[user.userId] = user
        }
        adapter.notifyDataSetChanged()
        updateCount()
    }

    private fun updateCount() {
        findViewById<TextView>(R.id.tv_selected_count).text = getString(R.string.label_recipients_selected, selectedCount())
    }

    private fun onNextClicked() {
        // Next needs at least one chosen user. Under select-all that means totalCount minus the
        // exclusions.
        if (selectedCount() <= 0) {
            showToastRes(R.string.select_recipients)
            return
        }
        when (type) {
            // Group mode passes the selected map itself, along with UI type 1.
            TYPE_GROUP -> startActivityForResult(Intent(this, CreateGroupActivity::class.java)
                .putExtra("PARAM_UI_TYPE", 1)
                .putExtra("PARAM_PARTICIPANT_LIST", selected), REQUEST_NEXT)
            TYPE_BROADCAST -> {
                // Besides both lists, broadcast mode passes the select-all flag, the count and the
                // filter ids. This lets the next screen describe an all-selected audience without
                // having every user loaded.
                val intent = Intent(this, CreateBroadcastActivity::class.java)
                    .putExtra("PARAM_SELECTED_LIST", ArrayList(selected.values))
                    .putExtra("PARAM_UNSELECTED_LIST", ArrayList(unselected.values))
                    .putExtra("PARAM_IS_ALL_SELECTED", allSelected)
                    .putExtra("PARAM_SELECTED_COUNT", selectedCount())
                    .putExtra("PARAM_BATCH_IDS", ArrayList(batches.keys))
                    .putExtra("PARAM_COURSE_IDS", ArrayList(courses.keys))
                    .putExtra("PARAM_APPDOWNLOADS_IDS", ArrayList(appDownloads.keys))
                    .putExtra(EXTRA_MESSAGE, intent.getStringExtra(EXTRA_MESSAGE))
                // When opened from a broadcast deeplink, the next screen starts without a result
                // and the picker closes.
                if (this.intent.hasExtra("broadcast_deeplink")) {
                    startActivity(intent.putExtra("PARAM_OPEN_DEEPLINK", true))
                    finish()
                } else {
                    startActivityForResult(intent, REQUEST_NEXT)
                }
            }
            // Adds the selected users to the existing group. The presenter reports success through
            // onGroupCreated.
            TYPE_UPDATE_GROUP -> presenter.createGroup(conversationId, selected, ACTION_ADD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled screens and missing data are ignored.
        if (requestCode != REQUEST_NEXT || resultCode != Activity.RESULT_OK || data == null) return
        // The next screen finished the whole flow, so its data is passed up unchanged and the
        // picker closes as well.
        if (data.getIntExtra("extra_result_intent", 0) == 1) {
            setResult(Activity.RESULT_OK, data)
            finish()
            return
        }
        // Back from the next screen: its copy of the choice comes back.
        @Suppress("UNCHECKED_CAST")
        (data.getSerializableExtra(EXTRA_SELECTED_ITEMS) as? HashMap<Int, ChatUser>)?.let { selected = it }
        // The returned choice may come as a map or as a list. A list is keyed by userId before it
        // replaces selected.
        @Suppress("UNCHECKED_CAST")
        (data.getSerializableExtra(EXTRA_SELECTED_ITEMS) as? ArrayList<ChatUser>)?.let { list -> selected = HashMap(list.associateBy { it.userId }) }
        adapter.notifyDataSetChanged()
        updateCount()
    }

    override fun onGroupCreated() {
        // Reports success to the caller with an empty result intent.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.pb_recipients).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.pb_recipients).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null

    private inner class UserAdapter : RecyclerView.Adapter<UserViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_select, parent, false))

        override fun getItemCount() = users.size

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = users[position]
            holder.name.text = user.name
            ViewUtils.loadCircularImage(holder.picture, user.imageUrl, user.name)
            // INVISIBLE rather than GONE keeps every row the same width whether or not it is
            // chosen.
            holder.selectedMark.visibility = if (isChosen(user)) View.VISIBLE else View.INVISIBLE
            // The listener is set again on every bind, so a recycled row always acts on the user
            // it now shows.
            holder.itemView.setOnClickListener { onUserClicked(user) }
        }
    }

    private class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: CircularImageView = itemView.findViewById(R.id.iv_dp)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val selectedMark: ImageView = itemView.findViewById(R.id.iv_selected)
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_SELECTED_ITEMS = "extra_selected_items"
        const val EXTRA_MESSAGE = "extra_message"
        const val TYPE_CONVERSATION = "start_a_conversation"
        const val TYPE_GROUP = "start_group_chat"
        const val TYPE_BROADCAST = "broadcast"
        const val TYPE_UPDATE_GROUP = "update_group_chat"
        /**
         * The action value passed to createGroup when adding users to an existing group.
         */
        private const val ACTION_ADD = 1
        /**
         * One request code covers both the group and the broadcast screen. onActivityResult
         * accepts only this code.
         */
        private const val REQUEST_NEXT = 101
    }
}
