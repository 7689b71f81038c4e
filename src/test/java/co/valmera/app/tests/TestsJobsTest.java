package co.valmera.app.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.customgrading.CustomGradingActivity;
import co.valmera.app.ui.common.leaderboard.LeaderBoardActivity;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;
import co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity;
import co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.backend.StudentRoutes;
import stubs.backend.TestRoutes;

/** The jobs of a batch's tests, each from its screen as the tutor reaches it. */
public class TestsJobsTest extends TestsHarness {

    @Test
    public void testsTabListsTheBatchTests() {
        seedTest("Algebra Quiz", 50, null);
        Activity screen = open(BatchDetailsActivity.class, new Intent().putExtra("PARAM_BATCH_CODE", batch.code));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Tests".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        Screens.run(1500);
        // the tab's list holds a date header and the test, its row showing the test's name
        RecyclerView list = screen.findViewById(R.id.rv_tests);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(2, rows.getItemCount());
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        assertEquals("Algebra Quiz", ((TextView) row.itemView.findViewById(R.id.tv_test_name)).getText().toString());
    }

    /** Picks a day and the time the picker offers on the timings step, then saves. */
    private static void pickDateAndTime(Fragment timings, int year, int month, int day) {
        timings.requireView().findViewById(R.id.tv_select_date).performClick();
        Screens.run(300);
        ((DatePickerDialogFragment) timings.getChildFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG))
                .getDateSetListener().onDateSet(year, month, day);
        timings.requireView().findViewById(R.id.tv_select_time).performClick();
        Screens.run(300);
        TimePickerDialog time = (TimePickerDialog) ((TimePickerDialogFragment) timings.getChildFragmentManager()
                .findFragmentByTag(TimePickerDialogFragment.TAG)).getDialog();
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        timings.requireView().findViewById(R.id.tv_done).performClick();
        Screens.run(1500);
    }

    @Test
    public void classTestIsCreatedForTheBatch() {
        CreateTestActivity screen = open(CreateTestActivity.class, new Intent().putExtra("param_batch_details", batchModel()));
        screen.findViewById(R.id.classTest).performClick();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Weekly Test");
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 20);

        StudentRoutes.Test created = null;
        for (StudentRoutes.Test test : backend.area(StudentRoutes.class).tests.values()) {
            if (test.batchId == batch.id) created = test;
        }
        assertNotNull("assigned to the batch", created);
        assertEquals("Weekly Test", created.name);
        assertEquals("2026-12-20", created.date);
        assertEquals(TestPerformanceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marksSavedShowInTheStats() {
        StudentRoutes.Test test = seedTest("Unit Test", 100, null);
        TestPerformanceActivity screen = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        // a test without marks opens on marks entry
        screen.findViewById(R.id.cb_present).performClick();
        ((EditText) screen.findViewById(R.id.et_student_marks)).setText("42");
        screen.findViewById(R.id.b_upload_marks).performClick();
        Screens.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_sheet_save).performClick();
        Screens.run(1500);

        assertEquals(42.0, test.marks.get(student.id), 0.001);
        assertEquals(100, test.maxMarks);
        assertTrue("the stats show the average", Screens.describe(screen).contains("42.00"));
    }

    @Test
    public void scheduleIsChanged() {
        StudentRoutes.Test test = seedTest("Revision Test", 50, null);
        UpdateTestActivity screen = open(UpdateTestActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel())
                .putIntegerArrayListExtra("param_selected_student_ids", new ArrayList<>())
                .putIntegerArrayListExtra("param_unselected_student_ids", new ArrayList<>()));
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 28);

        assertEquals("2026-12-28", test.date);
        assertEquals(5022, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gradingScaleIsSaved() {
        CustomGradingActivity screen = open(CustomGradingActivity.class, new Intent());
        View gradeA = screen.findViewById(R.id.layout_grade_a);
        assertEquals("80", ((EditText) gradeA.findViewById(R.id.et_min)).getText().toString());
        ((EditText) gradeA.findViewById(R.id.et_min)).setText("90");
        screen.findViewById(R.id.btn_done).performClick();
        Screens.run(1500);

        int[][] scale = backend.area(TestRoutes.class).scales.get(tutor.orgId);
        assertEquals(90, scale[0][0]);
        assertEquals(90, scale[1][1]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leaderboardRanksTheStudents() {
        StudentRoutes.Test test = seedTest("Speed Test", 50, 45.0);
        Activity screen = open(LeaderBoardActivity.class, new Intent().putExtra("PARAM_TYPE", "TYPE_BATCH_ONLY")
                .putExtra("PARAM_TEST_ID", test.id));
        Screens.run(1000);
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains(student.name));
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("45.00"));
    }
}
