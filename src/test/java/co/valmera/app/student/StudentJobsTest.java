/*
 * Drives the student's and parent's screens end to end under Robolectric. Each test logs in
 * through TestLogin, seeds batches, tests, homework, videos or announcements into the route areas
 * of the inherited backend, and opens a screen by intent or deeplink. It then taps through the
 * screen and checks either the views or what the routes recorded. Seeding helpers such as batch,
 * homework, answered and onlineTest feed the navigation helpers batchFromHome, attendanceTab,
 * assignments and attempt, which rest on the view-tree walkers clickText, findText, texts,
 * findEdit, clickDay and layout. Every action is followed by a Screens.run wait, and the static
 * batchCount is shared by all tests.
 */
package co.valmera.app.student;

import static co.valmera.app.TestLogin.student;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.common.liveClasses.LiveClassesPresenter;
import co.valmera.app.ui.live.GoLiveActivity;
import co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity;
import co.valmera.app.ui.student.cms.instructions.InstructionsActivity;
import co.valmera.app.ui.student.cms.report.TestReportActivity;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity;
import co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity;
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.parent.home.ParentHomeActivity;
import co.valmera.app.ui.student.attendance.StudentAttendanceFragment;
import co.valmera.app.ui.student.attendance.feedback.PostFeedbackFragment;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.ui.student.dashboard.StudentDashboardFragment;
import co.valmera.app.ui.student.freematerial.AfterSignupFragment;
import co.valmera.app.ui.common.freeresources.FreeResourcesActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.student.home.batcheslist.BatchesFragment;
import co.valmera.aryains.R;
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import co.valmera.app.video.VideoTest;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.backend.BatchContentRoutes;
import stubs.backend.BatchRoutes;
import stubs.backend.LiveRoutes;
import stubs.backend.StudentRoutes;
import stubs.backend.VideoRoutes;

