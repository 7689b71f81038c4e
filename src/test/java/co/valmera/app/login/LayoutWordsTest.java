package co.valmera.app.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.valmera.app.StandInBackend;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Controls that a user reads or taps carry their words on the laid-out screen. */
@RunWith(RobolectricTestRunner.class)
public class LayoutWordsTest extends StandInBackend {

    private static void assertReadable(String what, TextView view) {
        assertTrue(what + " is shown", view.isShown());
        assertTrue(what + " has height", view.getHeight() > 0);
        assertTrue(what + " has words", view.getText().toString().trim().length() > 0);
    }

    /** A tutor who signs up reaches the call-back screen; its "do later" reads and, tapped, offers to exit. */
    @Test
    public void tutorsDoLaterHasWordsAndOffersToExit() throws Exception {
        AfterTutorSignupActivity screen = Robolectric.buildActivity(AfterTutorSignupActivity.class, OnboardingTest.choose("Tutor")).setup().get();
        Screens.run(100);
        TextView later = screen.findViewById(R.id.tv_do_later);
        assertReadable("do later", later);

        later.performClick();
        Screens.run(300);
        assertNotNull("the exit prompt", screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG));
    }

    /** An unpaid tutor's Pro tool opens the upgrade prompt, whose title and description read without a stored offer. */
    @Test
    public void upgradePromptHasTitleAndDescription() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("screen", "CREATE_BATCH");
        JsonObject option = new JsonObject();
        option.addProperty("name", "New batch");
        option.add("deeplink", link);
        backend.org(1).drawer.add(option);
        HomeActivity home = SettingsHarness.tutorHome();
        SettingsHarness.fromDrawer(home, "New batch");

        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG);
        assertNotNull("the upgrade prompt", prompt);
        View view = prompt.requireView();
        assertReadable("title", view.findViewById(R.id.title));
        assertReadable("description", view.findViewById(R.id.desc));
    }
}
