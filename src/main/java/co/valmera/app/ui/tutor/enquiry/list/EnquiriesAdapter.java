/*
 * Feeds a RecyclerView with enquiry rows. For each Enquiry it shows the name, assignee, status,
 * latest follow-up and a selection mark, and it reports row events to an EnquiryActionListener.
 * updateEnquiries refills the held list in place and sets every item's selected flag from an
 * explicit selected list, a deselected list and a default status. setAllSelected and the row
 * toggle later change those same flags on the model objects. The list given to the constructor is
 * the one cleared and refilled, so its owner sees every change. Follow-up times are checked and
 * formatted through the presenter passed in as dateUtils.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Locale;

public class EnquiriesAdapter extends RecyclerView.Adapter<EnquiriesAdapter.EnquiriesViewHolder> {

    private Context context;
    /**
     * Shared with the caller and mutated in place by updateEnquiries; rows read it by adapter
     * position.
     */
    private ArrayList<Enquiry> enquiries;
    private EnquiryActionListener listener;
    private int selectedEnquiryId = 0;
    /**
     * Used only for isBeforeDate and formatDate when binding follow-up times.
     */
    private EnquiryListPresenter<EnquiryListView> dateUtils;

    public EnquiriesAdapter(Context context, ArrayList<Enquiry> enquiries, EnquiryListPresenter<EnquiryListView> dateUtils) {
        this.context = context;
        this.enquiries = enquiries;
        this.dateUtils = dateUtils;
    }

    /**
     * Clears the held list before copying, so the incoming list must be a different object, or the
     * loop would find it already empty. Matching is by id, and the selected list is checked first.
     * With selectionStaus 1, an enquiry found in deselectedList ends unselected and one in neither
     * list ends selected. With selectionStaus 0, one in neither list ends unselected, and one in
     * both lists ends selected.
     */
    public void updateEnquiries(ArrayList<Enquiry> enquiries, int selectionStaus, ArrayList<Enquiry> selectedList, ArrayList<Enquiry> deselectedList) {
        this.enquiries.clear();
        for (Enquiry enquiry : enquiries) {
            // Explicit selections win; otherwise a status of 1 selects everything
            if (containsEnquiry(enquiry, selectedList)) {
                enquiry.setSelected(true);
            } else if (containsEnquiry(enquiry, deselectedList)) {
                enquiry.setSelected(false);
            } else {
                enquiry.setSelected(selectionStaus == 1);
            }
            this.enquiries.add(enquiry);
        }
         // A single full refresh after the loop covers every changed row.
         notifyDataSetChanged();
    }

    /**
     * Linear scan comparing ids, so another Enquiry object with the same id counts as present; the
     * scan runs once per incoming enquiry.
     */
    private boolean containsEnquiry(Enquiry enquiry, ArrayList<Enquiry> selectedList) {
        for (Enquiry enquiry1 : selectedList) {
            if (enquiry1.getId() == enquiry.getId()) return true;
        }
        return false;
    }

    public void setListener(EnquiryActionListener enquiryActionListener) {
        this.listener = enquiryActionListener;
    }

    @NonNull
    @Override
    public EnquiriesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_enquiry_list, viewGroup, false);
        return new EnquiriesAdapter.EnquiriesViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnquiriesViewHolder enquiriesViewHolder, int position) {
        Enquiry enquiry = enquiries.get(position);

        enquiriesViewHolder.tv_name.setText(enquiry.getName());
        // Holders are recycled, so both outcomes of each check set the view state; otherwise a row
        // would keep the previous item's mark.
        if (enquiry.isSelected())
            enquiriesViewHolder.ivSelected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_green));
        else
            enquiriesViewHolder.ivSelected.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_white_gray_outline));

        if (!TextUtils.isEmpty(enquiry.getAssignedLeadName())) {
            enquiriesViewHolder.tv_subject.setVisibility(View.VISIBLE);
            enquiriesViewHolder.tv_subject.setText(String.format(Locale.ENGLISH, "Assigned To %s", enquiry.getAssignedLeadName()));
        } else{
            enquiriesViewHolder.tv_subject.setVisibility(View.GONE);
        }

        // The status shows only when it maps to an EnquiryStatus with a non-empty name.
        // Color.parseColor throws IllegalArgumentException if its colour code is not a valid
        // colour string.
        EnquiryStatus enquiryStatus = EnquiryStatus.valueOfStatusValue(enquiry.getStatus());
        if (enquiryStatus != null && !TextUtils.isEmpty(enquiryStatus.getName())) {
            enquiriesViewHolder.tv_enquiry_status.setText(enquiryStatus.getName());
            enquiriesViewHolder.civ_enquiry_status.setColorFilter(Color.parseColor(enquiryStatus.getColorCode()));
            enquiriesViewHolder.civ_enquiry_status.setVisibility(View.VISIBLE);
            enquiriesViewHolder.tv_enquiry_status.setVisibility(View.VISIBLE);
        } else {
            enquiriesViewHolder.civ_enquiry_status.setVisibility(View.GONE);
            enquiriesViewHolder.tv_enquiry_status.setVisibility(View.GONE);
            enquiriesViewHolder.v_enquiry_divider.setVisibility(View.GONE);
        }

        // Follow-up details appear only when the latest follow-up status equals "created" exactly,
        // case included; a null status takes the hiding branch.
        if (enquiry.getRecentFollowUpStatus() != null && enquiry.getRecentFollowUpStatus().equals("created")) {
            enquiriesViewHolder.tv_followup_type.setVisibility(View.VISIBLE);
            enquiriesViewHolder.tv_followup_status_update.setVisibility(View.VISIBLE);
            enquiriesViewHolder.tv_date_time.setVisibility(View.VISIBLE);
            if (enquiry.getRecentFollowUpType() != null) {

                EnquiryFollowup enquiryFollowup = EnquiryFollowup.valueOfFollowupValue(enquiry.getRecentFollowUpType());
                enquiriesViewHolder.tv_followup_type.setVisibility(View.VISIBLE);
                if (enquiryFollowup != null) {
                    enquiriesViewHolder.tv_followup_type.setText(enquiryFollowup.getName());
                } else {
                    // A follow-up type with no matching EnquiryFollowup is shown as its raw value
                    // in upper case.
                    enquiriesViewHolder.tv_followup_type.setText(enquiry.getRecentFollowUpType().toUpperCase());
                }
            } else {
                enquiriesViewHolder.v_enquiry_divider.setVisibility(View.GONE);
                enquiriesViewHolder.tv_followup_type.setVisibility(View.GONE);
                enquiriesViewHolder.tv_followup_type.setText("");
            }

            if (enquiry.getRecentFollowUpTime() != null) {
                // A due follow-up offers a status update instead of showing its date
                if (dateUtils.isBeforeDate(enquiry.getRecentFollowUpTime(),context.getString(R.string.date_format_Z_gmt))) {
                    enquiriesViewHolder.tv_followup_status_update.setVisibility(View.VISIBLE);
                    enquiriesViewHolder.tv_date_time.setVisibility(View.GONE);
                } else {
                    enquiriesViewHolder.tv_followup_status_update.setVisibility(View.GONE);
                    enquiriesViewHolder.tv_date_time.setVisibility(View.VISIBLE);
                    enquiriesViewHolder.tv_date_time.setText(dateUtils.formatDate(enquiry.getRecentFollowUpTime(), context.getString(R.string.date_format_Z_gmt)));
                }
            } else {
                // With no follow-up time, the date view stays visible but is emptied, so a
                // recycled row shows no stale date.
                enquiriesViewHolder.tv_followup_status_update.setVisibility(View.GONE);
                enquiriesViewHolder.tv_date_time.setVisibility(View.VISIBLE);
                enquiriesViewHolder.tv_date_time.setText("");
            }
        } else {
            enquiriesViewHolder.tv_followup_type.setVisibility(View.GONE);
            enquiriesViewHolder.tv_followup_status_update.setVisibility(View.GONE);
            enquiriesViewHolder.tv_date_time.setVisibility(View.GONE);
        }

        // Only the last row hides its divider and shows the footer; with 5 enquiries that is
        // position 4.
        if (position == enquiries.size() - 1) {
            enquiriesViewHolder.view_divider.setVisibility(View.GONE);
            enquiriesViewHolder.common_layout_footer.setVisibility(View.VISIBLE);
        } else {
            enquiriesViewHolder.view_divider.setVisibility(View.VISIBLE);
            enquiriesViewHolder.common_layout_footer.setVisibility(View.GONE);
        }

        if (selectedEnquiryId > 0 && selectedEnquiryId == enquiry.getId()) {
            if (listener != null)
                listener.onEnquiryClicked2(enquiry);
        }
    }

    @Override
    public int getItemCount() {
        return enquiries.size();
    }

    /**
     * A checkboxType of 1 selects every row, and any other value clears them all; this overrides
     * selections made one by one.
     */
    public void setAllSelected(int checkboxType) {
        for (Enquiry enquiry : enquiries) {
            enquiry.setSelected(checkboxType == 1);
        }
        notifyDataSetChanged();
    }


    /**
     * An empty list returns false, not true. Otherwise the method returns true only when no
     * enquiry is unselected.
     */
    public boolean areAllSelected() {
        if (enquiries.size() == 0) return false;
        for (Enquiry enquiry : enquiries) {
            if (!enquiry.isSelected()) return false;
        }
        return true;
    }

    /**
     * Calls onEnquiryClicked2 for each enquiry with this id, so a duplicated id fires it more than
     * once; nothing happens without a listener.
     */
    public void notifyEnquiryById(int enquiryId) {
        if (enquiries != null) {
            for (Enquiry enquiry : enquiries) {
                if (enquiry.getId() == enquiryId) {
                    if (listener != null) {
                        listener.onEnquiryClicked2(enquiry);
                    }
                }
            }
        }

    }


    /**
     * Non-static so the click handlers can read the adapter's enquiries and listener directly.
     */
    class EnquiriesViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_subject)
        TextView tv_subject;

        @BindView(R.id.tv_date_time)
        TextView tv_date_time;

        @BindView(R.id.tv_enquiry_status)
        TextView tv_enquiry_status;

        @BindView(R.id.tv_followup_status_update)
        TextView tv_followup_status_update;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        @BindView(R.id.view_divider)
        View view_divider;

        @BindView(R.id.v_enquiry_divider)
        View v_enquiry_divider;

        @BindView(R.id.civ_enquiry_status)
        CircularImageView civ_enquiry_status;

        @BindView(R.id.tv_view_batches)
        TextView tv_view_batches;

        @BindView(R.id.rl_selected)
        RelativeLayout rl_selected;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        @BindView(R.id.tv_followup_type)
        TextView tv_followup_type;


        EnquiriesViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ll_item)
        public void onEnquiryClicked() {
            // The position is read at click time, and a holder with no current adapter position is
            // ignored, so a tap during a refresh does nothing.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && enquiries.get(position) != null)
                listener.onEnquiryClicked2(enquiries.get(position));
        }

        @OnClick(R.id.tv_followup_status_update)
        public void onUpdateFollowupStatusClicked() {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && enquiries.get(position) != null)
                listener.onFollowupStatusClicked(enquiries.get(position));
        }

        @OnClick(R.id.tv_view_batches)
        public void onViewBatchesClicked() {
            // Passes the enquiry's batch data string rather than the enquiry itself.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION && enquiries.get(getAdapterPosition()) != null) {
                listener.onBatchesClicked(enquiries.get(getAdapterPosition()).getBatchData());
            }
        }

        @OnClick(R.id.rl_selected)
        public void onSelectionClicked() {
            // Flips the flag on the model first so the listener receives the new value, then
            // rebinds only this row to redraw its mark. Without a listener the tap changes
            // nothing.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION && enquiries.get(getAdapterPosition()) != null) {
                enquiries.get(getAdapterPosition()).setSelected(!enquiries.get(getAdapterPosition()).isSelected());
                listener.onSelectionChanged(enquiries.get(getAdapterPosition()), enquiries.get(getAdapterPosition()).isSelected());
                notifyItemChanged(getAdapterPosition());
            }
        }


    }

    /**
     * Row events go out through this interface; onEnquiryClicked2 is also called by
     * notifyEnquiryById for a matching id.
     */
    public interface EnquiryActionListener {
        void onEnquiryClicked2(Enquiry enquiry);

        void onSelectionChanged(Enquiry enquiry, boolean selected);

        void onFollowupStatusClicked(Enquiry enquiry);

        void onBatchesClicked(String batches);
    }
}
