/*
 * Seeds a 10 percent coupon and one redemption by user 2 on 1000, then opens CouponUsageDetails
 * with the code and checks the usage count and the redemption row.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;

import org.junit.Test;

import java.util.List;

import stubs.backend.Backend;

/** Job 6: who used a coupon, and what they paid before and after it. */
public class CouponUsageDetailsTest extends CouponsHarness {

    @Test
    public void listsRedemptions() throws Exception {
        Backend.User tutor = loginTutor();
        coupons().addCoupon(tutor, "USE10", "Usage", "PERCENTAGE", 10);
        coupons().redeem("USE10", backend.users.get(2), 1000);

        Activity screen = open(CouponUsageDetails.class, "USE10");

        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("USED 1 TIMES"));
        // Ten percent off 1000 leaves 900, so the row that starts with the student's name must
        // show both 1000.0 and 900.0 in its single text.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Sam Student") && t.contains("1000.0") && t.contains("900.0")));
    }
}
