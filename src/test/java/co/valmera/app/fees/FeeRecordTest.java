/*
 * Walks the create-payment flow from the CREATE_PAYMENT deeplink, after seeding a two-instalment
 * structure named Term fee. The student picker and the structure picker each run as separate
 * activities whose results are delivered back to the form. A name is typed and the date picker's
 * preset date is accepted, then Done leads to the instalments screen, whose save creates the
 * record. The stored record is then checked for name, student and two instalments.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static co.valmera.app.TestLogin.student;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.FeeRoutes;

/** Job 2: a payment record made from the CREATE_PAYMENT deeplink, its student and structure picked. */
public class FeeRecordTest extends FeesHarness {

    @Test
    public void recordIsCreatedForThePickedStudentFromTheStructure() {
        // Seeding 2 instalments fixes the count asserted on the saved record.
        structure("Term fee", 2);
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("CREATE_PAYMENT");
        Activity form = open(DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null));

        tap(form, R.id.ll_select_student);
        Activity students = next(form);
        RecyclerView rows = students.findViewById(R.id.rv_students);
        // Ticks the first student's checkbox, which is Sam Student, as the form's summary check
        // shows.
        tap(rows.getChildAt(0).findViewById(R.id.cb_student));
        tap(students, R.id.tv_done);
        deliver(form, students);

        ((EditText) form.findViewById(R.id.et_transaction_name)).setText("Term fee 2026");
        tap(form, R.id.tv_select_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(form, R.id.ll_select_fee_structure);
        Activity select = next(form);
        assertTrue(texts(select).toString(), texts(select).contains("Term fee"));
        ((ListView) select.findViewById(R.id.list_view)).setItemChecked(0, true);
        tap(select, R.id.b_done);
        deliver(form, select);
        assertTrue(texts(form).toString(), texts(form).contains("Sam Student") && texts(form).contains("Term fee"));

        tap(form, R.id.b_done);
        Activity instalments = next(form);
        assertTrue(instalments instanceof PaymentsInstallmentsActivity);
        tap(instalments, R.id.tv_save);

        // Takes the first stored record, which is this test's only if no other records were stored
        // before it.
        FeeRoutes.Record record = fees().records.values().iterator().next();
        assertEquals("Term fee 2026", record.name);
        assertEquals(student().id, record.studentUserId);
        assertEquals(2, record.instalments.size());
        // The instalments screen titles the record as the student's name, a dash, then the
        // transaction name.
        assertTrue(texts(instalments).toString(), texts(instalments).contains("Sam Student - Term fee 2026"));
    }
}
