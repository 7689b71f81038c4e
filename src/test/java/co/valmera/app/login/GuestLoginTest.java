/*
 * Logs in a guest through the landing view model rather than the screen. The view model comes from
 * the application component's factory, and loginAsGuest is given the view model's own organization
 * id. The test pumps the main looper until the login state leaves LOADING, then checks the stored
 * role, the kept guest token and the user type the backend recorded.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.ui.base.ResourceStatus;
import co.valmera.app.ui.common.loginV2.LoginLandingActivityViewModel;
import co.valmera.app.utils.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Job 2: "continue as guest" on the landing screen logs in a guest of the institute. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends StandInBackend {

    @Test
    public void guestIsLoggedIn() throws Exception {
        LoginLandingActivityViewModel viewModel = ((ValmeraApplication) RuntimeEnvironment.getApplication()).getComponent()
                .getViewModelFactory().create(LoginLandingActivityViewModel.class);
        viewModel.loginAsGuest(viewModel.getOrganizationId());
        // The loop runs at most 200 rounds of 25 ms, about five seconds. The sleep lets background
        // calls finish, and idle delivers their results to the main thread, where the login state
        // is set.
        for (int i = 0; i < 200 && viewModel.getLoginState().getValue().getStatus() == ResourceStatus.LOADING; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ResourceStatus.SUCCESS, viewModel.getLoginState().getValue().getStatus());
        TestLogin.ApplicationParts app = TestLogin.app();
        assertTrue(viewModel.isLoggedIn());
        assertEquals(AppHelper.UserRole.GUEST.getValue(), app.dataManager.getUserType());
        assertNotNull("kept for the OTP sign-up that may follow", app.dataManager.getGuestToken());
        // The backend's user is looked up by the id the app stored, so the app and backend must
        // agree on the same user.
        assertEquals(Backend.GUEST, backend.users.get(app.dataManager.getUserId()).type);
    }
}
