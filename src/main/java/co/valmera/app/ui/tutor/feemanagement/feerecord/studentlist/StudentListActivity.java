/*
 * Shows a paged, searchable list of students with checkboxes and keeps the choice in two maps
 * keyed by student id. Without select all, selected holds exactly the ticked students; with it,
 * every student counts as ticked unless it is in unselected, and selected is filled as each page
 * loads. The search text and the batch filter both restart paging through reload, and scrolling to
 * the last row asks the presenter for the next page. The maps, the mode and the batch filter go
 * back under the same keys they came in with, so reopening the screen restores the choice.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * Picks the students of a fee record (FeeRecordActivity, request 5742): one by one, or all of
 * them (within the chosen batches) less the ones unticked. Returns the choice under the keys it
 * was opened with, plus "param_selection_text" for the caller's label.
 */
public class StudentListActivity extends BaseActivity implements StudentListView {

    @Inject
    public StudentListMvpPresenter<StudentListView> presenter;

    /**
     * Holds only the rows loaded so far for the current search and batch filter; reload empties
     * it.
     */
    private final ArrayList<StudentBaseModel> students = new ArrayList<>();
    /**
     * LinkedHashMap keeps the order in which students were added, so the first one picked names
     * the label; the id keys make a student added twice count once.
     */
    private final LinkedHashMap<Integer, StudentBaseModel> selected = new LinkedHashMap<>(), unselected = new LinkedHashMap<>();
    private final ArrayList<BatchList> batches = new ArrayList<>();
    private boolean allSelected;
    private String selectedFilters, searchText;
    private CheckBox cbSelectAll;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Students");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The mode comes as an int: 1 means select all, and any other value or a missing extra
        // means one by one.
        allSelected = intent.getIntExtra("param_is_al_selected", 0) == 1;
        selectedFilters = intent.getStringExtra("param_selected_filters");
        putAll(selected, intent.getParcelableArrayListExtra("param_selected_items"));
        putAll(unselected, intent.getParcelableArrayListExtra("param_unselected_items"));

        cbSelectAll = findViewById(R.id.cb_select_all);
        cbSelectAll.setChecked(allSelected);
        cbSelectAll.setOnClickListener(v -> onSelectAllClicked(cbSelectAll.isChecked()));
        findViewById(R.id.tv_filter).setOnClickListener(v -> showBatchFilter());
        findViewById(R.id.tv_done).setOnClickListener(v -> onDoneClicked());
        setupList();
        setupSearch();

