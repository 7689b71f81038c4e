package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class DrawerTest extends SettingsHarness {

    /** The tutor's home, its drawer listing the institute's one option: this name, linking to this screen. */
    private static HomeActivity homeWithDrawerOption(String name, String screen) throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("screen", screen);
        JsonObject option = new JsonObject();
        option.addProperty("name", name);
        option.add("deeplink", link);
        backend.org(1).drawer = new JsonArray();
        backend.org(1).drawer.add(option);
        tutor();
        open(intent(HomeActivity.class)); // keeps the institute's details, drawer included
        return open(intent(HomeActivity.class));
    }

    /** Taps the drawer's first row, which shows this name. */
    private static void tapFirstRow(HomeActivity home, String name) {
        RecyclerView options = home.findViewById(R.id.rv_drawer_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        View row = options.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_option)).getText().toString());
        row.performClick();
    }

    /** The home's drawer lists the institute's options; tapping one follows its link. */
    @Test
    public void drawerOptionOpensItsScreen() throws Exception {
        HomeActivity home = homeWithDrawerOption("My settings", "SCREEN_SETTINGS");
        tapFirstRow(home, "My settings");

        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link to create a batch, tapped by the unpaid tutor, offers the upgrade. */
    @Test
    public void createBatchLinkOffersTheUnpaidTutorTheUpgrade() throws Exception {
        HomeActivity home = homeWithDrawerOption("New batch", "CREATE_BATCH");
        tapFirstRow(home, "New batch");
        Screens.run(300);

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG));
    }
}
