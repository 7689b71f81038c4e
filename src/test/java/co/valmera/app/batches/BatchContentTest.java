/*
 * Each test logs in the seeded tutor, takes the base class's batch and opens a screen with the
 * intent extras it reads. It then acts with clicks, and in one test with direct item edits, before
 * checking both the Backend's records and the activity's result. The Backend's route objects hold
 * live data, so an assertion after Screens.run sees what the app's requests changed without
 * another call.
 */
package co.valmera.app.batches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import co.valmera.app.TestLogin;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.attendance.AttendanceActivity;
import co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragment;
import co.valmera.app.ui.tutor.batchTimings.BatchTimingActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment;
import co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity;
import co.valmera.app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;
import co.valmera.app.ui.tutor.createclass.CreateClassActivity;
import co.valmera.aryains.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.backend.Backend;
import stubs.backend.BatchContentRoutes;
import stubs.backend.BatchRoutes;
import stubs.backend.StudentRoutes;

/** A batch's class timings, students and announcements, from their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BatchContentTest extends PaidTutorBackend {

    @Test
    public void tutorAddsClassAndSeesItInTheDaysTimings() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        // Calendar counts Sunday as 1, so this gives 0 for Sunday through 6 for Saturday. On a
        // Wednesday (4), the form gets day 3, which the stored timing must match.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Activity form = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CreateClassActivity.class)
                .putExtra("PARAM_BATCH_ID", batch.id).putExtra("PARAM_BATCH_CODE", batch.code).putExtra("PARAM_DAY", today));
        Screens.run(1000);
        // Save is pressed with no edits, so the timing saved holds the form's starting values,
        // which the test expects to start at 15:00.
        form.findViewById(R.id.btn_save).performClick();
        Screens.run(1000);

        assertEquals(1, batchContent().timings.size());
        BatchContentRoutes.ClassTiming timing = batchContent().timings.values().iterator().next();
        assertEquals(today, timing.day);
        assertEquals("15:00:00", timing.start);
        // A successful save closes the form with RESULT_OK.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        Activity timings = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BatchTimingActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.code).putExtra("PARAM_BATCH_ID", batch.id)
                .putExtra("PARAM_BATCH_OWNER_ID", 1).putExtra("PARAM_BATCH_OWNER_NAME", "Tara Tutor").putExtra("PARAM_HAS_EDIT_PERM", 1));
        Screens.run(1500);
        // The saved 15:00:00 start shows in 12-hour form as 03:00 PM, with the end an hour later.
        assertTrue(Screens.texts(timings).toString(), Screens.texts(timings).contains("03:00 PM - 04:00 PM"));
    }

    @Test
    public void tutorAddsStudentByHand() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        Activity choices = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AddStudentsActivity.class)
                .putExtra("PARAM_BATCH_ID", batch.id).putExtra("PARAM_BATCH_CODE", batch.code).putExtra("param_add_type", 4));
        // The manual-add choice starts a second activity; next waits up to 500 ms for it.
        choices.findViewById(R.id.btn_add_manually).performClick();
        Activity form = Screens.next(choices, 500);
        ((EditText) form.findViewById(R.id.et_student_name)).setText("Neha New");
        ((EditText) form.findViewById(R.id.et_student_mobile)).setText("9123456780");
        form.findViewById(R.id.button_add).performClick();
        Screens.run(1000);

        // batch is the Backend's own record, so the manual add shows up in its studentUserIds, and
        // the first id there finds the new user by name.
        assertEquals(1, batch.studentUserIds.size());
        assertEquals("Neha New", backend.users.get(batch.studentUserIds.get(0)).name);
        assertTrue(form.isFinishing());
    }

    @Test
    public void tutorDeletesAnnouncementFromItsPreview() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        JsonObject body = new JsonObject();
        body.addProperty("description", "Test on Friday");
        DataManager dataManager = TestLogin.app().dataManager;
        // Created directly through DataManager with a synchronous Retrofit execute, not through a
        // screen, so the preview has a saved notice to delete. The returned item goes to the
        // preview as an extra.
        NoticeHistoryItem notice = dataManager.sendBatchAnnouncement(dataManager.getAccessToken(), batch.code, body).execute().body().getData().get(0);
        assertEquals(1, batchContent().announcements.size());

        Activity preview = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AnnouncementPreviewActivity.class)
                .putExtra("param_notice_item", notice).putExtra("PARAM_BATCH_CODE", batch.code));
        assertTrue(Screens.texts(preview).contains("Test on Friday"));
        // The delete button raises a confirmation dialog, and clicking its positive button next
        // sends the delete.
        preview.findViewById(R.id.btn_delete_notice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);

        assertTrue(batchContent().announcements.isEmpty());
        // After the delete, the preview reports to its caller through the result code, which is
        // checked here by value.
        assertEquals(768, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void tutorSeesBatchAssignmentsInItsTab() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        // Seeded before the screen opens, so the tab's first load already contains it.
        assignment(batch, "Newton's laws worksheet");

        Activity details = batchDetails(batch, HomeworkFragment.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains("Newton's laws worksheet"));
    }

    @Test
    public void tutorMarksAStudentAbsent() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        // Puts the user under 2 into the batch, so the attendance list has exactly one row,
        // checked below by name.
        batch.studentUserIds.add(backend.users.get(2).id);
        // Gson fills only the listed fields and leaves the rest at their defaults. The empty
        // object gives co-owner settings with every field unset.
        BatchList batchList = new Gson().fromJson("{\"batchId\":" + batch.id + ",\"batchCode\":\"" + batch.code
                + "\",\"name\":\"Physics\",\"ownerId\":1,\"subjects\":[],\"createdDate\":\"2026-01-01T00:00:00.000Z\"}", BatchList.class);
        Activity attendance = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)
                .putExtra("param_batch_details", batchList)
                .putExtra("param_coowner_settings", new Gson().fromJson("{}", BatchCoownerSettings.class))
                .putExtra("PARAM_NO_EVENT_ATTENDANCE", true)
                .putExtra("PARAM_CAN_TAKE_ATTENDANCE", true)
                .putExtra("PARAM_DATE", "2026-12-14"));
        Screens.run(1500);
        // The fragment is looked up by its TAG so the test can reach its items directly.
        AttendanceFragment students = (AttendanceFragment) ((FragmentActivity) attendance).getSupportFragmentManager()
                .findFragmentByTag(AttendanceFragment.TAG);
        assertEquals("Sam Student", students.getAttendanceItems().get(0).getName());

        // what unticking the student's box does
        students.getAttendanceItems().get(0).setIsPresent(0);
        // The attendance button opens a bottom-sheet dialog, and that dialog's save button sends
        // the marks.
        attendance.findViewById(R.id.button_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_sheet_save).performClick();
        Screens.run(1000);

        // Takes the first attendance record stored for this batch; get throws if the save stored
        // none, which fails the test.
        StudentRoutes.Attendance marked = backend.area(StudentRoutes.class).attendance.values().stream()
                .filter(a -> a.batchId == batch.id).findFirst().get();
        // The stored date is the PARAM_DATE extra, and 0 marks the student absent.
        assertEquals("2026-12-14", marked.date);
        assertEquals(0, marked.isPresent);
    }

    @Test
    public void tutorOpensAnAssignmentAndDeletesIt() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        int homeworkId = assignment(batch, "Vectors problem set");

        Activity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity.class)
                .putExtra("PARAM_HOMEWORK_ID", homeworkId).putExtra("PARAM_BATCH_ID", batch.id).putExtra("PARAM_BATCH_CODE", batch.code));
        Screens.run(1500);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Vectors problem set"));
        // the status filter the tutor taps has height (the filter's dot above it took it all)
        assertTrue(detail.findViewById(R.id.tvFilter).getHeight() > 0);

        // Deletes through the options-menu item, then confirms in the dialog it shows.
        shadowOf(detail).clickMenuItem(R.id.option_delete_homework);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        // The homework is gone from the Backend's map under the id that assignment returned.
        assertTrue(!batchContent().homeworks.containsKey(homeworkId));
        assertTrue(detail.isFinishing());
    }
}
