/*
 * Covers the settings screen's switches and log out. Taps on the SMS, email and content-store
 * switches are checked in the backend's profile routes, the sound switch only in DataManager. The
 * home screen matters around them: it loads the user's settings, and it draws its tabs from the
 * organisation's store flag.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

public class SettingsTest extends SettingsHarness {

    /**
     * A tutor's SMS and content-store switches reach the backend; sound stays on the device. The
     * home, opened first, keeps the user's settings (SMS on) from the user details.
     */
    @Test
    public void switchesAreSavedToTheBackendAndTheDevice() throws Exception {
        Backend.User tutor = tutor();
        // Creating the home makes it load the user details and store the SMS setting, which the
        // settings screen then shows checked.
        Robolectric.buildActivity(HomeActivity.class).create();
        Screens.run(1000);
        SettingsActivity screen = open(intent(SettingsActivity.class));
        SwitchCompat sms = screen.findViewById(R.id.sw_sms);
        assertTrue(sms.isChecked());

        // SMS goes from on to off and the content store from off to on, hence 0 and 1 in the
        // backend below.
        sms.performClick();
        ((SwitchCompat) screen.findViewById(R.id.sw_content_store)).performClick();
        ((SwitchCompat) screen.findViewById(R.id.sw_sound)).performClick();
        Screens.run(1500);

        assertEquals(0, profiles().settingsOf(tutor.id).get("sms").getAsInt());
        assertEquals(1, profiles().settingsOf(tutor.id).get("contentStore").getAsInt());
        assertEquals(AppHelper.TriState.NO.getValue(), dataManager().getSmsSetting());
        assertFalse(dataManager().isSoundEnabled());
    }

    /** The tutor's content-store switch turns the institute's store on and off: the store is one of the home's five tabs. */
    @Test
    public void contentStoreSwitchTurnsTheInstitutesStoreOnAndOff() throws Exception {
        // The store starts off, so the first tap turns it on.
        backend.org(1).isStoreEnabled = 0;
        tutor();
        SettingsActivity screen = open(intent(SettingsActivity.class));
        SwitchCompat store = screen.findViewById(R.id.sw_content_store);

        store.performClick();
        Screens.run(1500);
        // With the store on, Store becomes the fourth tab and Profile drops out of the five;
        // turning it off brings Profile back after Timetable.
        assertEquals(List.of("Batches", "Chats", "Reports", "Store", "Timetable"), homeTabs());

        store.performClick();
        Screens.run(1500);
        assertEquals(List.of("Batches", "Chats", "Reports", "Timetable", "Profile"), homeTabs());
    }

    /** The titles of the tutor home's bottom tabs. */
    private static List<String> homeTabs() {
        // A fresh home opens on each call, so its tabs follow the organisation's current store
        // flag.
        Menu menu = ((BottomNavigationView) open(intent(HomeActivity.class)).findViewById(R.id.bottom_navigation_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }

    /** A setting the backend refuses (the session has ended there) puts the switch back. */
    @Test
    public void refusedSettingPutsTheSwitchBack() throws Exception {
        tutor();
        // Revokes the tokens of the backend user under key 1, so the screen's save request is
        // refused.
        backend.revokeTokens(backend.users.get(1));
        SettingsActivity screen = open(intent(SettingsActivity.class));
        SwitchCompat email = screen.findViewById(R.id.sw_email);
        boolean before = email.isChecked();

        email.performClick();
        Screens.run(1500);

        assertEquals(before, email.isChecked());
    }

    /** Log out, from the settings in a student's drawer, removes this device, forgets the session and opens the login screen. */
    @Test
    public void logOutEndsTheSession() throws Exception {
        login("9000000002");
        Activity screen = fromDrawer(open(intent(StudentHomeActivity.class)), "Settings");

        screen.findViewById(R.id.btn_logout).performClick();
        Screens.run(1500);

        assertEquals(AppHelper.LoginMode.MODE_LOGGED_OUT.getType(), dataManager().getLoginMode());
        // The next activity the settings screen starts must be the login landing screen.
        assertEquals(LoginLandingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
