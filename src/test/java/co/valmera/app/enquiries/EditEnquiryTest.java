/*
 * Drives an enquiry edit across two activities. The details screen starts the edit form for a
 * result, and the form is built from that same intent. The form's done button saves to the
 * backend's enquiry record, which the test holds as kept. The form's result intent is then handed
 * back to the details screen with receiveResult. The details screen must then show the new status
 * by its name and the mobile without its prefix.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.EnquiryRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job E4: an enquiry opened from the list is edited (subject and status); the stand-in keeps the edit,
 * the mobile as the form sends it, and the details show them, the status by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEnquiryTest extends StandInBackend {

    @Test
    public void editsAnEnquiryFromItsDetails() throws Exception {
        TutorSession.logInTutor();
        // The mobile is stored with a country-code prefix; the checks at the end expect only the
        // ten digits that the form sends back.
        TutorSession.addEnquiry("Asha Rao", "+919876501234", "Maths");
        // The later checks read subject, status and mobile from this record once the form has
        // finished.
        EnquiryRoutes.Enquiry kept = backend.area(EnquiryRoutes.class).enquiries.get(0);

        EnquiryDetailsActivity details = TutorSession.openFirstEnquiry();
        details.findViewById(R.id.btn_enquiry_edit).performClick();
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        EditEnquiryActivity form = Robolectric.buildActivity(EditEnquiryActivity.class, edit).setup().get();
        // The form loads the enquiry after setup, so its fields are read and changed only once the
        // subject shows the stored value.
        TutorSession.waitFor(() -> "Maths".contentEquals(((EditText) form.findViewById(R.id.et_subject)).getText()));
        assertEquals("Asha Rao", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_subject)).setText("Physics");
        ((Spinner) form.findViewById(R.id.spinner_enquiry_status)).setSelection(0);
        form.findViewById(R.id.b_done).performClick();
        TutorSession.waitFor(form::isFinishing);

        assertEquals("Physics", kept.subject);
        assertEquals("high", kept.status);
        assertEquals("9876501234", kept.mobile);
        // receiveResult passes the form's result intent, paired with the intent that started it,
        // back to the details screen so it can redraw.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("High Interest", ((TextView) details.findViewById(R.id.tv_enquiry_status)).getText().toString());
        assertEquals("9876501234", ((TextView) details.findViewById(R.id.tv_enquiry_mobile)).getText().toString());
    }
}
