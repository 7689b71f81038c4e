/*
 * Opens the older course detail screen as a student, passing the seeded course's id under
 * PARAM_COURSE_ID. It checks that the course name and a validity of Lifetime are among the shown
 * texts, without any tap or wait after opening.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.TestLogin;
import co.valmera.app.ui.common.videostore.coursedetail.CourseDetailActivity;

import org.junit.Test;

/** Job 3: the older course detail shows the course and its validity. */
public class OlderCourseDetailTest extends StoreHarness {

    @Test
    public void showsCourse() {
        login(TestLogin.STUDENT);
        Activity detail = open(intent(CourseDetailActivity.class).putExtra("PARAM_COURSE_ID", course.id));
        assertTrue(texts(detail).contains("Physics Crash Course"));
        assertTrue(texts(detail).contains("Lifetime"));
    }
}
