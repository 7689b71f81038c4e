/*
 * Binds a list of day models to RecyclerView rows and keeps one selected position beside them; the
 * selected row gets the selected state and a bold number. A tap reads the row's current adapter
 * position and moves the selection there. It then redraws only the old and new rows, and only
 * after that reports the position to the listener. The adapter keeps the caller's list itself, not
 * a copy.
 */
package co.valmera.app.ui.common.utils.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.calendarview.VerticalDayModelSelected;
import co.valmera.aryains.R;

import java.util.ArrayList;

/**
 * A strip of days (week day over the date's number), one of them selected; a tap selects a day and
 * tells the listener its position.
 */
public class VerticalDateListAdapter extends RecyclerView.Adapter<VerticalDateListAdapter.DayHolder> {

    private final Context context;
    private final ArrayList<VerticalDayModelSelected> days;
    /**
     * -1 means no day is selected, so no row matches it in onBindViewHolder.
     */
    private int selectedPosition = -1;
    private OnDateClickListener listener;

    public interface OnDateClickListener {
        void onDateClicked(int position);
    }

    public VerticalDateListAdapter(Context context, ArrayList<VerticalDayModelSelected> days) {
        this.context = context;
        this.days = days;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Only stores the position: rows already drawn keep their look until they are bound again,
        // whereas updateSelectedPosition also redraws them.
        selectedPosition = position;
    }

    /** Selects another day and redraws the two days that changed. */
    public void updateSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Skips the old row when nothing was selected before (-1). Selecting 3 while 1 is selected
        // redraws rows 1 and 3.
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** The position of the day with this date (as VerticalDayModel.getDate writes it), or -1. */
    public int getPositionForDate(String date) {
        for (int i = 0; i < days.size(); i++) {
            // Exact string match; the first day with that date wins.
            if (days.get(i).getDate().equals(date)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.item_vertical_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        VerticalDayModelSelected day = days.get(position);
        holder.dayText.setText(day.getDayText());
        holder.dateNumber.setText(String.valueOf(day.getDateNumber()));
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.dateNumber.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // After items move, the position given to onBindViewHolder can be stale by the time of
            // a tap, so the holder's current position is read instead. NO_POSITION means the row
            // is no longer in the adapter's data.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            // The selection is updated before the listener runs, so getSelectedPosition already
            // returns the tapped day inside onDateClicked.
            updateSelectedPosition(at);
            if (listener != null) listener.onDateClicked(at);
        });
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView dayText;
        final TextView dateNumber;

        DayHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day_text);
            dateNumber = itemView.findViewById(R.id.tv_date_number);
        }
    }
}
