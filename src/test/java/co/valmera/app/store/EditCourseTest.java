/*
 * Opens the edit screen for the seeded course as its tutor. renameSaved checks that the name field
 * is prefilled and that the price field and the video restriction switch can be scrolled into
 * view. It then saves a new name and reads it back from the backend's course. zeroPriceNotSaved
 * types 0 into discount and price and expects the stored price to stay 1000.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.editCourse.EditCourseActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the tutor renames a course in the edit screen and the store keeps the new name. */
public class EditCourseTest extends StoreHarness {

    @Test
    public void renameSaved() {
        login(TestLogin.TUTOR);
        Activity edit = open(EditCourseActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), course.id));
        EditText name = edit.findViewById(R.id.et_course_name);
        assertEquals("Physics Crash Course", name.getText().toString());
        // the price and the video restrictions further down the form can be scrolled to on a phone's screen
        for (int id : new int[] {R.id.et_price, R.id.sw_video_restriction}) {
            // Asks the enclosing scroll container to bring the whole field into view immediately,
            // then lets the scroll settle before measuring.
            View field = edit.findViewById(id);
            field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
            Screens.run(100);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part of the field is visible, and a
            // positive height also rules out a field squeezed to nothing; the resource entry name
            // in the message tells which field failed.
            assertTrue(edit.getResources().getResourceEntryName(id) + " is on the screen: " + shown, field.getGlobalVisibleRect(shown) && shown.height() > 0);
        }

        // Replaces the whole name; b_done then sends the edit.
        name.setText("Physics for Beginners");
        tap(edit, R.id.b_done);
        Screens.run(1000);
        assertEquals("Physics for Beginners", course.name);
    }

    /** A price of 0 typed over the course's price is refused: the course keeps its price. */
    @Test
    public void zeroPriceNotSaved() {
        login(TestLogin.TUTOR);
        Activity edit = open(EditCourseActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), course.id));
        ((EditText) edit.findViewById(R.id.et_discount)).setText("0");
        ((EditText) edit.findViewById(R.id.et_price)).setText("0");
        tap(edit, R.id.b_done);
        Screens.run(1000);
        // 1000 is the price from the harness's seed, unchanged because the zero price is refused.
        assertEquals(1000, course.price);
    }
}
