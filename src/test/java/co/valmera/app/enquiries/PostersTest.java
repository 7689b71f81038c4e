package co.valmera.app.enquiries;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.ui.tutor.grow.EditPosterActivity;
import co.valmera.app.ui.tutor.grow.PostersActivity;
import co.valmera.aryains.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BusinessRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job S9: the marketing posters listed for the tutor, and one opened for editing with its texts. */
@RunWith(RobolectricTestRunner.class)
public class PostersTest {

    @BeforeClass
    public static void start() throws Exception {
        TutorSession.startBackend();
    }

    @AfterClass
    public static void stop() {
        TutorSession.backend.stop();
    }

    @Test
    public void listsPostersAndOpensOne() throws Exception {
        TutorSession.logInTutor();
        int kept = TutorSession.backend.area(BusinessRoutes.class).posters.size();

        PostersActivity posters = Robolectric.buildActivity(PostersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostersActivity.class)).setup().get();
        RecyclerView grid = posters.findViewById(R.id.postersRecyclerView);
        TutorSession.waitFor(() -> grid.getAdapter().getItemCount() == kept);
        assertEquals(kept, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).findViewById(R.id.iv_poster).performClick();

        Intent opened = shadowOf(posters).getNextStartedActivity();
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class, opened).setup().get();
        String heading = TutorSession.backend.area(BusinessRoutes.class).posters.get(0).getAsJsonObject().get("heading").getAsString();
        assertEquals(heading, ((TextView) editor.findViewById(R.id.tv_heading)).getText().toString());
    }
}
