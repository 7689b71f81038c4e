/*
 * Covers a student's purchase from the deeplinked course details. openAndCheckout taps BUY, picks
 * the first state in the dialog and confirms, which creates a cart and starts the payment screen.
 * The tests then feed that screen's result back by hand: RESULT_OK with the cart's order id makes
 * the student a buyer, while RESULT_CANCELED leaves the course unbought with the price still
 * showing. A third test checks the price view for a student who has bought nothing.
 */
package co.valmera.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StoreRoutes;

/** Job 1: a student opens a course from its deeplink, picks a state and pays; the course is then theirs, and not before. */
public class CourseDetailTest extends StoreHarness {

    @Test
    public void studentBuysCourse() {
        Activity detail = openAndCheckout();
        assertTrue(texts(detail).contains("Physics Crash Course"));
        // Picks the cart that holds the seeded course, since other carts may exist in the store;
        // get() fails the test if checkout made none.
        StoreRoutes.Cart cart = store().carts.values().stream().filter(c -> c.courseIds.contains(course.id)).findFirst().get();
        // The seeded course is priced 1000 with 200 off, so the cart asks 1000 - 200 = 800.
        assertEquals(800, cart.amount);
        // The payment screen is not run; its intent is taken so a result can be delivered back to
        // the detail screen against it.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonOnlinePayActivity.class.getName(), pay.getComponent().getClassName());

        // The payment screen's answer, as Razorpay's success gives it.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, new Intent()
                .putExtra("PARAM_ID", cart.orderId).putExtra("PARAM_RAZORPAY_ID", "pay_1").putExtra("PARAM_AMOUNT", 800L));
        // Lets the purchase confirmation reach the backend before course.buyers is read.
        Screens.run(1500);
        assertTrue(course.buyers.contains(student.id));
        assertTrue(texts(detail).contains("Course purchased"));
    }

    @Test
    public void cancelledPaymentBuysNothing() {
        Activity detail = openAndCheckout();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // A cancel with an empty intent carries no order or payment id.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_CANCELED, new Intent());
        Screens.run(1000);
        assertFalse(course.buyers.contains(student.id));
        // The price stays on show because the course remains unbought.
        assertTrue(texts(detail).contains("₹ 800"));
    }

    /** A student's course details show the price, and the price and coupons query is answered for them. */
    @Test
    public void studentSeesThePriceWithoutAnError() {
        login(TestLogin.STUDENT);
        Activity detail = openCourse();
        assertTrue(texts(detail).contains("₹ 800"));
        assertFalse(texts(detail).toString(), texts(detail).contains("Unauthorized"));
    }

    /** The student opens the course from its deeplink, taps BUY, picks the first state and confirms. */
    private Activity openAndCheckout() {
        login(TestLogin.STUDENT);
        Activity detail = openCourse();
        tap(detail, R.id.btn_buy);
        Dialog states = ShadowDialog.getLatestDialog();
        // The first state row is selected before the bottom button, which confirms the choice and
        // starts checkout.
        row(states.findViewById(R.id.rv_country), 0).performClick();
        states.findViewById(R.id.btn_bottom).performClick();
        // Waits for the cart request so the caller finds both the cart and the started payment
        // intent.
        Screens.run(1500);
        return detail;
    }
}
