package co.valmera.app.start;

import android.app.Activity;

import co.valmera.app.ui.common.splash.KSplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The start program (mvn -q -Pstart test): starts the backend stand-in on a loopback port, points the app
 * at it, opens the launcher activity under Robolectric and prints each screen the app goes on to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static Backend backend;

    /** Before the application is created, so the app's network client takes the stand-in's address. */
    @BeforeClass
    public static void startBackend() {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
        System.out.println("Backend stand-in at " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(KSplashActivity.class).setup().get();
        System.out.println("Screen: " + Screens.describe(screen));
        for (int i = 0; i < 3; i++) {
            Activity next = Screens.next(screen, 10_000);
            if (next == null) break;
            screen = next;
            System.out.println("Screen: " + Screens.describe(screen));
        }
    }
}
