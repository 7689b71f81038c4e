/*
 * Builds an upgrade-to-Pro offer as JSON: a title, plus a call to action whose deepLink names
 * SCREEN_REFER. The offer is placed on the tutor's backend user, then the tutor logs in and the
 * home opens. Once the home has loaded the offer into the DataManager, the purchase premium row is
 * tapped. The dialog found by its TAG is checked for the offer's title and button text. Tapping
 * that button must start the refer-and-earn screen.
 */
package co.valmera.app.enquiries;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.ui.tutor.referearn.ReferEarnActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job S7: the home's "purchase premium" row opens the upgrade-to-Pro dialog with the offer the tutor's
 * login carried, and its button follows the offer's deeplink.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeProTest extends StandInBackend {

    @Test
    public void showsTheOfferAndFollowsItsLink() throws Exception {
        // The nesting matches what the dialog shows: the offer's title, its cta title on the
        // button, and the cta's deepLink screen as the destination.
        JsonObject link = new JsonObject();
        link.addProperty("screen", "SCREEN_REFER");
        JsonObject cta = new JsonObject();
        cta.addProperty("title", "Refer and go Pro");
        cta.add("deepLink", link);
        JsonObject offer = new JsonObject();
        offer.addProperty("title", "Valmera Pro");
        offer.add("cta", cta);
        Backend.User tutor = backend.findUser(1, TutorSession.TUTOR_MOBILE, null);
        // Set before login and before the home opens, so the details the home fetches carry this
        // offer.
        tutor.upgradeToPro = offer;
        TutorSession.logInTutor();

        // Only create, start and resume are run here, instead of setup.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        // the home refreshes the tutor's details, the offer with them
        TutorSession.waitFor(() -> TutorSession.dataManager().getUpgradeToProConfig() != null);
        home.findViewById(R.id.rl_purchase_premium).performClick();
        // The dialog appears only after work on the looper, so it is polled for by its TAG before
        // being cast.
        TutorSession.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG);
        assertEquals("Valmera Pro", ((TextView) dialog.requireView().findViewById(R.id.title)).getText().toString());
        assertEquals("Refer and go Pro", ((TextView) dialog.requireView().findViewById(R.id.b_contact_sales)).getText().toString());

        dialog.requireView().findViewById(R.id.b_contact_sales).performClick();
        // ButterKnife's click listeners turn clicks back on in a message they post: let it run
        shadowOf(Looper.getMainLooper()).idle();
        // SCREEN_REFER in the offer's deeplink has to resolve to ReferEarnActivity.
        assertEquals(ReferEarnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
