/*
 * Exercises the enquiry list's subject filter. With two enquiries on different subjects, the
 * list's filter control starts the filter activity for a result. The filter builds one checkbox
 * per subject. Ticking the second checkbox and applying gives a result intent, which is passed
 * back to the list with receiveResult. The list must then reload to the one enquiry with the
 * ticked subject.
 */
package co.valmera.app.enquiries;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job E1: the enquiry list's filter screen lists the enquiries' subjects, and a ticked one narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryFilterTest extends StandInBackend {

    @Test
    public void filtersTheListBySubject() throws Exception {
        TutorSession.logInTutor();
        TutorSession.addEnquiry("Asha Rao", "9876501234", "Maths");
        TutorSession.addEnquiry("Vikram Shah", "9876505678", "Physics");

        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_enquiries);
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.ll_filter).performClick();
        // The filter is built from the very intent the list started, so its result can be handed
        // back paired with that intent.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;

        EnquiryFilterActivity filter = Robolectric.buildActivity(EnquiryFilterActivity.class, opened).setup().get();
        LinearLayout subjects = filter.findViewById(R.id.ll_type_two_tutors);
        // The checkboxes are added after the subjects load: one per distinct subject, so two here.
        TutorSession.waitFor(() -> subjects.getChildCount() == 2);
        assertEquals("Maths", ((CheckBox) subjects.getChildAt(0)).getText().toString());
        // Child 1 is the second subject, since child 0 was just shown to be the first, so ticking
        // it should leave only the second enquiry.
        subjects.getChildAt(1).performClick();
        filter.findViewById(R.id.btn_apply).performClick();

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The list reloads after the result, so its rows are read only after waitFor sees one.
        TutorSession.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Vikram Shah", ((TextView) TutorSession.laidOut(rows).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
