/*
 * Checks install attribution in two ways, both after TestLogin has logged in the student. The
 * first hands UtmReceiver a referrer broadcast, runs the service intent it started under
 * Robolectric, and waits until the backend's device routes hold the parsed campaign fields for
 * that user. The second sets up the package manager and bind shadows so the install referrer
 * library finds the Play Store's referrer service. It then starts the splash and checks that the
 * decoded referrer is kept in DataManager and that the next screen is the landing screen.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.common.splash.UtmReceiver;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateService;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import stubs.backend.DeviceRoutes;

/** Job 8: the install referrer broadcast reaches UtmUpdateService, which saves the attribution and reports it; the splash keeps the Play Store's referrer. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest extends StandInBackend {

    @Test
    public void referrerIsReportedForTheUser() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        // The id is read right after login, so the backend lookup below uses the same user the app
        // reports for.
        int userId = TestLogin.app().dataManager.getUserId();
        Application app = RuntimeEnvironment.getApplication();
        String referrer = "utm_source=google&utm_medium=cpc&utm_campaign=admissions";
        new UtmReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // The class name check makes sure the broadcast was routed to UtmUpdateService before that
        // service is run with the same intent.
        Intent start = startedService(UtmUpdateService.class);
        assertEquals(UtmUpdateService.class.getName(), start.getComponent().getClassName());
        // The service is built with the intent the receiver started, so it sees the referrer
        // extra, and handleIntent runs its work directly on the test thread.
        Robolectric.buildIntentService(UtmUpdateService.class, start).create().handleIntent();
        DeviceRoutes devices = backend.area(DeviceRoutes.class);
        // The report may finish off the test thread, so the test polls until the backend has a UTM
        // entry for this user instead of reading it at once.
        await(() -> devices.utmOf(userId) != null);
        JsonObject sent = devices.utmOf(userId);
        // The raw referrer goes up whole as referStr, while utm_source and utm_campaign are split
        // out of it; utm_medium is not checked.
        assertEquals(referrer, sent.get("referStr").getAsString());
        assertEquals("google", sent.get("utmSource").getAsString());
        assertEquals("admissions", sent.get("utmCampaign").getAsString());
    }

    /** The splash of a logged-in user reads the Play Store's install referrer once and keeps the attribution. */
    @Test
    public void splashKeepsTheInstallReferrer() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; Robolectric leaves it unset, which the splash's device check reads as an emulator
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4c60");
        // the Play Store's referrer service, as the installreferrer library finds and binds it on a device
        ComponentName store = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // Installing a package for com.android.vending lets the library see the Play Store as
        // present.
        PackageInfo storePackage = new PackageInfo();
        storePackage.packageName = store.getPackageName();
        storePackage.versionCode = 80837300;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(storePackage);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = store.getPackageName();
        service.serviceInfo.name = store.getClassName();
        // The resolve info matches an intent with this bind action and component, so the library's
        // query for the referrer service finds exactly this service.
        packages.addResolveInfoForIntent(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store), service);
        // Binding to the store's component now connects to this in-process stub, so the library's
        // calls reach the override below.
        shadowOf(app).setComponentNameAndServiceForBindService(store, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                // The referrer is percent-encoded. The assertions expect source google, campaign
                // admissions and anid admob, so the app must decode it before splitting it into
                // fields.
                details.putString("install_referrer", "utm_source%3Dgoogle%26utm_campaign%3Dadmissions%26anid%3Dadmob");
                return details;
            }
        });

        KSplashActivity splash = Robolectric.buildActivity(KSplashActivity.class).setup().get();
        // Advances the main looper's clock by 1500 ms so the splash's posted and delayed tasks,
        // including the referrer callback, run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        DataManager dataManager = TestLogin.app().dataManager;
        UtmModel kept = dataManager.getUtmModel();
        assertEquals("google", kept.getUtm_source());
        assertEquals("admissions", kept.getUtm_campaign());
        assertEquals("admob", kept.getAnid());
        // The tracked flag being true is what marks the referrer as read once.
        assertEquals(true, dataManager.isUtmTracked());
        assertEquals(LoginLandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
