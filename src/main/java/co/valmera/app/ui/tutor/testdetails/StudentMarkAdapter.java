/*
 * Shows one row per student for a test, either as an editable row where attendance is ticked and
 * marks are typed, or as a read-only row with score, time taken, grade and rank; isEditable picks
 * one layout for every row. Edits are written straight into the StudentMarks objects of
 * studentsList, which the caller reads back through getStudentsList, and the edited indices go
 * into selectedPositions. In section mode each edit row holds a nested TestSectionsAdapter, whose
 * onMarksChanged callback sums the section scores into the student's total. The setters for online
 * state, max marks and section mode redraw every row. Tapping a stats row either opens the
 * solution page or calls MarksActionListener.
 */
package co.valmera.app.ui.tutor.testdetails;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.data.model.tests.stats.StudentMarks;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class StudentMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this value when isEditable is set; any other value makes
     * onCreateViewHolder inflate the stats layout.
     */
    private static final int VIEW_TYPE_EDIT = 33;
    private Context context;
    private ArrayList<StudentMarks> studentsList;
    // Positions whose marks or attendance were changed by the user
    private HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Upper bound checked in afterTextChanged as marks are typed; setMaxMarks redraws the rows but
     * does not recheck marks that were already stored.
     */
    private double maxMarks;
    private boolean isEditable;
    /**
     * A Boolean object that is unboxed in bind, in the holder constructor and in the click
     * handlers, so it must be non-null.
     */
    private Boolean isSectionMode;
    private MarksActionListener marksActionListener;
    /**
     * Direction for the next sortByName call, flipped after each sort: the first call sorts
     * descending, the second ascending, and so on.
     */
    private boolean nameSortDescending = true;
    private boolean scoreSortDescending = true;
    private boolean isOnline = true;
    /**
     * Starts at 0 and changes only through checkbox clicks (+1 on check, -1 on uncheck), so
     * checking two students and unchecking one gives 1, whatever attendance the list was loaded
     * with.
     */
    private int presentCount = 0;

    /**
     * The list reference is stored as given, so sorting and mark edits here change the caller's
     * list and its StudentMarks objects.
     */
    public StudentMarkAdapter(Context context, ArrayList<StudentMarks> studentsList, double maxMarks, MarksActionListener marksActionListener, boolean isEditable, Boolean isSectionMode) {
        this.context = context;
        this.studentsList = studentsList;
        this.maxMarks = maxMarks;
        this.isEditable = isEditable;
        this.isSectionMode = isSectionMode;
        this.marksActionListener = marksActionListener;
    }

    /**
     * Only affects stats rows of absent students, where the time-taken block is hidden when
     * offline.
     */
    public void setIsOnline(boolean online) {
        this.isOnline = online;
        notifyDataSetChanged();
    }

    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
        notifyDataSetChanged();
    }

    public void setSectionMode(Boolean sectionMode) {
        isSectionMode = sectionMode;
        notifyDataSetChanged();
    }


    /**
     * With purge the existing list is cleared and refilled in place, so it must already be
     * non-null; only the append branch creates a list when none exists.
     */
    public void addStudents(ArrayList<StudentMarks> studentList, boolean purge) {
        if (purge) {
            this.studentsList.clear();
            this.studentsList.addAll(studentList);
        } else {
            if (this.studentsList == null) {
                this.studentsList = new ArrayList<>();
            }
            this.studentsList.addAll(studentList);
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts studentsList in place; indices already held in selectedPositions are not remapped, so
     * they may now point at other students.
     */
    public void sortByName() {
        if (this.nameSortDescending) {
            Collections.sort(studentsList, new StudentMarks.NameDescComparator());
        } else {
            Collections.sort(studentsList, new StudentMarks.NameAscComparator());
        }
        this.nameSortDescending = !this.nameSortDescending;
        notifyDataSetChanged();
    }

    /**
     * Same toggling as sortByName: descending by score first, then ascending on the next call.
     */
    public void sortByScore() {
        if (this.scoreSortDescending) {
            Collections.sort(studentsList, new StudentMarks.ScoreDescComparator());
        } else {
            Collections.sort(studentsList, new StudentMarks.ScoreAscComparator());
        }
        this.scoreSortDescending = !this.scoreSortDescending;
        notifyDataSetChanged();
    }

    public ArrayList<StudentMarks> getStudentsList() {
        return studentsList;
    }

    public int getPresentCount() {
        return presentCount;
    }

    /**
     * The view type depends only on isEditable, so all rows in one adapter share the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (viewType == VIEW_TYPE_EDIT) {
            View v = layoutInflater.inflate(R.layout.item_student_edit_marks, parent, false);
            return new MarksEditViewHolder(v);
        } else {
            View v = layoutInflater.inflate(R.layout.item_student_stats_marks, parent, false);
            return new MarksStatsViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        StudentMarks studentMarkResponse = studentsList.get(i);

        if (holder.getItemViewType() == VIEW_TYPE_EDIT) {
            bindEditHolder(studentMarkResponse, holder, i);
        } else {
            bindStatsHolder(studentMarkResponse, holder, i);
        }
    }

    /**
     * Binding also sets attendance from the marks: null marks mean absent (isPresent NO, checkbox
     * off, field "-"), any value means present. A negative value, the -1 that afterTextChanged
     * stores after rejected input, shows as an empty field, and other values show with two
     * decimals, e.g. 7.5 becomes "7.50".
     */
    private void bindEditHolder(StudentMarks studentMarks, RecyclerView.ViewHolder holder, int position) {
        MarksEditViewHolder marksEditViewHolder = (MarksEditViewHolder) holder;

        marksEditViewHolder.tv_student_name.setText(studentMarks.getName());
        ViewUtils.loadCircularImage(marksEditViewHolder.iv_student_image, studentMarks.getImageUrl(), studentMarks.getName());

        // In section mode the total field is always disabled because the total is computed from
        // the section marks in onMarksChanged.
        if (isSectionMode) {
            marksEditViewHolder.sectionsAdapter.clearSections();
            marksEditViewHolder.sectionsAdapter.addSections(studentMarks.getSectionsList());
            marksEditViewHolder.sectionsAdapter.setStudentId(studentMarks.getStudentId());

            marksEditViewHolder.et_student_marks.setEnabled(false);
            if (studentMarks.getMarks() == null) {
                // Setting "-" also runs the text watcher, whose "-" branch ignores it, so binding
                // an absent row does not write any marks back.
                marksEditViewHolder.et_student_marks.setText("-");
                marksEditViewHolder.cb_present.setChecked(false);
                studentMarks.setIsPresent(AppHelper.TriState.NO.getValue());
            } else {
                marksEditViewHolder.cb_present.setChecked(true);
                studentMarks.setIsPresent(AppHelper.TriState.YES.getValue());
                if(studentMarks.getMarks() < 0f) {
                    marksEditViewHolder.et_student_marks.setText("");
                } else {
                    // This setText also passes through afterTextChanged, which stores the parsed
                    // value again, e.g. "7.50" becomes 7.5.
                    marksEditViewHolder.et_student_marks.setText(String.format(Locale.US, "%.2f", studentMarks.getMarks()));
                }
            }
        } else {
            if (studentMarks.getMarks() == null) {
                studentMarks.setIsPresent(AppHelper.TriState.NO.getValue());
                marksEditViewHolder.et_student_marks.setText("-");
                marksEditViewHolder.et_student_marks.setEnabled(false);
                marksEditViewHolder.cb_present.setChecked(false);
            } else {
                marksEditViewHolder.cb_present.setChecked(true);
                studentMarks.setIsPresent(AppHelper.TriState.YES.getValue());
                marksEditViewHolder.et_student_marks.setEnabled(true);
                if(studentMarks.getMarks() < 0f) {
                    marksEditViewHolder.et_student_marks.setText("");
                } else {
                    marksEditViewHolder.et_student_marks.setText(String.format(Locale.US, "%.2f", studentMarks.getMarks()));
                }
            }
        }
        // A new listener is set on every bind, and it captures this bind's studentMarks and
        // position, so a click acts on the student shown at the time of the last bind.
        marksEditViewHolder.cb_present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    // Marks are set to 0 before the display step below, so checking the box always
                    // shows "0.00" and never takes the empty-field branch.
                    studentMarks.setMarks(0f);
                    studentMarks.setIsPresent(AppHelper.TriState.YES.getValue());
                    // The position is recorded on both check and uncheck, so attendance changes
                    // are reported even when no marks were typed.
                    selectedPositions.add(position);
                    presentCount++;
                    if (isSectionMode) {
                        marksEditViewHolder.sectionsAdapter.setMarksEnabled(true);
                        marksEditViewHolder.et_student_marks.setEnabled(false);
                    } else {
                        marksEditViewHolder.et_student_marks.setEnabled(true);
                    }
                    if(studentMarks.getMarks() < 0f) {
                        marksEditViewHolder.et_student_marks.setText("");
                    } else {
                        marksEditViewHolder.et_student_marks.setText(String.format(Locale.US, "%.2f", studentMarks.getMarks()));
                    }
                } else {
                    if (isSectionMode) {
                        marksEditViewHolder.sectionsAdapter.setMarksEnabled(false);
                    }
                    // Null marks are what bind and the stats row treat as absent, so this one step
                    // marks the student absent everywhere.
                    studentMarks.setMarks(null);
                    studentMarks.setIsPresent(AppHelper.TriState.NO.getValue());
                    presentCount--;
                    selectedPositions.add(position);
                    marksEditViewHolder.et_student_marks.setEnabled(false);
                    marksEditViewHolder.et_student_marks.setText("-");
                }
            }
        });
        // The last row gets a Done key and every other row a Next key, so the keyboard moves from
        // one marks field to the next row and closes on the last.
        if (studentsList.size() - 1 == position) {
            ((MarksEditViewHolder) holder).et_student_marks.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            ((MarksEditViewHolder) holder).et_student_marks.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * Null marks mean absent: N/A texts and the absent label are shown. Otherwise score, rank,
     * time and grade are filled in from the StudentMarks object.
     */
    private void bindStatsHolder(StudentMarks studentMarks, RecyclerView.ViewHolder holder, int i) {
        MarksStatsViewHolder marksStatsViewHolder = (MarksStatsViewHolder) holder;

        marksStatsViewHolder.tv_student_name.setText(studentMarks.getName());
        ViewUtils.loadCircularImage(marksStatsViewHolder.iv_student_image, studentMarks.getImageUrl(), studentMarks.getName());

        if (studentMarks.getMarks() == null) {
            marksStatsViewHolder.tv_absent.setVisibility(View.VISIBLE);
            // The time-taken block is hidden for absent students only when offline; when online it
            // keeps whatever visibility the recycled view had.
            if (!isOnline) {
                marksStatsViewHolder.ll_time_taken.setVisibility(View.GONE);
            }
            marksStatsViewHolder.ll_test_rank.setVisibility(View.GONE);
            marksStatsViewHolder.tv_details.setVisibility(View.GONE);
            marksStatsViewHolder.tv_time_taken.setText("N/A");
            marksStatsViewHolder.tv_score.setText("N/A");
            marksStatsViewHolder.tv_grade.setText("N/A");
        }else {
            marksStatsViewHolder.ll_data_stats.setVisibility(View.VISIBLE);
            // The details label depends on solution URL and section mode: no URL and not section
            // mode hides it, no URL in section mode shows "Section details", a URL shows "View
            // Report" outside section mode and "View details" in it. This matches the click
            // handling in MarksStatsViewHolder.
            if (TextUtils.isEmpty(studentMarks.getSolutionUrl())) {
                if (!isSectionMode) {
                    marksStatsViewHolder.tv_details.setVisibility(View.GONE);
                } else {
                    marksStatsViewHolder.tv_details.setVisibility(View.VISIBLE);
                    marksStatsViewHolder.tv_details.setText("Section details");
                }
            } else {
                if (!isSectionMode) {
                    marksStatsViewHolder.tv_details.setVisibility(View.VISIBLE);
                    marksStatsViewHolder.tv_details.setText("View Report");
                } else {
                    marksStatsViewHolder.tv_details.setVisibility(View.VISIBLE);
                    marksStatsViewHolder.tv_details.setText("View details");
                }
            }
            marksStatsViewHolder.ll_test_rank.setVisibility(View.GONE);
            // A rank of 0 means no rank is shown. Ranks 1 to 3 use medal images, and any other
            // rank is shown as text, e.g. rank 7 becomes "#7".
            if (studentMarks.getRank() != 0) {
                marksStatsViewHolder.ll_test_rank.setVisibility(View.VISIBLE);
                switch (studentMarks.getRank()) {
                    case 1:
                        marksStatsViewHolder.iv_rank.setVisibility(View.VISIBLE);
                        marksStatsViewHolder.tv_rank.setVisibility(View.GONE);
                        marksStatsViewHolder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_first, context));
                        break;
                    case 2:
                        marksStatsViewHolder.iv_rank.setVisibility(View.VISIBLE);
                        marksStatsViewHolder.tv_rank.setVisibility(View.GONE);
                        marksStatsViewHolder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_second, context));
                        break;
                    case 3:
                        marksStatsViewHolder.iv_rank.setVisibility(View.VISIBLE);
                        marksStatsViewHolder.tv_rank.setVisibility(View.GONE);
                        marksStatsViewHolder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_third, context));
                        break;
                    default:
                        marksStatsViewHolder.iv_rank.setVisibility(View.GONE);
                        marksStatsViewHolder.tv_rank.setVisibility(View.VISIBLE);
                        marksStatsViewHolder.tv_rank.setText(String.format("#%d", studentMarks.getRank()));
                }
            } else {
                marksStatsViewHolder.ll_test_rank.setVisibility(View.GONE);
            }

            marksStatsViewHolder.tv_absent.setVisibility(View.GONE);
            // A zero duration "00:00:00" is treated the same as a missing one, so the time block
            // is hidden and N/A is set.
            if (DateUtils2.isNotEmpty(studentMarks.getDuration()) && !studentMarks.getDuration().equals("00:00:00")) {
                marksStatsViewHolder.ll_time_taken.setVisibility(View.VISIBLE);
                marksStatsViewHolder.tv_time_taken.setText(DateUtils2.formatDuration(studentMarks.getDuration()));
            } else {
                marksStatsViewHolder.tv_time_taken.setText("N/A");
                marksStatsViewHolder.ll_time_taken.setVisibility(View.GONE);
            }
            marksStatsViewHolder.tv_score.setText(String.format(Locale.US, "%.2f", studentMarks.getMarks()));
            if (DateUtils2.isNotEmpty(studentMarks.getGrade())) {
                marksStatsViewHolder.rl_grade.setVisibility(View.VISIBLE);
                marksStatsViewHolder.tv_grade.setText(studentMarks.getGrade());
            } else {
                marksStatsViewHolder.rl_grade.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided by isEditable alone.
        return isEditable ? VIEW_TYPE_EDIT : 35;
    }

    @Override
    public int getItemCount() {
        return studentsList.size();
    }

    /**
     * Returns the live set, not a copy, so the caller sees later edits and can clear it.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isSubmittable() {
        return true;
    }

    /**
     * Holder for an edit row; it listens to its own marks field and, in section mode, to mark
     * changes in its nested sections adapter.
     */
    class MarksEditViewHolder extends BaseViewHolder implements TextWatcher, TestSectionsAdapter.SectionsMarksListener {

        @BindView(R.id.iv_student_image)
        CircularImageView iv_student_image;

        @BindView(R.id.tv_student_name)
        TextView tv_student_name;

        @BindView(R.id.et_student_marks)
        TextView et_student_marks;

        @BindView(R.id.cb_present)
        CheckBox cb_present;

        @BindView(R.id.rv_section_marks)
        RecyclerView rv_section_marks;

        private TestSectionsAdapter sectionsAdapter;

        MarksEditViewHolder(View itemView) {
            super(StudentMarkAdapter.this.context, itemView);
            ButterKnife.bind(this, itemView);
            // The watcher is attached only when editable, and this holder is created only for the
            // edit view type, which requires isEditable.
            if (isEditable) {
                et_student_marks.addTextChangedListener(this);
            }

            // sectionsAdapter is created only in section mode and stays null otherwise;
            // bindEditHolder touches it only when isSectionMode is true.
            if (isSectionMode) {
                sectionsAdapter = new TestSectionsAdapter(context, new ArrayList<>(), this);
                rv_section_marks.setAdapter(sectionsAdapter);
            }

        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // NO_POSITION means the holder is no longer bound to an item, so there is no row to write to.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            if (TextUtils.isEmpty(editable)) {
                studentsList.get(getAdapterPosition()).setMarks(0f);
            } else if (editable.toString().equals(".")) {
                et_student_marks.setText("");
                studentsList.get(getAdapterPosition()).setMarks(-1f);
            } else if (editable.toString().equals("-")) {

            } else {
                // Only this branch records the position, so typing 0 or clearing the field is not
                // recorded here.
                float marks = Float.parseFloat(String.valueOf(editable));
                if (marks > maxMarks) {
                    showMessage("Marks cannot be greater than total(max) marks !!");
                    hideKeyboard();
                    et_student_marks.setText("");
                    studentsList.get(getAdapterPosition()).setMarks(-1f);
                } else if (marks == 0f) {
                    studentsList.get(getAdapterPosition()).setMarks(0f);
                } else {
                    studentsList.get(getAdapterPosition()).setMarks(marks);
                    selectedPositions.add(getAdapterPosition());
                }
            }
        }

        // Total marks are the sum of the scored marks of all sections
        @Override
        public void onMarksChanged() {
            // The holder may be detached when a section callback arrives; then there is no row to
            // update.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Sections with no scored marks are skipped, e.g. 12.5, null and 7 give 19.5.
            double totalMarks = 0;
            for (TestSections testSections : studentsList.get(getAdapterPosition()).getSectionsList()) {
                if (testSections.getScoredMarks() != null) {
                    totalMarks += testSections.getScoredMarks();
                }
            }
            studentsList.get(getAdapterPosition()).setMarks((float) totalMarks);
            // String.valueOf shows the float without fixed decimals, e.g. "19.5". The setText runs
            // afterTextChanged, which checks the total against maxMarks.
            et_student_marks.setText(String.valueOf(studentsList.get(getAdapterPosition()).getMarks()));
        }
    }


    /**
     * Holder for a read-only stats row; its views are filled by bindStatsHolder, and its
     * constructor sets up the tap handling.
     */
    class MarksStatsViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_student_image)
        CircularImageView iv_student_image;

        @BindView(R.id.tv_student_name)
        TextView tv_student_name;

        @BindView(R.id.tv_time_taken)
        TextView tv_time_taken;

        @BindView(R.id.tv_score)
        TextView tv_score;

        @BindView(R.id.tv_grade)
        TextView tv_grade;

        @BindView(R.id.tv_absent)
        TextView tv_absent;

        @BindView(R.id.ll_time_taken)
        LinearLayout ll_time_taken;

        @BindView(R.id.ll_data_stats)
        LinearLayout ll_data_stats;

        @BindView(R.id.rl_grade)
        LinearLayout rl_grade;

        @BindView(R.id.tv_details)
        TextView tv_details;

        @BindView(R.id.ll_test_rank)
        LinearLayout ll_test_rank;

        @BindView(R.id.iv_rank)
        ImageView iv_rank;

        @BindView(R.id.tv_rank)
        TextView tv_rank;

        MarksStatsViewHolder(View itemView) {
            super(StudentMarkAdapter.this.context, itemView);
            ButterKnife.bind(this, itemView);

            // With a solution URL outside section mode, the URL opens in CMSWebviewActivity. In
            // section mode the listener gets true when a URL exists and false when not. With no
            // URL outside section mode, a tap does nothing.
            tv_details.setOnClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                StudentMarks marks = studentsList.get(getAdapterPosition());

                if (TextUtils.isEmpty(marks.getSolutionUrl())) {
                    if (isSectionMode) {
                        marksActionListener.onDetailsClicked(marks, false);
                    }
                } else {
                    if (!isSectionMode) {
                        context.startActivity(new Intent(context, CMSWebviewActivity.class)
                                .putExtra("PARAM_CMS_URL", marks.getSolutionUrl()));
                    } else {
                        marksActionListener.onDetailsClicked(marks, true);
                    }
                }
            });

            // The whole row follows the same rules as the details label, so tapping anywhere on it
            // has the same effect.
            itemView.setOnClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                StudentMarks marks = studentsList.get(getAdapterPosition());

                if (TextUtils.isEmpty(marks.getSolutionUrl())) {
                    if (isSectionMode) {
                        marksActionListener.onDetailsClicked(marks, false);
                    }
                } else {
                    if (!isSectionMode) {
                        context.startActivity(new Intent(context, CMSWebviewActivity.class)
                                .putExtra("PARAM_CMS_URL", marks.getSolutionUrl()));
                    } else {
                        marksActionListener.onDetailsClicked(marks, true);
                    }
                }
            });
        }
    }

    /**
     * Called from stats rows in section mode; the flag is true when the student's solution URL is
     * non-empty.
     */
    public interface MarksActionListener {
        void onDetailsClicked(StudentMarks marks, boolean isSectionQuestionDetailsRequired);
    }
}
