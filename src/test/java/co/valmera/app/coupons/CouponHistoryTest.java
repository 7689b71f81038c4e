/*
 * Seeds a flat coupon of 20 and changes its total limit to 5, then opens CouponHistory with that
 * code. It checks that the texts include the creation entry naming the tutor, the limit change and
 * the discount line.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory;

import org.junit.Test;

import java.util.List;

import stubs.backend.Backend;

/** Job 4: a coupon's change history, oldest first, with the coupon's discount. */
public class CouponHistoryTest extends CouponsHarness {

    @Test
    public void showsCreationAndLimitChange() throws Exception {
        Backend.User tutor = loginTutor();
        coupons().addCoupon(tutor, "HIST20", "History", "FLAT", 20);
        coupons().update("HIST20", tutor, "totalLimit", 5);

        Activity screen = open(CouponHistory.class, "HIST20");

        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("Coupon created by Tara Tutor"));
        // The left side reads No Limit because the coupon was created without a total limit.
        assertTrue(texts.toString(), texts.contains("No Limit → 5"));
        assertTrue(texts.toString(), texts.contains("Flat ₹20 off"));
    }
}
