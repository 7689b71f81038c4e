/*
 * Composes a broadcast message to a recipient selection handed in through the launching intent,
 * with at most one attachment: a picked image, a picked document or a recorded voice note. On
 * creation it injects the presenter, restores the selection, the draft text and any attachments
 * from intent extras, and finishes at once when the selected count is zero. Sending either calls
 * presenter.sendBroadcast directly or first uploads the single attachment with FileUploadTask2 and
 * then sends from the upload callback. Back navigation and the add-recipient button return the
 * selection, attachments and draft to the caller, and onMessageSentResult finishes with a success
 * marker instead.
 */
package co.valmera.app.ui.common.chatV2.createBroadcast

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import co.valmera.app.data.model.chat.Message
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.BatchMvpPresenter
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.ui.tutor.composemessage.AttachmentsAdapter
import co.valmera.app.utils.AnalyticsTracker
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.AttachmentStorage
import co.valmera.app.utils.FileUploadTask2
import co.valmera.app.utils.FileUtils
import co.valmera.aryains.R

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import droidninja.filepicker.models.sort.SortingTypes

import kotlinx.android.synthetic.main.activity_broadcast.*
import kotlinx.android.synthetic.main.layout_dialog_audio_record.*

import java.io.File
import java.util.Locale

import javax.inject.Inject

class CreateBroadcastActivity : BaseActivity(), CreateBroadcastView {

    /**
     * Wall-clock time of the last successful MediaRecorder.start(); stopRecording compares against
     * it to discard takes of one second or less.
     */
    private var recordStartTime: Long = 0
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set only after prepare() and start() succeed, so the touch-up handler stops only a recorder
     * that is actually running.
     */
    private var isRecording: Boolean = false
    @Inject
    lateinit var presenter: CreateBroadcastPresenter<CreateBroadcastView>
    private var voiceWaveAnimation: LottieAnimationView? = null
    /**
     * Staged voice note built when recording starts; it moves into attachments only if the take
     * survives the length check in stopRecording.
     */
    private var voiceAttachment: Attachment? = null
    private var attachmentsAdapter: AttachmentsAdapter? = null
    /**
     * Holds at most one entry in practice: the pickers and the voice note dialog open only while
     * it is empty, and sendMessage uploads only index 0.
     */
    private var attachments: ArrayList<Attachment> = ArrayList()
    /**
     * Created at the end of readIntentExtras on the thread running onCreate, so upload error
     * callbacks posted to it run on the main thread; onDestroy clears anything still pending.
     */
    private var handler: Handler? = null
    private var attachmentBottomSheet: BottomSheetDialog? = null
    private var uploadTask: FileUploadTask2? = null

    /**
     * These selection fields come from intent extras, are forwarded unchanged to
     * presenter.sendBroadcast, and the selected, unselected and all-selected ones are handed back
     * in finishWithResult.
     */
    var selectedUsers: ArrayList<ChatUser> = ArrayList()
    var unselectedUsers: ArrayList<ChatUser> = ArrayList()
    var batchIds: ArrayList<Int> = ArrayList()
    var courseIds: ArrayList<Int> = ArrayList()
    var userIds: ArrayList<Int> = ArrayList()
    var appDownloadIds: ArrayList<Int> = ArrayList()
    var isAllSelected: Boolean = false

