/*
 * Two checks on making a fee structure. The first starts from a new payment record's structure
 * picker, whose toolbar option_1 opens the structure form. A 3000 fee in three instalments is
 * entered, the instalments screen shows three rows and saves, and the stored JSON is checked.
 * Results are then delivered back step by step until the picker lists the new structure. The
 * second opens the form directly and checks that a fee of just "." is refused with a message and
 * starts nothing.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: a fee structure added from the structure picker of a new payment record (CREATE_PAYMENT),
 * made in FeeStructureActivity, its instalments split in StructureInstallmentsActivity.
 */
public class FeeStructureTest extends FeesHarness {

    @Test
    public void structureIsSavedWithItsInstalmentsAndOffered() {
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("CREATE_PAYMENT");
        Activity record = open(DeeplinkRouter.INSTANCE.buildIntent(RuntimeEnvironment.getApplication(), link, null));
        tap(record, R.id.ll_select_fee_structure);
        Activity picker = next(record);
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.option_1, 0);
        Activity form = next(picker);
        assertTrue(form instanceof FeeStructureActivity);

        ((EditText) form.findViewById(R.id.et_template_name)).setText("Annual fee");
        ((EditText) form.findViewById(R.id.et_fee_amount)).setText("3000");
        ((EditText) form.findViewById(R.id.et_num_installments)).setText("3");
        // Tapping from code would work on a button no user can scroll to, so reachability is
        // asserted first.
        assertTrue("Create Instalments can be scrolled to", reachable(form.findViewById(R.id.btn_create_installments)));
        tap(form, R.id.btn_create_installments);
        Activity instalments = next(form);
        // Three rows follow the 3 typed into et_num_installments.
        assertEquals(3, ((RecyclerView) instalments.findViewById(R.id.rv_installments)).getAdapter().getItemCount());
        tap(instalments, R.id.btn_save);

        // The structure is stored as raw JSON, so its name, amount and instalments fields are read
        // straight from what the app sent.
        JsonObject saved = fees().structures.values().iterator().next();
        assertEquals("Annual fee", saved.get("name").getAsString());
        assertEquals(3000, saved.get("amount").getAsInt());
        assertEquals(3, saved.getAsJsonArray("instalments").size());
        // Results go back in reverse order of opening: instalments to form, then form to picker.
        // Only then must the picker list the new structure.
        deliver(form, instalments);
        deliver(picker, form);
        assertTrue(texts(picker).toString(), texts(picker).contains("Annual fee"));
    }

    @Test
    public void aLonePointAsTheFeeIsRefused() {
        Activity form = open(intent(FeeStructureActivity.class));
        ((EditText) form.findViewById(R.id.et_template_name)).setText("Annual fee");
        ((EditText) form.findViewById(R.id.et_fee_amount)).setText(".");
        ((EditText) form.findViewById(R.id.et_num_installments)).setText("3");
        // "." has no digits, so it cannot be read as an amount; the tap must stop at validation.
        tap(form, R.id.btn_create_installments);

        assertTrue(texts(form).toString(), texts(form).contains("Please enter a valid fee amount"));
        // Nothing started means the instalments screen was never opened.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
