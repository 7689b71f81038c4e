package co.valmera.app.batches;

import static co.valmera.app.StandInBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.start.Screens;
import co.valmera.app.student.StudentJobsTest;
import co.valmera.app.ui.common.freeresources.selecttags.SelectTagsActivity;
import co.valmera.app.ui.common.utils.multipleselection.MultipleSelectionActivity;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment;
import co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNewNoticeService;
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment;
import co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment;
import co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import co.valmera.app.ui.tutor.composemessage.CreateMessageActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.backend.Backend;
import stubs.backend.BatchContentRoutes;
import stubs.backend.BatchRoutes;
import stubs.backend.StudentRoutes;

/** A batch's assignments (create, edit, review), announcements (compose and send) and videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAnnouncementsTest extends PaidTutorBackend {

    /** Lays a list out on a tall screen, so that its rows stand as views. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 480 by 2000 pixel specs force a full layout, so the adapter binds rows into child
        // views; without it getChildAt returns null. The tall height lets several rows exist at
        // once, which the tests below rely on when they click or read the second or third row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * At most 100 rounds of Screens.run(50), stopping as soon as done is true; it returns quietly
     * when time runs out, so the assertion after each call reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Screens.run(50);
    }

    @Test
    public void unpaidTutorIsOfferedTheUpgradeInsteadOfTheForm() {
        // The backend is started once for the whole class, so this change to the shared user would
        // reach the later tests; the finally block restores premium even if an assertion fails.
        Backend.User tutor = backend.findUser(1, TestLogin.TUTOR, null);
        tutor.premium = false;
        try {
            TestLogin.as(backend, TestLogin.TUTOR);
            BatchDetailsActivity details = (BatchDetailsActivity) batchDetails(batch(backend.users.get(2)), HomeworkFragment.class);
            details.findViewById(R.id.button_add_homework).performClick();
            Screens.run(500);
            // No activity was started, so the form never opened; the upgrade fragment, looked up
            // by its tag, took its place.
            assertNull(shadowOf(details).getNextStartedActivity());
            assertNotNull(details.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG));
        } finally {
            tutor.premium = true;
        }
    }

    @Test
    public void tutorCreatesAssignmentForPickedStudents() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        // A second student is added to the batch, so the picker lists two rows and leaving one out
        // shows up in the saved assignment.
        Backend.User other = backend.addUser(1, Backend.STUDENT, "Nia Newcomer", "9123400001", null, 1);
        batch.studentUserIds.add(other.id);
        Activity details = batchDetails(batch, HomeworkFragment.class);
        View add = details.findViewById(R.id.button_add_homework);
        assertTrue("the Assignments tab offers to add one", add.isShown() && add.getHeight() > 0);
        add.performClick();
        Activity form = Screens.next(details, 1000);

        // all the batch's students but Nia
        assertTrue("the form's Students row can be scrolled to", reachable(form.findViewById(R.id.ll_students)));
        form.findViewById(R.id.ll_students).performClick();
        Activity picker = Screens.next(form, 1000);
        assertTrue(picker instanceof SelectHomeworkStudentActivity);
        Screens.run(1000);
        RecyclerView students = laidOut(picker.findViewById(R.id.rv_select_students));
        // Both students of the batch, the seeded one and the one just added.
        assertEquals(2, students.getAdapter().getItemCount());
        students.getChildAt(1).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own intent stands for the request; without this hand-off the form would
        // never learn which students were picked.
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) form.findViewById(R.id.et_topic)).setText("Projectile motion");
        form.findViewById(R.id.tv_change_deadline).performClick();
        Screens.run(300);
        // A date one day ahead keeps the deadline later than now; confirming the date dialog opens
        // the time dialog, so the two must be handled in this order.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(300);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(300);
        form.findViewById(R.id.b_done).performClick();
        Screens.run(1500);

        // findFirst().get() throws when no assignment was saved for this batch, which fails the
        // test at this line.
        BatchContentRoutes.Homework made = batchContent().homeworks.values().stream().filter(h -> h.batchId == batch.id).findFirst().get();
        assertEquals("Projectile motion", made.topic);
        assertEquals(1, made.allSelected);
        assertEquals(1, made.unselectedStudents.size());
        // The unselected entry holds the newcomer's roleId, not its user id, as a JSON number.
        assertEquals(other.roleId, made.unselectedStudents.get(0).getAsInt());
        assertTrue(form.isFinishing());
    }

    @Test
    public void tutorApprovesSubmissionFromItsDeeplink() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        int homeworkId = assignment(batch, "Ohm's law worksheet");
        Backend.User student = backend.users.get(2);
        // The submission is seeded directly in the student area under the key
        // homeworkId:studentUserId, the same key the saved review is looked up by below.
        StudentRoutes.Submission answer = new StudentRoutes.Submission();
        answer.homeworkId = homeworkId;
        answer.studentUserId = student.id;
        answer.submittedOn = System.currentTimeMillis();
        answer.times = 1;
        JsonObject file = new JsonObject();
        file.addProperty("id", 1);
        file.addProperty("url", "answers/ohm.pdf");
        file.addProperty("fileName", "ohm.pdf");
        answer.answers.add(file);
        backend.area(StudentRoutes.class).submissions.put(homeworkId + ":" + student.id, answer);

        // The link carries the homework id, the batch id and the student's user id, each as a
        // string, in its three parameters.
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("ASSIGNMENT_STATUS");
        link.setParamOne(String.valueOf(homeworkId));
        link.setParamTwo(String.valueOf(batch.id));
        link.setParamThree(String.valueOf(student.id));
        Activity review = Screens.open(DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), link, null));
        Screens.run(1500);
        // Screens.describe is the failure message, so a wrong landing screen is shown in the
        // report.
        assertTrue(Screens.describe(review), review instanceof StudentHwActivity);
        assertTrue(Screens.describe(review), Screens.texts(review).contains(student.name));

        assertTrue("the student's name can be scrolled to on the review", reachable(review.findViewById(R.id.tv_student_name)));
        assertTrue("the answer under review can be scrolled to", reachable(review.findViewById(R.id.rv_answers)));
        review.findViewById(R.id.tv_approved).performClick();
        ((EditText) review.findViewById(R.id.et_remarks)).setText("Neat working");
        review.findViewById(R.id.btn_save_status).performClick();
        Screens.run(1000);

        // The review is already stored once Save is pressed, before the dialog that follows is
        // answered.
        BatchContentRoutes.Review saved = batchContent().reviews.get(homeworkId + ":" + student.id);
        assertEquals("approved", saved.status);
        assertEquals("Neat working", saved.remarks);
        // Only the confirming dialog's positive button sets RESULT_OK and finishes the review
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
    }

    @Test
    public void tutorEditsAnAssignment() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        int homeworkId = assignment(batch, "Friction problems");
        // The detail screen loads the assignment from these three extras.
        Activity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity.class)
                .putExtra("PARAM_HOMEWORK_ID", homeworkId).putExtra("PARAM_BATCH_ID", batch.id).putExtra("PARAM_BATCH_CODE", batch.code));
        Screens.run(1000);
        // The edit option lives in the options menu, so it is clicked through the shadow rather
        // than as a view.
        shadowOf(detail).clickMenuItem(R.id.option_edit_homework);
        Activity edit = Screens.next(detail, 1000);
        assertTrue(edit instanceof EditHomeworkActivity);
        Screens.run(1000);
        EditText topic = edit.findViewById(R.id.et_topic);
        // The edit form starts filled from the stored assignment.
        assertEquals("Friction problems", topic.getText().toString());

        topic.setText("Friction problems, part two");
        edit.findViewById(R.id.b_done).performClick();
        Screens.run(1000);

        assertEquals("Friction problems, part two", batchContent().homeworks.get(homeworkId).topic);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void tutorComposesAnnouncementSentInTheBackground() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        Activity details = batchDetails(batch, AnnouncementHistoryFragment.class);
        details.findViewById(R.id.fab_batch_details).performClick();
        Activity compose = Screens.next(details, 1000);
        assertTrue(compose instanceof CreateMessageActivity);
        ((EditText) compose.findViewById(R.id.et_message)).setText("Holiday on Friday");
        // Ticking the SMS box is what makes sendSms true on the stored announcement.
        compose.findViewById(R.id.cb_send_sms).performClick();
        // a file picked in the system's document picker
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday-list.pdf");
        // 18 characters repeated 200 times give a 3600-byte file.
        java.nio.file.Files.write(file.toPath(), "Holidays: 18 Dec. ".repeat(200).getBytes());
        // Robolectric's package manager knows no activity for a content pick until one is
        // registered; this resolver gives the attach action a picker to resolve to.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, picker);
        compose.findViewById(R.id.ll_attach).performClick();
        // The app's pick is never answered by a real picker, so the file's URI is handed back as
        // the result data.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.run(100);
        // True only when some part of the Send button lies inside the visible window.
        assertTrue("Send is on the screen", compose.findViewById(R.id.btn_send_message).getGlobalVisibleRect(new android.graphics.Rect()));
        compose.findViewById(R.id.btn_send_message).performClick();
        // The compose screen closes at once; the sending happens in the service.
        assertTrue(compose.isFinishing());

        // Returns null when the app started no such service, and the next line would then throw.
        Intent send = startedService(SendNewNoticeService.class);
        assertEquals(SendNewNoticeService.class.getName(), send.getComponent().getClassName());
        // Robolectric does not run started services, so the service is created and given the start
        // command here, with flags 0 and start id 1.
        Robolectric.buildService(SendNewNoticeService.class, send).create().startCommand(0, 1);
        // The service posts in the background, so the test waits until an announcement for this
        // batch shows up.
        waitFor(() -> !batchContent().announcements.isEmpty() && batchContent().announcements.values().stream().anyMatch(a -> a.batchId == batch.id));

        BatchContentRoutes.Announcement sent = batchContent().announcements.values().stream().filter(a -> a.batchId == batch.id).findFirst().get();
        assertEquals("Holiday on Friday", sent.description);
        assertTrue(sent.sendSms);
        assertEquals("holiday-list.pdf", sent.attachments.get(0).getAsJsonObject().get("fileName").getAsString());
    }

    /** Opens the announcement composer as a MAKE_ANNOUNCEMENT link does, for this batch code or, with null, for batches to pick. */
    private static Activity announcementLink(String batchCode) {
        // The screen name, the announcement type and the batch code; a null code leaves the
        // batches to be picked.
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("MAKE_ANNOUNCEMENT");
        link.setParamOne("type_announcement");
        link.setParamTwo(batchCode);
        return Screens.open(DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), link, null));
    }

    @Test
    public void announcementDeeplinkComposesForItsBatch() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        Activity compose = announcementLink(batch.code);
        assertTrue(Screens.texts(compose).contains(batch.code));
        ((EditText) compose.findViewById(R.id.et_message)).setText("Fees due this week");
        compose.findViewById(R.id.btn_send_message).performClick();

        Intent send = startedService(SendNewNoticeService.class);
        // The batch code travels inside the bundle extra named param_bundle.
        assertEquals(batch.code, send.getBundleExtra("param_bundle").getString("PARAM_BATCH_CODE"));
    }

    @Test
    public void announcementDeeplinkWithoutBatchSendsToPickedBatches() {
        TestLogin.as(backend, TestLogin.TUTOR);
        // Two batches get names to pick by, and a third keeps no such name so the list holds a row
        // to skip.
        BatchRoutes.Batch first = batch(backend.users.get(2)), second = batch(backend.users.get(2));
        first.name = "Morning physics";
        second.name = "Evening physics";
        batch(backend.users.get(2));
        // the first batch's announcements stay open behind the quick action
        Activity details = batchDetails(first, AnnouncementHistoryFragment.class);
        Activity compose = announcementLink(null);
        compose.findViewById(R.id.iv_add_recipient).performClick();
        Activity picker = Screens.next(compose, 2000);
        assertTrue(picker instanceof MultipleSelectionActivity);
        RecyclerView batches = laidOut(picker.findViewById(R.id.rv_list));
        // Only rows laid out as child views are visited, which relies on all three batches fitting
        // in the 2000-pixel list.
        for (int i = 0; i < batches.getChildCount(); i++) {
            String name = ((TextView) batches.getChildAt(i).findViewById(R.id.tv_selectable_name)).getText().toString();
            if (name.equals(first.name) || name.equals(second.name)) batches.getChildAt(i).performClick();
        }
        // This button confirms the picks and sets the picker's result.
        picker.findViewById(R.id.btn_create_batch_announcement).performClick();
        shadowOf(compose).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One recipient row for each picked batch.
        assertEquals(2, ((RecyclerView) compose.findViewById(R.id.rv_recipients)).getAdapter().getItemCount());
        ((EditText) compose.findViewById(R.id.et_message)).setText("Exams start on Monday");
        compose.findViewById(R.id.btn_send_message).performClick();

        Intent send = startedService(SendNewNoticeService.class);
        Robolectric.buildService(SendNewNoticeService.class, send).create().startCommand(0, 1);
        // One announcement per picked batch, both with the same text.
        waitFor(() -> batchContent().announcements.values().stream().filter(a -> "Exams start on Monday".equals(a.description)).count() == 2);
        assertEquals(java.util.Set.of(first.id, second.id), batchContent().announcements.values().stream()
                .filter(a -> "Exams start on Monday".equals(a.description)).map(a -> a.batchId).collect(java.util.stream.Collectors.toSet()));
        // The announcement history left open for the first batch refreshes after the send, and the
        // new notice is expected in its third row.
        Screens.run(1500);
        RecyclerView notices = laidOut(details.findViewById(R.id.recyclerviewNotices));
        assertEquals("Exams start on Monday", ((TextView) notices.getChildAt(2).findViewById(R.id.tv_announcement_text)).getText().toString());
    }

    /** The batch picker's search narrows the batches, and clearing the search shows them all again. */
    @Test
    public void clearedBatchSearchShowsEveryBatch() {
        TestLogin.as(backend, TestLogin.TUTOR);
        batch(backend.users.get(2)).name = "Sunrise chemistry";
        batch(backend.users.get(2)).name = "Dusk biology";
        Activity compose = announcementLink(null);
        compose.findViewById(R.id.iv_add_recipient).performClick();
        Activity picker = Screens.next(compose, 2000);
        RecyclerView batches = picker.findViewById(R.id.rv_list);
        // The full count is taken before any search, to compare against once the search is
        // cleared.
        int all = batches.getAdapter().getItemCount();

        EditText search = picker.findViewById(R.id.et_search);
        search.setText("Sunrise");
        // 1200 ms of looper time lets the typed filter take effect before the count is read.
        Screens.run(1200);
        assertEquals(1, batches.getAdapter().getItemCount());
        // An empty search must bring back every batch, not keep the last narrowed list.
        search.setText("");
        Screens.run(1200);
        assertEquals(all, batches.getAdapter().getItemCount());
    }

    @Test
    public void tutorAddsYoutubeVideoInVideosTab() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        Activity details = batchDetails(batch, ResourcesFragment.class);
        // The add button opens a dialog of choices; its second option leads to the add-resource
        // screen.
        details.findViewById(R.id.fab_batch_details).performClick();
        Screens.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_2).performClick();
        Activity add = Screens.next(details, 1000);
        assertTrue(add instanceof AddResourceActivity);

        ((EditText) add.findViewById(R.id.et_enter_link)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        // The first Done, with only a link entered, fills the title field from the link rather
        // than saving.
        add.findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        EditText title = add.findViewById(R.id.et_enter_title);
        assertEquals("YouTube video dQw4w9WgXcQ", title.getText().toString());
        title.setText("Kinematics lecture");
        // The second Done, now with a title, saves the video.
        add.findViewById(R.id.b_done).performClick();
        Screens.run(1000);

        BatchContentRoutes.Video video = batchContent().videos.values().stream().filter(v -> v.batchId == batch.id).findFirst().get();
        assertEquals("dQw4w9WgXcQ", video.key);
        assertEquals("Kinematics lecture", video.title);
        assertTrue(add.isFinishing());
        // Handing the result back makes the Videos tab reload and show the new video.
        shadowOf(details).receiveResult(add.getIntent(), Activity.RESULT_OK, new Intent());
        Screens.run(1500);
        Fragment videos = StudentJobsTest.fragment(details, ResourcesFragment.class);
        RecyclerView list = laidOut(videos.getView().findViewById(R.id.recycler_view));
        assertEquals("Kinematics lecture", ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
    }

    /** With the Notes tag picked in the Videos tab's filter, a title search and clearing it keep to the Notes videos. */
    @Test
    public void videoSearchKeepsThePickedTag() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch(backend.users.get(2));
        for (String title : new String[]{"Kinematics notes", "Kinetic energy"}) {
            BatchContentRoutes.Video video = new BatchContentRoutes.Video();
            // Ids follow the map's size: with no videos yet, the two get 9100 and 9101.
            video.id = 9100 + batchContent().videos.size();
            video.batchId = batch.id;
            video.tutorUserId = 1;
            video.title = title;
            video.key = "dQw4w9WgXcQ";
            video.type = "youtube-hosted";
            // Only the title ending in notes gets tag 1.
            if (title.endsWith("notes")) video.tagIds.add(1);
            batchContent().videos.put(video.id, video);
        }
        Activity details = batchDetails(batch, ResourcesFragment.class);
        View videos = StudentJobsTest.fragment(details, ResourcesFragment.class).getView();
        videos.findViewById(R.id.ll_filter).performClick();
        // The filter starts the tag picker for a result after some delay, so the test waits until
        // the shadow has it.
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        // The tag picker is built directly from the captured intent so its result can be read
        // back.
        SelectTagsActivity tags = Robolectric.buildActivity(SelectTagsActivity.class, pick).setup().get();
        // the first tag, Notes
        laidOut(tags.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.findViewById(R.id.b_done).performClick();
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        Screens.run(500);
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        // Only the tagged video passes the filter.
        assertEquals(1, list.getAdapter().getItemCount());

        SearchView search = videos.findViewById(R.id.search_view);
        // Both titles start with Kin, so the single match shows the search is applied within the
        // picked tag.
        search.setQuery("Kin", false);
        Screens.run(300);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kinematics notes", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
        // Clearing the search returns to the tag-filtered list, still one video, not to every
        // video.
        search.setQuery("", false);
        Screens.run(300);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
