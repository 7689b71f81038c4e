/*
 * Gives the batch tests a backend whose seeded tutor is on the paid plan, and the helpers they
 * share. The tutor is marked as paid once, before any test in a subclass runs. `batch()` adds
 * batches that the tutor owns, each with a fresh code. `batchDetails()` and `showTab()` open a
 * batch's details and move its pager to a given tab. `assignment()` creates homework through the
 * app's own DataManager and reads the new id back from the backend. `texts()` collects the visible
 * text of a view tree, which the tests assert on.
 */
package co.valmera.app.batches;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.DataManager;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.BatchContentRoutes;
import stubs.backend.BatchRoutes;

/**
 * The backend stand-in of a batch test class (see StandInBackend). Managing a batch's content is a
 * paid plan's tool: the seeded tutor has bought it. With the helpers the batch tests share.
 */
abstract class PaidTutorBackend extends StandInBackend {

    /**
     * Incremented before use, so the first batch gets code "batch1". It is never reset, so codes
     * stay distinct for as long as the class stays loaded.
     */
    private static int batchCount;

    @BeforeClass
    public static void tutorHasPaid() {
        // Runs once before the class's tests, setting premium on the user the backend finds for
        // the seeded tutor's login.
        backend.findUser(1, TestLogin.TUTOR, null).premium = true;
    }

    protected static BatchRoutes batches() {
        return backend.area(BatchRoutes.class);
    }

    protected static BatchContentRoutes batchContent() {
        return backend.area(BatchContentRoutes.class);
    }

    /** The seeded tutor. */
    protected static Backend.User tutor() {
        return backend.users.get(1);
    }

    /** A new batch of the seeded tutor, with these users as its students. */
    protected static BatchRoutes.Batch batch(String name, Backend.User... students) {
        // The code is "batch" plus the pre-incremented counter, so the third call gives "batch3".
        // The name may repeat across batches, but the code does not.
        BatchRoutes.Batch batch = batches().addBatch(tutor(), "batch" + (++batchCount), name, "2026-01-01");
        batch.courseId = 1;
        // The students are added as ids to the batch record itself, so no request is involved.
        // Passing no users leaves the batch without students.
        for (Backend.User s : students) batch.studentUserIds.add(s.id);
        return batch;
    }

    protected static BatchRoutes.Batch batch(Backend.User... students) {
        return batch("Physics", students);
    }

    /** The batch's details, opened as its row in the batch list opens them, on the tab that holds a fragment of this class. */
    protected static Activity batchDetails(BatchRoutes.Batch batch, Class<? extends Fragment> tab) {
        // The details screen is given the batch's code under PARAM_BATCH_CODE, not its id.
        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.code));
        // Lets the screen's pending work run first, so the pager's adapter is filled before the
        // tab loop reads its count.
        Screens.run(2000);
        return showTab(details, tab);
    }

    /** The batch details on the tab that holds a fragment of this class. */
    protected static Activity showTab(Activity details, Class<? extends Fragment> tab) {
        ViewPager pager = details.findViewById(R.id.view_pager_batch_details);
        // Every position whose item is an instance of the class is selected in turn, so if several
        // match, the last one wins. If none match, the pager stays where it was.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i))) pager.setCurrentItem(i);
        }
        Screens.run(1500);
        return details;
    }

    /** An assignment of the batch, made through the app's DataManager; its id. */
    protected static int assignment(BatchRoutes.Batch batch, String topic) {
        DataManager dataManager = TestLogin.app().dataManager;
        JsonObject body = new JsonObject();
        body.addProperty("topic", topic);
        // The due time is now plus 86_400_000 ms, which is 24 hours.
        body.addProperty("submissionDate", System.currentTimeMillis() + 86_400_000L);
        // `blockingFirst` waits for the first response, so the homework exists in the backend
        // before its id is read.
        dataManager.createHomework(dataManager.getAccessToken(), batch.id, body).blockingFirst();
        // The new id is taken to be the largest homework key. If there is no homework, `getAsInt`
        // throws NoSuchElementException.
        return batchContent().homeworks.keySet().stream().mapToInt(Integer::intValue).max().getAsInt();
    }

    /** The texts shown in this view and the views in it. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Buttons and EditTexts are TextViews too. `isShown` is false when the view or any
        // ancestor is not visible, so hidden text is left out.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first, with a parent's text before its children's, so the list follows the
            // order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