/** The student's and parent's screens, from login and home against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest extends StandInBackend {

    /**
     * Counts the batches made by batch() across every test of the class and is never reset, so
     * batch codes run stu1, stu2 and on. The ids derived from it (700, 800 and 900 plus the count)
     * also differ from one test to the next.
     */
    private static int batchCount;

    /** A batch of the seeded tutor that the seeded student attends. */
    public static BatchRoutes.Batch batch(String name) {
        // The pre-increment gives each batch a fresh code: the third call in a run makes code
        // "stu3". The batch is registered under users.get(1), the seeded tutor per the doc
        // comment.
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "stu" + (++batchCount), name, "2026-01-01");
        batch.courseId = 1;
        batch.courseName = "Class 10";
        // Enrolling the logged-in student's id is what the later list, tab and report checks rely
        // on to find this batch on the student's side.
        batch.studentUserIds.add(student().id);
        return batch;
    }

    /**
     * Opens the given home activity for whoever TestLogin last logged in, then waits 2000 ms
     * through Screens.run so the home's first loading has time to finish before callers look for
     * its fragments or tabs.
     */
    static Activity home(Class<? extends Activity> type) {
        Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
        Screens.run(2000);
        return home;
    }

    /**
     * Returns the first fragment of the given type attached directly to the activity's support
     * fragment manager, or null when there is none; the unchecked cast is guarded by
     * type.isInstance. Fragments nested in another fragment's child manager are not searched,
     * which is why the feedback sheet and date picker below are looked up through
     * tab.getChildFragmentManager instead.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * The join code is typed as "JoinMe" while the batch was made with "joinme", so the test
     * expects the code lookup to ignore case. The request must be filed under the other batch, not
     * the one the student already attends.
     */
    @Test
    public void studentSeesBatchesAndRequestsOneByCode() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Algebra mornings");
        BatchRoutes.Batch other = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "joinme", "Geometry evenings", "2026-01-01");
        Activity home = home(StudentHomeActivity.class);
        assertNotNull(fragment(home, BatchesFragment.class));
        // The Batches item of the bottom navigation is tapped even though BatchesFragment is
        // already attached, so that its list is the page on show.
        clickText(home.findViewById(R.id.bottom_navigation_view), "Batches");
        RecyclerView batches = home.findViewById(R.id.rv_batches);
        // The list is laid out by hand so its rows are bound and their texts can be read.
        layout(batches);
        assertTrue(Screens.describe(home), texts(batches).contains("Algebra mornings"));

        // The home's floating button opens the batch-code dialog; shownAlert takes the last
        // showing AlertDialog and findEdit the first text field inside it.
        home.findViewById(R.id.fab_home).performClick();
        Screens.run(300);
        AlertDialog dialog = shownAlert();
        EditText code = findEdit(dialog.getWindow().getDecorView());
        code.setText("JoinMe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        // StudentRoutes.requests maps a batch id to the user ids that asked to join it; exactly
        // one entry, the logged-in student's, is expected.
        assertEquals(List.of(student().id), backend.area(StudentRoutes.class).requests.get(other.id));
    }

    /**
     * An OPEN_BATCH_REQUEST extra on the home's intent carries a code from a link. The dialog must
     * open by itself with "LINKED1" prefilled unchanged, and confirming it must file a request on
     * the batch whose code is "linked1".
     */
    @Test
    public void batchCodeFromALinkIsSentAsAJoinRequest() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch linked = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "linked1", "Biology basics", "2026-01-01");
        Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class).putExtra("OPEN_BATCH_REQUEST", "LINKED1"));
        Screens.run(2000);
        AlertDialog dialog = shownAlert();
        assertEquals("LINKED1", findEdit(dialog.getWindow().getDecorView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        assertEquals(List.of(student().id), backend.area(StudentRoutes.class).requests.get(linked.id));
    }

    /**
     * Reaches the details through the home's list rather than by intent, so the row's tap is
     * tested as well. The texts on screen must hold the batch name and the Attendance tab label.
     */
    @Test
    public void studentOpensBatchDetailsWithItsTabs() {
        TestLogin.as(backend, TestLogin.STUDENT);
        batch("Trigonometry club");
        Activity details = batchFromHome("Trigonometry club");
        assertTrue(String.valueOf(details), details instanceof StudentBatchDetailsActivity);
        List<String> texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.contains("Trigonometry club"));
        assertTrue(texts.toString(), texts.contains("Attendance"));
    }

    /** The live class of a batch shows on its overview, and the student joins it from there. */
    @Test
    public void studentJoinsTheLiveClassFromTheBatchOverview() {
        // Logged in as the tutor first, because the session is created through the app's own
        // dataManager with the tutor's access token.
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch("Optics live");
        // Only the batch id and the title "Lenses now" are checked later; the other arguments are
        // passed as they stand.
        JsonObject body = LiveClassesPresenter.Companion.buildCreateSessionBody(null, batch.id, 3, "Lenses now", 5, 1800, null, 0, 0, -1, false, false);
        // blockingFirst waits for the create call to finish before the route's sessions are
        // searched.
        dataManager().createLiveSession(dataManager().getAccessToken(), body).blockingFirst();
        // The session is found by its entityId matching the batch, so the route must have stored
        // it against this batch; get() throws when none was stored.
        LiveRoutes.Session session = backend.area(LiveRoutes.class).sessions.values().stream().filter(s -> s.entityId == batch.id).findFirst().get();
        TestLogin.as(backend, TestLogin.STUDENT);
        // Granting audio and camera up front lets the join go on without a permission prompt that
        // the test would have to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        Activity details = batchFromHome("Optics live");
        // The overview's ll_live_stream card must carry the session's title.
        android.view.View card = details.findViewById(R.id.ll_live_stream);
        assertTrue(texts(card).toString(), texts(card).contains("Lenses now"));

        card.findViewById(R.id.tv_go_live).performClick();
        // The activity started from the details screen by tapping tv_go_live must be
        // GoLiveActivity.
        Activity room = Screens.next(details, 1000);
        Screens.run(1500);
        assertTrue(String.valueOf(room), room instanceof GoLiveActivity);
        // Joining is checked on the route: the session's joinedUserIds must include the student's
        // id.
        assertTrue(session.joinedUserIds.contains(student().id));
    }

    /**
     * The attendance is dated today in local yyyy-MM-dd form so that it falls in the month the tab
     * opens on.
     */
    @Test
    public void studentRatesAClassInTheAttendanceTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Calculus crew");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Keeps the returned Attendance record; the assertions at the end read its rating and
        // feedback from this same object, so the route is expected to fill them in place.
        StudentRoutes.Attendance attended = backend.area(StudentRoutes.class).addAttendance(batch.id, student(), today, true, "Mathematics");
        Activity details = attendanceTab(batch);
        StudentAttendanceFragment tab = fragment(details, StudentAttendanceFragment.class);
        assertNotNull(Screens.describe(details), tab);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_attendance);
        android.view.View first = rows.getLayoutManager().findViewByPosition(0);
        // The row's height is checked before tapping because a row laid out with zero height would
        // still accept performClick, so the tap alone would not show that the row can be seen.
        assertTrue("the class's row has room on the laid-out tab", first != null && first.getHeight() > 0);
        row(rows, 0).performClick();
        Screens.run(500);
        // The feedback sheet lives in the tab's child fragment manager under
        // PostFeedbackFragment.TAG, where fragment() would not find it.
        PostFeedbackFragment sheet = (PostFeedbackFragment) tab.getChildFragmentManager().findFragmentByTag(PostFeedbackFragment.TAG);
        ((RatingBar) sheet.getView().findViewById(R.id.rb_feedback)).setRating(4);
        ((EditText) sheet.getView().findViewById(R.id.tv_feedback)).setText("Clear examples");
        // b_done sends the rating 4 and the text; both must reach the attendance record.
        sheet.getView().findViewById(R.id.b_done).performClick();
        Screens.run(1000);
        assertEquals(4, attended.rating);
        assertEquals("Clear examples", attended.feedback);
    }

    /** West of UTC, the 1st of this month picked in the attendance tab's calendar loads this month, not the one before. */
    @Test
    public void attendanceMonthPickedWestOfUtcIsThatMonth() {
        // Saves the default zone and restores it in finally, because TimeZone.setDefault is
        // JVM-wide and would otherwise leak into later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // New York is behind UTC, so the instant of UTC midnight on the 1st is still the evening
        // of the previous month's last day there. That is the case the test guards.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            TestLogin.as(backend, TestLogin.STUDENT);
            BatchRoutes.Batch batch = batch("Probability hour");
            batch.startDate = "2026-01-01T00:00:00.000Z";
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.set(java.util.Calendar.DAY_OF_MONTH, 1);
            // One attendance is placed on the 1st of the current local month, so the picked
            // month's list should hold exactly that one row.
            backend.area(StudentRoutes.class).addAttendance(batch.id, student(), new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()), true, "Mathematics");
            StudentAttendanceFragment tab = fragment(attendanceTab(batch), StudentAttendanceFragment.class);
            tab.getView().findViewById(R.id.cv_date_picker).performClick();
            Screens.run(500);
            // The date picker is a DialogFragment in the tab's child manager under
            // "TAG_DATE_PICKER"; its dialog's decor view holds the calendar grid that clickDay
            // searches.
            android.view.View picker = ((androidx.fragment.app.DialogFragment) tab.getChildFragmentManager().findFragmentByTag("TAG_DATE_PICKER")).getDialog().getWindow().getDecorView();
            // The calendar's grid items are Long day values, matched below against UTC midnight,
            // so the day is built in a UTC calendar. clear() wipes the time fields, then year and
            // month come from the local calendar with day 1. For a local month M, the item sought
            // is the 1st of M at 00:00 UTC.
            java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            day.clear();
            day.set(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH), 1);
            // Fails when no grid in the picker holds that day's value.
            assertTrue("the 1st in the calendar", clickDay(picker, day.getTimeInMillis()));
            // confirm_button is the Material date picker's own confirm button id from the Material
            // library.
            picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
            Screens.run(1000);
            // The header must read the local month in "MMMM, yyyy" form and the list must hold the
            // one attendance row. A month shifted back would show the previous month's name and no
            // row.
            assertEquals(new SimpleDateFormat("MMMM, yyyy").format(first.getTime()), ((TextView) tab.getView().findViewById(R.id.tv_date)).getText().toString());
            assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.rv_attendance)).getAdapter().getItemCount());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The batch's details with its Attendance tab opened. */
    private static Activity attendanceTab(BatchRoutes.Batch batch) {
        // Opens the details directly by PARAM_BATCH_CODE, skipping the home's list, then taps the
        // tab labelled Attendance and waits for it to load.
        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.code));
        Screens.run(2000);
        clickText(details.getWindow().getDecorView(), "Attendance");
        Screens.run(1000);
        return details;
    }

    /**
     * Depth-first search for a GridView whose adapter item equals the day as a Long. The first
     * match is clicked through performItemClick with no view and the position passed as both
     * position and id, and the true result stops the recursion. Returns false when no grid in the
     * tree holds the day.
     */
    private static boolean clickDay(android.view.View v, long day) {
        if (v instanceof android.widget.GridView) {
            android.widget.GridView grid = (android.widget.GridView) v;
            for (int i = 0; i < grid.getCount(); i++) {
                if (Long.valueOf(day).equals(grid.getItemAtPosition(i))) return grid.performItemClick(null, i, i);
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (clickDay(g.getChildAt(i), day)) return true;
        }
        return false;
    }

    /** Batch details recreated (a rotation) keep the tabs the system restored, so a tab opened afterwards loads. */
    @Test
    public void recreatedBatchDetailsStillOpenTheAttendanceTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Statistics circle");
        backend.area(StudentRoutes.class).addAttendance(batch.id, student(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true, "Mathematics");
        // setup() takes the activity through create, start and resume with the batch code as the
        // only extra.
        ActivityController<StudentBatchDetailsActivity> controller = Robolectric.buildActivity(StudentBatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class).putExtra("PARAM_BATCH_CODE", batch.code)).setup();
        Screens.run(2000);
        // recreate() destroys and rebuilds the activity as a configuration change would, passing
        // its saved state on; get() returns the new instance, and the old one is not touched after
        // this.
        Activity details = controller.recreate().get();
        Screens.run(2000);
        clickText(details.getWindow().getDecorView(), "Attendance");
        Screens.run(1000);
        RecyclerView rows = fragment(details, StudentAttendanceFragment.class).getView().findViewById(R.id.rv_attendance);
        // One attendance was seeded for today, so a tab that loads after the rebuild lists one
        // item.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** The batch's details, opened from its row on the student's home. */
    public static Activity batchFromHome(String name) {
        // Opens the home, shows its Batches page, lays the list out and taps the row whose text
        // equals the name. The activity this starts is returned after a further 1500 ms for its
        // own loading.
        Activity home = home(StudentHomeActivity.class);
        clickText(home.findViewById(R.id.bottom_navigation_view), "Batches");
        RecyclerView list = home.findViewById(R.id.rv_batches);
        layout(list);
        clickText(list, name);
        Activity details = Screens.next(home, 1000);
        Screens.run(1500);
        return details;
    }

    /** The Videos tab lists the batch's videos; the student plays one and the seconds watched reach the stand-in. */
    @Test
    public void studentPlaysAVideoOfTheVideosTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Biology videos");
        BatchContentRoutes.Video video = new BatchContentRoutes.Video();
        // 700 plus the current count keeps this video's id apart from those seeded in other tests.
        video.id = 700 + batchCount;
        video.batchId = batch.id;
        video.tutorUserId = 1;
        video.title = "Cell division";
        // The key is used as it stands and reappears in the watched-time key checked at the end.
        video.key = "dQw4w9WgXcQ";
        // With this type the tapped row starts an activity that the test builds as
        // YTPlayerActivity below.
        video.type = "youtube-hosted";
        backend.area(BatchContentRoutes.class).videos.put(video.id, video);
        Activity details = batchFromHome("Biology videos");
        clickText(details.getWindow().getDecorView(), "Videos");
        Screens.run(1000);
        RecyclerView rows = fragment(details, ResourcesFragment.class).getView().findViewById(R.id.recycler_view);
        // the videos list has room on the laid-out screen (an empty refresh layout above it took it all)
        assertTrue("videos list height " + rows.getHeight(), rows.getHeight() > 0);
        layout(rows);
        clickText(rows, "Cell division");

        // The intent the details screen started is replayed into a Robolectric controller, because
        // a started activity is not created on its own under Robolectric.
        ActivityController<YTPlayerActivity> player = Robolectric.buildActivity(YTPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        // The player's page talks to the app through the JavaScript interface named
        // "YouTubePlayerBridge" on its WebView, so calling the bridge's send methods plays the
        // page's events.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(VideoTest.findWebView(player.get().getWindow().getDecorView())).getJavascriptInterface("YouTubePlayerBridge");
        // The IFrame API ready and player ready signals are sent before any playback time is
        // reported.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // Reports a playback position of 30 seconds.
        bridge.sendVideoCurrentTime("30");
        Screens.run(100);
        // Tearing the player down is expected to start YoutubeAnalyticsService. startedService
        // fetches that service's intent, and handleIntent runs its work on this thread.
        player.pause().stop().destroy();
        Robolectric.buildIntentService(YoutubeAnalyticsService.class, startedService(YoutubeAnalyticsService.class)).handleIntent();
        Screens.run(1000);
        // VideoRoutes.youtubeWatched is keyed "studentId:videoKey"; for a student with id 3 the
        // key is "3:" followed by the video key, and its value must be the 30 seconds.
        assertEquals(Long.valueOf(30L), backend.area(VideoRoutes.class).youtubeWatched.get(student().id + ":dQw4w9WgXcQ"));
    }

    /** The Reports tab of the home, once its dashboard has loaded. */
    static StudentDashboardFragment reports(Activity home) {
        // Taps the Reports label, asserts the dashboard fragment is attached, and only then waits
        // 1500 ms so its data can load.
        clickText(home.getWindow().getDecorView(), "Reports");
        StudentDashboardFragment reports = fragment(home, StudentDashboardFragment.class);
        assertNotNull(Screens.describe(home), reports);
        Screens.run(1500);
        return reports;
    }

    @Test
    public void studentPicksABatchInReportsAndSeesItsTestsCharted() {
        TestLogin.as(backend, TestLogin.STUDENT);
        // A first batch is made so the picker lists more than one batch and the charted test must
        // come from the one chosen.
        batch("Physics weekend");
        BatchRoutes.Batch batch = batch("Physics weekday");
        // Lens quiz carries 15 marks out of 20; 15 / 20 = 75%, the value the chart's first point
        // must show.
        backend.area(StudentRoutes.class).addTest(batch.id, "Lens quiz", 20, "2026-02-01").marks.put(student().id, 15.0);
        Activity home = home(StudentHomeActivity.class);
        StudentDashboardFragment reports = reports(home);
        // ll_select_batch opens the batch picker as a separate activity.
        reports.getView().findViewById(R.id.ll_select_batch).performClick();
        Activity picker = Screens.next(home, 1000);
        clickText(picker.getWindow().getDecorView(), "Physics weekday");
        // option_1 is the picker's menu action that confirms the tapped batch and sets its result.
        shadowOf(picker).clickMenuItem(R.id.option_1);
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // picker's result intent is delivered to the home by hand, with the picker's own intent as
        // the request.
        shadowOf(home).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.run(1500);
        // the tests list has room on the laid-out tab (the chart and the rows above it left it none)
        int height = reports.getView().findViewById(R.id.rv_tests).getHeight();
        // A zero height would mean the chart and rows above the list took all its room.
        assertTrue("tests list height " + height, height > 0);
        layout(reports.getView().findViewById(R.id.rv_tests));
        String shown = String.valueOf(texts(reports.getView()));
        assertTrue(shown, shown.contains("Lens quiz"));
        com.github.mikephil.charting.charts.LineChart chart = reports.getView().findViewById(R.id.lc_performance);
        // The first entry of the first data set must be 75 within 0.01.
        assertEquals(75f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void parentSeesChildsTestsInReports() {
        // The parent's report is expected to show the seeded student's tests.
        TestLogin.as(backend, TestLogin.PARENT);
        BatchRoutes.Batch batch = batch("Optics weekend");
        backend.area(StudentRoutes.class).addTest(batch.id, "Optics quiz", 20, "2026-02-01").marks.put(student().id, 17.0);
        // Batches from earlier tests stay in the route, and batch() enrolled the student in each
        // of them. Removing the student from every other batch leaves this batch's test alone in
        // the report.
        for (BatchRoutes.Batch other : backend.area(BatchRoutes.class).batches.values()) {
            // The cast to Integer picks List.remove(Object), which removes the id by value; an int
            // would call remove(int) and treat the id as an index.
            if (other != batch) other.studentUserIds.remove((Integer) student().id);
        }
        StudentDashboardFragment reports = reports(home(ParentHomeActivity.class));
        layout(reports.getView().findViewById(R.id.rv_tests));
        String shown = String.valueOf(texts(reports.getView()));
        assertTrue(shown, shown.contains("Optics quiz"));
    }

    /** An assignment of the batch, due tomorrow. */
    static BatchContentRoutes.Homework homework(BatchRoutes.Batch batch, String topic) {
        BatchContentRoutes.Homework homework = new BatchContentRoutes.Homework();
        // 900 plus the count; two homeworks made for the same batch would share an id, and the
        // second would replace the first in the map.
        homework.id = 900 + batchCount;
        homework.batchId = batch.id;
        homework.tutorUserId = 1;
        homework.topic = topic;
        // 86,400,000 ms is 24 hours, so the assignment is due at this moment tomorrow.
        homework.submissionDate = System.currentTimeMillis() + 86_400_000L;
        backend.area(BatchContentRoutes.class).homeworks.put(homework.id, homework);
        return homework;
    }

    /** The seeded student sent one answer (this id and file) to the assignment, and the tutor reviewed it with this status. */
    static StudentRoutes.Submission answered(BatchContentRoutes.Homework homework, int answerId, String fileName, String reviewStatus) {
        StudentRoutes.Submission sent = new StudentRoutes.Submission();
        // JsonParser parses leniently, so the unquoted keys and single-quoted strings are
        // accepted. For example, answerId 501 and "first.docx" give an answer with id 501,
        // fileName "first.docx" and a url of the backend's url followed by "uploads/first.docx".
        sent.answers.add(com.google.gson.JsonParser.parseString("{id:" + answerId + ",url:'" + backend.url() + "uploads/" + fileName + "',fileName:'" + fileName + "'}"));
        // times = 1 records one submission made so far.
        sent.times = 1;
        // The submission and the review share the key "homeworkId:studentId", the same key the
        // tests use to read them back.
        backend.area(StudentRoutes.class).submissions.put(homework.id + ":" + student().id, sent);
        BatchContentRoutes.Review review = new BatchContentRoutes.Review();
        // The review's status string, "submitted" or "approved" in these tests, is what the
        // assignment's screens show it by.
        review.status = reviewStatus;
        backend.area(BatchContentRoutes.class).reviews.put(homework.id + ":" + student().id, review);
        return sent;
    }

    /** Adds a document of this name to the answers, through the attach sheet and the document picker, then submits. */
    static void answerWithDocumentAndSubmit(Activity screen, String name) throws java.io.IOException {
        // After the document is added, the submit button is tapped and the test waits 3000 ms,
        // longer than other waits, so the upload and the submit call can finish.
        answerWithDocument(screen, name);
        screen.findViewById(R.id.b_submit).performClick();
        Screens.run(3000);
    }

    /** Adds a document of this name to the answers, through the attach sheet and the document picker; returns its file. */
    static java.io.File answerWithDocument(Activity screen, String name) throws java.io.IOException {
        // Opens the attach sheet, then goes through the document picker with a file of the given
        // name.
        return pickDocument(screen, attachSheet(screen), name);
    }

    /** The attach sheet, opened by the answers' add. */
    static android.app.Dialog attachSheet(Activity screen) {
        // Checks that the add row is shown first, because performClick would fire on a hidden view
        // too.
        assertTrue("the answers' add is shown", screen.findViewById(R.id.ll_answers_add).isShown());
        screen.findViewById(R.id.ll_answers_add).performClick();
        Screens.run(200);
        android.app.Dialog sheet = null;
        // Keeps the last showing BottomSheetDialog among all the dialogs shown so far.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.google.android.material.bottomsheet.BottomSheetDialog && d.isShowing()) sheet = d;
        }
        assertNotNull("attach sheet", sheet);
        return sheet;
    }

    /** Taps the attach sheet's Document row and picks a document of this name in the document picker; returns its file. */
    static java.io.File pickDocument(Activity screen, android.app.Dialog sheet, String name) throws java.io.IOException {
        // The file is written to the app's cache directory under the given name; "The monsoon
        // brings rain. " is 25 characters, so 200 repeats make 5000 bytes of text.
        java.io.File answer = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(answer.toPath(), "The monsoon brings rain. ".repeat(200).getBytes());
        // The storage permission is granted before the tap so the app goes on to the picker
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText(sheet.findViewById(R.id.ll_doc), "Document");
        Screens.run(200);
        // The picker's result carries an ArrayList of the file's Uri under SELECTED_DOCS.
        Intent picked = new Intent().putParcelableArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(List.of(android.net.Uri.fromFile(answer))));
        // This is the intent the screen started for the picker; null means tapping the Document
        // row launched nothing.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertNotNull("document picker", picker);
        // Delivered by hand as RESULT_OK, because Robolectric does not return results from started
        // activities on its own.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
        Screens.run(300);
        return answer;
    }

    @Test
    public void studentSubmitsHomeworkAnswerAndParentSeesItReadOnly() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Essay writing");
        BatchContentRoutes.Homework homework = homework(batch, "Describe the monsoon");
        // The ASSIGNMENT_STATUS link carries the homework id in param one and the batch id in
        // param two, with "0" in param three as given. Building the intent through DeeplinkRouter
        // tests the route from link to screen as well.
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("ASSIGNMENT_STATUS");
        link.setParamOne(String.valueOf(homework.id));
        link.setParamTwo(String.valueOf(batch.id));
        link.setParamThree("0");
        Intent intent = DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), link, null);
        Activity screen = Screens.open(intent);
        Screens.run(1500);
        assertTrue(Screens.describe(screen), screen instanceof StudentHomeworkDetailActivity);
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("Describe the monsoon"));
        // a pending homework offers only adding answers: no edit, cancel or read-more of other states
        List<String> shown = Screens.texts(screen);
        // A pending homework must offer Add and show none of Edit, Cancel or Read more.
        assertTrue(shown.toString(), shown.contains("Add") && !shown.contains("Edit") && !shown.contains("Cancel") && !shown.contains("Read more"));

        answerWithDocumentAndSubmit(screen, "monsoon.docx");
        StudentRoutes.Submission submission = backend.area(StudentRoutes.class).submissions.get(homework.id + ":" + student().id);
        // The failure message carries the latest toast and dialog, to show why no submission
        // reached the route.
        assertNotNull(Screens.describe(screen) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + " dialog " + ShadowDialog.getLatestDialog(), submission);
        // One document was picked, so one answer is expected.
        assertEquals(1, submission.answers.size());

        // The same link is reopened as the parent, who must see "Submitted" with b_submit GONE
        // rather than merely invisible.
        TestLogin.as(backend, TestLogin.PARENT);
        Activity parentView = Screens.open(DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), link, null));
        Screens.run(1500);
        assertTrue(Screens.describe(parentView), Screens.texts(parentView).contains("Submitted"));
        assertEquals(android.view.View.GONE, parentView.findViewById(R.id.b_submit).getVisibility());
    }

    /** The tutor asked for changes: the student reads the remarks in the Assignments tab's assignment, adds a file and resubmits. */
    @Test
    public void studentResubmitsHomeworkAfterTheTutorsRemarks() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchContentRoutes.Homework homework = homework(batch("Essay club"), "Describe the winter");
        // Seeds one earlier answer with id 501 under the "submitted" status, then puts the tutor's
        // remarks on the stored review.
        StudentRoutes.Submission sent = answered(homework, 501, "first.docx", "submitted");
        backend.area(BatchContentRoutes.class).reviews.get(homework.id + ":" + student().id).remarks = "Add a paragraph on the fog";

        Activity screen = assignmentFromHome("Essay club", "Describe the winter");
        // The remarks must appear on the assignment screen.
        assertTrue(Screens.describe(screen), Screens.texts(screen).contains("Add a paragraph on the fog"));

        // The Edit text inside ll_answers_edit is tapped so the answers can be changed;
        // attachSheet then asserts that the add row is shown.
        clickText(screen.findViewById(R.id.ll_answers_edit), "Edit");
        answerWithDocumentAndSubmit(screen, "winter.docx");
        // sent is the object stored in the route, so these checks read the route's state and
        // expect the new answer to be appended after the first one, named winter.docx.
        assertEquals(Screens.describe(screen), 2, sent.answers.size());
        assertEquals("winter.docx", sent.answers.get(1).getAsJsonObject().get("fileName").getAsString());
    }

    /** The assignment of this topic, opened from the Assignments tab of the batch opened from the home. */
    static Activity assignmentFromHome(String batch, String topic) {
        // Opens the batch from the home, taps the row with the topic in its Assignments tab, and
        // returns the activity this starts after 1500 ms more.
        Activity details = batchFromHome(batch);
        clickText(assignments(details), topic);
        Activity screen = Screens.next(details, 1000);
        Screens.run(1500);
        return screen;
    }

    /** The batch's Assignments tab, its list laid out. */
    static RecyclerView assignments(Activity details) {
        clickText(details.getWindow().getDecorView(), "Assignments");
        Screens.run(1000);
        // The Assignments tab is the HomeworkFragment class from the tutor's package, whose list
        // is rv_homework.
        RecyclerView rows = fragment(details, co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment.class).getView().findViewById(R.id.rv_homework);
        layout(rows);
        return rows;
    }

    /** The student taps "Talk to the tutor" on an assignment and allows the permissions: the chat with the tutor opens. */
    @Test
    public void talkToTheTutorOpensTheChatOnceAllowed() {
        TestLogin.as(backend, TestLogin.STUDENT);
        homework(batch("Essay desk"), "Describe the river");
        Activity screen = assignmentFromHome("Essay desk", "Describe the river");
        screen.findViewById(R.id.ll_talk).performClick();
        Screens.run(300);
        // Confirms the alert shown before the permission request through its positive button.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        // The last permission request the screen made; all of its permissions are granted before
        // the result is delivered.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A zero-filled int array reports every permission as PackageManager.PERMISSION_GRANTED,
        // whose value is 0, as the system would after the student allows them.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Activity chat = Screens.next(screen, 1000);
        assertTrue(String.valueOf(chat), chat instanceof co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity);
    }

    /** The student submits an answer and taps DISMISS: back on the Assignments tab, the assignment says "Submitted". */
    @Test
    public void submittedAssignmentSaysSoInTheList() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        homework(batch("Essay room"), "Describe the autumn");
        Activity details = batchFromHome("Essay room");
        clickText(assignments(details), "Describe the autumn");
        Activity screen = Screens.next(details, 1000);
        Screens.run(1500);
        answerWithDocumentAndSubmit(screen, "autumn.docx");
        // Walks over a copy of the shown dialogs so taps made during the loop cannot change the
        // list being walked; only showing dialogs that hold a "DISMISS" text are tapped.
        for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "DISMISS") != null) clickText(dialog.getWindow().getDecorView(), "DISMISS");
        }
        // DISMISS must have finished the assignment screen.
        assertTrue(screen.isFinishing());
        // The finished screen's result code and intent are passed back to the details screen by
        // hand, with the screen's intent as the request.
        shadowOf(details).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.run(1500);
        RecyclerView rows = fragment(details, co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment.class).getView().findViewById(R.id.rv_homework);
        layout(rows);
        assertTrue(texts(rows).toString(), texts(rows).contains("Submitted"));
    }

    /** The tutor approved the student's answer: the batch's Assignments tab says "Approved". */
    @Test
    public void approvedAssignmentSaysSoInTheList() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchContentRoutes.Homework homework = homework(batch("Essay garden"), "Describe the summer");
        // Answer 502 was reviewed with "approved", so the list row must read "Approved".
        answered(homework, 502, "summer.docx", "approved");

        RecyclerView rows = assignments(batchFromHome("Essay garden"));
        assertTrue(texts(rows).toString(), texts(rows).contains("Approved"));
    }

    /** The student reads the batch's announcement on its Announcements tab, under the tab's search label. */
    @Test
    public void studentReadsTheBatchsAnnouncements() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Notice board");
        BatchContentRoutes.Announcement notice = new BatchContentRoutes.Announcement();
        // 800 plus the count keeps the announcement's id apart from those seeded in other tests.
        notice.id = 800 + batchCount;
        notice.batchId = batch.id;
        notice.tutorUserId = 1;
        notice.description = "Bring your atlas";
        notice.time = "2026-01-02T10:00:00.000Z";
        backend.area(BatchContentRoutes.class).announcements.put(notice.id, notice);
        Activity details = batchFromHome("Notice board");
        // Before the tab is opened, the overview's tv_announcement_text must be visible and carry
        // the notice. contentEquals compares it against the CharSequence the view holds.
        TextView latest = fragment(details, co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment.class).getView().findViewById(R.id.tv_announcement_text);
        assertTrue("the overview's recent announcement " + latest.getText(), latest.isShown() && "Bring your atlas".contentEquals(latest.getText()));
        clickText(details.getWindow().getDecorView(), "Announcements");
        Screens.run(1000);
        // The Announcements tab is the AnnouncementHistoryFragment from the tutor's package.
        android.view.View tab = fragment(details, co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment.class).getView();
        RecyclerView rows = tab.findViewById(R.id.recyclerviewNotices);
        layout(rows);
        assertTrue(texts(rows).toString(), texts(rows).contains("Bring your atlas"));
        TextView search = tab.findViewById(R.id.tv_search);
        // The tab's search label must be visible and read "Search".
        assertTrue("search label " + search.getText(), search.isShown() && "Search".contentEquals(search.getText()));
    }

    /** The picked answer is gone when the student submits: its upload fails once, the student is told so, and nothing is sent. */
    @Test
    public void answerThatFailsToUploadIsReported() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchContentRoutes.Homework homework = homework(batch("Essay hall"), "Describe the spring");
        Activity screen = assignmentFromHome("Essay hall", "Describe the spring");
        // The file is deleted right after it is picked, so the upload started by submit has
        // nothing to read.
        answerWithDocument(screen, "spring.docx").delete();
        screen.findViewById(R.id.b_submit).performClick();
        Screens.run(3000);

        List<String> failed = new java.util.ArrayList<>();
        // Collects the title of every showing dialog that has a tv_title; exactly one, "Failed to
        // Upload", is expected, and the route must hold no submission.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_title) != null) failed.add(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(List.of("Failed to Upload"), failed);
        assertEquals(null, backend.area(StudentRoutes.class).submissions.get(homework.id + ":" + student().id));
    }

    /** An online test of today in the batch, with two questions whose right options are 1 and 0. */
    static StudentRoutes.Test onlineTest(BatchRoutes.Batch batch, String name) {
        // The test is worth 10 marks and dated today in local yyyy-MM-dd form.
        StudentRoutes.Test test = backend.area(StudentRoutes.class).addTest(batch.id, name, 10, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        test.testType = 1;
        // In each question, answer is the index of the right option: "4" at 1 for q1 and "New
        // Delhi" at 0 for q2.
        test.questions.add(com.google.gson.JsonParser.parseString("{id:'q1',text:'2 + 2?',options:['3','4'],answer:1}"));
        test.questions.add(com.google.gson.JsonParser.parseString("{id:'q2',text:'Capital of India?',options:['New Delhi','Mumbai'],answer:0}"));
        return test;
    }

    /** Opens the batch's Tests tab and taps "Attempt test" on its one test; the screen that opens. */
    static Activity attempt(BatchRoutes.Batch batch) {
        // Opens the details directly by batch code, shows the Tests tab, and taps the
        // label_attempt_test text; the batch has one test, so there is one such text.
        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.code));
        Screens.run(2000);
        clickText(details.getWindow().getDecorView(), "Tests");
        Screens.run(1000);
        BatchDetailsTestsFragment tab = fragment(details, BatchDetailsTestsFragment.class);
        assertNotNull(Screens.describe(details), tab);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_tests);
        layout(rows);
        clickText(rows, details.getString(R.string.label_attempt_test));
        // Returns whatever activity the tap started, waiting up to 2000 ms.
        return Screens.next(details, 2000);
    }

    @Test
    public void studentTakesOnlineTestFromTestsTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Quiz league");
        StudentRoutes.Test test = onlineTest(batch, "Weekly quiz");
        Activity instructions = attempt(batch);
        assertTrue(String.valueOf(instructions), instructions instanceof InstructionsActivity);
        instructions.findViewById(R.id.btn_start_test).performClick();
        Activity taking = Screens.next(instructions, 1000);
        Screens.run(1500);
        assertTrue(Screens.describe(taking), Screens.texts(taking).contains("2 + 2?"));
        // Taps "4", the right option of q1, moves on with ll_next, then taps "Mumbai", the wrong
        // option of q2. One right out of two on a 10-mark test gives the expected "5/10" on the
        // report and 5.0 marks on the route.
        clickText(taking.getWindow().getDecorView(), "4");
        taking.findViewById(R.id.ll_next).performClick();
        clickText(taking.getWindow().getDecorView(), "Mumbai");
        taking.findViewById(R.id.tv_submit).performClick();
        Activity report = Screens.next(taking, 3000);
        assertTrue(String.valueOf(report), report instanceof TestReportActivity);
        assertEquals("5/10", ((android.widget.TextView) report.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(5.0, test.marks.get(student().id), 0.001);

        // Checking the solutions opens a screen that must show the first answer as "Your answer:
        // 4".
        report.findViewById(R.id.btn_check_solutions).performClick();
        Activity solutions = Screens.next(report, 2000);
        Screens.run(1000);
        String first = String.join("\n", Screens.texts(solutions));
        assertTrue(first, first.contains("Your answer: 4"));
    }

    @Test
    public void studentOpensAWebTestFromTestsTab() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Web quiz club");
        StudentRoutes.Test test = onlineTest(batch, "Web quiz");
        // With isNative set to 0, attempting opens CMSWebviewActivity, which must load the
        // backend's url followed by "cms/tests/" and the test id.
        test.isNative = 0;
        Activity web = attempt(batch);
        assertTrue(String.valueOf(web), web instanceof CMSWebviewActivity);
        assertEquals(backend.url() + "cms/tests/" + test.id, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_cms)).getLastLoadedUrl());
    }

    @Test
    public void studentOpensPeerChallengeAndAttemptsItsTest() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Challenge room");
        StudentRoutes.Test test = onlineTest(batch, "Peer duel");
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("PEER_CHALLENGE");
        // For PEER_CHALLENGE, param one is the page's url, which the WebView must load, and param
        // two is the title.
        link.setParamOne(backend.url() + "challenge/" + test.id);
        link.setParamTwo("Peer challenge");
        Activity page = Screens.open(DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), link, null));
        android.webkit.WebView web = page.findViewById(R.id.wvPeerChallenge);
        assertEquals(backend.url() + "challenge/" + test.id, shadowOf(web).getLastLoadedUrl());
        // The page calls the app through the JavaScript interface named "mobile".
        // attemptTestCallback with a batchTestId in JSON must open InstructionsActivity with that
        // id as the String extra PARAM_TEST_ID.
        PeerChallengeWebViewActivity.JsBridge bridge = (PeerChallengeWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("mobile");
        bridge.attemptTestCallback("{\"batchTestId\":" + test.id + "}");
        Activity instructions = Screens.next(page, 2000);
        assertTrue(String.valueOf(instructions), instructions instanceof InstructionsActivity);
        assertEquals(String.valueOf(test.id), instructions.getIntent().getStringExtra("PARAM_TEST_ID"));
    }

    @Test
    public void studentOpensCompletedTestDetails() {
        TestLogin.as(backend, TestLogin.STUDENT);
        BatchRoutes.Batch batch = batch("Chemistry lab");
        // 21 of 25 marks is 84%; the performance screen must print it as "21.00 / 25.00, grade A".
        backend.area(StudentRoutes.class).addTest(batch.id, "Acids and bases", 25, "2026-01-05").marks.put(student().id, 21.0);
        Activity details = batchFromHome("Chemistry lab");
        clickText(details.getWindow().getDecorView(), "Tests");
        Screens.run(1000);
        BatchDetailsTestsFragment tab = fragment(details, BatchDetailsTestsFragment.class);
        assertNotNull(Screens.describe(details), tab);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_tests);
        // the list of tests has room on the laid-out screen (the empty state's refresh layout took it all)
        assertTrue("tests list height " + rows.getHeight(), rows.getHeight() > 0);
        layout(rows);
        clickText(rows, "Acids and bases");
        Activity performance = Screens.next(details, 1000);
        assertTrue(String.valueOf(performance), performance instanceof StudentTestPerformanceActivity);
        Screens.run(1000);
        // the result: the one attempt's marks and grade, and the rank in the batch
        List<String> shown = Screens.texts(performance);
        assertTrue(Screens.describe(performance), shown.contains("Acids and bases"));
        // The test was seeded with a day and no time, so the time shown is midnight.
        assertEquals("Jan 05, 12:00 AM", ((TextView) performance.findViewById(R.id.tv_test_date)).getText().toString());
        assertTrue(Screens.describe(performance), shown.contains("First attempt: 21.00 / 25.00, grade A"));
        // As the only student with marks in the test, the student must rank 1.
        assertEquals("1", ((TextView) performance.findViewById(R.id.tvRank)).getText().toString());
        assertTrue("the attempt, the rank and the marks have room on the laid-out screen", performance.findViewById(R.id.tv_label_first_done).getHeight() > 0
                && performance.findViewById(R.id.tvRank).getHeight() > 0 && performance.findViewById(R.id.tvPoints).getHeight() > 0);
        // the challenge section, which this screen never fills, leaves no blank rows
        for (int id : new int[] {R.id.tvMissingOut, R.id.tvScoreboard, R.id.tvWinPoints, R.id.tv_challenges, R.id.tvButtonPointsText, R.id.tvHow}) {
            // Each view of the challenge section must not be shown.
            assertFalse(Screens.describe(performance), performance.findViewById(id).isShown());
        }
    }

    @Test
    public void afterSignupPromptOpensTheFreeMaterial() {
        TestLogin.as(backend, TestLogin.STUDENT);
        // Cast to FragmentActivity for its support fragment manager.
        FragmentActivity home = (FragmentActivity) home(StudentHomeActivity.class);
        AfterSignupFragment prompt = new AfterSignupFragment();
        // The prompt is shown by hand under its TAG instead of waiting for the app to show it.
        prompt.show(home.getSupportFragmentManager(), AfterSignupFragment.TAG);
        Screens.run(300);
        // b_contact_sales must start FreeResourcesActivity.
        prompt.getView().findViewById(R.id.b_contact_sales).performClick();
        Activity material = Screens.next(home, 1000);
        assertTrue(String.valueOf(material), material instanceof FreeResourcesActivity);
    }

    /** Clicks the shown view with this text, or the nearest clickable parent of it. */
    public static void clickText(android.view.View root, String text) {
        // findText returns the first TextView in depth-first order whose trimmed text matches; the
        // assertion's message lists every text under root. The loop after it climbs to the nearest
        // clickable ancestor and stops at the top view, whose parent is no View, where
        // performClick is tried anyway; then the test waits 300 ms.
        android.view.View v = findText(root, text);
        assertNotNull(text + " in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
        Screens.run(300);
    }

    static android.view.View findText(android.view.View v, String text) {
        // Matches after trim, so a view reading " Batches " matches "Batches"; String.valueOf
        // turns a null text into "null" rather than throwing. Visibility is not checked.
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) return v;
        // Children are searched in index order and the first match in pre-order wins.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out as on a phone's screen, as a page the pager keeps aside may not be. */
    public static void layout(RecyclerView list) {
        // Fails with the message "list" when the id found no view.
        assertNotNull("list", list);
        // Measures the list EXACTLY at 1080 by 1920 pixels, a phone's portrait size, and lays it
        // out at the origin. It then binds as many rows as fit, even on a pager page that was
        // never measured.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row at this position, once the list is laid out. */
    public static android.view.View row(RecyclerView list, int position) {
        // Lays the list out only when no holder is bound at the position. A null list goes to
        // layout, whose assertion fails with "list" instead of a NullPointerException.
        if (list == null || list.findViewHolderForAdapterPosition(position) == null) layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message gives the adapter's item count, or null when the list has no adapter.
        assertNotNull("row " + position + " of " + (list.getAdapter() == null ? null : list.getAdapter().getItemCount()), holder);
        return holder.itemView;
    }

    /** The batch-code dialog on screen. */
    static AlertDialog shownAlert() {
        // Keeps the last showing AlertDialog, so a dialog shown later wins; it is also used for
        // the talk-to-tutor alert.
        AlertDialog dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) dialog = (AlertDialog) d;
        }
        // Fails when no AlertDialog is showing.
        assertNotNull("batch code dialog", dialog);
        return dialog;
    }

    /**
     * Returns the first EditText in depth-first, index order under v, or null when there is none.
     */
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

    /**
     * Collects the text of every TextView under v in pre-order, including buttons and EditTexts,
     * since both extend TextView, and hidden views, since visibility is not checked.
     */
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
