/*
 * Opens the coupon codes screen from the tutor home's drawer with one coupon in the backend, and
 * taps that row's three-dots icon. In the dialog that opens, the make-inactive row must be shown,
 * have a height above zero, and contain exactly the words "Make inactive".
 */
package co.valmera.app.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.CouponRoutes;

/** The tutor's business screens as laid out: what a tapped row says. */
public class BusinessLayoutsTest extends FeesHarness {

    /** A coupon's actions sheet, from the drawer's coupon codes: its rows have height and words, not only "Cancel". */
    @Test
    public void couponSheetRowsShowTheirWords() throws Exception {
        // The coupon, owned by user 1, must exist before the listing loads so there is a first row
        // to tap.
        backend.area(CouponRoutes.class).addCoupon(backend.users.get(1), "FLAT50", "Fifty off", "FLAT", 50);
        Activity listing = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Coupon codes");
        // Given 1500 to let the list's load finish before child 0 is read.
        Screens.run(1500);
        tap(((RecyclerView) listing.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imgThreeDots));

        View makeInactive = ShadowDialog.getLatestDialog().findViewById(R.id.ll_make_inactive);
        // Height is checked as well, because a row can report shown yet be collapsed to nothing.
        assertTrue(makeInactive.isShown() && makeInactive.getHeight() > 0);
        assertEquals(List.of("Make inactive"), texts(makeInactive));
    }
}
