package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity;

import org.junit.Test;

public class OnlinePayTest extends SettingsHarness {

    /** The payment service answers unpaid: the screen hands a cancel back to the one that opened it. */
    @Test
    public void unpaidCheckoutReturnsACancel() throws Exception {
        tutor();
        CommonOnlinePayActivity screen = open(intent(CommonOnlinePayActivity.class)
                .putExtra("PARAM_AMOUNT", 49900L).putExtra("PARAM_ID", "course-7").putExtra("PARAM_ID_LABEL", "courseId"));

        Intent checkout = shadowOf(screen).peekNextStartedActivityForResult() == null ? null
                : shadowOf(screen).getNextStartedActivityForResult().intent;
        if (checkout != null) {
            shadowOf(screen).receiveResult(checkout, Activity.RESULT_CANCELED, new Intent());
        }
        Screens.run(500);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Without the amount and what it pays for, no payment starts. */
    @Test
    public void missingPaymentDetailsCloseTheScreen() throws Exception {
        tutor();
        CommonOnlinePayActivity screen = open(intent(CommonOnlinePayActivity.class).putExtra("PARAM_AMOUNT", 100L));

        assertTrue(screen.isFinishing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivityForResult());
    }
}
