package co.valmera.app.ui.common.attachment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.FileUploadTask2
import co.valmera.aryains.R
import java.io.File

/**
 * Uploads the files at the given paths one after another, showing how far it got. Each file gives
 * an Attachment with its localPath and, when it went up, its url (isUploaded 1), else isUploaded 2;
 * the list goes to onAttachmentsUploaded once all are through. Cancel stops it and calls onDone.
 */
class CustomUploadDialog(
    context: Context,
    private val paths: List<String>,
    private val dataManager: DataManager,
    private val listener: UploadListener
) : Dialog(context) {

    interface UploadListener {
        fun onDone()
        fun onAttachmentsUploaded(attachmentsArray: ArrayList<Attachment>)
    }

    private val results = ArrayList<Attachment>()
    private var task: FileUploadTask2? = null
    private var cancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_custom_upload)
        setCancelable(false)
        findViewById<ProgressBar>(R.id.pb_upload).max = paths.size
        findViewById<Button>(R.id.b_upload_cancel).setOnClickListener {
            cancelled = true
            task?.cancel(true)
            dismiss()
            listener.onDone()
        }
        uploadNext()
    }

    private fun uploadNext() {
        if (cancelled) return
        val index = results.size
        findViewById<ProgressBar>(R.id.pb_upload).progress = index
        if (index == paths.size) {
            dismiss()
            listener.onAttachmentsUploaded(results)
            return
        }
        findViewById<TextView>(R.id.tv_upload_status).text = context.getString(R.string.upload_progress, index + 1, paths.size)
        val path = paths[index]
        task = FileUploadTask2(File(path), dataManager).apply {
            setListener(object : UploadCallback {
                override fun onSuccess(attachment: Attachment) = done(attachment.apply {
                    isUploaded = AppHelper.UploadStatus.UPLOAD_SUCCESSFULLY.value
                }, path, index)

                override fun onError(e: Exception) = done(Attachment().apply {
                    fileName = File(path).name
                    isUploaded = AppHelper.UploadStatus.UPLOAD_FAILED.value
                }, path, index)
            })
            execute()
        }
    }

    /**
     * The first report of the upload at this index counts: FileUploadTask2 reports an error after
     * the success when a success handler throws, and the next file starts on the main thread.
     */
    private fun done(attachment: Attachment, path: String, index: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { done(attachment, path, index) }
            return
        }
        if (results.size != index) return
        attachment.localPath = path
        results.add(attachment)
        uploadNext()
    }
}
