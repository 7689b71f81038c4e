/*
 * Reads the course id and starting text from its intent, and leaves recipient picking to
 * RecommendReceiptActivity, whose result it takes back. The presenter is injected and attached in
 * onCreate and detached in onDestroy. It answers through onRecommendComplete, which closes the
 * screen with RESULT_OK, or through showErrorMessage. Recipients live only in a field here: the
 * current list goes to the picker each time it opens and is replaced by what the picker returns.
 */
package co.valmera.app.ui.common.videostore.recommendCourse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUser
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivity
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * Recommends a course to students: a title and a message (the course's own suggestions to begin
 * with), an SMS or not, and the students picked in RecommendReceiptActivity. SEND posts it and
 * closes the screen.
 */
class RecommendCourseActivity : BaseActivity(), RecommendCourseView {

    @Inject
    lateinit var presenter: RecommendCourseContract<RecommendCourseView>

    /**
     * Stays -1 when the intent carries no course id.
     */
    private var courseId = -1
    private var recipients = ArrayList<RecommendUser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_course)
        courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.recommend_course)
        findViewById<EditText>(R.id.et_title).setText(intent.getStringExtra(PARAM_TITLE))
        findViewById<EditText>(R.id.et_message).setText(intent.getStringExtra(PARAM_MESSAGE))

        // Injection must come before onAttach and before any listener below reaches presenter.
        activityComponent.inject(this)
        presenter.onAttach(this)

        findViewById<TextView>(R.id.tv_recipients).setOnClickListener {
            // The current recipients are handed to the picker; a RESULT_OK answer arrives in
            // onActivityResult.
            startActivityForResult(RecommendReceiptActivity.createIntent(this, courseId,
                    getString(R.string.select_recipients), 1, recipients), REQUEST_RECIPIENTS)
        }
        findViewById<Button>(R.id.btn_send).setOnClickListener {
            // Text is trimmed, so a title or message of only spaces counts as empty.
            val title = findViewById<EditText>(R.id.et_title).text.toString().trim()
            val message = findViewById<EditText>(R.id.et_message).text.toString().trim()
            when {
                // Text is checked before recipients, so only one message shows at a time. Nothing
                // is sent until both checks pass.
                title.isEmpty() || message.isEmpty() -> showSnackbar("Enter a title and a message")
                recipients.isEmpty() -> showSnackbar("Please Select atleast one recipient")
                else -> {
                    showLoading()
                    presenter.sendRecommendation(courseId, title, message,
                            findViewById<CheckBox>(R.id.cb_send_sms).isChecked, recipients)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RECIPIENTS && resultCode == Activity.RESULT_OK) {
            // Recipients are replaced only when the extra is present, but the count label is
            // rewritten on every OK result.
            data?.getParcelableArrayListExtra<RecommendUser>("extra_selected_items")?.let { recipients = it }
            findViewById<TextView>(R.id.tv_recipients).text = getString(R.string.recipients_selected, recipients.size)
        }
    }

    override fun onRecommendComplete() {
        // RESULT_OK tells the opening screen the recommendation went out.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showErrorMessage(errorMessage: String?) {
        showSnackbar(errorMessage ?: "Something went wrong")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onDestroy() {
        // The presenter is detached before super, so late answers find no view.
        presenter.onDetach()
        super.onDestroy()
    }

    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_MESSAGE = "PARAM_MESSAGE"
        /**
         * Matches only the picker's result in onActivityResult.
         */
        private const val REQUEST_RECIPIENTS = 4501

        /**
         * title and message may be null and are put in the intent as given.
         */
        fun createIntent(context: Context, courseId: Int, title: String?, message: String?): Intent =
                Intent(context, RecommendCourseActivity::class.java)
                        .putExtra(PARAM_COURSE_ID, courseId)
                        .putExtra(PARAM_TITLE, title)
                        .putExtra(PARAM_MESSAGE, message)
    }
}
