package co.valmera.app.login;

import static co.valmera.app.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import co.valmera.app.TestLogin;
import co.valmera.app.ui.common.splash.UtmReceiver;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateService;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.backend.DeviceRoutes;

/** Job 8: the install referrer broadcast reaches UtmUpdateService, which saves the attribution and reports it. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void referrerIsReportedForTheUser() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        int userId = TestLogin.app().dataManager.getUserId();
        Application app = RuntimeEnvironment.getApplication();
        String referrer = "utm_source=google&utm_medium=cpc&utm_campaign=admissions";
        new UtmReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UtmUpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildIntentService(UtmUpdateService.class, start).create().handleIntent();
        DeviceRoutes devices = backend.area(DeviceRoutes.class);
        await(() -> devices.utmOf(userId) != null);
        JsonObject sent = devices.utmOf(userId);
        assertEquals(referrer, sent.get("referStr").getAsString());
        assertEquals("google", sent.get("utmSource").getAsString());
        assertEquals("admissions", sent.get("utmCampaign").getAsString());
    }
}
