package co.valmera.app.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.parent.home.ParentHomeActivity;
import co.valmera.app.ui.student.attendance.StudentAttendanceFragment;
import co.valmera.app.ui.student.attendance.feedback.PostFeedbackFragment;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.ui.student.dashboard.StudentDashboardFragment;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.student.home.batcheslist.BatchesFragment;
import co.valmera.aryains.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;
import stubs.backend.StudentRoutes;

/** The student's and parent's screens (issue 16), from login and home against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest {

    private static Backend backend;
    private static int batchCount;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static Backend.User student() {
        return backend.users.get(2);
    }

    /** A batch of the seeded tutor that the seeded student attends. */
    static BatchRoutes.Batch batch(String name) {
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "stu" + (++batchCount), name, "2026-01-01");
        batch.courseId = 1;
        batch.courseName = "Class 10";
        batch.studentUserIds.add(student().id);
        return batch;
    }

    static Activity home(Class<? extends Activity> type) {
        Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
        Screens.run(2000);
        return home;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    @Test
    public void studentSeesBatchesAndRequestsOneByCode() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Algebra mornings");
        BatchRoutes.Batch other = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "joinme", "Geometry evenings", "2026-01-01");
        Activity home = home(StudentHomeActivity.class);
        assertNotNull(fragment(home, BatchesFragment.class));
        assertTrue(Screens.describe(home), Screens.texts(home).contains("Algebra mornings"));

        home.findViewById(R.id.fab_home).performClick();
        Screens.run(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = findEdit(dialog.getWindow().getDecorView());
        code.setText("JoinMe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        assertEquals(List.of(student().id), backend.area(StudentRoutes.class).requests.get(other.id));
    }

    @Test
    public void studentOpensBatchDetailsWithItsTabs() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Trigonometry club");
        Activity home = home(StudentHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_batches);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Screens.next(home, 1000);
        Screens.run(1500);
        assertTrue(details instanceof StudentBatchDetailsActivity);
        List<String> texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.contains("Trigonometry club"));
        assertTrue(texts.toString(), texts.contains(details.getString(R.string.view_pager_batch_details_attendance)));
    }

    @Test
    public void studentRatesAClassInTheAttendanceTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Calculus crew");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StudentRoutes.Attendance attended = backend.area(StudentRoutes.class).addAttendance(batch.id, student(), today, true, "Mathematics");
        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.code));
        Screens.run(2000);
        StudentAttendanceFragment tab = fragment(details, StudentAttendanceFragment.class);
        assertNotNull(Screens.describe(details), tab);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_attendance);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.run(500);
        PostFeedbackFragment sheet = (PostFeedbackFragment) tab.getChildFragmentManager().findFragmentByTag(PostFeedbackFragment.TAG);
        ((RatingBar) sheet.getView().findViewById(R.id.rb_feedback)).setRating(4);
        ((EditText) sheet.getView().findViewById(R.id.tv_feedback)).setText("Clear examples");
        sheet.getView().findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        assertEquals(4, attended.rating);
        assertEquals("Clear examples", attended.feedback);
    }

    @Test
    public void parentSeesChildsTestsInReports() {
        TestLogin.as(backend, TestLogin.PARENT);
        BatchRoutes.Batch batch = batch("Physics weekend");
        StudentRoutes.Test test = backend.area(StudentRoutes.class).addTest(batch.id, "Optics quiz", 20, "2026-02-01");
        test.marks.put(student().id, 17.0);
        Activity home = home(ParentHomeActivity.class);
        StudentDashboardFragment reports = fragment(home, StudentDashboardFragment.class);
        assertNotNull(Screens.describe(home), reports);
        Screens.run(1500);
        String shown = String.valueOf(reports.getView() == null ? null : texts(reports.getView()));
        assertTrue(shown, shown.contains("Optics quiz"));
    }

    static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    static List<String> texts(android.view.View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }
}
