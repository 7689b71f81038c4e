/*
 * Runs the screen where a user starts, schedules, edits or cancels a live class. Each action goes
 * to an injected presenter, whose results come back through the LiveClassesView callbacks.
 * onCreate reads the launch extras to pick one of three modes: a new session for an entity, an
 * update of a multi-course scheduled session, or a plain edit of an existing session. setupForm
 * then attaches the presenter and wires the form. The callbacks fill shared fields such as
 * totalStudentCount, courseType, entityId, scheduleTime and selectedCourses, which the Go Live
 * button later reads to call createSession. A success callback either finishes after posting a
 * LiveEndEvent for a scheduled class or opens the live screen.
 */
package co.valmera.app.ui.common.liveClasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import co.valmera.app.ValmeraApplication
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.valmera.app.data.model.liveClasses.LiveDataResponseModel
import co.valmera.app.data.model.liveClasses.LiveSessionResponse
import co.valmera.app.data.model.liveClasses.courseList.LiveCourseModel
import co.valmera.app.data.model.models.getExistingSession.ExistingData
import co.valmera.app.data.model.openvidu.models.createSessionRM.CreateData
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.liveClasses.courseList.CourseListLiveActivity
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener
import co.valmera.app.ui.common.utils.listeners.DateSetListener
import co.valmera.app.ui.common.utils.listeners.TimeSetListener
import co.valmera.app.ui.live.GoLiveActivity
import co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.events.LiveEndEvent
import co.valmera.aryains.R

import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_agora_live_classes.*

import java.util.Calendar

import javax.inject.Inject

/**
 * Every show... method and onSessionEnded below is a presenter callback from LiveClassesView,
 * while the private helpers keep the views and the shared fields in step.
 */
class AgoraLiveClassesActivity : BaseActivity(), LiveClassesView {

    companion object {

        /**
         * Routes by type. For the MULTIPLE_COURSE scope level the id is stored as
         * PARAM_SESSION_ID, which together with PARAM_TYPE sends onCreate into the multi-course
         * update branch. Any other type stores it as PARAM_ENTITY_ID, so onCreate starts a new
         * session for that entity. onCreate parses both values with toInt, so they must be numeric
         * strings.
         */
        fun createIntent(context: Context, type: String?, entityId: String?, isAgora: Boolean): Intent {

            return if(type == AppHelper.ScopeLevel.MULTIPLE_COURSE.value.toString()) {
                Intent(context, AgoraLiveClassesActivity::class.java)
                        .putExtra("PARAM_SESSION_ID", entityId)
                        .putExtra("PARAM_TYPE", type)
                        .putExtra("PARAM_IS_AGORA", isAgora)
            }else{
                Intent(context, AgoraLiveClassesActivity::class.java)
                        .putExtra("PARAM_ENTITY_ID", entityId)
                        .putExtra("PARAM_TYPE", type)
                        .putExtra("PARAM_IS_AGORA", isAgora)
            }
        }

        /**
         * Always uses PARAM_ENTITY_ID, so onCreate opens a new session. The course name labels the
         * first selected course when the type is MULTIPLE_COURSE, and an isScheduled of 0 makes
         * setupForm switch the schedule toggle on.
         */
        fun createIntentWithCourse(context: Context, type: String?, entityId: String?, isAgora: Boolean,
                                   courseName: String?, isScheduled: Int?): Intent {

                return Intent(context, AgoraLiveClassesActivity::class.java)
                        .putExtra("PARAM_ENTITY_ID", entityId)
                        .putExtra("PARAM_TYPE", type)
                        .putExtra("PARAM_IS_AGORA", isAgora)
                        .putExtra("PARAM_COURSE_NAME", courseName)
                        .putExtra("PARAM_IS_SCHEDULED", isScheduled)
        }

        /**
         * Sets no PARAM_TYPE, so onCreate takes the plain existing-session branch, which loads
         * details by id and offers deletion from the toolbar menu.
         */
        fun createSessionIntent(context: Context, sessionId: String?, isAgora: Boolean): Intent {
            return Intent(context, AgoraLiveClassesActivity::class.java)
                    .putExtra("PARAM_SESSION_ID", sessionId)
                    .putExtra("PARAM_IS_AGORA", isAgora)
        }

        // The names the callers use: a new class from a batch (OverviewFragment), a scheduled one
        // to edit (OverviewFragment), and the AGORA_NEW / OPEN_VIDU_NEW deeplinks (DeeplinkRouter).
        @JvmStatic
        fun createStartIntent(context: Context, type: String?, entityId: String?, isAgora: Boolean): Intent =
                createIntent(context, type, entityId, isAgora)

        @JvmStatic
        fun createEditIntent(context: Context, sessionId: String?, isAgora: Boolean): Intent =
                createSessionIntent(context, sessionId, isAgora)

        /**
         * A plain delegate to createIntentWithCourse, so the extras and the branch onCreate picks
         * are the same.
         */
        fun getIntent(context: Context, type: String?, entityId: String?, isAgora: Boolean,
                      courseName: String?, isScheduled: Int?): Intent =
                createIntentWithCourse(context, type, entityId, isAgora, courseName, isScheduled)
    }

