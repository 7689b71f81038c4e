/*
 * Before each test, seedCourse looks up the seeded tutor and student by mobile and gives the tutor
 * one course priced 1000 with 200 off, holding a free video and a locked one in folder 0. The
 * static helpers reach the backend's store area, log in by mobile, open the course by deeplink,
 * lay out lists at a phone's size and tap views. Subclasses read course, intro, tutor and student
 * as set here, and log in themselves before opening any screen.
 */
package co.valmera.app.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.start.Screens;
import co.valmera.app.utils.DeeplinkRouter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import stubs.backend.StoreRoutes;

/**
 * The course store tests' ground: the backend stand-in on a loopback port with one paid course of
 * the seeded tutor (a free video and a locked one), a user logged in by OTP, and screens opened by
 * their intents or deeplinks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreHarness extends StandInBackend {

    /**
     * These fields are replaced for every test, since seedCourse runs before each one.
     */
    StoreRoutes.Course course;
    StoreRoutes.Content intro;
    Backend.User tutor, student;

    @Before
    public void seedCourse() {
        // get() in user fails at once if no seeded user has this mobile.
        tutor = user(TestLogin.TUTOR);
        student = user(TestLogin.STUDENT);
        course = store().addCourse(tutor.orgId, tutor.id, "Physics Crash Course", "Mechanics in ten lessons", 1000, 200);
        // intro is the first item of folder 0, so lists show it as row 0; its true flag leaves it
        // open while the next item's false leaves it locked, as the content tests expect.
        intro = store().addContent(course.id, 0, StoreRoutes.VIDEO, "Free intro", "https://example.invalid/intro", true);
        store().addContent(course.id, 0, StoreRoutes.VIDEO, "Lesson 1", "https://example.invalid/lesson1", false);
    }

    static StoreRoutes store() {
        return backend.area(StoreRoutes.class);
    }

    static Backend.User user(String mobile) {
        // Finds the first user with exactly this mobile; get() throws NoSuchElementException when
        // there is none.
        return backend.users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().get();
    }

    static void login(String mobile) {
        TestLogin.as(backend, mobile);
    }

    /** The course's details, opened from its deeplink (COURSE_DETAILS). */
    Activity openCourse() {
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("COURSE_DETAILS");
        link.setParamOne(String.valueOf(course.id));
        // Goes through the app's own deeplink router, so the screen opened is the one
        // COURSE_DETAILS maps to, with the course id as its first parameter.
        return TestLogin.open(DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null));
    }

    /** A row of a list, laid out as on a phone's screen. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no child views until it is measured and laid out; the 1080 by
        // 1920 pixel size fixes how many rows exist, and a position past the last laid-out row
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each tap is followed by a second of queued work, so callers see the screen after the
        // click's requests are answered.
        Screens.run(1000);
    }
}
