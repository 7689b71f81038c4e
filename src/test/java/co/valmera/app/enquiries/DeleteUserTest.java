/*
 * Checks that a tutor can delete a user from the delete-user screen. The test logs in and opens
 * the activity, then waits for its list of two users. It ticks the second row by clicking it,
 * presses delete, and checks the list and the backend's users map: key 3 must be gone and key 2
 * kept.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job S2: a tutor ticks a parent in the list of students and parents and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DeleteUserTest extends StandInBackend {

    @Test
    public void deletesTheTickedUser() throws Exception {
        TutorSession.logInTutor();
        DeleteUserActivity activity = Robolectric.buildActivity(DeleteUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeleteUserActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_users);
        // The adapter fills after setup returns, so the count is read only once waitFor sees two
        // rows. Measuring and laying out the list then creates the row views that getChildAt
        // reads.
        TutorSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Pia Parent  9000000003", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Row index 1 is the row whose name was just asserted, so the tick and the delete act on
        // it.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        TutorSession.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(backend.users.containsKey(3));
        assertTrue(backend.users.containsKey(2));
    }
}
