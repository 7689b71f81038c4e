/*
 * Seeds two pending announcements (status 0) from a second tutor of the same org on the seeded
 * course, then opens the course as the tutor and switches to the third tab. Each row offers accept
 * and reject icons. Accepting the first and rejecting the second should leave them at status 1 and
 * 2 in the backend, with no accept icon left on either row, while the accepted text stays shown.
 * The local row helper finds a list row by its text rather than by position.
 */
package co.valmera.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import stubs.backend.Backend;
import stubs.backend.StoreRoutes;

/** The course's Announcements tab offers a reseller's announcements for approval; the tutor accepts one and rejects another. */
public class CourseAnnouncementsTest extends StoreHarness {

    @Test
    public void tutorAcceptsAndRejectsResellerAnnouncements() {
        Backend.User reseller = backend.addUser(tutor.orgId, Backend.TUTOR, "Reseller Tutor", "9000000007", null, 1);
        StoreRoutes.CourseAnnouncement first = store().addAnnouncement(course.id, reseller.id, "Batch starts Monday", 0);
        StoreRoutes.CourseAnnouncement second = store().addAnnouncement(course.id, reseller.id, "Half price this week", 0);
        login(TestLogin.TUTOR);
        Activity detail = openCourse();
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Tab index 2 is expected to hold the announcements; clicking the tab's view takes the
        // same path as a user's tap.
        tabs.getTabAt(2).view.performClick();
        Screens.run(1500);
        RecyclerView notices = detail.findViewById(R.id.recyclerviewNotices);
        assertNotNull(row(notices, first.description).findViewById(R.id.iv_accept));
        assertNotNull(row(notices, second.description).findViewById(R.id.iv_reject));

        // Each row is fetched afresh before its click, since a reloaded list may hold new row
        // views.
        row(notices, first.description).findViewById(R.id.iv_accept).performClick();
        Screens.run(1500);
        row(notices, second.description).findViewById(R.id.iv_reject).performClick();
        Screens.run(1500);
        // Reads the announcement objects directly, so the check sees the status the backend stored
        // for each action.
        assertEquals(1, first.status);
        assertEquals(2, second.status);
        // Once decided, neither row shows the accept icon any more.
        assertNull(row(notices, first.description).findViewById(R.id.iv_accept));
        assertNull(row(notices, second.description).findViewById(R.id.iv_accept));
        assertTrue(texts(detail).contains("Batch starts Monday"));
    }

    /** The row of the list that shows {@code text}. */
    private static View row(RecyclerView list, String text) {
        // Called only to lay the list out at 1080 by 1920; only children laid out there are
        // searched, so a row below that height is not found and the method throws the
        // AssertionError.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child whose view tree contains a TextView showing exactly this
            // text.
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Depth-first search: true when v is a TextView whose whole text equals text, or when any
     * descendant is; a partial match does not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
