/*
 * Seeds two coupons for the tutor, opens CouponListing, and checks the header count, both names,
 * and that the empty state's button is hidden. It then opens a row's three-dot sheet, chooses make
 * inactive and confirms the alert. Finally it checks that PCT10 is inactive in the backend and
 * that the list shows INACTIVE.
 */
package co.valmera.app.coupons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.backend.Backend;

/** Job 1: the tutor's coupons, listed from the COUPON_LIST intent, and one made inactive from its sheet. */
public class CouponListingTest extends CouponsHarness {

    @Test
    public void listsCouponsAndMakesOneInactive() throws Exception {
        Backend.User tutor = loginTutor();
        coupons().addCoupon(tutor, "FLAT50", "Fifty off", "FLAT", 50);
        coupons().addCoupon(tutor, "PCT10", "Ten percent", "PERCENTAGE", 10);

        CouponListing listing = (CouponListing) open(CouponListing.class, null);
        List<String> texts = texts(listing);
        assertTrue(texts.toString(), texts.contains("YOUR COUPON CODES (2)"));
        assertTrue(texts.toString(), texts.contains("Fifty off") && texts.contains("Ten percent"));
        assertFalse("the empty state's button is hidden", listing.findViewById(R.id.empty_button).isShown());

        // findViewById returns the first imgThreeDots in the view tree; the assertions below
        // expect that row to be PCT10's.
        tap(listing, R.id.imgThreeDots);
        listing.getBottomSheetDialog().findViewById(R.id.ll_make_inactive).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1500);

        assertFalse(coupons().coupon("PCT10").isActive);
        assertTrue(texts(listing).contains("INACTIVE"));
    }
}
