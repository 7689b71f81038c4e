/*
 * Shows a tutor one student's submission for one homework and lets the tutor change its status,
 * edit remarks and attach photos, documents or voice memos before saving. onCreate reads three
 * intent ids and attaches the presenter. setupViews then builds the adapters and sheets and
 * requests the detail, which comes back through showStudentDetail and seeds the original status
 * and remarks that updateSaveButtonState compares against. Photo, document and audio attachments
 * live in three lists shared with their adapters; pickers and the recorder add to them and
 * deletions remove from them. Saving first uploads every attachment with a blank url through
 * CustomUploadDialog and only then sends status, remarks, notify flag and attachment list to the
 * presenter, whose onStatusUpdated callback ends in a dialog that finishes with RESULT_OK.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw

import android.Manifest.permission
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.data.DataManager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.homework.AssignmentStudentDetail
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.attachment.CustomUploadDialog
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkAttachmentAdapter
import co.valmera.app.ui.tutor.batchdetails.homework.detail.AttachmentsAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.AttachmentStorage
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.models.sort.SortingTypes
import kotlinx.android.synthetic.main.activity_student_hw.*
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the presenter's view and as the answers adapter's listener. presenter and dataManager
 * are injected only in setupPresenter, so nothing may use them before onCreate has found all three
 * intent extras.
 */
class StudentHwActivity : BaseActivity(), AttachmentsAdapter.AttachmentsAdapterListener, StudentHwView{

    companion object

    /**
     * Used here only to hand to CustomUploadDialog when pending attachment files are uploaded.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Attached in setupPresenter and detached in onDestroy; besides loading and saving, it
     * supplies the batch code target, student count, file extensions and permission definitions
     * used throughout.
     */
    @Inject
    lateinit var presenter: StudentHwMvpPresenter<StudentHwView>

    /**
     * Wall-clock milliseconds at which the recorder started; stopRecording discards any recording
     * whose length, measured from this value, is 1000 ms or less.
     */
    private var recordStartTime: Long = 0
    /**
     * A new recorder is built on every press in startRecording and is released and nulled in
     * stopRecording.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set only after prepare and start succeed, so releasing the button after a failed start
     * neither dismisses the dialog nor calls stopRecording.
     */
    private var isRecording = false
    private var recordingAnimation: LottieAnimationView? = null
    /**
     * Carries the memo's local path from start to stop; cleared when the recording is too short,
     * otherwise appended to audioAttachments.
     */
    private var recordedAttachment: Attachment? = null

    private var attachSheet: BottomSheetDialog? = null
    /**
     * Running count used to cap picker selections at maxFiles minus this value. It is set from the
     * adapters after remark attachments load, raised by each kept recording and lowered on the
     * deletions handled in setupAttachmentLists, so it can differ from the summed list sizes that
     * the cap checks use.
     */
    private var attachmentCount = 0
    private var photosAdapter: HomeworkAttachmentAdapter? = null
    private var docsAdapter: HomeworkAttachmentAdapter? = null
    private var audioAdapter: HomeworkAttachmentAdapter? = null
    /**
     * Lists the student's submitted answers; this screen only toggles its expanded state and
     * download mode.
     */
    private var answersAdapter: AttachmentsAdapter? = null

    private var infoSheet: BottomSheetDialog? = null
    /**
     * Gate checked by the save click handler. The button's isEnabled stays true even in the grey
     * state, so this flag decides whether a click does anything.
     */
    private var isSaveEnabled: Boolean = false

    private var homeworkId: Int = 0
    /**
     * Filled from PARAM_STUDENT_HW_ID and passed with homeworkId to every presenter call and to
     * the answers adapter.
     */
    private var studentId: Int = 0

    /**
     * Cap on photos, documents and audio together; the toasts hard-code the same 20, so both must
     * change together.
     */
    private val maxFiles = 20
    /**
     * Values from the loaded detail. updateSaveButtonState compares status ignoring case and
     * remarks exactly against these two.
     */
    private var originalStatus: String = ""
    private var originalRemarks: String = ""
    private var selectedStatus: String = ""
    private var remarks: String = ""

