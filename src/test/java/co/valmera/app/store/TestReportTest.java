/*
 * Seeds two attempts by the student on test 7 of the seeded course, scoring 30 and 40 out of 50.
 * It opens the report with that test's ids and checks both the attempt count and the layout of the
 * latest marks.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.TestLogin;
import co.valmera.app.ui.common.videostore.teststats.StoreTestStatsActivity;
import co.valmera.aryains.R;

import org.junit.Test;

/** Job 11: a student's report of a store test shows the attempts made. */
public class TestReportTest extends StoreHarness {

    @Test
    public void reportShowsAttempts() {
        store().addAttempt(course.id, "7", student.id, 30, 50);
        store().addAttempt(course.id, "7", student.id, 40, 50);
        login(TestLogin.STUDENT);
        Activity report = open(intent(StoreTestStatsActivity.class)
                .putExtra(StoreTestStatsActivity.PARAM_TEST_NAME, "Unit test 1")
                .putExtra(StoreTestStatsActivity.PARAM_COURSE_ID, course.id)
                .putExtra(StoreTestStatsActivity.PARAM_BATCH_TEST_ID, "7")
                .putExtra(StoreTestStatsActivity.PARAM_CONTENT_ID, 7)
                .putExtra(StoreTestStatsActivity.PARAM_NO_OF_ATTEMPTS, 1));
        // The count shows the backend's two attempts, not the 1 passed as the number-of-attempts
        // extra.
        assertTrue(texts(report).contains("2 attempts"));
        // the latest attempt's marks have room on the laid-out report
        assertTrue("latest marks height", report.findViewById(R.id.tv_scored_marks_latest).getHeight() > 0);
    }
}
