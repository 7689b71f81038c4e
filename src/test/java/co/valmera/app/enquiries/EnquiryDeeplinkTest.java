/*
 * Follows a SCREEN_ENQUIRY deeplink. DeeplinkRouter builds an intent from a DeeplinkModel whose
 * first parameter is an enquiry id, and the list activity is started with it. The list must then
 * start the details activity by itself. The details activity is built from that started intent and
 * must show the chosen enquiry's mobile.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.TextView;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.EnquiryRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job E1: a SCREEN_ENQUIRY deeplink naming an enquiry opens the list and then that enquiry. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryDeeplinkTest extends StandInBackend {

    @Test
    public void opensTheNamedEnquiry() throws Exception {
        TutorSession.logInTutor();
        TutorSession.addEnquiry("Asha Rao", "9876501234", "Maths");
        TutorSession.addEnquiry("Vikram Shah", "9876505678", "Physics");
        // Index 1 is the second enquiry added, so the link points at it rather than at the first
        // enquiry in the backend.
        int vikram = backend.area(EnquiryRoutes.class).enquiries.get(1).id;
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("SCREEN_ENQUIRY");
        // The id goes into the link as a string, as the model's first parameter.
        link.setParamOne(String.valueOf(vikram));

        Intent intent = DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null);
        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TutorSession.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EnquiryDetailsActivity.class.getName(), opened.getComponent().getClassName());

        EnquiryDetailsActivity details = Robolectric.buildActivity(EnquiryDetailsActivity.class, opened).setup().get();
        // The expected mobile is the second enquiry's, which shows the id in the link picked that
        // enquiry over the first.
        assertEquals("9876505678", ((TextView) details.findViewById(R.id.tv_enquiry_mobile)).getText().toString());
    }
}
