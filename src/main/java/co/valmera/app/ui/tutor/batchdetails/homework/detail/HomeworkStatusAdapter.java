/*
 * Shows one card per student for a homework in a RecyclerView, reading from a list that the
 * adapter changes in place. setStudents replaces the contents and appendStudents adds a further
 * page; both refresh every row with notifyDataSetChanged. Each bind fills the name, avatar, answer
 * count, late badge and status label, and passes a card tap to StudentClickListener with the
 * student's id.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.homework.AssignmentStudentInfoModel;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Locale;

public class HomeworkStatusAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor's list is kept and then cleared and filled in place, so it must be mutable
     * and the caller sees the same changes.
     */
    private ArrayList<AssignmentStudentInfoModel> studentsList;
    private LayoutInflater inflater;
    private StudentClickListener studentClickListener;
    private int homeworkId;

    HomeworkStatusAdapter(Context context, int homeworkId, ArrayList<AssignmentStudentInfoModel> studentsList, StudentClickListener studentClickListener) {
        this.mContext = context;
        this.studentsList = studentsList;
        this.homeworkId = homeworkId;

        this.studentClickListener = studentClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before copying, so passing the adapter's own list would leave it empty, and a null
     * argument throws on addAll.
     */
    void setStudents(ArrayList<AssignmentStudentInfoModel> studentsList) {
        this.studentsList.clear();
        this.studentsList.addAll(studentsList);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows with no duplicate check, so loading the same page twice shows
     * those students twice.
     */
    void appendStudents(ArrayList<AssignmentStudentInfoModel> studentsList) {
        this.studentsList.addAll(studentsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return studentsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row inflates
        // item_homework_status.
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(inflater.inflate(R.layout.item_homework_status, parent, false));
        return vh;
    }

    /**
     * Every visibility is set on each bind, because holders are recycled and would otherwise keep
     * the previous row's state.
     */
    public void bindItemViewHolder(ViewHolder viewHolder, int position) {

        final AssignmentStudentInfoModel student = studentsList.get(position);
        ViewUtils.loadCircularImage(viewHolder.iv_dp, student.getImageUrl(), student.getName());
        viewHolder.tv_student_name.setText(student.getName());
        // Locale.ENGLISH keeps the digits the same on any device locale; for example, 3
        // attachments gives "Answers: 3".
        viewHolder.tv_attachment_count.setText(String.format(Locale.ENGLISH, "Answers: %d", student.getAttachments()));
        viewHolder.tv_attachment_count.setVisibility(View.VISIBLE);
        viewHolder.tv_hw_status.setVisibility(View.VISIBLE);
        // The checkbox is hidden on every row in this adapter.
        viewHolder.cb_hw_status.setVisibility(View.GONE);
        // Only a value of exactly 1 shows the late badge; 0 or any other value hides it.
        if (student.getLate() == 1) {
            viewHolder.tv_late.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_late.setVisibility(View.GONE);
        }

        // A new listener is made on each bind and captures that row's student, so a recycled
        // holder reports the student it now shows.
        viewHolder.rl_student_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentClickListener.onStudentClicked(student.getId());
            }
        });

        // When the status is null, the status label is hidden so a recycled holder shows nothing
        // from its last row. Color.parseColor throws if the color string is null or badly
        // formed.
        if (student.getStatus() != null) {
            viewHolder.tv_hw_status.setText(student.getStatus());
            ViewUtils.setDrawableColor(viewHolder.tv_hw_status.getBackground(), Color.parseColor(student.getStatusColor()));
        } else {
            viewHolder.tv_hw_status.setVisibility(View.GONE);
        }
    }


    /**
     * Butter Knife fills these fields in the constructor through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_dp)
        CircularImageView iv_dp;
        @BindView(R.id.tv_student_name)
        TextView tv_student_name;
        @BindView(R.id.tv_attachment_count)
        TextView tv_attachment_count;
        @BindView(R.id.tv_hw_status)
        TextView tv_hw_status;
        @BindView(R.id.tv_late)
        TextView tv_late;
        @BindView(R.id.cb_hw_status)
        CheckBox cb_hw_status;
        @BindView(R.id.rl_student_card)
        RelativeLayout rl_student_card;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the student's id from getId, not the row's position in the list.
     */
    interface StudentClickListener {
        void onStudentClicked(int userId);
    }
}
