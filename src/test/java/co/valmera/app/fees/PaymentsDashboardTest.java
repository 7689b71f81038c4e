/*
 * Checks the payments dashboard from both sides. For the tutor, the Unpaid tab lists only what is
 * due and sends a reminder, and a recorded payment shows once on the Paid tab. For the student, a
 * fee paid online moves to the Paid tab. Two more cases are covered: leaving right after typing a
 * search, and a Students tab batch filter that must survive a tab switch. Every case creates its
 * data through the harness helpers and then drives the screens with tap, next and deliver.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BatchRoutes;

/**
 * Job 1: the payments dashboard (deeplink SCREEN_PAYMENTS): the Unpaid tab, its total, and a reminder;
 * a fee paid online from it shows on its Paid tab; the tutor's Paid tab lists a recorded fee once.
 */
public class PaymentsDashboardTest extends FeesHarness {

    @Test
    public void unpaidTabListsWhatIsDueAndSendsAReminder() {
        // One past-due and one far-future instalment, so only the first belongs on the Unpaid tab.
        int recordId = record("Term fee", "2020-01-10", "2099-01-10");

        Activity payments = open(intent(PaymentsActivity.class).putExtra("EXTRA_TAB_NAME", "UNPAID"));
        View unpaid = page(payments, UnpaidFragment.class).getView();
        List<String> texts = texts(unpaid);
        // The first instalment is listed and the future one is not.
        assertTrue(texts.toString(), texts.contains("Sam Student") && texts.contains("Term fee Installment - 1"));
        assertFalse(texts.toString(), texts.contains("Term fee Installment - 2"));
        // The amount appears with a thousands separator, matched as a substring so currency signs
        // and decimals do not matter.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1,000")));

        RecyclerView rows = unpaid.findViewById(R.id.rv_unpaid_upcoming);
        Rect shown = new Rect();
        // A true return with a non-zero height proves the row is laid out inside the screen; the
        // rect is printed if it fails.
        assertTrue("the first row is on the screen: " + shown, rows.getChildAt(0).getGlobalVisibleRect(shown) && shown.height() > 0);
        tap(rows.getChildAt(0));
        tapInDialog(R.id.tv_send_reminder);

        assertEquals("Reminder sent successfully !!", ShadowToast.getTextOfLatestToast());
        // Exactly one reminder is stored against the first instalment.
        assertEquals(1, fees().records.get(recordId).instalments.get(0).reminders.size());
    }

    @Test
    public void feePaidOnlineShowsOnThePaidTab() {
        record("Term fee", "2020-01-10");
        // The tutor made the record; the rest runs as the student.
        TestLogin.as(backend, TestLogin.STUDENT);
        // the student's fees open from the home, as its notification of an offline payment does
        Activity payments = next(open(intent(StudentHomeActivity.class).putExtra("type", "OFFLINE_PAY")));
        View unpaid = page(payments, UnpaidFragment.class).getView();
        tap(((RecyclerView) unpaid.findViewById(R.id.rv_unpaid_upcoming)).getChildAt(0));
        tapInDialog(R.id.tv_pay_fees);
        Activity pay = next(payments);
        tap(pay, R.id.tv_pay);
        // the checkout itself ends unpaid here: the test hands back the payment id it would give
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_RAZORPAY_ID", "pay_1"));
        // Lets the pay screen act on the payment result before its own result is handed to the
        // payments screen.
        Screens.run(1500);
        // deliver finds the pay screen's request intent because pay was obtained through next.
        deliver(payments, pay);

        List<String> paid = texts(page(payments, PaidFragment.class).getView());
        assertTrue(paid.toString(), paid.stream().anyMatch(t -> t.contains("Term fee")));
    }

    @Test
    public void tutorsPaidTabFromTheDrawerListsARecordedFeeOnce() throws Exception {
        // The payment is recorded through DataManager before the screen opens, so the Paid tab
        // loads it on its first fetch.
        recordPayment(record("Hostel fee", "2020-01-10"));

        Activity payments = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Payments");
        Screens.run(1500);
        View page = page(payments, PaidFragment.class).getView();
        List<String> paid = texts(page);
        // An exact count of 1 makes a duplicated row fail, not just a missing one.
        assertEquals(paid.toString(), 1, paid.stream().filter(t -> t.contains("Hostel fee")).count());
        Rect shown = new Rect();
        View row = ((RecyclerView) page.findViewById(R.id.rv_paid)).getChildAt(0);
        assertTrue("the paid row is on the screen: " + shown, row.getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    /** The tutor types a search on the Unpaid tab and leaves at once: the pending search does not crash the closed screen. */
    @Test
    public void leavingTheUnpaidTabRightAfterTypingASearchDoesNotCrash() {
        // Built through a controller so the test can drive the lifecycle itself rather than use
        // open.
        ActivityController<PaymentsActivity> payments = Robolectric.buildActivity(PaymentsActivity.class,
                intent(PaymentsActivity.class).putExtra("EXTRA_TAB_NAME", "UNPAID")).setup();
        Screens.run(1500);
        View unpaid = page(payments.get(), UnpaidFragment.class).getView();
        tap(unpaid.findViewById(R.id.layout_search));
        ((SearchView) unpaid.findViewById(R.id.search_view)).setQuery("Term", false);
        // The screen is torn down at once; the looper run that follows executes whatever is still
        // pending, and the test passes only if nothing throws.
        payments.pause().stop().destroy();
        Screens.run(1000);
    }

    /** The Students tab filtered by a batch, then another tab and back: the filter lists the batch once, still chosen. */
    @Test
    public void studentsTabFilterListsEachBatchOnceAndKeepsTheChoice() throws Exception {
        // A batch for users.get(1), so the tutor's filter has a batch to list.
        backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "feeb1", "Algebra", "2026-01-01");
        Activity payments = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Payments");
        Screens.run(1500);
        TabLayout tabs = payments.findViewById(R.id.tab_layout);
        // Tab 3 holds the Students page.
        tap(tabs.getTabAt(3).view);
        View students = page(payments, PaymentStudentsFragment.class).getView();
        tap(students.findViewById(R.id.ll_filter));
        RecyclerView batches = ShadowDialog.getLatestDialog().findViewById(R.id.rv_batches);
        // Selects the first batch in the filter sheet.
        tap(batches.getChildAt(0).findViewById(R.id.rl_selected));
        tapInDialog(R.id.tv_apply);
        tap(tabs.getTabAt(0).view);
        // Leaving for tab 0 and coming back is the step that must not duplicate the batch or drop
        // the choice.
        tap(tabs.getTabAt(3).view);

        tap(students.findViewById(R.id.ll_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        // One item means the batch was not added again when the tab came back.
        assertEquals(1, ((RecyclerView) filter.findViewById(R.id.rv_batches)).getAdapter().getItemCount());
        // The label reads UNSELECT ALL only when every listed batch is selected, so the earlier
        // choice survived.
        assertEquals("UNSELECT ALL", ((TextView) filter.findViewById(R.id.tv_select_all)).getText().toString());
    }
}
