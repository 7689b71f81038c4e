/*
 * Wraps a file as an OkHttp request body that streams it to the request sink in 2048-byte chunks.
 * For each chunk it posts a progress update to the main thread for the given upload callback. The
 * content type comes from the constructor string and the length from the file size.
 */
package co.valmera.app.utils

import android.os.Handler
import android.os.Looper
import co.valmera.app.ui.common.utils.upload.UploadCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val imageUploadListener: UploadCallback
) : RequestBody() {


    override fun contentType(): MediaType? {
        return MediaType.parse(contentType)
    }

    override fun contentLength(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(2048)

        FileInputStream(file).use { fileInputStream ->
            // Progress updates are delivered on the main thread
            val mHandler = Handler(Looper.getMainLooper())
            var uploadLen: Long = 0
            var read = fileInputStream.read(buffer)
            while (read != -1) {
                // This is posted before the count grows, so a 5000-byte file posts 0, 2048 and
                // 4096 against a total of 5000.
                mHandler.post(ProgressNotifier(uploadLen, fileLength, imageUploadListener))
                uploadLen += read.toLong()
                sink.write(buffer, 0, read)
                read = fileInputStream.read(buffer)
            }
        }
    }

    companion object
}
