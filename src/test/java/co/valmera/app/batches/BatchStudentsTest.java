/*
 * Drives the tutor's batch screen through the Students, Attendance and Overview tabs. Before each
 * test it puts users, join requests, attendance records or class timings into the backend. After
 * each test it checks both the backend objects and the texts on screen. Every test builds its data
 * first, then calls openTab, which logs in as the tutor and opens the batch on the wanted tab.
 * Moves from screen to screen go through Screens.next. A child screen's result is handed to its
 * caller by hand with shadowOf(...).receiveResult. PhoneContacts is registered as the contacts
 * authority, so the contact picker always reads the same two rows.
 */
package co.valmera.app.batches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.batchdetails.attendance.BatchAttendanceFragment;
import co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment;
import co.valmera.app.ui.tutor.batchdetails.students.BatchStudentFragment;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.backend.Backend;
import stubs.backend.BatchContentRoutes;
import stubs.backend.BatchRoutes;
import stubs.backend.StudentRoutes;

/** A batch's students, join requests, attendance and class timings, from the batch screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BatchStudentsTest extends PaidTutorBackend {

    /**
     * Creates a student in the tutor's organisation (tutor().orgId) and returns the user, so its
     * id can go into a batch or a request list.
     */
    private static Backend.User student(String name, String mobile) {
        return backend.addUser(tutor().orgId, Backend.STUDENT, name, mobile, null, 1);
    }

    /** The tutor logs in and opens the batch on the tab that holds a fragment of this class. */
    private static Activity openTab(BatchRoutes.Batch batch, Class<? extends Fragment> tab) {
        // The login must happen before batchDetails, so that the batch screen opens under the
        // tutor's session.
        TestLogin.as(backend, TestLogin.TUTOR);
        return batchDetails(batch, tab);
    }

    @Test
    public void tutorSeesActiveAndInactiveStudents() {
        Backend.User gone = student("Ira Inactive", "9111111102");
        // Ira is set to inactive before the batch is built, so she belongs in the second list and
        // Asha in the first.
        gone.isActive = 0;
        Activity details = openTab(batch(student("Asha Active", "9111111101"), gone), BatchStudentFragment.class);

        // Each counter shows 1 because the batch holds exactly one active and one inactive
        // student.
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(List.of("Active (1)", "Inactive (1)")));
        ViewPager lists = details.findViewById(R.id.viewPager);
        // Moves the pager to the inactive page and runs, which gives both pages the chance to be
        // built before their views are read below.
        lists.setCurrentItem(1);
        Screens.run(1000);
        List<String> active = texts(((FragmentPagerAdapter) lists.getAdapter()).getItem(0).getView());
        android.view.View activeList = ((FragmentPagerAdapter) lists.getAdapter()).getItem(0).getView();
        assertFalse("no loading spinner stays by the listed students", activeList.findViewById(R.id.progress_bar).isShown());
        assertFalse("the share label stays in its hidden share row", activeList.findViewById(R.id.tv_share_whatsapp).isShown());
        List<String> inactive = texts(((FragmentPagerAdapter) lists.getAdapter()).getItem(1).getView());
        // Each list must hold its own student and not the other one, so a student showing up in
        // both lists also fails.
        assertTrue(active.toString(), active.contains("Asha Active") && !active.contains("Ira Inactive"));
        assertTrue(inactive.toString(), inactive.contains("Ira Inactive") && !inactive.contains("Asha Active"));
    }

    @Test
    public void tutorAcceptsOneRequestRejectsOneAndAcceptsTheRest() {
        BatchRoutes.Batch batch = batch();
        Backend.User ravi = student("Ravi Request", "9111111201"), rina = student("Rina Reject", "9111111202"),
                rest1 = student("Om Other", "9111111203"), rest2 = student("Uma Other", "9111111204");
        // The four ids become pending join requests, in this order, so the first rows are Ravi
        // then Rina. List.of alone would be immutable, so it is wrapped in an ArrayList. The check
        // at the end expects this list to be emptied.
        backend.area(StudentRoutes.class).requests.put(batch.id, new ArrayList<>(List.of(ravi.id, rina.id, rest1.id, rest2.id)));
        Activity details = openTab(batch, BatchStudentFragment.class);
        // Tapping tv_students_type opens the join-requests screen, which Screens.next catches.
        details.findViewById(R.id.tv_students_type).performClick();
        Activity requests = Screens.next(details, 1000);
        Screens.run(1500);
        assertTrue(Screens.texts(requests).toString(), Screens.texts(requests).contains("Ravi Request"));

        RecyclerView list = requests.findViewById(R.id.rv_students);
        // Row 0 is Ravi, the first request. Accepting him must add him to studentUserIds and drop
        // his row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accept).performClick();
        Screens.run(1500);
        assertTrue(batch.studentUserIds.contains(ravi.id));
        assertFalse(Screens.texts(requests).contains("Ravi Request"));

        // With Ravi's row gone, Rina has moved up to row 0, so the decline hits her, and she must
        // not join the batch.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_decline).performClick();
        Screens.run(1500);
        assertFalse(batch.studentUserIds.contains(rina.id));
        assertFalse(Screens.texts(requests).contains("Rina Reject"));

        // Accept-all asks for confirmation first; btn_positive confirms it. After that, Om and Uma
        // join and the request list for the batch is empty.
        requests.findViewById(R.id.tv_accept_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.run(1500);
        assertTrue(batch.studentUserIds.containsAll(List.of(rest1.id, rest2.id)));
        assertTrue(backend.area(StudentRoutes.class).requests.get(batch.id).isEmpty());
        assertFalse(Screens.texts(requests).contains("Om Other"));
    }

    @Test
    public void tutorAddsStudentsFromContactsAndSeesThemInTheTab() {
        BatchRoutes.Batch batch = batch();
        // The array holds the screens in the order they opened: the batch details, the
        // add-students choices, then the contacts list.
        Activity[] screens = phoneContacts(batch);
        Activity details = screens[0], choices = screens[1], contacts = screens[2];
        ListView list = contacts.findViewById(R.id.lv_contacts);
        // PhoneContacts.query always returns two rows, so the list shows both phone contacts.
        assertEquals(2, list.getCount());
        // Index 1 is the second cursor row, Kiran Contact, so only Kiran should be added.
        list.setItemChecked(1, true);
        contacts.findViewById(R.id.btn_done).performClick();
        Screens.run(1000);

        // Only the checked contact is sent, so exactly one user id joins the batch.
        assertEquals(1, batch.studentUserIds.size());
        assertEquals("Kiran Contact", backend.users.get(batch.studentUserIds.get(0)).name);
        assertTrue(contacts.isFinishing());
        // Results are passed back one hop at a time: the contacts result goes to choices, then
        // choices' result goes to details. Each hop happens only after the screen that sends it
        // has finished.
        shadowOf(choices).receiveResult(new Intent(choices, contacts.getClass()), shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertTrue(choices.isFinishing());
        shadowOf(details).receiveResult(new Intent(details, choices.getClass()), shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        Screens.run(1500);
        ViewPager lists = details.findViewById(R.id.viewPager);
        // Once details has the result, the Students tab's first page is expected to list the new
        // student.
        List<String> active = texts(((FragmentPagerAdapter) lists.getAdapter()).getItem(0).getView());
        assertTrue(active.toString(), active.contains("Kiran Contact"));
    }

    /** The batch's Students tab, the add-students choices and the phone's contacts opened from them. */
    private Activity[] phoneContacts(BatchRoutes.Batch batch) {
        // READ_CONTACTS is granted up front, so the contacts screen can query without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers PhoneContacts under ContactsContract.AUTHORITY, so contacts queries during the
        // test get its two rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Activity details = openTab(batch, BatchStudentFragment.class);
        details.findViewById(R.id.button_add_students).performClick();
        Activity choices = Screens.next(details, 1000);
        choices.findViewById(R.id.btn_from_contacts).performClick();
        // The third entry is the contacts screen, opened from btn_from_contacts.
        return new Activity[] {details, choices, Screens.next(choices, 1000)};
    }

    @Test
    public void contactTypedInKeepsThePhoneContactsAlreadyPicked() {
        BatchRoutes.Batch batch = batch();
        // Only the contacts screen is needed here; details and choices stay open behind it.
        Activity contacts = phoneContacts(batch)[2];
        ((ListView) contacts.findViewById(R.id.lv_contacts)).setItemChecked(1, true);
        ((EditText) contacts.findViewById(R.id.et_contact_name)).setText("Tina Typed");
        ((EditText) contacts.findViewById(R.id.et_contact_mobile)).setText("9111111303");
        // Adds the typed contact alongside the checked phone contact. Done must then send both of
        // them, so checking the typed one must not clear the earlier pick.
        contacts.findViewById(R.id.btn_add_contact).performClick();
        contacts.findViewById(R.id.btn_done).performClick();
        Screens.run(1000);

        List<String> added = new ArrayList<>();
        // User ids are mapped to names so that the check does not depend on the ids the backend
        // hands out.
        batch.studentUserIds.forEach(id -> added.add(backend.users.get(id).name));
        assertTrue(added.toString(), added.containsAll(List.of("Kiran Contact", "Tina Typed")));
    }

    @Test
    public void tutorReadsMarkedAttendanceBackFromTheTab() {
        // Uses the seeded user with id 2, whose name, Sam Student, the attendance screen is
        // expected to list.
        Backend.User sam = backend.users.get(2);
        BatchRoutes.Batch batch = batch(sam);
        // Formats today's date as yyyy-MM-dd in Locale.ENGLISH, so the digits stay Latin whatever
        // the device locale, and the record falls on the day the screen opens for.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        StudentRoutes.Attendance marked = new StudentRoutes.Attendance();
        // Offsetting by the batch id makes the attendance key unique per batch; for example, batch
        // 5 gives 9005.
        marked.id = 9000 + batch.id;
        marked.batchId = batch.id;
        marked.studentUserId = sam.id;
        marked.date = today;
        // isPresent 0 marks Sam absent, which is why the present count reads "0" and cb_present is
        // unchecked.
        marked.isPresent = 0;
        backend.area(StudentRoutes.class).attendance.put(marked.id, marked);

        Activity details = openTab(batch, BatchAttendanceFragment.class);
        details.findViewById(R.id.tv_attendance_no_class).performClick();
        Activity attendance = Screens.next(details, 1000);
        Screens.run(1500);
        // The button reads "Update attendance", which shows the screen found today's record for
        // this batch.
        assertEquals("Update attendance", ((Button) attendance.findViewById(R.id.button_attendance)).getText().toString());
        assertEquals("0", ((TextView) attendance.findViewById(R.id.tv_students)).getText().toString());
        assertTrue(Screens.texts(attendance).toString(), Screens.texts(attendance).contains("Sam Student"));
        assertFalse(((CheckBox) attendance.findViewById(R.id.cb_present)).isChecked());
    }

    @Test
    public void tutorChangesAClassTiming() {
        BatchRoutes.Batch batch = batch();
        batch.subjectIds.add(102);
        BatchContentRoutes.ClassTiming timing = new BatchContentRoutes.ClassTiming();
        // Like attendance, the timing key is offset by the batch id; for example, batch 5 gives
        // 7005.
        timing.id = 7000 + batch.id;
        timing.batchId = batch.id;
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one gives 0 to 6;
        // for example, Wednesday gives 4 - 1 = 3. This places the timing on today's page.
        timing.day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Starts at 15:00. After the end is moved to 17:30, the list should read "03:00 PM - 05:30
        // PM".
        timing.start = "15:00:00";
        timing.end = "16:00:00";
        timing.facultyUserId = 1;
        batchContent().timings.put(timing.id, timing);

        Activity details = openTab(batch, OverviewFragment.class);
        details.findViewById(R.id.tv_view_all).performClick();
        Activity timings = Screens.next(details, 1000);
        Screens.run(1500);
        // the screen opens on today's page, where the timing is
        ViewPager days = timings.findViewById(R.id.viewPager);
        // Reads the rows from the fragment of the page the pager currently shows, which is the
        // page holding this timing.
        RecyclerView rows = ((FragmentPagerAdapter) days.getAdapter()).getItem(days.getCurrentItem()).getView().findViewById(R.id.rv_timings);
        // Tapping the timing opens a list dialog. Clicking item 0 of that dialog is what leads to
        // the edit form.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Activity form = Screens.next(timings, 1000);
        Screens.run(1000);
        // The end time opens a TimePickerDialog. Setting 17:30 and pressing its positive button
        // fills the form before saving.
        form.findViewById(R.id.tv_end_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(17, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.btn_save).performClick();
        Screens.run(1000);

        // The saved end lands in the same timing object held in the backend map, so this reference
        // shows the change.
        assertEquals("17:30:00", timing.end);
        assertTrue(form.isFinishing());
        // Handing the form's result back to the timings screen is what makes it reload and show
        // the new range.
        shadowOf(timings).receiveResult(new Intent(timings, form.getClass()), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Screens.run(1500);
        assertTrue(Screens.texts(timings).toString(), Screens.texts(timings).contains("03:00 PM - 05:30 PM"));
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so Robolectric can serve queries to it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever projection the caller asks for. Each row supplies two
            // values, name then number, so a projection of any other width makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Dev Contact", "9111111301"});
            cursor.addRow(new Object[]{"Kiran Contact", "9111111302"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only reads are answered. getType gives no type, insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
