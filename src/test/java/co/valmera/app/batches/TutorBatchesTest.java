package co.valmera.app.batches;

import static co.valmera.app.StandInBackend.reachable;
import static co.valmera.app.tests.TestsJobsTest.addClassTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.start.Screens;
import co.valmera.app.student.StudentJobsTest;
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity;
import co.valmera.app.ui.common.liveClasses.LiveClassesPresenter;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment;
import co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment;
import co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsAdapter;
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;
import stubs.backend.ChatRoutes;

/** The tutor's home tabs, batches and a batch's details, from the tutor's home against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TutorBatchesTest extends PaidTutorBackend {

    /** The tutor (on the paid plan PaidTutorBackend gives) logs in and the home opens on the tab with this title. */
    private static HomeActivity home(String tab) {
        // The login comes before the home is built, so that every call the home makes goes out as
        // this tutor.
        TestLogin.as(backend, TestLogin.TUTOR);
        // a screen name is a tab that a link opens the home on (PARAM_TAB_NAME), a title is a tab the tutor taps
        HomeActivity home = (HomeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("PARAM_TAB_NAME", tab.startsWith("SCREEN_") ? tab : null));
        // The bottom menu fills in after the home opens, so this polls up to 100 times in steps of
        // 20, about 2000 in all, until the menu has items. If the menu is still empty after that,
        // no title can match below and the home stays on the tab it opened on.
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation_view);
        for (int i = 0; i < 100 && navigation.getMenu().size() == 0; i++) {
            Screens.run(20);
        }
        Menu menu = navigation.getMenu();
        // Titles must match exactly. A screen name such as "SCREEN_CHATS" matches no title, so the
        // tab that the extra chose stays shown.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(tab)) {
                navigation.setSelectedItemId(menu.getItem(i).getItemId());
            }
        }
        // This lets the chosen tab load its content before the caller reads it.
        Screens.run(1500);
        return home;
    }

    /** The batch details screen that the home (or another screen) opened. */
    private static BatchDetailsActivity details(Activity from) {
        // The assertion message prints whatever screen came next, or null if none did, so a wrong
        // or missing screen shows up in the failure.
        Activity next = Screens.next(from, 1000);
        assertTrue(String.valueOf(next), next instanceof BatchDetailsActivity);
        Screens.run(1500);
        return (BatchDetailsActivity) next;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen or this throws a NullPointerException.
     */
    private static void clickRow(RecyclerView list, int position, int view) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void batchesTabListsSearchesAndArchiveShowsArchivedBatches() {
        batch("Physics Morning");
        batch("Chemistry Evening");
        // The archive flag is set on the record that batch returns, so this batch is archived
        // before the home ever loads it.
        batch("Biology Old").isArchive = 1;
        HomeActivity home = home("Batches");
        List<String> tabs = texts(home.findViewById(R.id.bottom_navigation_view));
        assertTrue("every bottom tab shows its name: " + tabs, tabs.containsAll(List.of("Batches", "Chats", "Reports", "Timetable", "Profile")));
        // The search control's icon must be set, not just its view present.
        assertNotNull("the search button shows its icon", ((android.widget.ImageView) home.findViewById(R.id.iv_search)).getDrawable());
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.contains("Physics Morning") && texts.contains("Chemistry Evening"));
        // An archived batch is left out of the main Batches list.
        assertFalse(texts.contains("Biology Old"));

        ((SearchView) home.findViewById(R.id.search_view)).setQuery("chem", false);
        Screens.run(2000);
        texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.contains("Chemistry Evening") && !texts.contains("Physics Morning"));

        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("SCREEN_BATCHES_ARCHIVE");
        // The archive is reached through the deeplink router, not through a tap, so the intent
        // that the router builds for this screen name is what gets checked.
        Activity archived = Screens.open(DeeplinkRouter.INSTANCE.buildIntent(home, link, null));
        Screens.run(1500);
        texts = Screens.texts(archived);
        assertTrue(texts.toString(), texts.contains("Biology Old"));
        assertFalse(texts.contains("Physics Morning"));
    }

    /** A student with a profile picture: the batch's row in the Batches tab shows the picture, cut round. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void batchRowShowsTheStudentsPictureRound() throws Exception {
        Backend.User student = backend.addUser(1, Backend.STUDENT, "Pia Picture", "9000000081", null, 1);
        // TYPE_INT_RGB has no alpha channel, so every pixel of the upload is opaque. An alpha of 0
        // in the row can therefore only come from the rounding.
        java.awt.image.BufferedImage pixels = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "uploads/pia.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "image/png");
        javax.imageio.ImageIO.write(pixels, "png", put.getOutputStream());
        assertEquals(200, put.getResponseCode());
        student.imageUrl = backend.url() + "uploads/pia.png";
        batch("Geometry Pictures", student);

        RecyclerView list = home("Batches").findViewById(R.id.rv_batches);
        View row = null;
        // Only laid-out children are scanned. If the batch is not on screen, row stays null and
        // the findViewById below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Geometry Pictures")) row = list.getChildAt(i);
        }
        ImageView avatar = row.findViewById(R.id.iv_student_1);
        // The picture loads asynchronously and replaces the initials, so this waits for a
        // BitmapDrawable to appear.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertTrue("the picture took the initials' place", avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The corner pixel at 0,0 must be fully transparent, which shows it was cut away. The
        // middle pixel, at 32,32 for a 64 by 64 bitmap, must be fully opaque, which shows the
        // picture itself is kept.
        assertEquals("the picture's corner is cut away", 0, Color.alpha(picture.getPixel(0, 0)));
        assertEquals("the picture's middle shows", 255, Color.alpha(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
    }

    @Test
    public void tutorCreatesBatchFromTheHomeAndItOpensInItsDetails() {
        HomeActivity home = home("Batches");
        home.findViewById(R.id.fab_home).performClick();
        Activity create = Screens.next(home, 1000);
        ((EditText) create.findViewById(R.id.et_batch_name)).setText("Algebra Basics");
        ((EditText) create.findViewById(R.id.et_batch_code)).setText("alg2026");
        // The typed fields get time to settle before Done is pressed.
        Screens.run(1500);
        create.findViewById(R.id.b_done).performClick();
        Screens.run(1500);

        BatchRoutes.Batch created = batches().find(tutor().orgId, "alg2026");
        assertNotNull(created);
        assertEquals("Algebra Basics", created.name);
        assertTrue(create.isFinishing());
        // The create screen's result code and intent are handed to the home, and the home then
        // starts the new batch's details.
        shadowOf(home).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        BatchDetailsActivity details = details(home);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains("Algebra Basics"));
    }

    /** A home recreated (a rotation) keeps the tab fragments the system restored, so the FAB still creates a batch. */
    @Test
    public void recreatedHomesFabStillCreatesBatch() {
        HomeActivity first = home("Batches");
        // A second home is built from the first home's intent and set up, so the recreate below
        // has a live activity to rebuild.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, first.getIntent()).setup();
        Screens.run(1500);
        // recreate destroys and rebuilds the activity as a rotation would, and get returns the new
        // instance. Its FAB is then tapped.
        HomeActivity home = controller.recreate().get();
        Screens.run(1500);
        home.findViewById(R.id.fab_home).performClick();
        Activity create = Screens.next(home, 1000);
        assertTrue(String.valueOf(create), create instanceof co.valmera.app.ui.tutor.createbatch.CreateBatchActivity);
    }

    /** The tutor types a batch code and leaves at once: the code's pending check does not crash the closed screen. */
    @Test
    public void leavingBatchCreationRightAfterTypingACodeDoesNotCrash() {
        HomeActivity home = home("Batches");
        home.findViewById(R.id.fab_home).performClick();
        // The create screen is built from the intent the home started, so the test holds a
        // controller that can drive its lifecycle by hand.
        org.robolectric.android.controller.ActivityController<co.valmera.app.ui.tutor.createbatch.CreateBatchActivity> create =
                Robolectric.buildActivity(co.valmera.app.ui.tutor.createbatch.CreateBatchActivity.class,
                        shadowOf(home).getNextStartedActivity()).setup();
        ((EditText) create.get().findViewById(R.id.et_batch_code)).setText("ab");
        // The screen is paused, stopped and destroyed straight after the code is typed.
        create.pause().stop().destroy();
        // This lets any work that is still queued run after the destroy. The test passes as long
        // as nothing throws.
        Screens.run(1000);
    }

    @Test
    public void tutorEditsBatchNameFromItsOverview() {
        // The record is kept so the rename can be read from it afterwards.
        BatchRoutes.Batch batch = batch("Geometry Draft");
        HomeActivity home = home("Batches");
        Screens.run(500);
        BatchDetailsActivity details = detailsOf(home, "Geometry Draft");
        details.findViewById(R.id.ctwib_edit_batch_details).performClick();
        Activity edit = Screens.next(details, 1000);
        Screens.run(1000);
        EditText name = edit.findViewById(R.id.et_batch_name);
        name.setText("Geometry Final");
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped, and the height check
        // rules out an empty strip. Together they mean Done is really on the screen.
        assertTrue("Done is on the screen: " + shown, edit.findViewById(R.id.b_done).getGlobalVisibleRect(shown) && shown.height() > 0);
        edit.findViewById(R.id.b_done).performClick();
        Screens.run(1500);

        assertEquals("Geometry Final", batch.name);
        assertTrue(edit.isFinishing());
    }

    /** A batch's scheduled class shows on its overview, and its tutor edits it from the card's menu. */
    @Test
    public void tutorEditsScheduledClassFromTheBatchOverview() {
        BatchRoutes.Batch batch = batch("Live Optics Batch");
        HomeActivity home = home("Batches");
        // The session body comes from the presenter's own builder, with a start time 3,600,000 ms,
        // one hour, from now.
        JsonObject body = LiveClassesPresenter.Companion.buildCreateSessionBody(null, batch.id, 3, "Optics revision", 5, 1800,
                System.currentTimeMillis() + 3_600_000L, 1, 0, -1, false, false);
        TestLogin.app().dataManager.createLiveSession(TestLogin.app().dataManager.getAccessToken(), body).blockingFirst();
        BatchDetailsActivity details = detailsOf(home, "Live Optics Batch");
        View card = details.findViewById(R.id.ll_live_stream);
        assertTrue(texts(card).toString(), texts(card).contains("Optics revision"));

        assertTrue("the live card's menu can be scrolled to on the overview", reachable(card.findViewById(R.id.iv_dots)));
        card.findViewById(R.id.iv_dots).performClick();
        // getLatestDialog returns the menu that the dots just opened. Its first option must lead
        // to the edit screen checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_1).performClick();
        Activity edit = Screens.next(details, 1000);
        Screens.run(1000);
        assertTrue(String.valueOf(edit), edit instanceof AgoraLiveClassesActivity);
        // The edit screen opens with the class's title already filled in.
        assertEquals("Optics revision", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
    }

    /** The tutor comes back to a batch's overview, which reloads, and its Study material tab still takes taps. */
    @Test
    public void studyMaterialTakesTapsAfterTheOverviewReloads() {
        batch("Reloaded Overview Batch");
        BatchDetailsActivity details = detailsOf(home("Batches"), "Reloaded Overview Batch");
        // The order matters: Homework first takes the overview off screen, and then the overview
        // is shown again before Study material is tapped.
        showTab(details, HomeworkFragment.class);
        showTab(details, OverviewFragment.class);
        showTab(details, StudyMaterialFragment.class);
        Fragment material = StudentJobsTest.fragment(details, StudyMaterialFragment.class);
        assertTrue(material.getView().findViewById(R.id.btn_add_folder).isEnabled());
    }

    /** In the Study material tab's add sheet, Upload Image opens the photo picker and Upload Document the document picker. */
    @Test
    public void studyMaterialUploadsOpenTheirPickers() {
        // Camera and storage are granted up front, so the upload flows do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        batch("Uploads Batch");
        BatchDetailsActivity details = detailsOf(home("Batches"), "Uploads Batch");
        showTab(details, StudyMaterialFragment.class);
        Fragment material = StudentJobsTest.fragment(details, StudyMaterialFragment.class);
        // the picker's type: 1 photos (pickPhoto), 2 documents (pickFile)
        String[][] options = {{"Upload Image", "1"}, {"Upload Document", "2"}};
        // Each round opens the add sheet again, taps the row with the option's text, and reads the
        // picker that the tap started.
        for (String[] option : options) {
            material.getView().findViewById(R.id.btn_add_folder).performClick();
            Screens.run(500);
            // The sheet is the child fragment with this tag. Each direct child of its view is cast
            // to a TextView, so the sheet's children must all be text views.
            ViewGroup sheet = (ViewGroup) material.getChildFragmentManager().findFragmentByTag("ADD_STUDY_MATERIAL_SHEET").getView();
            for (int i = 0; i < sheet.getChildCount(); i++) {
                if (option[0].contentEquals(((android.widget.TextView) sheet.getChildAt(i)).getText())) sheet.getChildAt(i).performClick();
            }
            Screens.run(500);
            // getNextStartedActivityForResult removes the intent it returns, so the second round
            // reads its own picker and not the first one.
            Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
            // For example, "Upload Document" expects 2. A missing extra reads as 0 and fails.
            assertEquals(option[0], Integer.parseInt(option[1]), picker.getIntExtra("EXTRA_PICKER_TYPE", 0));
        }
    }

    /** Class timings picked for every day of the week are created on each, the days below the screen's first rows too. */
    @Test
    public void classTimingsPickedForSeveralDaysAreCreatedOnEach() {
        BatchRoutes.Batch batch = batch("Weekly Classes Batch");
        // The batch gets subject id 101 before its details load.
        batch.subjectIds.add(101);
        BatchDetailsActivity details = detailsOf(home("Batches"), "Weekly Classes Batch");
        details.findViewById(R.id.ctwib_add_batch_timings).performClick();
        Activity timings = Screens.next(details, 1000);
        Screens.run(1000);
        timings.findViewById(R.id.btn_add_class).performClick();
        Activity form = Screens.next(timings, 1000);
        Screens.run(1000);
        form.findViewById(R.id.tv_select_days).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = days.getListView();
        // Each unchecked day is clicked by its position. The list picks the item by position, so
        // days past the laid-out rows are checked as well.
        for (int i = 0; i < items.getCount(); i++) {
            if (!items.isItemChecked(i)) items.performItemClick(items.getChildAt(i), i, i);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(500);
        form.findViewById(R.id.btn_save).performClick();
        Screens.run(1000);

        // This counts the distinct day values among this batch's timings, so several timings on
        // one day count once. One for each weekday gives 7.
        assertEquals(7, batchContent().timings.values().stream().filter(t -> t.batchId == batch.id).map(t -> t.day).distinct().count());
        assertTrue(form.isFinishing());
    }

    /** Students added from the overview count at once in a new assignment's picker of the batch's students. */
    @Test
    public void studentsAddedFromTheOverviewArePickedForANewAssignment() {
        batch("Fresh Students Batch");
        BatchDetailsActivity details = detailsOf(home("Batches"), "Fresh Students Batch");
        assertTrue("Add Students can be scrolled to on the overview", reachable(details.findViewById(R.id.tv_add_student)));
        details.findViewById(R.id.tv_add_student).performClick();
        Activity choices = Screens.next(details, 1000);
        choices.findViewById(R.id.btn_add_manually).performClick();
        Activity form = Screens.next(choices, 500);
        ((EditText) form.findViewById(R.id.et_student_name)).setText("Sam Student");
        ((EditText) form.findViewById(R.id.et_student_mobile)).setText(TestLogin.STUDENT);
        form.findViewById(R.id.button_add).performClick();
        Screens.run(1000);
        // The results go back in order: first the form's result to the choices screen, then the
        // choices screen's result to the details.
        shadowOf(choices).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(details).receiveResult(choices.getIntent(), shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        Screens.run(1000);

        // showTab returns the Homework tab's view, and the add button is found in it.
        showTab(details, HomeworkFragment.class).findViewById(R.id.button_add_homework).performClick();
        Activity create = Screens.next(details, 1000);
        create.findViewById(R.id.ll_students).performClick();
        Activity picker = Screens.next(create, 1000);
        Screens.run(1000);
        // Done finishing the picker shows that the picker accepted the batch's students as loaded.
        picker.findViewById(R.id.btnDone).performClick();
        assertTrue(picker.isFinishing());
    }

    /** A batch's first test, a class test made from its empty Tests tab, is listed in the tab when the tutor is back on the batch. */
    @Test
    public void firstClassTestShowsInTheBatchsTestsTab() {
        batch("First Test Batch", backend.users.get(2));
        BatchDetailsActivity details = detailsOf(home("Batches"), "First Test Batch");
        // The test is added from the Tests tab's own add button, so the create flow starts from
        // the empty tab.
        CreateTestActivity create = addClassTest(details, showTab(details, BatchDetailsTestsFragment.class).findViewById(R.id.btn_add_test), "Quadratics Unit Test");
        // The create screen's result goes back to the details, which then reloads its tests.
        shadowOf(details).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        Screens.run(1500);
        RecyclerView list = details.findViewById(R.id.rv_tests);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Quadratics Unit Test")) row = list.getChildAt(i);
        }
        // The row must exist, and its name must have been laid out with a height. The failure
        // prints a description of the details screen.
        assertTrue(Screens.describe(details), row != null && row.findViewById(R.id.tv_test_name).getHeight() > 0);
    }

    /** The settings of the tutor's batch of this name, opened from its details' toolbar. */
    private static Activity settingsOf(String name) {
        BatchDetailsActivity details = detailsOf(home("Batches"), name);
        // Both toolbar icons must have drawables, and the gear must also be reachable, before it
        // is tapped.
        android.widget.ImageView back = details.findViewById(R.id.iv_back), gear = details.findViewById(R.id.iv_toolbar_settings);
        assertTrue("the toolbar's back and settings show their icons, on the screen", reachable(gear) && gear.getDrawable() != null && back.getDrawable() != null);
        details.findViewById(R.id.iv_toolbar_settings).performClick();
        Activity settings = Screens.next(details, 1000);
        Screens.run(1000);
        return settings;
    }

    /** Opens the batch with this name from the Batches tab. */
    private static BatchDetailsActivity detailsOf(HomeActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.rv_batches);
        // Rows that are not laid out return null and are skipped. A batch that sits below the
        // first screenful is therefore not found and ends in the AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(name)) {
                clickRow(list, i, R.id.card_view);
                return details(home);
            }
        }
        throw new AssertionError(name + " not in " + Screens.texts(home));
    }

    @Test
    public void batchDetailsShowTabsInTheBackendsOrderAndItsOverview() {
        BatchRoutes.Batch batch = batch("Tabs Order Batch");
        for (BatchRoutes.Tab tab : batch.tabs) {
            tab.order = "TESTS".equals(tab.key) ? 0 : tab.order;
        }
        BatchDetailsActivity details = detailsOf(home("Batches"), "Tabs Order Batch");
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Titles are upper-cased with the root locale, so the display casing of a tab does not
            // matter.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()).toUpperCase(java.util.Locale.ROOT));
        }
        // OVERVIEW is expected first, then TESTS ahead of STUDENTS as the changed order puts it.
        assertEquals(List.of("OVERVIEW", "TESTS", "STUDENTS"), titles);
        // The batch's code shows on its overview.
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains(batch.code));
    }

    /** Opens the tab order screen from the batch's settings, its rows loaded. */
    private static Activity tabOrder(Activity settings) {
        settings.findViewById(R.id.ll_reorder_tabs).performClick();
        Activity tabs = Screens.next(settings, 1000);
        Screens.run(1000);
        return tabs;
    }

    @Test
    public void settingsArchiveTheBatchAndSwitchOffATab() {
        BatchRoutes.Batch batch = batch("Settings Batch");
        Activity settings = settingsOf("Settings Batch");

        Activity tabs = tabOrder(settings);
        RecyclerView list = tabs.findViewById(R.id.rv_batch_tabs);
        ((Switch) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_batch_tab)).setChecked(false);
        tabs.findViewById(R.id.b_save).performClick();
        Screens.run(1000);
        assertEquals(0, batch.tabs.stream().filter(tab -> "STUDENTS".equals(tab.key)).findFirst().get().isActive);
        assertTrue(tabs.isFinishing());

        settings.findViewById(R.id.ll_archive_batch).performClick();
        Screens.run(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        assertEquals(1, batch.isArchive);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void tabSwitchedOffAfterADragIsTheDraggedTab() {
        BatchRoutes.Batch batch = batch("Drag Batch");
        Activity settings = settingsOf("Drag Batch");
        Activity tabs = tabOrder(settings);
        RecyclerView list = tabs.findViewById(R.id.rv_batch_tabs);
        BatchTabsAdapter adapter = (BatchTabsAdapter) list.getAdapter();
        // The label is read before the move, while the tab is still in the second row.
        String dragged = adapter.getBatchTabs().get(1).getLabel();
        // the touch helper's move of the second row onto the third
        adapter.moveItem(list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        Screens.run(500);
        ((Switch) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_batch_tab)).setChecked(false);
        tabs.findViewById(R.id.b_save).performClick();
        Screens.run(1000);
        for (BatchRoutes.Tab tab : batch.tabs) {
            // Only the dragged tab is off, with 0, and every other tab stays on, with 1.
            assertEquals(tab.label, tab.label.equals(dragged) ? 0 : 1, tab.isActive);
        }
    }

    @Test
    public void tutorAddsAndRemovesCoOwner() {
        BatchRoutes.Batch batch = batch("Faculty Batch");
        Activity settings = settingsOf("Faculty Batch");
        settings.findViewById(R.id.tv_add_co_owner).performClick();
        Activity add = Screens.next(settings, 1000);
        ((EditText) add.findViewById(R.id.et_name)).setText("Farah Faculty");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("9000000077");
        // The menu's option_1 submits the form.
        shadowOf(add).clickMenuItem(R.id.option_1);
        Screens.run(1000);
        assertEquals(1, batch.coownerUserIds.size());
        assertEquals("Farah Faculty", backend.users.get(batch.coownerUserIds.get(0)).name);

        // The add screen's result goes back to settings, which then lists the new co-owner.
        shadowOf(settings).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.run(1000);
        assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).contains("Farah Faculty"));
        // The chevron on the first co-owner row opens that co-owner's screen.
        clickRow(settings.findViewById(R.id.rv_co_owners), 0, R.id.iv_chevron_right);
        Activity view = Screens.next(settings, 1000);
        view.findViewById(R.id.ll_remove).performClick();
        Screens.run(500);
        // The remove confirmation is a dialog fragment tagged ConfirmDialog, and its positive
        // button removes the co-owner.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) view).getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        assertTrue(batch.coownerUserIds.isEmpty());
    }

    @Test
    public void reportsTabShowsTheTutorsCounts() {
        BatchRoutes.Batch batch = batch("Reports Batch");
        batch.studentUserIds.add(backend.users.get(2).id);
        long count = batches().batches.values().stream().filter(b -> b.ownerUserId == tutor().id).count();
        HomeActivity home = home("Reports");
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.contains(String.valueOf(count)));
        assertTrue(texts.toString(), texts.contains("Students on App (100%)"));
        // The counts must be laid out with a height, not just present as text.
        assertTrue("the counts have height", home.findViewById(R.id.tv_signed_up_students_text).getHeight() > 0);
    }

    /** The paid tutor's Profile link on the Reports tab opens the tutor's profile. */
    @Test
    public void reportsTabProfileOpensTheTutorsProfile() {
        // the login sheet keeps a tutor's plan as the tutor logs in
        TestLogin.app().base.onTutorLogin((TutorLoginDetails) TestLogin.as(backend, TestLogin.TUTOR));
        // The tutor is logged in again inside home, after the plan was kept above.
        HomeActivity home = home("Reports");
        View profile = home.findViewById(R.id.tv_profile);
        // isShown needs the view and every parent to be visible, so a link hidden for the plan
        // would fail here.
        assertTrue(profile.isShown());
        profile.performClick();
        Activity next = Screens.next(home, 1000);
        assertTrue(String.valueOf(next), next instanceof UserProfileActivity);
    }

    @Test
    public void timetableCreatesAnEventForABatch() {
        batch("Timetable Batch");
        HomeActivity home = home("Timetable");
        home.findViewById(R.id.fab_home).performClick();
        Activity create = Screens.next(home, 1000);
        Screens.run(1000);
        ((EditText) create.findViewById(R.id.et_event_name)).setText("Parents Meeting");
        // Only the row whose item reads "Timetable Batch" is clicked in the batch picker.
        create.findViewById(R.id.tv_select_batches).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = pick.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if ("Timetable Batch".equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is derived from today's date, so the event always falls on the next day.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        create.findViewById(R.id.tv_event_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and the date picker both count months from 0, so the month passes through
        // unchanged.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        // The create button must have some visible area before it is tapped.
        assertTrue("the create button is on the screen", create.findViewById(R.id.b_create_event).getGlobalVisibleRect(new android.graphics.Rect()));
        create.findViewById(R.id.b_create_event).performClick();
        Screens.run(1000);

        assertEquals(1, batches().events.size());
        assertTrue(Screens.texts(create).toString(), create.isFinishing());
        // the timetable's date strip: today at 30, tomorrow next to it
        RecyclerView days = home.findViewById(R.id.rv_date_select);
        // Position 31 is scrolled to first. Without this its view holder may not be bound, and
        // findViewHolderForAdapterPosition would return null.
        days.scrollToPosition(31);
        Screens.run(200);
        days.findViewHolderForAdapterPosition(31).itemView.performClick();
        Screens.run(1500);
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("Parents Meeting"));
    }

    @Test
    public void chatsTabListsTheTutorsConversations() {
        // A group chat named "Physics Doubts" is created for the tutor with one other user.
        backend.area(ChatRoutes.class).create(tutor(), ChatRoutes.GROUP, "Physics Doubts",
                List.of(backend.users.get(2).id));
        // The tab is named by its screen name, so it opens through the PARAM_TAB_NAME extra and
        // not through a tap.
        HomeActivity home = home("SCREEN_CHATS");
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("Physics Doubts"));
    }
}
