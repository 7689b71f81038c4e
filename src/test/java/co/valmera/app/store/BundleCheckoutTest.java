/*
 * Adds a second course priced 500, then opens the bundle recommendation screen as a student for
 * the seeded course. A JSON overview sets that course's payable amount at 800. Ticking the first
 * row adds the second course, so the shown total and the cart become 800 + 500 = 1300, with two
 * course ids.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.recommendcourse.RecommendBundleCourseActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import stubs.backend.StoreRoutes;

/** Job 4: a recommended course ticked beside the course goes into one cart at the sum of their prices. */
public class BundleCheckoutTest extends StoreHarness {

    @Test
    public void tickedCourseJoinsCart() {
        store().addCourse(tutor.orgId, tutor.id, "Chemistry Basics", "Atoms", 500, 0);
        login(TestLogin.STUDENT);
        Activity bundle = open(intent(RecommendBundleCourseActivity.class)
                .putExtra("COURSE_ID", course.id)
                .putExtra("PARAM_STATE", "Karnataka")
                .putExtra("COURSE_OVERVIEW_MODEL", "{\"details\":{\"name\":\"Physics Crash Course\"},\"priceDetails\":{\"totalPayableAmount\":800}}"));
        // The row label joins the recommended course's name with its price of 500.
        assertTrue(texts(bundle).contains("Chemistry Basics (₹ 500)"));

        row(bundle.findViewById(R.id.rv_bundle), 0).performClick();
        assertTrue(texts(bundle).contains("₹ 1300"));
        tap(bundle, R.id.btn_proceed);
        Screens.run(500);
        // Reads whichever cart the map yields first, so the assertions hold only if the proceed
        // tap created a single cart.
        StoreRoutes.Cart cart = store().carts.values().iterator().next();
        assertEquals(2, cart.courseIds.size());
        assertEquals(1300, cart.amount);
    }
}
