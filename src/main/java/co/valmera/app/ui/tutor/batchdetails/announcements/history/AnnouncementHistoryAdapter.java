/*
 * Feeds a RecyclerView with a notice history list, optionally preceded by one main header row that
 * carries an add-notice button. getItemViewType picks a row kind from each notice's header flag
 * and status, and onCreateViewHolder inflates the matching layout. onBindViewHolder shifts
 * positions by one when the header is shown, then fills the texts through the presenter's
 * formatting methods. Row, accept and reject taps are reported through the listeners as indices
 * into the notice list, with the same header offset removed. The adapter keeps the list reference
 * it was given, so replaceNotices rewrites that shared list in place.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.ui.common.utils.listeners.ItemClickListener;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class AnnouncementHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; the values only need to differ from one another,
     * since this class only compares them for equality.
     */
    private static final int VIEW_TYPE_ITEM = 0x6f;
    private static final int VIEW_TYPE_ITEM_HEADER = 0x79;
    private static final int VIEW_TYPE_MAIN_HEADER = 0x83;
    private static final int VIEW_TYPE_ITEM_APPROVAL_PENDING = 0x8d;
    private static final int VIEW_TYPE_ITEM_REJECTED = 0x97;

    private Context context;
    /**
     * Held by reference from the constructor; replaceNotices changes its contents rather than
     * swapping in a new list.
     */
    private ArrayList<NoticeHistoryItem> notices;
    /**
     * Supplies composeLabel and formatDate for the row texts; this class uses it for nothing else.
     */
    private AnnouncementHistoryPresenter<AnnouncementHistoryView> formatter;
    private ItemClickListener itemClickListener;
    private CreateNoticeListener createNoticeListener;
    private ResponseListener responseListener;
    /**
     * When true, adapter position 0 is the main header and every other position is one past its
     * index in notices.
     */
    private boolean showHeader;


    /**
     * No listeners are set here; until the setters are called, each tap handler sees null and
     * ignores the tap.
     */
    AnnouncementHistoryAdapter(Context context, AnnouncementHistoryPresenter<AnnouncementHistoryView> formatter, ArrayList<NoticeHistoryItem> notices, boolean showHeader) {
        this.context = context;
        this.notices = notices;
        this.formatter = formatter;
        this.showHeader = showHeader;
    }

    /**
     * Empties and refills the held list in place, then redraws every row, since no finer-grained
     * change notification is sent.
     */
    public void replaceNotices(ArrayList<NoticeHistoryItem> list){
        notices.clear();
        notices.addAll(list);
        notifyDataSetChanged();
    }

    void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCreateNoticeListener(CreateNoticeListener listener) {
        createNoticeListener = listener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Callback fired when the header row's add-notice button is tapped.
     */
    public interface CreateNoticeListener {
        void onCreateNoticeClicked();
    }

    @Override
    public int getItemCount() {
        // Example: with the header and 3 notices there are 4 rows; with the header and an empty
        // list, only the header row remains.
        return showHeader ? (1 + notices.size()) : notices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Status is consulted only in header mode; without the header, every notice that is not
        // header-only uses the plain item row whatever its status.
        if (showHeader) {
            if (position == 0) return VIEW_TYPE_MAIN_HEADER;
            // Subtract one to skip the header, e.g. position 3 reads notices.get(2).
            NoticeHistoryItem item = notices.get(position - 1);
            // A header-only notice becomes a date section heading, and its status is not checked.
            if (item.isOnlyHeader()) return VIEW_TYPE_ITEM_HEADER;
            else if (item.getStatus() == 0) return VIEW_TYPE_ITEM_APPROVAL_PENDING;
            else if (item.getStatus() == 2) return VIEW_TYPE_ITEM_REJECTED;
            else return VIEW_TYPE_ITEM;
        } else {
            NoticeHistoryItem item = notices.get(position);
            if (item.isOnlyHeader()) return VIEW_TYPE_ITEM_HEADER;
            else return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with parent but attachToRoot false, so the row gets the parent's
        // layout params and RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_notice_history, parent, false);
            return new AnnouncementItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM_APPROVAL_PENDING) {
            view = inflater.inflate(R.layout.item_notice_history_selection, parent, false);
            return new AnnouncementSelectionItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM_REJECTED) {
            view = inflater.inflate(R.layout.item_notice_history_rejected, parent, false);
            return new RejectedItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM_HEADER) {
            view = inflater.inflate(R.layout.item_section, parent, false);
            return new NoticeHeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_notice_history_header, parent, false);
            return new MainHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (showHeader) {
            // The main header at position 0 has nothing to bind
            if (position != 0) {
                // Converts the adapter position to a notices index, e.g. position 1 binds
                // notices.get(0).
                bindItem(holder, position - 1);
            }
        } else {
            bindItem(holder, position);
        }

    }

    /**
     * Takes an index into notices, not an adapter position.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        NoticeHistoryItem item = notices.get(position);
        // All three item kinds share AnnouncementItemViewHolder as their base, so one cast covers
        // them; any other holder is a section heading showing the formatted date of its notice's
        // time.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM ||
                holder.getItemViewType() == VIEW_TYPE_ITEM_APPROVAL_PENDING ||
                holder.getItemViewType() == VIEW_TYPE_ITEM_REJECTED) {
            AnnouncementItemViewHolder itemHolder = (AnnouncementItemViewHolder) holder;
            // Caps the description at two lines for every item row kind.
            itemHolder.tv_announcement_text.setMaxLines(2);
            itemHolder.tv_announcement_text.setText(item.getDescription());
            // The details line combines the notice time and tutor name through the presenter.
            itemHolder.tv_announcement_details.setText(formatter.composeLabel(item.getTime(),
                    item.getTutorName()));

            // Both branches set visibility, so a recycled holder never keeps the previous row's
            // attachment marker; the marker shows only when at least one attachment exists.
            if (item.getAttachments().size() > 0)
                itemHolder.ll_attachment_status.setVisibility(View.VISIBLE);
            else
                itemHolder.ll_attachment_status.setVisibility(View.GONE);
        } else
            ((NoticeHeaderViewHolder) holder).tv_heading.setText(formatter.formatDate(item.getTime()));

    }

    /**
     * Base holder for every item row kind; it binds the four shared views and reports row taps.
     */
    class AnnouncementItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_announcement_text)
        TextView tv_announcement_text;

        @BindView(R.id.tv_announcement_details)
        TextView tv_announcement_details;

        @BindView(R.id.ll_attachment_status)
        LinearLayout ll_attachment_status;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        AnnouncementItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; binding fails if a required id is absent
            // from the inflated layout.
            ButterKnife.bind(this, itemView);
            // Row taps go to onRowClicked, which forwards an index into notices rather than an
            // adapter position.
            itemView.setOnClickListener(this::onRowClicked);
        }

        private void onRowClicked(View v) {
            // getAdapterPosition returns NO_POSITION when the holder has no current position, for
            // example while it is being removed, and such taps are dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Example: with the header shown, a tap at adapter position 2 reports index 1.
                if (showHeader) itemClickListener.onListItemClicked(getAdapterPosition() - 1);
                else
                    itemClickListener.onListItemClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Row kind for notices with status 0 in header mode, adding accept and reject icons to the
     * base item views.
     */
    class AnnouncementSelectionItemViewHolder extends AnnouncementItemViewHolder {
        @BindView(R.id.iv_reject)
        ImageView iv_reject;

        @BindView(R.id.iv_accept)
        ImageView iv_accept;

        AnnouncementSelectionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the base class's row listener with this class's own onRowClicked, which
            // reports the same index.
            itemView.setOnClickListener(this::onRowClicked);
            // Reject and accept each report a response value together with the row's notices
            // index.
            iv_reject.setOnClickListener(this::onRejectClicked);
            iv_accept.setOnClickListener(this::onAcceptClicked);
        }

        private void onRowClicked(View v) {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (showHeader) itemClickListener.onListItemClicked(getAdapterPosition() - 1);
                else
                    itemClickListener.onListItemClicked(getAdapterPosition());
            }
        }

        private void onRejectClicked(View v) {
            if (responseListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Sends AppHelper.TriState.NO's value, with the header offset removed, e.g.
                // adapter position 4 becomes index 3.
                if (showHeader) responseListener.onResponse(AppHelper.TriState.NO.getValue(), getAdapterPosition() - 1);
                else
                    responseListener.onResponse(AppHelper.TriState.NO.getValue(), getAdapterPosition());
            }
        }

        private void onAcceptClicked(View v) {
            if (responseListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Sends TriState.YES's value, with the same offset handling as reject.
                if (showHeader) responseListener.onResponse(AppHelper.TriState.YES.getValue(), getAdapterPosition() - 1);
                else
                    responseListener.onResponse(AppHelper.TriState.YES.getValue(), getAdapterPosition());
            }
        }
    }

    /**
     * Row kind for notices with status 2 in header mode; it adds no views or handlers and keeps
     * the base row click.
     */
    class RejectedItemViewHolder extends AnnouncementItemViewHolder {
        public RejectedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * response receives an AppHelper.TriState value, and position is an index into notices with
     * the header already removed.
     */
    public interface ResponseListener {
        void onResponse(int response, int position);
    }

    /**
     * Section heading row for header-only notices.
     */
    public class NoticeHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_heading)
        TextView tv_heading;

        NoticeHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Top row, present only when showHeader is true; onBindViewHolder never binds data to it.
     */
    class MainHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button_add_notice)
        Button button_add_notice;

        MainHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reached through the binding's click listener; it does nothing until
         * setCreateNoticeListener has supplied a listener.
         */
        @OnClick(R.id.button_add_notice)
        public void onAddNoticeClicked() {
            if (createNoticeListener != null)
                createNoticeListener.onCreateNoticeClicked();
        }
    }
}
