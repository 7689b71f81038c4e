/*
 * Tests two flows on the faculty screen for the seeded course, opened with its id under
 * param_course_id. In the first, a second tutor is put in the course's faculty map with 1 and is
 * listed; a long press on the first row plus a confirm should set that entry to 0. In the second,
 * a third tutor exists only in the backend. He is added through the add menu's contacts option,
 * the contact screen's result is handed back by hand, and the name then appears in the list.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Job 8: a course's faculty are listed, one added from contacts joins the list, and one removed by the tutor is switched off. */
public class FacultiesTest extends StoreHarness {

    @Test
    public void facultyListedAndRemoved() {
        Backend.User second = backend.addUser(tutor.orgId, Backend.TUTOR, "Second Tutor", "9000000008", null, 1);
        // The faculty map holds 1 for an active member; the removal checked below leaves the key
        // with 0 rather than deleting it.
        course.faculty.put(second.id, 1);
        login(TestLogin.TUTOR);
        Activity faculties = open(intent(StoreFacultiesActivity.class).putExtra("param_course_id", course.id));
        assertTrue(texts(faculties).contains("Second Tutor"));

        // Row 0 is expected to be the second tutor, as the only entry added here; a long press
        // offers removal.
        row(faculties.findViewById(R.id.rv_store_faculties), 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        Screens.run(1500);
        // Compared as an Integer because the map's values are boxed; a missing key would give null
        // and fail the check.
        assertEquals(Integer.valueOf(0), course.faculty.get(second.id));
    }

    @Test
    public void facultyAddedFromContactsIsListed() {
        backend.addUser(tutor.orgId, Backend.TUTOR, "Third Tutor", "9000000009", null, 1);
        login(TestLogin.TUTOR);
        Activity faculties = open(intent(StoreFacultiesActivity.class).putExtra("param_course_id", course.id));
        tap(faculties, R.id.tv_add_faculty);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_from_contacts).performClick();
        // The contact picker's intent is taken and opened as its own activity, since Robolectric
        // does not start it.
        Intent pick = shadowOf(faculties).getNextStartedActivity();
        Activity contacts = open(pick);
        ((EditText) contacts.findViewById(R.id.et_contact_name)).setText("Third Tutor");
        ((EditText) contacts.findViewById(R.id.et_contact_mobile)).setText("9000000009");
        // The name and mobile typed above match the tutor added to the backend, so the contact can
        // be tied to him.
        contacts.findViewById(R.id.btn_add_contact).performClick();
        tap(contacts, R.id.btn_done);
        Screens.run(500);

        // Passes the contact screen's own result code and intent back, as the system would when it
        // finishes, so the faculty screen adds the picked contact.
        shadowOf(faculties).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        Screens.run(1500);
        assertTrue(texts(faculties).contains("Third Tutor"));
    }
}