    /**
     * These three lists are handed to their adapters in setupAttachmentLists, so every change here
     * is followed by notifyDataSetChanged on the matching adapter.
     */
    private val photoAttachments = ArrayList<Attachment>()
    private val docAttachments = ArrayList<Attachment>()
    private val audioAttachments = ArrayList<Attachment>()
    /**
     * Stays -1 only until onCreate reads PARAM_BATCH_ID; the value is passed to the presenter and
     * the answers adapter as a string.
     */
    private var batchId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_hw)
        // All three extras must be present. If any is missing, the activity finishes without
        // injecting anything, which is why onDestroy checks whether presenter was initialized.
        if (intent.hasExtra("PARAM_STUDENT_HW_ID") && intent.hasExtra("PARAM_HW_ID") && intent.hasExtra("PARAM_BATCH_ID")) {
            studentId = intent.getIntExtra("PARAM_STUDENT_HW_ID", 0)
            homeworkId = intent.getIntExtra("PARAM_HW_ID", 0)
            batchId = intent.getIntExtra("PARAM_BATCH_ID", 0)
            // The presenter must be attached before setupViews, which immediately calls it for the
            // batch code, the student count and the detail load.
            setupPresenter()
            setupViews()
        } else {
            finish()
            showToast("Error loading homework\nTry again !!")
        }
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.homework)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters: setupAttachSheet reads presenter.getStudentCount, and setupAttachmentLists
     * must create the three adapters before any call into showStudentDetail, which dereferences
     * them with !!.
     */
    private fun setupViews() {
        setupToolbar()
        presenter.setBatchCode(batchId.toString())
        answersAdapter = AttachmentsAdapter(this, ArrayList(),batchId.toString(), this)
        answersAdapter?.setIds(homeworkId.toString(), studentId.toString())
        rv_answers.layoutManager = LinearLayoutManager(this)
        rv_answers.adapter = answersAdapter
        // With nested scrolling off, the remarks field and the four lists do not dispatch nested
        // scroll events to an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(et_remarks, false)
        ViewCompat.setNestedScrollingEnabled(rv_answers, false)
        ViewCompat.setNestedScrollingEnabled(rv_attachments_photos, false)
        ViewCompat.setNestedScrollingEnabled(rv_attachments_docs, false)
        ViewCompat.setNestedScrollingEnabled(rv_attachments_audio, false)

        setupAttachSheet()
        setupInfoSheet()
        setupAttachmentLists()
        presenter.loadStudentDetail(homeworkId, studentId)

        // View more and view less swap visibility with each other and tell the answers adapter
        // whether to show its full list.
        tv_answers_view_more.setOnClickListener {
            tv_answers_view_more.visibility = View.GONE
            tv_answers_view_less.visibility = View.VISIBLE
            answersAdapter?.setExpanded(true)
        }
        tv_answers_view_less.setOnClickListener {
            tv_answers_view_more.visibility = View.VISIBLE
            tv_answers_view_less.visibility = View.GONE
            answersAdapter?.setExpanded(false)
        }
        // Each of the three status chips sets selectedStatus, paints itself, resets the other two
        // to the outlined style, then re-evaluates the save button. The three handlers differ only
        // in the chip and the fill drawable.
        tv_submitted.setOnClickListener {
            selectedStatus = "submitted"
            ViewUtils.setTextColorOrDefault(tv_submitted, "#FFFFFF", "#FFFFFF")
            ViewUtils.setTextColorOrDefault(tv_approved, "#000000", "#000000")
            ViewUtils.setTextColorOrDefault(tv_rejected, "#000000", "#000000")
            tv_submitted.setBackgroundResource(R.drawable.shape_rectangle_filled_blue_r6)
            tv_approved.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            tv_rejected.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            updateSaveButtonState()
        }
        tv_approved.setOnClickListener {
            selectedStatus = "approved"
            ViewUtils.setTextColorOrDefault(tv_approved, "#FFFFFF", "#FFFFFF")
            ViewUtils.setTextColorOrDefault(tv_submitted, "#000000", "#000000")
            ViewUtils.setTextColorOrDefault(tv_rejected, "#000000", "#000000")
            tv_approved.setBackgroundResource(R.drawable.shape_rectangle_filled_green_r6)
            tv_submitted.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            tv_rejected.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            updateSaveButtonState()
        }
        tv_rejected.setOnClickListener {
            selectedStatus = "rejected"
            ViewUtils.setTextColorOrDefault(tv_rejected, "#FFFFFF", "#FFFFFF")
            ViewUtils.setTextColorOrDefault(tv_approved, "#000000", "#000000")
            ViewUtils.setTextColorOrDefault(tv_submitted, "#000000", "#000000")
            tv_rejected.setBackgroundResource(R.drawable.shape_rectangle_filled_red_r6)
            tv_approved.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            tv_submitted.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
            updateSaveButtonState()
        }
        // Every edit, including the setText in showStudentDetail, copies the text into remarks and
        // re-evaluates the save button. On first load that setText runs while originalStatus and
        // selectedStatus are both still empty, so the equality branch applies and the button
        // starts grey.
        et_remarks.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                remarks = s.toString()
                updateSaveButtonState()
            }

        })
        // The label toggles the checkbox only while it is enabled; in the unchanged state
        // updateSaveButtonState keeps it checked and locked.
        tv_notify_students.setOnClickListener {
            if (cb_notify.isEnabled)
                cb_notify.isChecked = !cb_notify.isChecked
        }
        // A click does nothing while isSaveEnabled is false. Choosing rejected routes through a
        // confirmation dialog first; any other status uploads and saves directly.
        btn_save_status.setOnClickListener {
            if (isSaveEnabled){

                if (selectedStatus.equals("rejected", true)){
                    showRejectConfirmDialog()
                }else
                    uploadAttachmentsAndSave()
            }
        }
        // The limit here is checked against the summed list sizes rather than attachmentCount, so
        // at 20 or more attached files the sheet never opens.
        ll_attach.setOnClickListener {
            clearRemarksFocus()
            if (photoAttachments.size + docAttachments.size + audioAttachments.size >= maxFiles)
                showToast("Can not add more than 20 files")
            else
                attachSheet?.show()
        }
        // Logs the reminder action with batch, homework and student ids, then asks the presenter
        // to send it.
        ll_remind_submit.setOnClickListener {
            sendAnalyticsEvent("Assignment remind to submit",batchId, homeworkId, studentId)
            presenter.sendReminder(homeworkId, studentId)
        }
        iv_info.setOnClickListener {
            infoSheet?.show()
        }
    }

    /**
     * Has two outcomes. If status matches ignoring case and remarks match exactly, the button
     * turns grey, notify is forced checked and locked, and saving is disabled. Otherwise saving is
     * enabled unless the chosen status is pending. A remark edit while status is still pending
     * matches neither branch, so the previous state stays. Example: original submitted with remark
     * "ok"; choosing approved takes the second branch and enables saving.
     */
    private fun updateSaveButtonState() {
        if (selectedStatus.equals(originalStatus, true) && originalRemarks.equals(remarks, false)) {
            btn_save_status.isEnabled = true
            btn_save_status.background = ContextCompat.getDrawable(this, R.drawable.bg_rounded_grey)
            cb_notify.isChecked = true
            cb_notify.isEnabled = false
            isSaveEnabled = false
        } else if (!selectedStatus.equals("pending", true)){
            btn_save_status.isEnabled = true
            cb_notify.isEnabled = true
            isSaveEnabled = true
            btn_save_status.background = ContextCompat.getDrawable(this, R.drawable.bg_button_click_color_primary)
        }
    }
    /**
     * Called after attachment changes, which updateSaveButtonState does not compare. It enables
     * saving regardless of status or remarks and does nothing if saving is already enabled.
     */
    private fun enableSaveButton() {
        if (!isSaveEnabled) {
            btn_save_status.isEnabled = true
            cb_notify.isEnabled = true
            isSaveEnabled = true
            btn_save_status.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_click_color_primary)
        }
    }

    /**
     * Builds the status legend sheet once. Its three chips are tinted with fixed colours, and both
     * cancel and close only dismiss it.
     */
    private fun setupInfoSheet() {
        infoSheet = BottomSheetDialog(this)
        val infoView = layoutInflater.inflate(R.layout.layout_bottom_sheet_student_hw, null)
        val tvCancel = infoView.findViewById<Button>(R.id.tv_cancel)
        val ivClose = infoView.findViewById<ImageView>(R.id.iv_close)
        val tvSubmitted = infoView.findViewById<TextView>(R.id.tv_submitted)
        val tvApproved = infoView.findViewById<TextView>(R.id.tv_approved)
        val tvRejected = infoView.findViewById<TextView>(R.id.tv_rejected)

        ViewUtils.setDrawableColor(tvSubmitted.background, Color.parseColor("#B6F0FF"))
        ViewUtils.setDrawableColor(tvApproved.background, Color.parseColor("#B4F0BD"))
        ViewUtils.setDrawableColor(tvRejected.background, Color.parseColor("#FFC2C2"))

        tvCancel.setOnClickListener {
            infoSheet?.dismiss()
        }
        ivClose.setOnClickListener {
            infoSheet?.dismiss()
        }
        infoSheet?.setContentView(infoView)
        infoSheet?.behavior?.let { behavior ->
            // expand the sheet to the full screen height
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            behavior.setPeekHeight(metrics.heightPixels, false)
        }
    }

    /**
     * Fills the header, answers, submission time, remarks and status, chooses which sections show
     * from the status, and sorts the remark attachments into the three lists. A null item only
     * reveals the details container.
     */
    override fun showStudentDetail(item: AssignmentStudentDetail?) {
        ll_details_view.visibility = View.VISIBLE
        item?.apply {
            ViewUtils.loadCircularImage(iv_dp, item.imageUrl, item.studentName)
            tv_student_name.text = item.studentName
            // With fewer than 3 answers both toggles are hidden. With 3 or more, toggle visibility
            // is left to the layout and the click handlers. An empty list hides both toggles and
            // leaves the heading text unchanged.
            answers?.apply {
                if (this.size > 0) {
                    tv_answer_heading.text = "Answers (${this.size})"
                    answersAdapter?.setItems(this)
                    if (this.size < 3){
                        tv_answers_view_more.visibility = View.GONE
                        tv_answers_view_less.visibility = View.GONE
                    }
                } else {
                    tv_answers_view_more.visibility = View.GONE
                    tv_answers_view_less.visibility = View.GONE
                }
            }

            // The date shows only when both values exist. Both are converted with toLong and
            // compared, and a submittedOn greater than submissionDate marks the entry late.
            // Example: submissionDate 1000 and submittedOn 1500 produce the late suffix in red.
            submittedOn?.let {
                val sDate = it.toLong()
                submissionDate?.let {
                    val dDate = it.toLong()
                    if (dDate < sDate) {
                        tv_submitted_on.text = DateUtils2.formatDate(sDate, "dd MMM yyyy, hh:mm aa") + " * Late submission"
                        ViewUtils.setTextColorOrDefault(tv_submitted_on, "#FF4058", "#FF4058")
                    } else {
                        tv_submitted_on.text = DateUtils2.formatDate(sDate, "dd MMM yyyy, hh:mm aa")
                        ViewUtils.setTextColorOrDefault(tv_submitted_on, "#DE000000", "#DE000000")
                    }
                }
            }
            // Stored before setText so that the watcher triggered by setText compares against the
            // new original remark.
            originalRemarks = tutorRemarks ?: ""
            et_remarks.setText(originalRemarks)
            et_remarks.setSelection(et_remarks.text.toString().length)
            // Lowercasing lets a mixed-case status match the when branches below and the lowercase
            // values set by the chips.
            originalStatus = status?.toLowerCase(Locale.getDefault()) ?: ""

            // statusColor must be a colour string that Color.parseColor accepts, otherwise it
            // throws IllegalArgumentException.
            ViewUtils.setDrawableColor(tv_hw_status.background, Color.parseColor(statusColor))
            tv_hw_status.text = statusValue

            // Starting selectedStatus equal to the original keeps the save button inactive until
            // the tutor changes status, remarks or attachments.
            selectedStatus = originalStatus
            // A status outside these five leaves every section at the layout's default visibility.
            when (originalStatus) {
                "pending" -> {
                    ll_submitted_on.visibility = View.GONE
                    ll_answers.visibility = View.GONE
                    tv_no_attachments.visibility = View.VISIBLE
                    ll_remind_submit.visibility = View.VISIBLE
                    ll_save_status.visibility = View.GONE
                    llShowPending.visibility = View.GONE
                    // With showOnPendingState equal to 1, a pending submission still shows the
                    // status chips and save area, and the answer heading is hidden.
                    if (item.showOnPendingState == 1) {
                        llShowPending.visibility = View.VISIBLE
                        ll_save_status.visibility = View.VISIBLE
                        tv_answer_heading.visibility = View.GONE
                        tv_no_attachments.visibility = View.GONE
                    }
                }
                "submitted" -> {
                    ll_save_status.visibility = View.VISIBLE
                    ll_submitted_on.visibility = View.VISIBLE
                    ll_answers.visibility = View.VISIBLE
                    llShowPending.visibility = View.VISIBLE
                    tv_no_attachments.visibility = View.GONE
                    ll_remind_submit.visibility = View.GONE
                    // Only the chip for the current status is highlighted and relabelled with
                    // statusValue; the other two keep their layout text.
                    tv_submitted.setBackgroundResource(R.drawable.shape_rectangle_filled_blue_r6)
                    ViewUtils.setTextColorOrDefault(tv_submitted, "#FFFFFF", "#FFFFFF")
                    tv_submitted.text = statusValue
                }
                "approved" -> {
                    ll_save_status.visibility = View.VISIBLE
                    ll_submitted_on.visibility = View.VISIBLE
                    ll_answers.visibility = View.VISIBLE
                    llShowPending.visibility = View.VISIBLE
                    tv_no_attachments.visibility = View.GONE
                    ll_remind_submit.visibility = View.GONE
                    tv_approved.setBackgroundResource(R.drawable.shape_rectangle_filled_green_r6)
                    ViewUtils.setTextColorOrDefault(tv_approved, "#FFFFFF", "#FFFFFF")
                    tv_approved.text = statusValue
                }
                "rejected" -> {
                    ll_save_status.visibility = View.VISIBLE
                    ll_submitted_on.visibility = View.VISIBLE
                    ll_answers.visibility = View.VISIBLE
                    llShowPending.visibility = View.VISIBLE
                    tv_no_attachments.visibility = View.GONE
                    ll_remind_submit.visibility = View.GONE
                    tv_rejected.setBackgroundResource(R.drawable.shape_rectangle_filled_red_r6)
                    ViewUtils.setTextColorOrDefault(tv_rejected, "#FFFFFF", "#FFFFFF")
                    tv_rejected.text = statusValue
                }
                "not submitted" -> {
                    ll_save_status.visibility = View.GONE
                    ll_submitted_on.visibility = View.GONE
                    ll_answers.visibility = View.GONE
                    llShowPending.visibility = View.GONE
                    tv_no_attachments.visibility = View.VISIBLE
                    ll_remind_submit.visibility = View.GONE
                }
            }

            // sort remark attachments into photos, documents and audio
            remarksAttachments?.apply {
                // Any extension that is neither an image nor a document lands in audio. Entries
                // are appended to the existing lists without clearing them first.
                forEach {
                    val extension = presenter.getFileExtension(it.url)
                    if (FileUtils.isImageExtension(extension))
                        photoAttachments.add(it)
                    else if (FileUtils.isDocumentExtension(extension))
                        docAttachments.add(it)
                    else
                        audioAttachments.add(it)
                }
                photosAdapter?.notifyDataSetChanged()
                docsAdapter?.notifyDataSetChanged()
                audioAdapter?.notifyDataSetChanged()
                // The !! calls require setupAttachmentLists to have run; the count is the total of
                // all three adapters' item counts after the split above.
                attachmentCount =
                    photosAdapter!!.itemCount + docsAdapter!!.itemCount + audioAdapter!!.itemCount
            }
        }
    }

    /**
     * The single DISMISS button finishes the activity with RESULT_OK so the caller can refresh.
     */
    private fun showStatusSavedDialog() {
        ConfirmationDialog(this,
            1, R.drawable.ic_blue_circle_tick,
            "Assignment status saved",
            "Status of student’s assignment saved successfully",
            "DISMISS",
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(from: Int) {
                    setResultAndFinish()
                }

                override fun onNegativeClick(from: Int) {}
            },
            false,
            "",
            false
        ).show()
    }

    /**
     * Confirming starts the same upload-and-save path a non-reject status takes; cancelling does
     * nothing and leaves saving enabled.
     */
    private fun showRejectConfirmDialog() {
        ConfirmationDialog(this,
            1, R.drawable.ic_close_cross_red_circle,
            "Reject Submission",
            "Rejected assignment can't be resubmitted by the student. You can add remark asking to resubmit instead. Do you want to continue?",
            "YES, REJECT",
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(from: Int) {
                    uploadAttachmentsAndSave()
                }

                override fun onNegativeClick(from: Int) {}
            },
            true,
            "CANCEL",
            ).show()
    }

    override fun onDestroy() {
        // The guard covers the path in onCreate that finishes before injection, where presenter
        // was never assigned.
        if (::presenter.isInitialized)
            presenter.onDetach()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Presenter callback that re-runs the storage permission check.
     */
    override fun retryStoragePermission() {
        checkStoragePermission()
    }

    override fun onAttachmentClicked(attachment: Attachment) {}

    /**
     * Only a rejection is reported to analytics before the saved dialog is shown.
     */
    override fun onStatusUpdated() {
        if (selectedStatus.equals("rejected", true))
            sendAnalyticsEvent("Student assignment rejected",batchId, homeworkId, studentId)
        showStatusSavedDialog()
    }

    /**
     * A failed detail load also finishes with RESULT_OK, the same result a successful save
     * returns.
     */
    override fun showDetailError() {
        setResultAndFinish()
    }

    /**
     * With write storage permission every adapter goes into download mode. Without it download
     * mode is turned off and the permission is requested under code 2345, which
     * onPermissionsGranted maps back to enabling download mode.
     */
    private fun checkStoragePermission() {
        if (hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
            answersAdapter?.setDownloadMode(true)
            photosAdapter?.setDownloadMode(true)
            docsAdapter?.setDownloadMode(true)
            audioAdapter?.setDownloadMode(true)

        } else {
            answersAdapter?.setDownloadMode(false)
            photosAdapter?.setDownloadMode(false)
            docsAdapter?.setDownloadMode(false)
            audioAdapter?.setDownloadMode(false)
            requestPermissions(
                2345,
                *presenter.getPermissionDefinitions(permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    /**
     * Each adapter receives the activity's own list, so removing from the list and then notifying
     * the adapter is what updates the UI. A tap on any attachment re-checks storage permission.
     */
    private fun setupAttachmentLists() {

        rv_attachments_photos.setHasFixedSize(true)
        rv_attachments_photos.layoutManager = LinearLayoutManager(this)
        photosAdapter = HomeworkAttachmentAdapter(this, photoAttachments, presenter, false, true)
        rv_attachments_photos.adapter = photosAdapter
        photosAdapter?.setListener(object : HomeworkAttachmentAdapter.OnAttachmentActionListener {
            override fun onAttachmentTapped() {
                checkStoragePermission()
            }

            // Only an attachment whose id is not -1 lowers attachmentCount; -1 marks an entry
            // without a server id, as buildReviewRequest also shows by omitting id. Every deletion
            // enables saving before the entry is removed.
            override fun onAttachmentDeleted(attachment: Attachment?) {
                if (attachment != null && attachment.id != -1)
                    attachmentCount--
                enableSaveButton()
                photoAttachments.remove(attachment)
                photosAdapter?.notifyDataSetChanged()
            }
        })

        rv_attachments_docs.setHasFixedSize(true)
        rv_attachments_docs.layoutManager = LinearLayoutManager(this)
        docsAdapter = HomeworkAttachmentAdapter(this, docAttachments, presenter, false, true)
        rv_attachments_docs.adapter = docsAdapter
        docsAdapter?.setListener(object : HomeworkAttachmentAdapter.OnAttachmentActionListener {
            override fun onAttachmentTapped() {
                checkStoragePermission()
            }

            // Same rule as for photos: attachmentCount drops only for entries whose id is not -1.
            override fun onAttachmentDeleted(attachment: Attachment?) {
                if (attachment != null && attachment.id != -1)
                    attachmentCount--
                enableSaveButton()
                docAttachments.remove(attachment)
                docsAdapter?.notifyDataSetChanged()
            }
        })

        rv_attachments_audio.setHasFixedSize(true)
        rv_attachments_audio.layoutManager = LinearLayoutManager(this)
        audioAdapter = HomeworkAttachmentAdapter(this, audioAttachments, presenter, false, true)
        rv_attachments_audio.adapter = audioAdapter
        audioAdapter?.setListener(object : HomeworkAttachmentAdapter.OnAttachmentActionListener {
            override fun onAttachmentTapped() {
                checkStoragePermission()
            }

            // Unlike photos and documents, every audio deletion lowers attachmentCount, whatever
            // the id.
            override fun onAttachmentDeleted(attachment: Attachment?) {
                attachmentCount--
                enableSaveButton()
                audioAttachments.remove(attachment)
                audioAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Builds the attach sheet once. The voice memo option is wired only when
     * presenter.getStudentCount equals AppHelper.TriState.YES.value; otherwise it keeps the
     * layout's visibility. Every option dismisses the sheet before acting.
     */
    private fun setupAttachSheet() {
        attachSheet = BottomSheetDialog(this)
        val attachSheetView = layoutInflater.inflate(R.layout.layout_bottom_sheet_attach_new, null)
        val llVoiceMemo = attachSheetView.findViewById<LinearLayout>(R.id.ll_voice_memo)
        if (presenter.getStudentCount() == AppHelper.TriState.YES.value) {
            llVoiceMemo.visibility = View.VISIBLE
            llVoiceMemo.setOnClickListener {
                attachSheet?.dismiss()
                startVoiceRecording()
            }
        }
        attachSheetView.findViewById<LinearLayout>(R.id.ll_doc).setOnClickListener {
            attachSheet?.dismiss()
            pickDocumentsWithPermission()
        }
        attachSheetView.findViewById<LinearLayout>(R.id.ll_image).setOnClickListener {
            attachSheet?.dismiss()
            pickImagesWithPermission()
        }

        val tvCancel = attachSheetView.findViewById<Button>(R.id.tv_cancel)
        val ivClose = attachSheetView.findViewById<ImageView>(R.id.iv_close)

        ivClose.setOnClickListener {
            attachSheet?.dismiss()
        }
        tvCancel.setOnClickListener {
            attachSheet?.dismiss()
        }
        attachSheet?.setContentView(attachSheetView)
    }

    /**
     * Clears focus and hides the keyboard so the remarks field does not sit over the attach sheet.
     */
    private fun clearRemarksFocus() {
        et_remarks.clearFocus()
        hideKeyboard()
    }

    /**
     * Checks the 20-file limit before permissions. Recording needs both microphone and write
     * storage permission; if either is missing, both are requested under code 101, which
     * onPermissionsGranted maps to opening the dialog.
     */
    private fun startVoiceRecording() {
        AppHelper.logIntercomEvent("Voice Note Assignment")
        if (photoAttachments.size + docAttachments.size + audioAttachments.size >= maxFiles) {
            showToast("Can not add more than 20 files")
            return
        }
        if (hasPermission(permission.RECORD_AUDIO) && hasPermission(permission.WRITE_EXTERNAL_STORAGE))
            showAudioRecordDialog()
        else
            requestPermissions(
                101,
                *presenter.getPermissionDefinitions(
                    permission.RECORD_AUDIO,
                    permission.WRITE_EXTERNAL_STORAGE
                )
            )
    }

    /**
     * Works as press-and-hold: pressing starts a recording and releasing stops it and closes the
     * dialog. Returning false leaves the button's normal touch handling in place.
     */
    private fun showAudioRecordDialog() {
        val mDialog = Dialog(this)
        mDialog.setContentView(R.layout.layout_dialog_audio_record)
        recordingAnimation = mDialog.findViewById(R.id.lavVoice)
        mDialog.findViewById<Button>(R.id.btnStartStopRecording)
            .setOnTouchListener { _, event ->
                val action = event.action
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        startRecording()
                    }
                    MotionEvent.ACTION_UP -> {
                        // If start failed or never ran, the release is reported as unhandled and
                        // the dialog stays open for another try.
                        if (!isRecording) return@setOnTouchListener false
                        if (mDialog.isShowing) mDialog.dismiss()
                        stopRecording()
                    }
                }
                false
            }
        mDialog.show()
    }

    private fun startRecording() {
        // Returns without any feedback if no output file could be created.
        val outputFile = AttachmentStorage.instance.createVoiceMemoFile(this) ?: return
        mediaRecorder = MediaRecorder()
        // MediaRecorder needs the audio source set before the output format, and the format before
        // the encoder. The result is mono AAC in MPEG-4 at 16 kbps and 48 kHz, stopped by the
        // recorder after 300000 ms.
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder?.setOutputFile(outputFile.path)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setAudioChannels(1)
        mediaRecorder?.setMaxDuration(300000) // 5 minutes
        mediaRecorder?.setAudioEncodingBitRate(16000)
        mediaRecorder?.setAudioSamplingRate(48000)
        // If prepare or start throws, isRecording stays false and recordedAttachment is not set,
        // so a later release does not add anything.
        try {
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            recordStartTime = System.currentTimeMillis()
            isRecording = true
            recordedAttachment = Attachment().apply { localPath = outputFile.path }
            recordingAnimation?.playAnimation()
            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26; older devices use the deprecated
            // millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            else
                v.vibrate(100)
            showToast("Recording started")
        } catch (e: Exception) {
            showToast("Recording failed")
            Log.e("AUDIO", "prepare() failed " + e.message)
        }
    }

    /**
     * Clears isRecording first so a repeated release cannot stop twice. stop can throw a
     * RuntimeException, for example when almost no audio was captured, so it is caught, and the
     * finally block always releases and nulls the recorder.
     */
    private fun stopRecording() {
        isRecording = false
        recordingAnimation?.cancelAnimation()
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        v.vibrate(100)
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaRecorder?.release()
            mediaRecorder = null
        }
        // Recordings of 1000 ms or less are dropped. Example: started at 10000 and stopped at
        // 10800 gives 800, so a toast is shown and the attachment is discarded.
        if (System.currentTimeMillis() - recordStartTime <= 1000) {
            showToast("Recording too short")
            recordedAttachment = null
        }
        // A kept memo has only its local path set, so collectPendingPaths picks it up for upload
        // on save.
        if (recordedAttachment != null) {
            audioAttachments.add(recordedAttachment!!)
            enableSaveButton()
            attachmentCount++
            audioAdapter?.notifyDataSetChanged()
            Toast.makeText(this, "Recording completed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Images need both camera and write storage permission, requested together under code 2346
     * when either is missing.
     */
    private fun pickImagesWithPermission() {
        hideKeyboard()
        if (hasPermission(permission.WRITE_EXTERNAL_STORAGE) && hasPermission(permission.CAMERA))
            pickImages()
        else
            requestPermissions(
                2346,
                *presenter.getPermissionDefinitions(
                    permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE
                )
            )
    }

    /**
     * Documents need only write storage permission, requested under code 1312.
     */
    private fun pickDocumentsWithPermission() {
        hideKeyboard()
        if (hasPermission(permission.WRITE_EXTERNAL_STORAGE))
            pickDocuments()
        else
            requestPermissions(
                1312,
                *presenter.getPermissionDefinitions(permission.WRITE_EXTERNAL_STORAGE)
            )
    }

    /**
     * Hands current local photo and document URIs to the picker as preselected, and the picker is
     * limited to maxFiles minus attachmentCount. Example: with attachmentCount 5, up to 15 files
     * can be chosen.
     */
    private fun pickDocuments() {
        if (photoAttachments.size + docAttachments.size + audioAttachments.size >= maxFiles) {
            showToast("Can not add more than 20 files")
            return
        }
        val selectedPhotos = ArrayList<Uri>()
        selectedPhotos.addAll(extractUris(photoAttachments))
        selectedPhotos.addAll(extractUris(docAttachments))
        FilePickerBuilder.instance
            .setMaxCount(maxFiles - attachmentCount)
            .setSelectedFiles(selectedPhotos)
            .setActivityTheme(R.style.FilePickerTheme)
            .enableCameraSupport(true)
            .sortDocumentsBy(SortingTypes.NAME)
            .pickFile(this)
    }

    /**
     * Maps each request code defined in this file to the action that was waiting for it. Nothing
     * runs here unless isRationaleAsked is true; otherwise only the base handling applies.
     */
    override fun onPermissionsGranted(requestCode: Int, isRationaleAsked: Boolean) {
        super.onPermissionsGranted(requestCode, isRationaleAsked)
        if (isRationaleAsked)
            when (requestCode) {
                2345 -> {
                    photosAdapter?.setDownloadMode(true)
                    docsAdapter?.setDownloadMode(true)
                    audioAdapter?.setDownloadMode(true)
                    answersAdapter?.setDownloadMode(true)
                }
                101 -> showAudioRecordDialog()
                1312 -> pickDocuments()
                2346 -> pickImages()
            }
    }

    /**
     * Same as pickDocuments except that it opens the photo picker, whose result arrives with the
     * SELECTED_PHOTOS extra.
     */
    private fun pickImages() {
        if (photoAttachments.size + docAttachments.size + audioAttachments.size >= maxFiles) {
            showToast("Can not add more than 20 files")
            return
        }
        val selectedPhotos = ArrayList<Uri>()
        selectedPhotos.addAll(extractUris(photoAttachments))
        selectedPhotos.addAll(extractUris(docAttachments))
        FilePickerBuilder.instance
            .setMaxCount(maxFiles - attachmentCount)
            .setSelectedFiles(selectedPhotos)
            .setActivityTheme(R.style.FilePickerTheme)
            .enableCameraSupport(true)
            .sortDocumentsBy(SortingTypes.NAME)
            .pickPhoto(this)
    }

    /**
     * Skips attachments with an empty localPath, so only files picked or recorded on this device
     * are preselected.
     */
    private fun extractUris(arrayList: ArrayList<Attachment>): ArrayList<Uri> {
        val list = ArrayList<Uri>()
        arrayList.forEach {
            if (!TextUtils.isEmpty(it.localPath))
                list.add(it.pathUri)
        }
        return list
    }

    /**
     * An attachment whose url is blank after trimming counts as not yet uploaded, and its
     * localPath is returned for upload.
     */
    private fun collectLocalPaths(arrayList: ArrayList<Attachment>): ArrayList<String> {
        val paths = ArrayList<String>()
        arrayList.forEach {
            if (it.url.trim().isEmpty())
                paths.add(it.localPath)
        }
        return paths
    }

    /**
     * Order is photos, audio, documents, matching collectAllAttachments, and the path list is what
     * CustomUploadDialog receives.
     */
    private fun collectPendingPaths(): ArrayList<String> {
        val pendingPaths = ArrayList<String>()
        pendingPaths.addAll(collectLocalPaths(photoAttachments))
        pendingPaths.addAll(collectLocalPaths(audioAttachments))
        pendingPaths.addAll(collectLocalPaths(docAttachments))
        return pendingPaths
    }

    private fun collectAllAttachments(): ArrayList<Attachment> {
        val attachments = ArrayList<Attachment>()
        attachments.addAll(photoAttachments)
        attachments.addAll(audioAttachments)
        attachments.addAll(docAttachments)
        return attachments
    }

    /**
     * Chooses a list from the extension of the returned attachment's local path and replaces the
     * first entry with the same localPath through that list's adapter. If nothing matches, or the
     * extension fits none of the three groups, nothing changes.
     */
    private fun updateAdapterItem(attachment: Attachment) {
        val extension = presenter.getFileExtension(attachment.localPath)
        when {
            FileUtils.isImageExtension(extension) -> {
                photoAttachments.forEachIndexed { i, a ->
                    if (a.localPath == attachment.localPath) {
                        photosAdapter!!.updateAttachment(i, attachment)
                        return
                    }
                }
            }
            FileUtils.isDocumentExtension(extension) -> {
                docAttachments.forEachIndexed { i, a ->
                    if (a.localPath == attachment.localPath) {
                        docsAdapter!!.updateAttachment(i, attachment)
                        return
                    }
                }
            }
            FileUtils.isAudioVideoExtension(extension) -> {
                audioAttachments.forEachIndexed { i, a ->
                    if (a.localPath == attachment.localPath) {
                        audioAdapter!!.updateAttachment(i, attachment)
                        return
                    }
                }
            }
        }
    }

    /**
     * path is a URI string: it is parsed into pathUri and resolved to a file path for localPath,
     * and isUploaded starts at 0.
     */
    private fun createAttachment(path: String): Attachment {
        val attachment = Attachment()
        val filePath = FileUtils.getFilePathFromUri(this, path)
        attachment.pathUri = Uri.parse(path)
        attachment.localPath = filePath
        attachment.isUploaded = 0
        return attachment
    }

    /**
     * Treats each picker result as the full wanted selection for that type. Local entries still
     * selected are kept, deselected ones are removed and the rest are added; entries with an empty
     * localPath are never touched. Example: local photos A and B, picker returns B and C, so A is
     * removed, B is kept and C is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            if (data != null && null != data.getStringArrayListExtra("SELECTED_PHOTOS") && data.getStringArrayListExtra("SELECTED_PHOTOS").size > 0) {
                val result =
                    data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                // A set collapses duplicate URIs; results whose resolved extension is not an image
                // are ignored.
                val newImages = HashSet<Uri>()
                result?.forEach {
                    val filePath = FileUtils.getFilePathFromUri(this, it.toString())
                    val extension = presenter.getFileExtension(filePath)
                    if (FileUtils.isImageExtension(extension))
                        newImages.add(it)
                }

                val deletedItems = ArrayList<Attachment>()
                photoAttachments.forEach {
                    if (!TextUtils.isEmpty(it.localPath)) {
                        if (newImages.contains(it.pathUri))
                            newImages.remove(it.pathUri)
                        else
                            deletedItems.add(it)
                    }
                }
                photoAttachments.removeAll(deletedItems)
                newImages.forEach {
                    photoAttachments.add(createAttachment(it.toString()))
                    // enableSaveButton is called once per new image, and after the first call it
                    // does nothing.
                    enableSaveButton()
                }
                photosAdapter?.notifyDataSetChanged()
            }
        } else if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            if (data != null && null != data.getStringArrayListExtra("SELECTED_DOCS") && data.getStringArrayListExtra("SELECTED_DOCS").size > 0) {
                val docPaths = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                // Same reconciliation as for photos, but filtered by document extension and
                // applied to docAttachments.
                val newDocs = HashSet<Uri>()
                docPaths.forEach {
                    val filePath = FileUtils.getFilePathFromUri(this, it.toString())
                    val extension = presenter.getFileExtension(filePath)
                    if (FileUtils.isDocumentExtension(extension))
                        newDocs.add(it)
                }
                val deletedItems = ArrayList<Attachment>()
                docAttachments.forEach {
                    if (!TextUtils.isEmpty(it.localPath)) {
                        if (newDocs.contains(it.pathUri))
                            newDocs.remove(it.pathUri)
                        else
                            deletedItems.add(it)
                    }
                }
                docAttachments.removeAll(deletedItems)
                newDocs.forEach {
                    docAttachments.add(createAttachment(it.toString()))
                    enableSaveButton()
                }
                docsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * With no pending files the status is sent directly. Otherwise every pending file that exists
     * must pass AppUtils.isValidFileSize, or a 40 MB toast stops the save. CustomUploadDialog then
     * uploads the files and reports back through the listener.
     */
    private fun uploadAttachmentsAndSave() {

        val pendingPaths = collectPendingPaths()
        if (pendingPaths.size > 0) {
            if (areFilesSizeValid(pendingPaths)) {

                // Captured so the callback can tell whether every pending file landed in the
                // counted group or only some did.
                val totalCount = pendingPaths.size
                val uploadListener = object : CustomUploadDialog.UploadListener {
                    override fun onDone() {
                        showToast("Attachments upload cancelled")
                    }

                    override fun onAttachmentsUploaded(attachmentsArray: ArrayList<Attachment>) {
                        // Example with 3 pending files: a count of 3 gives the all-files message,
                        // a count of 1 gives the partial message, and 0 sends the status.
                        val uploaded = countUploadedFiles(attachmentsArray)
                        if (uploaded > 0){
                            if(uploaded == totalCount)
                                showUploadError(uploaded, true)
                            else
                                showUploadError(uploaded, false)
                        }
                        else {
                            presenter.updateStatus(homeworkId, studentId, buildReviewRequest())
                        }
                    }
                }

                CustomUploadDialog(this, pendingPaths, dataManager, uploadListener).show()
            } else
                showToast("File size cannot be greater than 40 MB")
        } else
            presenter.updateStatus(homeworkId, studentId, buildReviewRequest())
    }

    /**
     * Paths whose file does not exist are skipped rather than failing the check; the first file
     * that fails AppUtils.isValidFileSize returns false.
     */
    private fun areFilesSizeValid(pendingPaths: ArrayList<String>): Boolean {
        for (i in pendingPaths.indices) {
            val path = pendingPaths[i]
            val file = File(path)
            if (file.exists()) {
                if (!AppUtils.isValidFileSize(file))
                    return false
            }
        }
        return true
    }

    /**
     * Counts returned attachments whose isUploaded is 2, which both callers route to the failure
     * dialog. As a side effect, it passes every returned attachment to updateAdapterItem.
     */
    private fun countUploadedFiles(attachmentsArray: ArrayList<Attachment>): Int {
        var uploaded = 0
        attachmentsArray.forEach {
            if (it.isUploaded == 2)
                uploaded++
            updateAdapterItem(it)
        }
        return uploaded
    }

    /**
     * The positive button retries the upload. Dismissing leaves the activity open with the status
     * unsaved and saving still enabled.
     */
    private fun showUploadError(uploaded: Int, all: Boolean) {

        val title = if (all) "The selected files failed to upload. Please check your internet and try again" else "$uploaded files failed to upload. Please check your internet and try again"
        ConfirmationDialog(
            this, 3, R.drawable.ic_error,
            "Failed to Upload",
            title,
            "TRY AGAIN",
            object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(from: Int) {
                    retryUploadAttachments()
                }

                override fun onNegativeClick(from: Int) {}
            },
            true,
            "DISMISS",
            true
        ).show()
    }

    /**
     * Same as the first pass, except that there is no size check and any nonzero count is reported
     * with the partial-failure message.
     */
    private fun retryUploadAttachments() {
        val pendingPaths = collectPendingPaths()
        if (pendingPaths.size > 0) {
            val uploadListener = object : CustomUploadDialog.UploadListener {
                override fun onDone() {
                    showToast("Attachments upload cancelled")
                }

                override fun onAttachmentsUploaded(attachmentsArray: ArrayList<Attachment>) {
                    val uploaded = countUploadedFiles(attachmentsArray)
                    if (uploaded > 0)
                        showUploadError(uploaded, false)
                    else {
                        presenter.updateStatus(homeworkId, studentId, buildReviewRequest())
                    }
                }
            }
            CustomUploadDialog(
                this,
                pendingPaths,
                dataManager,
                uploadListener
            ).show()
        } else
            presenter.updateStatus(homeworkId, studentId, buildReviewRequest())
    }

    /**
     * Builds the save request from the notify checkbox, the current remark text and
     * selectedStatus. Every attachment in all three lists is included in the order photos, audio,
     * documents, and id is omitted for entries whose id is -1.
     */
    private fun buildReviewRequest(): JsonObject {
        val allAttachments = collectAllAttachments()
        return JsonObject().apply {
            addProperty("sendSMS", cb_notify.isChecked)
            addProperty("remarks", et_remarks.text.toString())
            addProperty("status", selectedStatus)
            val jsonArray = JsonArray()
            allAttachments.forEach {
                val jsonObject = JsonObject()
                if (it.id != -1)
                    jsonObject.addProperty("id", it.id)
                jsonObject.addProperty("attachment", it.url)
                jsonObject.addProperty("filename", it.fileName)
                jsonArray.add(jsonObject)
            }
            add("remarkAttachments", jsonArray)
        }
    }

    /**
     * Both the saved dialog and a failed detail load end here with RESULT_OK.
     */
    private fun setResultAndFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun sendAnalyticsEvent(
        action: String,
        batchId: Int,
        assignmentId: Int,
        studentId: Int
    ) {
        // Any exception from building or tracking the event is logged instead of propagated, so
        // the reminder or save flow continues.
        try {
            val event = HashMap<String, Any>().apply {
                set("ACTION", action)
                set("batchId", batchId)
                set("assignmentId", assignmentId)
                set("Student Id", studentId)
            }
            AnalyticsTracker.instance.track(event, this@StudentHwActivity)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }
}
