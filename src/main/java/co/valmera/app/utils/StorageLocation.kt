/*
 * Names each storage folder or file the app uses as a closed set of cases, so code handling a
 * location can match it exhaustively with when. Each case carries a Context plus the identifiers
 * that pick it out.
 */
package co.valmera.app.utils

import android.content.Context

sealed class StorageLocation(open val context: Context?) {
    /**
     * Only this case accepts a null Context; every other case requires one, though the shared base
     * property stays nullable.
     */
    data class RootFolder(override val context: Context?) : StorageLocation(context)
    data class MessagesFolder(override val context: Context) : StorageLocation(context)
    data class ReceiptsFolder(override val context: Context) : StorageLocation(context)
    data class DownloadsFolder(override val context: Context) : StorageLocation(context)
    data class PostersFolder(override val context: Context) : StorageLocation(context)
    data class AudiosFolder(override val context: Context) : StorageLocation(context)
    data class BatchIdFolder(override val context: Context, val batchId: String) : StorageLocation(context)
    data class BatchAssignmentIdFolder(override val context: Context, val batchId: String, val assignmentId: String) : StorageLocation(context)
    /**
     * File cases add a fileName; as data classes, two locations are equal only when context and
     * every identifier match.
     */
    data class ChatAttachmentFile(override val context: Context, val fileName: String) : StorageLocation(context)
    data class AudioRecordingFile(override val context: Context, val fileName: String) : StorageLocation(context)
    data class ReceiptFile(override val context: Context, val fileName: String) : StorageLocation(context)
    data class DownloadFile(override val context: Context, val fileName: String) : StorageLocation(context)
    data class BatchAttachmentFile(override val context: Context, val batchId: String, val fileName: String) : StorageLocation(context)
    data class BatchAssignmentAttachmentFile(override val context: Context, val batchId: String, val assignmentId: String,  val fileName: String) : StorageLocation(context)
}
