/*
 * Shows the student list in a dialog without a title, using DrawerChildrenAdapter with the
 * link-another-child row turned on. The list is read from the arguments bundle under "param_list",
 * so the fragment must be created with that bundle. setListeners must be called before
 * onViewCreated runs, because the listeners are handed to the adapter only there. onStart widens
 * the dialog to full width, and onDestroy releases the view bindings.
 */
package co.valmera.app.ui.common.drawer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.common.utils.callbacks.DoneListener;
import co.valmera.app.ui.tutor.batchdetails.students.BatchStudentsAdapter;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class DrawerChildrenFragment extends DialogFragment {

    /**
     * Tag string for finding or showing this dialog through a FragmentManager.
     */
    public static final String TAG = DrawerChildrenFragment.class.getSimpleName();
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private Unbinder unbinder;
    private DrawerChildrenAdapter adapter;
    private BatchStudentsAdapter.OnStudentClickListener studentClickListener;
    private DoneListener doneListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_dialog_select_child, container);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read with no null check, so a missing arguments bundle fails here.
        ArrayList<StudentBaseModel> list = getArguments().getParcelableArrayList("param_list");
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // true turns on the extra link row, so the list always ends with the add-child entry.
        adapter = new DrawerChildrenAdapter(getActivity(), list, true);
        // Listeners are passed on only when both are set; if only one is set, taps on every row do
        // nothing.
        if (studentClickListener != null && doneListener != null) {
            adapter.setListeners(studentClickListener, doneListener);
        }
        rv_list.setAdapter(adapter);
    }

    public void setListeners(BatchStudentsAdapter.OnStudentClickListener studentClickListener, DoneListener doneListener) {
        this.studentClickListener = studentClickListener;
        this.doneListener = doneListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then; width fills the screen and
            // height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran, so the check avoids a crash when the
        // fragment is torn down before its view exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
