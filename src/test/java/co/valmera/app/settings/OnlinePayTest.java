/*
 * Checks the online-payment screen's refusals: with no merchant key it returns no payment id, and
 * without what the amount pays for it finishes at once. Before each test the AsyncTask executor is
 * swapped so a task that never ends cannot block later ones.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executors;

public class OnlinePayTest extends SettingsHarness {

    /**
     * The checkout looks up the advertising id through Play services, which Robolectric lacks: its
     * AsyncTask would wait forever and hold AsyncTask's shared serial executor from later tests.
     */
    @Before
    public void checkoutTasksOnTheirOwnThreads() {
        // A cached pool gives each waiting task its own thread, and daemon threads let the JVM
        // exit while such a task is still blocked.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** No merchant key is configured: the checkout can't take a payment, and nothing paid reaches the screen that opened it. */
    @Test
    public void checkoutWithoutAKeyPaysNothing() throws Exception {
        tutor();
        CommonOnlinePayActivity screen = open(intent(CommonOnlinePayActivity.class)
                .putExtra("PARAM_AMOUNT", 49900L).putExtra("PARAM_ID", "course-7").putExtra("PARAM_ID_LABEL", "courseId"));
        Screens.run(500);

        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The result intent is null when the screen never set one; both that and a missing extra
        // count as no payment id.
        assertEquals(null, result == null ? null : result.getStringExtra("PARAM_RAZORPAY_ID"));
    }

    /** Without the amount and what it pays for, no payment starts. */
    @Test
    public void missingPaymentDetailsCloseTheScreen() throws Exception {
        tutor();
        // Only the amount is given; PARAM_ID and PARAM_ID_LABEL are left out.
        CommonOnlinePayActivity screen = open(intent(CommonOnlinePayActivity.class).putExtra("PARAM_AMOUNT", 100L));

        assertTrue(screen.isFinishing());
        // Null means the screen started nothing for a result, so no payment flow began.
        assertEquals(null, shadowOf(screen).peekNextStartedActivityForResult());
    }
}
