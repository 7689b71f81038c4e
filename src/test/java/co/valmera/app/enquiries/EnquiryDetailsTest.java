/*
 * Walks one enquiry from the list to its deletion. An enquiry and one follow-up of type call are
 * written through the data manager. The list is opened, its only row is tapped, and the details
 * activity is built from the intent the list started. The details must show the follow-up in their
 * activities text. The delete button and the dialog's positive button then remove the enquiry: the
 * backend's enquiries list is empty and the activity is finishing.
 */
package co.valmera.app.enquiries;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.EnquiryRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E4: an enquiry opened from the list shows its follow-ups, and its deletion reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryDetailsTest extends StandInBackend {

    @Test
    public void opensAnEnquiryAndDeletesIt() throws Exception {
        TutorSession.logInTutor();
        DataManager dataManager = TutorSession.dataManager();
        JsonObject request = new JsonObject();
        request.addProperty("name", "Asha Rao");
        request.addProperty("mobile", "9876501234");
        request.addProperty("subject", "Maths");
        dataManager.addEnquiry(dataManager.getAccessToken(), request, null).blockingFirst();
        EnquiryRoutes enquiries = backend.area(EnquiryRoutes.class);
        // The follow-up is addressed by the enquiry's backend id, so the id is read only after the
        // add has been answered.
        int enquiryId = enquiries.enquiries.get(0).id;
        JsonObject followUp = new JsonObject();
        followUp.addProperty("type", "call");
        followUp.addProperty("time", "2030-01-01T10:00:00.000Z");
        // blockingFirst on both adds means both records exist before the list activity asks for
        // them.
        dataManager.addEnquiryActivity(dataManager.getAccessToken(), enquiryId, followUp, null).blockingFirst();

        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_enquiries);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping the row's ll_item view makes the list start the details activity.
        // getNextStartedActivity then reads that intent without launching anything.
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(EnquiryDetailsActivity.class.getName(), opened.getComponent().getClassName());

        EnquiryDetailsActivity details = Robolectric.buildActivity(EnquiryDetailsActivity.class, opened).setup().get();
        TextView activities = details.findViewById(R.id.tv_enquiry_activities);
        // The follow-ups load after setup, so the text is checked only once it contains call; the
        // assertion message prints the actual text if it does not.
        TutorSession.waitFor(() -> activities.getText().toString().contains("call"));
        assertTrue(activities.getText().toString(), activities.getText().toString().contains("call"));

        details.findViewById(R.id.btn_enquiry_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes after the delete, so the backend is checked only after the wait.
        TutorSession.waitFor(details::isFinishing);
        assertTrue(enquiries.enquiries.isEmpty());
        assertTrue(details.isFinishing());
    }
}
