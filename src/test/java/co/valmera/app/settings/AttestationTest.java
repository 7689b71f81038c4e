/*
 * Tests the device-attestation flow in SafetyNetUtil under the harness's tutor session and the
 * backend's profiles. One test stores a device verdict on the backend and opens the tutor home,
 * which runs the check and must show the failure dialog. The other two store a kept attestation in
 * the DataManager and call attestDevice directly. They then check whether it was sent and cleared,
 * or kept after the server refused it. SafetyNetUtil.INSTANCE is shared across tests, so its live
 * data is reset after each one.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.safetynet.SafetynetData;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.SafetyNetUtil;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AttestationTest extends SettingsHarness {

    /** The check's result outlives the test (it is the app's one shared value): the next screens start without it. */
    @After
    public void forgetVerdict() {
        SafetyNetUtil.INSTANCE.getDeviceAttestationLiveData().setValue(null);
    }

    /** The home checks the device as the session starts there; the stand-in's verdict of an emulator shows the warning. */
    @Test
    public void homeWarnsOfAFailedDeviceCheck() throws Exception {
        tutor();
        // The ANDROID_ID is set before getAppDeviceId is read, so the verdict below is stored
        // under a defined device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "e1e2e3e4e5e6e7e8");
        // The EMULATOR verdict is the one the home's check must treat as failed.
        profiles().judgeDevice(ValmeraApplication.getAppDeviceId(), AppHelper.DeviceIntegrityStatus.EMULATOR.getValue());

        open(intent(HomeActivity.class));
        await(() -> warned());
        assertTrue(warned());
    }

    /**
     * Only dialogs still showing are searched, so a warning that was already dismissed does not
     * count.
     */
    private static boolean warned() {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(found, "Device health check verification failed.", android.view.View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** A device check kept after a failed send is sent again at the next session start, then forgotten. */
    @Test
    public void keptAttestationIsResentAndCleared() throws Exception {
        tutor();
        // Robolectric's device has no ANDROID_ID; a real one always has.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataManager dm = dataManager();
        String deviceId = ValmeraApplication.getAppDeviceId();
        // The kept attestation is the JSON of SafetynetData with the current device id, so the
        // backend files the resent check under that id.
        dm.storeAttestation(new Gson().toJson(new SafetynetData("signed-token", deviceId)));

        SafetyNetUtil.INSTANCE.attestDevice(dm);
        // Takes at most 50 steps of Screens.run(100) and stops once the stored attestation is
        // gone.
        for (int i = 0; i < 50 && dm.getStoredAttestation() != null; i++) Screens.run(100);

        assertNull(dm.getStoredAttestation());
        // The backend recorded the resent check for this device with verificationStatus 1.
        assertEquals(1, profiles().attestationOf(deviceId).get("verificationStatus").getAsInt());
        // The shared live data receives a value once the send completes, which is why the @After
        // reset exists.
        assertNotNull(SafetyNetUtil.INSTANCE.getDeviceAttestationLiveData().getValue());
    }

    /** When the send fails (the server refuses it), the kept check stays for the next try. */
    @Test
    public void keptAttestationStaysWhenSendingFails() throws Exception {
        tutor();
        DataManager dm = dataManager();
        String kept = new Gson().toJson(new SafetynetData("signed-token", "device-1"));
        dm.storeAttestation(kept);
        // Replacing the access token makes the backend refuse the send.
        dm.setAccessToken("an-ended-session");

        SafetyNetUtil.INSTANCE.attestDevice(dm);
        // The expected outcome is that nothing changes, so there is no condition to wait on, only
        // a fixed run.
        Screens.run(1500);

        // The stored string must match exactly and the backend must hold nothing for device-1.
        assertEquals(kept, dm.getStoredAttestation());
        assertNull(profiles().attestationOf("device-1"));
    }
}
