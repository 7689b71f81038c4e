/*
 * Shows a list of tutors, each row with a circular photo, a name and a selection mark, and reports
 * a tapped tutor to the OnTutorSelectedListener. Rows are inflated from item_user_select, bound
 * through ButterKnife, and filled from usersList by position. The adapter keeps the list it was
 * given rather than a copy, so clear and addItem change the caller's list, and getUsersList
 * returns that same list.
 */
package co.valmera.app.ui.tutor.feemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

public class CaretakerTutorsAdapter extends RecyclerView.Adapter {

    private OnTutorSelectedListener listener;
    private ArrayList<TutorBaseModel> usersList;
    private LayoutInflater inflater;
    /**
     * Holds a tutor id compared against getTutorId in bindTutor. The value -1 skips that
     * comparison entirely.
     */
    private int selectedTutorId;
    public interface OnTutorSelectedListener {
        void onTutorSelected(TutorBaseModel tutorBaseModel);
    }

    public CaretakerTutorsAdapter(Context context, ArrayList<TutorBaseModel> usersList, int selectedTutorId, OnTutorSelectedListener listener){
        this.inflater = LayoutInflater.from(context);
        this.usersList = usersList;
        this.selectedTutorId = selectedTutorId;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dp)
        CircularImageView iv_dp;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // NO_POSITION means the holder is being removed or awaits layout, so
            // there is no item to report.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) {
               return;
            }

            // The tutor is looked up at click time rather than captured at bind time, so the
            // reported item matches the list's current contents at that position.
            listener.onTutorSelected(usersList.get(getAdapterPosition()));
        }
    }

    public void clear() {
        usersList.clear();
        // All positions go away at once, so a full data-set change is reported. Without it,
        // RecyclerView would keep showing rows for removed items.
        notifyDataSetChanged();
    }

    public void addItem(TutorBaseModel users) {
        usersList.add(users);
        // The new item sits at index size - 1. For example, adding to a list of 3 reports an
        // insertion at position 3.
        notifyItemInserted(usersList.size() - 1);
    }

    public ArrayList<TutorBaseModel> getUsersList() {
        return usersList;
    }

    /**
     * Only stores the id. Rows already on screen keep their current marks until they are bound
     * again, for example after a notify call.
     */
    public void setSelectedTutorId(int selectedTutorId) {
        this.selectedTutorId = selectedTutorId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTutorViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindTutor((ViewHolder) viewHolder, i);
    }

    public ViewHolder createTutorViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_select, parent, false);
        return new ViewHolder(view);
    }

    public void bindTutor(ViewHolder viewHolder, int position){
        TutorBaseModel tutorBaseModel = usersList.get(position);
        ViewUtils.loadCircularImage(viewHolder.iv_dp, tutorBaseModel.getImageUrl(), tutorBaseModel.getName());
        viewHolder.tv_name.setText(tutorBaseModel.getName());
        // Matches by tutor id. With selectedTutorId 7, only the row whose getTutorId is 7 shows
        // iv_selected, and every other row's mark is set to GONE.
        if (selectedTutorId != -1) {
            if (tutorBaseModel.getTutorId() == selectedTutorId) {
                viewHolder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_selected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }
}
