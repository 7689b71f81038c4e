/*
 * Drives the screen that edits one section of a student's profile as a logged-in tutor.
 * openSection fetches the section through the DataManager and hands it over in the intent, type
 * writes into the field rows, and the option_1 menu item submits. The tests then read the
 * backend's user record and the result the activity set, so tutor() must run first.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.edituserprofile.EditUserProfile;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

public class EditProfileSectionTest extends SettingsHarness {

    /** Opens the student's info section for editing, as the info tab does. */
    private EditUserProfile openSection(Backend.User student) {
        // Takes the first section returned for the student; its rows 1 and 0 are edited below as
        // email and name.
        InfoAdapterModel section = dataManager().getProfileInfo(dataManager().getAccessToken(), student.id, 1)
                .blockingFirst().getData().getResponseData().get(0);
        Bundle data = new Bundle();
        // The section goes inside a Bundle that is itself put under the same PARAMS_DATA key, so
        // the screen unwraps two levels.
        data.putParcelable(EditUserProfile.Companion.getPARAMS_DATA(), section);
        Intent intent = intent(EditUserProfile.class)
                .putExtra(EditUserProfile.Companion.getUSER_ID(), student.id)
                .putExtra(EditUserProfile.Companion.getPARAMS_DATA(), data);
        return open(intent);
    }

    private static void type(EditUserProfile screen, int row, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_field_value)).setText(text);
    }

    /** A changed field is saved for the student, and the section goes back to the screen that opened it. */
    @Test
    public void savesTheSection() throws Exception {
        tutor();
        Backend.User student = student();
        EditUserProfile screen = openSection(student);

        type(screen, 1, "sam@school.in");
        shadowOf(screen).clickMenuItem(R.id.option_1);
        Screens.run(1500);

        assertEquals("sam@school.in", student.email);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The edited section comes back wrapped as it went in: a Bundle under PARAMS_DATA holding
        // the parcelable under that key again.
        InfoAdapterModel returned = shadowOf(screen).getResultIntent().getBundleExtra(EditUserProfile.Companion.getPARAMS_DATA())
                .getParcelable(EditUserProfile.Companion.getPARAMS_DATA());
        assertEquals("sam@school.in", returned.getSubSections().get(1).getValue());
    }

    /** An e-mail that is not one, or an empty mandatory field, is refused before anything is sent. */
    @Test
    public void refusesInvalidFields() throws Exception {
        tutor();
        Backend.User student = student();
        EditUserProfile screen = openSection(student);

        type(screen, 1, "not-an-email");
        shadowOf(screen).clickMenuItem(R.id.option_1);
        Screens.run(500);
        assertEquals("Email should be valid email.", ShadowToast.getTextOfLatestToast());

        // The email is cleared so the only error left is the empty name; the last checks show
        // neither refused submit changed the record.
        type(screen, 1, "");
        type(screen, 0, "");
        shadowOf(screen).clickMenuItem(R.id.option_1);
        Screens.run(500);
        assertEquals("Name is mandatory.", ShadowToast.getTextOfLatestToast());
        assertEquals("Sam Student", student.name);
        assertNull(student.email);
    }
}
