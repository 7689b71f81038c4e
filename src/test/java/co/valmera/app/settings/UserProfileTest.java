/*
 * Tests the user profile screen reached from the tutor home. tapTheSignUp opens the drawer's
 * Sign-ups, waits for the single sign-up and taps its picture, which starts the profile. The tests
 * then use the profile's More sheet, recreate it and switch pager tabs, upload a new picture from
 * the home's Profile tab and watch the drawer image, and open a link lacking a user id.
 * Screens.run and await let replies and posted work finish between steps.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.aryains.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.backend.Backend;

public class UserProfileTest extends SettingsHarness {

    /** Opens the drawer's sign-ups from the tutor's home and taps the one sign-up's picture; returns the sign-ups screen. */
    private static Activity tapTheSignUp() throws Exception {
        Activity signUps = fromDrawer(tutorHome(), "Sign-ups");
        RecyclerView rows = signUps.findViewById(R.id.rv_data);
        // The list fills asynchronously; waiting for exactly one row also checks the backend holds
        // a single sign-up.
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Measuring with zero (unspecified) specs and laying out at 1000 by 2000 makes the
        // RecyclerView create its rows, so child 0 exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.imageViewUser).performClick();
        return signUps;
    }

    /**
     * A tutor opens a student's profile from the drawer's sign-ups and makes the student inactive from its
     * "More" menu, which closes on the choice and opens again.
     */
    @Test
    public void tutorMakesAStudentInactive() throws Exception {
        Backend.User student = student();
        Activity signUps = tapTheSignUp();
        UserProfileActivity screen = (UserProfileActivity) Screens.next(signUps, 1000);
        Screens.run(1000);
        assertEquals("Sam Student", ((TextView) screen.findViewById(R.id.userName)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.item_more);
        Screens.run(100);
        // The More menu is a fragment found by tag; its view holds TextView rows, and the one
        // matching the make-inactive string is clicked.
        ViewGroup more = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS").getView();
        for (int i = 0; i < more.getChildCount(); i++) {
            TextView row = (TextView) more.getChildAt(i);
            if (row.getText().toString().equals(screen.getString(R.string.profile_make_inactive))) row.performClick();
        }
        Screens.run(1500);

        assertEquals(0, student.isActive);
        // The fragment is removed once a choice is made; the second tap below must add it again.
        assertNull("the menu closed on the choice", screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS"));
        shadowOf(screen).clickMenuItem(R.id.item_more);
        Screens.run(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS").isAdded());
    }

    /** A profile recreated (a rotation) keeps the tabs the system restored: another tab still loads when opened. */
    @Test
    public void recreatedProfileLoadsItsOtherTabs() throws Exception {
        student();
        Activity signUps = tapTheSignUp();
        // The profile is built from the intent the sign-ups screen started, so it gets the same
        // extras as in the app.
        org.robolectric.android.controller.ActivityController<UserProfileActivity> profile =
                org.robolectric.Robolectric.buildActivity(UserProfileActivity.class, shadowOf(signUps).getNextStartedActivity()).setup();
        Screens.run(1000);
        // recreate tears the activity down and rebuilds it from saved state, as on rotation, so
        // the pager's fragments come back from the fragment manager.
        UserProfileActivity screen = profile.recreate().get();
        Screens.run(1000);
        androidx.viewpager.widget.ViewPager pages = screen.findViewById(R.id.viewPagerProfileTabs);
        pages.setCurrentItem(1);
        Screens.run(1000);

        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the restored second tab; its visible empty view shows it loaded.
        View batches = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pages.getId() + ":1").getView();
        assertEquals(View.VISIBLE, batches.findViewById(R.id.tv_profile_tab_empty).getVisibility());
    }

    /** The tutor uploads a new picture on the home's Profile tab; the drawer shows it, from the address the stand-in gave. */
    @Test
    public void newProfilePictureShowsInTheDrawer() throws Exception {
        Backend.User tutor = tutor();
        // With these permissions granted the photo picker starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = open(intent(HomeActivity.class));
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            // The Profile tab is found by title, since its position depends on which tabs are
            // shown.
            if ("Profile".contentEquals(tabs.getItem(i).getTitle())) home.findViewById(tabs.getItem(i).getItemId()).performClick();
        }
        Screens.run(1000);
        home.findViewById(R.id.ediProfilePicture).performClick();
        Screens.run(300);
        ArrayList<View> upload = new ArrayList<>();
        for (Dialog sheet : ShadowDialog.getShownDialogs()) {
            if (sheet.isShowing()) sheet.getWindow().getDecorView().findViewsWithText(upload, "Upload Photo", View.FIND_VIEWS_WITH_TEXT);
        }
        View item = upload.get(0);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        Screens.run(300);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        BufferedImage pixels = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) pixels.setRGB(x, y, x * 7919 + y * 104729);
        ImageIO.write(pixels, "png", photo);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(Uri.fromFile(photo)))));
        // the drawer's picture takes the photo's shape (4:3), not the square placeholder's
        ImageView picture = home.findViewById(R.id.civ_dp);
        // For the 64 by 48 photo, 64 times 3 and 48 times 4 both give 192.
        await(() -> picture.getDrawable().getIntrinsicWidth() * 3 == picture.getDrawable().getIntrinsicHeight() * 4);
        // The uploaded image address is the failure message, showing what the drawer was given.
        assertEquals(tutor.imageUrl, picture.getDrawable().getIntrinsicWidth() * 3, picture.getDrawable().getIntrinsicHeight() * 4);
    }

    /** A profile link without a user id: the screen reports the error to Crashlytics, says so and closes. */
    @Test
    public void profileLinkWithoutAUserIdShowsTheError() throws Exception {
        tutor();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-store.example/user/profile/unknown"));
        // The activity the app declares for this link is looked up through the package manager and
        // made the explicit target, as the system would resolve it.
        link.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UserProfileActivity screen = open(link);
        assertEquals("Error loading!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
