/*
 * Builds a bottom-sheet list of rows from MyBottomSheetDTO items and routes a tap to a
 * BottomSheetListener together with the fragment's tag. The rows are copied into the menu's own
 * list by setData, and onCreateView reads that list when the view is built. Calls must therefore
 * happen in this order: setData (or show(data, tag), which calls it), then the framework creates
 * the view.
 */
package co.valmera.app.ui.common.bottomSheet;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom: one row (icon and text) per MyBottomSheetDTO. A tap on
 * a row goes to the listener with the menu's tag; the menu closes on it unless made with
 * dismissOnSelect false, where the listener closes it.
 */
public class BottomSheetMenu extends BottomSheetDialogFragment {

    /**
     * Used only by show(data, tag); a menu made with the no-argument constructor has it null and
     * must be shown through show(FragmentManager, String).
     */
    private FragmentManager fragmentManager;
    private BottomSheetListener listener;
    /**
     * The three-argument constructor sets this; the two-argument one passes true, and the
     * no-argument one leaves it false.
     */
    private boolean dismissOnSelect;
    private final List<MyBottomSheetDTO> items = new ArrayList<>();

    /**
     * The framework uses this constructor when it re-creates the fragment; the manager, listener
     * and rows are then unset, which is why the click handler checks the listener for null.
     */
    public BottomSheetMenu() {
    }

    public BottomSheetMenu(FragmentManager fragmentManager, BottomSheetListener listener) {
        this(fragmentManager, listener, true);
    }

    public BottomSheetMenu(FragmentManager fragmentManager, BottomSheetListener listener, boolean dismissOnSelect) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.dismissOnSelect = dismissOnSelect;
    }

    public void setData(List<MyBottomSheetDTO> data) {
        // Clearing first makes each call replace the rows rather than add to them, so reusing one
        // menu with a new list shows only the new rows.
        items.clear();
        items.addAll(data);
    }

    /** Shows the given rows under the given tag. */
    public void show(List<MyBottomSheetDTO> data, String tag) {
        setData(data);
        // The tag given here is the one getTag() later returns to the listener, which lets one
        // listener tell several menus apart.
        show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for this screen; at a density of 2.0 that is 32 px. It is used
        // both as the row padding and as the gap between icon and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The rows are built once, when the view is created; a setData call after that does not
        // change the rows on screen.
        for (MyBottomSheetDTO item : items) {
            TextView row = new TextView(requireContext());
            row.setText(item.getTitle());
            // Puts the icon on the left side of the text; the other three sides get 0, which means
            // no drawable.
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                // The dismiss starts before the listener is told, and getTag() still returns the
                // tag the menu was shown under.
                if (dismissOnSelect) dismiss();
                if (listener != null) listener.onBottomSheetItemSelected(item, getTag());
            });
            list.addView(row);
        }
        return list;
    }
}
