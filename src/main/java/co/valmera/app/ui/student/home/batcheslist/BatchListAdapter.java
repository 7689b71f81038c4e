/*
 * Shows batches in a RecyclerView, one card per batch with name, owner, an optional label and the
 * tutor image. A footer appears only on the last row. updateBatches either replaces or extends the
 * backing list and refreshes all rows. A card tap looks up the batch at the holder's current
 * position and passes it to the listener set through setItemClickListener. Binding, counting and
 * click handling all read the same batchList field.
 */
package co.valmera.app.ui.student.home.batcheslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

public class BatchListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<BatchesListingModel.BatchNew> batchList;
    private BatchClickListener itemClickListener;

    /**
     * The list is kept as given, not copied, so updateBatches also changes the caller's list.
     */
    public BatchListAdapter(Context context, BatchesMvpPresenter<BatchesListView> mvpPresenter, ArrayList<BatchesListingModel.BatchNew> batchList) {
        this.context = context;
        this.batchList = batchList;
    }

    /**
     * With clearList true the existing list is emptied and refilled, which needs batchList to be
     * non-null. With false the new items are appended, and a list is created first if none exists.
     * Example: 3 existing items plus 2 new give 5 with false, or 2 with true.
     */
    void updateBatches(ArrayList<BatchesListingModel.BatchNew> newBatchList, Boolean clearList) {
        if (clearList) {
            this.batchList.clear();
            this.batchList.addAll(newBatchList);
        } else {
            if (batchList == null) {
                batchList = new ArrayList<>();
            }
            batchList.addAll(newBatchList);
        }
        // A full refresh also rebinds the row that was last before an append, so its footer is
        // hidden again.
        notifyDataSetChanged();
    }

    public void setItemClickListener(BatchClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createBatchViewHolder(viewGroup, i);
    }

    public BatchItemViewHolder createBatchViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_student_batch_list, viewGroup, false);
        return new BatchItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BatchItemViewHolder instances.
        bindBatchViewHolder((BatchItemViewHolder) holder, position);
    }

    public void bindBatchViewHolder(BatchItemViewHolder holder, int pos) {
        BatchesListingModel.BatchNew batch = batchList.get(pos);
        holder.tv_batch_name.setText(batch.getName());
        holder.tv_tutor_name.setText(batch.getOwnerName());

        // A null or empty label is hidden with GONE so it takes no space. Recycled holders need
        // both branches to reset visibility.
        if (!TextUtils.isEmpty(batch.getLabelDesc())) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(batch.getLabelDesc());
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }

        ViewUtils.loadCircularImage(holder.iv_tutor, batch.getTutorImageUrl(), batch.getOwnerName());

        // Example: with 4 batches only position 3 shows the footer. Because holders are recycled,
        // every other position must hide it explicitly.
        if (pos == batchList.size() - 1) {
            holder.common_layout_footer.setVisibility(View.VISIBLE);
        } else {
            holder.common_layout_footer.setVisibility(View.GONE);
        }

    }

    class BatchItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tutor)
        CircularImageView iv_tutor;

        @BindView(R.id.tv_label)
        TextView tv_label;

        @BindView(R.id.tv_batch_name)
        TextView tv_batch_name;

        @BindView(R.id.tv_tutor_name)
        TextView tv_tutor_name;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        BatchItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.card_view)
        public void onMainClicked() {
            // Ignores taps when no listener is set, or when the row has no valid adapter position,
            // such as after notifyDataSetChanged but before the next layout.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                BatchesListingModel.BatchNew batch = batchList.get(getAdapterPosition());
                itemClickListener.onBatchClicked(batch);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads batchList directly, so the list must be non-null before the RecyclerView asks for
        // the count.
        return batchList.size();
    }

    public interface BatchClickListener {
        void onBatchClicked(BatchesListingModel.BatchNew batch);
    }
}
