/*
 * A bottom sheet that collects a rating and written feedback for one attendance record.
 * newInstance packs the record into the arguments. onViewCreated fills in the topic, the remark,
 * and any earlier rating and feedback from it. The Done button passes the current rating and text
 * to the listener set through setFeedbackListener. The listener must be set before Done is
 * pressed, or the input is not delivered.
 */
package co.valmera.app.ui.student.attendance.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.ui.base.BaseBottomSheetFragment;
import co.valmera.aryains.R;

/**
 * A student's feedback on one class: a star rating and an optional text, shown with the class's
 * topic and the tutor's remark; Done hands both to the listener.
 */
public class PostFeedbackFragment extends BaseBottomSheetFragment {

    public static final String TAG = "PostFeedbackFragment";

    private static final String ARG_ATTENDANCE = "arg_attendance";
    private static final String ARG_IS_PRESENT = "arg_is_present";

    /** The rating (stars) and the feedback text the student gave. */
    public interface FeedbackListener {
        void onFeedback(int rating, String feedback);
    }

    private FeedbackListener feedbackListener;

    /**
     * Use this factory rather than the constructor: onViewCreated reads the record back from the
     * arguments, and requireArguments throws when none were set.
     */
    public static PostFeedbackFragment newInstance(StudentAttendance attendance, boolean isPresent) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ATTENDANCE, attendance);
        args.putBoolean(ARG_IS_PRESENT, isPresent);
        PostFeedbackFragment fragment = new PostFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottomsheet_attendance_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StudentAttendance attendance = requireArguments().getParcelable(ARG_ATTENDANCE);
        TextView feedback = view.findViewById(R.id.tv_feedback);
        RatingBar rating = view.findViewById(R.id.rb_feedback);
        if (attendance != null) {
            ((TextView) view.findViewById(R.id.tv_topic)).setText(attendance.getTopicName());
            boolean hasRemark = !TextUtils.isEmpty(attendance.getRemark());
            // The remarks block is hidden when the remark is null or empty.
            view.findViewById(R.id.ll_remarks).setVisibility(hasRemark ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.tv_remarks)).setText(attendance.getRemark());
            rating.setRating(attendance.getRating());
            feedback.setText(attendance.getFeedback());
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.b_done).setOnClickListener(v -> {
            // A rating below one star counts as none: focus moves to the rating bar and nothing is
            // sent.
            if (rating.getRating() < 1) {
                rating.requestFocus();
                return;
            }
            if (feedbackListener != null) {
                // The cast drops any fraction, so 3.5 stars is sent as 3, and the text is trimmed.
                // Done does not dismiss the sheet here.
                feedbackListener.onFeedback((int) rating.getRating(), feedback.getText().toString().trim());
            }
        });
    }
}
