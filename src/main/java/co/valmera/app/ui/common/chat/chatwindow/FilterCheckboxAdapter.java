/*
 * Lists filter options as checkbox rows and tracks the selected ones in a map keyed by each
 * option's id. Row state is redrawn from that map on every bind. Tapping a row flips its selection
 * only when the ClickableChecker allows it, then informs the listener and redraws that row. When
 * not expanded, the list shows at most five options.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.chatV2.filters.UserType;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterCheckboxAdapter extends RecyclerView.Adapter {

    /**
     * A copy of the items as they were at construction; items itself holds the caller's list.
     */
    private final List<UserType> allItems = new ArrayList<>();
    private final Context context;
    private final int type;
    private final boolean expanded;
    private final FilterCheckboxAdapter.OnItemCheckedListener checkListener;
    private List<UserType> items;

    /**
     * Keyed by UserType id. setSelectedItems stores the caller's map itself, so later row taps
     * change that same map.
     */
    private HashMap<Integer, UserType> selectedItems = new HashMap<>();
    public ClickableChecker clickableChecker;

    FilterCheckboxAdapter(Context context, List<UserType> items, int type, boolean expanded, OnItemCheckedListener checkListener, ClickableChecker checker) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.expanded = expanded;
        this.clickableChecker = checker;
        this.checkListener = checkListener;
        allItems.addAll(items);
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_checkbox, parent, false);
        return new MainViewHolder(view);
    }

    public void bindViewHolder(FilterCheckboxAdapter.MainViewHolder holder, int position) {
        holder.filterName.setText(items.get(position).getName());
        // The checked state comes from map membership rather than from the checkbox, so a recycled
        // holder always shows its own row's state.
        if (selectedItems.get(items.get(position).getId()) != null) {
            holder.filterCheckBox.setChecked(true);
        } else {
            holder.filterCheckBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if (expanded) {
            return items.size();
        } else {
            // Collapsed example: 8 options show 5 rows, while 3 options show all 3.
            return Math.min(items.size(), 5);
        }
    }

    public void setSelectedItems(HashMap<Integer, UserType> selectedItems) {
        this.selectedItems = selectedItems;
        // The whole list is redrawn because any row's checked state may have changed.
        notifyDataSetChanged();
    }

    interface ClickableChecker {
        boolean isCheckBoxClickable();
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int pos, int filterType, boolean isChecked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MainViewHolder) holder, position);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name)
        TextView filterName;
        @BindView(R.id.filter_checkbox)
        CheckBox filterCheckBox;
        @BindView(R.id.root_ll)
        LinearLayout root_ll;

        MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            root_ll.setOnClickListener(v -> onRootClicked(v));
        }

        private void onRootClicked(View v) {
            // NO_POSITION means the row is being removed or the layout is pending, so there is no
            // item to toggle.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // When the checker returns false the tap is ignored completely: no map change,
            // callback or redraw.
            if (clickableChecker.isCheckBoxClickable()) {
                // Uses the checkbox's current state, which the last bind set from the map, to
                // decide whether to remove or add.
                if (filterCheckBox.isChecked()) {
                    selectedItems.remove(items.get(getAdapterPosition()).getId());
                    checkListener.onItemChecked(getAdapterPosition(), type, false);
                } else {
                    selectedItems.put(items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()));
                    checkListener.onItemChecked(getAdapterPosition(), type, true);
                }
                // Rebinds this row so the checkbox matches the updated map.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

}
