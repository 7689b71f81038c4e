/*
 * Robolectric checks of the student's laid-out screens, each run as the seeded student against the
 * backend of StandInBackend. Each test seeds what it needs with StudentJobsTest's helpers (a
 * batch, perhaps with homework), opens the home screen or an assignment reached from it, and then
 * asserts what is shown, hidden or given height. Screens.describe of the screen is the failure
 * message, so a failed check prints what was on the screen.
 */
package co.valmera.app.student;

import static co.valmera.app.student.StudentJobsTest.assignmentFromHome;
import static co.valmera.app.student.StudentJobsTest.attachSheet;
import static co.valmera.app.student.StudentJobsTest.batch;
import static co.valmera.app.student.StudentJobsTest.clickText;
import static co.valmera.app.student.StudentJobsTest.home;
import static co.valmera.app.student.StudentJobsTest.homework;
import static co.valmera.app.student.StudentJobsTest.layout;
import static co.valmera.app.student.StudentJobsTest.pickDocument;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The student's laid-out screens: what the code hides is hidden, what is tapped or read has its words. */
@RunWith(RobolectricTestRunner.class)
public class StudentLayoutsTest extends StandInBackend {

    @Test
    public void listedBatchHidesTheEmptyState() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Statistics hour");
        Activity home = home(StudentHomeActivity.class);
        clickText(home.findViewById(R.id.bottom_navigation_view), "Batches");
        RecyclerView list = home.findViewById(R.id.rv_batches);
        // The first row is taken from the layout manager before layout(list) runs, so this proves
        // the row already had height from the screen's own layout pass.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue("the batch row has room on the laid-out screen", first != null && first.getHeight() > 0);
        // Lays the list out again so its text collection below sees every bound row.
        layout(list);
        assertTrue(Screens.describe(home), StudentJobsTest.texts(list).contains("Statistics hour"));
        // Both the empty-state text and the study-material button must be hidden once a batch is
        // listed.
        assertFalse(Screens.describe(home), home.findViewById(R.id.tv_no_batch_text).isShown());
        assertFalse(Screens.describe(home), home.findViewById(R.id.b_view_study_material).isShown());
        // The search label is taken from BatchesFragment's own view, so only a tv_search inside
        // that fragment counts.
        TextView search = StudentJobsTest.fragment(home, co.valmera.app.ui.student.home.batcheslist.BatchesFragment.class).getView().findViewById(R.id.tv_search);
        // contentEquals compares the label's CharSequence as it is, so styled text still matches
        // when its characters are "Search".
        assertTrue("search label " + search.getText(), search.isShown() && "Search".contentEquals(search.getText()));
    }

    @Test
    public void attachSheetsDocumentRowPicksTheAnswer() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        homework(batch("Essay corner"), "Describe the harvest");
        Activity screen = assignmentFromHome("Essay corner", "Describe the harvest");
        android.app.Dialog sheet = attachSheet(screen);
        View doc = sheet.findViewById(R.id.ll_doc);
        // The document row must hold exactly one text, "Document", with no other words in it.
        assertEquals(List.of("Document"), StudentJobsTest.texts(doc));
        assertTrue("document row height " + doc.getHeight(), doc.isShown() && doc.getHeight() > 0);
        // A close view with no drawable would be there but blank, so the check asks for the image
        // itself.
        assertNotNull("the sheet's close shows its cross", ((android.widget.ImageView) sheet.findViewById(R.id.iv_close)).getDrawable());

        // pickDocument returns the chosen file to the assignment screen, and the answers list is
        // laid out before it is read.
        pickDocument(screen, sheet, "harvest.docx");
        RecyclerView answers = screen.findViewById(R.id.rv_answers);
        layout(answers);
        assertTrue(Screens.describe(screen), StudentJobsTest.texts(answers).contains("harvest.docx"));
    }

    @Test
    public void homeworkDetailsTalkRowHasItsWords() {
        TestLogin.as(backend, TestLogin.STUDENT);
        homework(batch("Essay porch"), "Describe the autumn");
        Activity screen = assignmentFromHome("Essay porch", "Describe the autumn");
        TextView talk = screen.findViewById(R.id.tv_talk);
        assertTrue(Screens.describe(screen), talk.isShown() && screen.findViewById(R.id.ll_talk).isShown());
        // Blank text counts as a failure: the text is trimmed, so a row holding only spaces fails
        // too.
        assertFalse(Screens.describe(screen), talk.getText().toString().trim().isEmpty());
    }
}
