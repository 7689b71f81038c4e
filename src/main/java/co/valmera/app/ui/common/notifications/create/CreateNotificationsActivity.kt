/*
 * Lets the user compose a notification and submit it, either as a new one or as an edit of one
 * passed in through the intent. A notification has a title, a message body, an optional image, a
 * landing screen, recipients, an optional SMS copy and an optional schedule time. onCreate
 * attaches the presenter, builds the views, prefills fields from intent extras and only then wires
 * listeners, so setupListeners already knows whether edit mode is on. Recipients, the landing
 * screen and images come back through onActivityResult and are held in fields that
 * buildRequestJson turns into the JSON request body. A remote image is submitted through the
 * presenter directly; anything else goes through AttachmentUploadService with the JSON and the
 * local image path in a bundle. Message text is debounced before the presenter fetches the SMS
 * count, which returns through showSmsCount.
 */
package co.valmera.app.ui.common.notifications.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.data.analytics.AnalyticsTracker2
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.notifications.NotificationResponseModel.NotificationData
import co.valmera.app.data.model.notifications.RecipientModel
import co.valmera.app.data.model.sms.SmsCountDetailModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.attachment.AttachmentUploadService
import co.valmera.app.ui.common.bottomSheet.BottomSheetListener
import co.valmera.app.ui.common.bottomSheet.BottomSheetMenu
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.valmera.app.ui.common.recipients.adapter.NotificationRecipientsAdapter
import co.valmera.app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsActivity
import co.valmera.app.ui.common.notifications.landing.LandingActivity
import co.valmera.app.ui.common.notifications.landing.LandingModel
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment
import co.valmera.app.ui.common.utils.listeners.DateSetListener
import co.valmera.app.ui.common.utils.listeners.TimeSetListener
import co.valmera.app.utils.AnalyticsTracker
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.models.sort.SortingTypes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_create_notifications.*
import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

