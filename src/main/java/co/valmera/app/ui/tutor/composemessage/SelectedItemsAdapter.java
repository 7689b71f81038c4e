/*
 * Shows the selected items as chips with an optional remove icon. The adapter copies the given
 * items into its own list, and setBatches replaces that list's contents. Tapping remove takes the
 * item out of this list, passes it to the listener and redraws every row. The remove icon is
 * hidden when only one item is left, so this screen cannot remove the last chip.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class SelectedItemsAdapter extends RecyclerView.Adapter<SelectedItemsAdapter.SelectedItemsViewHolder>{

    private Context context;

    private boolean showRemoveButton;

    public interface SelectedItemListener {
        void onItemRemoved(Selectable removedBatch);
    }

    private SelectedItemListener removeListener;

    private ArrayList<Selectable> batches;

    public SelectedItemsAdapter(Context context, ArrayList<? extends Selectable> batches, boolean showRemoveButton) {
        this.context = context;
        // Copied so that removals made here do not change the caller's list, and later changes to
        // the caller's list do not show here.
        this.batches = new ArrayList<>(batches);
        this.showRemoveButton = showRemoveButton;
    }

    /**
     * Replaces the contents instead of the list object, so holders keep reading the same list.
     */
    public void setBatches(ArrayList<Selectable> allBatches) {
        batches.clear();
        batches.addAll(allBatches);
        notifyDataSetChanged();
    }

    public void setRemoveListener(SelectedItemListener removeListener) {
        this.removeListener = removeListener;
    }

    @NonNull
    @Override
    public SelectedItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedItemsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return batches.size();
    }

    public SelectedItemsViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_capsule_click_to_remove, parent, false);
        return new SelectedItemsViewHolder(view);
    }

    public void bindItem(SelectedItemsViewHolder holder, int position){
        holder.tv_name.setText(batches.get(position).getItemName());
        // With removal turned off, no chip shows the icon; otherwise a single remaining item hides
        // it; for example, one batch selected shows no remove icon.
        if(!showRemoveButton){
            holder.iv_remove.setVisibility(View.GONE);
        } else if(batches.size()==1){
            holder.iv_remove.setVisibility(View.GONE);
        } else{
            holder.iv_remove.setVisibility(View.VISIBLE);
        }
    }

    class SelectedItemsViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_remove)
        ImageView iv_remove;

        @BindView(R.id.tv_name)
        TextView tv_name;

        SelectedItemsViewHolder(@NonNull View itemView) {
            super(itemView.getContext(), itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_remove)
        public void onRemoveItemClicked(){
            int pos = getAdapterPosition();
            if(pos !=RecyclerView.NO_POSITION){
                // Removed by position from the adapter's own copy; the listener gets the removed
                // item but not the list.
                Selectable removedBatch = batches.remove(pos);
                if(removeListener !=null)
                    removeListener.onItemRemoved(removedBatch);
                // A full refresh is needed because removing one item can leave one remaining chip
                // that must now hide its remove icon; for example, going from 2 items to 1 hides
                // the last icon.
                notifyDataSetChanged();
            }
        }
    }
}
