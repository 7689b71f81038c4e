/*
 * Shows one day's timetable events in a RecyclerView. Each row gets the event name, its batch and
 * faculty lines, a time range, a status label and a type badge. The status comes from presenter
 * checks against the adapter's date: a relative time for today, completed for past dates and not
 * started otherwise. Ongoing replaces it when today's time falls inside the event's slot. Row taps
 * and options taps go to a TimetableEventListener set by the host, and updateEvents replaces or
 * extends the list and the date together, then redraws every row.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.timetable.TimetableEvent;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class TimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private TimeTableMvpPresenter<TimeTableMvpView> presenter;
    /**
     * This is the same list object passed to the constructor, so clear and addAll in updateEvents
     * change that list too.
     */
    private ArrayList<TimetableEvent> events;
    /**
     * Date of the shown events, in the yyyy-MM-dd form that every presenter check in
     * bindViewHolder passes along with it.
     */
    private String date;
    private TimetableEventListener listener;

    TimeTableAdapter(Context context, TimeTableMvpPresenter<TimeTableMvpView> presenter, ArrayList<TimetableEvent> events) {
        this.context = context;
        this.presenter = presenter;
        this.events = events;
    }

    public void setListener(TimetableEventListener listener) {
        this.listener = listener;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimetableViewHolder(parent, viewType);
    }

    public TimetableViewHolder createTimetableViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable_list, parent, false);
        return new TimetableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only TimetableViewHolder, so this cast always holds.
        bindViewHolder((TimetableViewHolder) holder, position);
    }

    public void bindViewHolder(TimetableViewHolder holder, int position) {


        TimetableEvent event = events.get(position);
        holder.tv_batch_name.setText(event.getName());

        // A null or empty batch or faculty name hides its line with GONE, so the line takes no
        // space.
        if (!TextUtils.isEmpty(event.getBatchName())) {
            holder.tv_detail1.setText(event.getBatchName());
            holder.tv_detail1.setVisibility(View.VISIBLE);
        } else {
            holder.tv_detail1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(event.getFacultyName())) {
            holder.tv_faculty.setText("by " + event.getFacultyName());
            holder.tv_faculty.setVisibility(View.VISIBLE);
        } else {
            holder.tv_faculty.setVisibility(View.GONE);
        }

        // Picks the time text from which times exist. Both give "start - end", only a start gives
        // "Starts at ...", only an end gives "Ends at ...", and neither falls back to the event's
        // single time.
        if (event.getStartTime() != null) {

            if (event.getEndTime() != null) {
                holder.tv_event_time.setText(String.format(Locale.ENGLISH, "%s - %s", formatEventTime(event, event.getStartTime()), formatEventTime(event, event.getEndTime())));

            } else {
                holder.tv_event_time.setText(String.format(Locale.ENGLISH, "Starts at %s", formatEventTime(event, event.getStartTime())));

            }
        } else if (event.getEndTime() != null) {
            holder.tv_event_time.setText(String.format(Locale.ENGLISH, "Ends at %s", formatEventTime(event, event.getEndTime())));
        } else {
            holder.tv_event_time.setText(String.format(Locale.ENGLISH, "%s", formatEventTime(event, event.getTime())));
        }


        String eventTime;


        // First status guess. For today it is a relative time from the start time, or from the
        // plain time when the start is empty. It is completed for past dates and not started for
        // anything later.
        if (presenter.isToday(date, "yyyy-MM-dd")) {
            String time = !TextUtils.isEmpty(event.getStartTime()) ? event.getStartTime() : event.getTime();
            eventTime = DateUtils2.getRelativeTime(context, time, context.getString(R.string.time_format_date_chat));
        } else if (presenter.isDateInPast(date, "yyyy-MM-dd")) {
            eventTime = context.getString(R.string.event_completed);
        } else {
            eventTime = context.getString(R.string.event_not_started);
        }

        String startDate = null;
        String endTime = null;
        String startTime = null;
        String endDate = null;

        // Empty strings become null here, so the slot checks below only test for null.
        if (!TextUtils.isEmpty(event.getStartDate())) {
            startDate = event.getStartDate();
        }

        if (!TextUtils.isEmpty(event.getEndDate())) {
            endDate = event.getEndDate();
        }

        if (!TextUtils.isEmpty(event.getStartTime())) {
            startTime = event.getStartTime();
        }

        if (!TextUtils.isEmpty(event.getEndTime())) {
            endTime = event.getEndTime();
        }

        // If either date is missing but both times exist, the slot check uses times only, with
        // null dates and a last flag of true. With all four values it also passes the dates and
        // false. In both cases ongoing replaces the status only when the date is today.
        if ((startDate == null || endDate == null) && startTime != null && endTime != null) {
            if (presenter.isWithinTimeSlot(date, startTime, endTime, null, null, "yyyy-MM-dd", true)) {

                if (presenter.isToday(date, "yyyy-MM-dd")) {
                    eventTime = context.getString(R.string.event_ongoing);
                }
            }
        } else {
            if (startDate != null && endDate != null && startTime != null && endTime != null && presenter.isWithinTimeSlot(date, startTime, endTime, startDate, endDate, "yyyy-MM-dd", false)) {
                if (presenter.isToday(date, "yyyy-MM-dd")) {
                    eventTime = context.getString(R.string.event_ongoing);
                }
            }
        }


            // Every styling step below, including the footer toggle, runs only when the event has
            // a type.
            if (event.getType() != null) {

                // Completed and ongoing show the label and grey out the name and time. Not started
                // hides the label with INVISIBLE, so it keeps its space, and uses black text. A
                // relative time shows the label with black text.
                if (eventTime.equalsIgnoreCase(context.getString(R.string.event_completed))) {
                    holder.tv_time_left_event.setVisibility(View.VISIBLE);
                    holder.tv_time_left_event.setText(eventTime);
                    holder.tv_event_time.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
                    holder.tv_batch_name.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
                } else if (eventTime.equalsIgnoreCase(context.getString(R.string.event_not_started))) {
                    holder.tv_time_left_event.setVisibility(View.INVISIBLE);
                    holder.tv_event_time.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.tv_batch_name.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (eventTime.equalsIgnoreCase(context.getString(R.string.event_ongoing))) {
                    holder.tv_time_left_event.setVisibility(View.VISIBLE);
                    holder.tv_time_left_event.setText(eventTime);
                    holder.tv_event_time.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
                    holder.tv_batch_name.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
                } else {
                    holder.tv_time_left_event.setVisibility(View.VISIBLE);
                    // Online tests put "ends " before the relative time.
                    if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.OnlineTest.getValue())) {
                        holder.tv_time_left_event.setText("ends " + eventTime);
                    } else {
                        holder.tv_time_left_event.setText(eventTime);

                    }
                    holder.tv_event_time.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.tv_batch_name.setTextColor(ContextCompat.getColor(context, R.color.black));

                }

                // Each known type sets the badge text, colour and background. Batch and test types
                // hide the options icon when the presenter allows managing events. Only the custom
                // type shows the icon, and only under that same condition.
                if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.Batch.getValue())) {
                    holder.tv_event_type.setText("BATCH");
                    holder.tv_event_type.setTextColor(ContextCompat.getColor(context, R.color.orange1));
                    holder.tv_event_type.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_rectangle_filled_light_orange_r50, context));
                    if (presenter.canManageEvents()) {
                        holder.iv_options.setVisibility(View.GONE);
                    }
                } else if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.OnlineTest.getValue())) {
                    holder.tv_event_type.setText("ONLINE TEST");
                    holder.tv_event_type.setTextColor(ContextCompat.getColor(context, R.color.ForestGreen));
                    holder.tv_event_type.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_online_test, context));
                    if (presenter.canManageEvents()) {
                        holder.iv_options.setVisibility(View.GONE);
                    }
                } else if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.OfflineTest.getValue())) {
                    holder.tv_event_type.setText("OFFLINE TEST");
                    holder.tv_event_type.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
                    holder.tv_event_type.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_offline_test, context));
                    if (presenter.canManageEvents()) {
                        holder.iv_options.setVisibility(View.GONE);
                    }
                } else if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.PracticeTest.getValue())) {
                    holder.tv_event_type.setText("PRACTICE TEST");
                    holder.tv_event_type.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.tv_event_type.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_practice_test, context));
                    if (presenter.canManageEvents()) {
                        holder.iv_options.setVisibility(View.GONE);
                    }
                } else if (event.getType().equalsIgnoreCase(TimetableEvent.EVENT_TYPE.Custom.getValue())) {
                    holder.tv_event_type.setText("EVENT");
                    holder.tv_event_type.setTextColor(ContextCompat.getColor(context, R.color.royalblue));
                    holder.tv_event_type.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_rectangle_filled_light_blue_r50, context));
                    if (presenter.canManageEvents()) {
                        holder.iv_options.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_options.setVisibility(View.GONE);
                    }

                }

                // The footer appears only under the last row.
                if (events.size() - 1 == position) {
                    holder.common_layout_footer.setVisibility(View.VISIBLE);
                } else {
                    holder.common_layout_footer.setVisibility(View.GONE);
                }

            }

        }

        /**
         * Online tests use formatTestTime, all other types use formatTime, with the same input and
         * output patterns. A null type uses formatTime.
         */
        private String formatEventTime (TimetableEvent event, String date){

        String formattedTime;

        if (TimetableEvent.EVENT_TYPE.OnlineTest.getValue().equalsIgnoreCase(event.getType())) {
            formattedTime = DateUtils2.formatTestTime(date, context.getString(R.string.time_format_date_chat), context.getString(R.string.chat_date_format));
        } else {
            formattedTime = DateUtils2.formatTime(date, context.getString(R.string.time_format_date_chat), context.getString(R.string.chat_date_format));
        }

        return formattedTime;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /*
     * Update events for the date
     */
    public void updateEvents(String date, Boolean clearList, ArrayList<TimetableEvent> events) {

        // A null list is created on first use, so the adapter can start without events.
        if (this.events == null) {
            this.events = new ArrayList<TimetableEvent>();
            setDate(date);
        }

        // When clearList is true the new events replace the rows. When it is false they are
        // appended, so 3 rows plus 2 new give 5. The date is updated in both cases.
        if (clearList) {
            this.events.clear();
        }

        setDate(date);

        this.events.addAll(events);

        // Redraws every row, since status labels depend on the date as well as on the events.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to react to a row tap or an options tap.
     */
    public interface TimetableEventListener {
        void onItemClick(TimetableEvent event);

        void onOptions(TimetableEvent event);
    }

    /**
     * Row holder whose fields are filled by ButterKnife; as an inner class it reads the adapter's
     * events and listener directly.
     */
    class TimetableViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_batch_name)
        TextView tv_batch_name;

        @BindView(R.id.tv_detail1)
        TextView tv_detail1;

        @BindView(R.id.tv_faculty)
        TextView tv_faculty;

        @BindView(R.id.tv_event_time)
        TextView tv_event_time;

        @BindView(R.id.tv_time_left_event)
        TextView tv_time_left_event;

        @BindView(R.id.tv_event_type)
        TextView tv_event_type;

        @BindView(R.id.ll_delete)
        View ll_delete;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        @BindView(R.id.iv_options)
        View iv_options;



        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is no longer bound to a position, for example during removal, so
            // the click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            } else {
                // Reads the event at the holder's current adapter position, so a tap resolves to
                // the event shown now rather than the position at bind time.
                TimetableEvent event = events.get(getAdapterPosition());
                listener.onItemClick(event);
            }
        }

        @OnClick(R.id.iv_options)
        public void onOptionsClicked() {
            // Same stale-position guard as onClick.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            TimetableEvent event = events.get(getAdapterPosition());
            // The event is forwarded only when a listener has been set.
            showOptions(event, iv_options);
        }

        TimetableViewHolder(View view) {
            super(TimeTableAdapter.this.context, view);
            // Binds the annotated fields and the icon's click, then sets the row click. Row taps
            // go to onClick and icon taps go to onOptionsClicked.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        private void showOptions(TimetableEvent event, View view) {
            if (listener != null) {
                listener.onOptions(event);
            }
        }


    }

}