        presenter.loadTotalBatches();
        reload();
    }

    private static void putAll(LinkedHashMap<Integer, StudentBaseModel> map, ArrayList<StudentBaseModel> list) {
        // A null list, as when the caller sends none, is skipped.
        if (list != null)
            for (StudentBaseModel student : list) map.put(student.getStudentId(), student);
    }

    private void setupList() {
        RecyclerView rvStudents = findViewById(R.id.rv_students);
        rvStudents.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_student_select, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                StudentBaseModel student = students.get(position);
                CheckBox cbStudent = holder.itemView.findViewById(R.id.cb_student);
                cbStudent.setText(student.getName());
                cbStudent.setChecked(isChecked(student));
                // A click listener rather than a change listener, so the setChecked during binding
                // does not count as a toggle.
                cbStudent.setOnClickListener(v -> onStudentToggled(student, cbStudent.isChecked()));
            }

            @Override
            public int getItemCount() {
                return students.size();
            }
        };
        rvStudents.setAdapter(adapter);
        rvStudents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only once the last row is visible, no request is running and
                // the presenter says more remain.
                if (manager.findLastVisibleItemPosition() + 1 == manager.getItemCount()
                        && !presenter.isLoading() && presenter.hasMoreStudents())
                    presenter.loadAllStudents(selectedFilters);
            }
        });
    }

    private void setupSearch() {
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query counts as no search; every keystroke restarts the list from page
                // one.
                searchText = TextUtils.isEmpty(newText) ? null : newText;
                reload();
                return true;
            }
        });
    }

    /**
     * The presenter sends its filter ids as the search text and the argument of loadAllStudents as
     * the batch filter, so the two go in that way round.
     */
    private void reload() {
        students.clear();
        // The emptied list is redrawn at once, before the first page of the new query arrives.
        adapter.notifyDataSetChanged();
        presenter.resetPagination();
        presenter.setFilterIds(searchText);
        presenter.loadAllStudents(selectedFilters);
    }

    private boolean isChecked(StudentBaseModel student) {
        // In select all mode with student 12 in unselected, student 12 shows unticked and all
        // others ticked; in the other mode only ids in selected show ticked.
        return allSelected ? !unselected.containsKey(student.getStudentId()) : selected.containsKey(student.getStudentId());
    }

    private void onStudentToggled(StudentBaseModel student, boolean checked) {
        if (checked) {
            selected.put(student.getStudentId(), student);
            unselected.remove(student.getStudentId());
        } else {
            selected.remove(student.getStudentId());
            if (allSelected)
                unselected.put(student.getStudentId(), student);
        }
    }

    private void onSelectAllClicked(boolean checked) {
        // Both maps start over, so earlier picks are lost whichever way the box goes; ticking it
        // fills selected with the students loaded so far.
        allSelected = checked;
        selected.clear();
        unselected.clear();
        if (checked)
            putAll(selected, students);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStudentsFetched(ArrayList<StudentBaseModel> studentList) {
        // A null page adds nothing and leaves the list as it was.
        if (studentList == null)
            return;
        students.addAll(studentList);
        // Students loaded after select all count as chosen unless the user had unticked them.
        if (allSelected)
            for (StudentBaseModel student : studentList)
                if (!unselected.containsKey(student.getStudentId()))
                    selected.put(student.getStudentId(), student);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTotalBatchesFetched(TotalBatchesModel batchesModel) {
        batches.clear();
        if (batchesModel != null && batchesModel.getTotalBatches() != null && batchesModel.getTotalBatches().getBatchesList() != null)
            batches.addAll(batchesModel.getTotalBatches().getBatchesList());
        // With no batches there is nothing to filter by, so the filter button is hidden.
        findViewById(R.id.tv_filter).setVisibility(batches.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Batches ticked here limit the list and "select all" to their students; none ticked means
     * every student.
     */
    private void showBatchFilter() {
        String[] names = new String[batches.size()];
        boolean[] checked = new boolean[batches.size()];
        for (int i = 0; i < batches.size(); i++) {
            names[i] = batches.get(i).getName();
            // selectedFilters looks like "[3, 7]": brackets and spaces are stripped and the rest
            // is split on commas, giving 3 and 7 to compare with each batch id.
            checked[i] = selectedFilters != null && Arrays.asList(selectedFilters.replaceAll("[\\[\\] ]", "").split(","))
                    .contains(String.valueOf(batches.get(i).getBatchId()));
        }
        new AlertDialog.Builder(this)
                .setTitle("Batches")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("APPLY", (dialog, which) -> {
                    ArrayList<String> ids = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++)
                        if (checked[i]) ids.add(String.valueOf(batches.get(i).getBatchId()));
                    // No batch ticked gives null, which drops the batch filter; ticking 3 and 7
                    // gives "[3,7]".
                    selectedFilters = ids.isEmpty() ? null : "[" + TextUtils.join(",", ids) + "]";
                    // Resets both maps in the current mode, so picks from the earlier batch set do
                    // not carry over, before the list is reloaded.
                    onSelectAllClicked(allSelected);
                    reload();
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    private void onDoneClicked() {
        // In select all mode, selected holds only loaded students, so at least one must have
        // loaded and stayed ticked.
        if (selected.isEmpty()) {
            showSnackbar("Select student !!");
            return;
        }
        ArrayList<StudentBaseModel> selectedList = new ArrayList<>(selected.values());
        // Select all with 2 unticked reads "All students except 2"; three students picked one by
        // one read as the first name plus " and 2 more".
        String text = allSelected ? (unselected.isEmpty() ? "All students" : "All students except " + unselected.size())
                : selectedList.size() == 1 ? selectedList.get(0).getName()
                : selectedList.get(0).getName() + " and " + (selectedList.size() - 1) + " more";
        // The unticked students go back too, so select all mode can be restored on reopening.
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra("param_selected_items", selectedList)
                .putParcelableArrayListExtra("param_unselected_items", new ArrayList<>(unselected.values()))
                .putExtra("param_is_al_selected", allSelected ? 1 : 0)
                .putExtra("param_selected_filters", selectedFilters)
                .putExtra("param_selection_text", text));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
