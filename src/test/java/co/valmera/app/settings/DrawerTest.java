package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends SettingsHarness {

    /** The home's drawer lists the institute's options; tapping one follows its link. */
    @Test
    public void drawerOptionOpensItsScreen() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("screen", "SCREEN_SETTINGS");
        JsonObject option = new JsonObject();
        option.addProperty("name", "My settings");
        option.add("deeplink", link);
        backend.org(1).drawer.add(option);
        tutor();
        Robolectric.buildActivity(HomeActivity.class).create(); // keeps the institute's details, drawer included
        Screens.run(1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();

        RecyclerView options = home.findViewById(R.id.rv_drawer_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        View row = options.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("My settings", ((TextView) row.findViewById(R.id.tv_option)).getText().toString());
        row.performClick();

        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
