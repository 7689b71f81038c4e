/*
 * Opens tutor and parent homes through the SettingsHarness helpers and checks the navigation
 * drawer's rows and where each row leads. tutorHome, open, intent, drawerOptions, fromDrawer and
 * addDrawerLink come from the harness. The tests compare rows with the backend's org 1 drawer, tap
 * a row through fromDrawer, and inspect the screen, dialog fragment or toast that follows. Tests
 * that add a link to org 1's drawer remove it in a finally block, because that drawer is shared
 * with every later test.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.ui.common.creditmanagement.CreditManagementActivity;
import co.valmera.app.ui.parent.home.ParentHomeActivity;
import co.valmera.app.ui.common.freeresources.FreeResourcesActivity;
import co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity;
import co.valmera.app.ui.common.offline.download.OfflineDownloadActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing;
import co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import co.valmera.app.ui.tutor.grow.PostersActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import co.valmera.app.ui.tutor.home.chatslist.StudentGroupsActivity;
import co.valmera.app.ui.tutor.referearn.ReferEarnActivity;
import co.valmera.app.ui.tutor.signups.SignUpsActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DrawerTest extends SettingsHarness {

    /** The first home after login lists the institute's drawer options, which the home fetches as it opens. */
    @Test
    public void firstHomeAfterLoginShowsTheDrawer() throws Exception {
        HomeActivity home = tutorHome();
        RecyclerView options = home.findViewById(R.id.rv_drawer_options);
        // The adapter must show one row for each option configured as tutorDrawer for org 1.
        assertEquals(backend.org(1).tutorDrawer.size(), options.getAdapter().getItemCount());
        TextView renewDate = home.findViewById(R.id.tv_renew_date);
        // The check passes when the plan line is hidden, or when it is shown and the renew date
        // has text.
        assertTrue("the plan's line has words when shown", home.findViewById(R.id.ll_tutor_pro_info).getVisibility() != View.VISIBLE || renewDate.length() > 0);
    }

    /** A parent's first home after login lists the parent's rows in the drawer, where the settings (log out) are. */
    @Test
    public void parentsFirstHomeShowsTheDrawer() throws Exception {
        TestLogin.as(backend, TestLogin.PARENT);
        Activity home = open(intent(ParentHomeActivity.class));
        // A parent sees exactly these three rows, in this order.
        assertEquals(List.of("Settings", "Profile", "Downloads"), drawerOptions(home));
    }

    /** A parent's Profile, from the drawer, shows its info tab also when the tabs come back before the screen's first layout. */
    @Test
    public void parentsProfileShowsItsInfoWhenTheTabsComeFirst() throws Exception {
        TestLogin.as(backend, TestLogin.PARENT);
        Activity home = open(intent(ParentHomeActivity.class));
        // The intent the Profile row started is relaunched step by step, so the tabs' reply can be
        // made to arrive before the first layout.
        android.content.Intent profile = fromDrawer(home, "Profile").getIntent();
        // the screen asks for its tabs as it is created; the answer is handled before the screen is first laid out
        org.robolectric.android.controller.ActivityController<UserProfileActivity> screen =
                org.robolectric.Robolectric.buildActivity(UserProfileActivity.class, profile).create();
        // After create alone, the test waits until the view pager has an adapter, which shows the
        // reply was handled, and only then starts, resumes and shows the screen.
        await(() -> ((androidx.viewpager.widget.ViewPager) screen.get().findViewById(R.id.viewPagerProfileTabs)).getAdapter() != null);
        screen.start().postCreate(null).resume().visible();
        // Runs the loop so the info tab can fill in before its texts are read.
        co.valmera.app.start.Screens.run(1500);
        // The failure message lists every text found, which shows what the screen rendered
        // instead.
        assertTrue(texts(screen.get()).toString(), texts(screen.get()).contains("Personal Details"));
        assertTrue("the section lists its fields: " + texts(screen.get()), texts(screen.get()).contains("Mobile"));
    }

    /** Each tool of the tutor's drawer opens its screen on a tap. */
    @Test
    public void eachToolOpensFromTheDrawer() throws Exception {
        // LinkedHashMap keeps insertion order, so its keys double as the expected drawer order.
        Map<String, Class<? extends Activity>> tools = new LinkedHashMap<>();
        tools.put("Coupon codes", CouponListing.class);
        tools.put("Payments", PaymentsActivity.class);
        tools.put("Add payment", FeeRecordActivity.class);
        tools.put("Enquiries", EnquiriesActivity.class);
        tools.put("Add enquiry", AddEnquiryActivity.class);
        tools.put("Sign-ups", SignUpsActivity.class);
        tools.put("Study material", FreeResourcesActivity.class);
        tools.put("Settings", SettingsActivity.class);
        tools.put("Refer and earn", ReferEarnActivity.class);
        tools.put("Posters", PostersActivity.class);
        tools.put("Student groups", StudentGroupsActivity.class);
        tools.put("Archived batches", AllBatchesActivity.class);
        tools.put("Credits", CreditManagementActivity.class);
        tools.put("Send a notification", CreateNotificationsActivity.class);
        tools.put("Profile", UserProfileActivity.class);
        tools.put("Downloads", OfflineDownloadActivity.class);
        HomeActivity home = tutorHome();
        // The exact order is checked before any tap, so a missing or extra row fails here rather
        // than inside the loop.
        assertEquals(List.copyOf(tools.keySet()), drawerOptions(home));
        for (Map.Entry<String, Class<? extends Activity>> tool : tools.entrySet()) {
            Activity screen = fromDrawer(home, tool.getKey());
            // Each tap must open the mapped class, and the screen must still be open rather than
            // finishing at once.
            assertTrue(tool.getKey() + " opened " + screen, tool.getValue().isInstance(screen) && !screen.isFinishing());
        }
    }

    /** Student groups, from the drawer, shows no blank rows: no help video, title or groups link is offered. */
    @Test
    public void studentGroupsShowNoBlankRows() throws Exception {
        Activity groups = fromDrawer(tutorHome(), "Student groups");
        // Each row must not be shown; the resource entry name in the message tells which one
        // failed.
        for (int id : new int[]{R.id.ll_help_videos, R.id.tvHeaderTitle, R.id.tvStudentGroups}) {
            assertFalse(groups.getResources().getResourceEntryName(id) + " shown blank", groups.findViewById(id).isShown());
        }
    }

    /** A link to create a batch, tapped by the unpaid tutor, offers the upgrade. */
    @Test
    public void createBatchLinkOffersTheUnpaidTutorTheUpgrade() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("screen", "CREATE_BATCH");
        // The link is added to org 1's drawer before the home opens, so the home's fetch includes
        // the new row.
        JsonObject option = addDrawerLink("New batch", link);
        try {
            HomeActivity home = tutorHome();
            fromDrawer(home, "New batch");

            // The upgrade prompt is a dialog fragment on the home, found by its tag, rather than a
            // new activity.
            androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag(UpgradeProTutorFragment.TAG);
            assertNotNull(prompt);
            // with no offer stored, the prompt's title and description read from the layout's defaults
            for (int id : new int[]{R.id.title, R.id.desc}) {
                android.widget.TextView words = prompt.requireView().findViewById(id);
                // Each field must be visible, laid out with a height above zero, and hold text
                // other than whitespace.
                assertTrue("shown with words: " + words.getText(), words.isShown() && words.getHeight() > 0 && words.getText().toString().trim().length() > 0);
            }
        } finally {
            backend.org(1).drawer.remove(option);
        }
    }

    /** A link that runs a request, tapped by the tutor, calls the address it names and shows the reply. */
    @Test
    public void queryLinkCallsTheAddressItNames() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("screen", "EXECUTE_QUERY");
        // paramOne gives the HTTP method and paramTwo the path and query the link calls.
        link.addProperty("paramOne", "GET");
        link.addProperty("paramTwo", "v2/org/settings/login?orgId=1");
        JsonObject option = addDrawerLink("Run query", link);
        try {
            HomeActivity home = tutorHome();
            // Clearing the toasts first makes sure the one read below comes from this tap.
            ShadowToast.reset();
            fromDrawer(home, "Run query");
            // The toast shows "success", which is the reply the query link produced.
            assertEquals("success", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.org(1).drawer.remove(option);
        }
    }
}
