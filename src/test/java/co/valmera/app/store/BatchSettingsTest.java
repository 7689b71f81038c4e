/*
 * Adds an online batch for the tutor to the backend's batch area, logs in as that tutor and opens
 * the batch's settings screen by its code. It then taps delete and confirms the dialog. Finally it
 * checks that the backend no longer holds the batch and that the screen finished with result code
 * 70.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BatchRoutes;

/**
 * Job 9: the tutor deletes an online batch from its settings; the screen closes with code 70.
 * Pending: the delete tap logs an Intercom event (AppHelper.trackEvent), and nothing initializes
 * Intercom under the app yet.
 */
public class BatchSettingsTest extends StoreHarness {

    @Test
    public void batchDeleted() {
        // The batch area comes from the shared backend, so the batch added here is the one the
        // settings screen's delete call acts on.
        BatchRoutes batches = backend.area(BatchRoutes.class);
        batches.addBatch(tutor, "ONL123", "Online physics", "2026-01-01");
        login(TestLogin.TUTOR);
        Activity settings = open(intent(OnlineBatchSettingsActivity.class).putExtra("PARAM_BATCH_CODE", "ONL123"));
        tap(settings, R.id.ll_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete request and its answer run before the assertions; without this wait the
        // batch could still be found.
        Screens.run(1500);
        // find looks up by organisation id and code, so null means the delete reached the batch
        // the screen was opened with.
        assertNull(batches.find(tutor.orgId, "ONL123"));
        assertEquals(70, shadowOf(settings).getResultCode());
    }
}
