/*
 * Covers turning an enquiry into a batch student. A batch is created for the tutor directly in the
 * backend, then the tutor logs in and adds an enquiry. The details screen's add-student button
 * opens a list dialog of the tutor's batches. Picking the only batch and confirming adds the
 * enquirer to the batch's studentUserIds, and a toast appears. A freshly built list activity must
 * then show that batch's name in the dialog opened by the row's view-batches action.
 */
package co.valmera.app.enquiries;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job E6: an enquiry opened from the list is added as a student to a batch the tutor picks; the list
 * then shows the enquiry's batches.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryConvertTest extends StandInBackend {

    @Test
    public void addsTheEnquirerAsAStudent() throws Exception {
        // The tutor is found by TUTOR_MOBILE, so the batch belongs to the account logInTutor signs
        // into. It is created before login so the dialog has it to list.
        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(tutor, "MATH10", "Maths X", null);
        TutorSession.logInTutor();
        TutorSession.addEnquiry("Asha Rao", "9876501234", "Maths");

        EnquiryDetailsActivity details = TutorSession.openFirstEnquiry();
        details.findViewById(R.id.btn_enquiry_add_student).performClick();
        // The batch dialog appears only after the batches load, so the wait needs an AlertDialog
        // that already has a list view.
        TutorSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog batches = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog has exactly one row, the batch made above.
        assertEquals(1, batches.getListView().getCount());
        // Clicking position 0 selects that batch, and the positive button then submits the choice.
        batches.getListView().performItemClick(null, 0, 0);
        batches.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the stand-in adds the student before it answers: wait for the app to take the answer
        TutorSession.waitFor(() -> ShadowToast.showedToast(details.getString(R.string.enquiry_student_added)));

        assertEquals(1, batch.studentUserIds.size());
        // The new student is found as a user through the id stored on the batch, and must carry
        // the enquirer's name.
        assertEquals("Asha Rao", backend.users.get(batch.studentUserIds.get(0)).name);
        assertTrue(ShadowToast.showedToast(details.getString(R.string.enquiry_student_added)));

        // the list's "View batches" of the enquiry shows the batch its enquirer joined
        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_enquiries);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The rows are laid out before the tap so that row 0 exists to be clicked.
        TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.tv_view_batches).performClick();
        // ButterKnife's click listeners turn clicks back on in a message they post: let it run
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // The batch dialog's text is read from android.R.id.message, the standard message view,
        // and must hold the batch's name.
        assertEquals("Maths X", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }
}
