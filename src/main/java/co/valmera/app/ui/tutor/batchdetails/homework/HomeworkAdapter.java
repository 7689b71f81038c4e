/*
 * Shows homework entries in a RecyclerView. Entries flagged as header-only become month headings,
 * and all others become homework rows. The list passed to the constructor is kept by reference and
 * changed by clearItems and addItems, each of which refreshes every row. Row content depends on
 * the presenter's login check: a tutor sees the status as submissions text, while anyone else sees
 * it as a tinted badge. Each homework row reports taps to the optional listener, passing the entry
 * at its current position.
 */
package co.valmera.app.ui.tutor.batchdetails.homework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.homework.HomeworkDateItem;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<HomeworkDateItem> items;
    /**
     * Supplies the login state that picks the status layout and the date formatting used for
     * headers.
     */
    private HomeworkPresenter<HomeworkMvpView> dataHelper;
    private OnHomeworkClickListener listener;

    /**
     * Two distinct view-type codes; onCreateViewHolder treats any value other than the item code
     * as a header.
     */
    private static final int TYPE_ANNOUNCEMENT_ITEM = 1121;
    private static final int TYPE_ANNOUNCEMENT_HEADER = 1221;

    HomeworkAdapter(Context context, HomeworkPresenter<HomeworkMvpView> dataHelper, ArrayList<HomeworkDateItem> items) {
        this.context = context;
        this.dataHelper = dataHelper;
        this.items = items;
    }

    public void setListener(OnHomeworkClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, because size() - 1 is then -1, so callers
     * must check first.
     */
    public HomeworkDateItem getLastItem() {
        return items.get(items.size() - 1);
    }

    public void addItems(ArrayList<HomeworkDateItem> newItems) {
        // notifyDataSetChanged rebinds every row, not just the new ones, so the footer moves from
        // the previous last row to the new last row.
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and homework entries share one list, so positions map directly: [header, hw, hw]
        // gives a header at 0 and items at 1 and 2.
        if (items.get(position).isOnlyHeader())
            return TYPE_ANNOUNCEMENT_HEADER;
        return TYPE_ANNOUNCEMENT_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Any view type other than the item code inflates a header row.
        if (viewType == TYPE_ANNOUNCEMENT_ITEM) {
            View view = inflater.inflate(R.layout.item_batch_homework, parent, false);
            holder = new HomeworkItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_section, parent, false);
            holder = new HomeworkHeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeworkDateItem item = items.get(position);
        // Branches on the holder's own view type, so the casts below always match the layout
        // created for this holder.
        if (holder.getItemViewType() == TYPE_ANNOUNCEMENT_ITEM) {
            HomeworkItemViewHolder homeworkItemViewHolder = (HomeworkItemViewHolder) holder;
            homeworkItemViewHolder.tv_homework_name.setText(item.getTopic());
            // Tutors get the status as plain submissions text. Other users get it as a badge whose
            // background is tinted with the item's color.
            if (dataHelper.isTutorLoggedIn()) {
                ((HomeworkItemViewHolder) holder).tv_hw_status.setVisibility(View.GONE);
                ((HomeworkItemViewHolder) holder).tv_submissions.setVisibility(View.VISIBLE);
                ((HomeworkItemViewHolder) holder).tv_submissions.setText(item.getStatus());
            } else {
                ((HomeworkItemViewHolder) holder).tv_submissions.setVisibility(View.GONE);
                ((HomeworkItemViewHolder) holder).tv_hw_status.setVisibility(View.VISIBLE);
                ((HomeworkItemViewHolder) holder).tv_hw_status.setText(item.getStatus());
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for a value it cannot parse.
                ViewUtils.setDrawableColor(
                        ((HomeworkItemViewHolder) holder).tv_hw_status.getBackground(),
                        Color.parseColor(item.getStatusColor())
                );
            }
            // Formats the tutor name into the "by" label using the device's default locale.
            homeworkItemViewHolder.tv_assignee_name.setText(String.format(Locale.getDefault(), "by %s", item.getTutorName()));
            homeworkItemViewHolder.tv_time.setText(DateUtils2.formatDate(item.getSubmissionDate(), "dd MMM yyyy, hh:mm aa"));
            // Only the final position shows the footer: with 5 items, position 4 shows it and 0 to
            // 3 hide it. Both branches set visibility because holders are recycled between
            // positions.
            if (position == items.size() - 1) {
                ((HomeworkItemViewHolder) holder).common_layout_footer.setVisibility(View.VISIBLE);
            } else {
                ((HomeworkItemViewHolder) holder).common_layout_footer.setVisibility(View.GONE);
            }
        } else {
            HomeworkHeaderViewHolder homeworkHeaderViewHolder = (HomeworkHeaderViewHolder) holder;
            // Shows only the month and year of the sort date, so all entries from the same month
            // produce the same heading text.
            String dateString = dataHelper.formatDate(item.getSortByDateLong(), "MMM yyyy");
            homeworkHeaderViewHolder.tv_heading.setText(dateString);
        }
    }

    /**
     * Callback for taps on homework rows, receiving the tapped entry.
     */
    public interface OnHomeworkClickListener {
        void onHomeworkClicked(HomeworkDateItem item);
    }

    /**
     * Holds the views of one homework row, bound in the constructor so the fields are ready before
     * onBindViewHolder runs.
     */
    class HomeworkItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_homework_name)
        TextView tv_homework_name;
        @BindView(R.id.tv_submissions)
        TextView tv_submissions;
        @BindView(R.id.tv_assignee_name)
        TextView tv_assignee_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_hw_status)
        TextView tv_hw_status;
        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        HomeworkItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The handler reads the position at click time, not at creation, because a recycled
            // holder serves different items.
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // NO_POSITION means the row was removed or its layout is pending, and reading
            // items with it would throw.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onHomeworkClicked(items.get(getAdapterPosition()));
        }
    }

    /**
     * Holds the single heading view of a month header row; header rows have no click handling.
     */
    class HomeworkHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_heading)
        TextView tv_heading;

        HomeworkHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
