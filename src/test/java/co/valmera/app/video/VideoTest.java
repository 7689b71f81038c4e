package co.valmera.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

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
import co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.backend.Backend;
import stubs.backend.VideoRoutes;

/** The video jobs: the JW Player and course-video players, the offline downloads and the sync of their watch records. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JWPlayerActivity openJwDeeplink(String key) {
        DeeplinkModel model = new DeeplinkModel();
        model.setScreen("JW_PLAYER_VIDEOS");
        model.setParamTwo(key);
        Intent intent = DeeplinkRouter.instance.buildIntent(RuntimeEnvironment.getApplication(), model, null);
        return Robolectric.buildActivity(JWPlayerActivity.class, intent).setup().get();
    }

    /** A JW Player deeplink with a video key plays the video the server names for it, in landscape, keeping the screen on. */
    @Test
    public void jwPlayerDeeplinkPlaysTheVideoOfItsKey() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        backend.area(VideoRoutes.class).addVideo("k1", "Intro to algebra", backend.url() + "/media/k1.mp4");
        JWPlayerActivity activity = openJwDeeplink("k1");
        TextView title = activity.findViewById(R.id.tv_jw_title);
        idleUntil(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Intro to algebra", title.getText().toString());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void unknownVideoKeyShowsTheServersMessage() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        JWPlayerActivity activity = openJwDeeplink("missing");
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
        videos.setLimits(7, 5, 600_000);
        videos.revoked.add(8);
        Backend.User student = student();
        videos.activity(student.id, 7).viewCount = 3; // watched online meanwhile

        ContentItemRepositoryImpl rows = ContentItemRepositoryFactory.newInstance(RuntimeEnvironment.getApplication());
        rows.insert(entry("7", 5, 4, 600_000L, 500_000L));
        rows.insert(entry("8", -1, -1, -1L, -1L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriberUpdateService.class).putExtra("PARAM_TYPE", 4);
        Robolectric.buildIntentService(SubscriberUpdateService.class, intent).handleIntent();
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
        idleUntil(() -> "OFFLINE DOWNLOADS(0)".equals(count.getText().toString()));
        assertEquals("OFFLINE DOWNLOADS(0)", count.getText().toString());

        DownloadEntry entry = entry("12", -1, -1, -1L, -1L);
        ContentItemRepositoryFactory.newInstance(app).insert(entry);
        app.getOfflineManager().startDownload(activity.getSupportFragmentManager(), entry.getTitle(), Uri.parse(entry.getPath()),
                ".m3u8", app.buildDataSourceFactory(true), false);
        idleUntil(() -> "OFFLINE DOWNLOADS(1)".equals(count.getText().toString()));
        assertEquals("OFFLINE DOWNLOADS(1)", count.getText().toString());
    }

    private static Backend.User student() {
        for (Backend.User user : backend.users.values()) {
            if (TestLogin.STUDENT.equals(user.mobile)) return user;
        }
        throw new AssertionError("no seeded student");
    }

    private static DownloadEntry entry(String id, int maxCount, int countAvailable, long maxDuration, long durationAvailable) {
        DownloadEntry e = new DownloadEntry(id, "Lesson " + id, null, 3, "video", backend.url() + "/media/" + id + ".m3u8", 1, "Algebra", 1000L);
        e.setVideoMaxCount(maxCount);
        e.setVideoCountAvailable(countAvailable);
        e.setVideoMaxDuration(maxDuration);
        e.setVideoDurationAvailable(durationAvailable);
        e.setLastSeek(0L);
        return e;
    }
}
