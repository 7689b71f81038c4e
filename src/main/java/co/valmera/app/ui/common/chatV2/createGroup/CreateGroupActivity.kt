/*
 * Activity screen that shows and manages the participants of a group chat, in a mode picked by the
 * PARAM_UI_TYPE extra: 1 creates a group, 2 shows group info, 3 lists members, 5 is a course chat
 * and 8 is a one-to-many chat. onCreate attaches the injected presenter before setupViews reads
 * the extras, so the first fetchParticipants call there can reach it. The presenter answers
 * through the CreateGroupView callbacks, such as showParticipants, onConversationCreated and
 * onGroupNameUpdated. Search text goes through a debounced PublishSubject, and scrolling to the
 * end requests the next page. Tapping a participant opens a reused bottom sheet for removal and
 * reply changes, and results go back to the caller through setResult.
 */
package co.valmera.app.ui.common.chatV2.createGroup

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.data.analytics.ChatAnalytics
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.Conversation
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import co.valmera.app.ui.common.userprofile.UserProfileActivity
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppHelper.TriState
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.events.ConversationCreatedEvent
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Serves as the view the presenter calls back into and as the listener for row taps in
 * ParticipantsAdapter.
 */
class CreateGroupActivity : BaseActivity(), CreateGroupView, ParticipantsAdapter.ParticipantsAdapterListener {

    /**
     * Set in injectDependencies, which must run before setupViews because setupViews calls the
     * presenter in most modes.
     */
    @Inject
    lateinit var presenter: CreateGroupMvpPresenter<CreateGroupView>
    /**
     * Backing list given to the adapter; only create mode fills it directly, from the passed
     * participant map, while other modes feed the adapter through updateUsers.
     */
    private val list = arrayListOf<ChatUser>()
    private var participantsAdapter: ParticipantsAdapter? = null

