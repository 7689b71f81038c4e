/*
 * Maps storage locations to folders and files under a "Valmera" directory on external storage,
 * creating folders when they are needed, and downloads batch and assignment attachments into them.
 * Each public getter first makes sure the parent folder exists. It then builds the file path from
 * a StorageLocation and keeps it only if its canonical path stays inside that folder. If the
 * folder cannot be made, the getter shows a toast and returns null. The two download methods
 * resolve their target file the same way, then queue a request on one shared ThinDownloadManager
 * whose listener passes the final path or the error message to a DownloadCallback.
 */
package co.valmera.app.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.ui.common.utils.download.DownloadCallback
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListener
import com.thin.downloadmanager.ThinDownloadManager
import java.io.File

object AttachmentStorage {

    /** This object, under the name its Java and Kotlin callers use. */
    @JvmField
    val instance: AttachmentStorage = this

    /**
     * Created on first use, so the manager is only built when the first download is queued; both
     * download methods share this single instance.
     */
    val downloadManager: ThinDownloadManager by lazy {
        ThinDownloadManager()
    }

    /**
     * Runs once, when the object is first accessed, and needs the application context from
     * ValmeraApplication to be available by then.
     */
    init {
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()

        PRDownloader.initialize(ValmeraApplication.getAppContext(), config)
    }

    /**
     * True when the folder already exists or was just created along with its parents; callers
     * build no file path when this is false.
     */
    private fun ensureFolder(location: StorageLocation): Boolean {
        val file = resolveStorageFile(location)
        return file.ensureDirectory()
    }

    /**
     * A null receiver gives false; because of short-circuiting, mkdirs() only runs when the path
     * does not exist yet.
     */
    private fun File?.ensureDirectory(): Boolean =
        this != null && (exists() || mkdirs())

    /**
     * Returns this same File when it lies under the folder, otherwise null; getCanonicalPath can
     * throw IOException, and nothing here catches it.
     */
    private fun File.takeIfInside(location: StorageLocation): File? {
        val base = resolveStorageFile(location).canonicalPath + File.separator
        // Canonical paths resolve ".." and links, so a name like "../x" that escapes the folder
        // yields null. The trailing separator stops a sibling such as "Valmera/downloadsX" from
        // passing as inside "Valmera/downloads".
        return takeIf { it.canonicalPath.startsWith(base) }
    }

    /**
     * Makes sure the folder exists and then returns its absolute path; on failure the toast is
     * shown only when the location carries a non-null context.
     */
    private fun getFolderPath(location: StorageLocation): String? =
        if (ensureFolder(location)) {
            resolveStorageFile(location).absolutePath
        } else {
            location.context?.showDownloadError()
            null
        }

    private fun Context.showDownloadError() {
        Toast.makeText(this, "Error : Download failed", Toast.LENGTH_SHORT).show()
    }

    /**
     * The path is the external storage root plus a relative path picked by location type, e.g.
     * DownloadFile with "a.pdf" gives "<root>/Valmera/downloads/a.pdf". The when has no else
     * branch, so every new StorageLocation subtype needs its own branch here. Names are not
     * checked at this point; the getters call takeIfInside for that.
     */
    private fun resolveStorageFile(location: StorageLocation): File {
        val basePath = when (location) {
            is StorageLocation.RootFolder -> "Valmera"
            is StorageLocation.MessagesFolder -> "Valmera/Valmera Doodling"
            is StorageLocation.ReceiptsFolder -> "Valmera/Valmera Receipts"
            is StorageLocation.DownloadsFolder -> "Valmera/downloads"
            is StorageLocation.PostersFolder -> "Valmera/posters"
            is StorageLocation.AudiosFolder -> "Valmera/Voice Memo(s)"
            is StorageLocation.BatchIdFolder -> "Valmera/" + location.batchId
            is StorageLocation.BatchAssignmentIdFolder ->
                "Valmera/" + location.batchId +
                        "/" + location.assignmentId

            is StorageLocation.DownloadFile ->
                "Valmera/downloads/" + location.fileName

            is StorageLocation.AudioRecordingFile ->
                "Valmera/Voice Memo(s)/" + location.fileName

            is StorageLocation.ReceiptFile ->
                "Valmera/Valmera Receipts/" + location.fileName

            is StorageLocation.ChatAttachmentFile ->
                "Valmera/Valmera Doodling/" + location.fileName

            is StorageLocation.BatchAttachmentFile ->
                "Valmera/" + location.batchId +
                        "/" + location.fileName

            is StorageLocation.BatchAssignmentAttachmentFile ->
                "Valmera/" + location.batchId +
                        "/" + location.assignmentId +
                        "/" + location.fileName
        }

        // Plain string joining, so a name that contains "/" yields a nested path; such a path
        // still passes takeIfInside as long as it stays inside the folder.
        return File(Environment.getExternalStorageDirectory().toString() + "/" + basePath)
    }

