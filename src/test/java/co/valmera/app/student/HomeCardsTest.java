/*
 * Checks the student home's card tabs as reached from the app's launcher intent. The home tab's
 * cards come from the student's batch and attendance, and the store tab's cards from the
 * institute's courses. Tapping a card must open the matching details screen with the right extra.
 * `homeFromLauncher` logs in, launches, and follows each started screen until the student home;
 * `cards` finds a tab's fragment and lays out its card list, and `shown` reads its non-empty
 * texts. Two more tests round-trip card response models through a parcel.
 */
package co.valmera.app.student;

import static co.valmera.app.TestLogin.student;
import static co.valmera.app.student.StudentJobsTest.batch;
import static co.valmera.app.student.StudentJobsTest.clickText;
import static co.valmera.app.student.StudentJobsTest.fragment;
import static co.valmera.app.student.StudentJobsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.dynamiccards.StatsCard.StatsCardBaseResponseModel;
import co.valmera.app.data.model.dynamiccards.StatsCard.StatsCardModel;
import co.valmera.app.data.model.dynamiccards.TextList.TextListBaseResponseModel;
import co.valmera.app.data.model.dynamiccards.TextList.TextListModel;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.home.HomeFragment;
import co.valmera.app.ui.common.store.StoreFragment;
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import stubs.backend.BatchRoutes;
import stubs.backend.StoreRoutes;
import stubs.backend.StudentRoutes;

/** The student home's card tabs: the home tab's cards and the store tab's courses, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest extends StandInBackend {

    /** The student's home, reached from the launcher once logged in. */
    private static Activity homeFromLauncher() {
        // The student is logged in before launch so the launcher's screens lead to the student
        // home.
        TestLogin.as(backend, TestLogin.STUDENT);
        // Gives the device a fixed `ANDROID_ID` before the first screen starts, so each run sees
        // the same id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4c60");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity screen = Screens.open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        while (screen != null && !(screen instanceof StudentHomeActivity)) screen = Screens.next(screen, 10_000);
        assertNotNull("the student home", screen);
        // Lets the home's card loads finish before callers read the tabs.
        Screens.run(2000);
        return screen;
    }

    /** The texts a card list shows, in order. */
    private static List<String> shown(RecyclerView cards) {
        // Blank texts are dropped so the expected lists name only visible words.
        return StudentJobsTest.texts(cards).stream().filter(text -> !text.isEmpty()).collect(Collectors.toList());
    }

    /** The card list of the home's tab of this kind. */
    private static RecyclerView cards(Activity home, Class<? extends Fragment> tab) {
        Fragment page = fragment(home, tab);
        assertNotNull(Screens.describe(home), page);
        RecyclerView cards = page.getView().findViewById(R.id.rv_cards);
        // The list is laid out so its cards exist as child views to read and click.
        layout(cards);
        return cards;
    }

    @Test
    public void homeTabShowsCardsOfTheStudentsBatchesAndOpensOne() throws Exception {
        // The store is switched off, so the home tab's list is checked on its own.
        backend.org(1).isStoreEnabled = 0;
        BatchRoutes.Batch batch = batch("Vectors club");
        // One attendance record marked present gives the "1/1" in the progress card.
        backend.area(StudentRoutes.class).addAttendance(batch.id, student(), "2026-02-02", true, "Mathematics");
        Activity home = homeFromLauncher();

        RecyclerView cards = cards(home, HomeFragment.class);
        // The whole list is compared in order, so any card that is added, missing or moved fails
        // the test.
        assertEquals(List.of("Valmera Institute", "Hello, Sam Student", "1 batch", "My batches", "Vectors club", "Class 10",
                "My progress", "1/1", "Classes attended", "-", "Average in 0 tests"), shown(cards));
        clickText(cards, "Vectors club");
        Activity details = Screens.next(home, 1000);
        assertTrue(String.valueOf(details), details instanceof StudentBatchDetailsActivity);
        // The details screen must receive the batch's code as `PARAM_BATCH_CODE`.
        assertEquals(batch.code, details.getIntent().getStringExtra("PARAM_BATCH_CODE"));
    }

    @Test
    public void storeTabShowsTheInstitutesCourseAndOpensIt() throws Exception {
        // The store is switched on so the bottom navigation offers a Store tab.
        backend.org(1).isStoreEnabled = 1;
        StoreRoutes.Course course = backend.area(StoreRoutes.class).addCourse(1, 1, "Organic Chemistry", "Reactions in depth", 900, 100);
        Activity home = homeFromLauncher();

        clickText(home.findViewById(R.id.bottom_navigation_view), "Store");
        Screens.run(1000);
        RecyclerView cards = cards(home, StoreFragment.class);
        // `containsAll` checks these three texts without fixing their order or excluding other
        // cards.
        assertTrue(String.valueOf(shown(cards)), shown(cards).containsAll(List.of("Courses", "Organic Chemistry", "Reactions in depth · ₹800")));
        clickText(cards, "Organic Chemistry");
        Activity details = Screens.next(home, 1000);
        assertTrue(String.valueOf(details), details instanceof OnlineBatchDetailActivity);
        // -1 is the default, so a missing course id fails the comparison.
        assertEquals(course.id, details.getIntent().getIntExtra("PARAM_COURSE_ID", -1));
    }

    @Test
    public void aStatsCardResponseSurvivesAParcel() {
        // Only the position and the card's title are set; the rebuilt copy must carry both.
        StatsCardBaseResponseModel response = new StatsCardBaseResponseModel();
        response.setNewPosition(2);
        response.setData(new StatsCardModel());
        response.getData().setTitle("My progress");
        StatsCardBaseResponseModel rebuilt = throughParcel(response, StatsCardBaseResponseModel.CREATOR);
        assertEquals(Integer.valueOf(2), rebuilt.getNewPosition());
        assertEquals("My progress", rebuilt.getData().getTitle());
    }

    @Test
    public void aTextListResponseSurvivesAParcel() {
        // Same round trip for the text-list card, with position 3 and its title.
        TextListBaseResponseModel response = new TextListBaseResponseModel();
        response.setNewPosition(3);
        response.setData(new TextListModel());
        response.getData().setTitle("My batches");
        TextListBaseResponseModel rebuilt = throughParcel(response, TextListBaseResponseModel.CREATOR);
        assertEquals(Integer.valueOf(3), rebuilt.getNewPosition());
        assertEquals("My batches", rebuilt.getData().getTitle());
    }
}
