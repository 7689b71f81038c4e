/*
 * Adds and edits a student's parent through the parent form as a logged-in tutor, then reads the
 * parent back from the backend by org 1 and mobile number. The add path is keyed by the student's
 * roleId, the edit path by the parent's id, name and formatted number.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.userprofile.editparent.AddEditParentActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import stubs.backend.Backend;

public class ParentTest extends SettingsHarness {

    /** A tutor adds a parent to a student; the parent is the student's in the backend. */
    @Test
    public void addsAParent() throws Exception {
        tutor();
        Backend.User student = student();
        // The form takes the student's roleId, while the check below looks for the student's id
        // among the parent's children.
        AddEditParentActivity screen = open(intent(AddEditParentActivity.class).putExtra("EXTRA_STUDENT_ID", student.roleId));

        ((EditText) screen.findViewById(R.id.etName)).setText("Rita Parent");
        ((EditText) screen.findViewById(R.id.etNumber)).setText("9000000009");
        screen.findViewById(R.id.btnSave).performClick();
        Screens.run(1500);

        Backend.User parent = backend.findUser(1, "9000000009", null);
        assertEquals("Rita Parent", parent.name);
        assertTrue(parent.children.contains(student.id));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Editing keeps the parent's number, locked, and renames them; a short name is refused. */
    @Test
    public void editsAParent() throws Exception {
        tutor();
        Backend.User parent = backend.findUser(1, "9000000003", null);
        AddEditParentActivity screen = open(intent(AddEditParentActivity.class)
                .putExtra("EXTRA_PARENT_ID", parent.id).putExtra("EXTRA_USER_NAME", parent.name)
                .putExtra("EXTRA_USER_NUMBER", "+91 90000-00003"));
        EditText number = screen.findViewById(R.id.etNumber);
        assertEquals("9000000003", number.getText().toString());

        ((EditText) screen.findViewById(R.id.etName)).setText("Pi");
        screen.findViewById(R.id.btnSave).performClick();
        Screens.run(500);
        // A two-letter name leaves the stored name unchanged and the screen open for the next
        // attempt.
        assertEquals("Pia Parent", parent.name);

        ((EditText) screen.findViewById(R.id.etName)).setText("Pia Sharma");
        screen.findViewById(R.id.btnSave).performClick();
        Screens.run(1500);
        assertEquals("Pia Sharma", parent.name);
        assertTrue(screen.isFinishing());
    }
}
