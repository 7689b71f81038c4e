/*
 * Lists students in a RecyclerView, optionally followed by one extra row for linking another
 * child. getItemCount and getItemViewType agree on that extra row: when showAddChildLink is set,
 * position students.size() gets view type 99 and every other position gets 98, which
 * onCreateViewHolder maps to the link layout or the student layout. A tap on a student row passes
 * that StudentBaseModel to the OnStudentClickListener, and a tap on the extra row calls
 * DoneListener.onDone. Both listeners arrive later through setListeners and may stay null, in
 * which case taps do nothing.
 */
package co.valmera.app.ui.common.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.common.utils.callbacks.DoneListener;
import co.valmera.app.ui.tutor.batchdetails.students.BatchStudentsAdapter;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class DrawerChildrenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so the positions used here follow that same list.
     */
    private ArrayList<StudentBaseModel> students;
    private BatchStudentsAdapter.OnStudentClickListener studentClickListener;
    private DoneListener doneListener;
    private boolean showAddChildLink;

    public DrawerChildrenAdapter(Context context, ArrayList<StudentBaseModel> students, boolean showAddChildLink) {
        this.context = context;
        this.students = students;
        this.showAddChildLink = showAddChildLink;

    }

    public void setListeners(BatchStudentsAdapter.OnStudentClickListener studentClickListener, DoneListener doneListener) {
        this.studentClickListener = studentClickListener;
        this.doneListener = doneListener;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last row links another child
        if (showAddChildLink && position == students.size()) {
            return 99;
        }
        return 98;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v;
        if (viewType == 99) {
            v = layoutInflater.inflate(R.layout.item_link_student, parent, false);
            return new AddChildViewHolder(v);
        }
        v = layoutInflater.inflate(R.layout.item_student, parent, false);
        return new StudentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only student rows are bound; the link row takes its content from its layout. Checking
        // the type first keeps students.get from being called with students.size(), which would be
        // out of range.
        if (holder.getItemViewType() == 98) {
            StudentBaseModel studentModel = students.get(position);
            StudentsViewHolder studentsViewHolder = (StudentsViewHolder) holder;
            ViewUtils.loadAvatar(studentsViewHolder.iv_student_image, studentModel.getImageUrl(), studentModel.getName());
            studentsViewHolder.tv_student_name.setText(studentModel.getName());
        }
    }

    @Override
    public int getItemCount() {
        if (showAddChildLink) {
            return students.size() + 1;
        }
        return students.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_student_image)
        ImageView iv_student_image;
        @BindView(R.id.tv_student_name)
        TextView tv_student_name;
        @BindView(R.id.tv_waiting_to_join)
        TextView tv_waiting_to_join;

        StudentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onStudentItemClicked);
            // The waiting-to-join label is hidden for every row in this list.
            tv_waiting_to_join.setVisibility(View.GONE);
        }

        private void onStudentItemClicked(View view) {
            // getAdapterPosition returns NO_POSITION while a row is being removed or laid out
            // again; skipping then avoids indexing students with -1.
            if (studentClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                studentClickListener.onStudentClicked(students.get(getAdapterPosition()));
            }
        }

    }

    class AddChildViewHolder extends RecyclerView.ViewHolder {
        AddChildViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so one set after the rows were created
                    // still receives the tap.
                    if (doneListener != null) {
                        doneListener.onDone();
                    }
                }
            });
        }
    }

}
