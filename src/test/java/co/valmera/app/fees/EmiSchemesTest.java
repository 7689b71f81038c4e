/*
 * Opens the fee structure screen and checks that its EMI schemes link can be scrolled into view
 * and tapped. The screen it starts must be EzCreditSchemesActivity, listing four schemes, one of
 * them a 3-month plan with an effective tenure of 3.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import java.util.List;

/** Job 7: the EzCred EMI schemes, opened from the fee structure screen. */
public class EmiSchemesTest extends FeesHarness {

    @Test
    public void structureScreenOpensTheEmiSchemes() {
        Activity structure = open(intent(FeeStructureActivity.class));
        // A programmatic tap would succeed even if no user could scroll to the link, so
        // reachability is asserted first.
        assertTrue("EMI schemes can be scrolled to", reachable(structure.findViewById(R.id.tvEmiSchemes)));
        tap(structure, R.id.tvEmiSchemes);
        Activity schemes = next(structure);

        assertTrue(schemes instanceof EzCreditSchemesActivity);
        List<String> texts = texts(schemes);
        assertTrue(texts.toString(), texts.contains("3 months") && texts.contains("Effective Tenure: 3"));
        // Four is the adapter's item count, which includes rows not laid out on screen.
        assertEquals(4, ((RecyclerView) schemes.findViewById(R.id.rvSchemes)).getAdapter().getItemCount());
    }
}