    // Doodling folder path
    fun getDoodlingPath(context: Context): String? =
        getFolderPath(StorageLocation.MessagesFolder(context))

    // Doodling file named after the last part of the attachment url
    fun getDoodlingFile(context: Context, attachment: Attachment): File? =
        if (ensureFolder(StorageLocation.MessagesFolder(context))) {
            // Takes the text after the last slash, e.g. "a/b/note.png" gives "note.png"; with no
            // slash, lastIndexOf returns -1, so the whole url is used.
            val fileName = attachment.url.substring(attachment.url.lastIndexOf("/") + 1)
            resolveStorageFile(StorageLocation.ChatAttachmentFile(context, fileName))
                .takeIfInside(StorageLocation.MessagesFolder(context))
        } else {
            context.showDownloadError()
            null
        }

    // Download folder path
    fun getDownloadsPath(context: Context): String? = getFolderPath(StorageLocation.DownloadsFolder(context))

    // Download file Name
    fun getDownloadFile(context: Context, fileName: String): File? =
        if (ensureFolder(StorageLocation.DownloadsFolder(context))) {
            resolveStorageFile(StorageLocation.DownloadFile(context, fileName))
                .takeIfInside(StorageLocation.DownloadsFolder(context))
        } else {
            context.showDownloadError()
            null
        }

    // Poster folder path
    fun getPostersPath(context: Context): String? = getFolderPath(StorageLocation.PostersFolder(context))

    // New file in the voice memo folder
    fun createVoiceMemoFile(context: Context): File? {
        return if (ensureFolder(StorageLocation.AudiosFolder(context))) {
            // The name comes from the current time in milliseconds, so two calls in the same
            // millisecond return the same file; no containment check is needed because the name is
            // generated here.
            val filename = "voice_${System.currentTimeMillis()}.m4a"
            resolveStorageFile(StorageLocation.AudioRecordingFile(context, filename))
        } else {
            context.showDownloadError()
            null
        }
    }

    // Receipt file named after the last part of the url
    fun getReceiptFile(context: Context, url: String): File? =
        if (ensureFolder(StorageLocation.ReceiptsFolder(context))) {
            // Same url-tail rule as the doodling file: the text after the last slash, or the whole
            // url if it has none.
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            resolveStorageFile(StorageLocation.ReceiptFile(context, fileName))
                .takeIfInside(StorageLocation.ReceiptsFolder(context))
        } else {
            context.showDownloadError()
            null
        }

