/*
 * Opens the SMS recharge screen as a logged-in tutor whose premium flag is set on the backend user
 * beforehand, and checks both outcomes. A tutor who is not premium gets the no_permission toast
 * and the screen finishes. A premium tutor sees the remaining credit count. After tapping the
 * minimum pack, that tutor sees its SMS total and a pay button quoting a price.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.TextView;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static co.valmera.app.StandInBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job S8: the institute's SMS credits and price list, and a recharge amount picked from them. */
@RunWith(RobolectricTestRunner.class)
public class SmsRechargeTest extends StandInBackend {

    private static SmsRechargeActivity open(boolean premium) throws Exception {
        // The flag is set before logInTutor, so it is already on the user when the login is
        // verified and saved.
        backend.findUser(1, TutorSession.TUTOR_MOBILE, null).premium = premium;
        TutorSession.logInTutor();
        return Robolectric.buildActivity(SmsRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmsRechargeActivity.class)).setup().get();
    }

    @Test
    public void unpaidTutorIsRefused() throws Exception {
        SmsRechargeActivity activity = open(false);
        // The refusal happens during setup, so the activity is already finishing when it is
        // returned.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsCreditsAndPricesTheChosenRecharge() throws Exception {
        SmsRechargeActivity activity = open(true);
        TextView left = activity.findViewById(R.id.tv_sms_left);
        // The credit count arrives asynchronously, so the screen is polled until the counter reads
        // "0".
        TutorSession.waitFor(() -> "0".contentEquals(left.getText()));
        assertEquals("0", left.getText().toString());

        activity.findViewById(R.id.tv_min_sms).performClick();
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_total_sms)).getText().toString());
        // reachable checks that a user could scroll to the total, which a click-free text check
        // would not show.
        assertTrue("the total can be scrolled to", reachable(activity.findViewById(R.id.tv_total_sms)));
        String pay = ((TextView) activity.findViewById(R.id.btn_pay)).getText().toString();
        // The price is matched loosely, by the "Recharge for" prefix and containing 118, so any
        // currency sign or spacing around it still passes.
        assertTrue(pay, pay.startsWith("Recharge for") && pay.contains("118"));
    }
}
