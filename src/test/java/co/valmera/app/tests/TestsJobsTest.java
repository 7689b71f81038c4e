/*
 * Drives the tutor's test screens under Robolectric, from the batch's Tests tab through creating,
 * rescheduling, marking, grading and ranking, and checks each job both on the screen and in the
 * backend's route areas that the harness provides. Most tests open one screen with extras from
 * testModel and batchModel, press its controls by id, let queued work run with Screens.run, and
 * then read the stored test from backend.area(StudentRoutes.class) or TestRoutes. Multi-step forms
 * move on with b_done, and each next step is found by its fragment tag, so those lookups come only
 * after the tap and a run. Dates go through the pickers with zero-based months, so month 11 is
 * stored as December, as in 2026-12-20.
 */
package co.valmera.app.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.common.customgrading.CustomGradingActivity;
import co.valmera.app.ui.common.leaderboard.LeaderBoardActivity;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemFragment;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;
import co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import co.valmera.app.ui.tutor.createtest.questionpaper.PracticeQuestionPaperFragment;
import co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity;
import co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.StudentRoutes;
import stubs.backend.TestRoutes;

/** The jobs of a batch's tests, each from its screen as the tutor reaches it. */
public class TestsJobsTest extends TestsHarness {

    /** The batch's screen on its Tests tab. */
    private Activity testsTab() {
        // Opens the batch by its code, then selects whichever tab reads Tests; if no tab matches,
        // nothing is selected and the screen stays where it opened.
        Activity screen = open(BatchDetailsActivity.class, new Intent().putExtra("PARAM_BATCH_CODE", batch.code));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Tests".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // The run after selecting lets the tab's content come up before callers look up rv_tests
        // or btn_add_test on the returned screen.
        Screens.run(1500);
        return screen;
    }

    @Test
    public void testsTabListsTheBatchTests() {
        // Seeds one test of the batch, with max marks 50 and no mark for the student (the null).
        seedTest("Algebra Quiz", 50, null);
        Activity screen = testsTab();
        // the tab's list holds a date header and the test, its row showing the test's name and tutor
        RecyclerView.ViewHolder row = onlyTestRow(screen);
        assertEquals("Algebra Quiz", ((TextView) row.itemView.findViewById(R.id.tv_test_name)).getText().toString());
        assertEquals("by " + tutor.name, ((TextView) row.itemView.findViewById(R.id.tv_assignee_name)).getText().toString());
    }