    /**
     * Filled by attachPresenter inside setupForm; touching it before then throws, because the
     * lateinit property is still unset.
     */
    @Inject
    lateinit var presenter: LiveClassesPresenterContract<LiveClassesView>

    /**
     * Upper bound for the student count typed on single-entity sessions, and the number shown in
     * the go-live label. It is set by live data, session details or the sum of course subscribers,
     * whichever reports last.
     */
    private var totalStudentCount = 0
    /**
     * The -1 values mean not yet known. courseType is compared with the MULTIPLE_COURSE scope
     * level throughout, and for plain edits entityId and courseType are refilled from session
     * details before fetchLiveData is called.
     */
    private var courseType = -1
    private var entityId = -1
    private var sessionId = -1

    /**
     * Together with isUpdateMode this gives three modes: new (false, false), plain edit (true,
     * false) and multi-course update (true, true). Only plain edit inflates the delete menu item,
     * and only update mode returns RESULT_OK when the session ends.
     */
    private var isExistingSession: Boolean = false
    private var isUpdateMode = false
    /**
     * Set by the text watcher and by the session-detail callbacks; the Go Live click does nothing
     * while it is false.
     */
    private var canGoLive = false
    /**
     * Index shared by durationLabels and streamDurations, written only by the spinner listener.
     */
    private var streamSelectedPos = 0
    /**
     * 1 when the class is scheduled for later, 0 to go live now. It decides whether a success
     * callback finishes with a toast or opens the live screen.
     */
    private var scheduleFlag = 0
    /**
     * Milliseconds since the epoch passed to createSession. On click it is replaced by
     * selectedCalendar's time, and setupForm always sets that calendar, so the value is non-null
     * even when scheduleFlag is 0.
     */
    private var scheduleTime: Long? = null
    private var selectedCalendar: Calendar? = null
    /**
     * Parallel to streamDurations: both hold 16 entries, and index i means (i + 1) × 900 seconds,
     * so position 5 shows "1 Hour 30 Mins" and sends 5400.
     */
    private val durationLabels = arrayListOf("15 Mins", "30 Mins", "45 Mins", "1 Hour", "1 Hour 15 Mins",
            "1 Hour 30 Mins", "1 Hour 45 Mins", "2 Hours", "2 Hour 15 Mins", "2 Hour 30 Mins", "2 Hour 45 Mins",
            "3 Hours", "3 Hour 15 Mins", "3 Hour 30 Mins", "3 Hour 45 Mins", "4 Hours")
    private val streamDurations = arrayListOf(900L, 1800L, 2700L, 3600L, 4500L, 5400L, 6300L, 7200L, 8100L, 9000L, 9900L, 10800L, 11700L, 12600L, 13500L, 14400L)
    /**
     * Courses of a multi-course session. The list is handed to the course picker, filled by
     * onCreate, the picker result or session details, and turned into ids by
     * buildSelectedCourseIds.
     */
    private val selectedCourses = ArrayList<LiveCourseModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agora_live_classes)

        // The new-session branch needs both an entity id and a type; toInt throws
        // NumberFormatException if either extra is not a number.
        if (!intent.getStringExtra("PARAM_ENTITY_ID").isNullOrEmpty() && !intent.getStringExtra("PARAM_TYPE").isNullOrEmpty()) {
            entityId = intent.getStringExtra("PARAM_ENTITY_ID")!!.toInt()
            courseType = intent.getStringExtra("PARAM_TYPE")!!.toInt()
            isExistingSession = false
            // setupForm runs before the multi-course setup so the presenter and views are wired
            // first; for a new session it also asks for live data.
            setupForm()
            if(courseType == AppHelper.ScopeLevel.MULTIPLE_COURSE.value) {
                findViewById<TextView>(R.id.tv_selected_course).text = intent.getStringExtra("PARAM_COURSE_NAME")
                // Seeds the list with the launching course marked selected, so
                // buildSelectedCourseIds returns this id even if the picker is never opened. Its
                // subscribers value is whatever totalStudentCount holds at this moment.
                if (selectedCourses.isEmpty()) {
                    val course = LiveCourseModel()
                    course.courseId = entityId
                    course.name = intent.getStringExtra("PARAM_COURSE_NAME")
                    course.isSelected = 1
                    course.subscribers = totalStudentCount
                    selectedCourses.add(course)
                }
                showCourseSelection()
            }
            // Analytics failures are logged and swallowed, so they cannot stop the form from
            // opening.
            try {
                val map = hashMapOf<String, Any>()
                map["ACTION"] = "Batch tab go live click"
                map["batchId"] = entityId
                AnalyticsTracker.track(map, this)
            }catch (e: Exception){
                AppUtils.logException(e)
            }
          } else if(!intent.getStringExtra("PARAM_SESSION_ID").isNullOrEmpty() && intent.hasExtra("PARAM_TYPE") && (intent.getStringExtra("PARAM_TYPE") == AppHelper.ScopeLevel.MULTIPLE_COURSE.value.toString())) {
            sessionId = intent.getStringExtra("PARAM_SESSION_ID")!!.toInt()
            isExistingSession = true
            isUpdateMode = true
            setupForm()
            showCourseSelection()
            findViewById<LinearLayout>(R.id.ll_delete_course_live).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_update_schedule).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_update_schedule).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.llToggleScheduleLater).visibility = View.GONE

            findViewById<LinearLayout>(R.id.ll_delete_course_live).setOnClickListener { showRemoveDialog() }
            findViewById<LinearLayout>(R.id.ll_update_schedule).setOnClickListener { onSelectDateTimeClicked() }
        }else if (!intent.getStringExtra("PARAM_SESSION_ID").isNullOrEmpty()) {
            sessionId = intent.getStringExtra("PARAM_SESSION_ID")!!.toInt()
            isExistingSession = true
            setupForm()
        }else{
            // With no usable extras setupForm never runs, so the presenter is not attached and the
            // form listeners are not set.
            showToast(getString(R.string.error_loading))
        }
        // Request code 101 is matched in onActivityResult, which replaces selectedCourses with the
        // picker's list.
        findViewById<LinearLayout>(R.id.ll_add_more_course).setOnClickListener {
            val intent = Intent(this, CourseListLiveActivity::class.java)
            intent.putExtra("PARAM_ENTITY_ID", entityId)
            intent.putParcelableArrayListExtra("PARAM_COURSE_LIST", selectedCourses)
            startActivityForResult(intent, 101)
        }
        findViewById<LinearLayout>(R.id.ll_drop_down).setOnClickListener {
          toggleAdvanceLayout()
        }
    }

    /**
     * Swaps the typed student count and the stream-duration section for the course row and a
     * label. Multi-course sessions therefore take their student count from live data or the
     * courses instead of user input.
     */
    private fun showCourseSelection() {
        findViewById<LinearLayout>(R.id.ll_select_course).visibility = View.VISIBLE
        findViewById<TextView>(R.id.select_courses_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.totalStudentsText).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_student_asterik).visibility = View.GONE
        findViewById<EditText>(R.id.totalStudents).visibility = View.GONE
        findViewById<TextView>(R.id.liveStreamingText).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llLiveStreaming).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llLiveClasses).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_no_of_student).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_no_of_student).text = String.format(getString(R.string.go_live_with_n_students), totalStudentCount.toString())
    }

    /**
     * Flips the advanced section between visible and gone, then sets the arrow to match the new
     * state.
     */
    private fun toggleAdvanceLayout() {
        findViewById<LinearLayout>(R.id.ll_advance_inner_layout).visibility = if (findViewById<LinearLayout>(R.id.ll_advance_inner_layout).visibility == View.GONE) View.VISIBLE else View.GONE

        if(findViewById<LinearLayout>(R.id.ll_advance_inner_layout).visibility == View.GONE){
            findViewById<ImageView>(R.id.iv_drop_down).setImageResource(R.drawable.ic_keyboard_arrow_down_24dp)

        }else{
            findViewById<ImageView>(R.id.iv_drop_down).setImageResource(R.drawable.ic_arrow_up)
        }
    }

    override fun getViewModel(): BaseViewModel? = null

    /**
     * The navigation icon routes to onBackPressed, so leaving by the toolbar also asks for
     * confirmation.
     */
    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Go Live"
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The delete item appears only in plain edit mode; update mode uses its own delete row
     * instead.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        if (isExistingSession && !isUpdateMode) {
            menuInflater.inflate(R.menu.menu_single_option, menu)
            menu.findItem(R.id.option_1).setIcon(R.drawable.ic_chat_delete_new_white)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else if (item != null && item.itemId == R.id.option_1) {
            showRemoveDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * On confirmation asks the presenter to end sessionId; the result arrives in onSessionEnded,
     * which closes the screen.
     */
    private fun showRemoveDialog() {
        val title = getString(R.string.remove_confirmation)
        val message = getString(R.string.cancel_this_live_session_msg)
        val okButton = getString(R.string.yes_remove)
        val listener: ConfirmationDialog.ConfirmDialogListener = object : ConfirmationDialog.ConfirmDialogListener {
            override fun onPositiveClick(from: Int) {
                presenter.endSession(sessionId)
            }

            override fun onNegativeClick(from: Int) {

            }
        }
        ConfirmationDialog(this, 3, R.drawable.ic_delete_dialog, title, message, okButton, listener).show()
    }

    /**
     * Order matters. The presenter is injected and attached first, because every later step may
     * call it. Existing sessions load their details only at the end, once all listeners are set,
     * so the callbacks fill views that are already wired.
     */
    private fun setupForm() {
        attachPresenter()

        if (!isExistingSession) {
            presenter.fetchLiveData(this.entityId, courseType)
        }
        // PARAM_IS_AGORA defaults to false when the extra is absent.
        presenter.setClassicSession(intent.getBooleanExtra("PARAM_IS_AGORA", false))

        selectedCalendar = Calendar.getInstance()
        setupToolbar()
        val lessonPlanAdapter = ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, durationLabels)
        lessonPlanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerLiveStreaming.adapter = lessonPlanAdapter

        // The only writer of streamSelectedPos, which the click handler uses to index
        // streamDurations.
        spinnerLiveStreaming.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {
                this@AgoraLiveClassesActivity.streamSelectedPos = position
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

        // Go Live starts disabled and grey; only the text watcher or a loaded update-mode session
        // enables it.
        this.canGoLive = false
        goLive.setBackgroundColor(ContextCompat.getColor(this, R.color.grayE5))

        // One watcher serves both fields and tells them apart by comparing the Editable with each
        // field's editableText by identity. Every change first disables the button. It is enabled
        // again when both title and student count are non-empty, or when the title alone is
        // non-empty for a multi-course session. For example, title "Algebra" with an empty count
        // stays disabled unless courseType is MULTIPLE_COURSE.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                goLive.setBackgroundColor(ContextCompat.getColor(this@AgoraLiveClassesActivity, R.color.grayE5))
                canGoLive = false
                if (p0 === et_title.editableText) {
                    if (!totalStudents.text.toString().contentEquals("") && p0.toString().isNotEmpty()) {
                        goLive.background = ContextCompat.getDrawable(this@AgoraLiveClassesActivity, R.drawable.bg_button_click_color_primary)
                        canGoLive = true
                    } else if (courseType == AppHelper.ScopeLevel.MULTIPLE_COURSE.value && p0.toString().isNotEmpty()) {
                        // Multiple-course sessions need only a title
                        goLive.background = ContextCompat.getDrawable(this@AgoraLiveClassesActivity, R.drawable.bg_button_click_color_primary)
                        canGoLive = true
                    }
                } else if (p0 === totalStudents.editableText) {
                    // This path has no title-only case, so clearing the count disables the button
                    // whatever the course type.
                    if (!et_title.text.toString().contentEquals("") && p0.toString().isNotEmpty()) {
                        goLive.background = ContextCompat.getDrawable(this@AgoraLiveClassesActivity, R.drawable.bg_button_click_color_primary)
                        canGoLive = true
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        }

        totalStudents.addTextChangedListener(textWatcher)
        et_title.addTextChangedListener(textWatcher)

        llTimeSelector.setOnClickListener {
            onSelectDateTimeClicked()
        }

        // Shows the current time until the pickers or the session details replace it.
        tvTimeDisplay.text = DateUtils2.formatDate(Calendar.getInstance().time, this.resources.getString(R.string.date_format_hour_minute_month_name))

        // Also fires when isChecked is set in code, as in showSessionDetails and at the end of
        // setupForm. A caller that needs a stored schedule time must therefore assign scheduleTime
        // after changing the switch.
        switchToggleSchedule.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                scheduleFlag = 1
                scheduleTime = Calendar.getInstance().timeInMillis
                llScheduleLater.visibility = View.VISIBLE
                goLive.text = getString(R.string.schedule)

            }else{
                scheduleFlag = 0
                scheduleTime = null
                llScheduleLater.visibility = View.GONE
                goLive.text = getString(R.string.go_live_now)
            }
        }

        // Validates the input and logs analytics, then calls createSession: directly for a new
        // session with sessionId -1, or after a reschedule confirmation for an existing one.
        goLive.setOnClickListener {
            if (canGoLive) {
                var totalStudents = 0L
                if (courseType != AppHelper.ScopeLevel.MULTIPLE_COURSE.value) {
                    // A non-numeric entry leaves the count at 0 and skips the cap check. With a
                    // totalStudentCount of 40, an entry of 50 shows the alert and stops.
                    if (ViewUtils.isNumeric(this.totalStudents.text.toString())) {
                        totalStudents = this.totalStudents.text.toString().toLong()
                        if(totalStudentCount < totalStudents){
                            showAlertDialog(R.string.students_greater)
                            return@setOnClickListener
                        }
                    }
                }

                val webAlloweLive = if (switchToggleView.isChecked) 1 else 0
                // The past-time check applies only when scheduling; going live now still sends the
                // calendar's time as scheduleTime.
                this.selectedCalendar?.let {
                    this.scheduleTime = it.timeInMillis
                    if(it.time.before(Calendar.getInstance().time) && scheduleFlag == 1){
                        showDismissableSnackbar(getString(R.string.class_time_should_be_after_current), true)
                        return@setOnClickListener
                    }
                }
                try {
                    val map = hashMapOf<String, Any>()
                    map["ACTION"] = "Batch go live done"
                    map["batchId"] = this.entityId
                    map["scheduleLive"] = this.entityId
                    map["webAllowedLive"] = webAlloweLive
                    map["recordingWebLive"] = if (switchToggleView_web.isChecked) 1 else 0
                    map["streamDurationInSeconds"] = streamDurations[streamSelectedPos]
                    map["isEdit"] = if (isExistingSession) 1 else 0
                    AnalyticsTracker.track(map, this)
                }catch (e: Exception){
                    AppUtils.logException(e)
                }

                // Stays null for single-entity sessions, so only multi-course sessions send course
                // ids.
                var courseIds: IntArray? = null
                if(this.courseType == AppHelper.ScopeLevel.MULTIPLE_COURSE.value){
                    courseIds = buildSelectedCourseIds()
                }
                if (!isExistingSession) {
                    presenter.createSession(courseIds, this.entityId, this.courseType, this.et_title.text.toString(), totalStudents, streamDurations[streamSelectedPos], scheduleTime, scheduleFlag, webAlloweLive, isExistingSession, sessionId = -1, isSendSms = cb_send_sms.isChecked, shouldRecordOnWeb = switchToggleView_web.isChecked)
                } else {
                    val title = getString(R.string.reschedule_confirmation)
                    val message = getString(R.string.reschedule_confirmation_msg)
                    val okButton = getString(R.string.yes_reschedule)
                    // The dialog captures courseIds, totalStudents and webAlloweLive at click
                    // time, but reads the title, the SMS checkbox and the spinner position again
                    // when the user confirms.
                    val listener = object : ConfirmationDialog.ConfirmDialogListener {
                        override fun onPositiveClick(from: Int) {
                            presenter.createSession(courseIds, entityId, courseType, et_title.text.toString(), totalStudents, streamDurations[streamSelectedPos], scheduleTime, scheduleFlag, webAlloweLive, isExistingSession, sessionId, isSendSms = cb_send_sms.isChecked, shouldRecordOnWeb = switchToggleView_web.isChecked)
                        }

                        override fun onNegativeClick(from: Int) {

                        }
                    }
                    ConfirmationDialog(this, 3, R.drawable.ic_publish_dialog, title, message, okButton, listener).show()
                }
            }
        }

        // Details arrive in showSessionDetails or showExistingSession, which fill the form; for
        // plain edits they then fetch live data for the returned entity.
        if (isExistingSession) {
            presenter.fetchSessionDetails(sessionId)
        }

        // A scheduled flag of 0 switches to schedule mode through the listener. An absent extra
        // defaults to 1 and leaves the form set to go live now.
        if(intent.hasExtra("PARAM_IS_SCHEDULED") &&  intent.getIntExtra("PARAM_IS_SCHEDULED", 1) ==  0){
            switchToggleSchedule.isChecked = true
        }
    }

    /**
     * Keeps only courses with isSelected 1 and a non-null id, in list order. Courses (7,
     * selected), (9, not selected) and (12, selected) give [7, 12]; an empty list gives an empty
     * array.
     */
    private fun buildSelectedCourseIds(): IntArray {
        val courseIds = ArrayList<Int>()
        for(course in selectedCourses){
            if(course.isSelected == 1){
                course.courseId?.let { courseIds.add(it) }
            }
        }
        return courseIds.toIntArray()
    }

    private fun showAlertDialog(message: Int){
        AlertDialog.Builder(this).setCancelable(false).setTitle("Alert!").setMessage(message).setPositiveButton("ok") { dialog, _ -> dialog.dismiss() }.create().show()
    }


    /**
     * Injection fills presenter, and onAttach registers this activity as the view that receives
     * the callbacks.
     */
    private fun attachPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    /**
     * An isLiveClassEliglible of 0 blocks the class and shows the message, with a recharge action
     * when showRechargeButton is 1. A scheduled class posts LiveEndEvent on the application event
     * bus and finishes. Otherwise the response fields become GoLiveActivity extras and this screen
     * closes.
     */
    override fun showCreatedSession(response: CreateLiveSessionResponseModel) {

        if (response.data?.isLiveClassEliglible == 0) {
            if (response.data?.showRechargeButton == 1) {
                showRechargeSnackbar(response.message)
            } else {
                showSnackbar(response.message)
            }
        } else {
            if(scheduleFlag == 1){
                showToast(getString(R.string.live_class_is_scheduled))
                (application as ValmeraApplication).eventBus.post(LiveEndEvent())
                finish()
            }else {
                val intent = Intent(this, GoLiveActivity::class.java)
                intent.putExtra("EXTRA_USER_ID", response.data?.uid)
                intent.putExtra("EXTRA_CHANNEL_NAME", response.data?.channelName)
                intent.putExtra("EXTRA_APP_ID", response.data?.appId)
                intent.putExtra("EXTRA_RTC_TOKEN", response.data?.agoraId)
                intent.putExtra("EXTRA_RTM_TOKEN", response.data?.chatId)
                intent.putExtra("EXTRA_LIVE_SESSION_ID", response.data?.liveSessionId)
                intent.putExtra("EXTRA_TITLE", response.data?.title)
                intent.putExtra("EXTRA_NAME", response.data?.tutorName)
                intent.putExtra("EXTRA_DURATION", response.data?.expectedDuration)
                intent.putExtra("EXTRA_IS_TUTOR", presenter.isTutor)
                intent.putExtra("EXTRA_ENTITY_TYPE", response.data?.entityType)
                intent.putExtra("EXTRA_ENTITY_ID", response.data?.entityId)
                intent.putExtra("EXTRA_BATCH_CODE", response.data?.batchCode)
                intent.putExtra("EXTRA_IS_LIVE_PRO", response.data?.showVideo)
                intent.putExtra("EXTRA_ORIENTATION_MODE", response.data?.orientationMode)
                intent.putExtra("EXTRA_LOW_QUALITY", response.data?.lowQuality)
                intent.putExtra("EXTRA_CAMERA_PROFILE_MOBILE", response.data?.cameraProfileMobile)
                startActivity(intent)
                finish()

            }
        }
    }

    /**
     * Fills credits and time left and draws the percentage as progress, using 0 when data or
     * percentage is null. For multi-course sessions it also shows a recharge prompt when
     * rechargeMessage is non-empty.
     */
    override fun showLiveData(response: LiveDataResponseModel) {
        totalCredits.text = response.data?.durationAlloted
        timeLeft.text = response.data?.durationLeft
        val data = response.data
        val progress =
                if(data != null) {
                    val percent = (data.percentage?.toInt() ?: 0)
                    if (courseType == AppHelper.ScopeLevel.MULTIPLE_COURSE.value && data.rechargeMessage.isNotEmpty()) {
                        showRechargeSnackbar(data.rechargeMessage)
                    }
                    percent
                }else{
                    0
                }

        liveProgress.setProgress(progress, true)
        // maxStudents replaces totalStudentCount, and a later updateCourseSummary or
        // session-detail callback can overwrite it again.
        response.data?.maxStudents?.let {
            totalStudentCount = it.toInt()
            updateStudentCountText()
        }
    }

    private fun updateStudentCountText() {
        findViewById<TextView>(R.id.tv_no_of_student).text = String.format(getString(R.string.go_live_with_n_students), totalStudentCount.toString())
    }

    /**
     * Only update mode reports RESULT_OK to the caller; every mode posts LiveEndEvent on the
     * application event bus before closing.
     */
    override fun onSessionEnded() {
        if(isUpdateMode) {
            setResult(Activity.RESULT_OK)
        }
        showToast(getString(R.string.live_class_is_deleted))
        (application as ValmeraApplication).eventBus.post(LiveEndEvent())
        finish()
    }

    private fun clearFocusAndHideKeyboard() {
        et_title.clearFocus()
        totalStudents.clearFocus()
        hideKeyboard()
    }

    /**
     * Stays until dismissed or replaced. Its action opens SmsRechargeActivity with request code
     * 9098, and a successful return refetches live data.
     */
    private fun showRechargeSnackbar(text: String) {
        val snackbar = Snackbar.make(findViewById(R.id.llLayout),
                text, Snackbar.LENGTH_INDEFINITE)

        snackbar.setTextColor(ContextCompat.getColor(this, R.color.black))
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.color_CEE7F5))
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            snackbar.setAction(getString(R.string.recharge_now)) {
                startActivityForResult(Intent(this, SmsRechargeActivity::class.java).putExtra("live", true), 9098)
            }
        snackbar.show()
    }

    /**
     * Needs selectedCalendar, which setupForm sets. The date picker starts from the chosen date,
     * cannot go before now, and on a date chains to the time picker.
     */
    private fun onSelectDateTimeClicked() {
        clearFocusAndHideKeyboard()
        val datePickerDialogFragment = DatePickerDialogFragment()
        val year = selectedCalendar!!.get(Calendar.YEAR)
        val month = selectedCalendar!!.get(Calendar.MONTH)
        val day = selectedCalendar!!.get(Calendar.DATE)
        datePickerDialogFragment.setDate(year, month, day)
        datePickerDialogFragment.minDate = Calendar.getInstance().timeInMillis
        datePickerDialogFragment.setDateSetListener(object : DateSetListener {
            override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                selectedCalendar?.set(Calendar.YEAR, year)
                selectedCalendar?.set(Calendar.MONTH, monthOfYear)
                selectedCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                showTimePickerDialog()
            }
        })

        datePickerDialogFragment.show(supportFragmentManager, DatePickerDialogFragment.TAG)
    }

    /**
     * Writes hour and minute into selectedCalendar and shows the result in the update-mode label
     * or the main time display. A past time only triggers a warning and is not rejected; the Go
     * Live click repeats the check.
     */
    private fun showTimePickerDialog() {
        val timePickerDialogFragment = TimePickerDialogFragment()
        val hour = this.selectedCalendar!![Calendar.HOUR_OF_DAY]
        val minute = selectedCalendar!![Calendar.MINUTE]
        timePickerDialogFragment.setTime(hour, minute, false)
        timePickerDialogFragment.setTimeSetListener(object : TimeSetListener {
            override fun onTimeSet(hour: Int, minute: Int) {
                selectedCalendar?.set(Calendar.HOUR_OF_DAY, hour)
                selectedCalendar?.set(Calendar.MINUTE, minute)
                if(isUpdateMode)
                    findViewById<TextView>(R.id.tv_update_schedule_time)?.text = DateUtils2.formatDate(selectedCalendar?.time, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))
                else
                tvTimeDisplay?.text = DateUtils2.formatDate(selectedCalendar?.time, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))
                selectedCalendar?.let {
                    if(it.time.before(Calendar.getInstance().time)){
                        showDismissableSnackbar("Class time should be after current time !!", true)
                    }
                }
            }
        })
        timePickerDialogFragment.show(supportFragmentManager, TimePickerDialogFragment.TAG)
    }

    /**
     * Update mode takes the count, schedule and courses from the response and enables the button
     * at once. Plain edit fills the count field, schedule toggle and switches, adopts the
     * session's entity and type, and then fetches live data for them.
     */
    override fun showSessionDetails(response: LiveSessionResponse) {
        findViewById<EditText>(R.id.et_title).setText(response.title)
        if (isExistingSession && isUpdateMode) {

            totalStudentCount  = response.expectedStudents ?: 0
            updateStudentCountText()
            scheduleFlag = 1
            scheduleTime = response.scheduleTime
            // The millis go into a fresh Date; a null scheduleTime falls back to 0, the epoch.
            val scheduleDate = Calendar.getInstance().time.apply { time = scheduleTime ?: 0 }
            selectedCalendar?.time = scheduleDate
            findViewById<TextView>(R.id.tv_update_schedule_time).text = DateUtils2.formatDate(scheduleDate, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))

            courseType = response.type ?: -1

            // Courses are appended to selectedCourses, not swapped in, and each is marked
            // selected.
            response.courses?.let {
                for(selcourse in it) {
                    val course = LiveCourseModel()
                    course.name = selcourse.name
                    course.courseId = selcourse.id
                    course.subscribers = selcourse.subscribers
                    course.isSelected = 1
                    selectedCourses.add(course)
                }
            }
            // Recomputes totalStudentCount as the sum of course subscribers, replacing the
            // expectedStudents value set above.
            this.updateCourseSummary(selectedCourses, false)
            goLive.text = getString(R.string.update_schedule)
            goLive.background = ContextCompat.getDrawable(this, R.drawable.bg_button_click_color_primary)
            switchToggleView.isChecked = response.isWeb == 1
            switchToggleView_web.isChecked = response.showVideoOnWeb == 1

            canGoLive = true
        } else {
            totalStudents.setText((response.expectedStudents?:0).toString())
            // Setting the switch fires its listener, which stores the current time; the response's
            // schedule time is assigned after it so that value wins.
            switchToggleSchedule.isChecked = response.isSchedule == 1
            if(switchToggleSchedule.isChecked) {
                scheduleTime = response.scheduleTime
                val scheduleDate = Calendar.getInstance().time.apply { time = scheduleTime ?: 0 }
                selectedCalendar?.time = scheduleDate
                tvTimeDisplay.text = DateUtils2.formatDate(scheduleDate, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))
            }
            switchToggleView.isChecked = (response.isWeb == 1)
            switchToggleView_web.isChecked = response.showVideoOnWeb == 1

            entityId = response.entityId ?: -1
            courseType = response.type ?: -1

            // Selects the duration equal to expectedDuration, so 5400 selects index 5; if nothing
            // matches, the spinner keeps its position.
            for((index, value) in streamDurations.withIndex()){
                if(response.expectedDuration != null && value == response.expectedDuration){
                    spinnerLiveStreaming.setSelection(index)
                }
            }
            presenter.fetchLiveData(entityId, courseType)
        }
    }

    /**
     * Same flow as showSessionDetails for the ExistingData response, whose fields are read without
     * null fallbacks except scheduleTime and courses.
     */
    override fun showExistingSession(response: ExistingData) {
        et_title.setText(response.title)
        if (isExistingSession && isUpdateMode) {

            totalStudentCount  = response.expectedStudents
            updateStudentCountText()

            scheduleFlag = 1
            scheduleTime = response.scheduleTime
            val scheduleDate = Calendar.getInstance().time.apply { time = scheduleTime ?: 0 }
            selectedCalendar?.time = scheduleDate
            findViewById<TextView>(R.id.tv_update_schedule_time).text = DateUtils2.formatDate(scheduleDate, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))

            courseType = response.type

            response.courses?.let {
                for(selcourse in it) {
                    val course = LiveCourseModel()
                    course.name = selcourse.name
                    course.courseId = selcourse.id
                    course.subscribers = selcourse.subscribers
                    course.isSelected = 1
                    selectedCourses.add(course)
                }
            }
            this.updateCourseSummary(selectedCourses, false)
            goLive.text = getString(R.string.update_schedule)
            goLive.background = ContextCompat.getDrawable(this, R.drawable.bg_button_click_color_primary)
            switchToggleView.isChecked = response.isWeb == 1
            switchToggleView_web.isChecked = response.showVideoOnWeb == 1

            canGoLive = true
        } else {
            totalStudents.setText(response.expectedStudents.toString())
            switchToggleSchedule.isChecked = response.isSchedule == 1
            if(switchToggleSchedule.isChecked) {
                scheduleTime = response.scheduleTime
                val scheduleDate = Calendar.getInstance().time.apply { time = scheduleTime ?: 0 }
                selectedCalendar?.time = scheduleDate
                tvTimeDisplay.text = DateUtils2.formatDate(scheduleDate, this@AgoraLiveClassesActivity.resources.getString(R.string.date_format_hour_minute_month_name))
            }
            switchToggleView.isChecked = (response.isWeb == 1)
            switchToggleView_web.isChecked = response.showVideoOnWeb == 1

            entityId = response.entityId
            courseType = response.type

            for((index, value) in streamDurations.withIndex()){
                if(value == response.expectedDuration){
                    spinnerLiveStreaming.setSelection(index)
                }
            }
            presenter.fetchLiveData(entityId, courseType)
        }
    }

    /**
     * Same eligibility and schedule rules as showCreatedSession. Going live now opens
     * LiveSessionActivity through its launcher, passing whether the user base type equals 3 and
     * the session id as text.
     */
    override fun showCreateData(response: CreateData) {
        if (response.session.isLiveClassEliglible == 0) {
            if (response.session.showRechargeButton == 1) {
                showRechargeSnackbar(response.message)
            } else {
                showSnackbar(response.message)
            }
        } else {
            if(scheduleFlag == 1){
                showToast(getString(R.string.live_class_is_scheduled))
                (application as ValmeraApplication).eventBus.post(LiveEndEvent())
                finish()
            }else {
                startActivity(LiveSessionActivity.launcher.createIntent(this, presenter.getUserBase().type == 3, response.session.liveSessionId.toString(), false, "0"))
                finish()
            }
        }
    }

    /**
     * 9098 returns from the recharge screen and 101 from the course picker; any other code, or a
     * result other than OK, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9098 && resultCode == Activity.RESULT_OK) {
            // Credits changed after a recharge
            presenter.fetchLiveData(entityId, courseType)
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            val courses: ArrayList<LiveCourseModel>? = data.getParcelableArrayListExtra("PARAM_COURSE_LIST")
            if (courses != null) {
                // Replaces the whole list with the picker's result rather than merging the two.
                selectedCourses.clear()
                selectedCourses.addAll(courses)
                updateCourseSummary(courses, true)
            }
        }
    }

    /**
     * Shows the first three names joined by commas and sums subscribers over every course,
     * skipping nulls. Take five courses with 10, 20, null, 5 and 5 subscribers: the label lists
     * three names and totalStudentCount becomes 40. The add text reads "+2 more" and the add icon
     * is hidden, and coming from the picker the toast reports 4 added courses.
     */
    private fun updateCourseSummary(list: ArrayList<LiveCourseModel>, isFromSelectActivity: Boolean) {
        val sb = StringBuilder()
        var studentCount = 0
        for ((index, course) in list.withIndex()) {
            if (index == 0) {
                sb.append(course.name)
            } else if(index < 3){
                sb.append(", ").append(course.name)
            }
            if (course.subscribers != null)
                studentCount += course.subscribers!!
        }
        this.totalStudentCount = studentCount
        updateStudentCountText()
        findViewById<TextView>(R.id.tv_selected_course).text = sb.toString().trim()
        if (list.size > 3) {
            findViewById<TextView>(R.id.tv_add_more_course).text = "+" + (list.size-3) + " more"
        } else {
            findViewById<TextView>(R.id.tv_add_more_course).text = getString(R.string.add_more_courses)
        }
        findViewById<ImageView>(R.id.iv_add_more_course).visibility = ViewUtils.toVisibility(list.size <= 3)
        if (list.size > 1 && isFromSelectActivity) {
            Toast.makeText(this@AgoraLiveClassesActivity, getString(R.string.more_course_added, list.size-1), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every back route, the toolbar included, asks before leaving; only the positive choice
     * finishes the activity.
     */
    override fun onBackPressed() {
        val dialog = ConfirmDialog.newInstance(getString(R.string.cancel), getString(R.string.exit), getString(R.string.are_you_sure_want_to_exit_msg), null)
        dialog.setListener(object : ConfirmDialogListener {
            override fun onNegativeClick() {
                dialog.dismiss()
            }

            override fun onPositiveClick() {
                finish()
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "EXIT")
    }

}