class CreateNotificationsActivity : BaseActivity(), BottomSheetListener, NotificationRecipientsAdapter.RecipientsAdapterListener,
    CreateNotificationsView {

    /**
     * True once a non-null NotificationData arrives in the intent. It blocks recipient changes,
     * leaves recipient fields out of the request and picks the edit API tag.
     */
    private var isEdit = false
    /**
     * Holds the chosen schedule date and time. It is created in setupViews and is only ever
     * replaced with a fresh Calendar, so it is non-null from then on. Edit data and the date and
     * time pickers write into it in place.
     */
    private var scheduleCalendar: Calendar? = null
    /**
     * Attached to the message field only while the SMS checkbox is checked. It feeds non-blank
     * text into textSubject.
     */
    private var smsTextWatcher: TextWatcher? = null
    /**
     * Built lazily by showSmsCount from the first result that carries info messages; until then
     * tapping the info text shows nothing.
     */
    private var smsInfoDialog: SmsInfoDialog? = null

    @Inject
    lateinit var presenter: CreateNotificationsPresenter<CreateNotificationsView>
    /**
     * The chosen landing screen. It is filled from edit data or the landing picker, serialized
     * into deeplinkForEdit, and handed back to the picker when it reopens.
     */
    var landingModel: LandingModel? = null
        private set
    /**
     * Set by the attachment icon or text before the bottom sheet opens, and read in onItemSelected
     * for analytics; it must be set before that callback runs.
     */
    lateinit var clickFrom: String
    /**
     * The recipient fields below hold the picker's last result and are passed back to the picker
     * so it can restore the selection.
     */
    private var appDownloadsRecipient: RecipientModel? = null
    private var selectedBatches: ArrayList<RecipientModel>? = null
    private var selectedCourses: ArrayList<RecipientModel>? = null
    private var unselectedBatches: ArrayList<RecipientModel>? = null
    private var unselectedCourses: ArrayList<RecipientModel>? = null
    /**
     * Set only from the length of an edited message, and used only as an analytics value.
     */
    private var messageLength = 0
    private var recipientsAdapter: NotificationRecipientsAdapter? = null
    /**
     * Each flag is true when its category has a non-empty selection. buildRequestJson adds id
     * arrays only for set categories, and in create mode checkAndSubmit needs at least one flag
     * set.
     */
    private var isAppDownloadsSet = false
    private var isBatchesSet = false
    private var isCoursesSet = false
    /**
     * Filled from the landing picker's result and used only in the analytics event after a service
     * submit.
     */
    private var totalNotificationCount = 0
    /**
     * True when the image is a remote URL (banner extra, edit data or the library web view). It
     * routes submission to the presenter instead of the upload service and decides which image
     * fields the JSON gets.
     */
    private var isImageUrl = false
    /**
     * Subscription to the debounced text stream, disposed in onDestroy.
     */
    private var textDisposable: Disposable? = null
    private var textSubject: PublishSubject<String>? = null
    /**
     * Chip labels in the order batches, courses, app downloads, for example "3 Batch(s)" and "2
     * Course(s)". onRecipientRemoved finds the category from the label text.
     */
    private var recipientLabels = ArrayList<String>()
    /**
     * -1 until edit data supplies the id, which is then sent as PARAM_ID or to editNotification.
     */
    private var notificationId: Int? = -1
    /**
     * -1 means "not set", and the request then leaves out allCourses or allBatches; any other
     * value from the picker is sent as is.
     */
    private var allCoursesSelected: Int? = -1
    private var allBatchesSelected: Int? = -1
    /**
     * Local file path of a picked image, or the display name of a remote image; empty means no
     * image to send.
     */
    private var imagePath: String? = ""
    private var imageUrl = ""
    private val TAG = "CreateNotificationsActi"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_notifications)
        // setupViews must run before populateFromIntent, because it creates smsTextWatcher and
        // scheduleCalendar, which edit prefilling uses.
        setupPresenter()
        setupViews()

        // This prefilled title is overwritten later when edit data carries a non-empty type.
        if (intent.hasExtra("PARAM_NOTIFICATION_TITLE_TEXT")) {
            val notificationText = intent.getStringExtra("PARAM_NOTIFICATION_TITLE_TEXT")
            et_notification_title.setText(notificationText)
        }

        if (intent.hasExtra("PARAM_NOTIFICATION_DETAIL_TEXT")) {
            val notificationDetailText = intent?.getStringExtra("PARAM_NOTIFICATION_DETAIL_TEXT")
            et_notification_text.setText(notificationDetailText)
        }

        // Only a non-empty banner URL is shown, trimmed, as an already uploaded remote image.
        if (intent.hasExtra("PARAM_NOTIFICATION_BANNER_IMAGE_URL")){
            val bannerImageUrl = intent.getStringExtra("PARAM_NOTIFICATION_BANNER_IMAGE_URL")
            if (bannerImageUrl?.isNotEmpty() == true) {
                showImageAttachment(bannerImageUrl.trim())
            }
        }

        // Edit mode starts only if the parcelable is non-null; populateFromIntent reads the same
        // extra again itself.
        if (intent.hasExtra("PARAM_NOTIFICATION_DATA")) {
            val intentNotificationData: NotificationData? = intent.getParcelableExtra("PARAM_NOTIFICATION_DATA")
            if (intentNotificationData != null) {
                populateFromIntent(intent)
                isEdit = true
            }
        }

        // Runs last so the default schedule label is skipped in edit mode. Values set while
        // prefilling (SMS checkbox, schedule switch) do not fire listeners that are not yet
        // attached.
        setupListeners()
    }
    
    /**
     * Shows a remote image without checking its size, so the resolution hint is always shown as
     * correct. The name is the text after the last slash: ".../img/banner.png" gives "banner.png".
     * Removing it resets path, URL and flag, so the next submit goes through the upload service
     * with no photo.
     */
    private fun showImageAttachment(url: String){
        layout_image_atttach.visibility = View.VISIBLE
        layout_image_atttach.findViewById<ImageView>(R.id.iv_download_attachment).visibility = View.GONE
        ll_image_resolution_incorrect.visibility = View.GONE
        ll_image_resolution_correct.visibility = View.VISIBLE
        
        val fileName = getFileName(url)
        imageUrl = url
        imagePath = fileName
        isImageUrl = true
        
        Glide.with(baseContext).load(url).into(layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment))
        layout_image_atttach.findViewById<ProgressBar>(R.id.pb_downloading).visibility = View.GONE
        layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).text = fileName
        layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment_type).setImageResource(R.drawable.ic_image_black)

        layout_image_atttach.findViewById<ImageView>(R.id.iv_remove_attachment).setOnClickListener {
            layout_image_atttach.visibility = View.GONE
            ll_image_resolution_correct.visibility = View.GONE
            imagePath = ""
            imageUrl = ""
            isImageUrl = false
        }
        
        // Posted so the scroll runs after layout has measured the newly visible attachment.
        scroll_layout.post {
            scroll_layout.fullScroll(View.FOCUS_DOWN);
        }
    }

    private fun setupPresenter() {
        // Injection must come before onAttach, since presenter is a lateinit field filled by the
        // component.
        activityComponent?.inject(this)
        presenter.onAttach(this)
    }

    private fun setupViews() {
        initToolbar()
        // The chip list starts empty and horizontal; populateFromIntent turns off chip removal in
        // edit mode.
        recipientsAdapter = NotificationRecipientsAdapter(this, arrayListOf(), true, this)
        rv_recipients.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_recipients.adapter = recipientsAdapter

        scheduleCalendar = Calendar.getInstance()
        et_notification_text.movementMethod = ScrollingMovementMethod()
        textSubject = PublishSubject.create()
        // Only text that stays unchanged for 500 ms reaches the presenter. Typing "Hello" quickly
        // makes one request for "Hello". Results are delivered on the main thread. An error is
        // printed and ends the subscription, so later text no longer triggers requests.
        textDisposable = textSubject!!
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenter.fetchSmsCount(it, "TYPE_CUSTOM_NOTIFICATION")
            }, { it.printStackTrace() })

        // Does nothing until showSmsCount has built the dialog.
        sms_unit_info_tv?.setOnClickListener {
            smsInfoDialog?.show(supportFragmentManager, null)
        }

        smsTextWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Blank text resets the counter to zero locally without a request; anything else
                // goes through the debounce.
                if (editable?.toString().isNullOrBlank()) {
                    donut_progress.progress = 0
                    donut_progress.innerBottomText = "0"
                } else {
                    textSubject?.onNext(editable.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.notification_text)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Fills the form from NotificationData for editing. Chips are made non-removable because edit
     * requests carry no recipients.
     */
    private fun populateFromIntent(intent: Intent) {
        val notificationData: NotificationData? = intent.getParcelableExtra("PARAM_NOTIFICATION_DATA")

        notificationId = notificationData?.id
        recipientsAdapter?.setRemovable(false)

        if (!TextUtils.isEmpty(notificationData!!.type)) {

            // The title field shows the notification type run through DateUtils2.formatText.
            et_notification_title.setText(DateUtils2.formatText(notificationData!!.type))
        }

        // The watcher is attached before the message text is set below, so that setText triggers a
        // debounced SMS count for the existing message. The checkbox listener is not attached yet,
        // so checking the box here starts no direct fetch.
        if (notificationData!!.sendSMS != null && notificationData!!.sendSMS == 1) {

            cb_send_sms_homework_old.isChecked = true
            sms_unit_info_tv.visibility = View.VISIBLE
            donut_progress.visibility = View.VISIBLE
            et_notification_text.addTextChangedListener(smsTextWatcher)
        }

        if (!TextUtils.isEmpty(notificationData!!.message)) {
            et_notification_text.setText(notificationData!!.message)
            messageLength = notificationData!!.message!!.length
        }

        // deeplinkForEdit holds a LandingModel as JSON. The label prefers paramOne's name over the
        // model's own name. If paramOne exists with an empty name, the label stays empty and
        // checkAndSubmit asks for a landing screen.
        if (!TextUtils.isEmpty(notificationData!!.deeplinkForEdit)) {
            val gson = Gson()
            val data = gson.fromJson(notificationData!!.deeplinkForEdit, LandingModel::class.java)
            if (data != null) {
                landingModel = data
                if (data.paramOne != null) {
                    if (!TextUtils.isEmpty(data.paramOne?.name)) {
                        tvLanding.text = data.paramOne?.name
                        tvChangeLanding.visibility = View.VISIBLE
                    }
                } else if (!TextUtils.isEmpty(data.name)) {
                    tvLanding.text = data.name
                    tvChangeLanding.visibility = View.VISIBLE
                }
            }
        }

        // The switch is checked before its listener exists, so the button text and the visible
        // panel are set here by hand, and the server time is not reset to now.
        if (!TextUtils.isEmpty(notificationData!!.scheduledAt)) {
            sw_later_schedule.isChecked = true
            b_done.text = "Schedule"

            ll_schedule_later.visibility = View.VISIBLE

            println("Scheduled at time received from server: ${notificationData.scheduledAt}")
            // The server time is parsed with the GMT "Z" format into the calendar; the label below
            // shows it in the device's formatting.
            scheduleCalendar?.time = DateUtils2.parseDate(notificationData.scheduledAt, resources.getString(R.string.date_format_Z_gmt))
            println("Scheduled at time received from server to IST: ${scheduleCalendar?.time.toString()}")

            tv_data_time_schedule.text = DateUtils2.formatDate(
                scheduleCalendar?.time,
                resources.getString(R.string.date_format_hour_minute_month_name)
            )
        }

        // An existing image counts as remote, so an edit with it submits through the presenter
        // rather than the upload service.
        if (!TextUtils.isEmpty(notificationData.imageUrl)) {
            imageUrl = notificationData.imageUrl!!
            imagePath = notificationData.imageName
            isImageUrl = true
            layout_image_atttach.visibility = View.VISIBLE
            ViewUtils.loadImageWithResource(
                layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment),
                notificationData.imageUrl,
                R.drawable.course_placeholder)
            layout_image_atttach.findViewById<ImageView>(R.id.iv_download_attachment).visibility = View.GONE
            layout_image_atttach.findViewById<ProgressBar>(R.id.pb_downloading).visibility = View.GONE
            if (!TextUtils.isEmpty(notificationData.imageName)){
                layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).visibility = View.VISIBLE
                layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).text = notificationData.imageName
            }
            else
                layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).visibility = View.INVISIBLE

            layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment_type).setImageResource(R.drawable.ic_image_black)
            // Removing the existing image clears the path and the URL. The URL flag stays as set,
            // so the old image is not re-uploaded.
            layout_image_atttach.findViewById<ImageView>(R.id.iv_remove_attachment).setOnClickListener {
                layout_image_atttach.visibility = View.GONE
                imagePath = ""
                imageUrl = ""
            }
        }

        // The stored recipients string becomes one chip per comma-separated part, for example "3
        // Batch(s),2 Course(s)" gives two chips. recipientLabels stays empty in edit mode.
        if (!TextUtils.isEmpty(notificationData!!.recipients)) {
            val recipientsList: List<String> = notificationData!!.recipients!!.split(",")
            recipientsAdapter?.setRecipients(ArrayList(recipientsList))
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        // Disposing stops the debounce from calling the presenter after the screen is gone.
        if (textDisposable != null && !textDisposable?.isDisposed!!) {
            textDisposable?.dispose()
        }
        super.onDestroy()
    }

    private fun setupListeners() {
        // Both attachment entry points open the same two-option sheet; clickFrom only tells them
        // apart in analytics.
        iv_add_attachment.setOnClickListener {
            clickFrom = "icon"
            val list = arrayListOf(
                MyBottomSheetDTO(
                    "Select From Library",
                    R.drawable.ic_image_gray,
                    ID_SELECT_IMAGE,
                ),
                MyBottomSheetDTO(
                    "Upload Image",
                    R.drawable.ic_upload_gray,
                    ID_UPLOAD_IMAGE,
                ),
            )
            val bottomSheetMenu = BottomSheetMenu(supportFragmentManager, this, true)
            bottomSheetMenu.show(supportFragmentManager, "Select Upload Type")
            bottomSheetMenu.setData(list)
        }
        tv_add_attachment.setOnClickListener {
            clickFrom = "text"
            val list = arrayListOf(
                MyBottomSheetDTO(
                    "Select From Library",
                    R.drawable.ic_image_gray,
                    ID_SELECT_IMAGE,
                ),
                MyBottomSheetDTO(
                    "Upload Image",
                    R.drawable.ic_upload_gray,
                    ID_UPLOAD_IMAGE,
                ),
            )
            val bottomSheetMenu = BottomSheetMenu(supportFragmentManager, this, true)
            bottomSheetMenu.show(supportFragmentManager, "Select Upload Type")
            bottomSheetMenu.setData(list)
        }
        ll_btn_schedule_later.setOnClickListener {
            onSelectDateTimeClicked()
        }

        // In create mode the schedule label starts at the current time; in edit mode it keeps the
        // server time set earlier.
        if (!isEdit)
            tv_data_time_schedule.text =
                DateUtils2.formatDateTime(
                    Calendar.getInstance().time,
                    resources.getString(R.string.date_format_hour_minute_month_name)
                )

        // Turning scheduling on in create mode resets the calendar to now, discarding an earlier
        // pick, while edit mode keeps the stored time. Turning it off only hides the panel;
        // buildRequestJson then sends an empty scheduledAt.
        sw_later_schedule.setOnCheckedChangeListener { _, isChecked ->
            val map = hashMapOf<String, Any>()
            map["isEdit"] = isEdit
            map["isChecked"] = isChecked

            if (isChecked) {
                logEvent("Notif schedule click")
                b_done.text = "Schedule"

                ll_schedule_later.visibility = View.VISIBLE
                if (!isEdit) {
                    scheduleCalendar = Calendar.getInstance()
                    tv_data_time_schedule.text = DateUtils2.formatDateTime(
                        scheduleCalendar?.time,
                        resources.getString(R.string.date_format_hour_minute_month_name)
                    )
                }
            } else {
                b_done.text = "Send"
                ll_schedule_later.visibility = View.GONE
            }

            AnalyticsTracker2.logScheduleToggleEvent(this, map)
        }

        // The current landing model, if any, is passed so the picker can show it as selected.
        llLandingContainer.setOnClickListener {
            val map = hashMapOf<String, Any>()
            map["isEdit"] = isEdit
            val intent = Intent(this, LandingActivity::class.java)
            if (landingModel != null) {
                map["selectedScreen"] = landingModel!!.name.toString()
                intent.putExtra("param_landing_model", landingModel as Parcelable)
            } else {
                map["selectedScreen"] = "None"
            }
            AnalyticsTracker2.logLandingScreenClickEvent(this,map)
            startActivityForResult(intent, REQUEST_LANDING_ACTIVITY)
        }

        ll_select_recipients.setOnClickListener {
            openRecipientSelection()
        }

        // Logs the current chip count, then opens the same picker as the recipients row.
        iv_add_recipient.setOnClickListener {
            val map = hashMapOf<String, Any>()
            map["isEdit"] = true
            if(recipientsAdapter !=null)
                map["selectedCount"] = recipientsAdapter!!.itemCount
            AnalyticsTracker2.logAddRecipientClickEvent(this, map)
            openRecipientSelection()
        }

        // Create mode needs at least one chip before validation. Edit mode skips this because its
        // recipients are fixed.
        b_done.setOnClickListener {
            logEvent("Notification send click")
            if (!isEdit) {
                if (recipientLabels.size > 0)
                    checkAndSubmit()
                else
                    showSnackbar("Select at least one recipient !!")
            } else
                checkAndSubmit()
        }

        // This click listener only logs analytics; the checked-change listener below handles the
        // UI.
        cb_send_sms_homework_old.setOnClickListener {
            val map = hashMapOf<String, Any>()
            map["msgLength"] = et_notification_text.text.toString().length
            map["msgCount"] = messageLength
            map["isNotificationEdit"] = isEdit
            AnalyticsTracker2.logSendSmsClickEvent(this, map)
        }

        // Checking fetches the count for the current text at once, without the debounce, then
        // attaches the watcher for later edits. Unchecking hides the counter and detaches the
        // watcher, so typing makes no requests.
        cb_send_sms_homework_old.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sms_unit_info_tv.visibility = View.VISIBLE
                donut_progress.visibility = View.VISIBLE
                presenter.fetchSmsCount(et_notification_text.text.toString(), "TYPE_CUSTOM_NOTIFICATION")
                et_notification_text.addTextChangedListener(smsTextWatcher)
            }else{
                sms_unit_info_tv.visibility = View.GONE
                donut_progress.visibility = View.GONE
                et_notification_text.removeTextChangedListener(smsTextWatcher)
            }
        }
    }

    /**
     * Create mode opens the picker with the previous selection; edit mode only shows a toast.
     */
    private fun openRecipientSelection() {
        if (!isEdit) {
            val intent = Intent(this, NotificationRecipientsActivity::class.java)
            // Boxed Ints, including -1, are sent so the picker knows whether "all" was chosen
            // before.
            intent.putExtra("PARAM_ALL_COURSES_SELECTED", allCoursesSelected as Serializable)
            intent.putExtra("PARAM_ALL_BATCHES_SELECTED", allBatchesSelected as Serializable)

            if (selectedBatches != null) {
                // Each recipient flag is cleared when its data is handed to the picker. It becomes
                // true again when an OK result carries a non-empty list for that category, or is
                // restored from the kept selection when the picker returns no result.
                isBatchesSet = false
                intent.putExtra("PARAM_SELECTED_BATCHES_ARRAY", selectedBatches as Serializable)
            }
            if (selectedCourses != null) {
                isCoursesSet = false
                intent.putExtra("PARAM_SELECTED_COURSES_ARRAY", selectedCourses as Serializable)
            }
            if (appDownloadsRecipient != null) {
                isAppDownloadsSet = false
                intent.putExtra("PARAM_APP_DOWNLOADS_OBJECT", appDownloadsRecipient as Parcelable)
            }
            if (unselectedBatches != null)
                intent.putExtra("PARAM_UNSELECTED_BATCHES_ARRAY", unselectedBatches as Serializable)

            if (unselectedCourses != null)
                intent.putExtra("PARAM_UNSELECTED_COURSES_ARRAY", unselectedCourses as Serializable)

            startActivityForResult(intent, REQUEST_RECIPIENT_SELECTION)
        } else {
            Toast.makeText(this, "You cant edit this!!!", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Checks run in order: a title of at least 3 characters ("Hi" fails, "Hey" passes); in create
     * mode at least one recipient flag, which fails silently; then a non-empty landing label. Only
     * then does it submit with the edit or create API tag.
     */
    private fun checkAndSubmit() {
        if (TextUtils.isEmpty(et_notification_title.text) || et_notification_title.text.toString().length <= 2) {
            showSnackbar("Enter Title (Min. 3 characters) !!")
        } else if ((!isAppDownloadsSet && !isBatchesSet && !isCoursesSet) && !isEdit) {
            return
        } else if (TextUtils.isEmpty(tvLanding.text)) {
            showSnackbar("Select Landing Screen !!")
        } else {
            if (isEdit)
                submitNotification("API_CREATE_EDIT_NEW_NOTIFICATION")
            else
                submitNotification("API_CREATE_NEW_NOTIFICATION")
        }
    }

    private fun openFilePicker() {
        // Lets the user pick at most one photo, with the camera turned off.
        FilePickerBuilder.instance
            .setMaxCount(1)
            .setActivityTheme(R.style.FilePickerTheme)
            .enableCameraSupport(false)
            .sortDocumentsBy(SortingTypes.NAME)
            .pickPhoto(this)
    }

    private fun clearFocusAndHideKeyboard() {
        et_notification_text.clearFocus()
        et_notification_title.clearFocus()
        hideKeyboard()
    }

    /**
     * The date dialog opens at the calendar's current date, and past days cannot be picked.
     * Picking a date writes it into the calendar at once and opens the time dialog. If the time
     * dialog is cancelled, the new date stays but the label is not updated.
     */
    private fun onSelectDateTimeClicked() {
        clearFocusAndHideKeyboard()

        val dateFragment = DatePickerDialogFragment()
        dateFragment.setDate(scheduleCalendar!!.get(Calendar.YEAR), scheduleCalendar!!.get(Calendar.MONTH), scheduleCalendar!!.get(Calendar.DAY_OF_MONTH))
        dateFragment.setMinDate(Calendar.getInstance().timeInMillis)
        dateFragment.setListener(object : DateSetListener {
            override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
                scheduleCalendar?.set(Calendar.YEAR, year)
                scheduleCalendar?.set(Calendar.MONTH, month)
                scheduleCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                showTimePicker()
            }
        })
        dateFragment.show(supportFragmentManager, DatePickerDialogFragment.TAG)
    }

    /**
     * Only a chosen time updates the label. A past time on today's date can still be picked;
     * submitNotification rejects it when scheduling is on.
     */
    private fun showTimePicker() {
        val timeDialogFragment = TimePickerDialogFragment()
        timeDialogFragment.setTime(scheduleCalendar!!.get(Calendar.HOUR_OF_DAY), scheduleCalendar!!.get(Calendar.MINUTE), false)
        timeDialogFragment.setListener(object : TimeSetListener {
            override fun onTimeSet(hour: Int, minute: Int) {
                scheduleCalendar?.set(Calendar.HOUR_OF_DAY, hour)
                scheduleCalendar?.set(Calendar.MINUTE, minute)
                tv_data_time_schedule.text =
                    DateUtils2.formatDateTime(scheduleCalendar?.time, resources.getString(R.string.date_format_hour_minute_month_name))
            }
        })
        timeDialogFragment.show(supportFragmentManager, TimePickerDialogFragment.TAG)
    }

    /**
     * scheduleCalendar is non-null after setupViews, so this branch always runs.
     */
    private fun submitNotification(apiTag: String) {
        if (scheduleCalendar != null) {
            // A past time is rejected only when scheduling is on; sending now ignores the
            // calendar.
            if(sw_later_schedule.isChecked && presenter.isTimeBeforeCurrent(scheduleCalendar!!)){
                showToast("Notification time should be after current time !!")
                return
            }
            // Remote images need no upload, so the request goes to the presenter and the screen
            // stays open meanwhile. Otherwise the service gets the JSON and any local photo path,
            // and the screen closes at once while the service reports progress in a system
            // notification.
            if(isImageUrl)
                dispatchSubmit()
            else{
                val intent = Intent(this, AttachmentUploadService::class.java)
                val bundle = Bundle()
                if (!TextUtils.isEmpty(imagePath)) {
                    val paths = ArrayList<String>()
                    paths.add(imagePath!!)
                    bundle.putStringArrayList("PARAM_PHOTOS", paths)
                }
                // Create requests send -1 as the id.
                if (isEdit)
                    bundle.putInt("PARAM_ID", notificationId!!)
                else
                    bundle.putInt("PARAM_ID", -1)
                bundle.putString("PARAM_NOTIF_TITLE", "Sending Notification")
                bundle.putString("PARAM_API_TAG", apiTag)
                bundle.putString("PARAM_JSON_OBJECT", buildRequestJson())
                intent.putExtra("PARAM_BUNDLE", bundle)
                startService(intent)
                showToast("Sending Notification !!\n Check notification for details !!")
                val map = hashMapOf<String, Any>()
                map["totalNotification"] = totalNotificationCount

                AnalyticsTracker2.logNotificationSentEvent(this, map)
                onBackPressed()
            }
        }
    }

    /**
     * Chooses editNotification with the stored id or createNotification, and passes the same JSON
     * either way.
     */
    private fun dispatchSubmit(){
        if (isEdit)
            presenter.editNotification(buildRequestJson(), notificationId!!)
        else
            presenter.createNotification(buildRequestJson())
    }

    /**
     * Each call also logs the create-notification analytics event. The body text goes out as
     * notificationText and the title field as notificationType.
     */
    private fun buildRequestJson(): String {
        val map = hashMapOf<String, Any>()
        map["title"] = et_notification_text.text.toString()
        map["type"] = et_notification_title.text.toString()
        map["isEdit"] = isEdit
        map["sendSms"] = cb_send_sms_homework_old.isChecked
        map["isScheduled"] = sw_later_schedule.isChecked
        AnalyticsTracker2.logCreateNotificationEvent(this,map)

        val jsonObject = JsonObject()
        jsonObject.addProperty("notificationText", et_notification_text.text.toString())
        jsonObject.addProperty("notificationType", et_notification_title.text.toString())
        // Recipient fields are sent only on create. For example, courses with values 5 and 7 give
        // courseIdArr [5,7]. recipients uses joinToString's ", " separator, so the labels above
        // become "3 Batch(s), 2 Course(s)". Unselected arrays are sent whenever they are non-null,
        // even if empty.
        if (!isEdit) {
            jsonObject.addProperty("recipients", recipientLabels.joinToString())
            if (isCoursesSet) {
                val courseIdArr = JsonArray()
                for (course in selectedCourses!!)
                    courseIdArr.add(course.value)
                jsonObject.add("courseIdArr", courseIdArr)
            }
            if (allCoursesSelected != -1)
                jsonObject.addProperty("allCourses", allCoursesSelected)
            if (isBatchesSet) {
                val batchIdArr = JsonArray()
                for (batch in selectedBatches!!)
                    batchIdArr.add(batch.value)
                jsonObject.add("batchIdArr", batchIdArr)
            }
            if (allBatchesSelected != -1)
                jsonObject.addProperty("allBatches", allBatchesSelected)
            if (isAppDownloadsSet)
                jsonObject.addProperty("appDownloads", appDownloadsRecipient?.value)
            if (unselectedBatches != null) {
                val unselectedBatchIdArr = JsonArray()
                for (batch in unselectedBatches!!)
                    unselectedBatchIdArr.add(batch.value)
                jsonObject.add("unselectedBatchIdArr", unselectedBatchIdArr)
            }
            if (unselectedCourses != null) {
                val courseUnselectArr = JsonArray()
                for (course in unselectedCourses!!)
                    courseUnselectArr.add(course.value)
                jsonObject.add("unselectCourseIdArr", courseUnselectArr)
            }
        }
        val data = Gson()
        // The landing model is stored as JSON so that an edit can rebuild the label later in
        // populateFromIntent.
        jsonObject.addProperty("deeplinkForEdit", data.toJson(landingModel))
        if (sw_later_schedule.isChecked) {
            if (scheduleCalendar != null)
                jsonObject.addProperty("scheduledAt", DateUtils2.formatDateTimeForServer(scheduleCalendar?.time, getString(R.string.valmera_date_format)))
        } else
            jsonObject.addProperty("scheduledAt", "")
        jsonObject.addProperty("sendSMS", if (cb_send_sms_homework_old.isChecked) 1 else 0)
        // A remote image sends its URL and display name. A local image sends only its file name,
        // for example "/sdcard/Pictures/a.jpg" gives "a.jpg"; the file itself reaches the service
        // through PARAM_PHOTOS.
        if(isImageUrl){
            if(!TextUtils.isEmpty(imageUrl))
                jsonObject.addProperty("imageUrl", imageUrl)

            if(!TextUtils.isEmpty(imagePath))
                jsonObject.addProperty("imageName", imagePath)
        }else if (!TextUtils.isEmpty(imagePath)){
            jsonObject.addProperty("imageName",getFileName(imagePath!!))
        }

        return Gson().toJson(jsonObject, JsonObject::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_RECIPIENT_SELECTION -> {
                // An OK result replaces the whole recipient state and rebuilds the labels from
                // scratch, in the order batches, courses, app downloads.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    recipientLabels = ArrayList()
                    appDownloadsRecipient = data.getParcelableExtra("PARAM_APP_DOWNLOADS_OBJECT")
                    selectedBatches = data.getParcelableArrayListExtra("PARAM_SELECTED_BATCHES_ARRAY")
                    selectedCourses = data.getParcelableArrayListExtra("PARAM_SELECTED_COURSES_ARRAY")

                    unselectedBatches = data.getParcelableArrayListExtra("PARAM_UNSELECTED_BATCHES_ARRAY")
                    unselectedCourses = data.getParcelableArrayListExtra("PARAM_UNSELECTED_COURSES_ARRAY")

                    allCoursesSelected = data.getIntExtra("PARAM_ALL_COURSES_SELECTED", -1)
                    allBatchesSelected = data.getIntExtra("PARAM_ALL_BATCHES_SELECTED", -1)

                    // A result with 3 batches and no courses gives the single label "3 Batch(s)"
                    // and sets only isBatchesSet.
                    if (selectedBatches != null && selectedBatches!!.size > 0) {
                        isBatchesSet = true
                        val batchLabel =
                            "${selectedBatches!!.size} Batch(s)"
                        recipientLabels.add(batchLabel)
                    }
                    if (selectedCourses != null && selectedCourses!!.size > 0) {
                        isCoursesSet = true
                        val courseLabel =
                            "${selectedCourses!!.size} Course(s)"
                        recipientLabels.add(courseLabel)
                    }
                    if (appDownloadsRecipient != null && appDownloadsRecipient?.name != null) {
                        isAppDownloadsSet = true
                        recipientLabels.add(appDownloadsRecipient?.name!!)
                    }

                    // If no category came back non-empty, the chips are cleared and the user is
                    // warned.
                    if (!isAppDownloadsSet && !isBatchesSet && !isCoursesSet) {
                        recipientsAdapter?.clearRecipients()
                        showSnackbar("Select at least one recipient !!")
                    } else
                        recipientsAdapter?.setRecipients(recipientLabels)
                } else {
                    // Leaving the picker without a result keeps the previous selection.
                    isBatchesSet = selectedBatches?.isNotEmpty() == true
                    isCoursesSet = selectedCourses?.isNotEmpty() == true
                    isAppDownloadsSet = appDownloadsRecipient?.name != null
                }
            }

            REQUEST_FILE_PICKER -> {
                if (resultCode == RESULT_OK && data != null && data.getStringArrayListExtra(
                        "SELECTED_PHOTOS"
                    ) != null
                ) {
                    val documentPathsUri: ArrayList<Uri>? =
                        data.getParcelableArrayListExtra("SELECTED_PHOTOS")
                    if (documentPathsUri == null || documentPathsUri.size <= 0) {
                        return
                    }
                    // At most one photo can be picked, so the last URI's path becomes imagePath.
                    for (uri in documentPathsUri) {
                        imagePath = FileUtils.getFilePathFromUri(this, uri.toString())
                    }
                    // A picked file replaces any remote image, so submission goes through the
                    // upload service.
                    isImageUrl = false
                    imageUrl = ""

                    layout_image_atttach.visibility = View.VISIBLE
                    layout_image_atttach.findViewById<ImageView>(R.id.iv_download_attachment).visibility = View.GONE
                    ViewUtils.loadLocalImage(layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment), imagePath)
                    layout_image_atttach.findViewById<ProgressBar>(R.id.pb_downloading).visibility = View.GONE
                    val imgFile = File(imagePath!!)
                    val options = BitmapFactory.Options()
                    val bitmapImage: Bitmap? = BitmapFactory.decodeFile(imgFile.absolutePath, options)
                    // Category 2 is the accepted shape: 1920x1080 gives 1.78, which rounds to 2
                    // and is shown as correct. 1080x1080 gives 1 and 3000x1000 gives 3, so both
                    // show the incorrect hint, as does a file that cannot be decoded.
                    if (bitmapImage != null && getResolutionCategory(bitmapImage.width, bitmapImage.height) == 2) {
                        ll_image_resolution_correct.visibility = View.VISIBLE
                        ll_image_resolution_incorrect.visibility = View.GONE
                    } else {
                        ll_image_resolution_incorrect.visibility = View.VISIBLE
                        ll_image_resolution_correct.visibility = View.GONE
                    }

                    val attachmentName = imagePath
                    attachmentName?.let {
                        layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).text = getFileName(it)
                    }

                    layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment_type).setImageResource(R.drawable.ic_image_black)

                    // Removal clears only the path; isImageUrl is already false, so the request
                    // then carries no image.
                    layout_image_atttach.findViewById<ImageView>(R.id.iv_remove_attachment).setOnClickListener {
                        ll_image_resolution_incorrect.visibility = View.GONE
                        ll_image_resolution_correct.visibility = View.GONE
                        layout_image_atttach.visibility = View.GONE
                        imagePath = ""
                    }
                    
                    scroll_layout.post {
                        scroll_layout.fullScroll(View.FOCUS_DOWN);
                    }

                }
            }

            REQUEST_LANDING_ACTIVITY -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The count from the landing picker is kept only for the analytics event sent
                    // after a service submit.
                    totalNotificationCount = data.getIntExtra("TOTAL_NOTIFICATION_COUNT", 0)
                    val data = data.getParcelableExtra<LandingModel>("param_landing_model")
                    if (data != null) {
                        landingModel = data
                        // Same label rule as in edit prefill: paramOne's name wins over the
                        // model's own name.
                        if (data.paramOne != null) {
                            if (!TextUtils.isEmpty(data.paramOne?.name)) {
                                tvLanding.text = data.paramOne?.name
                                tvChangeLanding.visibility = View.VISIBLE
                            }
                        } else if (!TextUtils.isEmpty(data.name)) {
                            tvLanding.text = data.name
                            tvChangeLanding.visibility = View.VISIBLE
                        }
                    }
                }
            }

            REQUEST_ADD_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    val bundle = data?.getBundleExtra("data")
                    val imgUrl: String? = bundle?.getString("imgUrl")
                    val imgTitle: String? = bundle?.getString("imgTitle")

                    // A missing URL, or one without "https" in it, is ignored and leaves any
                    // current image in place.
                    if (imgUrl == null || !imgUrl.contains("https"))
                        return

                    layout_image_atttach.visibility = View.VISIBLE
                    layout_image_atttach.findViewById<ImageView>(R.id.iv_download_attachment).visibility = View.GONE
                    ll_image_resolution_incorrect.visibility = View.GONE
                    ll_image_resolution_correct.visibility = View.VISIBLE
                    // The library image counts as remote, with its trimmed title shown and sent as
                    // the image name.
                    imageUrl = imgUrl.trim()
                    imagePath = imgTitle?.trim()
                    isImageUrl = true
                    Glide.with(baseContext).load(imageUrl).into(layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment))
                    layout_image_atttach.findViewById<ProgressBar>(R.id.pb_downloading).visibility = View.GONE

                    layout_image_atttach.findViewById<TextView>(R.id.tv_attachment).text = imagePath

                    layout_image_atttach.findViewById<ImageView>(R.id.iv_attachment_type).setImageResource(R.drawable.ic_image_black)

                    layout_image_atttach.findViewById<ImageView>(R.id.iv_remove_attachment).setOnClickListener {
                        layout_image_atttach.visibility = View.GONE
                        ll_image_resolution_correct.visibility = View.GONE
                        imagePath = ""
                        imageUrl = ""
                        isImageUrl = false
                    }

                    scroll_layout.post {
                        scroll_layout.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }

            else -> {

            }
        }
    }

    fun getFileName(attachment: String): String {
        // Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // string comes back.
        return attachment.substring(attachment.lastIndexOf("/") + 1)
    }

    // Width to height ratio, rounded to the nearest whole number
    fun getResolutionCategory(w: Int, h: Int): Int {
        // Math rounding puts ratios from 1.5 up to but not including 2.5 into category 2.
        return (w.toFloat() / h).roundToInt()
    }

    override fun onRecipientRemoved(pos: Int) {
        // An empty label list means nothing can be removed; edit mode also ignores removals.
        if (recipientLabels.size < 1)
            return
        if (!isEdit) {
            // The label text decides the category; any label that is neither a course nor a batch
            // label is treated as app downloads. Clearing resets the "all" marker to -1 and the
            // unselected list to null, so the request leaves out that category entirely.
            if (recipientLabels[pos].contains("Course(s)", true)) {
                isCoursesSet = false
                selectedCourses?.clear()
                allCoursesSelected = -1
                unselectedCourses = null
                recipientLabels.removeAt(pos)
                recipientsAdapter?.setRecipients(recipientLabels)
            } else if (recipientLabels[pos].contains("Batch(s)", true)) {
                isBatchesSet = false
                selectedBatches?.clear()
                allBatchesSelected = -1
                unselectedBatches = null
                recipientLabels.removeAt(pos)
                recipientsAdapter?.setRecipients(recipientLabels)
            } else {
                isAppDownloadsSet = false
                appDownloadsRecipient = null
                recipientLabels.removeAt(pos)
                recipientsAdapter?.setRecipients(recipientLabels)
            }
        }
    }

    fun logEvent(eventString: String) {
        // Sets the tracker's context to this activity, then passes the event name to
        // AppHelper.logIntercomEvent.
        AnalyticsTracker.getInstance().setContext(this)
        AppHelper.logIntercomEvent(eventString)
    }

    override fun onItemSelected(item: MyBottomSheetDTO, tag: String?) {
        // "Select From Library" opens the library web view, and "Upload Image" opens the local
        // photo picker.
        when (item.id) {
            ID_SELECT_IMAGE -> {
                openImageDeeplink(clickFrom)
            }
            ID_UPLOAD_IMAGE -> {
                handleImageUpload(clickFrom)
            }
        }
    }

    private fun handleImageUpload(clickFrom: String) {
        val map = hashMapOf<String, Any>()
        map["isEdit"] = isEdit
        map["clickFrom"] = clickFrom
        logEvent("Notification add image")
        // The picker opens only if both storage and camera permissions are already held. Otherwise
        // this call only requests them with code 346.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
            map["cameraPermission"] = true
            openFilePicker()
        } else {
            map["cameraPermission"] = false
            requestPermissions(346, *presenter.getPermissionDefinitions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        AnalyticsTracker2.logAddImageClickEvent(this, map)
    }

    private fun openImageDeeplink(clickFrom: String) {
        val map = hashMapOf<String, Any>()
        map["isEdit"] = isEdit
        map["clickFrom"] = clickFrom
        logEvent("Notification add image")
        // Opens a web view screen through DeeplinkRouter; its result arrives under
        // REQUEST_ADD_IMAGE as a bundle with imgUrl and imgTitle.
        val deeplinkModel = DeeplinkModel().apply {
            screen = "UTIL_WEBVIEW"
            paramOne = "http://library.example/?token={hash}"
        }

        startActivityForResult(
            DeeplinkRouter.instance.buildIntent(this, deeplinkModel, presenter.getUserBase().type),
            REQUEST_ADD_IMAGE
        )
        AnalyticsTracker2.logAddImageClickEvent(this, map)
    }

    override fun closeScreen() {
        // View callback that closes the screen the same way as back.
        onBackPressed()
    }

    override fun showSmsCount(model: SmsCountDetailModel?) {
        model?.let {
            // The counter is updated only while the message is non-blank, so a late result does
            // not overwrite the zero set after the text was cleared.
            if (!et_notification_text.text.isNullOrBlank()) {
                donut_progress.innerBottomText = it.smsLength.toString()
                donut_progress.progress = it.smsPercentage
            }

            // The dialog is built once, from the first result that has info messages, and later
            // results do not change it.
            if(smsInfoDialog == null && !it.infoMessageList.isNullOrEmpty())
                smsInfoDialog = SmsInfoDialog.newInstance(it.infoMessageList)

        }
    }

    /**
     * This screen has no view model; the presenter does all the work.
     */
    override fun getViewModel(): BaseViewModel? = null

    companion object {
        /**
         * The request codes tell onActivityResult which screen is returning, and the ID_ values
         * match the bottom sheet item ids built in setupListeners.
         */
        private const val REQUEST_RECIPIENT_SELECTION = 112
        private const val REQUEST_LANDING_ACTIVITY = 101
        private const val REQUEST_FILE_PICKER = 233
        private const val REQUEST_ADD_IMAGE = 236
        private const val ID_SELECT_IMAGE = 0
        private const val ID_UPLOAD_IMAGE = 1
    }
}
