/*
 * Checks the tutor's own profile screen as the logged-in tutor. Name, bio and bank details saved
 * from its form reach the backend's user record, its bank details and the DataManager's user name,
 * and the saved account number shows again on reopening. A blank name is refused on the field, and
 * a failed photo upload is reported with a single toast.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.profile.ProfileActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

public class TutorProfileTest extends SettingsHarness {

    /** The tutor changes name, bio and bank account; the backend and the device keep them. */
    @Test
    public void savesProfileAndBankDetails() throws Exception {
        Backend.User tutor = tutor();
        ProfileActivity screen = open(intent(ProfileActivity.class));
        assertEquals("Tara Tutor", ((EditText) screen.findViewById(R.id.et_profile_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("Tara Teacher");
        ((EditText) screen.findViewById(R.id.et_profile_bio)).setText("Maths since 2010");
        ((EditText) screen.findViewById(R.id.et_beneficiary_name)).setText("Tara T");
        ((EditText) screen.findViewById(R.id.et_account_number)).setText("123456789");
        ((EditText) screen.findViewById(R.id.et_ifsc_code)).setText("");
        screen.findViewById(R.id.btn_save_profile).performClick();
        Screens.run(1500);

        assertEquals("Tara Teacher", tutor.name);
        assertEquals("Maths since 2010", tutor.bio);
        // Bank details are kept in the profile routes, apart from the user record that holds name
        // and bio.
        assertEquals("123456789", profiles().bankDetailsOf(tutor.id).get("accountNumber").getAsString());
        assertTrue("a blank field is not sent", !profiles().bankDetailsOf(tutor.id).has("ifscCode"));
        assertEquals("Tara Teacher", dataManager().getUserName());
        assertTrue(screen.isFinishing());
    }

    /** The saved bank account comes back when the screen opens again; an empty name is refused. */
    @Test
    public void showsSavedBankDetailsAndRefusesEmptyName() throws Exception {
        tutor();
        ProfileActivity first = open(intent(ProfileActivity.class));
        ((EditText) first.findViewById(R.id.et_account_number)).setText("555");
        first.findViewById(R.id.btn_save_profile).performClick();
        Screens.run(1500);

        // A second screen instance must load the account number from the backend, not from the
        // first screen's fields.
        ProfileActivity again = open(intent(ProfileActivity.class));
        assertEquals("555", ((EditText) again.findViewById(R.id.et_account_number)).getText().toString());
        EditText name = again.findViewById(R.id.et_profile_name);
        // Whitespace only counts as empty, and the error is set on the name field itself.
        name.setText("   ");
        again.findViewById(R.id.btn_save_profile).performClick();
        Screens.run(500);
        assertEquals(again.getString(R.string.err_msg_empty), name.getError().toString());
    }

    /** The tutor picks a photo the app can't read: the upload fails and the tutor is told so once. */
    @Test
    public void unreadablePhotoIsReportedOnce() throws Exception {
        tutor();
        ProfileActivity screen = open(intent(ProfileActivity.class));
        screen.findViewById(R.id.civ_profile_image).performClick();
        // The file is never written, so the picked address points at nothing the app can read.
        File unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-there.png");
        // Clicking the picture started a picker; its result is delivered as if one photo had been
        // chosen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(Uri.fromFile(unreadable)))));
        Screens.run(2000);

        assertEquals(screen.getString(R.string.profile_photo_upload_failed), ShadowToast.getTextOfLatestToast());
        // The count fails if the failure is toasted more than once.
        assertEquals("one report of the failure", 1, ShadowToast.shownToastCount());
    }
}
