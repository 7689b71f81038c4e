/*
 * Drives the tutor's coupon creation through the app's real screens against the test backend, then
 * checks both what the screens show and the coupon the backend stored. The main test goes from the
 * listing's button through `couponForm` (discount step) to the form, which checks the code live.
 * It then passes the course and student steps and lands on the details screen, where the stored
 * coupon is read back by its code. A second test submits a code the backend already holds and
 * checks that no next screen starts. The third round-trips a `CouponCreateModel` through a parcel,
 * with filter logs built by `events`.
 */
package co.valmera.app.coupons;

import static co.valmera.app.StandInBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.coupon.CouponCreateModel;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing;
import co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;

import stubs.backend.Backend;
import stubs.backend.CouponRoutes;

/** Job 2: a private coupon made in the four steps from the listing's button, ending on its details. */
public class CouponCreateTest extends CouponsHarness {

    /**
     * Sets the field's text and then runs the app's queued work for 800 via `Screens.run`, so
     * anything reacting to the edit has settled before the caller asserts. The code check's error
     * label and green tick are read right after a `type` call, so they depend on this pause.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        Screens.run(800);
    }

    @Test
    public void privateCouponIsCreatedInFourSteps() throws Exception {
        Backend.User tutor = loginTutor();
        // The tutor owns TAKEN50 before the form opens, so typing that code later must hit the
        // refused case.
        coupons().addCoupon(tutor, "TAKEN50", "Taken", "FLAT", 50);
        CouponListing listing = (CouponListing) open(CouponListing.class, null);
        Rect shown = new Rect();
        // `getGlobalVisibleRect` is false for a view wholly off screen, and the height check also
        // refuses an empty visible rect; `shown` is put in the message so a failure prints the
        // rect.
        assertTrue("the new-coupon button is on the screen: " + shown, listing.findViewById(R.id.fabIcon).getGlobalVisibleRect(shown) && shown.height() > 0);
        // the code is checked as it is typed: a code in use is refused, a free one ticked
        Activity create = couponForm(listing);
        type(create, R.id.couponName, "Welcome offer");
        type(create, R.id.couponCode, "TAKEN50");
        assertEquals("Coupon Code not available", ((TextView) create.findViewById(R.id.couponCodeError)).getText().toString());
        type(create, R.id.couponCode, "WELCOME150");
        assertEquals(View.VISIBLE, create.findViewById(R.id.greenTick).getVisibility());
        assertTrue("the visibility and limit fields can be scrolled to", reachable(create.findViewById(R.id.privateCoupon)) && reachable(create.findViewById(R.id.editStudentMaximum)));
        // The coupon is made private and assigned to all, with a total limit of 100 (checked on
        // the stored coupon below) and a per-student limit of 1; the button then submits the form.
        tap(create, R.id.privateCoupon);
        tap(create, R.id.assignAll);
        type(create, R.id.editCodeMaximum, "100");
        type(create, R.id.editStudentMaximum, "1");
        tap(create, R.id.button);

        // `Screens.next` returns the screen the form started, here the course step; its button is
        // tapped without choosing a course.
        Activity courses = Screens.next(create, 1000);
        View search = courses.findViewById(R.id.et_search);
        assertTrue("the course search has height: " + texts(courses), search.isShown() && search.getHeight() > 0);
        tap(courses, R.id.button);

        Activity students = Screens.next(courses, 1500);
        // The extra run lets the student list load before its rows are read.
        Screens.run(1000);
        RecyclerView rows = students.findViewById(R.id.recyclerView);
        // `findViewHolderForAdapterPosition` gives null for a position that is not laid out, so
        // this line needs the first student row on screen; its checkbox picks that student.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_selection).performClick();
        tap(students, R.id.button);

        Activity details = Screens.next(students, 1500);
        Screens.run(1000);
        assertEquals(CouponDetails.class, details.getClass());
        assertTrue(texts(details).toString(), texts(details).contains("Welcome offer"));
        // The backend's record is looked up by the new code. The amount 150 comes from
        // `couponForm`'s flat discount, the limit 100 from the form, and the single user id from
        // the `backend.users` entry under key 2.
        CouponRoutes.Coupon coupon = coupons().coupon("WELCOME150");
        assertEquals("PRIVATE", coupon.couponType);
        assertEquals(150, coupon.amount, 0.001);
        assertEquals(100, coupon.totalLimit);
        assertEquals(Collections.singletonList(backend.users.get(2).id), coupon.userIds);
    }

    @Test
    public void aTakenCodeStaysRefusedWhenAnotherFieldChanges() throws Exception {
        Backend.User tutor = loginTutor();
        coupons().addCoupon(tutor, "TAKEN50", "Taken", "FLAT", 50);
        CouponListing listing = (CouponListing) open(CouponListing.class, null);
        Activity create = couponForm(listing);
        type(create, R.id.couponName, "Welcome offer");
        type(create, R.id.couponCode, "TAKEN50");
        tap(create, R.id.privateCoupon);
        tap(create, R.id.assignAll);
        type(create, R.id.editCodeMaximum, "100");
        type(create, R.id.editStudentMaximum, "1");
        tap(create, R.id.button);
        // With the taken code, tapping the form's button must start no activity at all, so the
        // shadow's queue of started intents stays empty.
        assertNull("a taken code goes no further", shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void aCouponsFiltersSurviveAParcel() {
        // Only the code and the two filter logs are set; the rebuilt copy must carry all three.
        CouponCreateModel model = new CouponCreateModel();
        model.setCode("WELCOME150");
        // `JsonArray` equality compares elements, so the assertions below check the logs' content,
        // not identity.
        model.setAppliedFiltersCourses(events("SEARCH", "physics"));
        model.setAppliedFiltersUsers(events("SUBMIT", "true"));
        CouponCreateModel rebuilt = throughParcel(model, CouponCreateModel.CREATOR);
        assertEquals(model.getAppliedFiltersCourses(), rebuilt.getAppliedFiltersCourses());
        assertEquals(model.getAppliedFiltersUsers(), rebuilt.getAppliedFiltersUsers());
        assertEquals("WELCOME150", rebuilt.getCode());
    }

    /** A one-event log, as the selection screens record them. */
    private static JsonArray events(String event, String data) {
        // Builds an array of one object with an "event" and a "data" property, e.g.
        // `events("SEARCH", "physics")` gives one entry whose event is SEARCH and whose data is
        // physics.
        JsonObject entry = new JsonObject();
        entry.addProperty("event", event);
        entry.addProperty("data", data);
        JsonArray events = new JsonArray();
        events.add(entry);
        return events;
    }

    /** The new-coupon form, reached from the listing's button through a flat discount of 150. */
    private Activity couponForm(CouponListing listing) {
        // The listing's button opens the discount step, where a flat discount of 150 is typed and
        // checkbox1 ticked before continuing. The form returned is the screen that step starts, so
        // callers always get a form whose amount is 150.
        tap(listing, R.id.fabIcon);
        Activity discount = Screens.next(listing, 1000);
        tap(discount, R.id.flatDiscount);
        type(discount, R.id.discountAmount, "150");
        tap(discount, R.id.checkbox1);
        tap(discount, R.id.button);
        return Screens.next(discount, 1000);
    }
}
