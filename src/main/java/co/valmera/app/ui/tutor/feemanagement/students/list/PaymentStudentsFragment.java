/*
 * Shows the tutor's students for fee payments as a paged list, with a debounced text search and a
 * bottom-sheet filter by batch. Loading is handed to the injected presenter, which reports back
 * through onStudentsFetched and onTotalBatchesFetched. The search text goes to the presenter
 * through setFilterIds, while the batch choice is kept in batchIds and passed with every
 * loadStudents call, so both filters apply together. A refresh clears the adapter and resets the
 * presenter's paging before loading, and scrolling to the end loads the next page. Views must be
 * bound and the presenter injected and attached (setUp) before any callback touches them.
 */
package co.valmera.app.ui.tutor.feemanagement.students.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.tutor.batchdetails.students.BatchStudentsAdapter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListView;
import co.valmera.app.ui.tutor.feemanagement.students.list.batchfilter.BatchListAdapter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.cloudinary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class PaymentStudentsFragment extends BaseFragment implements StudentListView {

    public static final String TAG = PaymentStudentsFragment.class.getSimpleName();

    /**
     * Set by PaymentStudentsFragmentInjector.injectPresenter, attached to this view in setUp and
     * detached in onDestroy.
     */
    @Inject
    StudentListMvpPresenter<StudentListView> presenter;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.rv_students)
    RecyclerView rv_students;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.ll_no_students)
    LinearLayout ll_no_students;

    @BindView(R.id.ll_students_present)
    LinearLayout ll_students_present;

    @BindView(R.id.tv_heading)
    TextView tv_filter_label;

    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;

    @BindView(R.id.iv_filter)
    ImageView iv_filter;


    private BatchStudentsAdapter batchStudentsAdapter;
    private OnFragmentInteractionListener listener;
    /**
     * Schedules the debounced search; onQueryTextChange replaces it on every non-empty change, and
     * it is first created at the end of initViews, so search callbacks rely on initViews having
     * run.
     */
    private Timer timer;
    /**
     * Bound to the Looper of the thread that constructs the fragment; Timer tasks run on the
     * Timer's own thread and post their work here.
     */
    private final android.os.Handler handler = new android.os.Handler();
    /**
     * Batches offered in the filter dialog, carrying each batch's selected flag; replaced when
     * batches are reloaded or the dialog is applied.
     */
    private ArrayList<BatchList> batchList = new ArrayList<>();
    /**
     * Null means no batch filter; otherwise the selected ids joined in brackets, for example
     * "[4,9]".
     */
    String batchIds=null;

    public PaymentStudentsFragment() {
        // Required empty public constructor
    }

    public static PaymentStudentsFragment newInstance() {
        return new PaymentStudentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payments_students, container, false);
        setUp(view);
        return view;
    }

    /**
     * Views are bound before injection and attach, and injection comes before presenter.onAttach
     * because the presenter field is null until the injector sets it.
     */
    private void setUp(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View bindView) {
        setupSearch();
        setupFilter(false);
        rv_students.setHasFixedSize(true);
        rv_students.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows arrive through onStudentsFetched.
        batchStudentsAdapter = new BatchStudentsAdapter(getActivity(), new ArrayList<>(), BatchStudentsAdapter.TYPE_CURRENT);
        batchStudentsAdapter.setListener(new BatchStudentsAdapter.OnStudentClickListener() {
            @Override
            public void onStudentClicked(StudentBaseModel student) {
                // Opens the student's profile through a deeplink with screen "USER_PROFILE", the
                // student id as the first parameter and "payments" as the second.
                DeeplinkModel deeplinkModel = new DeeplinkModel();
                deeplinkModel.setScreen("USER_PROFILE");
                deeplinkModel.setParamOne(String.valueOf(student.getId()));
                deeplinkModel.setParamTwo("payments");
                DeeplinkRouter.Companion.performDeeplinkAction(requireContext(),
                                                                  deeplinkModel,
                                                                  presenter.getTotalStudentCount());
            }

            @Override
            public void onStudentSelected(StudentBaseModel student) {

            }
        });
        rv_students.setAdapter(batchStudentsAdapter);

        rv_students.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Loads more when the last row is visible: with 20 items and last visible position
                // 19, 19 + 1 == 20 triggers a fetch unless a load is running or the presenter
                // reports no further pages.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == linearLayoutManager.getItemCount()) {
                    if (!presenter.isLoading() && presenter.hasMoreStudents()) {
                        // False keeps the rows already shown and asks for
                        // presenter.getCurrentPage() without resetting paging.
                        fetchStudents(false);
                    }
                }
            }
        });

        timer = new Timer();
    }

    /**
     * Only true sets the label and makes the filter row open the batch dialog;
     * onTotalBatchesFetched calls it with true once at least one batch is held.
     */
    private void setupFilter(boolean batong) {
        if (batong) {
            tv_filter_label.setText(String.format("STUDENTS"));
            ll_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBatchFilterDialog();
                }
            });
        }
    }

    @Override
    public void onResumeCustom() {
        // Each resume clears the list and reloads from the first page with the current batchIds,
        // then reloads the batch list.
        fetchStudents(true);
        refreshPresenter();
        setTouchDisabled(true);
    }


    /**
     * With refresh the adapter is emptied and paging reset before loading, so the request starts
     * again from the first page; without it the next page is requested.
     */
    private void fetchStudents(boolean refresh) {
        if (refresh) {
            batchStudentsAdapter.clear();
            presenter.resetPagination();
        }
        presenter.loadStudents(presenter.getCurrentPage(), batchIds);
    }

    private void refreshPresenter() {
      presenter.loadTotalBatches();
    }

    @Override
    public void onStudentsFetched(ArrayList<StudentBaseModel> studentBaseModels) {

        batchStudentsAdapter.setStudents(studentBaseModels);
        // Swaps in the empty-state layout when the adapter holds no rows after the update.
        if (batchStudentsAdapter.getItemCount() < 1){
            ll_no_students.setVisibility(View.VISIBLE);
            ll_students_present.setVisibility(View.GONE);
        }else{
            ll_no_students.setVisibility(View.GONE);
            ll_students_present.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTotalBatchesFetched(TotalBatchesModel totalBatchesModel) {
        // A null model, null totals or an empty batch list leaves batchList as it was.
        if (totalBatchesModel != null && totalBatchesModel.getTotalBatches() != null) {
            if (totalBatchesModel.getTotalBatches().getBatchesList() != null && totalBatchesModel.getTotalBatches().getBatchesList().size() > 0) {
                // Batches replace what is already held in batchList, keeping the applied selection.
                for (BatchList batch : totalBatchesModel.getTotalBatches().getBatchesList())
                    for (BatchList old : batchList)
                        if (old.getBatchId() == batch.getBatchId()) batch.setIsSelected(old.isSelected());
                // Cleared only after the loop above, because that loop reads the old entries to
                // copy their selected flags.
                batchList.clear();
                batchList.addAll(totalBatchesModel.getTotalBatches().getBatchesList());
            }
            // The filter row is made visible only here, and only when at least one batch is held.
            if (batchList.size() > 0) {
                ll_filter.setVisibility(View.VISIBLE);
                setupFilter(true);
            }
        }
    }

    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        // Expands the search view only while it is collapsed and hides the "Search" placeholder.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    private void setupSearch() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        tv_search.setText("Search");
        search_view.setOnSearchClickListener(view -> onSearchOpened(view));
        search_view.setOnCloseListener(() -> onSearchClosed());
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text cancels any pending search; only if the search view has a
                // nonzero width is the text filter removed and the list reloaded from the first
                // page.
                if (TextUtils.isEmpty(newText)) {
                    timer.cancel();
                    if (search_view.getWidth() > 0) {
                            presenter.setFilterIds(null);
                            fetchStudents(true);
                    }
                } else {
                    // Debounce typing: only search after 500 ms without further changes
                    timer.cancel();
                    // A cancelled Timer cannot schedule again, so each change gets a new one;
                    // typing "a" then "b" within 500 ms cancels the search for "a" and only "ab"
                    // is searched.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The task runs on the Timer's thread, so the search is posted to the
                            // handler before touching the presenter and adapter.
                            handler.post(() -> searchStudents(newText));
                        }

                        private void searchStudents(String newText) {

                            {
                                // The query goes to the presenter as its filter, then the list
                                // reloads from the first page.
                                presenter.setFilterIds(newText);
                                fetchStudents(true);
                            }
                        }

                    }, 500);
                }

                // Returning true tells SearchView the change was handled.
                return true;
            }
        });
    }

    private void onSearchOpened(View view) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets SearchView go ahead with its default close behaviour after the
     * placeholder is shown again.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement OnFragmentInteractionListener or attaching throws a
        // RuntimeException.
        if (context instanceof PaymentStudentsFragment.OnFragmentInteractionListener) {
            listener = (PaymentStudentsFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, cancels any pending search and drops posted callbacks, so no
        // debounced search runs after destroy.
        if (presenter != null) {
            presenter.onDetach();
        }

        listener = null;
        if (timer != null)
            timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }

    public void showBatchFilterDialog() {

        AppHelper.trackEvent(getContext(), "Payments Student filter click");
        try {
            // Returns without showing the dialog when the activity is finishing; any exception
            // while building the dialog is caught and printed below.
            if (getActivity().isFinishing()) {
                return;
            }
            BatchListAdapter batchListAdapter;
            TextView btn_apply, tv_select_all;
            ImageView close;
            RecyclerView rv_batches;

            Dialog mBottomSheetDialog = new Dialog(getActivity(),
                    R.style.movefilter);
            mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBottomSheetDialog.setContentView(R.layout.layout_bottom_sheet_batch_filter);
            mBottomSheetDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            mBottomSheetDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            mBottomSheetDialog.show();

            rv_batches = mBottomSheetDialog.findViewById(R.id.rv_batches);
            btn_apply = mBottomSheetDialog.findViewById(R.id.tv_apply);
            close = mBottomSheetDialog.findViewById(R.id.iv_sheet_cross);
            tv_select_all = mBottomSheetDialog.findViewById(R.id.tv_select_all);

            // True when every batch is selected, and also when batchList is empty, in which case
            // the label reads "UNSELECT ALL".
            boolean allSelected = true;
            for (BatchList batch : batchList) {
                if (!batch.isSelected()) {
                    allSelected = false;
                    break;
                }
            }

            if (allSelected) tv_select_all.setText("UNSELECT ALL");

            // The dialog edits a clone, so closing it without applying leaves batchList and
            // batchIds unchanged.
            ArrayList<BatchList> batchListFilter = AppUtils.cloneBatchList(batchList);
            batchListAdapter = new BatchListAdapter(getActivity(), batchListFilter);
            rv_batches.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_batches.setAdapter(batchListAdapter);
            tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown label decides the action: "SELECT ALL" selects every batch and
                    // flips the label, any other text clears all selections.
                    if (tv_select_all.getText().equals("SELECT ALL")) {
                        tv_select_all.setText("UNSELECT ALL");
                        batchListAdapter.setAllSelected(true);
                    } else {
                        tv_select_all.setText("SELECT ALL");
                        batchListAdapter.setAllSelected(false);
                    }
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.dismiss();
                }
            });
            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applying adopts the dialog's list, selections included; selected ids 4 and 9
                    // become "4,9" and then "[4,9]", while no selection sets batchIds to null,
                    // meaning no batch filter.
                    batchList = batchListAdapter.getBatches();
                    ArrayList<String> selectedBatches = new ArrayList<>();
                    for (BatchList batch : batchList) {
                        if (batch.isSelected()) {
                            selectedBatches.add(String.valueOf(batch.getBatchId()));
                        }
                    }
                    if (selectedBatches.size() > 0) {

                        batchIds = StringUtils.join(selectedBatches, ",");
                        batchIds = "[" + batchIds + "]";
                    } else batchIds = null;

                    // Reloads from the first page so the new batch filter applies to the whole
                    // list.
                    fetchStudents(true);

                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