    fun downloadBatchAttachment(
        context: Context,
        attachment: Attachment,
        batchCode: String,
        fileDownloadListener: DownloadCallback
    ) {
        // Null when the batch folder cannot be made or when the derived name would land outside
        // it.
        val folder = getBatchFile(context, attachment, batchCode)

        // Problems are reported through the callback rather than a toast, so the caller decides
        // what the user sees.
        if (folder == null || Uri.parse(folder.absolutePath).path == null) {
            fileDownloadListener.onDownloadFailed("Some error occurred, please try again")
        } else {
            // The destination is the file itself, not the folder; the listener keeps that file so
            // it can report its absolute path when the download finishes.
            val downloadRequest = DownloadRequest(Uri.parse(attachment.url))
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(folder.absolutePath))
                .setDownloadListener(AttachmentDownloadListener(fileDownloadListener, folder))

            // Runs asynchronously; the result reaches the caller only through
            // AttachmentDownloadListener.
            downloadManager.add(downloadRequest)
        }
    }

    /**
     * Derives the name the same way downloadBatchAttachment does, so it checks exactly the file a
     * download would write; as a side effect it creates the batch folder.
     */
    fun isBatchFileDownloaded(context: Context, attachment: Attachment, batchId: String):Boolean{
        val file = getBatchFile(context, attachment, batchId)
        return file?.exists() == true
    }

    /**
     * The name keeps attachment.fileName without its extension and takes the extension from the
     * url tail. For example, "Notes.docx" with url tail "abc.pdf" gives "Notes.pdf", and "Notes"
     * gives "Notes.pdf" too. An empty fileName leaves "abc.pdf". Afterwards every "mp4" anywhere
     * in the name becomes "mp3", so "clip.mp4" gives "clip.mp3".
     */
    fun getBatchFile(context: Context, attachment: Attachment, batchId: String): File? {
        var folder: File? = null
        if (ensureFolder(StorageLocation.BatchIdFolder(context, batchId))) {
            val fileAttachmentName = attachment.fileName
            var attachName = attachment.url.substring(attachment.url.lastIndexOf("/") + 1)
            if (!TextUtils.isEmpty(fileAttachmentName)) {
                attachName = if (TextUtils.isEmpty(getExtension(fileAttachmentName.trim()))) {
                    fileAttachmentName + getExtension(attachName)
                } else {
                    fileAttachmentName.substring(0, fileAttachmentName.lastIndexOf(".")) + getExtension(attachName)

                }
            }
            folder = resolveStorageFile(
                StorageLocation.BatchAttachmentFile(
                    context,
                    batchId,
                    attachName.replace("mp4", "mp3")
                )
            ).takeIfInside(StorageLocation.BatchIdFolder(context, batchId))
        }
        return folder
    }

    /**
     * Derives the name like getBatchFile but adds "_" plus attachment.id, and "_" plus studentId
     * when that is non-empty, before the extension. For example, "Essay.doc" with id 7, student
     * "s1" and url tail "e.pdf" gives "Essay_7_s1.pdf". With an empty fileName the url tail is
     * used unchanged, without the id.
     */
    fun getAssignmentFile(
        context: Context,
        attachment: Attachment,
        batchId: String,
        assignmentId: String,
        studentId: String?
    ): File? {
        var folder: File? = null
        if (ensureFolder(StorageLocation.BatchAssignmentIdFolder(context, batchId, assignmentId))) {
            val fileAttachmentName = attachment.fileName
            var attachName = attachment.url.substring(attachment.url.lastIndexOf("/") + 1)
            if (!TextUtils.isEmpty(fileAttachmentName)) {
                // The trim removes leading and trailing spaces and control characters before the
                // extension test; the name that gets kept is the untrimmed one.
                attachName = if (TextUtils.isEmpty(getExtension(fileAttachmentName.trim { it <= ' ' }))) {
                    if (!studentId.isNullOrEmpty()) {
                        fileAttachmentName + "_" + attachment.id + "_" + studentId + getExtension(attachName)
                    } else fileAttachmentName + "_" + attachment.id + getExtension(attachName)
                } else {
                    if (!studentId.isNullOrEmpty()) {
                        fileAttachmentName.substring(
                            0,
                            fileAttachmentName.lastIndexOf(".")
                        ) + "_" + attachment.id + "_" + studentId + getExtension(
                            attachName
                        )
                    } else {
                        fileAttachmentName.substring(
                            0,
                            fileAttachmentName.lastIndexOf(".")
                        ) + "_" + attachment.id + getExtension(attachName)
                    }
                }
            }
            // The file is checked against the assignment folder, so it must stay inside
            // batchId/assignmentId.
            folder = resolveStorageFile(
                StorageLocation.BatchAssignmentAttachmentFile(
                    context,
                    batchId,
                    assignmentId,
                    attachName.replace("mp4", "mp3")
                )
            ).takeIfInside(StorageLocation.BatchAssignmentIdFolder(context, batchId, assignmentId))
        }
        return folder
    }

    /**
     * An empty studentId gives the same name as a null one, so both check the file without the
     * student suffix.
     */
    fun isAssignmentFileDownloaded(
        context: Context,
        attachment: Attachment,
        batchId: String,
        assignmentId: String,
        studentId: String
    ): Boolean {
        val file = getAssignmentFile(context, attachment, batchId, assignmentId, studentId)
        return file?.exists() == true
    }

    /**
     * Follows the same path as downloadBatchAttachment but writes into the batch/assignment folder
     * with the id-suffixed name.
     */
    fun downloadAssignmentAttachment(
        context: Context,
        attachment: Attachment,
        batchCode: String,
        assignmentId: String?,
        studentId: String?,
        fileDownloadListener: DownloadCallback
    ) {
        // The assignment id is forced non-null here, so a null assignmentId throws before any
        // file or callback work.
        val folder = getAssignmentFile(context, attachment, batchCode, assignmentId!!, studentId)

        // A null file means the folder could not be made or the name left it; the caller hears of
        // this only through the callback.
        if (folder == null || Uri.parse(folder.absolutePath).path == null) {
            fileDownloadListener.onDownloadFailed("Some error occurred, please try again")
        } else {
            val downloadRequest = DownloadRequest(Uri.parse(attachment.url))
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(folder.absolutePath))
                .setDownloadListener(AssignmentDownloadListener(fileDownloadListener, folder))

            downloadManager.add(downloadRequest)
        }
    }

    // Extension from the last dot on, or an empty string
    private fun getExtension(fileName: String): String {
        return if (fileName.lastIndexOf(".") == -1) ""
        else fileName.substring(fileName.lastIndexOf("."))
    }

    /**
     * Adapts ThinDownloadManager callbacks to DownloadCallback: on completion it reports the
     * destination captured at construction, and on failure it forwards only the error message,
     * dropping the id and code.
     */
    class AttachmentDownloadListener(
        private val listener: DownloadCallback,
        private val file: File,
    ) : DownloadStatusListener {

        override fun onDownloadComplete(downloadId: Int) {
            listener.onDownloadSuccess(file.absolutePath)
        }

        /**
         * Progress is ignored, so callers get no updates between start and finish.
         */
        override fun onProgress(downloadId: Int, totalBytes: Long, downloadedBytes: Long, progress: Int) {

        }

        override fun onDownloadFailed(downloadId: Int, errorCode: Int, errorMessage: String) {
            listener.onDownloadFailed(errorMessage)
        }
    }

    /**
     * Behaves the same as AttachmentDownloadListener; in this code only
     * downloadAssignmentAttachment uses it.
     */
    class AssignmentDownloadListener(
        private val listener: DownloadCallback,
        private val file: File,
    ) : DownloadStatusListener {

        override fun onDownloadComplete(downloadId: Int) {
            listener.onDownloadSuccess(file.absolutePath)
        }

        override fun onProgress(downloadId: Int, totalBytes: Long, downloadedBytes: Long, progress: Int) {

        }

        override fun onDownloadFailed(downloadId: Int, errorCode: Int, errorMessage: String) {
            listener.onDownloadFailed(errorMessage)
        }
    }
}
