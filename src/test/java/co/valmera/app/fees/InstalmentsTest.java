/*
 * Walks the tutor's instalment editor end to end. A record with one past and two future due dates
 * is opened from the first Unpaid row through its details sheet. The test changes the second
 * instalment to 1500, removes the third, adds one of 500 dated by the picker's preset date and
 * saves. It then checks the amounts the backend stored and deletes the record from a reopened
 * editor. Each child screen's result reaches the editor through deliver, using the intent that
 * next recorded for it.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Job 3: a record's instalments, opened from the Unpaid tab: one edited, one removed, one added, then the record deleted. */
public class InstalmentsTest extends FeesHarness {

    @Test
    public void instalmentsAreEditedThenTheRecordIsDeleted() {
        // Three instalments of 1000, the first already past due, so the record appears on the
        // Unpaid tab.
        int recordId = record("Term fee", "2020-01-10", "2099-01-10", "2099-02-10");
        Activity payments = open(intent(PaymentsActivity.class).putExtra("EXTRA_TAB_NAME", "UNPAID"));
        Activity screen = openRecord(payments);
        assertTrue(screen instanceof PaymentsInstallmentsActivity);
        RecyclerView rows = screen.findViewById(R.id.rv_instalments);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Position 1 is the second instalment; its edit screen gets the new amount.
        tap(row(rows, 1).findViewById(R.id.tv_instalment_edit));
        Activity edit = next(screen);
        ((EditText) edit.findViewById(R.id.et_fee_amount)).setText("1500");
        tap(edit, R.id.b_done);
        deliver(screen, edit);
        // Position 2 (the third instalment) is removed only after the edit result is delivered, so
        // the positions still match the original rows.
        tap(row(rows, 2).findViewById(R.id.tv_instalment_delete));
        tap(screen, R.id.tv_add_instalment);
        Activity add = next(screen);
        ((EditText) add.findViewById(R.id.et_fee_amount)).setText("500");
        tap(add, R.id.tv_select_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(add, R.id.b_done);
        deliver(screen, add);
        tap(screen, R.id.tv_save);

        List<Double> amounts = fees().records.get(recordId).instalments.stream().map(i -> i.amount).collect(Collectors.toList());
        // The third instalment is gone, the first keeps 1000, and the stored list holds the added
        // 500 and the edited 1500 in that order.
        assertEquals(List.of(1000.0, 500.0, 1500.0), amounts);
        assertTrue(screen.isFinishing());

        // The editor has finished after saving, so the record is opened again from the same
        // payments screen.
        tap(openRecord(payments), R.id.tv_delete_record);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete request finish before the backend's map is checked.
        Screens.run(1500);
        assertFalse(fees().records.containsKey(recordId));
    }

    /** A row of the list, scrolled into view. */
    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls there first and runs 200 ms to lay it out.
        rows.scrollToPosition(position);
        Screens.run(200);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The record of the first Unpaid row, through its details sheet. */
    private static Activity openRecord(Activity payments) {
        View unpaid = page(payments, UnpaidFragment.class).getView();
        // getChildAt(0) is the first laid-out row of the upcoming list, which is the record made
        // by the test.
        tap(((RecyclerView) unpaid.findViewById(R.id.rv_unpaid_upcoming)).getChildAt(0));
        tapInDialog(R.id.ll_edit);
        // The editor is started by the payments screen that owns the sheet, so next looks there.
        return next(payments);
    }
}
