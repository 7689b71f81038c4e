/*
 * Checks that a sign-up's name can be edited. The test fetches the first sign-up through the data
 * manager and passes it to the edit activity as the param_profile extra. It changes the name field
 * and fires the option_1 menu item directly. Once the activity is finishing, it reads the saved
 * name back from the backend's users map by the sign-up's id.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.model.signups.SignUpsStudentModel;
import co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job S3: a tutor edits a sign-up's name from the sign-ups list's edit action. */
@RunWith(RobolectricTestRunner.class)
public class EditStudentParentTest extends StandInBackend {

    @Test
    public void savesTheEditedName() throws Exception {
        TutorSession.logInTutor();
        // the row the sign-ups list hands to its edit action
        SignUpsStudentModel student = TutorSession.dataManager()
                .fetchSignUps(TutorSession.dataManager().getAccessToken(), null, 20, 0, null, 1)
                .blockingFirst().getSignUps().getUsersList().get(0);
        // blockingFirst above has already waited for the fetch, so the row is ready before the
        // activity is built from this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStudentParentActivity.class)
                .putExtra("param_profile", student);
        ActivityController<EditStudentParentActivity> controller = Robolectric.buildActivity(EditStudentParentActivity.class, intent).setup();
        EditStudentParentActivity activity = controller.get();
        // The name field is prefilled from the extra, which this check confirms before the field
        // is overwritten.
        assertEquals("Sam Student", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_name)).setText("Samir Student");
        // The menu item is handed straight to onOptionsItemSelected, so no menu has to be inflated
        // or shown for the save to run.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.option_1));
        TutorSession.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The edited user is found by the same id the extra carried, so the check reads the very
        // record that was edited.
        assertEquals("Samir Student", backend.users.get(student.getId()).name);
    }
}
