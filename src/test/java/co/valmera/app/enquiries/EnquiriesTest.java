/*
 * Checks the enquiry list's order. Two enquiries are added one after the other through the data
 * manager, and the list activity is then launched with a plain intent. Once its adapter holds both
 * rows, the laid-out rows must show the later-added enquiry first and the earlier one second. The
 * search field's label must read Search.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job E1: the tutor's enquiries, newest first, opened as the SCREEN_ENQUIRY deeplink opens them. */
@RunWith(RobolectricTestRunner.class)
public class EnquiriesTest extends StandInBackend {

    @Test
    public void listsTheTutorsEnquiries() throws Exception {
        TutorSession.logInTutor();
        DataManager dataManager = TutorSession.dataManager();
        for (String name : new String[]{"Asha Rao", "Vikram Shah"}) {
            JsonObject enquiry = new JsonObject();
            enquiry.addProperty("name", name);
            // The mobile embeds the name's length to keep the two numbers apart: a name of 8
            // characters gives 9876581234, and one of 11 gives 98765111234.
            enquiry.addProperty("mobile", "98765" + name.length() + "1234");
            enquiry.addProperty("subject", "Maths");
            // blockingFirst holds each add until it is answered, so the second enquiry is stored
            // after the first and must be row 0 in the list.
            dataManager.addEnquiry(dataManager.getAccessToken(), enquiry, null).blockingFirst();
        }

        EnquiriesActivity activity = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_enquiries);
        // The list loads after setup, so the rows are counted and read only after waitFor sees
        // both.
        TutorSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the RecyclerView creates the row views; without this,
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Search", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        assertEquals("Vikram Shah", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Asha Rao", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
