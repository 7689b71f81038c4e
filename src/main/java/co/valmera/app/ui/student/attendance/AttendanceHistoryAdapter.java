/*
 * Shows a student's attendance records as rows of a RecyclerView and reports row taps to a click
 * listener. The adapter keeps a caller-supplied list, which addAttendances either grows or
 * replaces. Each bind reads one record and asks the presenter for the date text and for whether
 * feedback may be submitted. The nested view holder binds its views when it is created and maps a
 * tap back to the record at its current adapter position.
 */
package co.valmera.app.ui.student.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class AttendanceHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Supplied by the caller and changed in place by addAttendances; positions from binding and
     * from taps index into it.
     */
    private ArrayList<StudentAttendance> attendanceList;
    private LayoutInflater inflater;
    private OnAttendanceClickListener listener;
    private StudentAttendancePresenter<StudentAttendanceView> presenter;

    interface OnAttendanceClickListener {
        void onAttendanceClick(StudentAttendance attendance);
    }

    /**
     * A non-static inner class, so a tap can reach the adapter's list and listener.
     */
    class AttendanceHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_absent)
        TextView tv_absent;

        @BindView(R.id.ll_topic)
        View ll_topic;

        @BindView(R.id.tv_topic)
        TextView tv_topic;

        @BindView(R.id.tv_faculty_name)
        TextView tv_faculty_name;

        @BindView(R.id.tv_by_label)
        TextView tv_by_label;

        @BindView(R.id.tv_class_start_time)
        TextView tv_class_start_time;

        @BindView(R.id.ll_red_dot)
        LinearLayout ll_red_dot;

        @BindView(R.id.tv_feedback_rating)
        TextView tv_feedback_rating;

        AttendanceHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // A holder whose row is being removed or is not yet laid out has no position, and
            // get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onAttendanceClick(attendanceList.get(getAdapterPosition()));
        }
    }

    public AttendanceHistoryAdapter(ArrayList<StudentAttendance> attendanceList,
                             Context context, StudentAttendancePresenter<StudentAttendanceView> presenter,
                             OnAttendanceClickListener listener) {
        this.attendanceList = attendanceList;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttendanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAttendance((AttendanceHistoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    public AttendanceHistoryViewHolder createAttendanceViewHolder(ViewGroup parent, int viewType) {
        return new AttendanceHistoryViewHolder(inflater.inflate(R.layout.row_student_attendance_history, parent, false));
    }

    /**
     * Fills one row with the date text from the presenter, an absence marker unless isPresent is
     * 1, the subject and faculty, the class time range, and a feedback status line.
     */
    public void bindAttendance(AttendanceHistoryViewHolder holder, int position) {
        StudentAttendance attendance = attendanceList.get(position);

        // show date
        String strStartDate = presenter.formatDate(attendance.getAttendanceDate());
        holder.tv_date.setText(strStartDate);

        // show if he was absent that day
        if(attendance.getIsPresent() == 1) {
            holder.tv_absent.setVisibility(View.GONE);
        } else {
            holder.tv_absent.setVisibility(View.VISIBLE);
        }

        holder.tv_topic.setText(attendance.getSubjectName());
        holder.tv_faculty_name.setText(attendance.getFacultyName());

        //Hide by text if faculty name is null
        if (attendance.getFacultyName() == null) {
            holder.tv_by_label.setVisibility(View.GONE);
        } else {
            holder.tv_by_label.setVisibility(View.VISIBLE);
        }

        // show class time if available
        if (attendance.getStartTime() != null && attendance.getEndTime() != null) {
            String startTime, endTime;
            endTime = DateUtils2.formatTime(attendance.getEndTime());
            startTime = DateUtils2.formatTime(attendance.getStartTime());
            holder.tv_class_start_time.setText(startTime + " - " + endTime);
        } else {
            holder.tv_class_start_time.setText("No timings");
        }

        // show rating
        if (attendance.getRating() == AppHelper.TriState.NO.getValue()) {
            holder.ll_red_dot.setVisibility(View.GONE);
            // prompt for feedback if the student can submit it
            if (presenter.canSubmitFeedback()) {
                // Only classes the student attended invite feedback; an absent row gets empty
                // status text.
                if (attendance.getIsPresent() == 1) {
                    holder.tv_feedback_rating.setText(" \u2022 Submit Feedback");
                    holder.tv_feedback_rating.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.progress_front));
                } else {
                    holder.tv_feedback_rating.setText("");
                    holder.tv_feedback_rating.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorText_Black_Alpha_99));
                }
            } else {
                holder.tv_feedback_rating.setText(" \u2022 Feedback Not Submitted");
                holder.tv_feedback_rating.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorText_Black_Alpha_99));
            }
        } else {
            holder.ll_red_dot.setVisibility(View.GONE);
            holder.tv_feedback_rating.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorText_Black_Alpha_99));
            holder.tv_feedback_rating.setText(" \u2022 Feedback " + attendance.getRating() + "/5");
        }
    }

    /**
     * With clearOlder true the list is replaced, as for a first page; otherwise the new records
     * are appended after the rows already shown. notifyDataSetChanged redraws every row in both
     * cases.
     */
    public void addAttendances(ArrayList<StudentAttendance> newAttendances, boolean clearOlder) {
        if(clearOlder) {
            attendanceList.clear();
        }
        attendanceList.addAll(newAttendances);
        notifyDataSetChanged();
    }
}
