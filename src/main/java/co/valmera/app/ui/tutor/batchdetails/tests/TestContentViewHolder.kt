/*
 * Renders one test row of the batch test list from a TestListContentModel. It fills in the test
 * and tutor names and shows only the label that matches the test type. It then writes time and
 * date text, which are taken from the start or end time depending on the mode and the quiz
 * provider, and decides whether to show an attempt button and an attempts-left note. The adapter
 * creates it through createViewHolder and calls bind for each position. The same TestItemActions
 * listener supplies isSelectable and receives both kinds of click.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.valmera.app.AppIds.ViewIds
import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import java.util.Locale

class TestContentViewHolder(view: View) : TestItemViewHolder(view) {

    /**
     * Any model other than TestListContentModel hides the whole row instead of binding it.
     */
    override fun bind(uiModel: TestListItemModel, interactionListener: TestItemActions) {
        when (uiModel) {
            is TestListContentModel -> {
                val model = uiModel.data
                itemView.apply {
                    // Hide the header text
                    findViewById<LinearLayout>(ViewIds.ll_header_text).visibility = View.GONE

                    // Set the name of Test
                    findViewById<TextView>(ViewIds.tv_test_name).text = model.testName

                    // Set the name of assignee
                    findViewById<TextView>(ViewIds.tv_assignee_name).text =
                        String.format("by %s", model.tutorName)

                    // Hide Test Date text-view and set time-icon for test time text-view
                    findViewById<TextView>(ViewIds.tv_test_date).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_test_time)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_clock_time_colorsecondarytext, 0, 0, 0
                        )

                    // Show the label matching the test type (online/offline/practice)
                    findViewById<LinearLayout>(ViewIds.ll_online_label).visibility =
                        ViewUtils.toVisibility(model.testType == AppHelper.TestMode.Online.value)

                    // Each label's visibility comes from comparing testType with one TestMode
                    // value, so a type matching none of them leaves all three labels hidden.
                    findViewById<LinearLayout>(ViewIds.ll_offline_label).visibility =
                        ViewUtils.toVisibility(model.testType == AppHelper.TestMode.Offline.value)

                    findViewById<LinearLayout>(ViewIds.ll_practice_label).visibility =
                        ViewUtils.toVisibility(model.testType == AppHelper.TestMode.Practice.value)

                    // Offline tests take their text from the start time. Online and practice tests
                    // take the date from the end time and the time text from the provider branch
                    // below.
                    if (model.testType != AppHelper.TestMode.Offline.value) {
                        // CLP_CMS quizzes show a date-time range written as "start - end". When
                        // the end time is not valid, only the start is shown.
                        if (model.onlineTestType == AppHelper.QuizProvider.CLP_CMS.value) {
                            if (ViewUtils.isValid(model.endTime)) {
                                findViewById<TextView>(ViewIds.tv_test_time).text =
                                    String.format(
                                        Locale.ENGLISH, "%s - %s",
                                        formatDateTime(model.startTime, itemView.context),
                                        model.endTime?.let { formatDateTime(it, itemView.context) }
                                    )
                            } else {
                                findViewById<TextView>(ViewIds.tv_test_time).text =
                                    String.format(
                                        Locale.ENGLISH, "%s",
                                        formatDateTime(model.startTime, itemView.context)
                                    )
                            }
                        } else {
                            // Other providers show only "Ends at" and the end time. When the end
                            // time is not valid, this branch leaves tv_test_time unchanged.
                            if (ViewUtils.isValid(model.endTime)) {
                                findViewById<TextView>(ViewIds.tv_test_time).text =
                                    String.format(Locale.ENGLISH, "%s %s", "Ends at ", formatTime(model.endTime, itemView.context))
                            }
                        }
                        if (ViewUtils.isValid(model.endTime)) {
                            findViewById<TextView>(ViewIds.tv_test_date).text =
                                formatDateOnly(model.endTime, itemView.context)
                        }
                    } else {
                        // Offline tests always show "Starts at" and the start time, plus the start
                        // date, without checking validity.
                        findViewById<TextView>(ViewIds.tv_test_time).text = String.format(
                            Locale.ENGLISH, "%s %s",
                            "Starts at ",
                            formatTime(model.startTime, itemView.context)
                        )
                        findViewById<TextView>(ViewIds.tv_test_date).text =
                            formatDateOnly(model.startTime, itemView.context)

                    }

                    // Both attempt controls start hidden on every bind, so a recycled row never
                    // keeps the previous test's button or count. The branches below only reveal
                    // them.
                    findViewById<Button>(ViewIds.btnAttemptTest).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tvAttemptsLeft).visibility = View.GONE
                    // Int.MIN_VALUE means the number of attempts is not set
                    if (model.numberOfAttempts != Int.MIN_VALUE.toLong()) {
                        // Attempt controls appear only when the listener reports rows as
                        // selectable, the test's testDateType equals the OnGoing ordinal, and the
                        // test is online or practice. In every other case they stay hidden.
                        if (interactionListener.isSelectable()
                            && model.testDateType == TestBaseModel.TestDateType.OnGoing.ordinal) {
                            if (model.testType == AppHelper.TestMode.Online.value ||
                                model.testType == AppHelper.TestMode.Practice.value) {
                                // Unlimited attempts show the button with no count. The label
                                // switches to label_reattempt_test when isAttempted is YES.
                                if (ViewUtils.isUnlimitedAttempts(
                                        model.numberOfAttempts)) {
                                    findViewById<TextView>(ViewIds.tvAttemptsLeft).visibility = View.GONE
                                    findViewById<Button>(ViewIds.btnAttemptTest).visibility = View.VISIBLE
                                    findViewById<Button>(ViewIds.btnAttemptTest).setText(R.string.label_attempt_test)
                                    if (model.isAttempted == AppHelper.TriState.YES.value) {
                                        findViewById<Button>(ViewIds.btnAttemptTest).setText(
                                            R.string.label_reattempt_test)
                                    }
                                } else if (model.numberOfAttempts == 0L) {
                                    // Zero attempts left keeps both the button and the count
                                    // hidden.
                                    findViewById<Button>(ViewIds.btnAttemptTest).visibility = View.GONE
                                    findViewById<TextView>(ViewIds.tvAttemptsLeft).visibility = View.GONE
                                } else {
                                    // For limited attempts, practice tests hide the count but
                                    // still show the button. For example, an online test with
                                    // numberOfAttempts 3 shows "* 3 attempts left" and
                                    // label_attempt_test, or label_reattempt_test if already
                                    // attempted.
                                    if (model.testType == AppHelper.TestMode.Practice.value) {
                                        findViewById<TextView>(ViewIds.tvAttemptsLeft).visibility = View.GONE
                                    } else {
                                        findViewById<TextView>(ViewIds.tvAttemptsLeft).visibility = View.VISIBLE
                                    }
                                    // The count text is written even when the view stays hidden
                                    // for practice tests.
                                    findViewById<TextView>(ViewIds.tvAttemptsLeft).text =
                                        String.format(
                                            Locale.getDefault(), "* %d attempts left",
                                            model.numberOfAttempts
                                        )
                                    findViewById<Button>(ViewIds.btnAttemptTest).visibility = View.VISIBLE
                                    findViewById<Button>(ViewIds.btnAttemptTest).setText(
                                        R.string.label_attempt_test
                                    )
                                    if (model.isAttempted == AppHelper.TriState.YES.value) {
                                        findViewById<Button>(ViewIds.btnAttemptTest).setText(
                                            R.string.label_reattempt_test)
                                    }
                                }
                            }
                        }
                    }

                    // This listener is attached on every bind, even while the button is hidden. It
                    // reports the bound test through onTestClicked.
                    findViewById<Button>(ViewIds.btnAttemptTest).setOnClickListener {
                        interactionListener.onTestClicked(model)
                    }

                    // A plain tap on the row, not a long press, calls onTestLongClicked with the
                    // same test.
                    this.setOnClickListener { interactionListener.onTestLongClicked(uiModel.data) }
                }
            }

            else -> itemView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Inflates item_batch_test without attaching it, because RecyclerView adds the returned
         * view to the parent itself.
         */
        fun createViewHolder(parent: ViewGroup): TestContentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_batch_test, parent, false)
            return TestContentViewHolder(view)
        }
    }
}
