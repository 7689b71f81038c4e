/*
 * Seeds a coupon and makes it private by editing the returned object and adding user 2's id. It
 * then opens CouponStudentDetails with the code and checks a student count of one and that
 * student's name.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails;

import org.junit.Test;

import java.util.List;

import stubs.backend.Backend;

/** Job 5: a private coupon's students. */
public class CouponStudentDetailsTest extends CouponsHarness {

    @Test
    public void listsCouponStudents() throws Exception {
        Backend.User tutor = loginTutor();
        stubs.backend.CouponRoutes.Coupon coupon = coupons().addCoupon(tutor, "PRIV5", "Private", "FLAT", 5);
        coupon.couponType = "PRIVATE";
        coupon.userIds.add(backend.users.get(2).id);

        Activity screen = open(CouponStudentDetails.class, "PRIV5");

        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("STUDENT LIST (1)") && texts.contains("Sam Student"));
    }
}
