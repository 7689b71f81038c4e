/*
 * Covers the list's bulk actions on ticked enquiries. openList logs in, adds the named enquiries
 * one by one and opens the list, then waits until the adapter holds as many rows as the backend
 * has enquiries; row and text read laid-out rows and their texts. One test ticks two rows, gives
 * them a lead through AssignLeadActivity, and checks both the backend's assignedLead fields and
 * the rows' labels. The other test selects all and checks that the SMS intent lists every mobile
 * in the list's order.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.backend.EnquiryRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E1's bulk actions: enquiries ticked on the list get a lead (E5, PARAM_TYPE 2) or an SMS together. */
@RunWith(RobolectricTestRunner.class)
public class EnquirySelectionTest extends StandInBackend {

    /** The list with the tutor's enquiries loaded and laid out. */
    private static EnquiriesActivity openList(String... names) throws Exception {
        TutorSession.logInTutor();
        DataManager dataManager = TutorSession.dataManager();
        for (String name : names) {
            JsonObject enquiry = new JsonObject();
            enquiry.addProperty("name", name);
            // Each mobile embeds the name's length so the enquiries in one test get different
            // numbers: a name of 10 characters gives 98765101234.
            enquiry.addProperty("mobile", "98765" + name.length() + "1234");
            dataManager.addEnquiry(dataManager.getAccessToken(), enquiry, null).blockingFirst();
        }
        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_enquiries);
        // The expected count comes from the backend rather than from the number of names, so
        // enquiries already held there are waited for too.
        int count = backend.area(EnquiryRoutes.class).enquiries.size();
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == count);
        TutorSession.laidOut(rows);
        return list;
    }

    private static View row(EnquiriesActivity list, int position) {
        // the small test screen shows one row under the list's controls: lay the list out to read the others
        return TutorSession.laidOut(list.findViewById(R.id.rv_enquiries)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void assignsTheTickedEnquiriesALead() throws Exception {
        EnquiriesActivity list = openList("Asha Rao", "Vikram Shah", "Meera Iyer");
        // Index of the first of the three enquiries just added, counted back from the end so that
        // any enquiries already in the backend are skipped.
        int first = backend.area(EnquiryRoutes.class).enquiries.size() - 3;
        // newest first: Meera Iyer, Vikram Shah, Asha Rao
        row(list, 0).findViewById(R.id.rl_selected).performClick();
        // Idling runs what the click posted to the main looper before the next row is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0 and 1 are the two newest enquiries, backend indices first + 2 and first + 1; the
        // oldest, at first, stays unticked.
        row(list, 1).findViewById(R.id.rl_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 Selected", text(list.getWindow().getDecorView(), R.id.tv_select));

        // Menu item option_1 starts the lead picker for a result, and the picker is built from
        // that same intent so its result can be handed back.
        shadowOf(list).clickMenuItem(R.id.option_1);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        AssignLeadActivity leads = Robolectric.buildActivity(AssignLeadActivity.class, pick).setup().get();
        RecyclerView tutors = leads.findViewById(R.id.rv_list);
        // The picker lists one tutor, the logged-in one, whose role id becomes the lead.
        TutorSession.waitFor(() -> tutors.getAdapter().getItemCount() == 1);
        TutorSession.laidOut(tutors).getChildAt(0).performClick();
        TutorSession.waitFor(leads::isFinishing);

        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        java.util.List<EnquiryRoutes.Enquiry> enquiries = backend.area(EnquiryRoutes.class).enquiries;
        // The unticked oldest enquiry keeps a null assignedLead, while the two ticked ones get the
        // tutor's role id as a string.
        assertNull(enquiries.get(first).assignedLead);
        assertEquals(String.valueOf(tutor.roleId), enquiries.get(first + 1).assignedLead);
        assertEquals(String.valueOf(tutor.roleId), enquiries.get(first + 2).assignedLead);
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(leads).getResultIntent());
        // The list reloads after the result, so the wait also needs more than two laid-out rows
        // and a filled subject line in row 0 before the labels are read.
        TutorSession.waitFor(() -> TutorSession.laidOut(list.findViewById(R.id.rv_enquiries)).getChildCount() > 2
                && !text(row(list, 0), R.id.tv_subject).isEmpty());
        assertEquals("Assigned To Tara Tutor", text(row(list, 0), R.id.tv_subject));
        assertEquals("Assigned To Tara Tutor", text(row(list, 1), R.id.tv_subject));
        // The unticked row hides its subject line instead of showing an assignment.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_subject).getVisibility());
    }

    @Test
    public void textsTheTickedEnquiries() throws Exception {
        EnquiriesActivity list = openList("Ravi Kumar", "Sara Ali");
        View selectAll = list.findViewById(R.id.ll_select);
        // The select-all control must be shown with a height, so the click acts on something on
        // the screen.
        assertTrue("Select All has height", selectAll.isShown() && selectAll.getHeight() > 0);
        selectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<EnquiryRoutes.Enquiry> enquiries = backend.area(EnquiryRoutes.class).enquiries;
        // Select all ticks every enquiry the backend holds, so the label counts all of them.
        assertEquals(enquiries.size() + " Selected", text(list.getWindow().getDecorView(), R.id.tv_select));
        // the list's order, newest first
        StringBuilder mobiles = new StringBuilder();
        for (EnquiryRoutes.Enquiry enquiry : enquiries) {
            // Inserting each mobile at the front turns the backend's order into the list's. For
            // 98765101234 then 9876581234, the loop builds 9876581234;98765101234, with the
            // separator only between numbers.
            mobiles.insert(0, mobiles.length() > 0 ? enquiry.mobile + ";" : enquiry.mobile);
        }

        Rect shown = new Rect();
        // getGlobalVisibleRect is false when the button is off screen, and the height check rules
        // out a zero-size view; the rect is printed on failure.
        assertTrue("the SMS button is on the screen: " + shown, list.findViewById(R.id.fab_enquiry).getGlobalVisibleRect(shown) && shown.height() > 0);
        list.findViewById(R.id.fab_enquiry).performClick();
        // ButterKnife's click listeners turn clicks back on in a message they post: let it run
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS is addressed through an smsto URI to every mobile, joined by semicolons in the
        // list's order.
        assertEquals("smsto:" + mobiles, sms.getDataString());
    }
}
