/*
 * Shared setup for the tutor-side test classes, which extend this one. The tutor and the student
 * are read once per class from the backend's seeded users. Before each test the tutor is logged in
 * and a new batch of theirs, holding the student, is added. The helpers then seed tests in that
 * batch, build the Gson models the screens take as intent extras, and open a screen and let it
 * settle.
 */
package co.valmera.app.tests;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.start.Screens;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;
import stubs.backend.StudentRoutes;

/**
 * The tests' ground: the backend stand-in on a loopback port, the seeded tutor logged in by OTP
 * through the app's DataManager, a batch of theirs with the seeded student, and the test screens
 * opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestsHarness extends StandInBackend {

    /**
     * Static, because seededUsers fills them once for the class; each test's batch uses them.
     */
    static Backend.User tutor, student;
    BatchRoutes.Batch batch;
    /**
     * A counter that gives each test's batch its own code, TESTS1 then TESTS2 and so on, since the
     * backend's state is shared across tests.
     */
    private static int batches;

    @BeforeClass
    public static void seededUsers() {
        tutor = backend.users.get(1);
        student = backend.users.get(2);
    }

    @Before
    public void loginAndSeedBatch() {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The pre-increment means the first code is TESTS1, not TESTS0.
        batch = backend.area(BatchRoutes.class).addBatch(tutor, "TESTS" + (++batches), "Tests Batch", "2026-01-01");
        batch.studentUserIds.add(student.id);
    }

    /** A class test of the batch, with the student's marks when marks is not null. */
    StudentRoutes.Test seedTest(String name, int maxMarks, Double marks) {
        StudentRoutes.Test test = backend.area(StudentRoutes.class).addTest(batch.id, name, maxMarks, "2026-12-01");
        // With null marks the student gets no entry, so the test's screen treats it as not yet
        // marked.
        if (marks != null) test.marks.put(student.id, marks);
        return test;
    }

    BatchBaseModel batchModel() {
        // The model is parsed from JSON so that it has the same shape the screens get from the
        // server, filled from this test's batch and its tutor.
        return new Gson().fromJson("{\"batchId\":" + batch.id + ",\"batchCode\":\"" + batch.code + "\",\"name\":\"" + batch.name
                + "\",\"ownerId\":" + tutor.roleId + ",\"createdDate\":\"2026-01-01T00:00:00.000Z\"}", BatchBaseModel.class);
    }

    static TestBaseModel testModel(StudentRoutes.Test test) {
        // The start time is the test's stored date at a fixed time of day, and the category is
        // always Completed.
        return new Gson().fromJson("{\"batchTestId\":" + test.id + ",\"testName\":\"" + test.name + "\",\"testType\":" + test.testType
                + ",\"startTime\":\"" + test.date + "T10:00:00.000Z\",\"testCategory\":\"Completed\"}", TestBaseModel.class);
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        // The cast is unchecked; it holds because the intent names the very class asked for.
        @SuppressWarnings("unchecked") T activity = (T) Screens.open(intent);
        // Waits after opening, as the tests do after each tap, so that the screen's loading has
        // run before its views are read.
        Screens.run(1500);
        return activity;
    }
}
