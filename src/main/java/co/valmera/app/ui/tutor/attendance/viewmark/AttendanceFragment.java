/*
 * Keeps the students of one class in items, shows them through AttendanceAdapter, and lets the
 * tutor tick presence and edit each remark in a dialog. The host pushes data in with setItems,
 * which also snapshots the list into savedItems. getMarkPayload and getUpdatePayload then ask the
 * presenter to turn the current items, or their difference from that snapshot, into JSON. A saved
 * remark reports back through showRemarkSaved, which asks the host's Listener to reload.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.attendance.AttendanceItem;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The students of a class's attendance (AttendanceActivity): each one present or absent, with a
 * remark once attendance is marked. The host reads the payloads to mark or update it.
 */
public class AttendanceFragment extends BaseFragment implements AttendanceMarkView {

    public static final String TAG = AttendanceFragment.class.getSimpleName();

    @Inject
    AttendanceMarkContract<AttendanceMarkView> presenter;

    /**
     * The adapter, the filter and both payloads all read this one list. It is final and refilled
     * in place, so getAttendanceItems hands out the live list with every checkbox change in it.
     */
    private final ArrayList<AttendanceItem> items = new ArrayList<>();
    /**
     * Baseline for getUpdatePayload, replaced on every setItems so that changes are measured from
     * the latest load.
     */
    private ArrayList<AttendanceItem> savedItems = new ArrayList<>();
    private AttendanceAdapter adapter;
    private Listener listener;
    /**
     * Becomes true on the first setItems and is never reset here.
     */
    private boolean refreshed;
    /**
     * Kept on the fragment because setItems can run before onCreateView has built the adapter.
     */
    private boolean remarksEnabled;

    /** The host reloads the class's attendance (after a remark is saved). */
    public interface Listener {
        void loadAttendance();
    }

    /**
     * The values go into an arguments Bundle so they survive recreation; PARAM_CAN_MARK enables
     * the checkboxes, and the ids go out with each remark.
     */
    public static AttendanceFragment newInstance(boolean canMarkAttendance, int batchId, int classId) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putBoolean("PARAM_CAN_MARK", canMarkAttendance);
        args.putInt("PARAM_BATCH_ID", batchId);
        args.putInt("PARAM_CLASS_ID", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement Listener leaves listener null, and a saved remark then
        // triggers no reload.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_mark, container, false);
        // Injection and presenter.onAttach happen once per view, matching onDetach in
        // onDestroyView.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_attendance_students);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttendanceAdapter();
        // Items set before the view existed show now.
        adapter.remarksEnabled = remarksEnabled;
        adapter.show(items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** isNew: attendance not marked yet, so no remarks can be written. */
    public void setItems(ArrayList<AttendanceItem> newItems, boolean isNew) {
        items.clear();
        items.addAll(newItems);
        // The snapshot is taken after items is refilled, so it matches what the tutor sees before
        // any tick.
        savedItems = AppUtils.cloneAttendanceList(items);
        refreshed = true;
        remarksEnabled = !isNew;
        // The adapter is null before onCreateView, which applies the stored values itself.
        if (adapter != null) {
            adapter.remarksEnabled = remarksEnabled;
            adapter.show(items);
        }
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public ArrayList<AttendanceItem> getAttendanceItems() {
        return items;
    }

    /** Every student with presence and remark, to mark attendance the first time. */
    public JsonArray getMarkPayload() {
        return presenter.buildRemarksJson(items);
    }

    /** Only the students whose presence changed since the list was loaded. */
    public JsonArray getUpdatePayload() {
        return presenter.buildChangedRemarksJson(items, savedItems);
    }

    public void refreshList() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public AttendanceAdapter getAdapter() {
        return adapter;
    }

    /**
     * Missing arguments count as no permission, so the checkboxes stay disabled.
     */
    private boolean canMark() {
        return getArguments() != null && getArguments().getBoolean("PARAM_CAN_MARK");
    }

    /**
     * The dialog starts with the current remark. OK sends the typed text with the student,
     * attendance, batch and class ids, and cancel sends nothing.
     */
    private void editRemark(AttendanceItem item) {
        EditText input = new EditText(getContext());
        input.setText(item.getRemark());
        new AlertDialog.Builder(requireContext())
                .setTitle(item.getName())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.submitRemark(item.getStudentId(),
                        item.getAttendaceId(), input.getText().toString(),
                        getArguments().getInt("PARAM_BATCH_ID"), getArguments().getInt("PARAM_CLASS_ID")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showRemarkSaved() {
        showToastRes(R.string.remark_saved);
        // The saved text is not written into items here; only the host's reload refreshes the
        // rows.
        if (listener != null) listener.loadAttendance();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    /** Rows of the students shown (all, or those whose name matches the search). */
    public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.StudentHolder> implements Filterable {

        /**
         * A separate list, so filtering changes only what is displayed while items and the
         * payloads keep every student.
         */
        private final ArrayList<AttendanceItem> shown = new ArrayList<>();
        boolean remarksEnabled;

        void show(ArrayList<AttendanceItem> list) {
            shown.clear();
            shown.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @NonNull
        @Override
        public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StudentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_student, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StudentHolder holder, int position) {
            AttendanceItem item = shown.get(position);
            holder.name.setText(item.getName());
            holder.remark.setText(item.getRemark());
            // Remarks stay hidden until attendance exists, but the click listener is set either
            // way.
            holder.remark.setVisibility(remarksEnabled ? View.VISIBLE : View.GONE);
            holder.remark.setOnClickListener(v -> editRemark(item));
            // Recycled holders keep their old listener, and without this removal setChecked would
            // write this row's state into the previous student's item.
            holder.present.setOnCheckedChangeListener(null);
            holder.present.setChecked(item.getIsPresent() == AppHelper.TriState.YES.getValue());
            // Presence still shows when marking is not allowed; only the checkbox is disabled.
            holder.present.setEnabled(canMark());
            holder.present.setOnCheckedChangeListener((button, checked) ->
                    item.setIsPresent(checked ? AppHelper.TriState.YES.getValue() : AppHelper.TriState.NO.getValue()));
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<AttendanceItem> found = new ArrayList<>();
                    // The match ignores case in the default locale: "ra" matches Ravi and Tara. An
                    // empty or null query returns every student, and a student with no name
                    // matches only then.
                    String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                    for (AttendanceItem item : items) {
                        if (TextUtils.isEmpty(query) || (item.getName() != null && item.getName().toLowerCase(Locale.getDefault()).contains(query))) {
                            found.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Back on the main thread, the matches replace the rows shown.
                    show((ArrayList<AttendanceItem>) results.values);
                }
            };
        }

        class StudentHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView remark;
            final CheckBox present;

            StudentHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_student_name);
                remark = itemView.findViewById(R.id.tv_student_remark);
                present = itemView.findViewById(R.id.cb_present);
            }
        }
    }
}
