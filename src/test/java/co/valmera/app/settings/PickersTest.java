/*
 * Exercises the multi-select and single-select list screens with three batches whose ids are 1 to
 * 3. tapRow clicks a row of the rv_list RecyclerView, the done button or the option_1 menu item
 * confirms, and the extras of the returned intent are checked.
 */
package co.valmera.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemActivity;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.valmera.aryains.R;

import org.junit.Test;

import java.util.ArrayList;

public class PickersTest extends SettingsHarness {

    private static ArrayList<NameId> batches() {
        ArrayList<NameId> list = new ArrayList<>();
        list.add(new NameId("Maths 10", 1));
        list.add(new NameId("Physics 11", 2));
        list.add(new NameId("Chemistry 12", 3));
        return list;
    }

    private static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The row must already be laid out; an unbound position gives a null view holder here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Ticked items come back as the selection, all items with their ticks as PARAM_ITEMS. */
    @Test
    public void multiPickerReturnsTheTickedItems() throws Exception {
        tutor();
        SelectMultiItemActivity screen = open(intent(SelectMultiItemActivity.class)
                .putParcelableArrayListExtra("param_selectable_list", batches()));

        // Tapping rows 0, 2 and then 0 again toggles the first batch off, leaving only the third,
        // Chemistry 12, ticked.
        tapRow(screen, 0);
        tapRow(screen, 2);
        tapRow(screen, 0);
        screen.findViewById(R.id.b_done).performClick();
        Screens.run(300);

        Intent result = shadowOf(screen).getResultIntent();
        ArrayList<Selectable> selected = result.getParcelableArrayListExtra("param_selected_items");
        assertEquals(1, selected.size());
        assertEquals("Chemistry 12", selected.get(0).getItemName());
        // PARAM_ITEMS carries the whole list of three, ticked or not.
        assertEquals(3, result.<Selectable>getParcelableArrayListExtra("PARAM_ITEMS").size());
    }

    /** The given item comes preselected; the one tapped last is returned with the caller's extra data. */
    @Test
    public void singlePickerReturnsTheChosenItem() throws Exception {
        tutor();
        SelectSingleItemActivity screen = open(intent(SelectSingleItemActivity.class)
                .putParcelableArrayListExtra("param_selectable_list", batches())
                .putExtra("param_selected_item", (android.os.Parcelable) batches().get(1))
                .putExtra("param_extra_data", "batch"));

        tapRow(screen, 2);
        shadowOf(screen).clickMenuItem(R.id.option_1);
        Screens.run(300);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Selectable chosen = shadowOf(screen).getResultIntent().getParcelableExtra("param_selected_item");
        // Row 2 is the batch built with id 3; getItemId gives it back as the string "3".
        assertEquals("3", chosen.getItemId());
        assertEquals("batch", shadowOf(screen).getResultIntent().getStringExtra("param_extra_data"));
    }
}
