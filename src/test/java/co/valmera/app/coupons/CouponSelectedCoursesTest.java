/*
 * Seeds one course and a coupon limited to it, then opens the coupon's details by intent. Tapping
 * the assigned-courses row opens a screen that must list one eligible course with its name and a
 * price of 800. The coupon is limited by editing the object that addCoupon returned, so the
 * backend serves the edited fields.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Backend;
import stubs.backend.CouponRoutes;
import stubs.backend.StoreRoutes;

/** Job 5: the courses of a coupon given to a few courses, from its details' assigned courses. */
public class CouponSelectedCoursesTest extends CouponsHarness {

    @Test
    public void listsTheCouponsCourses() throws Exception {
        Backend.User tutor = loginTutor();
        StoreRoutes.Course course = backend.area(StoreRoutes.class).addCourse(tutor.orgId, tutor.id, "Physics Crash Course", "", 1000, 200);
        CouponRoutes.Coupon coupon = coupons().addCoupon(tutor, "FEW100", "Few courses", "FLAT", 100);
        // Clearing allCourses and adding the course id as a string ties the coupon to that one
        // course only.
        coupon.allCourses = false;
        coupon.courseIds.add(String.valueOf(course.id));

        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CouponDetails.class)
                .putExtra("PARAM_COUPON_CODE", "FEW100").putExtra("PARAM_IS_EDITABLE", true));
        Screens.run(1500);
        Activity courses;
        // the stand-in answers once the screen has built its menu, as a device's network would
        // (the screen shows its Edit item on the answer)
        synchronized (backend) {
            tap(details, R.id.ll_assignedcourses);
            courses = Screens.next(details, 1000);
            Screens.run(300);
        }
        // The backend's answer was held while the block owned its monitor; this run lets that
        // answer reach the courses screen before its texts are read.
        Screens.run(1500);

        List<String> texts = texts(courses);
        assertTrue(texts.toString(), texts.contains("ELIGIBLE COURSES: (1)") && texts.contains("Physics Crash Course"));
        assertTrue(texts.toString(), texts.contains(courses.getString(R.string.rupee_symbol) + " 800/-"));
    }
}
