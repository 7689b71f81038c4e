/*
 * Tests the tutor's posters: the list filled from the backend's `BusinessRoutes` posters, an
 * editor opened from a tile, the heading changed in the "EditPosterBottomSheet" fragment, and
 * sharing from the "DownloadAndShareBottomSheet". Two tests build `PostersActivity` directly after
 * `TutorSession.logInTutor`; the others reach it from the tutor home's drawer through
 * `tapFirstPoster`. `savesHeadingFromSheet` is the shared end check and expects the edit sheet to
 * be opened, or about to open, by its caller. One test changes the shared first poster's JSON and
 * puts it back in a finally block.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.grow.EditPosterActivity;
import co.valmera.app.ui.tutor.grow.PostersActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BusinessRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job S9: the marketing posters listed for the tutor, and one opened for editing with its texts. */
@RunWith(RobolectricTestRunner.class)
public class PostersTest extends StandInBackend {

    @Test
    public void listsPostersAndOpensOne() throws Exception {
        TutorSession.logInTutor();
        // The count is read from the backend before the screen opens, so the list is compared with
        // what the backend holds.
        int kept = backend.area(BusinessRoutes.class).posters.size();

        PostersActivity posters = Robolectric.buildActivity(PostersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostersActivity.class)).setup().get();
        RecyclerView grid = posters.findViewById(R.id.postersRecyclerView);
        // The posters load asynchronously, so the test waits until the adapter count matches
        // before asserting it.
        TutorSession.waitFor(() -> grid.getAdapter().getItemCount() == kept);
        assertEquals(kept, grid.getAdapter().getItemCount());
        // Without a measure and layout pass the grid has no child views, so `getChildAt(0)` would
        // find nothing to tap.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        android.view.View poster = grid.getChildAt(0).findViewById(R.id.iv_poster);
        assertTrue("the poster shows, to be tapped", poster.isShown() && poster.getHeight() > 0);
        poster.performClick();

        // The tile's tap started the editor; its intent is fed into a freshly built
        // `EditPosterActivity` so the editor gets the same extras.
        Intent opened = shadowOf(posters).getNextStartedActivity();
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class, opened).setup().get();
        // The first tile is expected to show the backend's first poster, so the editor's heading
        // must equal that poster's "heading" value.
        String heading = backend.area(BusinessRoutes.class).posters.get(0).getAsJsonObject().get("heading").getAsString();
        assertEquals(heading, ((TextView) editor.findViewById(R.id.tv_heading)).getText().toString());
    }

    @Test
    public void editsAndSharesAPoster() throws Exception {
        TutorSession.logInTutor();
        PostersActivity posters = Robolectric.buildActivity(PostersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostersActivity.class)).setup().get();
        RecyclerView grid = posters.findViewById(R.id.postersRecyclerView);
        TutorSession.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        TutorSession.laidOut(grid).getChildAt(0).findViewById(R.id.iv_poster).performClick();
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class,
                shadowOf(posters).getNextStartedActivity()).setup().get();

        editor.findViewById(R.id.btn_edit).performClick();
        // The sheet is added to the fragment manager asynchronously under this tag, so the test
        // waits for it before reading its views.
        TutorSession.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet");
        // the sheet's last field, the WhatsApp number, can be scrolled to on the phone's screen
        android.view.View whatsapp = sheet.requireView().findViewById(R.id.enter_whatsapp);
        // With `immediate` true, the field's scrolling parents are asked to bring its whole rect
        // into view at once; `getGlobalVisibleRect` then reports whether any of it is on screen.
        whatsapp.requestRectangleOnScreen(new android.graphics.Rect(0, 0, whatsapp.getWidth(), whatsapp.getHeight()), true);
        assertTrue("the WhatsApp number's field is on the screen", whatsapp.getGlobalVisibleRect(new android.graphics.Rect()));
        savesHeadingFromSheet(editor);

        editor.findViewById(R.id.btn_share).performClick();
        TutorSession.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("DownloadAndShareBottomSheet") != null);
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("DownloadAndShareBottomSheet"))
                .requireView().findViewById(R.id.more_option).performClick();
        // The "more" option starts a chooser that wraps an `ACTION_SEND`, and that wrapped intent
        // must carry a stream to share.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A poster without a third title is saved from the edit sheet, the drawer's Posters opened from the home. */
    @Test
    public void savesAPosterWithoutATitle() throws Exception {
        JsonObject poster = backend.area(BusinessRoutes.class).posters.get(0).getAsJsonObject();
        // `remove` returns the removed element, which the finally block puts back so later tests
        // see the poster unchanged.
        JsonElement title3 = poster.remove("title3");
        try {
            Activity posters = tapFirstPoster();
            EditPosterActivity editor = (EditPosterActivity) Screens.next(posters, 1000);

            editor.findViewById(R.id.btn_edit).performClick();
            savesHeadingFromSheet(editor);
        } finally {
            poster.add("title3", title3);
        }
    }

    /** The edit sheet open while the screen is recreated (a rotation) comes back and still saves the poster's texts. */
    @Test
    public void editSheetOutlivesARotation() throws Exception {
        // Here the editor comes from the drawer's Posters, not from a directly built list.
        Activity posters = tapFirstPoster();
        org.robolectric.android.controller.ActivityController<EditPosterActivity> controller =
                Robolectric.buildActivity(EditPosterActivity.class, shadowOf(posters).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.btn_edit).performClick();
        TutorSession.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet") != null);

        // `recreate` destroys and rebuilds the activity. The shared check then waits for the
        // fragment manager to restore the sheet under its tag in the new instance and saves
        // through it.
        savesHeadingFromSheet(controller.recreate().get());
    }

    /** The drawer's Posters, opened from the tutor's home, with its first poster tapped. */
    private static Activity tapFirstPoster() throws Exception {
        // Reaches Posters through `SettingsHarness`'s drawer entry of that label on the tutor
        // home, then waits for the grid to fill and lays it out before tapping the first tile. The
        // caller gets the list screen, whose started intent holds the editor.
        Activity posters = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Posters");
        RecyclerView grid = posters.findViewById(R.id.postersRecyclerView);
        TutorSession.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        TutorSession.laidOut(grid).getChildAt(0).findViewById(R.id.iv_poster).performClick();
        return posters;
    }

    /** A new heading typed in the editor's open edit sheet and saved shows on the poster. */
    private static void savesHeadingFromSheet(EditPosterActivity editor) throws InterruptedException {
        // Waits for the sheet by its tag, types a new heading, saves, and then waits until the
        // editor's heading shows the same text.
        TutorSession.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet");
        ((EditText) sheet.requireView().findViewById(R.id.enter_heading)).setText("Admissions open for 2027");
        sheet.requireView().findViewById(R.id.btn_save).performClick();
        TutorSession.waitFor(() -> "Admissions open for 2027".contentEquals(((TextView) editor.findViewById(R.id.tv_heading)).getText()));
        assertEquals("Admissions open for 2027", ((TextView) editor.findViewById(R.id.tv_heading)).getText().toString());
    }
}
