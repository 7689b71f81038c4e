/*
 * Hosts the assignment form and posts what it returns to the server. The form calls
 * onAssignmentSaved with an AssignmentDetail. The activity builds the JSON body from it and from
 * the form's own attachments, then sends the body with createHomework for batchId; on success it
 * also sets RESULT_OK. The batch id, batch code and student count come from the starting intent.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.homework.AssignmentDetail
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Creates an assignment for a batch with HomeworkCreateUpdateFragment (create mode). On success it
 * broadcasts API_CREATE_TUTOR_HW, which reloads the batch's assignments tab, and closes.
 */
class CreateHomeworkActivity : BaseActivity(), HomeworkCreateUpdateFragment.OnAssignmentSaveListener {

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private val disposables = CompositeDisposable()
    private var batchId = -1
    private var homeworkFragment: HomeworkCreateUpdateFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_batch)
        activityComponent.inject(this)
        batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.create_assignment)
        // After a recreation the fragment already in the manager is reused, so the form keeps its
        // entries and no second copy is added.
        val fragment = supportFragmentManager.findFragmentByTag(HomeworkCreateUpdateFragment.TAG) as HomeworkCreateUpdateFragment?
            ?: HomeworkCreateUpdateFragment.newInstance(null, intent.getStringExtra("PARAM_BATCH_CODE"), false,
                intent.getIntExtra("PARAM_TOTAL_STUDENTS", 0), batchId).also {
                supportFragmentManager.beginTransaction().replace(R.id.frame_layout, it, HomeworkCreateUpdateFragment.TAG).commit()
            }
        homeworkFragment = fragment
    }

    override fun onAssignmentSaved(assignmentDetail: AssignmentDetail) {
        val body = JsonObject()
        body.addProperty("topic", assignmentDetail.topic)
        // Null notes are sent as an empty string rather than left out.
        body.addProperty("notes", assignmentDetail.notes ?: "")
        body.addProperty("submissionDate", assignmentDetail.submissionDate)
        body.addProperty("lateSubmission", assignmentDetail.lateSubmission)
        body.addProperty("sendSMS", assignmentDetail.sendSms)
        body.addProperty("notifyAfterDeadline", assignmentDetail.notifyAfterDeadline)
        body.addProperty("isAllSelected", assignmentDetail.allSelected)
        // A null student list becomes an empty array, so both keys are always present.
        body.add("selectedStudents", JsonArray().apply { assignmentDetail.selectedStudents?.forEach { add(it) } })
        body.add("unselectedStudents", JsonArray().apply { assignmentDetail.unselectedStudents?.forEach { add(it) } })
        body.add("attachments", JsonArray().apply {
            // Attachments come from the form itself, not from AssignmentDetail; with no form the
            // array is empty.
            homeworkFragment?.allAttachments?.forEach { attachment ->
                add(JsonObject().apply {
                    addProperty("attachment", attachment.url)
                    addProperty("filename", attachment.fileName)
                })
            }
        })
        showProgress()
        disposables.add(dataManager.createHomework(dataManager.accessToken, batchId, body)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({
                hideProgress()
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("API_CREATE_TUTOR_HW"))
                // RESULT_OK lets a caller that started this screen for a result see that an
                // assignment was created.
                setResult(RESULT_OK)
                finish()
            }, {
                hideProgress()
                // A RetrofitException's message is shown as it is; any other error, or one with no
                // message, gets the generic not-created text, and the form stays open for another
                // try.
                onError((it as? RetrofitException)?.message ?: getString(R.string.assignment_not_created))
            }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the form without saving anything entered.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // clear disposes a pending create, so its handlers never run after the screen is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null
}
