package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseActivity;
import co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the tutor picks a student in the recipients screen and sends the recommendation; with no one picked, nothing goes; a recipients screen closed while it loads is left alone. */
public class RecommendCourseTest extends StoreHarness {

    @Test
    public void recommendationSent() {
        int sent = store().recommendations.size();
        login(TestLogin.TUTOR);
        Activity recommend = open(RecommendCourseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), course.id, "New course", "Have a look"));
        tap(recommend, R.id.tv_recipients);
        Intent pick = shadowOf(recommend).getNextStartedActivity();
        Activity recipients = open(pick);
        // the recipients list has room on the laid-out screen (the filter dot below it took it all)
        assertTrue(recipients.findViewById(R.id.rv_data).getHeight() > 0);
        row(recipients.findViewById(R.id.rv_data), 0).performClick();
        tap(recipients, R.id.btn_done);
        shadowOf(recommend).receiveResult(pick, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());

        tap(recommend, R.id.btn_send);
        Screens.run(500);
        assertEquals(sent + 1, store().recommendations.size());
        assertEquals(student.id, store().recommendations.get(sent).getAsJsonArray("studentIds").get(0).getAsInt());
    }

    @Test
    public void noRecipientsSendsNothing() {
        int sent = store().recommendations.size();
        login(TestLogin.TUTOR);
        Activity recommend = open(RecommendCourseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), course.id, "New course", "Have a look"));
        tap(recommend, R.id.btn_send);
        assertEquals(sent, store().recommendations.size());
    }

    @Test
    public void recipientsClosedWhileLoadingAreLeftAlone() {
        login(TestLogin.TUTOR);
        Activity recommend = open(RecommendCourseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), course.id, "New course", "Have a look"));
        tap(recommend, R.id.tv_recipients);
        Intent pick = shadowOf(recommend).getNextStartedActivity();
        ActivityController<RecommendReceiptActivity> recipients;
        // the user backs out of the recipients screen before the stand-in answers its list and filters
        synchronized (backend) {
            recipients = Robolectric.buildActivity(RecommendReceiptActivity.class, pick).setup();
            recipients.get().onBackPressed();
            recipients.pause().stop().destroy();
        }
        Screens.run(1000);
        // the closed screen's list is not filled by the late answer
        assertEquals(0, ((RecyclerView) recipients.get().findViewById(R.id.rv_data)).getAdapter().getItemCount());
    }
}
