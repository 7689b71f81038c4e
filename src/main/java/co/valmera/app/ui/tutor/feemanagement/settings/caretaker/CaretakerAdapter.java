/*
 * Shows caretakers as rows of photo, name and mobile number in a RecyclerView, and passes a tapped
 * row's caretaker to a listener. The backing list is the one handed to the constructor.
 * clearCaretakers and addCaretakers change it in place, and each one redraws the whole list, so
 * callers replace the contents by calling them in that order. Each ViewHolder binds its views once
 * when it is created. onBindViewHolder only refills them for the row at the given position.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

public class CaretakerAdapter extends RecyclerView.Adapter<CaretakerAdapter.ViewHolder> {

    /**
     * This is the caller's list object itself, not a copy. clearCaretakers and addCaretakers empty
     * it and fill it directly.
     */
    private ArrayList<TutorBaseModel> caretakerList;
    private LayoutInflater inflater;
    private OnCaretakerClickListener clickListener;

    CaretakerAdapter(Context context, ArrayList<TutorBaseModel> caretakerList, OnCaretakerClickListener clickListener) {
        this.caretakerList = caretakerList;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    void clearCaretakers() {
        caretakerList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. Calling it twice without clearCaretakers in between shows
     * every caretaker twice.
     */
    void addCaretakers(ArrayList<TutorBaseModel> caretakerList) {
        this.caretakerList.addAll(caretakerList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is
        // passed only so the row layout's layout params apply.
        return new ViewHolder(inflater.inflate(R.layout.item_name_number_chevron, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TutorBaseModel tutorBaseModel = caretakerList.get(position);
        ViewUtils.loadCircularImage(holder.iv_image, tutorBaseModel.getImageUrl(), tutorBaseModel.getName());
        holder.tv_name.setText(tutorBaseModel.getName());
        holder.tv_number.setText(tutorBaseModel.getMobile());
    }

    @Override
    public int getItemCount() {
        return caretakerList.size();
    }

    interface OnCaretakerClickListener {

        void onCaretakerClicked(TutorBaseModel caretaker);

    }

    /**
     * A non-static inner class, so that the click handler can read the adapter's caretakerList and
     * clickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        CircularImageView iv_image;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            //to handle item clicks from the layout
            itemView.setOnClickListener(v -> notifyItemClicked(v));

        }

        private void notifyItemClicked(View view) {
            // NO_POSITION means the row is being removed or re-laid out;
            // reading the list with it would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The click runs on the UI thread with no layout pass after the guard, so this second
            // read gives the index that was just checked.
            clickListener.onCaretakerClicked(caretakerList.get(getAdapterPosition()));
        }

    }

}
