/*
 * Opens the coupon help screen as the logged-in tutor and checks that step one's down arrow shows
 * its info block and its up arrow hides it again as GONE.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelp;
import co.valmera.aryains.R;

import org.junit.Test;

/** Job 7: the help screen's steps open and close. */
public class CouponHelpTest extends CouponsHarness {

    @Test
    public void stepOpensAndCloses() throws Exception {
        loginTutor();
        Activity help = open(CouponHelp.class, null);

        tap(help, R.id.stepOneArrowDown);
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_stepOneInfo).getVisibility());
        tap(help, R.id.stepOneArrowUp);
        assertEquals(View.GONE, help.findViewById(R.id.ll_stepOneInfo).getVisibility());
    }
}
