/*
 * Logs in as a student, creates a batch named "Geometry hall", opens it from the home screen, then
 * walks the overview, Tests and Assignments tabs and checks that the tutor-only controls stay
 * hidden. The helpers batch, batchFromHome, clickText and fragment come from StudentJobsTest, and
 * backend comes from StandInBackend. After each tab is clicked, Screens.run is called before the
 * tab's fragment is looked up and its views are read.
 */
package co.valmera.app.batches;

import static co.valmera.app.student.StudentJobsTest.batch;
import static co.valmera.app.student.StudentJobsTest.batchFromHome;
import static co.valmera.app.student.StudentJobsTest.clickText;
import static co.valmera.app.student.StudentJobsTest.fragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment;
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The batch details' layouts, as each role sees them laid out. */
@RunWith(RobolectricTestRunner.class)
public class BatchLayoutsTest extends StandInBackend {

    /** A student's batch shows no tutor's button: neither "Mark Attendance" on the overview nor "Add test" on the Tests tab. */
    @Test
    public void studentSeesNoTutorControlsInTheBatch() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Geometry hall");
        Activity details = batchFromHome("Geometry hall");
        assertTrue(Screens.describe(details), Screens.texts(details).contains("Geometry hall"));
        // isShown is false when the view or any of its ancestors is not visible, so this passes
        // whether b_done itself or its container is hidden.
        assertFalse(Screens.describe(details), details.findViewById(R.id.b_done).isShown());
        assertNotNull("the toolbar's back shows its arrow", ((android.widget.ImageView) details.findViewById(R.id.iv_back)).getDrawable());

        clickText(details.getWindow().getDecorView(), "Tests");
        // Gives the tab switch time to take effect before fragment() looks for the Tests fragment.
        // The assertNotNull below proves the fragment was found.
        Screens.run(1000);
        BatchDetailsTestsFragment tab = fragment(details, BatchDetailsTestsFragment.class);
        assertNotNull(Screens.describe(details), tab);
        assertTrue(tab.getView().isShown());
        assertFalse(Screens.describe(details), tab.getView().findViewById(R.id.button_add_test_header).isShown());
        // no blank scoreboard row nor spinners that nothing starts or stops below the list
        for (int id : new int[] {R.id.tv_scoreboard, R.id.progress_bar, R.id.progressBar}) assertFalse(tab.getView().findViewById(id).isShown());

        clickText(details.getWindow().getDecorView(), "Assignments");
        Screens.run(1000);
        assertFalse(Screens.describe(details), fragment(details, HomeworkFragment.class).getView().findViewById(R.id.button_add_homework).isShown());
    }
}
