/*
 * Shows a batch's students in a RecyclerView, either current students or join requests. The type
 * fixed when it is built decides which actions a row offers. It holds the caller's list itself,
 * not a copy: setStudents appends pages to it and the clear methods empty it. Listeners are
 * optional and checked for null at click time, so they may be set after rows are bound.
 * canManageStudents decides whether request actions and the long-tap options appear.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Students of a batch, one row each (name, mobile, picture). Type 98 lists current students: a tap
 * opens the student, a long tap (for a tutor who manages students) their options. Type 99 lists
 * join requests: the row's two actions accept or decline the request.
 */
public class BatchStudentsAdapter extends RecyclerView.Adapter<BatchStudentsAdapter.StudentViewHolder> {

    /**
     * The other type value is TYPE_REQUESTED. Anything else behaves like a current-students list.
     */
    public static final int TYPE_CURRENT = 98;
    public static final int TYPE_REQUESTED = 99;

    private final Context context;
    private final ArrayList<StudentBaseModel> students;
    private final int type;
    private boolean onlineCourse;
    private boolean canManageStudents;
    private OnStudentClickListener studentClickListener;
    private OnStudentProfileClickListener profileClickListener;
    private OnJoinRequestActionListener joinRequestActionListener;

    public interface OnStudentClickListener {
        void onStudentClicked(StudentBaseModel student);

        /**
         * The default bodies are empty, so a listener only has to handle plain taps.
         */
        default void onStudentSelected(StudentBaseModel student) {
        }

        default void showStudentOptions(StudentBaseModel student) {
        }
    }

    public interface OnStudentProfileClickListener {
        void onProfileClicked(StudentBaseModel studentBaseModel);
    }

    public interface OnJoinRequestActionListener {
        void onAcceptRequest(StudentBaseModel student);

        void onDeclineRequest(StudentBaseModel student);
    }

    public BatchStudentsAdapter(Context context, ArrayList<StudentBaseModel> students, int type) {
        this.context = context;
        // Kept by reference, so changes the caller makes to this list show after the next notify.
        this.students = students;
        this.type = type;
    }

    public void setOnlineCourse(boolean onlineCourse) {
        this.onlineCourse = onlineCourse;
    }

    public void setCanManageStudents(boolean canManageStudents) {
        this.canManageStudents = canManageStudents;
        // Rebinds every row, since the accept and decline buttons and the long tap depend on this
        // flag.
        notifyDataSetChanged();
    }

    public void setStudentClickListener(OnStudentClickListener listener) {
        this.studentClickListener = listener;
    }

    /**
     * Same as setStudentClickListener.
     */
    public void setListener(OnStudentClickListener listener) {
        setStudentClickListener(listener);
    }

    public void setProfileClickListener(OnStudentProfileClickListener listener) {
        this.profileClickListener = listener;
    }

    public void setJoinRequestActionListener(OnJoinRequestActionListener listener) {
        this.joinRequestActionListener = listener;
    }

    /** Appends a page of students. */
    public void setStudents(List<StudentBaseModel> newStudents) {
        // A null page adds nothing but still refreshes the list.
        if (newStudents != null) {
            students.addAll(newStudents);
        }
        notifyDataSetChanged();
    }

    public void clearStudents() {
        students.clear();
        notifyDataSetChanged();
    }

    /**
     * Same as clearStudents.
     */
    public void clear() {
        clearStudents();
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_batch_student, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        StudentBaseModel student = students.get(position);
        holder.name.setText(student.getName());
        holder.number.setText(student.getMobile());
        ViewUtils.loadCircularImageWithDrawable(holder.image, student.getImageUrl(), ViewUtils.createInitialsDrawable(student.getName()));
        boolean request = type == TYPE_REQUESTED;
        // Accept and decline appear only on request rows, and only for a tutor who can manage
        // students.
        holder.accept.setVisibility(request && canManageStudents ? View.VISIBLE : View.GONE);
        holder.decline.setVisibility(request && canManageStudents ? View.VISIBLE : View.GONE);
        // Each bind sets new click handlers that capture this row's student, so a recycled row
        // always acts on the student it shows.
        holder.accept.setOnClickListener(v -> {
            if (joinRequestActionListener != null) joinRequestActionListener.onAcceptRequest(student);
        });
        holder.decline.setOnClickListener(v -> {
            if (joinRequestActionListener != null) joinRequestActionListener.onDeclineRequest(student);
        });
        // A tap on the picture goes to the profile listener, and a tap elsewhere on the row to the
        // student listener.
        holder.image.setOnClickListener(v -> {
            if (profileClickListener != null) profileClickListener.onProfileClicked(student);
        });
        holder.itemView.setOnClickListener(v -> {
            if (studentClickListener != null) studentClickListener.onStudentClicked(student);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long tap unhandled. That happens on request rows, without
            // the manage permission, or with no listener.
            if (studentClickListener == null || request || !canManageStudents) return false;
            studentClickListener.showStudentOptions(student);
            return true;
        });
    }

    static class StudentViewHolder extends RecyclerView.ViewHolder {
        final CircularImageView image;
        final TextView name;
        final TextView number;
        final TextView accept;
        final TextView decline;

        StudentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            number = itemView.findViewById(R.id.tv_number);
            accept = itemView.findViewById(R.id.tv_accept);
            decline = itemView.findViewById(R.id.tv_decline);
        }
    }
}
