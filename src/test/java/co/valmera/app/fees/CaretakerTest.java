/*
 * Opens the caretaker settings with PARAM_VIEW_TYPE 101, taps add and picks the dialog's first
 * option. It then fills name and mobile on the next screen, saves with that screen's option_1 menu
 * item, and hands its result back. Success means one caretaker in the backend's fee data whose
 * user has the typed number, and the name listed on the settings screen.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity;
import co.valmera.aryains.R;

import org.junit.Test;

/** Job 6: a payment caretaker added by hand from the caretaker settings, then listed. */
public class CaretakerTest extends FeesHarness {

    @Test
    public void caretakerAddedByHandIsListed() {
        Activity settings = open(intent(CaretakerSettingsActivity.class).putExtra("PARAM_VIEW_TYPE", 101));
        tap(settings, R.id.tv_add_caretaker);
        tapInDialog(R.id.tv_option_1);
        Activity details = next(settings);
        ((EditText) details.findViewById(R.id.et_name)).setText("Carla Caretaker");
        ((EditText) details.findViewById(R.id.et_mobile)).setText("9000000077");
        shadowOf(details).clickMenuItem(R.id.option_1);
        // Gives the save request time to reach the backend before the result is delivered and the
        // lists are checked.
        Screens.run(1500);
        deliver(settings, details);

        assertEquals(1, fees().caretakers.size());
        // The caretaker record holds only a user id, so the number is checked through
        // backend.users.
        assertEquals("9000000077", backend.users.get(fees().caretakers.get(0).tutorUserId).mobile);
        assertTrue(texts(settings).toString(), texts(settings).contains("Carla Caretaker"));
    }
}
