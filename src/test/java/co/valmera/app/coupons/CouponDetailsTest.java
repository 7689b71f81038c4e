/*
 * Seeds a coupon with one redemption and a per-user limit of 2, opens CouponDetails directly by
 * intent with its code and the editable flag, and checks the shown texts. It then opens the usage
 * limit sheet, turns unlimited off, enters 40 and saves, and checks both the backend coupon's
 * totalLimit and the screen.
 */
package co.valmera.app.coupons;

import static co.valmera.app.StandInBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Backend;

/** Job 3: a coupon's details and limits, and its overall usage limit changed from its sheet. */
public class CouponDetailsTest extends CouponsHarness {

    @Test
    public void showsLimitsAndChangesTotalLimit() throws Exception {
        Backend.User tutor = loginTutor();
        coupons().addCoupon(tutor, "DET25", "Details", "FLAT", 25);
        coupons().redeem("DET25", backend.users.get(2), 500);
        // Only userLimit is changed, so the total limit is still expected to show as No Limit.
        coupons().update("DET25", tutor, "userLimit", 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetails.class)
                .putExtra("PARAM_COUPON_CODE", "DET25").putExtra("PARAM_IS_EDITABLE", true);
        CouponDetails details = (CouponDetails) Screens.open(intent);
        Screens.run(1500);
        List<String> texts = texts(details);
        assertTrue(texts.toString(), texts.contains("Details") && texts.contains("ACTIVE") && texts.contains("No Limit"));

        assertTrue("the usage limit row can be scrolled to", reachable(details.findViewById(R.id.couponUsageLimit)));
        tap(details, R.id.couponUsageLimit);
        // The coupon starts with no total limit, so this click turns unlimited off before the
        // value is typed and saved.
        details.getEditUsageLimitSheet().findViewById(R.id.unlimitedCheckbox).performClick();
        ((EditText) details.getEditUsageLimitSheet().findViewById(R.id.value)).setText("40");
        details.getEditUsageLimitSheet().findViewById(R.id.tvSave).performClick();
        // Lets the save request finish before the backend coupon is read.
        Screens.run(1500);

        assertEquals(40, coupons().coupon("DET25").totalLimit);
        assertTrue(texts(details).contains("40"));
    }
}
