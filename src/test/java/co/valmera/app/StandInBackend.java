package co.valmera.app;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.data.DataManager;
import co.valmera.app.start.Screens;

import androidx.core.content.FileProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in of a test class, started before the app is created so that the app's
 * network client takes its address, and stopped after the class; with the small helpers the test
 * classes share.
 */
public abstract class StandInBackend {

    public static Backend backend;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * What two libraries keep in statics outlives a test, while Robolectric gives each test new folders and
     * clears the main looper after it. FileProvider's cached roots, which name an earlier test's folders, are
     * dropped; and ButterKnife's click listeners, which a click turns off until the main looper next runs, are
     * turned on again, so that a test that ends or fails right after a click leaves no dead buttons to the
     * tests after it.
     */
    @Before
    public void forgetLibraryState() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    protected static DataManager dataManager() {
        return ((ValmeraApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static List<String> texts(Activity activity) {
        return Screens.texts(activity);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The model written to a parcel and rebuilt from it, as a bundle carries it to another screen. */
    protected static <T> T throughParcel(android.os.Parcelable model, android.os.Parcelable.Creator<T> creator) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T rebuilt = creator.createFromParcel(parcel);
        parcel.recycle();
        return rebuilt;
    }

    /**
     * The next start of this service that the app asked for. Others are passed over: Facebook's SDK, which the
     * host starts with the app, binds to Play services' advertising-id service once a run.
     */
    protected static Intent startedService(Class<? extends android.app.Service> service) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Whether the user can bring the view onto the laid-out screen: it has height and, scrolled to, shows on it. */
    public static boolean reachable(android.view.View v) {
        if (!v.isShown() || v.getHeight() == 0) return false;
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Screens.run(100);
        android.graphics.Rect shown = new android.graphics.Rect();
        return v.getGlobalVisibleRect(shown) && shown.height() > 0;
    }
}
