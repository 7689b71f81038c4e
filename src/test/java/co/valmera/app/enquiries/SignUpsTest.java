/*
 * Tests the tutor's sign-ups list, opened either from a `DeeplinkRouter` intent for
 * SCREEN_APP_DOWNLOADS or from the home drawer. Row actions are run by calling the popup menu's
 * click listener with a menu item. Picking a batch builds `SelectMultiItemActivity` from the
 * intent started for a result, and its result is handed back by hand with `receiveResult`. Batches
 * and users are added to the shared backend; the last test removes its own in a finally block.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemActivity;
import co.valmera.app.ui.tutor.signups.SignUpsActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job S1: the app sign-ups opened by SCREEN_APP_DOWNLOADS, and one added to a batch or to an enquiry from its row's menu. */
@RunWith(RobolectricTestRunner.class)
public class SignUpsTest extends StandInBackend {

    @Test
    public void listsSignUpsAndAddsOneToABatch() throws Exception {
        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        // The batch is added before the login and screen open, so the picker built later lists it.
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(tutor, "MATH10", "Maths X", null);
        TutorSession.logInTutor();
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("SCREEN_APP_DOWNLOADS");
        // The router turns the link's screen name into the intent that starts `SignUpsActivity`.
        Intent intent = DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null);
        SignUpsActivity signUps = Robolectric.buildActivity(SignUpsActivity.class, intent).setup().get();
        RecyclerView rows = signUps.findViewById(R.id.rv_data);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The count label reflects the one sign-up the backend holds.
        assertEquals("STUDENTS (1)", ((TextView) signUps.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("Sam Student", ((TextView) TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.iv_dots).performClick();
        // The dots button shows a popup; the test calls that popup's listener directly with the
        // add-to-batch item rather than clicking the popup's views.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_add_to_batch));
        // `peekNextStartedActivityForResult` leaves the entry queued, so the `get` call on the
        // next line can still take it.
        TutorSession.waitFor(() -> shadowOf(signUps).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(signUps).getNextStartedActivityForResult().intent;
        SelectMultiItemActivity batches = Robolectric.buildActivity(SelectMultiItemActivity.class, pick).setup().get();
        TutorSession.laidOut((RecyclerView) batches.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        batches.findViewById(R.id.b_done).performClick();
        // The picker's result intent is delivered to the sign-ups screen by hand; the built
        // activities are not linked, so nothing else would pass it back.
        shadowOf(signUps).receiveResult(pick, Activity.RESULT_OK, shadowOf(batches).getResultIntent());
        // The batch is updated asynchronously once the result arrives, so the test waits until it
        // has a student.
        TutorSession.waitFor(() -> !batch.studentUserIds.isEmpty());

        Backend.User student = backend.findUser(1, "9000000002", null);
        // Exactly one student joins: the user the backend finds by the sign-up's number.
        assertEquals(java.util.List.of(student.id), batch.studentUserIds);
    }

    /** "Add to enquiry" on a sign-up's row, from the drawer's Sign-ups, fills the enquiry form with the sign-up's number. */
    @Test
    public void addToEnquiryFillsTheNumber() throws Exception {
        Activity signUps = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Sign-ups");
        RecyclerView rows = signUps.findViewById(R.id.rv_data);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Both the filter line and the second list must be hidden under the single sign-up.
        assertFalse("no blank filter line nor second, empty list under the sign-ups",
                signUps.findViewById(R.id.tvFilter).isShown() || signUps.findViewById(R.id.rv_sign_ups).isShown());
        TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.iv_dots).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_add_to_enquiry));
        // The add-to-enquiry item opens a form filled with the sign-up's name and number.
        Activity form = Screens.next(signUps, 1000);
        assertEquals("Sam Student", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("9000000002", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
    }

    /** A sign-up's row "Add to batch" left at the batch picker, then another sign-up picked for the bottom button: only the picked one joins. */
    @Test
    public void bottomButtonAddsOnlyThePickedSignUp() throws Exception {
        // A second batch and a second student are added, so the list has two rows and the picker
        // more than one batch.
        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(tutor, "ENG10", "English X", null);
        Backend.User ria = backend.addUser(1, Backend.STUDENT, "Ria Student", "9000000012", null, 1);
        try {
            Activity signUps = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Sign-ups");
            // the drawer's start of this screen stays on the shared list of starts; drop it, so each wait below sees only the picker
            while (shadowOf(signUps).getNextStartedActivityForResult() != null) { }
            RecyclerView rows = signUps.findViewById(R.id.rv_data);
            TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 2);
            TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.iv_dots).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_add_to_batch));
            TutorSession.waitFor(() -> shadowOf(signUps).peekNextStartedActivityForResult() != null);
            // The row's add-to-batch is left with a cancelled result and no data, so nothing from
            // that row should reach the batch.
            shadowOf(signUps).receiveResult(shadowOf(signUps).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

            // The options item option_1 comes first; the next step relies on it for the rows'
            // `cb_select` boxes.
            shadowOf(signUps).clickMenuItem(R.id.option_1);
            TutorSession.laidOut(rows).getChildAt(1).findViewById(R.id.cb_select).performClick();
            signUps.findViewById(R.id.btn_add_to_batch).performClick();
            TutorSession.waitFor(() -> shadowOf(signUps).peekNextStartedActivityForResult() != null);
            Intent pick = shadowOf(signUps).getNextStartedActivityForResult().intent;
            SelectMultiItemActivity batches = Robolectric.buildActivity(SelectMultiItemActivity.class, pick).setup().get();
            RecyclerView batchRows = TutorSession.laidOut((RecyclerView) batches.findViewById(R.id.rv_list));
            // Batches are matched by name rather than by position, since the picker may list other
            // batches and their order is not assumed.
            for (int i = 0; i < batchRows.getChildCount(); i++) {
                if ("English X".contentEquals(((TextView) batchRows.getChildAt(i).findViewById(R.id.tv_selectable_name)).getText())) batchRows.getChildAt(i).performClick();
            }
            batches.findViewById(R.id.b_done).performClick();
            shadowOf(signUps).receiveResult(pick, Activity.RESULT_OK, shadowOf(batches).getResultIntent());
            TutorSession.waitFor(() -> !batch.studentUserIds.isEmpty());

            // Only the second row's student, the one picked, is in the batch; the first row's
            // cancelled pick added nobody.
            assertEquals(java.util.List.of(ria.id), batch.studentUserIds);
        } finally {
            // The user and batch are removed from the shared backend maps even when an assertion
            // fails, so other tests see the earlier data.
            backend.users.remove(ria.id);
            backend.area(BatchRoutes.class).batches.remove(batch.id);
        }
    }
}
