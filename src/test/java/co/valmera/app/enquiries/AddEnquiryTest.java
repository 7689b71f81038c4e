/*
 * Adds an enquiry the way a tutor would: SettingsHarness opens the tutor home and the drawer's Add
 * enquiry item, and the form is filled. A follow-up date and time are picked in the framework
 * dialogs, and the lead is chosen on AssignLeadActivity with its result handed back to the form.
 * Done then submits. addWithFollowUp does this once and is shared by both tests. The first test
 * checks what EnquiryRoutes stored and the form's RESULT_OK; the second opens Enquiries from the
 * drawer and checks the row's follow-up label.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity;
import co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.backend.Backend;
import stubs.backend.EnquiryRoutes;

import static co.valmera.app.StandInBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs E3 and E5: a tutor adds an enquiry from the home drawer's "Add enquiry" (CREATE_ENQUIRY), picking its lead on the
 * assign-lead screen and planning a follow-up; the stand-in keeps it with its lead, and its Enquiries row shows the follow-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEnquiryTest extends StandInBackend {

    @Test
    public void addsAnEnquiryWithItsLead() throws Exception {
        AddEnquiryActivity form = addWithFollowUp(SettingsHarness.tutorHome());
        // Reads the first stored enquiry, expected to be the one just added.
        EnquiryRoutes.Enquiry added = backend.area(EnquiryRoutes.class).enquiries.get(0);
        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        assertEquals("Asha Rao", added.name);
        // The lead is stored as the tutor's role id in string form, not as the user id.
        assertEquals(String.valueOf(tutor.roleId), added.assignedLead);
        // The value call comes from spinner position 1 chosen in the form, and the Enquiries row
        // shows it as Call.
        assertEquals("call", added.followUpType);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** The follow-up planned in the form shows on the enquiry's row of the drawer's Enquiries. */
    @Test
    public void addedFollowUpShowsOnTheEnquiriesRow() throws Exception {
        Activity home = SettingsHarness.tutorHome();
        addWithFollowUp(home);
        RecyclerView rows = SettingsHarness.fromDrawer(home, "Enquiries").findViewById(R.id.rv_enquiries);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        TextView type = TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.tv_followup_type);
        assertTrue("follow-up " + type.getText(), type.isShown() && "Call".contentEquals(type.getText()));
    }

    /** From the home's drawer, adds "Asha Rao" with the tutor as lead and a call tomorrow at 10:30; returns the form, done. */
    static AddEnquiryActivity addWithFollowUp(Activity home) throws Exception {
        AddEnquiryActivity form = (AddEnquiryActivity) SettingsHarness.fromDrawer(home, "Add enquiry");
        // Both rows must be visible and show either text or a hint, so neither tap target is
        // blank.
        for (int tapped : new int[]{R.id.tv_select_source, R.id.tv_select_follow_up}) {
            TextView row = form.findViewById(tapped);
            assertTrue("a tapped row has words: " + row.getHint(), row.isShown() && (row.getText().length() > 0 || row.getHint() != null));
        }
        ((EditText) form.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.et_phone)).setText("9876501234");
        ((EditText) form.findViewById(R.id.et_subject)).setText("Maths");
        ((Spinner) form.findViewById(R.id.spinner_followup_type)).setSelection(1);
        // Tapping the date opens a DatePickerDialog, and confirming it opens a TimePickerDialog,
        // so the waits follow that order.
        form.findViewById(R.id.tv_select_date).performClick();
        TutorSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog.updateDate takes.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TutorSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date row fills in only after both dialogs are confirmed.
        TutorSession.waitFor(() -> ((TextView) form.findViewById(R.id.tv_select_date)).length() > 0);

        assertTrue("the lead's add button can be scrolled to", reachable(form.findViewById(R.id.iv_add_lead)));
        form.findViewById(R.id.iv_add_lead).performClick();
        // The add button starts AssignLeadActivity for a result; the test builds that screen
        // itself from the captured intent.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        AssignLeadActivity leads = Robolectric.buildActivity(AssignLeadActivity.class, pick).setup().get();
        RecyclerView tutors = leads.findViewById(R.id.rv_list);
        // The tutor's list is expected to hold exactly one row, the tutor chosen as lead.
        TutorSession.waitFor(() -> tutors.getAdapter().getItemCount() == 1);
        TutorSession.laidOut(tutors).getChildAt(0).performClick();
        assertTrue(leads.isFinishing());
        // Hands the lead screen's result intent back to the form as the system would on return, so
        // the form can show the chosen lead.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(leads).getResultIntent());
        assertEquals("To : Tara Tutor", ((TextView) form.findViewById(R.id.tv_lead_name)).getText().toString());

        assertTrue("Done can be scrolled to", reachable(form.findViewById(R.id.b_done)));
        form.findViewById(R.id.b_done).performClick();
        // The form finishes after Done submits, and the callers read the backend and the result
        // code only after that.
        TutorSession.waitFor(form::isFinishing);
        return form;
    }
}
