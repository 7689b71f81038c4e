/*
 * Stores the choice as selectedItemId rather than as a position, so filtering, which swaps
 * shownItems for a new subset of allItems, does not move it. Binding compares each row's id with
 * that field to pick the filled or the outlined circle. A tap stores the tapped row's id, rebinds
 * all rows and reports the id.
 */
package co.valmera.app.ui.common.utils.singleitemselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.tests.Topic;
import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The list of SelectSingleItemFragment: one item at most is chosen, by id, so the choice
 * survives a search filter. In test mode each row also offers a preview of its Topic.
 */
public class SelectSingleItemAdapter extends RecyclerView.Adapter<SelectSingleItemAdapter.ItemViewHolder> implements Filterable {

    public interface OnPreviewClickListener {
        void onPreviewClicked(Topic topic);
    }

    public interface OnSelectionListener {
        void onItemSelected(String itemId);
    }

    private final ArrayList<Selectable> allItems = new ArrayList<>();
    private ArrayList<Selectable> shownItems = new ArrayList<>();
    private final boolean isTestMode;
    /**
     * Null means nothing is chosen. An id is kept even when no item in allItems carries it, for
     * example after setList with new items; getSelectedItem then returns null.
     */
    private String selectedItemId;
    private OnSelectionListener selectionListener;
    private OnPreviewClickListener previewClickListener;

    public SelectSingleItemAdapter(ArrayList<? extends Selectable> items, boolean isTestMode) {
        this.isTestMode = isTestMode;
        setList(items);
    }

    /**
     * The chosen id is kept across a new list, so the same item stays chosen if the new list still
     * holds an item with that id. shownItems is reset to every item.
     */
    public void setList(ArrayList<? extends Selectable> items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        shownItems = new ArrayList<>(allItems);
        notifyDataSetChanged();
    }

    public void setSelectedItem(Selectable item) {
        // Only the id is kept; a null item clears the choice.
        selectedItemId = item == null ? null : item.getItemId();
        notifyDataSetChanged();
    }

    /** The chosen item, looked up among all items (not only the filtered ones), or null. */
    public Selectable getSelectedItem() {
        for (Selectable item : allItems) {
            // Items with a null id are skipped, so a null selectedItemId never matches and the
            // method returns null.
            if (item.getItemId() != null && item.getItemId().equals(selectedItemId)) {
                return item;
            }
        }
        return null;
    }

    public void clearSelection() {
        selectedItemId = null;
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setPreviewClickListener(OnPreviewClickListener previewClickListener) {
        this.previewClickListener = previewClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable_single, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Selectable item = shownItems.get(position);
        holder.name.setText(item.getItemName());
        // This is the same id test that getSelectedItem uses, so a drawn row and the looked-up
        // item always agree on which one is chosen.
        boolean selected = item.getItemId() != null && item.getItemId().equals(selectedItemId);
        holder.indicator.setBackgroundResource(selected ? R.drawable.shape_circle_filled_green : R.drawable.shape_circle_filled_white_gray_outline);
        holder.itemView.setSelected(selected);
        holder.preview.setVisibility(isTestMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /** Keeps the items whose name holds the query, ignoring case; an empty query keeps all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Uses the same matching as the multi-select list: both sides lower-cased in the
                // default locale, null names never matching, and an empty query keeping every
                // named item.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<Selectable> matches = new ArrayList<>();
                for (Selectable item : allItems) {
                    if (item.getItemName() != null && item.getItemName().toLowerCase(Locale.getDefault()).contains(query)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown rows change and selectedItemId stays, so a choice hidden by the
                // query shows as chosen again once the query is cleared. No empty-state callback
                // fires here; the fragment gets the count through its FilterListener.
                shownItems = (ArrayList<Selectable>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View indicator;
        final TextView preview;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            indicator = itemView.findViewById(R.id.rl_selected);
            preview = itemView.findViewById(R.id.tv_preview);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The id comes from shownItems because the position counts filtered rows. For
                // example, if the query leaves rows [C, E], a tap at position 1 chooses E, not the
                // second item of allItems.
                selectedItemId = shownItems.get(position).getItemId();
                // Every row is rebound so that the previously chosen row, whose position is not
                // tracked, loses its filled circle.
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onItemSelected(selectedItemId);
                }
            });
            preview.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && previewClickListener != null) {
                    // In test mode the rows must be Topic objects; any other Selectable makes this
                    // cast throw ClassCastException.
                    previewClickListener.onPreviewClicked((Topic) shownItems.get(position));
                }
            });
        }
    }
}
