/*
 * Shows one announcement and lets the tutor change or remove it on the server. onCreate reads the
 * item and batch from the intent, fills the text views through showNotice and lists the
 * attachments. The edit button runs editNotice then saveNotice over a Retrofit callback, and the
 * delete button runs confirmDelete then deleteNotice over an Rx call kept in disposables. The
 * field notice is the one copy of the item: a successful edit replaces it and both the screen and
 * the result are drawn from it again. Both server calls name the announcement by batchCode and
 * notice.id.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.notices.edit.NoticeHistoryEditModel
import co.valmera.app.data.model.notices.history.NoticeHistoryItem
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.batchdetails.homework.detail.AttachmentsAdapter
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * One announcement of a batch, opened from the batch's announcements: its text, author, time and
 * attachments. The tutor edits its text or deletes it; the batch screen gets the changed item
 * back (results 767 updated, 768 deleted).
 */
class AnnouncementPreviewActivity : BaseActivity(), AttachmentsAdapter.AttachmentsAdapterListener {

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Holds the delete request so onDestroy can dispose it if the screen closes before the answer
     * arrives.
     */
    private val disposables = CompositeDisposable()
    private lateinit var notice: NoticeHistoryItem
    private var batchCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_announcement_preview)
        activityComponent.inject(this)
        val item: NoticeHistoryItem? = intent.getParcelableExtra("param_notice_item")
        // Without the item there is nothing to show or send, so the screen closes at once and
        // notice is never read.
        if (item == null) {
            finish()
            return
        }
        notice = item
        batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
        title = intent.getStringExtra("PARAM_BATCH_NAME")
        showNotice()
        val attachments = findViewById<RecyclerView>(R.id.rv_notice_attachments)
        attachments.layoutManager = LinearLayoutManager(this)
        // The attachments are copied into a new list, and a notice with null attachments gets an
        // empty one, so the adapter never receives null.
        attachments.adapter = AttachmentsAdapter(this, ArrayList(notice.attachments ?: ArrayList()), batchCode, this).apply {
            setShowAll(true)
            setStoragePermission(true)
        }
        findViewById<View>(R.id.btn_edit_notice).setOnClickListener { editNotice() }
        findViewById<View>(R.id.btn_delete_notice).setOnClickListener { confirmDelete() }
    }

    private fun showNotice() {
        findViewById<TextView>(R.id.tv_notice_text).text = notice.description
        findViewById<TextView>(R.id.tv_notice_author).text = notice.tutorName
        findViewById<TextView>(R.id.tv_notice_time).text = notice.time
    }

    private fun editNotice() {
        val input = EditText(this)
        // The field starts with the current text; OK sends whatever is in it, even an unchanged or
        // empty text.
        input.setText(notice.description)
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> saveNotice(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun saveNotice(text: String) {
        val body = JsonObject()
        body.addProperty("description", text)
        showProgress()
        // Only the description goes in the body; the batch code and notice id name the
        // announcement in the request.
        dataManager.editBatchAnnouncement(dataManager.accessToken, batchCode, notice.id, body).enqueue(object : Callback<NoticeHistoryEditModel> {
            override fun onResponse(call: Call<NoticeHistoryEditModel>, response: Response<NoticeHistoryEditModel>) {
                hideProgress()
                val edited = response.body()?.data
                // A failed status or an answer with no data keeps the old notice on screen and
                // reports it unsaved.
                if (!response.isSuccessful || edited == null) {
                    showToastRes(R.string.notice_not_saved)
                    return
                }
                notice = edited
                showNotice()
                // setResult does not close the screen: the tutor stays on it, and a second edit
                // overwrites this result with the newer item.
                setResult(RESULT_NOTICE_UPDATED, Intent().putExtra("param_notice_item", notice))
            }

            override fun onFailure(call: Call<NoticeHistoryEditModel>, t: Throwable) {
                hideProgress()
                showToastRes(R.string.notice_not_saved)
            }
        })
    }

    private fun confirmDelete() {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_notice_question)
            .setPositiveButton(android.R.string.ok) { _, _ -> deleteNotice() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun deleteNotice() {
        showProgress()
        // Runs on the io scheduler and answers on the ui one, so the views and finish are touched
        // on the main thread.
        disposables.add(dataManager.deleteBatchAnnouncement(dataManager.accessToken, batchCode, notice.id)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({
                hideProgress()
                // The result carries the notice as last shown, with any successful edit in it.
                setResult(RESULT_NOTICE_DELETED, Intent().putExtra("param_notice_item", notice))
                finish()
            }, {
                hideProgress()
                showToastRes(R.string.notice_not_deleted)
            }))
    }

    override fun retryStoragePermission() {
    }

    override fun onAttachmentClicked(attachment: co.valmera.app.data.model.notices.history.Attachment) {
    }

    override fun onDestroy() {
        // clear disposes a pending delete, so its handlers never run on a destroyed screen.
        disposables.clear()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null

    companion object {
        private const val RESULT_NOTICE_UPDATED = 767
        private const val RESULT_NOTICE_DELETED = 768
    }
}
