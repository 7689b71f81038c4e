/*
 * Checks each role's home screen through its bottom navigation. tabsOf builds a home activity,
 * finds the BottomNavigationView by walking the view tree, waits until its menu has items and
 * returns the tab titles in order. The first test sets the institute's store flag in the backend
 * before each login, so the expected lists depend on that flag and on the role. The second opens
 * each home through TestLogin and checks that no shown text begins with SCREEN_ and that every tab
 * has an icon.
 */
package co.valmera.app.login;

import static co.valmera.app.login.LoginJobsTest.bottomNavigation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ui.parent.home.ParentHomeActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 5: each role's home opens after login and shows the bottom tabs that the institute's settings give that role, by name. */
@RunWith(RobolectricTestRunner.class)
public class HomesTest extends StandInBackend {

    private static List<String> tabsOf(Class<? extends Activity> home) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(home).setup().get();
        BottomNavigationView navigation = bottomNavigation(activity.getWindow().getDecorView());
        // The menu may fill only after the home has loaded its settings, so the titles are read
        // once it is non-empty.
        await(() -> navigation.getMenu().size() > 0);
        List<String> titles = new ArrayList<>();
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void eachHomeShowsItsRolesTabs() throws Exception {
        // With the store off, the student gets Home, Batches, Chats, Reports, Timetable and no
        // Store tab.
        backend.org(1).isStoreEnabled = 0;
        TestLogin.as(backend, TestLogin.TUTOR);
        assertEquals(List.of("Batches", "Chats", "Reports", "Timetable", "Profile"), tabsOf(HomeActivity.class));
        TestLogin.as(backend, TestLogin.STUDENT);
        assertEquals(List.of("Home", "Batches", "Chats", "Reports", "Timetable"), tabsOf(StudentHomeActivity.class));
        // The flag is set before the parent logs in; Store then takes the fourth place and Chats
        // moves to fifth.
        backend.org(1).isStoreEnabled = 1;
        TestLogin.as(backend, TestLogin.PARENT);
        assertEquals("the store tab is the institute's choice, fourth of at most five; the chats and reports stay", List.of("Home", "Batches", "Reports", "Store", "Chats"),
                tabsOf(ParentHomeActivity.class));
    }

    /** The homes name their tabs in the bottom navigation and show each tab's icon; no screen code shows anywhere on them. */
    @Test
    public void homesShowNoScreenCodes() throws Exception {
        // Map.of gives no fixed order, so the homes may be visited in any order; each login
        // replaces the one before.
        Map<String, Class<? extends Activity>> homes = Map.of(TestLogin.TUTOR, HomeActivity.class,
                TestLogin.STUDENT, StudentHomeActivity.class, TestLogin.PARENT, ParentHomeActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> home : homes.entrySet()) {
            TestLogin.as(backend, home.getKey());
            Activity shown = TestLogin.open(intent(home.getValue()));
            List<String> texts = texts(shown);
            // SCREEN_ is the form of codes such as SCREEN_TIMETABLE seen in DeepLinkTest; the
            // whole list is the failure message.
            assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.startsWith("SCREEN_")));
            // a tab that is not selected shows no name, only its icon
            Menu tabs = bottomNavigation(shown.getWindow().getDecorView()).getMenu();
            // The message names the home and the tab, so a failure points to the tab with no icon.
            for (int i = 0; i < tabs.size(); i++) assertNotNull(home.getValue().getSimpleName() + " " + tabs.getItem(i).getTitle() + " icon", tabs.getItem(i).getIcon());
        }
    }
}