    //isEditable: -1 = create new grp , 0 = grp details , 1 = editing group
    private var isEditable = 0
    /**
     * Read from PARAM_UI_TYPE; it stays -1 when the extras are missing, and in that case no branch
     * of the mode switch matches.
     */
    var type = -1
    /**
     * -1 means no conversation; modes 2, 3, 5 and 8 call finish when it is still -1 after reading
     * the extras.
     */
    var conversationId = -1
    var conversationName: String = ""
    /**
     * Keyed by an int id; its keys become the id list for createConversation, and the whole map
     * goes back to the caller in create mode.
     */
    var selectedParticipants = hashMapOf<Int, ChatUser>()
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * The participant whose row was tapped; set before bottomSheet.show so the sheet's onShow
     * listener builds its options for this user.
     */
    var selectedUser: ChatUser? = null
    /**
     * These three flags come from intent extras, default to TriState.NO, and are only ever
     * compared with TriState.YES.
     */
    private var isAdmin = TriState.NO.value
    private var canAddMembers = TriState.NO.value
    private var canDeleteMembers = TriState.NO.value
    /**
     * Set by onGroupNameUpdated; onBackPressed then returns EXT_TO_UPDATE_CONVERSTAION so the
     * caller knows the conversation changed.
     */
    private var groupNameUpdated = false
    var conversation: Conversation? = null
    /**
     * Search pipeline: the text watcher pushes into the subject, and the disposable keeps the
     * debounced subscription so onDestroy can stop it.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null
    private var searchEditText: EditText? = null

    /**
     * The layout must be set before setupViews looks up views, and injection must happen before
     * setupViews calls the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        injectDependencies()
        setupViews()
        setupToolbar()
    }

    private fun injectDependencies() {
        // The non-null assertion throws if the base activity has no component at this point.
        activityComponent!!.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(AppIds.ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar up arrow goes through onBackPressed so the same result-returning logic runs as
     * for the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {

        // Without PARAM_UI_TYPE the screen finishes, but the rest of setupViews still runs with
        // type -1, so no mode branch is taken.
        if (intent.hasExtra("PARAM_UI_TYPE")) {
            type = intent.getIntExtra("PARAM_UI_TYPE", -1)
            conversationId = intent.getIntExtra("PARAM_CONVERSATION_ID", -1)
            isAdmin = intent.getIntExtra("PARAM_IS_ADMIN", TriState.NO.value)
            canAddMembers = intent.getIntExtra("PARAM_CAN_ADD_MEMBERS", TriState.NO.value)
            canDeleteMembers = intent.getIntExtra("PARAM_CAN_DELETE_MEMBERS", TriState.NO.value)

            if (intent.hasExtra("PARAM_CONVERSATION")) {
                conversation = intent.getParcelableExtra("PARAM_CONVERSATION")
            }

            // Empty when no conversation was passed or its name is null or empty; create mode
            // later replaces it with a string resource.
            conversationName = if (conversation?.conversationName.isNullOrEmpty()) {
                ""
            } else {
                conversation?.conversationName.toString()
            }
           // The sheet exists only when extras are present; otherwise bottomSheet stays null and
           // the safe-call show in onUserUnselected does nothing.
           setupBottomSheet()
        } else {
            finish()
        }

        val rvParticipants: RecyclerView = findViewById(AppIds.ViewIds.rv_participants)
        rvParticipants.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets the mode and whether the viewer is admin, so it can render rows
        // differently for each.
        participantsAdapter = ParticipantsAdapter(this, list, this, type, isAdmin == TriState.YES.value)
        rvParticipants.adapter = participantsAdapter

        when (type) {
            1 -> {
                //opens in Create mode
                findViewById<LinearLayout>(AppIds.ViewIds.ll_name).visibility = View.VISIBLE
                findViewById<LinearLayout>(AppIds.ViewIds.ll_participants_group).visibility = View.VISIBLE
                isEditable = -1
                findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = true
                findViewById<LinearLayout>(AppIds.ViewIds.ll_btn_done).visibility = View.VISIBLE

                if (intent.hasExtra("PARAM_GROUP_NAME")) {
                    findViewById<EditText>(AppIds.ViewIds.et_grp_name).setText(intent.getStringExtra("PARAM_GROUP_NAME"))
                }
                findViewById<TextView>(AppIds.ViewIds.tv_edit).visibility = View.GONE
                conversationName = appContext.getString(R.string.label_new_group_chat)
                // Create mode requires PARAM_PARTICIPANT_LIST; a missing extra makes this non-null
                // cast throw.
                selectedParticipants = intent.getSerializableExtra("PARAM_PARTICIPANT_LIST") as HashMap<Int, ChatUser>
                list.addAll(selectedParticipants.values)
                participantsAdapter?.notifyDataSetChanged()

                // The count is the size of the passed selection; for example, four chosen users
                // give the selected_participants string formatted with 4.
                findViewById<TextView>(AppIds.ViewIds.tv_participants_group).text = getString(R.string.selected_participants, list.size)

            }
            2 -> {
                //opens in Group info mode
                if (conversationId != -1) {
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_name).visibility = View.VISIBLE
                    findViewById<EditText>(AppIds.ViewIds.et_grp_name).setText(conversationName)
                    findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = false
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_participants_group).visibility = View.VISIBLE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_search).visibility = View.VISIBLE
                    findViewById<TextView>(AppIds.ViewIds.tv_edit).visibility = View.VISIBLE
                    isEditable = 0
                    // The first load passes refresh true and an empty query, so the list starts
                    // from the first page, unfiltered.
                    presenter.fetchParticipants(true, conversationId, "")
                } else
                    finish()
            }
            // Member list only: no name row, no add row, and isEditable 2, so editing is turned
            // off.
            3 -> {
                //opens in view members mode

                findViewById<LinearLayout>(AppIds.ViewIds.llAddParticipants).visibility = View.GONE

                if (conversationId != -1) {
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_participants_group).visibility = View.VISIBLE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_name).visibility = View.GONE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_search).visibility = View.VISIBLE
                    isEditable = 2
                    presenter.fetchParticipants(true, conversationId, "")
                } else
                    finish()
            }

            // Course chat: the add row shows only when canAddMembers is YES, and its label is
            // changed to the faculty wording.
            5 -> {
                //for course chat

                if (canAddMembers == TriState.YES.value) {
                    findViewById<LinearLayout>(AppIds.ViewIds.llAddParticipants).visibility = View.VISIBLE
                    findViewById<TextView>(AppIds.ViewIds.tv_description).text = "Add Faculties"
                }
                else
                    findViewById<LinearLayout>(AppIds.ViewIds.llAddParticipants).visibility = View.GONE

                if (conversationId != -1) {
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_participants_group).visibility = View.VISIBLE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_name).visibility = View.GONE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_search).visibility = View.VISIBLE
                    isEditable = 2
                    presenter.fetchParticipants(true, conversationId, "")
                } else
                    finish()
            }


            // One-to-many: the name is read-only and only admins get the edit link and the add
            // participants row.
            8 -> {
                // opens in OneToMany chat type

                if (conversationId != -1) {
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_name).visibility = View.VISIBLE
                    findViewById<EditText>(AppIds.ViewIds.et_grp_name).setText(conversationName)
                    findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = false
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_search).visibility = View.VISIBLE
                    findViewById<LinearLayout>(AppIds.ViewIds.ll_participants_group).visibility = View.VISIBLE

                    if (isAdmin == TriState.YES.value) {
                        findViewById<TextView>(AppIds.ViewIds.tv_edit).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(AppIds.ViewIds.tv_edit).visibility = View.GONE
                        findViewById<LinearLayout>(AppIds.ViewIds.llAddParticipants).visibility = View.GONE
                    }

                    isEditable = 0
                    presenter.fetchParticipants(true, conversationId, "")
                } else
                    finish()
            }
        }

        // Set after the mode switch so create mode shows the new-group string it assigned to
        // conversationName.
        findViewById<TextView>(AppIds.ViewIds.tv_title_name).text = conversationName
        findViewById<CircularImageView>(AppIds.ViewIds.iv_user_image).setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_group_chat_black, this))

        // Two-step toggle: from 0 the field is enabled and the link reads Save; from 1 the name is
        // sent and the field is locked again. Other states are ignored.
        findViewById<TextView>(AppIds.ViewIds.tv_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (isEditable) {
                    0 -> {
                        isEditable = 1
                        findViewById<TextView>(AppIds.ViewIds.tv_edit).text = "Save"
                        findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = true
                    }
                    1 -> {
                        isEditable = 0
                        // The name is sent exactly as typed, and the field is locked at once;
                        // onGroupNameUpdated later writes the confirmed name back.
                        presenter.updateGroupName(conversationId, findViewById<EditText>(AppIds.ViewIds.et_grp_name).text.toString())
                        findViewById<TextView>(AppIds.ViewIds.tv_edit).text = "Edit"
                        findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = false
                    }
                }
            }
        })

        searchEditText = findViewById(R.id.et_search)

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change is trimmed and pushed; the subject is created further down, but it
                // already exists by the time the user can type.
                searchSubject?.onNext(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        searchSubject = PublishSubject.create()
        // Debouncing fetches only after 750 ms with no keystroke; typing "ab" quickly produces one
        // request, for "ab". Results are handled on the main thread, and an error ends the
        // subscription after ErrorLogger prints it.
        searchDisposable = searchSubject
            ?.debounce(750L, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                presenter.fetchParticipants(true, conversationId, it)
            }, ErrorLogger)


        findViewById<RecyclerView>(AppIds.ViewIds.rv_participants).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Adding 1 turns the last visible index into a count; with 20 rows, index 19 gives
                // 20, which equals itemCount and means the bottom was reached.
                val lastViewItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                val adapter = recyclerView.adapter
                if (adapter != null && lastViewItemPosition == adapter.itemCount) {
                    // paginating
                    if (!presenter.isLoading && presenter.hasMorePages && type != 1) {
                        presenter.fetchParticipants(false, this@CreateGroupActivity.conversationId, searchEditText?.text.toString())
                    }
                }
            }
        })

        // In create mode this row returns the selection and name to the caller, just as back does.
        // In modes 2, 5 and 8 (admins only) it opens SelectRecipientActivity with request code
        // 102, which onActivityResult handles.
        findViewById<LinearLayout>(AppIds.ViewIds.llAddParticipants).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (type) {
                    1 -> {

                        // returns the selected list and group name to the caller
                        val resultIntent = Intent()
                        resultIntent.putExtra("extra_selected_items", selectedParticipants)
                        resultIntent.putExtra("PARAM_GROUP_NAME", (findViewById<EditText>(AppIds.ViewIds.et_grp_name))?.text.toString())

                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                        5 -> {
                        val intent = Intent(this@CreateGroupActivity, SelectRecipientActivity::class.java)
                        intent.putExtra("PARAM_CONVERSATION_ID", conversationId)
                        intent.putExtra("extra_title", conversationName)
                        // Only the course chat mode adds this flag; the other launches send the
                        // same extras without it.
                        intent.putExtra("extra_is_course_chat", true)
                        intent.putExtra("extra_type", "update_group_chat")
                        startActivityForResult(intent, 102)
                    }
                    2 -> {
                        val intent = Intent(this@CreateGroupActivity, SelectRecipientActivity::class.java)
                        intent.putExtra("PARAM_CONVERSATION_ID", conversationId)
                        intent.putExtra("extra_title", conversationName)
                        intent.putExtra("extra_type", "update_group_chat")
                        startActivityForResult(intent, 102)
                    }
                    8 -> {
                        //open recipient activity from One to many
                        if (isAdmin == TriState.YES.value) {
                            val intent = Intent(this@CreateGroupActivity, SelectRecipientActivity::class.java)
                            intent.putExtra("PARAM_CONVERSATION_ID", conversationId)
                            intent.putExtra("extra_title", conversationName)
                            intent.putExtra("extra_type", "update_group_chat")
                            startActivityForResult(intent, 102)
                        }
                    }
                }
            }
        })

        // A blank name shows a toast instead of calling the presenter; otherwise it sends 2, the
        // name and the selected ids, and success arrives in onConversationCreated.
        findViewById<Button>(AppIds.ViewIds.btn_done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty((findViewById<EditText>(AppIds.ViewIds.et_grp_name)).text.toString()))
                    presenter.createConversation(2, findViewById<EditText>(AppIds.ViewIds.et_grp_name).text.toString(), ArrayList(selectedParticipants.keys))
                else
                    Toast.makeText(this@CreateGroupActivity, "Group name required", Toast.LENGTH_LONG).show()
            }
        })


    }

    /**
     * On success it announces the new conversation on the application socket bus, logs an
     * analytics event whose name depends on whether the current user has the tutor role, then
     * returns extra_result_intent 1 and finishes.
     */
    override fun onConversationCreated(conversationId: Int) {
        val app = application as ValmeraApplication
        app.socketBus.send(ConversationCreatedEvent(conversationId))

        if (presenter.getUserBase().type == AppHelper.UserRole.TUTOR.value) {
            ChatAnalytics.sendEvent(this, ChatAnalytics.getTutorEventName(), null, conversationId)
        } else {
            ChatAnalytics.sendEvent(this, ChatAnalytics.getOtherEventName(), null, conversationId)
        }
        val intent = Intent()
        intent.putExtra("extra_result_intent", 1)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * The sheet is built once and reused for every tapped participant, so its options are set each
     * time it opens, in onShow, from selectedUser.
     */
    private fun setupBottomSheet() {
        bottomSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)

        val tvOption1 = view.findViewById<TextView>(R.id.tv_option_1)
        val tvOption2 = view.findViewById<TextView>(R.id.tv_option_2)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()
            }
        })


        bottomSheet?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                if (selectedUser != null) {
                    val user = selectedUser

                    // Removal rules depend on the mode: course chat allows it only with
                    // canDeleteMembers YES and user type 3, mode 3 never shows it, and the others
                    // always show it and check permission only on confirm.
                    if (type == 5) {
                        if (canDeleteMembers == TriState.YES.value && user != null && user.userType == 3) {
                            tvOption2.visibility = View.VISIBLE
                            tvOption2.text = tvOption2.getContext().getString(R.string.label_remove_faculty)
                            tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_cross_seconday, 0, 0, 0)
                            tvOption2.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The sheet is dismissed right after the dialog opens, but
                                    // selectedUser is not cleared, so onConfirm still removes the
                                    // user that was tapped.
                                    ConfirmationDialog(this@CreateGroupActivity, 3, R.drawable.ic_delete_dialog, "Remove Confirmation", "Are you sure you want to remove faculty from this group? All related information will be lost forever.", "DELETE", object : ConfirmationDialog.ConfirmDialogListener {
                                        override fun onConfirm(flag: Int) {
                                            if (selectedUser != null) {
                                                presenter.removeParticipant(conversationId, selectedUser!!.userId)
                                            }
                                        }

                                        override fun onCancel(flag: Int) {
                                        }

                                    }, false, "").show()
                                    bottomSheet?.dismiss()
                                }

                            })
                        } else {
                            tvOption2.visibility = View.GONE
                        }
                    } else if (type == 3) {
                        tvOption2.visibility = View.GONE
                    } else {

                    tvOption2.visibility = View.VISIBLE
                    tvOption2.text = tvOption2.getContext().getString(R.string.label_remove_participants)
                    tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_cross_seconday, 0, 0, 0)
                        tvOption2.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                ConfirmationDialog(this@CreateGroupActivity, 3, R.drawable.ic_delete_dialog, "Remove Confirmation", "Are you sure you want to remove participant from this group? All related information will be lost forever.", "DELETE", object : ConfirmationDialog.ConfirmDialogListener {
                                    override fun onConfirm(flag: Int) {
                                        // Only mode 2, or an admin in mode 8, goes on to remove;
                                        // it then needs the conversation's canDeleteMembers to be
                                        // YES, and otherwise shows a snackbar.
                                        if (type == 2 || (isAdmin == TriState.YES.value && type == 8 )) {
                                            if (conversation?.permissions != null && conversation?.permissions?.canDeleteMembers == TriState.YES.value) {
                                                if (selectedUser != null) {
                                                    presenter.removeParticipant(conversationId, selectedUser!!.userId)
                                                }
                                            } else {
                                                showSnackbar("You don't have required permission")
                                            }
                                        }

                                    }

                                    override fun onCancel(flag: Int) {
                                    }

                                }, false, "").show()
                                bottomSheet?.dismiss()
                            }

                        })
                }

                tvOption1.visibility = View.VISIBLE

                // a reply permission of -1 leaves the option text untouched
                if (selectedUser?.permissions?.canReply != -1) {
                    if (selectedUser?.permissions?.canReply == 1) {
                        tvOption1.text = tvOption1.getContext().getString(R.string.label_turn_off_reply)
                        tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_turn_off_replies, 0, 0, 0)
                    } else {
                        tvOption1.text = tvOption1.getContext().getString(R.string.label_turn_on_reply)
                        tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_turn_on_replies, 0, 0, 0)
                    }
                }


                    tvOption1.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Permission comes from the conversation, not the user; the new value
                            // flips the user's setting, so canReply 1 sends 0 and anything else
                            // sends 1.
                            if (conversation?.permissions != null && conversation?.permissions?.canTurnOffReply == TriState.YES.value) {
                                if (selectedUser != null) {
                                    val canReply = if (selectedUser?.permissions?.canReply == 1) 0 else 1
                                    presenter.updateReplyPermission(conversationId, selectedUser!!.userId, canReply)
                                }
                            } else {
                                showSnackbar("You don't have required permission")
                            }
                            bottomSheet?.dismiss()
                        }

                    })
                } else {
                    // With no selected user the sheet closes as soon as it appears.
                    bottomSheet?.dismiss()
                }
            }

        })

        bottomSheet?.setContentView(view)

        tvCancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                bottomSheet?.dismiss()
            }

        })

    }

    /**
     * Clears the presenter's loading flag first so the scroll listener can request the next page
     * again.
     */
    override fun showParticipants(participantsResponseModel: ParticipantsResponseModel, isRefresh: Boolean, filteredParticipantsList: ArrayList<ChatUser>) {
        presenter.setLoading(false)
        if (participantsResponseModel?.participantsResponse != null && participantsResponseModel.participantsResponse?.participantList != null) {
            findViewById<LinearLayout>(AppIds.ViewIds.ll_data).visibility = View.VISIBLE
            findViewById<LinearLayout>(AppIds.ViewIds.ll_no_data).visibility = View.GONE
            // The adapter gets the filtered list, not the raw response list, and isRefresh is
            // passed along with it.
            participantsAdapter?.updateUsers(filteredParticipantsList, isRefresh)
            val participantsResponse = participantsResponseModel.participantsResponse


            val text = StringBuilder()
            // A total of -1 or 0 shows the plain label; a total of 12 shows the label followed by
            // " (12)". Only modes 2, 3 and 8 show this header, and course chat keeps its own text.
            if (participantsResponse?.totalCount == -1 || participantsResponse?.totalCount == 0) {
                text.append(applicationContext.getString(R.string.label_participants))
            } else {
                text.append(applicationContext.getString(R.string.label_participants))
                text.append(" (")
                text.append(participantsResponse?.totalCount)
                text.append(")")

            }
            if (type == 2 || type == 3 || type == 8)
                findViewById<TextView>(AppIds.ViewIds.tv_participants_group).text = text
        }

        // The empty state follows the adapter's item count, so it is also updated when the
        // response carried no participant list.
        participantsAdapter?.itemCount?.let {
            if (it > 0) {
                findViewById<LinearLayout>(AppIds.ViewIds.ll_no_data).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(AppIds.ViewIds.ll_no_data).visibility = View.VISIBLE
            }
        }
    }

    /**
     * A row tap opens a profile in two cases: payments are enabled and the row is the current
     * user, or tax is enabled and the row's user type is 1.
     */
    override fun onUserSelected(chatUser: ChatUser) {
        if(presenter.isPaymentEnabled()){
            if(chatUser.userId == presenter.getUserBase().id)
                openUserProfile(chatUser.userId)
        }

        if(presenter.isTaxEnabled() && chatUser.userType == 1)
            openUserProfile(chatUser.userId)
    }

    private fun openUserProfile(userId : Int){
        val  intent = Intent(this, UserProfileActivity::class.java)
        // The user id is sent as a string extra.
        intent.putExtra("EXTRA_USER_ID", userId.toString())
        startActivity(intent)
    }

    /**
     * This callback opens the options sheet, but not in create mode; users whose permissions mark
     * them as admin are skipped, while null permissions count as non-admin.
     */
    override fun onUserUnselected(chatUser: ChatUser) {
        if (type != 1) {
            if (chatUser?.permissions == null || chatUser?.permissions?.isAdmin != TriState.YES.value) {
                selectedUser = chatUser
                bottomSheet?.show()
            }
        }
    }

    override fun refreshParticipants() {
        // Reloads from the first page with whatever is in the search box at that moment.
        presenter.fetchParticipants(true, this@CreateGroupActivity.conversationId, searchEditText?.text.toString())
    }

    /**
     * Writes the name the presenter reports into the field and the title, locks editing and
     * records the change for onBackPressed.
     */
    override fun onGroupNameUpdated(groupName: String) {

        findViewById<EditText>(AppIds.ViewIds.et_grp_name).setText(groupName)
        findViewById<TextView>(AppIds.ViewIds.tv_title_name).text = groupName
        isEditable = 0
        findViewById<EditText>(AppIds.ViewIds.et_grp_name).isEnabled = false
        groupNameUpdated = true
        showToast("Group name updated successfully!")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subject is completed, then the subscription is disposed, so a search still waiting
        // in the debounce is dropped and not sent to the presenter after destroy.
        searchSubject?.onComplete()
        if (searchDisposable != null && !searchDisposable?.isDisposed!!)
            searchDisposable?.dispose()
    }

    override fun onBackPressed() {
        // Create mode always returns RESULT_OK with the selection and typed name so the caller
        // keeps them; other modes return a result only after a rename.
        when (type) {
            1 -> {
                val resultIntent = Intent()
                    resultIntent.putExtra("extra_selected_items", selectedParticipants)
                    resultIntent.putExtra("PARAM_GROUP_NAME", (findViewById<EditText>(AppIds.ViewIds.et_grp_name))?.text.toString())
                    setResult(RESULT_OK, resultIntent)
                    finish()
            }
            else -> {
                if (groupNameUpdated) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("EXT_TO_UPDATE_CONVERSTAION", true)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    super.onBackPressed()

                }
            }
        }
    }

    /**
     * There is no view model; the screen works through the presenter.
     */
    override fun getViewModel(): BaseViewModel? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 102 is the request code of the add participants launch; on success the list is reloaded
        // from the first page with no query.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            presenter.fetchParticipants(true, conversationId, "")
            showToast("Information Updated")
        }
    }


    /**
     * Error handler for the search subscription; it prints the stack trace.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

}
