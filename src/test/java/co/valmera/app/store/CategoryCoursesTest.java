/*
 * Walks a student from the home screen's course card to the category list and on to one category's
 * listing. The seeded course is moved to category 2 and the org's store flag is switched on, so
 * the home shows a card with an All categories link. The second category row is expected to be
 * Mathematics, and its listing must name the seeded course and count exactly one course.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import java.util.ArrayList;

/** The home's course card leads to the categories, and a category row opens the listing of its courses. */
public class CategoryCoursesTest extends StoreHarness {

    @Test
    public void categoryOpensItsCourses() {
        // Puts the seeded course in category 2, which the listing opened from the second row is
        // expected to show.
        course.categoryIds.set(0, 2);
        store().addCourse(tutor.orgId, tutor.id, "Chemistry Basics", "Atoms", 500, 0);
        // Sets the store flag on the org entry the home reads, so the course card with its All
        // categories link appears.
        backend.orgs.get(1).isStoreEnabled = 1;
        login(TestLogin.STUDENT);
        Activity home = open(intent(StudentHomeActivity.class));
        Screens.run(1000);
        RecyclerView cards = home.findViewById(R.id.rv_cards);
        // Called only for its layout pass, so the cards' children exist before they are searched
        // for text.
        row(cards, 0);
        ArrayList<View> allCategories = new ArrayList<>();
        // Collects every view under the card list that shows this text; the first hit is clicked.
        cards.findViewsWithText(allCategories, "All categories", View.FIND_VIEWS_WITH_TEXT);
        allCategories.get(0).performClick();
        Activity categories = Screens.next(home, 1000);
        assertTrue(String.valueOf(categories), categories instanceof CategoryListingActivity);
        // Row 1 is the second category; the click goes to its title view.
        row(categories.findViewById(R.id.rv_categories), 1).findViewById(R.id.tv_title_category).performClick();
        Activity listing = Screens.next(categories, 1000);
        Screens.run(1500);
        assertTrue(texts(listing).contains("Mathematics"));
        assertTrue(texts(listing).contains("Physics Crash Course"));
        assertTrue(texts(listing).toString(), texts(listing).contains("Courses (1)"));
    }
}
