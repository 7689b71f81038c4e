package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.batchdetail.ContentActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import stubs.backend.StoreRoutes;

/** Job 2: a course's folder lists its items, locked for a student who has not bought it; a locked one offers BUY. */
public class CourseContentTest extends StoreHarness {

    @Test
    public void lockedItemOffersBuy() {
        login(TestLogin.STUDENT);
        Activity content = open(intent(ContentActivity.class)
                .putExtra("PARAM_FOLDER_ID", 0).putExtra("PARAM_AMOUNT", 800L)
                .putExtra("PARAM_COURSE_ID", course.id).putExtra("PARAM_TITLE", "Content"));
        assertTrue(texts(content).contains("Free intro"));
        assertTrue(texts(content).contains("Locked"));

        row(content.findViewById(R.id.rv_content), 1).performClick();
        Screens.run(1000);
        assertTrue(texts(content).contains("BUY NOW"));
    }

    /** A folder of more items than one page (the app asks 50 at a time) lists its last item too. */
    @Test
    public void longFolderListsLastItem() {
        for (int i = 1; i <= 60; i++)
            store().addContent(course.id, 0, StoreRoutes.VIDEO, "Part " + i, "https://example.invalid/part" + i, true);
        login(TestLogin.TUTOR);
        Activity content = open(intent(ContentActivity.class)
                .putExtra("PARAM_FOLDER_ID", 0).putExtra("PARAM_AMOUNT", 800L)
                .putExtra("PARAM_COURSE_ID", course.id).putExtra("PARAM_TITLE", "Content"));
        Screens.run(1000);
        RecyclerView list = content.findViewById(R.id.rv_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.run(200);
        assertTrue(texts(content).contains("Part 60"));
    }
}
