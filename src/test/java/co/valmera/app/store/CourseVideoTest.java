/*
 * Both tests reach the free intro video through openIntro: the course details from the deeplink,
 * then the Content tab, then its first row. The first test plays the video online and, after
 * backing out of the player, waits for the backend's video area to record a watch keyed by student
 * and content id. The second serves the media from a local MockWebServer and starts a download. It
 * then opens Downloads from the home drawer, checks that the item has finished, and checks that
 * tapping it starts the offline player.
 */
package co.valmera.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.offline.player.ExoPlayerActivity;
import co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.video.MediaHost;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import stubs.backend.VideoRoutes;

/** A course's video from its Content tab plays in the app's player, and is saved for offline (the downloads are in the home's drawer). */
public class CourseVideoTest extends StoreHarness {

    @Test
    public void courseVideoPlaysInTheAppAndReportsTheWatch() throws Exception {
        login(TestLogin.STUDENT);
        Activity video = openIntro();
        tap(video, R.id.btn_content_action);
        // The content screen's action button opens the online player as the next activity.
        Activity player = Screens.next(video, 1000);
        assertEquals(OnlineExoPlayerActivity.class, player.getClass());
        // The watch record is awaited only after the player has been left.
        player.onBackPressed();
        VideoRoutes videos = backend.area(VideoRoutes.class);
        // Keys join the student id and the content id with a colon; for example, student 3 and
        // content 7 give 3:7.
        await(() -> videos.activities.containsKey(student.id + ":" + intro.id));
        assertTrue(videos.activities.containsKey(student.id + ":" + intro.id));
    }

    @Test
    public void courseVideoIsSavedForOffline() throws Exception {
        // The local server must be running before the intro's url points at it, and finally shuts
        // it down even when an assertion fails.
        MockWebServer media = MediaHost.start();
        try {
            intro.url = media.url("/intro.m3u8").toString();
            login(TestLogin.STUDENT);
            Activity video = openIntro();
            tap(video, R.id.btn_content_download);
            // The download entry is keyed by the content id as a string.
            assertNotNull(dataManager().getDownloadEntry(String.valueOf(intro.id)));
            MediaHost.validateNetwork();

            Activity downloads = SettingsHarness.fromDrawer(TestLogin.open(intent(StudentHomeActivity.class)), "Downloads");
            RecyclerView list = downloads.findViewById(R.id.offline_download_recyclerview);
            // Waits until a row reads Downloaded, so the title check runs against a finished
            // download.
            await(() -> texts(downloads).contains("Downloaded"));
            assertEquals("Free intro", ((TextView) row(list, 0).findViewById(R.id.tv_offline_title)).getText().toString());
            assertTrue(texts(downloads).contains("Downloaded"));

            row(list, 0).performClick();
            // The offline player is not launched; only its intent is checked.
            Intent play = shadowOf(downloads).getNextStartedActivity();
            assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        } finally {
            media.shutdown();
        }
    }

    /** The student opens the course, its Content tab, and the free video's item. */
    private Activity openIntro() {
        Activity detail = openCourse();
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        Screens.run(1500);
        // Row 0 is the free intro, which a student can open without buying.
        row(detail.findViewById(R.id.rv_content), 0).performClick();
        // Returns the screen the row opened.
        return Screens.next(detail, 1500);
    }
}
