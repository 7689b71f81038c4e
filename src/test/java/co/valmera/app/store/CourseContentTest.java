/*
 * Opens folder 0 of the seeded course as a student who has not bought it, passing an amount of
 * 800. The free intro is listed and the paid lesson shows as locked. Tapping that second row
 * should bring up a BUY NOW offer.
 */
package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.batchdetail.ContentActivity;
import co.valmera.aryains.R;

import org.junit.Test;

/** Job 2: a course's folder lists its items, locked for a student who has not bought it; a locked one offers BUY. */
public class CourseContentTest extends StoreHarness {

    @Test
    public void lockedItemOffersBuy() {
        login(TestLogin.STUDENT);
        Activity content = open(intent(ContentActivity.class)
                .putExtra("PARAM_FOLDER_ID", 0).putExtra("PARAM_AMOUNT", 800L)
                .putExtra("PARAM_COURSE_ID", course.id).putExtra("PARAM_TITLE", "Content"));
        assertTrue(texts(content).contains("Free intro"));
        assertTrue(texts(content).contains("Locked"));

        // Row 1 is the paid Lesson 1, which the harness adds after the free intro.
        row(content.findViewById(R.id.rv_content), 1).performClick();
        Screens.run(1000);
        assertTrue(texts(content).contains("BUY NOW"));
    }
}
