/*
 * Starts its own Backend before each test and points the app at it through the valmera.api.baseUrl
 * system property. It then builds an AppDataManager on the Robolectric application, and afterwards
 * stops the backend and clears the property. The Config uses a plain Application in place of the
 * app's own. One test reads the org settings. The other sends an OTP, tries a wrong code and
 * expects an invalid-OTP RetrofitException, then verifies with the sent code and reads the token
 * and the user's name.
 */
package co.valmera.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import co.valmera.app.data.model.splash.OrgSettingsResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * The start's data steps through the app's DataManager against the backend stand-in: the institute's
 * login settings, and OTP login (a wrong code refused, the right one logging in). The screens that
 * show them wait for the rest of the app to compile (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDataTest {

    private Backend backend;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The base url property is set before the data manager is made, and the order is kept the
        // same for each test.
        System.setProperty("valmera.api.baseUrl", backend.url());
        dataManager = new AppDataManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clearing the property keeps later tests from aiming at this stopped backend.
        System.clearProperty("valmera.api.baseUrl");
    }

    @Test
    public void loginSettingsOfTheInstitute() {
        // The settings are expected to echo the device country sent and to report guest login
        // enabled as 1.
        OrgSettingsResponse response = dataManager.getOrgSettings("NP", "Asia/Kathmandu", 1, "valmera").blockingFirst();
        OrgSettingsResponse.OrgSettings settings = response.getData();
        assertEquals("NP", settings.getDeviceCountry());
        assertEquals(1, settings.getGuestLoginEnabled());
    }

    @Test
    public void otpLoginRefusesAWrongCodeAndAcceptsTheSentOne() {
        JsonObject send = new JsonObject();
        send.addProperty("countryExt", "+91");
        send.addProperty("mobile", "9000000002");
        send.addProperty("viaSms", 1);
        send.addProperty("orgId", 1);
        long sessionId = dataManager.sendOtp(send).blockingFirst().getData().getSessionId();
        String otp = backend.lastOtp("9000000002");

        JsonObject verify = new JsonObject();
        verify.addProperty("mobile", "9000000002");
        verify.addProperty("sessionId", sessionId);
        verify.addProperty("orgId", 1);
        // Chooses a code that is sure to differ from the sent one: 2222 when the sent code is
        // 1111, and 1111 otherwise.
        verify.addProperty("otp", otp.equals("1111") ? "2222" : "1111");
        try {
            // blockingFirst rethrows the call's error as the RetrofitException caught below, so
            // fail runs only if the wrong code was accepted.
            dataManager.checkUser(verify).blockingFirst();
            fail("a wrong OTP was accepted");
        } catch (RetrofitException e) {
            assertTrue(e.isInvalidOtp());
        }

        // addProperty replaces the otp already on the same object, leaving the other fields as
        // they were.
        verify.addProperty("otp", otp);
        JsonObject login = dataManager.checkUser(verify).blockingFirst().getAsJsonObject("data");
        assertNotNull(login.get("token").getAsString());
        assertEquals("Sam Student", login.getAsJsonObject("user").get("name").getAsString());
    }
}
