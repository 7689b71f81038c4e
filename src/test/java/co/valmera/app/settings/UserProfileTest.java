package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

public class UserProfileTest extends SettingsHarness {

    /** A tutor opens a student's profile, as the student lists do, and makes the student inactive from its menu. */
    @Test
    public void tutorMakesAStudentInactive() throws Exception {
        tutor();
        Backend.User student = student();
        UserProfileActivity screen = open(UserProfileActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), String.valueOf(student.id)));
        assertEquals("Sam Student", ((TextView) screen.findViewById(R.id.userName)).getText().toString());

        screen.onBottomSheetItemSelected(new MyBottomSheetDTO("Make inactive", R.drawable.ic_edit, 22), "PROFILE_MORE_OPTIONS");
        Screens.run(1500);

        assertEquals(0, student.isActive);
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
