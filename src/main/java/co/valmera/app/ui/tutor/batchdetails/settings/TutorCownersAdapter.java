/*
 * Lists a batch's co-owners in a RecyclerView; each row shows an image, name and mobile, and taps
 * on the chevron or image are reported to a listener. A text filter matches on name or mobile.
 * cowners is the list shown and indexed by binding and clicks. Once filtering has run,
 * filteredOwners holds the full list; each filter pass with non-null text searches it and swaps a
 * new list into cowners. setCowners refills both lists in place.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class TutorCownersAdapter extends RecyclerView.Adapter 
    implements Filterable {

    private ArrayList<BatchOwner> cowners;
    private ArrayList<BatchOwner> filteredOwners;
    private OwnerActionListener listener;
    private Context context;

    public TutorCownersAdapter(Context context, ArrayList<BatchOwner> owners, OwnerActionListener listener) {
        this.context = context;
        // The passed list itself is stored, not copied, so a setCowners call before any filtering
        // clears and refills the caller's list.
        this.cowners = owners;
        this.listener = listener;
    }

    public void setCowners(ArrayList<BatchOwner> owners) {
        this.cowners.clear();
        this.cowners.addAll(owners);

        // Once filtering has run, filteredOwners is the full list and takes the new data too, so
        // later filters search the new owners.
        if (filteredOwners != null) {
            filteredOwners.clear();
            filteredOwners.addAll(owners);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCownersViewHolder(parent, viewType);
    }

    public CownersViewHolder createCownersViewHolder(ViewGroup parent, int viewType) {
        return new CownersViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_name_number_chevron_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOwner((CownersViewHolder) holder, position);
    }

    public void bindOwner(CownersViewHolder holder, int position) {
        // position indexes cowners, the list currently shown (possibly filtered), which is also
        // what getItemCount counts.
        BatchOwner owner = cowners.get(position);

        ViewUtils.loadCircularImage(holder.iv_image,owner.getImageUrl(), owner.getName());

        holder.tv_name.setText(owner.getName());
        holder.tv_number.setText(owner.getMobile());
    }

    @Override
    public int getItemCount() {
        return cowners.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<BatchOwner> filtered = new ArrayList<>();

                // keep the full list aside on the first filtering
                if (filteredOwners == null)
                    filteredOwners = cowners;

                // A null constraint leaves results.values null, so publishResults keeps the
                // current list; a non-null constraint always publishes, even an empty list.
                if (constraint != null) {

                    if ((filteredOwners != null) && filteredOwners.size() > 0) {

                        for (BatchOwner owner : filteredOwners) {
                            // An owner is kept if either its name or its mobile matches; with
                            // owners Ann and Bob, a query that matches only Ann's number keeps
                            // just Ann.
                            boolean nameMatch = DateUtils2.matchesQuery(owner.getName(), String.valueOf(constraint));
                            boolean numberMatch = DateUtils2.matchesQuery(owner.getMobile(), String.valueOf(constraint));

                            if (nameMatch || numberMatch)
                                filtered.add(owner);
                        }
                    }
                    results.values = filtered;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // publishResults runs on the main thread, so the adapter's list is swapped and
                    // notified on the UI thread.
                    cowners = (ArrayList<BatchOwner>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public interface OwnerActionListener {
        void onChevronClicked(BatchOwner owner);
        void onImageClicked(BatchOwner owner);
    }

    public class CownersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        CircularImageView iv_image;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.iv_chevron_right)
        ImageView iv_chevron_right;

        CownersViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listeners are set, because the fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            iv_chevron_right.setOnClickListener(this::onChevronClicked);
            iv_image.setOnClickListener(this::onImageClicked);
        }

        private void onChevronClicked(View view) {
            // NO_POSITION means the holder is detached or its data changed; clicks then are
            // ignored.
            if ((listener != null) && (getAdapterPosition() != RecyclerView.NO_POSITION))
                listener.onChevronClicked(cowners.get(getAdapterPosition()));
        }

        private void onImageClicked(View view) {
            // The owner is read from cowners at click time, so after a filter the tap reports the
            // owner now shown in that row.
            if ((listener != null) && (getAdapterPosition() != RecyclerView.NO_POSITION))
                listener.onImageClicked(cowners.get(getAdapterPosition()));
        }
    }
}