    /**
     * Read only from the intent; zero or a missing extra makes the screen finish immediately with
     * a toast.
     */
    private var selectedCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_broadcast)
        // Injection must precede readIntentExtras, which calls presenter.getVoiceNoteStatus and
        // passes the presenter to the attachments adapter.
        injectDependencies()
        readIntentExtras()
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.label_start_broadcast)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            // Routed through the overridden onBackPressed, so the toolbar up arrow also returns
            // the draft result.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores state, then wires every click listener; layout views are touched here, so it must
     * run after setContentView.
     */
    private fun readIntentExtras() {

        if(intent.hasExtra("PARAM_SELECTED_LIST")) {
            // An absent extra keeps the empty list from the field initializer, so later code never
            // sees null from this path.
            selectedUsers = intent.getSerializableExtra("PARAM_SELECTED_LIST") as ArrayList<ChatUser>
        }

        if(intent.hasExtra("PARAM_UNSELECTED_LIST")) {
            unselectedUsers = intent.getSerializableExtra("PARAM_UNSELECTED_LIST") as ArrayList<ChatUser>
        }

        if(intent.hasExtra("PARAM_IS_ALL_SELECTED"))
            isAllSelected = intent.getBooleanExtra("PARAM_IS_ALL_SELECTED", false)

        if(intent.hasExtra("PARAM_SELECTED_COUNT"))
            selectedCount = intent.getIntExtra("PARAM_SELECTED_COUNT", 0)

        if(intent.hasExtra("PARAM_BATCH_IDS")) {
            batchIds = intent.getIntegerArrayListExtra("PARAM_BATCH_IDS")
        }

        if(intent.hasExtra("PARAM_COURSE_IDS")) {
            courseIds = intent.getIntegerArrayListExtra("PARAM_COURSE_IDS")
        }

        if(intent.hasExtra("PARAM_USER_IDS")) {
            userIds = intent.getIntegerArrayListExtra("PARAM_USER_IDS")
        }

        if(intent.hasExtra("PARAM_APPDOWNLOADS_IDS")) {
            appDownloadIds = intent.getIntegerArrayListExtra("PARAM_APPDOWNLOADS_IDS")
        }

        if(intent.hasExtra(EXTRA_ATTACHMENT)) {
            // The attachments reference is replaced here, so the recycler is built afterwards to
            // bind the new list.
            attachments = intent.getParcelableArrayListExtra(EXTRA_ATTACHMENT)
            setupAttachmentsRecycler()
        }

        if(intent.hasExtra(EXTRA_MESSAGE)) {
            editTextChatWindow.setText(intent.getStringExtra(EXTRA_MESSAGE))
        }

        // In deeplink mode there is no caller waiting for a result, so add-recipient starts the
        // recipient picker itself with the current selection and draft text and closes this
        // screen; otherwise finishWithResult returns the state to the caller.
        if(intent.hasExtra("PARAM_OPEN_DEEPLINK")) {
            iv_add_recipient.setOnClickListener {
                val intent = Intent(this,SelectRecipientActivity::class.java)
                intent.putExtra(EXTRA_SELECTED_ITEMS,selectedUsers)
                intent.putExtra(EXTRA_MESSAGE, editTextChatWindow.text.toString())
                intent.putExtra(EXTRA_TYPE,"broadcast")
                intent.putExtra("broadcast_deeplink","BROADCAST_DEEPLINK")
                startActivity(intent)
                finish()
            }
        }
        else {
            iv_add_recipient.setOnClickListener {
                finishWithResult()
            }
        }
        // The attachment sheet is built only when there are recipients; with zero the screen
        // finishes, and attachmentBottomSheet stays null so the attachment button's show() call
        // does nothing.
        if(selectedCount > 0) {
            updateRecipientCount(selectedCount)
            showAttachmentBottomSheet()
        }
        else
            exitNoRecipients()

        layoutSendChatMessage.setOnClickListener {
            onSendClicked()
        }

        layoutAttachment.setOnClickListener {
            attachmentBottomSheet?.show()
        }

        // The voice note button stays hidden unless the presenter reports the YES tri-state value.
        if (presenter.getVoiceNoteStatus() == AppHelper.TriState.YES.value) {
            layoutSendVoiceNote.visibility = View.VISIBLE
            layoutSendVoiceNote.setOnClickListener {
                onVoiceNoteClick()
            }
        }

        handler = Handler()
    }

    private fun injectDependencies() {
        activityComponent!!.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Builds the two-option sheet once; it is shown later from the attachment button, and each
     * option dismisses it before starting its permission and picker flow.
     */
    private fun showAttachmentBottomSheet() {
        attachmentBottomSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)

        val optionDocs = view.findViewById<TextView>(R.id.tv_option_1)
        val optionImage = view.findViewById<TextView>(R.id.tv_option_2)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)

        optionDocs.let {
            it.text = it.context.getString(R.string.label_docs)
            it.visibility = View.VISIBLE
            it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc_gray, 0, 0, 0)
            it.setOnClickListener {
                attachmentBottomSheet?.dismiss()
                onDocsClick()
            }
        }

        optionImage.let {
            it.text = it.context.getString(R.string.label_image)
            it.visibility = View.VISIBLE
            it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_gray, 0, 0, 0)
            it.setOnClickListener {
                attachmentBottomSheet?.dismiss()
                onImageClick()
            }
        }

        cancel.setOnClickListener {
            attachmentBottomSheet?.dismiss()
        }

        attachmentBottomSheet?.setContentView(view)
    }

    /**
     * Rebuilt on every attachment change, replacing the adapter each time; the trailing flags are
     * passed as the adapter constructor expects.
     */
    private fun setupAttachmentsRecycler() {

        rv_attachments.setHasFixedSize(true)
        rv_attachments.layoutManager = LinearLayoutManager(this@CreateBroadcastActivity)

        attachmentsAdapter = AttachmentsAdapter(this@CreateBroadcastActivity,
            attachments, presenter as BatchMvpPresenter<CreateBroadcastView>, false, true)
        rv_attachments.adapter = attachmentsAdapter

        attachmentsAdapter?.setDeleteListener(object : AttachmentsAdapter.AttachmentDeleteListener {
            override fun onAttachmentDeleted(attachment: Attachment) {
                // Deleting empties the single-attachment slot, which re-enables the pickers and
                // voice note recording.
                attachments.remove(attachment)
                attachmentsAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun onSendClicked() {
        if(selectedCount > 0) {
            // Text or an attachment is enough: an empty message with one attachment is sent, while
            // empty text and no attachment only shows the snackbar.
            if (editTextChatWindow.text.toString().isEmpty() && attachments.size < 1)
                showSnackbar("Message cannot be empty !!")
            else {
                hideKeyboard()
                sendMessage()
            }
        }
        else
            showSnackbar("Select recipients first !!")
    }

    private fun updateRecipientCount(count: Int) {
        // For example a count of 12 produces "12 RECIPIENT(S)", formatted with the default locale.
        selected_text.text = "RECIPIENTS"
        tv_recipients.visibility = View.VISIBLE
        tv_recipients.text = String.format(Locale.getDefault(),
            "%d RECIPIENT(S)", count)
    }

    /**
     * Picks one of two paths: with an attachment the send happens only after the upload succeeds,
     * shown as step 1 and step 2 in the progress dialog; without one the broadcast goes out at
     * once with an empty attachment format.
     */
    private fun sendMessage() {

        var fileToUpload: File? = null

        if (attachments.size > 0) {
            // Uses the path resolved in toAttachments or set by the voice recorder; only the first
            // attachment is considered.
            fileToUpload = File(attachments[0].localPath)
        }

        if (fileToUpload != null) {
            showProgress("Step 1 of 2", "Uploading File...")
            uploadFile(fileToUpload)
        } else {
            // Message Only
            showProgress("Broadcast Message", "Sending Broadcast message...")
            presenter.sendBroadcast(courseIds, batchIds, userIds, appDownloadIds,
                selectedUsers, unselectedUsers, isAllSelected, createMessage(null), "")
        }
    }

    /**
     * The upload result drives the second step: onSuccess sends the broadcast with the uploaded
     * URL and format, onError closes the progress dialog and tells the user to retry.
     */
    private fun uploadFile(file: File) {
        uploadTask = FileUploadTask2(file, presenter.getDataManager())
        uploadTask?.setListener(object : UploadCallback {
            override fun onSuccess(attachment: Attachment) {
                // Replaces the step 1 dialog text; the progress dialog stays open until
                // dismissProgressDialog or a finish.
                showProgress("Step 2 of 2", "Sending Broadcast message...")
                presenter.sendBroadcast(courseIds, batchIds, userIds, appDownloadIds,
                    selectedUsers, unselectedUsers, isAllSelected, createMessage(attachment.url), attachment.format)
            }

            // The dialog and toast are posted through the handler.
            override fun onError(exception: Exception) {
                handler?.post(object : Runnable {
                    override fun run() {
                        dismissProgressDialog()
                        showToast("Error uploading attachments !!\nTry again..")
                    }
                })
            }

            // Progress is not shown; the dialog only reports the current step.
            override fun onProgressUpdate(progress: Long) {
            }
        })

        uploadTask?.execute()
    }

    /**
     * The message type follows the URL: null gives WITHOUT_ATTACHMENT, any non-null URL gives
     * WITH_ATTACHMENT, and the text is always the current draft, possibly empty.
     */
    private fun createMessage(attachmentUrl: String?): Message {
        val message = Message()
        message.message = editTextChatWindow.text.toString()

        if (attachmentUrl == null) {
            message.messageType = AppHelper.AttachmentMode.WITHOUT_ATTACHMENT.value.toString()
        } else {
            message.messageType = AppHelper.AttachmentMode.WITH_ATTACHMENT.value.toString()
        }

        message.attachmentUrl = attachmentUrl

        return message
    }

    private fun onImageClick() {
        hideKeyboard()

        // Both camera and storage must be granted because the picker is built with camera support;
        // if either is missing both are requested under the image request code.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && hasPermission(Manifest.permission.CAMERA)) {
            if (attachments.isEmpty()) {
                openImagePicker()
            } else {
                showToast("Cannot send more than 1 attachments !!")
            }

        } else {
            requestPermissions(
                PERMISSION_REQUEST_IMAGE,
                *presenter.getPermissionDefinitions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    private fun onDocsClick() {
        hideKeyboard()
        // Documents need storage only; a denial is reported in onPermissionsGranted by its request
        // code.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (attachments.isEmpty()) {
                openDocPicker()
            } else {
                showToast("Cannot send more than 1 attachments !!")
            }
        } else {
            requestPermissions(
                PERMISSION_REQUEST_DOCS,
                *presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    /**
     * Opens the document picker limited to one file and preselects any current attachments, which
     * is an empty list when reached from onDocsClick.
     */
    private fun openDocPicker() {

        val selectedUris = ArrayList<Uri>()
        selectedUris.addAll(toUris(attachments))

        FilePickerBuilder.instance
            .setMaxCount(1)
            .setSelectedFiles(selectedUris)
            .enableCameraSupport(true)
            .sortDocumentsBy(SortingTypes.NAME)
            .setActivityTheme(R.style.FilePickerTheme)
            .pickFile(this)
    }

    /**
     * Same configuration as openDocPicker, but opens the photo picker; results come back through
     * onActivityResult under REQUEST_CODE_PHOTO.
     */
    private fun openImagePicker() {

        val selectedUris = ArrayList<Uri>()
        selectedUris.addAll(toUris(attachments))

        FilePickerBuilder.instance
            .setMaxCount(1)
            .setSelectedFiles(selectedUris)
            .enableCameraSupport(true)
            .sortDocumentsBy(SortingTypes.NAME)
            .setActivityTheme(R.style.FilePickerTheme)
            .pickPhoto(this)
    }

    /**
     * Converts picker URIs into attachments, keeping the URI for later preselection and resolving
     * a file path that sendMessage turns into the upload File.
     */
    private fun toAttachments(list: ArrayList<Uri>): ArrayList<Attachment> {
        val attachmentList = ArrayList<Attachment>()
        for (uri in list) {
            val attachment = Attachment()
            attachment.pathUri = uri
            attachment.localPath = FileUtils.getFilePathFromUri(this, uri.toString())
            attachmentList.add(attachment)
        }

        return attachmentList
    }

    /**
     * Inverse direction: feeds the pickers' preselection and the duplicate check in
     * onActivityResult.
     */
    private fun toUris(list: ArrayList<Attachment>): ArrayList<Uri> {
        val attachmentList = ArrayList<Uri>()
        for (attachment in list) {
            attachmentList.add(attachment.pathUri)
        }
        return attachmentList
    }

    /**
     * Always reports RESULT_OK with the selection, attachments and draft text, so the caller can
     * reopen this screen with the same state.
     */
    fun finishWithResult() {
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SELECTED_ITEMS, selectedUsers)
        resultIntent.putExtra(EXTRA_UNSELECTED_ITEMS, unselectedUsers)
        resultIntent.putExtra(EXTRA_IS_ALL_SELECTED, isAllSelected)
        resultIntent.putExtra(EXTRA_ATTACHMENT, attachments)
        resultIntent.putExtra(EXTRA_MESSAGE, editTextChatWindow.text.toString())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Reached when the selected count is zero; finish() ends the activity once onCreate returns,
     * although the remaining listeners are still set.
     */
    private fun exitNoRecipients() {
        showToastRes(R.string.select_recipients)
        finish()
    }

    fun showProgress(title: String, message: String) {
        AppUtils.showProgressDialog(this, message, title)
    }

    override fun getViewModel(): BaseViewModel? = null

    companion object {
        /**
         * Request codes let onPermissionsGranted tell the image and document denials apart.
         */
        private const val PERMISSION_REQUEST_IMAGE = 346
        private const val PERMISSION_REQUEST_DOCS = 345

        /**
         * Extra keys for the result intent and for the recipient picker launched in deeplink mode.
         */
        private const val EXTRA_SELECTED_ITEMS = "extra_selected_items"
        private const val EXTRA_UNSELECTED_ITEMS = "extra_unselected_items"
        private const val EXTRA_IS_ALL_SELECTED = "extra_is_all_selected"
        private const val EXTRA_ATTACHMENT = "extra_attachment"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_TYPE= "extra_type"
    }

    override fun dismissProgressDialog() {
        AppUtils.dismissProgressDialog()
    }

    /**
     * Both branches rebuild attachments from the picked URIs and rebind the recycler; a cancelled
     * pick or an empty selection leaves the current attachments untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            FilePickerConst.REQUEST_CODE_PHOTO -> if (resultCode == Activity.RESULT_OK && data != null &&
                data.getStringArrayListExtra("SELECTED_PHOTOS") != null &&
                data.getStringArrayListExtra("SELECTED_PHOTOS").size > 0) {
                val removedList: MutableList<Uri> = ArrayList()
                val photoUris = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")

                val prevList = toUris(attachments)

                // Drop picked URIs that were already attached
                for (prevUri in prevList) {
                    for (uri in photoUris) {
                        if (uri == prevUri) {
                            removedList.add(uri)
                        }
                    }
                }

                // For example, if the only attached URI is picked again, it is removed here and
                // the clear below leaves no attachment.
                photoUris.removeAll(removedList)
                attachments.clear()
                attachments.addAll(toAttachments(photoUris))
                setupAttachmentsRecycler()
            }
            FilePickerConst.REQUEST_CODE_DOC -> if (resultCode == Activity.RESULT_OK && data != null &&
                data.getStringArrayListExtra("SELECTED_DOCS") != null &&
                data.getStringArrayListExtra("SELECTED_DOCS").size > 0) {
                // Same flow as the photo branch, reading SELECTED_DOCS instead.
                val removedList: MutableList<Uri> = ArrayList()
                val docUris = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")

                val prevList = toUris(attachments)

                for (prevUri in prevList) {
                    for (uri in docUris) {
                        if (uri == prevUri) {
                            removedList.add(uri)
                        }
                    }
                }

                docUris.removeAll(removedList)
                attachments.clear()
                attachments.addAll(toAttachments(docUris))
                setupAttachmentsRecycler()
            }
        }
    }

    /**
     * Logs an analytics event on every tap, then opens a press-and-hold recording dialog only when
     * the permissions are granted and no attachment exists yet.
     */
    private fun onVoiceNoteClick() {
        AnalyticsTracker.getInstance().init(this)
        AppHelper.logEvent("Voice Note Announcement")
        if(attachments.size >= 2) {
            showToast("Cannot send more than 1 attachments !!")
            return
        }

        if (hasPermission(Manifest.permission.RECORD_AUDIO)
            && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (attachments.isEmpty()) {
                var bof = Dialog(this)
                bof.setContentView(R.layout.layout_dialog_audio_record)
                voiceWaveAnimation = bof.lavVoice
                val recordingView = bof.btnStartStopRecording
                // Press starts recording and release stops it and closes the dialog; returning
                // false leaves the event unconsumed. If start failed, release leaves the dialog
                // open.
                recordingView.setOnTouchListener { _, event ->
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startRecording()
                            return@setOnTouchListener false
                        }
                        MotionEvent.ACTION_UP -> {
                            if(isRecording) {
                                if(bof != null && bof.isShowing)
                                    bof.dismiss()
                                stopRecording()
                            }
                            return@setOnTouchListener false
                        }
                        else -> return@setOnTouchListener false
                    }
                }
                bof.show()
            } else
                showToast("Cannot send more than 1 attachments !!")
        } else
            requestPermissions(101, *presenter.getPermissionDefinitions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /**
     * A failed file creation is logged to Crashlytics and nothing starts, so isRecording stays
     * false.
     */
    private fun startRecording() {

        val voiceMemo = AttachmentStorage.instance.createVoiceMemoFile(this)
        if(voiceMemo == null) {
            FirebaseCrashlytics.getInstance().log("Voice Memo - Unable to create file to save voice memo")
            return
        }
        // MediaRecorder requires the audio source before the output format and the format before
        // the encoder and output file, then prepare() before start().
        mediaRecorder =  MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(voiceMemo.path)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioChannels(1)
            // 5*60*1000 = 300000 ms, a five-minute cap, recorded mono at a 16000 bit/s encoding
            // rate and a 48000 Hz sampling rate.
            setMaxDuration(5*60*1000)
            setAudioEncodingBitRate(16000)
            setAudioSamplingRate(48000)

            try {
                prepare()
                start()
                recordStartTime = System.currentTimeMillis()
                isRecording = true

                // Staged only after start() succeeds, so a failed prepare leaves no voice
                // attachment.
                voiceAttachment = Attachment().apply {
                    localPath = voiceMemo.path
                }

                voiceWaveAnimation?.playAnimation()

                var vb = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // On API 26 and above a 100 ms one-shot at the default amplitude; older
                    // versions use the deprecated duration call.
                    vb.vibrate(VibrationEffect.createOneShot(100, -1))
                else
                    vb.vibrate(100)
                showToast("Recording started")
            } catch (e: Exception) {
                showToast("Recording failed")
                Log.e("AUDIO", "prepare() failed ${e.message}")
            }
        }
    }

    /**
     * Clears the recording flag first so a repeated touch-up does not stop again, then stops the
     * animation and vibrates.
     */
    private fun stopRecording() {
        isRecording = false
        voiceWaveAnimation?.cancelAnimation()

        var vb = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vb.vibrate(100)

        // stop() may throw, for example after a very short take. The recorder is released and
        // set to null either way.
        mediaRecorder?.apply {
            try {
                stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                release()
                this@CreateBroadcastActivity.mediaRecorder = null
            }
        }

        // Takes of one second or less are dropped: a 800 ms press shows "Recording too short" and
        // adds nothing, while a 3000 ms press passes.
        if(System.currentTimeMillis() - recordStartTime <= 1000) {
            showToast("Recording too short")
            voiceAttachment = null
        }

        voiceAttachment?.let {
            // Replaces any existing attachment so the single-attachment slot holds the voice note.
            attachments.clear()
            attachments.add(it)
            setupAttachmentsRecycler()
            Toast.makeText(this@CreateBroadcastActivity, "Recording completed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Back never simply closes: it always returns the draft state through finishWithResult.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Only denials are reported; a grant does not reopen the picker, so the user taps the option
     * again.
     */
    override fun onPermissionsGranted(requestCode: Int, permissionsGranted: Boolean) {
        if (!permissionsGranted && requestCode == PERMISSION_REQUEST_IMAGE) {
            showToast("Camera and Storage permission required for attaching media files !!")
        } else if (!permissionsGranted && requestCode == PERMISSION_REQUEST_DOCS) {
            showToast("Storage permission required for attaching media files !!")
        }

    }

    /**
     * Unlike finishWithResult, this result carries extra_result_intent = 1 and no selection or
     * draft, marking a completed send.
     */
    override fun onMessageSentResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("extra_result_intent", 1)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending upload-error posts so they do not run against a destroyed activity.
        handler?.removeCallbacksAndMessages(null)
        // Releases a recorder still held, for example when the screen closes mid-recording.
        mediaRecorder?.release()
        mediaRecorder = null
    }


}
