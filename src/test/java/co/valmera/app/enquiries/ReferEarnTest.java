/*
 * Checks the refer-and-earn screen. The screen is built from the intent the deeplink router makes
 * for SCREEN_REFER. Its action bar must carry the refer_earn title. Its first options item must
 * start the PDF viewer with the terms address from refer_earn_tc_url.
 */
package co.valmera.app.enquiries;

import android.content.Intent;

import co.valmera.app.StandInBackend;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.ui.tutor.referearn.ReferEarnActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job S6: refer and earn, opened by SCREEN_REFER, with its T&Cs. Its referral button opens Intercom's
 * composer, which shows nothing here (Intercom's service and a registered user are needed).
 */
@RunWith(RobolectricTestRunner.class)
public class ReferEarnTest extends StandInBackend {

    @Test
    public void opensWithItsTerms() throws Exception {
        // The tutor's session is saved before the intent is built, so the screen opens as it would
        // for a logged-in tutor.
        TutorSession.logInTutor();
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("SCREEN_REFER");
        // The router gets no extra argument, so the intent carries only what a bare SCREEN_REFER
        // link gives.
        Intent intent = DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null);
        ReferEarnActivity refer = Robolectric.buildActivity(ReferEarnActivity.class, intent).setup().get();

        assertEquals(refer.getString(R.string.refer_earn), refer.getSupportActionBar().getTitle().toString());

        // The handler is called directly with a RoboMenuItem holding option_1, so no toolbar menu
        // has to be inflated or shown. Robolectric records the launch instead of running it, and
        // the next line reads it back.
        refer.onOptionsItemSelected(new RoboMenuItem(R.id.option_1));
        Intent terms = shadowOf(refer).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(refer.getString(R.string.refer_earn_tc_url), terms.getStringExtra("PARAM_DOC_URL"));
    }
}
