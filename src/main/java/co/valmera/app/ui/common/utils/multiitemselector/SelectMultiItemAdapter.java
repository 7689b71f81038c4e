/*
 * Keeps two lists: allItems, the full set that selection queries and the filter always read, and
 * shownItems, the filtered subset that row positions index into. Both lists hold the same
 * Selectable objects and a tick is stored on the object, so a tap on a shown row changes the item
 * that getSelectedItems later finds in allItems. After each filter run, the ListChangeListener is
 * asked to refresh its empty state.
 */
package co.valmera.app.ui.common.utils.multiitemselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The list of SelectMultiItemFragment: any number of items are ticked, each item keeping its own
 * isSelected flag, so a search filter never changes what is ticked.
 */
public class SelectMultiItemAdapter extends RecyclerView.Adapter<SelectMultiItemAdapter.ItemViewHolder> implements Filterable {

    /** Told when the number of shown rows may have changed. */
    public interface ListChangeListener {
        void updateEmptyState();
    }

    /**
     * A tap calls onSelectionChanged first, then exactly one of onItemSelected or
     * onItemDeselected, chosen by the new state.
     */
    public interface OnItemClickListener {
        void onSelectionChanged(Selectable item, boolean isSelected);

        void onItemSelected(Selectable item);

        void onItemDeselected(Selectable item);
    }

    private final Context context;
    private final ArrayList<Selectable> allItems = new ArrayList<>();
    /**
     * Not final, because publishResults swaps in a new list object; code must reach rows through
     * this field each time rather than keep a reference to the list.
     */
    private ArrayList<Selectable> shownItems = new ArrayList<>();
    private final ListChangeListener listChangeListener;
    private OnItemClickListener itemClickListener;

    public SelectMultiItemAdapter(Context context, boolean fromCourse, ArrayList<? extends Selectable> items, ListChangeListener listChangeListener) {
        this.context = context;
        this.listChangeListener = listChangeListener;
        setList(items);
    }

    /**
     * Copies the given items rather than keeping the caller's list, and resets shownItems to all
     * of them, so an active query no longer applies. A null list leaves both lists empty.
     */
    public void setList(ArrayList<? extends Selectable> items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        shownItems = new ArrayList<>(allItems);
        notifyDataSetChanged();
    }

    /**
     * The item goes to the top of both lists, even while a filter is active, so its row shows
     * whether or not it matches the current query.
     */
    public void addItem(Selectable item) {
        allItems.add(0, item);
        shownItems.add(0, item);
    }

    public ArrayList<Selectable> getAllItems() {
        // Returns the live list, not a copy; SelectMultiItemActivity puts it straight into its
        // result intent.
        return allItems;
    }

    /**
     * Walks allItems in order, so ticked rows hidden by the filter are still counted. For example,
     * with A and C ticked and a query showing only B, the result is [A, C].
     */
    public ArrayList<Selectable> getSelectedItems() {
        ArrayList<Selectable> selected = new ArrayList<>();
        for (Selectable item : allItems) {
            if (item.isSelected()) selected.add(item);
        }
        return selected;
    }

    /** Ticks the items whose ids are among the given ones and unticks the rest. */
    public void setSelectedItems(ArrayList<Selectable> selectedItems) {
        ArrayList<String> ids = new ArrayList<>();
        for (Selectable item : selectedItems) ids.add(item.getItemId());
        // Matches on getItemId through equals, not on object identity, so items from another list
        // with equal ids tick these ones. An empty argument unticks every item.
        for (Selectable item : allItems) item.setIsSelected(ids.contains(item.getItemId()));
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (Selectable item : allItems) item.setIsSelected(true);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (Selectable item : allItems) item.setIsSelected(false);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_multiple_selectable_item_with_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Selectable item = shownItems.get(position);
        holder.name.setText(item.getItemName());
        holder.checkBox.setChecked(item.isSelected());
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
                // Both sides are lower-cased in the default locale. For example, the query "MAT"
                // becomes "mat" and matches "Maths".
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<Selectable> matches = new ArrayList<>();
                for (Selectable item : allItems) {
                    // Items with a null name never match, not even the empty query, which matches
                    // every other name.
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
                // Android runs publishResults on the main thread after performFiltering has run in
                // the background. Replacing the field only here keeps the list that binding reads
                // unchanged while a filter is running.
                shownItems = (ArrayList<Selectable>) results.values;
                notifyDataSetChanged();
                if (listChangeListener != null) listChangeListener.updateEmptyState();
            }
        };
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_selectable_name);
            checkBox = itemView.findViewById(R.id.cb_selectable);
            // The checkbox takes no taps of its own, so the row's click handler is the only path
            // that flips a tick.
            checkBox.setClickable(false);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A row that is being removed or not yet laid out has no adapter position, so the
                // tap is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                Selectable item = shownItems.get(position);
                boolean selected = !item.isSelected();
                item.setIsSelected(selected);
                // The checkbox is set directly and the adapter is not notified, so only this row
                // redraws.
                checkBox.setChecked(selected);
                if (itemClickListener != null) {
                    itemClickListener.onSelectionChanged(item, selected);
                    if (selected) itemClickListener.onItemSelected(item);
                    else itemClickListener.onItemDeselected(item);
                }
            });
        }
    }
}
