/*
 * Uploads the files picked on the edit screen and hands the results to the presenter. In the
 * background it walks each sub-section and picks those flagged for upload that have a non-empty
 * path and an accepted size. For each one it asks the server for signed URLs and starts a
 * FileUploadTask with the first returned key. The upload callbacks overwrite the item's value with
 * the attachment URL or null, which changes the list the activity also holds. On the main thread,
 * onPostExecute passes the user id and that list to presenter.onSubSectionsUpdated.
 */
package co.valmera.app.ui.common.edituserprofile

import android.os.AsyncTask
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.s3Upload.UploadResponseModel
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.FileUploadTask
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.StringUtils
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException

class SubSectionUploadTask(
    val subSections: ArrayList<InfoItemModel>,
    private val presenter: EditUserProfilePresenter<EditUserProfileView>,
    private val userId: Int
) : AsyncTask<String, Void, Void>() {


    override fun doInBackground(vararg params: String): Void? {
        processSubSections(*params)
        return null
    }

    override fun onPostExecute(result: Void?) {
        notifyPresenter(result)
    }

    protected fun processSubSections(vararg params: String) {
        for ((position, item) in subSections.withIndex()) {
            uploadIfNeeded(item, position)
        }
    }


    protected fun notifyPresenter(result: Void?) {
        super.onPostExecute(result)
        presenter.onSubSectionsUpdated(userId, subSections)
    }


    /**
     * Rows that fail the size check keep their local path and are not uploaded.
     */
    private fun uploadIfNeeded(item: InfoItemModel, position: Int) {
        if (!item.value.isNullOrEmpty() && item.uploadFile) {
            val file = File(item.value.toString())
            if (AppUtils.isValidFileSize(file)) {
                uploadFile(file, item, position)
            }
        }
    }




    /**
     * The file's extension goes into the request JSON built by StringUtils.getUploadJsonObject.
     */
    private fun uploadFile(file: File, item: InfoItemModel, position: Int) {
        val params = StringUtils.getUploadJsonObject(
            FileUtils.getFileExtension(file),
            1,
            false
        )
        val uploadResponse = postUploadRequest(params)
        val keys = uploadResponse?.data

        // With no keys returned, the value is set to null, the same as a failed upload.
        if (keys != null && keys.size > 0) {
            val uploadTask =
                FileUploadTask(
                    file,
                    keys[0].uploadSignedUrl,
                    keys[0].key,
                    FileUtils.getFileExtension(file),
                    presenter.getDataManager()
                )
            uploadTask.run {
                setListener(object : UploadCallback {
                    override fun onProgress(i: Long) {}
                    // A failed upload clears the value, so the presenter receives null for this
                    // row.
                    override fun onUploadFailed(exception: Exception) {
                        item.value = null
                        subSections.set(position, item)
                    }
                    override fun onProgressUpdate(i: Long) {
                        onProgress(i)
                    }

                    // Success replaces the local path with the attachment's URL, which is the
                    // value that gets saved.
                    override fun onUploadSuccess(attachment: Attachment) {
                        item.value = attachment.url
                        subSections.set(position, item)
                    }
                })

                execute()
            }


        } else {
            item.value = null
            subSections.set(position, item)
        }
    }

    /**
     * Runs the request synchronously on the calling thread, so it belongs off the main thread. It
     * returns the body only for HTTP 200. A 401 first triggers the unauthorized handling, and any
     * other code or an IOException yields null.
     */
    fun postUploadRequest(count: JsonObject): UploadResponseModel? {
        val uploadCall = presenter.getDataManager().requestUploadUrls(
            presenter.getDataManager().getAccessToken(),
            count
        )

        try {
            val uploadResponse = uploadCall.execute()

            return if (uploadResponse.code() == 200) {
                uploadResponse.body()
            } else {
                if (uploadResponse.code() == 401) {
                    RetrofitException.httpError(uploadResponse.raw().request().url().toString(), uploadResponse, null)
                        .handleUnauthorized()
                }
                null
            }
        } catch (e: IOException) {

        }

        return null
    }

}
