/*
 * Runs as a student. categoriesListed opens the category listing through its factory intent with 1
 * and expects Science and Mathematics. searchNarrowsCourses adds a second course, opens the store
 * listing through the SCREEN_STORE_LISTING deeplink with no parameters, and types chem into the
 * search box. The Chemistry course must remain and the Physics course must drop out, so the match
 * ignores case.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import co.valmera.app.TestLogin;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5 and 6: the store's categories, and its course list narrowed by a search. */
public class StoreListingTest extends StoreHarness {

    @Test
    public void categoriesListed() {
        login(TestLogin.STUDENT);
        Activity categories = open(CategoryListingActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1));
        assertTrue(texts(categories).contains("Science"));
        assertTrue(texts(categories).contains("Mathematics"));
    }

    @Test
    public void searchNarrowsCourses() {
        store().addCourse(tutor.orgId, tutor.id, "Chemistry Basics", "Atoms", 500, 0);
        login(TestLogin.STUDENT);
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("SCREEN_STORE_LISTING");
        Activity listing = open(DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null));
        assertTrue(texts(listing).contains("Physics Crash Course"));
        assertTrue(texts(listing).contains("Chemistry Basics"));

        ((EditText) listing.findViewById(R.id.et_search)).setText("chem");
        // Gives the search time to run and the list time to update before the checks.
        Screens.run(1500);
        assertTrue(texts(listing).contains("Chemistry Basics"));
        assertFalse(texts(listing).contains("Physics Crash Course"));
    }
}
