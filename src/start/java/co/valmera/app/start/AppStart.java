/*
 * Runs as a JUnit class under Robolectric. startBackend skips the class unless the application
 * class loads; otherwise it starts the Backend and sets the base-address property. The single test
 * opens the launcher activity, follows the activities it starts and prints each through
 * Screens.describe. stopBackend stops the Backend once the class is done.
 */
package co.valmera.app.start;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * The start program (mvn -q -Pstart test): starts the backend stand-in on a loopback port, points the app
 * at it, opens the launcher activity (the manifest's MAIN/LAUNCHER entry) under Robolectric, as a device's
 * launcher would, and prints each screen the app goes on to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Shared by the class-level setup and teardown; it stays null when the assumption skipped the
     * class before start.
     */
    private static Backend backend;

    /** Before the application is created, so the app's network client takes the stand-in's address. */
    @BeforeClass
    public static void startBackend() throws Exception {
        boolean built = true;
        try {
            Class.forName("co.valmera.app.ValmeraApplication");
        } catch (ClassNotFoundException e) {
            System.out.println("The application class co.valmera.app.ValmeraApplication is not in the build yet"
                    + " (see build/left-out.txt and the README): nothing to start.");
            built = false;
        }
        // A false assumption makes JUnit report the class as skipped, not failed, and leaves
        // backend unset.
        Assume.assumeTrue(built);
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
        System.out.println("Backend stand-in at " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        // JUnit runs @AfterClass even when @BeforeClass ended early, so the null check covers the
        // skipped case.
        if (backend != null) backend.stop();
    }

    @Test
    public void start() {
        // A device has an ANDROID_ID; Robolectric leaves it unset, which the app's device check reads as an emulator.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4c60");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        try {
            Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + launch.getComponent().getClassName()
                    + " is not in the build yet (see build/left-out.txt and the README).");
            // Returning here ends the test as passed, with only the printed note.
            return;
        }
        Activity screen = Screens.open(launch);
        System.out.println("Screen: " + Screens.describe(screen));
        // Follows at most three further screens, each waited for up to 10 seconds. The first wait
        // with no new activity ends the loop, so a run prints one to four screens.
        for (int i = 0; i < 3; i++) {
            Activity next = Screens.next(screen, 10_000);
            if (next == null) break;
            screen = next;
            System.out.println("Screen: " + Screens.describe(screen));
        }
    }
}
