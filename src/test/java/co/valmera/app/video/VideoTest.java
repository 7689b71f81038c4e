/*
 * Robolectric tests that drive the video screens through deeplinks, intents and intent services
 * against the backend fixture. Each test logs in the student, seeds VideoRoutes, and launches an
 * activity or service. It then polls with idleUntil until the server's records or the UI reach the
 * expected state, and only then asserts. Server replies arrive off the main thread, so waiting
 * mixes real sleeps with draining the main looper. The shared helpers cover the JW deeplink
 * intents, building download rows, looking up the seeded student and searching a view tree for its
 * WebView.
 */
package co.valmera.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.db.offlinePlayer.ContentItemRepositoryFactory;
import co.valmera.app.data.db.offlinePlayer.ContentItemRepositoryImpl;
import co.valmera.app.data.db.offlinePlayer.DownloadEntry;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.videostore.content.ContentBaseModel;
import co.valmera.app.ui.common.jwplayer.JWPlayerActivity;
import co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService;
import co.valmera.app.ui.common.offline.download.OfflineDownloadActivity;
import co.valmera.app.ui.common.offline.player.ExoPlayerActivity;
import co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;
import stubs.backend.VideoRoutes;

/** The video jobs: the JW Player and course-video players, the offline downloads and the sync of their watch records. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends StandInBackend {

    /**
     * Runs at most 200 rounds of a 25 ms sleep followed by a main-looper drain, about 5 seconds in
     * all. The condition is checked before each round, so nothing waits if it already holds. On
     * timeout it returns quietly, which leaves the caller's next assertion to report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The JW Player screen of a deeplink with a video key and, for a course video, its details (paramThree). */
    private static ActivityController<JWPlayerActivity> openJwDeeplink(String key, String detail) {
        // Passing a null detail gives a plain video with no course reporting.
        DeeplinkModel model = new DeeplinkModel();
        model.setScreen("JW_PLAYER_VIDEOS");
        model.setParamTwo(key);
        model.setParamThree(detail);
        // The null third argument leaves the router with no extra context. setup() then takes the
        // activity through create, start and resume.
        Intent intent = DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), model, null);
        return Robolectric.buildActivity(JWPlayerActivity.class, intent).setup();
    }

    /** A JW Player deeplink with a video key plays the video the server names for it, in landscape, keeping the screen on. */
    @Test
    public void jwPlayerDeeplinkPlaysTheVideoOfItsKey() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        backend.area(VideoRoutes.class).addVideo("k1", "Intro to algebra", backend.url() + "/media/k1.mp4");
        JWPlayerActivity activity = openJwDeeplink("k1", null).get();
        TextView title = activity.findViewById(R.id.tv_jw_title);
        // The keep-screen-on flag is the signal that the server's answer was applied, so polling
        // on it makes the title assertion below safe to run.
        idleUntil(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Intro to algebra", title.getText().toString());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /** A course video's JW link (with its course details) reports one view as it plays, then the time watched and the position when left. */
    @Test
    public void jwPlayerReportsTheViewAndProgressOfACourseVideo() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        backend.area(VideoRoutes.class).addVideo("k2", "Lesson 2", backend.url() + "/media/k2.mp4");
        // The detail JSON names content 11 in course 3. Content 11 is the id under which the watch
        // activity is looked up on the next line.
        ActivityController<JWPlayerActivity> screen = openJwDeeplink("k2", "{\"courseId\":3,\"contentId\":11,\"contentType\":2}");
        // watched is the live record the server updates, so the lambdas below read fresh values on
        // every poll.
        VideoRoutes.Activity watched = backend.area(VideoRoutes.class).activity(student().id, 11);
        idleUntil(() -> watched.viewCount == 1);
        // Moving the looper clock 5 seconds forward is what makes the time-watched total reach at
        // least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The progress report is expected on pause, so the test waits for a non-zero lastSeek
        // before asserting.
        screen.pause();
        idleUntil(() -> watched.lastSeek > 0);
        assertEquals(1, watched.viewCount);
        assertTrue(watched.watched >= 5000L);
        // Playback starts at zero and is never sought, so the position when left is expected to
        // equal the time watched.
        assertEquals(watched.watched, watched.lastSeek);
    }

    /**
     * A key the routes do not know makes the server answer with a message, which appears as a
     * toast. The screen must then never set the keep-screen-on flag.
     */
    @Test
    public void unknownVideoKeyShowsTheServersMessage() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        JWPlayerActivity activity = openJwDeeplink("missing", null).get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This video is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The service the login starts (PARAM_TYPE 4) sends the downloaded videos' watch records; each
     * row takes what the server says is left, and a video the server revoked loses its row.
     */
    @Test
    public void offlineWatchRecordsSyncWithTheServer() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        VideoRoutes videos = backend.area(VideoRoutes.class);
        // The expected values trace back to these limits. For video 7, 5 minus the 3 online views
        // gives the 2 views left. The 600 000 ms limit minus the row's 500 000 ms left gives the
        // 100 000 ms reported as watched.
        videos.setLimits(7, 5, 600_000);
        // Video 8 is marked revoked, so the sync must delete its row.
        videos.revoked.add(8);
        Backend.User student = student();
        videos.activity(student.id, 7).viewCount = 3; // watched online meanwhile

        ContentItemRepositoryImpl rows = ContentItemRepositoryFactory.newInstance(RuntimeEnvironment.getApplication());
        rows.insert(entry("7", 5, 4, 600_000L, 500_000L));
        // Row 8 carries -1 for every limit. Its limits are never used, because the row only has to
        // be deleted.
        rows.insert(entry("8", -1, -1, -1L, -1L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriberUpdateService.class).putExtra("PARAM_TYPE", 4);
        // handleIntent runs the service's work on the test thread. The server's replies still land
        // later, hence the polling that follows.
        Robolectric.buildIntentService(SubscriberUpdateService.class, intent).handleIntent();
        // The poll waits on row 8 being deleted. The checks on row 7 assume its update has
        // finished by the time that happens.
        idleUntil(() -> rows.getVideoById("8") == null);

        assertNull(rows.getVideoById("8"));
        DownloadEntry kept = rows.getVideoById("7");
        assertEquals(Integer.valueOf(2), kept.getVideoCountAvailable());
        assertEquals(Long.valueOf(500_000L), kept.getVideoDurationAvailable());
        assertEquals(100_000L, videos.activity(student.id, 7).watched);
    }

    /** The course-video player reports the watch (course, video, position) when the student leaves it. */
    @Test
    public void onlinePlayerReportsTheWatchOnExit() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        VideoRoutes videos = backend.area(VideoRoutes.class);
        Backend.User student = student();
        ContentBaseModel content = new ContentBaseModel();
        content.setCourseId(3);
        content.setId(9);
        content.setType(2);
        content.setName("Lesson 9");
        content.setUrl(backend.url() + "/media/9.m3u8");
        Intent intent = OnlineExoPlayerActivity.Companion.getExoPlayerIntent(RuntimeEnvironment.getApplication(), content, 2, null, true);
        OnlineExoPlayerActivity activity = Robolectric.buildActivity(OnlineExoPlayerActivity.class, intent).setup().get();
        activity.onBackPressed();
        // Activities are keyed as the user id and the content id joined by a colon, which here is
        // content 9.
        idleUntil(() -> videos.activities.containsKey(student.id + ":9"));
        assertTrue(activity.isFinishing());
        assertTrue(videos.activities.containsKey(student.id + ":9"));
    }

    /** The offline downloads screen (deeplink SCREEN_OFFLINE_DOWNLOAD) lists a video once its download starts. */
    @Test
    public void offlineDownloadsListAVideoBeingDownloaded() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        ValmeraApplication app = (ValmeraApplication) RuntimeEnvironment.getApplication();
        DeeplinkModel model = new DeeplinkModel();
        model.setScreen("SCREEN_OFFLINE_DOWNLOAD");
        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class,
                DeeplinkRouter.instance.buildIntent(app, model, null)).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        // The count text is awaited first so that the list has loaded before the download starts.
        // Otherwise the later change from 0 to 1 could not be told apart from the initial load.
        idleUntil(() -> "OFFLINE DOWNLOADS(0)".equals(count.getText().toString()));
        assertEquals("OFFLINE DOWNLOADS(0)", count.getText().toString());

        DownloadEntry entry = entry("12", -1, -1, -1L, -1L);
        // The row is stored before the download starts, so that the screen has an entry to list
        // for it.
        ContentItemRepositoryFactory.newInstance(app).insert(entry);
        app.getOfflineManager().startDownload(activity.getSupportFragmentManager(), entry.getTitle(), Uri.parse(entry.getPath()),
                ".m3u8", app.buildDataSourceFactory(true), false);
        idleUntil(() -> "OFFLINE DOWNLOADS(1)".equals(count.getText().toString()));
        assertEquals("OFFLINE DOWNLOADS(1)", count.getText().toString());
    }

    /** On a device with no free space, the downloads screen still shows its storage usage. */
    @Test
    public void storageUsageShowsOnAFullDevice() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        // The external storage directory reports 1000 blocks, with 0 free and 0 available, so the
        // device looks completely full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        DeeplinkModel model = new DeeplinkModel();
        model.setScreen("SCREEN_OFFLINE_DOWNLOAD");
        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class,
                DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), model, null)).setup().get();
        activity.findViewById(R.id.tv_storage_usage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A downloaded video plays from the downloads screen where it was left, keeps the position reached, and is removed. */
    @Test
    public void aDownloadIsPlayedThenRemoved() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        // The media server is shut down in the finally block even when an assertion fails.
        MockWebServer media = MediaHost.start();
        try {
            ValmeraApplication app = (ValmeraApplication) RuntimeEnvironment.getApplication();
            ContentItemRepositoryImpl rows = ContentItemRepositoryFactory.newInstance(app);
            DownloadEntry entry = new DownloadEntry("21", "Lesson 21", null, 3, "video", media.url("/21.m3u8").toString(), 1, "Algebra", 1000L);
            // A stored position of 4000 ms is what the player is expected to resume from below.
            entry.setLastSeek(4000L);
            rows.insert(entry);
            DeeplinkModel model = new DeeplinkModel();
            model.setScreen("SCREEN_OFFLINE_DOWNLOAD");
            OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class,
                    DeeplinkRouter.instance.buildIntent(app, model, null)).setup().get();
            app.getOfflineManager().startDownload(activity.getSupportFragmentManager(), entry.getTitle(), Uri.parse(entry.getPath()), ".m3u8", app.buildDataSourceFactory(true), false);
            // The network is validated only after the download is queued, so that the download
            // manager's callback is already registered and gets notified.
            MediaHost.validateNetwork();
            RecyclerView list = activity.findViewById(R.id.offline_download_recyclerview);
            // The first view holder is null until the list lays out a row, so the poll checks for
            // it before reading the status text.
            idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && "Downloaded".contentEquals(
                    ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_offline_status)).getText()));
            assertEquals("Downloaded", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_offline_status)).getText().toString());
            assertEquals("REMOVE", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_offline_download)).getText().toString());

            // Robolectric records the started intent instead of launching it, so the test builds
            // the player itself from that intent.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
            ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
            PlayerView view = player.findViewById(R.id.player_view);
            assertEquals(4000L, view.getPlayer().getCurrentPosition());
            view.getPlayer().seekTo(7000L);
            // Finishing the player must save the reached position at once, because the next line
            // reads 7000 ms back from the row with no further idling.
            player.finish();
            assertEquals(Long.valueOf(7000L), rows.getVideoById("21").getLastSeek());

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_offline_download).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The confirm dialog is found through its fragment tag "DD". Clicking its positive
            // button confirms the removal.
            AlertDialog confirm = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DD")).getDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TextView count = activity.findViewById(R.id.tv_count);
            idleUntil(() -> "OFFLINE DOWNLOADS(0)".equals(count.getText().toString()));
            assertEquals("OFFLINE DOWNLOADS(0)", count.getText().toString());
            // Removing the download also deletes its row, not only the list entry.
            assertNull(rows.getVideoById("21"));
        } finally {
            media.shutdown();
        }
    }

    /**
     * A YouTube video deeplink opens the YouTube player, which loads the video once the iframe
     * player is ready and reports the seconds reached when it closes. (The iframe runs no script
     * here: its bridge is called as the page would call it.)
     */
    @Test
    public void youTubePlayerLoadsTheVideoAndReportsTheSecondsWatched() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        ValmeraApplication app = (ValmeraApplication) RuntimeEnvironment.getApplication();
        DeeplinkModel model = new DeeplinkModel();
        model.setScreen("UTIL_VIDEO");
        model.setParamOne("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        model.setParamTwo("youtube");
        // A bare Activity serves as the deeplink's host, so the intent it starts can be captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeeplinkRouter.instance.performDeeplinkAction(host, model, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YTPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<YTPlayerActivity> screen = Robolectric.buildActivity(YTPlayerActivity.class, intent).setup();

        WebView page = findWebView(screen.get().getWindow().getDecorView());
        // The bridge is the object the player registered on the page under the name
        // YouTubePlayerBridge.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        // The order mirrors the page. The API-ready signal comes first, then player-ready, and
        // only after that does the player issue its loadVideo call.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("loadVideo"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("loadVideo('dQw4w9WgXcQ'"));
        // The time is reported as the string "42.5". The stored value is expected to be 42, so the
        // fraction is dropped rather than rounded up.
        bridge.sendVideoCurrentTime("42.5");
        shadowOf(Looper.getMainLooper()).idle();

        // Taking the screen through full teardown is what starts the analytics service. Its
        // recorded intent is then run by hand.
        screen.pause().stop().destroy();
        Intent report = startedService(YoutubeAnalyticsService.class);
        assertEquals(YoutubeAnalyticsService.class.getName(), report.getComponent().getClassName());
        Robolectric.buildIntentService(YoutubeAnalyticsService.class, report).handleIntent();
        VideoRoutes videos = backend.area(VideoRoutes.class);
        idleUntil(() -> videos.youtubeWatched.containsKey(student().id + ":dQw4w9WgXcQ"));
        assertEquals(Long.valueOf(42L), videos.youtubeWatched.get(student().id + ":dQw4w9WgXcQ"));
    }

    /**
     * Searches the tree depth-first in child order and returns the first WebView found, or null if
     * there is none.
     */
    public static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Backend.User student() {
        // The student is matched by mobile number among the backend's users.
        for (Backend.User user : backend.users.values()) {
            if (TestLogin.STUDENT.equals(user.mobile)) return user;
        }
        // Reaching this line means the login did not seed the student.
        throw new AssertionError("no seeded student");
    }

    private static DownloadEntry entry(String id, int maxCount, int countAvailable, long maxDuration, long durationAvailable) {
        // Every row gets course 3, the title "Lesson " plus the id, and a playlist path under the
        // backend's /media/ route.
        DownloadEntry e = new DownloadEntry(id, "Lesson " + id, null, 3, "video", backend.url() + "/media/" + id + ".m3u8", 1, "Algebra", 1000L);
        e.setVideoMaxCount(maxCount);
        e.setVideoCountAvailable(countAvailable);
        e.setVideoMaxDuration(maxDuration);
        e.setVideoDurationAvailable(durationAvailable);
        // The position starts at zero, so playback of these rows begins from the start.
        e.setLastSeek(0L);
        return e;
    }
}
