package co.valmera.app.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Backend;
import stubs.backend.StoreRoutes;

/**
 * The course store tests' ground: the backend stand-in on a loopback port with one paid course of
 * the seeded tutor (a free video and a locked one), a user logged in by OTP, and screens opened by
 * their intents or deeplinks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreHarness {

    static Backend backend;
    StoreRoutes.Course course;
    Backend.User tutor, student;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void seedCourse() {
        tutor = user(TestLogin.TUTOR);
        student = user(TestLogin.STUDENT);
        course = store().addCourse(tutor.orgId, tutor.id, "Physics Crash Course", "Mechanics in ten lessons", 1000, 200);
        store().addContent(course.id, 0, StoreRoutes.VIDEO, "Free intro", "https://example.invalid/intro", true);
        store().addContent(course.id, 0, StoreRoutes.VIDEO, "Lesson 1", "https://example.invalid/lesson1", false);
    }

    static StoreRoutes store() {
        return backend.area(StoreRoutes.class);
    }

    static Backend.User user(String mobile) {
        return backend.users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().get();
    }

    static void login(String mobile) {
        TestLogin.as(backend, mobile);
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Activity open(Intent intent) {
        Activity activity = Screens.open(intent);
        Screens.run(1500);
        return activity;
    }

    static List<String> texts(Activity activity) {
        return Screens.texts(activity);
    }

    /** A row of a list, laid out as on a phone's screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.run(1000);
    }
}
