/*
 * Shows Selectable items in a RecyclerView as single-choice rows, with a search filter and, in
 * test mode, a preview link and a note for tests assigned before. selectedItemId holds the chosen
 * item's id; a tap sets it, tells the SelectionListener and redraws every row, and bindItem
 * compares each row's id with it to draw the filled or outlined marker. Filtering builds a new
 * list from originalList and swaps it in as list. In test mode items are cast to Topic, so the
 * list must then hold only Topic objects.
 */
package co.valmera.app.ui.common.videostore.editCourse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.tests.Topic;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSingleItemAdapterNew extends RecyclerView.Adapter implements Filterable {

    private Context context;
    /**
     * Rows currently shown; replaced by each filter result, and every position-based lookup reads
     * from it.
     */
    private ArrayList<Selectable> list;
    /**
     * Unfiltered source for searches. The constructor stores the same list object in both fields,
     * so until a filter publishes they are one list.
     */
    private ArrayList<Selectable> originalList;
    /**
     * Picks the row layout and turns on the Topic-only parts: assigned note and preview label.
     */
    private boolean isTestMode;
    /**
     * Null means nothing is selected. Stored as an id rather than a position, so the choice still
     * draws correctly after filtering moves rows.
     */
    private String selectedItemId;
    private boolean isSelectionEnabled = false;

    private SelectionListener selectionListener;
    private PreviewListener previewListener;
    /**
     * Package-private with no setter here; while it is null, filtering skips the empty and
     * non-empty callbacks.
     */
    ListEmptyListener emptyStateListener;

    public interface SelectionListener {
        void onSelectionChanged(String selectedItemId);
    }

    public interface PreviewListener {
        void onPreviewRequested(Topic topic);
    }

    /**
     * The list is cast unchecked to ArrayList<Selectable> and kept by reference. isTestMode is
     * unboxed, so passing null throws NullPointerException.
     */
    public SelectSingleItemAdapterNew(Context context, ArrayList<? extends Selectable> list, Boolean isTestMode, SelectionListener selectionListener) {
        this.context = context;
        this.list = (ArrayList<Selectable>) list;
        this.originalList = (ArrayList<Selectable>) list;
        this.isTestMode = isTestMode;
        this.selectionListener = selectionListener;
    }

    /**
     * Optional; while unset, taps on the preview label do nothing.
     */
    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectItemViewHolder) holder, position);
    }

    public SelectItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Test mode uses the topic row layout, other modes the plain one; both must contain the
        // three required views of the generated binding.
        if (isTestMode) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_single_topic, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_single_new, parent, false);
        }

        return new SelectItemViewHolder(view);
    }

    public void bindItem(SelectItemViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getItemName());
        // Every branch sets both the marker and the note, because recycled holders keep whatever
        // the previous row left there. Example: with selectedItemId "7", the row whose item id is
        // "7" gets the green filled circle and every other row the gray outline with the note
        // hidden.
        if(selectedItemId != null) {
            if(selectedItemId.equals(list.get(position).getItemId())) {
                holder.rl_selected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_green));
                // These two views come from optional bindings and can be null.
                if(holder.tv_assign_flag != null && holder.linearLayout != null) {
                    // The note shows only when, in test mode, the topic has isAssigned equal to 1
                    // and a non-empty createdAt; otherwise it is hidden.
                    if(isTestMode && ((Topic)list.get(position)).getIsAssigned() == 1 && !TextUtils.isEmpty(((Topic) list.get(position)).getCreatedAt())) {
                        // createdAt is parsed with valmera_date_format and shown with
                        // date_format_date_month_yy.
                        String setText = "This test has been assigned before on " + DateUtils2.formatDate(((Topic) list.get(position)).getCreatedAt(), context.getString(R.string.valmera_date_format), context.getString(R.string.date_format_date_month_yy));
                        holder.tv_assign_flag.setText(setText);
                        holder.linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if(holder.linearLayout != null) {
                    holder.linearLayout.setVisibility(View.GONE);
                }
                holder.rl_selected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_white_gray_outline));
            }
        } else {
            if(holder.linearLayout != null) {
                holder.linearLayout.setVisibility(View.GONE);
            }
            holder.rl_selected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_white_gray_outline));
        }

        // The preview label shows for every test row; the link colour marks a non-empty preview
        // URL, but a row without one is still tappable and leads to a toast in onPreviewClicked.
        if(isTestMode) {
            holder.tv_preview.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(((Topic) list.get(position)).getPreviewUrl())) {
                holder.tv_preview.setTextColor(ContextCompat.getColor(context, R.color.link));
            } else {
                holder.tv_preview.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
            }
        } else {
            holder.tv_preview.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it keeps no state of its own and works on the
        // adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs off the main thread, so it only reads originalList and returns a new list;
                // the swap into list waits for publishResults.
                Filter.FilterResults results = new Filter.FilterResults();
                List<Selectable> filteredList = new ArrayList<>();
                if (originalList == null)
                    originalList = list;
                // A null constraint leaves values null, so publishResults changes nothing. An
                // empty string instead filters the source list through DateUtils2.matchesQuery.
                if (constraint != null) {
                    String searchStr = String.valueOf(constraint);
                    if (originalList != null && originalList.size() > 0) {
                        // Matching always starts from the full source, so a shorter query widens
                        // the results again instead of searching only the last result.
                        for (Selectable items : originalList) {
                            if (DateUtils2.matchesQuery(items.getItemName(), searchStr)) {
                                filteredList.add(items);
                            }

                        }
                    }
                    // An empty source yields an empty list, not null, so publishResults still runs
                    // and reports the list as empty.
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces only list, leaving selectedItemId as it
                // was.
                if (results.values != null) {
                    list = (ArrayList<Selectable>) results.values;

                    if(emptyStateListener != null) {
                        // Example: three items and a query that matches none gives size 0, so
                        // onListEmpty is called before the redraw.
                        if(list.size() < 1)
                            emptyStateListener.onListEmpty();
                        else
                            emptyStateListener.onListNotEmpty();
                    }

                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds one row; a tap on the row selects it, a tap on the preview label asks for a preview.
     */
    class SelectItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.rl_selected)
        RelativeLayout rl_selected;

        @BindView(R.id.tv_preview)
        TextView tv_preview;

        @BindView(R.id.tv_assign_flag)
        TextView tv_assign_flag;

        @BindView(R.id.ll_assignFlag)
        LinearLayout linearLayout;

        SelectItemViewHolder(View itemView) {
            super(SelectSingleItemAdapterNew.this.context, itemView);
            // The Unbinder returned by ButterKnife.bind is not kept, so these bindings stay for
            // the holder's whole life.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // bindItem hides the label again on each bind; this covers the holder before its first
            // bind.
            if(!isTestMode) {
                tv_preview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION means the holder no longer maps to a row, for example during a data
            // change before layout; the tap is then ignored.
            int adapterPosition = getAdapterPosition();
            if(adapterPosition == RecyclerView.NO_POSITION)
                return;

            // Marks this row at once; the notifyDataSetChanged at the end rebinds all rows, which
            // turns the previously selected one back to the outline.
            rl_selected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_green));
            selectedItemId = list.get(adapterPosition).getItemId();
            if(selectionListener != null){
                selectionListener.onSelectionChanged(selectedItemId);
            }

            if(linearLayout != null && tv_assign_flag != null) {
                if(selectedItemId != null && selectedItemId.equals(list.get(adapterPosition).getItemId())) {
                    if(isTestMode && ((Topic)list.get(adapterPosition)).getIsAssigned() == 1 && !TextUtils.isEmpty(((Topic) list.get(adapterPosition)).getCreatedAt())) {
                        String setText = "This test has been assigned before on " + DateUtils2.formatDate(((Topic) list.get(adapterPosition)).getCreatedAt(), context.getString(R.string.valmera_date_format), context.getString(R.string.date_format_date_month_year));
                        tv_assign_flag.setText(setText);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }

            }

            // A full redraw is used because only the selected id is stored, not the position of
            // the row that held it before.
            notifyDataSetChanged();
        }

        @OnClick(R.id.tv_preview)
        public void onPreviewClicked() {
            if(previewListener != null) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == -1)
                    return;
                // Cast to Topic because the preview label is only shown in test mode, where every
                // item must be a Topic.
                Topic topic = (Topic) list.get(adapterPosition);
                if (!TextUtils.isEmpty(topic.getPreviewUrl())) {
                    previewListener.onPreviewRequested(topic);
                } else {
                    // A missing preview URL gives a toast instead of calling the listener.
                    showToast("Test preview not available !!");
                }
            }
        }
    }

    /**
     * Told after each published filter result whether the shown list is empty.
     */
    public interface ListEmptyListener{
        void onListEmpty();
        void onListNotEmpty();
    }
}