    /** The Tests tab's one test, below its date header, bound to its row. */
    private static RecyclerView.ViewHolder onlyTestRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_tests);
        // The list's adapter is typed with a wildcard, so it is cast to create and bind a holder
        // of the plain ViewHolder type.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Exactly two items are expected: position 0 is the date header and position 1 is the
        // test.
        assertEquals(2, rows.getItemCount());
        // Creates and binds a fresh holder for position 1 instead of reading an on-screen child,
        // so the check does not depend on the row being laid out or scrolled into view.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        return row;
    }

    /** Taps the Tests tab's add button and saves a class test of this name on 20 Dec 2026; its form. */
    public static CreateTestActivity addClassTest(Activity host, View add, String name) {
        add.performClick();
        // Screens.next gives the activity the add button started; it has to be a
        // CreateTestActivity or the cast fails.
        CreateTestActivity screen = (CreateTestActivity) Screens.next(host, 500);
        Screens.run(500);
        // Class test is picked and the name typed before Done, which moves the form on to its
        // timings step; that step is looked up by tag only after the run that follows.
        screen.findViewById(R.id.classTest).performClick();
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        // Month 11 is December in the picker's zero-based months, so the saved date reads
        // 2026-12-20.
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 20);
        return screen;
    }

    /** Picks a day and the time the picker offers on the timings step, then saves. */
    private static void pickDateAndTime(Fragment timings, int year, int month, int day) {
        // The date is set through the picker fragment's listener rather than through its dialog's
        // widgets; the run before the lookup lets the picker's show transaction commit, so
        // findFragmentByTag can see it.
        timings.requireView().findViewById(R.id.tv_select_date).performClick();
        Screens.run(300);
        ((DatePickerDialogFragment) timings.getChildFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG))
                .getDateSetListener().onDateSet(year, month, day);
        timings.requireView().findViewById(R.id.tv_select_time).performClick();
        Screens.run(300);
        TimePickerDialog time = (TimePickerDialog) ((TimePickerDialogFragment) timings.getChildFragmentManager()
                .findFragmentByTag(TimePickerDialogFragment.TAG)).getDialog();
        // A positive click on a TimePickerDialog reports the hour and minute the dialog currently
        // shows, so the time saved is whatever the picker opened on.
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        timings.requireView().findViewById(R.id.tv_done).performClick();
        // tv_done saves the schedule; the longer run gives the save time to reach the backend
        // before callers assert on it.
        Screens.run(1500);
    }

    @Test
    public void classTestIsCreatedForTheBatch() {
        tutor.premium = true; // a batch's content is managed on the paid plan
        Activity tab = testsTab();
        CreateTestActivity screen = addClassTest(tab, tab.findViewById(R.id.btn_add_test), "Weekly Test");

        StudentRoutes.Test created = null;
        // Keeps the last test of this batch found in the store; none was seeded here, so it is the
        // one the form created, and null fails the assert below.
        for (StudentRoutes.Test test : backend.area(StudentRoutes.class).tests.values()) {
            if (test.batchId == batch.id) created = test;
        }
        assertNotNull("assigned to the batch", created);
        assertEquals("Weekly Test", created.name);
        assertEquals("2026-12-20", created.date);
        // the new test's details name the tutor who gave it
        Activity details = Screens.next(screen, 1000);
        assertTrue(String.valueOf(details), details instanceof TestPerformanceActivity);
        assertTrue(Screens.describe(details), Screens.texts(details).contains("by " + tutor.name));
        // Undoes the paid plan set at the start, since tutor is the harness's field.
        tutor.premium = false;
    }

    @Test
    public void marksSavedShowInTheStats() {
        // Max marks 100 and no mark yet, which opens the performance screen on marks entry.
        StudentRoutes.Test test = seedTest("Unit Test", 100, null);
        TestPerformanceActivity screen = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        // a test without marks opens on marks entry
        screen.findViewById(R.id.cb_present).performClick();
        ((EditText) screen.findViewById(R.id.et_student_marks)).setText("42");
        // A height above zero shows that the button got room when the screen was laid out, not
        // only that it exists.
        assertTrue("Upload Marks has room on the laid-out screen", screen.findViewById(R.id.b_upload_marks).getHeight() > 0);
        screen.findViewById(R.id.b_upload_marks).performClick();
        Screens.run(300);
        // Upload asks for confirmation in a dialog; getLatestDialog returns the most recently
        // shown dialog, and its save button stores the marks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_sheet_save).performClick();
        Screens.run(1500);

        // One student at 42 of 100 gives an average of 42, shown with two decimals as 42.00, while
        // max marks stay at the seeded 100.
        assertEquals(42.0, test.marks.get(student.id), 0.001);
        assertEquals(100, test.maxMarks);
        assertTrue("the stats show the average", Screens.describe(screen).contains("42.00"));
        // the students' marks list has height, and Edit marks and Show leaderboard are on the screen
        assertTrue("marks list height", screen.findViewById(R.id.rv_students_marks).getHeight() > 0);
        // getGlobalVisibleRect is true only when some part of the view is visible in its window,
        // so both buttons must be on screen and not just laid out.
        assertTrue("Edit marks and Show leaderboard on the screen", screen.findViewById(R.id.b_edit_marks).getGlobalVisibleRect(new Rect())
                && screen.findViewById(R.id.b_show_leaderBoard).getGlobalVisibleRect(new Rect()));
    }

    /** Marks entry left by back, unsaved, stays closed when a schedule change reloads the stats. */
    @Test
    public void marksEntryLeftByBackStaysClosedAfterAScheduleChange() {
        // Seeding a mark of 42 makes the screen open on the stats, where Edit marks is offered.
        StudentRoutes.Test test = seedTest("Unit Test", 100, 42.0);
        TestPerformanceActivity screen = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        screen.findViewById(R.id.b_edit_marks).performClick();
        Screens.run(500);
        // Edit marks adds the marks entry fragment under the tag EditTestMarksFragment; back then
        // leaves it without saving.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("EditTestMarksFragment"));
        screen.onBackPressed();
        Screens.run(500);
        shadowOf(screen).clickMenuItem(R.id.action_edit_test);
        // getNextStartedActivity consumes the intent the edit menu started; it is kept so
        // receiveResult can hand the update screen's result back for that request.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // Screens.open builds the update screen from that intent, and Done on its first step moves
        // on to the timings step.
        UpdateTestActivity update = (UpdateTestActivity) Screens.open(edit);
        update.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        pickDateAndTime(update.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 28);
        // Passes the update screen's result code and data to the performance screen as its
        // activity result, which is what makes it reload the stats.
        shadowOf(screen).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        Screens.run(1500);

        assertEquals("2026-12-28", test.date);
        assertNull("marks entry reopened", screen.getSupportFragmentManager().findFragmentByTag("EditTestMarksFragment"));
    }

    /** Opens the test's update screen and goes on, unchanged, from its test type step to its timings. */
    private UpdateTestActivity timingsStep(StudentRoutes.Test test) {
        // The update screen gets the test, the batch and empty lists of selected and unselected
        // student ids; Done on its first step keeps the test type as it was and moves on to the
        // timings step.
        UpdateTestActivity screen = open(UpdateTestActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel())
                .putIntegerArrayListExtra("param_selected_student_ids", new ArrayList<>())
                .putIntegerArrayListExtra("param_unselected_student_ids", new ArrayList<>()));
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        return screen;
    }

    @Test
    public void scheduleIsChanged() {
        StudentRoutes.Test test = seedTest("Revision Test", 50, null);
        UpdateTestActivity screen = timingsStep(test);
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 28);

        assertEquals("2026-12-28", test.date);
        assertEquals(5022, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** A failed schedule change is told to the tutor, and the screen stays open. */
    @Test
    public void failedScheduleChangeIsShown() {
        StudentRoutes.Test test = seedTest("Revision Test", 50, null);
        UpdateTestActivity screen = timingsStep(test);
        backend.area(StudentRoutes.class).tests.remove(test.id); // deleted meanwhile, from another device
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 28);

        // The backend refuses the change because the test is gone, and its error text, naming the
        // test id, has to appear on the screen.
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("No test " + test.id));
        assertFalse(screen.isFinishing());
    }

    /** Back on the timings step returns to the test type step, the screen still open. */
    @Test
    public void backOnTheTimingsStepReturnsToTheTestType() {
        StudentRoutes.Test test = seedTest("Revision Test", 50, null);
        UpdateTestActivity screen = timingsStep(test);
        // Back on the timings step has to bring the test type step back, not finish the screen.
        screen.onBackPressed();
        Screens.run(500);

        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(TestTypeFragment.TAG));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG));
    }

    /** Max marks typed with a slip (letters O for zeros) are refused with a message. */
    @Test
    public void maxMarksThatAreNoNumberAreRefused() {
        // Max marks 0 makes the performance screen open on its max marks setup, where
        // et_total_marks is filled in.
        StudentRoutes.Test test = seedTest("Unit Test", 0, null);
        TestPerformanceActivity screen = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        ((EditText) screen.findViewById(R.id.et_total_marks)).setText("1OO");
        screen.findViewById(R.id.b_upload_marks).performClick();
        Screens.run(300);

        assertEquals("Enter a valid max marks value", ShadowToast.getTextOfLatestToast());
        assertEquals(0, test.maxMarks);
    }

    /** Two sections of 12.5 marks keep the test's 25 max marks once the marks are uploaded. */
    @Test
    public void halfMarkSectionsKeepTheMaxMarks() {
        StudentRoutes.Test test = seedTest("Unit Test", 0, null);
        TestPerformanceActivity screen = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        // a test without max marks opens on their setup, with two sections to fill in
        screen.findViewById(R.id.cb_enable_sections).performClick();
        Screens.run(300);
        RecyclerView sections = screen.findViewById(R.id.rv_sections);
        for (int i = 0; i < 2; i++) {
            ((EditText) sections.getChildAt(i).findViewById(R.id.et_section_name)).setText("Part " + (i + 1));
            ((EditText) sections.getChildAt(i).findViewById(R.id.et_section_marks)).setText("12.5");
        }
        // The first upload saves the max marks setup and moves the screen on to marks entry.
        screen.findViewById(R.id.b_upload_marks).performClick();
        Screens.run(1500);
        // then marks entry: the student is marked present
        screen.findViewById(R.id.cb_present).performClick();
        // No mark is typed for the present student, so the stored mark is 0.0.
        screen.findViewById(R.id.b_upload_marks).performClick();
        Screens.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_sheet_save).performClick();
        Screens.run(1500);

        assertEquals(25, test.maxMarks);
        assertEquals(0.0, test.marks.get(student.id), 0.001);
    }

    @Test
    public void gradingScaleIsSaved() {
        // Opens the grading scale screen with no extras; grade A starts with a min of 80.
        CustomGradingActivity screen = open(CustomGradingActivity.class, new Intent());
        // the last grade's row has room (the grades scroll) and Done is on the screen
        assertTrue("grade F height", screen.findViewById(R.id.layout_grade_f).getHeight() > 0);
        assertTrue("Done on the screen", screen.findViewById(R.id.btn_done).getGlobalVisibleRect(new Rect()));
        View gradeA = screen.findViewById(R.id.layout_grade_a);
        assertEquals("80", ((EditText) gradeA.findViewById(R.id.et_min)).getText().toString());
        ((EditText) gradeA.findViewById(R.id.et_min)).setText("90");
        screen.findViewById(R.id.btn_done).performClick();
        Screens.run(1500);

        // As these asserts read the stored scale, row 0 is grade A with its min in column 0, and
        // row 1 is the grade below with its upper end in column 1, so raising A's min to 90 must
        // also end the next grade at 90.
        int[][] scale = backend.area(TestRoutes.class).scales.get(tutor.orgId);
        assertEquals(90, scale[0][0]);
        assertEquals(90, scale[1][1]);
        assertTrue(screen.isFinishing());
    }

    /** A grade's min typed key by key ("7", then "75") is kept, and the grade below ends at it. */
    @Test
    public void gradeMinTypedKeyByKeyIsSaved() {
        CustomGradingActivity screen = open(CustomGradingActivity.class, new Intent());
        EditText minA = screen.findViewById(R.id.layout_grade_a).findViewById(R.id.et_min);
        // Two setText calls imitate typing key by key: the field holds 7 for a moment before 75,
        // and the saved scale must carry 75, not 7.
        minA.setText("7");
        minA.setText("75");
        screen.findViewById(R.id.btn_done).performClick();
        Screens.run(1500);

        // remove reads the org's saved scale and also takes it out of the backend's map.
        int[][] scale = backend.area(TestRoutes.class).scales.remove(tutor.orgId);
        assertEquals(75, scale[0][0]);
        assertEquals(75, scale[1][1]);
    }

    @Test
    public void leaderboardRanksTheStudents() {
        // The seeded student has 45 of 50; the batch-only leaderboard must show the student's name
        // and the score with two decimals.
        StudentRoutes.Test test = seedTest("Speed Test", 50, 45.0);
        Activity screen = open(LeaderBoardActivity.class, new Intent().putExtra("PARAM_TYPE", "TYPE_BATCH_ONLY")
                .putExtra("PARAM_TEST_ID", test.id));
        Screens.run(1000);
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains(student.name));
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("45.00"));
    }

    /** Fills in the question paper step: its questions and marks, then done. */
    private static void fillQuestionPaper(Fragment paper, String questions, String correct, String incorrect) {
        ((EditText) paper.requireView().findViewById(R.id.et_total_questions)).setText(questions);
        ((EditText) paper.requireView().findViewById(R.id.et_correct_marks)).setText(correct);
        ((EditText) paper.requireView().findViewById(R.id.et_incorrect_marks)).setText(incorrect);
        // Max marks come from the question count times the marks for a correct answer, 10 × 4 = 40
        // for the new practice test, and the incorrect-answer marks do not enter it; the long run
        // covers the save that follows.
        paper.requireView().findViewById(R.id.b_done).performClick();
        Screens.run(3000);
    }

    @Test
    public void practiceTestIsCreatedFromItsQuestionPaper() throws Exception {
        // Done on the type step, with practice test picked, opens the question paper step looked
        // up below.
        CreateTestActivity screen = open(CreateTestActivity.class, new Intent().putExtra("param_batch_details", batchModel()));
        screen.findViewById(R.id.practiceTest).performClick();
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        Fragment paper = screen.getSupportFragmentManager().findFragmentByTag(PracticeQuestionPaperFragment.TAG);
        // Add file starts an activity to pick a document; the test then answers that request
        // itself with a temporary file.
        paper.requireView().findViewById(R.id.b_add_file).performClick();
        File pdf = File.createTempFile("paper", ".pdf");
        // The bytes begin with a PDF header, and the file's name is what the stored attachment
        // must carry.
        Files.write(pdf.toPath(), "%PDF-1.4 questions".getBytes());
        // getNextStartedActivity consumes the picker's intent here, so the later call below sees
        // only the web view that the save opens; RESULT_OK with the file's Uri as data stands for
        // the picked document.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        fillQuestionPaper(paper, "10", "4", "1");

        StudentRoutes.Test created = null;
        for (StudentRoutes.Test test : backend.area(StudentRoutes.class).tests.values()) {
            // testType 3 is how this test tells the practice test apart among the batch's tests,
            // the same type practiceTestMarksAreChanged seeds.
            if (test.batchId == batch.id && test.testType == 3) created = test;
        }
        assertNotNull("created for the batch", created);
        assertEquals(40, created.maxMarks);
        TestRoutes.Details details = backend.area(TestRoutes.class).details(created);
        assertEquals(10, details.totalQuestions);
        assertEquals(pdf.getName(), details.attachments.get(0).getAsJsonObject().get("fileName").getAsString());
        assertEquals(CMSWebviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row of a picker step that shows the name. */
    private static void tapRow(Fragment picker, String name) {
        // Only rows laid out as children of the list are searched, and every row with the name is
        // clicked; a name that is not on screen clicks nothing.
        RecyclerView rows = picker.requireView().findViewById(R.id.rv_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        Screens.run(300);
    }

    /** Picks a day on one of the timings step's date pickers, then the time the picker that follows offers. */
    private static void pickDateTime(Fragment timings, int picker, int year, int month, int day) {
        // Unlike pickDateAndTime, the date field is passed in and no time field is tapped: setting
        // the date brings up the time picker, so the run after it lets that picker's fragment be
        // added before its lookup, and nothing is saved here.
        timings.requireView().findViewById(picker).performClick();
        Screens.run(300);
        ((DatePickerDialogFragment) timings.getChildFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG))
                .getDateSetListener().onDateSet(year, month, day);
        Screens.run(300);
        TimePickerDialog time = (TimePickerDialog) ((TimePickerDialogFragment) timings.getChildFragmentManager()
                .findFragmentByTag(TimePickerDialogFragment.TAG)).getDialog();
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        Screens.run(300);
    }

    @Test
    public void onlineTestIsCreatedOnATopicOfTheQuestionBank() {
        batch.courseId = 1; // Class 10, whose Mathematics the question bank holds
        tutor.premium = true; // a batch's content is managed on the paid plan
        Activity screen = testsTab();
        screen.findViewById(R.id.btn_add_test).performClick();
        // The intent is kept so the create screen's result can be handed back to the Tests tab at
        // the end.
        Intent create = shadowOf(screen).getNextStartedActivity();
        CreateTestActivity creator = (CreateTestActivity) Screens.open(create);
        Screens.run(500);
        creator.findViewById(R.id.onlineTest).performClick();
        creator.findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        FragmentManager steps = creator.getSupportFragmentManager();
        // Each step of the online form sits in the same fragment manager under its own tag; the
        // chapter picker is nested inside its step's child fragment manager.
        Fragment subjects = steps.findFragmentByTag(SelectSingleItemFragment.TAG);
        tapRow(subjects, "Mathematics");
        subjects.requireView().findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        Fragment chapters = steps.findFragmentByTag("SelectChapterFragment").getChildFragmentManager().findFragmentByTag(SelectSingleItemFragment.TAG);
        tapRow(chapters, "Algebra");
        chapters.requireView().findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        // the bank's topics are on the second tab (the tutor has none of their own)
        Fragment topics = steps.findFragmentByTag("SelectTopicFragment");
        ((TabLayout) topics.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.run(300);
        // TabPagerAdapter.findFragment gets the page at position 1 of the view pager, the bank's
        // topics tab selected above.
        tapRow(TabPagerAdapter.findFragment(topics.getChildFragmentManager(), R.id.view_pager, 1), "Quadratic Equations");
        // the step's own Done, last on it (each tab's list holds a hidden one of the same id)
        ViewGroup step = (ViewGroup) topics.requireView();
        step.getChildAt(step.getChildCount() - 1).performClick();
        Screens.run(500);
        Fragment timings = steps.findFragmentByTag(TestTimingsFragment.TAG);
        // Month 0 is January, so the test opens on 10 January 2036 and closes on the 11th.
        pickDateTime(timings, R.id.tv_select_start_date, 2036, 0, 10);
        pickDateTime(timings, R.id.tv_select_end_date, 2036, 0, 11);
        ((EditText) timings.requireView().findViewById(R.id.et_no_of_attempts)).setText("2");
        timings.requireView().findViewById(R.id.tvDeadline).performClick();
        // the attempts field and Done have room on the laid-out step
        assertTrue("attempts and Done heights", timings.requireView().findViewById(R.id.et_no_of_attempts).getHeight() > 0
                && timings.requireView().findViewById(R.id.tv_done).getHeight() > 0);
        timings.requireView().findViewById(R.id.tv_done).performClick();
        Screens.run(1500);

        StudentRoutes.Test created = null;
        for (StudentRoutes.Test test : backend.area(StudentRoutes.class).tests.values()) {
            if (test.batchId == batch.id) created = test;
        }
        // Type 1 is the online test, as 3 is the practice test in the tests above.
        assertEquals(1, created.testType);
        // The saved test's details hold the picked topic, whose chapter id must lead back to the
        // Algebra chapter picked on the step before.
        TestRoutes.Topic topic = backend.area(TestRoutes.class).details(created).topic;
        assertEquals("Quadratic Equations", topic.name);
        assertEquals("Algebra", backend.area(TestRoutes.class).chapters.get(topic.chapterId).name);
        // back on the Tests tab the list is loaded again and shows the test by its topic
        shadowOf(screen).receiveResult(create, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
        Screens.run(1500);
        // The reloaded list still holds only the date header and this test, now named by its topic
        // and labelled as online.
        RecyclerView.ViewHolder row = onlyTestRow(screen);
        assertEquals("Quadratic Equations", ((TextView) row.itemView.findViewById(R.id.tv_test_name)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_online_label).getVisibility());
        tutor.premium = false;
    }

    @Test
    public void classTestIsGivenToTheStudentsPicked() {
        // A second student joins the batch, so the picker lists two students.
        Backend.User other = backend.addUser(tutor.orgId, Backend.STUDENT, "Omar Other", "9000000077", null, 1);
        batch.studentUserIds.add(other.id);
        CreateTestActivity screen = open(CreateTestActivity.class, new Intent().putExtra("param_batch_details", batchModel()));
        screen.findViewById(R.id.classTest).performClick();
        screen.findViewById(R.id.iv_students_test).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssignTestToStudentsActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Screens.open(pick);
        Screens.run(1500);
        // every student starts picked; the first one (Sam) is left out
        RecyclerView list = picker.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the first row's top area unpicks that student and leaves only the new one;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the run
        // above is needed.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_select_item_top).performClick();
        picker.findViewById(R.id.b_done).performClick();
        // The picker's result goes back to the create screen as its activity result, which turns
        // the pick into the 1 student label.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.run(300);
        assertEquals("1 student", ((TextView) screen.findViewById(R.id.tv_student_test_1)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_name)).setText("Picked Test");
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        pickDateAndTime(screen.getSupportFragmentManager().findFragmentByTag(TestTimingsFragment.TAG), 2026, 11, 22);
        StudentRoutes.Test created = null;
        for (StudentRoutes.Test test : backend.area(StudentRoutes.class).tests.values()) {
            if (test.batchId == batch.id) created = test;
        }
        assertEquals("Picked Test", created.name);
        // assigned lists who the saved test was given to; only the new student of the two should
        // remain.
        List<Backend.User> given = backend.area(TestRoutes.class).assigned(created);
        assertEquals(1, given.size());
        assertEquals(other.id, given.get(0).id);
    }

    @Test
    public void practiceTestMarksAreChanged() {
        // The test is seeded as a saved practice test would be: type 3, 10 questions at 4 marks
        // each (matching its 40 max marks), and a PDF question paper under the backend's url.
        StudentRoutes.Test test = seedTest("Practice Test 1", 40, null);
        test.testType = 3;
        TestRoutes.Details details = backend.area(TestRoutes.class).details(test);
        details.totalQuestions = 10;
        details.correctMarks = 4;
        JsonObject paper = new JsonObject();
        paper.addProperty("attachment", backend.url() + "uploads/paper.pdf");
        paper.addProperty("fileName", "paper.pdf");
        paper.addProperty("type", "pdf");
        details.attachments.add(paper);
        TestPerformanceActivity performance = open(TestPerformanceActivity.class, new Intent()
                .putExtra("param_test", testModel(test)).putExtra("param_batch_details", batchModel()));
        shadowOf(performance).clickMenuItem(R.id.action_edit_test);
        // The edit menu opens the update screen, and Done on its test type step moves on to the
        // question paper step.
        Activity screen = Screens.next(performance, 1000);
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(500);
        // the question paper step starts from the test's paper and marks
        Fragment step = ((UpdateTestActivity) screen).getSupportFragmentManager().findFragmentByTag(PracticeQuestionPaperFragment.TAG);
        // The step has to start from the stored paper, so its file name is on the screen before
        // anything is changed.
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("paper.pdf"));
        // 10 questions at 5 marks now give 50 max marks, and the new correct-answer marks replace
        // the 4 in the stored details.
        fillQuestionPaper(step, "10", "5", "1");

        assertEquals(50, test.maxMarks);
        assertEquals(5.0, details.correctMarks, 0.001);
        // After saving, the next started activity has to be the web view, as it is after creating
        // a practice test.
        assertEquals(CMSWebviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
