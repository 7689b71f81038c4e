package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

public class UserProfileTest extends SettingsHarness {

    /**
     * A tutor opens a student's profile from the drawer's sign-ups and makes the student inactive from its
     * "More" menu, which closes on the choice and opens again.
     */
    @Test
    public void tutorMakesAStudentInactive() throws Exception {
        Backend.User student = student();
        Activity signUps = fromDrawer(tutorHome(), "Sign-ups");
        RecyclerView rows = signUps.findViewById(R.id.rv_data);
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.imageViewUser).performClick();
        UserProfileActivity screen = (UserProfileActivity) Screens.next(signUps, 1000);
        Screens.run(1000);
        assertEquals("Sam Student", ((TextView) screen.findViewById(R.id.userName)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.item_more);
        Screens.run(100);
        ViewGroup more = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS").getView();
        for (int i = 0; i < more.getChildCount(); i++) {
            TextView row = (TextView) more.getChildAt(i);
            if (row.getText().toString().equals(screen.getString(R.string.profile_make_inactive))) row.performClick();
        }
        Screens.run(1500);

        assertEquals(0, student.isActive);
        assertNull("the menu closed on the choice", screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS"));
        shadowOf(screen).clickMenuItem(R.id.item_more);
        Screens.run(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("PROFILE_MORE_OPTIONS").isAdded());
    }

    /** A profile link without a user id: the screen reports the error to Crashlytics, says so and closes. */
    @Test
    public void profileLinkWithoutAUserIdShowsTheError() throws Exception {
        tutor();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-store.example/user/profile/unknown"));
        link.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UserProfileActivity screen = open(link);
        assertEquals("Error loading!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
