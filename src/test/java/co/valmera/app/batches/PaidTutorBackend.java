package co.valmera.app.batches;

import co.valmera.app.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.backend.Backend;

/**
 * The backend stand-in of a batch test class, started before the app is created so that the app's
 * network client takes its address. Managing a batch's content is a paid plan's tool: the seeded
 * tutor has bought it.
 */
abstract class PaidTutorBackend {

    static Backend backend;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
        backend.findUser(1, TestLogin.TUTOR, null).premium = true;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
