/*
 * Records an offline payment from the Unpaid tab's details sheet. The record has a single past-due
 * instalment of 1000. The record screen must show that amount; the test then picks the second
 * payment mode and submits. The backend's copy of the instalment must then be paid by card, and
 * the screen must close.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.aryains.R;

import org.junit.Test;

import stubs.backend.FeeRoutes;

/** Job 4: an offline payment recorded from the Unpaid tab's details sheet. */
public class RecordPaymentTest extends FeesHarness {

    @Test
    public void paymentRecordedFromUnpaidMarksTheInstalmentPaid() {
        int recordId = record("Term fee", "2020-01-10");

        Activity payments = open(intent(PaymentsActivity.class).putExtra("EXTRA_TAB_NAME", "UNPAID"));
        View unpaid = page(payments, UnpaidFragment.class).getView();
        tap(((RecyclerView) unpaid.findViewById(R.id.rv_unpaid_upcoming)).getChildAt(0));
        tapInDialog(R.id.tv_record_payment);
        Activity record = next(payments);
        assertTrue(record instanceof RecordPaymentActivity);
        // The 1000 instalment is shown with the rupee sign and two decimals.
        assertTrue(texts(record).toString(), texts(record).contains("₹1000.00"));

        ((Spinner) record.findViewById(R.id.spinner_payment_mode)).setSelection(1);
        // Lets the spinner's selection callback run before submitting.
        Screens.run(200);
        tap(record, R.id.b_done);

        FeeRoutes.Instalment paid = fees().records.get(recordId).instalments.get(0);
        assertEquals(1, paid.isPaid);
        assertEquals("card", paid.paymentMode);
        assertTrue(record.isFinishing());
    }
}
