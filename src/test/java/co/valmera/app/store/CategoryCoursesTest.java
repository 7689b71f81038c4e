package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 25 item 4: a category row opens the listing of that category's courses. */
public class CategoryCoursesTest extends StoreHarness {

    @Test
    public void categoryOpensItsCourses() {
        course.categoryIds.set(0, 2);
        store().addCourse(tutor.orgId, tutor.id, "Chemistry Basics", "Atoms", 500, 0);
        login(TestLogin.STUDENT);
        Activity categories = open(CategoryListingActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1));
        row(categories.findViewById(R.id.rv_categories), 1).findViewById(R.id.tv_title_category).performClick();
        Activity listing = Screens.next(categories, 1000);
        Screens.run(1500);
        assertTrue(texts(listing).contains("Mathematics"));
        assertTrue(texts(listing).contains("Physics Crash Course"));
        assertTrue(texts(listing).toString(), texts(listing).contains("Courses (1)"));
    }
}
