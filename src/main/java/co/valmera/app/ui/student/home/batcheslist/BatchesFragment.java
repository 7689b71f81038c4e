/*
 * Shows a student's or parent's batches as a paged, searchable, sortable list and lets the user
 * ask to join a batch by code. The fragment is the view side of a presenter. It passes the current
 * query and sort key to presenter.fetchBatches, and the presenter answers through showProgress,
 * hideProgress and showBatches. Scrolling to the last row fetches the next page as an append.
 * Pull-to-refresh, a debounced search, a changed sort or a BackNavigationEvent on the app's Rx bus
 * reload from the first page. Every fetch path reads the shared sortBy field.
 */
package co.valmera.app.ui.student.home.batcheslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.common.freeresources.FreeResourcesActivity;
import co.valmera.app.ui.common.utils.dialog.TextInputDialog;
import co.valmera.app.ui.common.utils.listener.BatchCodeListener;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.events.BackNavigationEvent;
import co.valmera.aryains.R;

import com.survicate.surveys.Survicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class BatchesFragment extends BaseFragment implements BatchesListView {
    @BindView(R.id.rv_batches)
    RecyclerView recyclerView;

    @BindView(R.id.tv_batch_count)
    TextView tv_batch_count;

    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;

    @BindView(R.id.ll_sort_type)
    LinearLayout ll_sort_type;

    @BindView(R.id.ll_no_batches)
    View ll_no_batches;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.rl_or_view)
    RelativeLayout rl_or_view;

    @BindView(R.id.b_view_study_material)
    Button b_view_study_material;

    @BindView(R.id.tv_no_batch_text)
    TextView tv_no_batch_text;

    @BindView(R.id.tv_no_batch_text_subTitle)
    TextView tv_no_batch_text_SubTitle;

    @BindView(R.id.banner)
    View banner_offline;

    @BindView(R.id.search_view)
    SearchView svBatches;

    @BindView(R.id.layout_search_container)
    LinearLayout llSearchLayout;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Inject
    BatchesMvpPresenter<BatchesListView> presenter;
    /**
     * Sort key sent with each fetch, either "createdAt" or "batchName"; only onSortOptionSelected
     * changes it.
     */
    private String sortBy = "createdAt";

    private BatchListAdapter batchListAdapter;
    private TextInputDialog batchCodeDialog;
    private OnFragmentInteractionListener listener;
    private PopupMenu sortPopupMenu;
    /**
     * Holds only the debounced search subscription, replaced on each setupSearch.
     */
    private CompositeDisposable compositeDisposable = null;
    /**
     * Subscription to the app's Rx bus, replaced in subscribeToEvents and disposed in onDestroy.
     */
    private Disposable batchesSubscription;
    /**
     * Receives each search text change; created anew in setupSearch.
     */
    private PublishSubject<String> searchSubject = null;

    /**
     * Stores the batch code and tab name under fixed argument keys. No TO_PERFORM_API_WORK key is
     * stored, so onAttach reads the flag as false and initViews makes no automatic first fetch.
     */
    public static BatchesFragment newInstance(String param1, String param2) {
        BatchesFragment fragment = new BatchesFragment();
        Bundle args = new Bundle();
        args.putString("param_batch_code", param1);
        args.putString("param_open_tab", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments plus the TO_PERFORM_API_WORK flag, which onAttach copies into
     * toPerformApiWork for initViews to check.
     */
    public static BatchesFragment newInstanceWithApiWork(String param1, String param2, boolean toPerformApiWork) {
        BatchesFragment fragment = new BatchesFragment();
        Bundle args = new Bundle();
        args.putString("param_batch_code", param1);
        args.putString("param_open_tab", param2);
        args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batch_list, container, false);
        setupView(view);
        return view;
    }

    /**
     * Views are bound first, then the component injects the presenter. The presenter is attached
     * only after injection, since the field is null until then.
     */
    private void setupView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        ViewGroup mParentView = (ViewGroup) view;
        setParentView(mParentView);
    }

    @Override
    protected void initViews(View mRootView) {
        // Every branch below hides the search container, the offline banner and the subtitle
        // again, and only the empty-state message differs. They stay hidden until showBatches
        // finds at least one row.
        llSearchLayout.setVisibility(View.VISIBLE);
        // A logged-in parent with no selected ward (selected student id -1) gets the ward message;
        // every other case gets the generic one.
        if (presenter.isParentUser()) {
            if (presenter.isNotLinkedToBatch()) {
                tv_no_batch_text_SubTitle.setVisibility(View.GONE);
                banner_offline.setVisibility(View.GONE);
                llSearchLayout.setVisibility(View.GONE);
                tv_no_batch_text.setText("Your ward is not added to any batch");
            } else {
                llSearchLayout.setVisibility(View.GONE);
                banner_offline.setVisibility(View.GONE);
                tv_no_batch_text_SubTitle.setVisibility(View.GONE);
                tv_no_batch_text.setText("No Batches to Display");
            }
        } else {
            llSearchLayout.setVisibility(View.GONE);
            banner_offline.setVisibility(View.GONE);
            tv_no_batch_text_SubTitle.setVisibility(View.GONE);
            tv_no_batch_text.setText("No Batches to Display");
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is filled only through showBatches.
        batchListAdapter = new BatchListAdapter(getActivity(), presenter, new ArrayList<>());
        batchListAdapter.setItemClickListener(new BatchListAdapter.BatchClickListener() {
            @Override
            public void onBatchClicked(BatchesListingModel.BatchNew model) {

                // Tracking is wrapped so a failure while building or sending the event is logged
                // and the details screen still opens.
                try {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("batchId", model.getBatchId());
                    props.put("batchCode", model.getBatchCode());
                    props.put("batchName", model.getName());
                    AnalyticsTracker2.INSTANCE.trackBatchClick(requireContext(),
                            props);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                openBatchDetails(model);
            }
        });
        recyclerView.setAdapter(batchListAdapter);

        // Loads the next page once the last item becomes visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();

                int totalItemCount = recyclerView.getAdapter().getItemCount();

                // Example: with 30 rows loaded and row 29 the last visible, 29 + 1 equals 30, and
                // the next page is requested with the current query and sort as an append
                // (isRefresh false).
                if ((lastVisibleItemPosition + 1) == totalItemCount) {
                    // The presenter's flags stop the many scroll callbacks from sending a second
                    // request while one is pending. They also stop requests once a short page has
                    // marked the end of the list.
                    if (!presenter.isLoadingMore() && presenter.hasMorePages()) {
                        presenter.fetchBatches(false, svBatches.getQuery().toString(), sortBy);
                    }
                }
            }
        });

        swipe_refresh_layout.setOnRefreshListener(this::refreshBatches);

        setupSearch();
        setupSortMenu();
        setupBatchCodeDialog();
        b_view_study_material.setVisibility(View.VISIBLE);
        rl_or_view.setVisibility(View.VISIBLE);

        // The automatic first fetch runs only when the arguments asked for it and touch is not yet
        // disabled. onResumeCustom disables touch, so a later initViews skips this call.
        if (toPerformApiWork && !isTouchDisabled()) {
            onResumeCustom();
        }

        subscribeToEvents();
    }

    /**
     * Pull-to-refresh resets the label to recently added, yet still fetches with the current
     * sortBy and the current query.
     */
    private void refreshBatches() {
        // Proceeds only while isLoading() is true, which means the swipe layout is bound and its
        // spinner is not showing.
        if (!isLoading()) {
            tv_sort_type.setText(R.string.sort_by_recently_added);

            if (presenter != null) {
                // A non-empty query hidden inside a collapsed search view is expanded, so the
                // filter this refresh applies is visible.
                if (svBatches != null && !TextUtils.isEmpty(svBatches.getQuery()) && svBatches.isIconified()) {
                    tvSearch.setVisibility(View.GONE);
                    svBatches.setIconified(false);
                }

                // isRefresh true makes the presenter reset its offset to the first page.
                presenter.fetchBatches(true, svBatches != null ? svBatches.getQuery().toString() : "", sortBy);
            }
        }
    }

    @Override
    public void onResumeCustom() {
        Survicate.invokeEvent("SCREEN_BATCH_STUDENTS");

        if (presenter != null) {
            // The label follows sortBy, so a reload keeps showing the order that was last chosen.
            if(sortBy.equals("batchName")) {
                tv_sort_type.setText(R.string.sort_by_batch_name);
            } else {
                tv_sort_type.setText(R.string.sort_by_recently_added);
            }
            // Always reloads the first page with an empty query, even if the search view still
            // holds text.
            presenter.fetchBatches(true, "", sortBy);
            setTouchDisabled(true);
        }
    }

    /**
     * Registers onTabSelected with the host activity. If the host is not a BaseHomeActivity, the
     * failed cast is logged instead of crashing.
     */
    public void registerTabListener() {
        try {
            ((BaseHomeActivity) getActivity()).setSearchListener(this::onTabSelected);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    private void onTabSelected(String tab, String autoOpenBatchCode) {
        if (tab.equals(getString(R.string.view_pager_home_batches))) {

        }
    }

    /**
     * Collapses the search view and brings back the search placeholder before launching details,
     * so the list is in its idle search state on return. The batch code travels as the
     * PARAM_BATCH_CODE extra.
     */
    private void openBatchDetails(BatchesListingModel.BatchNew model) {
        tvSearch.setVisibility(View.VISIBLE);
        svBatches.onActionViewCollapsed();
        Intent intent = new Intent(getActivity(), StudentBatchDetailsActivity.class);
        intent.putExtra("PARAM_BATCH_CODE", model.getBatchCode());
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        // The swipe layout's spinner doubles as the screen's progress indicator, for list loads
        // and batch requests alike.
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoading() {
        // True only when the layout is bound and not refreshing; refreshBatches uses it as its
        // go-ahead.
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        // Expanding only from the iconified state hides the placeholder text while the field is
        // open.
        if (svBatches.isIconified()) {
            tvSearch.setVisibility(View.GONE);
            svBatches.setIconified(false);
        }
    }

    private void subscribeToEvents() {
        // Disposing an earlier bus subscription means repeated initViews calls leave one listener,
        // not several.
        if (batchesSubscription != null)
            batchesSubscription.dispose();
        batchesSubscription = new CompositeDisposable();
        batchesSubscription = ((ValmeraApplication) requireActivity().getApplicationContext())
                .getRxBus()
                .toObservable()
                .subscribe(this::onEventReceived);
    }

    /**
     * Any BackNavigationEvent on the bus reloads the first page through onResumeCustom; other
     * event types are ignored.
     */
    private void onEventReceived(Object event) throws Exception {
        if (event instanceof BackNavigationEvent) {
            onResumeCustom();
        }
    }

    private void setupSearch() {
        svBatches.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        searchSubject = PublishSubject.create();
        // Disposing any earlier pipeline keeps exactly one debounced search subscription per
        // setup.
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();
        // Debounce typing so a search request is sent only after the user pauses
        compositeDisposable.add(searchSubject.debounce(750, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchQuery, Throwable::printStackTrace));

        svBatches.setOnCloseListener(this::onSearchClosed);
        svBatches.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because the
                // typed text has already gone through the debounce.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every change is pushed, including clearing the field to empty. 750 ms after the
                // last one, onSearchQuery reloads from the first page with that text.
                searchSubject.onNext(query);
                return true;
            }
        });

        svBatches.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSearch.setVisibility(View.GONE);
            }
        });

        svBatches.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Collapses only when focus leaves an empty field, so a typed filter stays on
                // screen.
                if (!hasFocus && svBatches.getQuery().toString().isEmpty()) {
                    svBatches.onActionViewCollapsed();
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs on the main thread because of observeOn. Each settled query counts as a refresh, so
     * paging restarts at offset 0 with the current sortBy.
     */
    private void onSearchQuery(String query) throws Exception {
        presenter.fetchBatches(true, query, sortBy);
    }

    private boolean onSearchClosed() {
        tvSearch.setVisibility(View.VISIBLE);
        // Returning false lets the SearchView carry out its normal close after the placeholder is
        // shown again.
        return false;
    }

    private void setupSortMenu() {
        // The popup is anchored to the sort row and built once per initViews.
        sortPopupMenu = new PopupMenu(getActivity(), ll_sort_type);
        sortPopupMenu.getMenuInflater().inflate(R.menu.menu_batches_sort_student, sortPopupMenu.getMenu());
        sortPopupMenu.setOnMenuItemClickListener(this::onSortOptionSelected);
    }

    private boolean onSortOptionSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The label is set on every pick, but a request goes out only when the sort key
            // changes, and it keeps the current search text. Picking the order already in use
            // sends nothing.
            case R.id.sort_option_recently_added:
                tv_sort_type.setText(R.string.sort_by_recently_added);
                if(presenter != null && !sortBy.equals("createdAt"))
                {
                    sortBy = "createdAt";
                    presenter.fetchBatches(true, svBatches.getQuery().toString(), sortBy);
                }
                return true;

            case R.id.sort_option_batch_name:
                tv_sort_type.setText(R.string.sort_by_batch_name);
                if(presenter != null && !sortBy.equals("batchName"))
                {
                    sortBy = "batchName";
                    presenter.fetchBatches(true, svBatches.getQuery().toString(), sortBy);
                }
                return true;

            default:
                return false;
        }
    }

    @OnClick(R.id.ll_sort_type)
    public void onSortBatchListClicked() {
        sortPopupMenu.show();
    }

    @OnClick(R.id.b_view_study_material)
    public void openFreeStudyMaterial() {
        startActivity(new Intent(getActivity(), FreeResourcesActivity.class));
    }

    @Override
    public void showBatches(BatchesListingModel.TotalBatchesNew model, Boolean isRefresh) {
        if (model != null) {
            // isRefresh is passed on with the page; the presenter sets it true for loads that
            // started from offset 0.
            batchListAdapter.updateBatches(model.getBatchList(), isRefresh);
            // A missing total becomes -1, which hides the counter.
            if (model.getTotalBatchesCount() != null) {
                updateBatchCount(model.getTotalBatchesCount());
            } else {
                updateBatchCount(-1);
            }
            // The adapter's total after the update decides the empty state. Having rows reveals
            // the banner and search container that initViews hid.
            if (batchListAdapter.getItemCount() > 0) {
                ll_no_batches.setVisibility(View.GONE);
                banner_offline.setVisibility(View.VISIBLE);
                llSearchLayout.setVisibility(View.VISIBLE);
            } else {
                ll_no_batches.setVisibility(View.VISIBLE);
            }
        } else {
            // A null model shows the empty state and leaves the adapter and counter unchanged.
            ll_no_batches.setVisibility(View.VISIBLE);
        }
    }

    // A count of -1 hides the counter
    private void updateBatchCount(int batchCount) {
        // Examples: 1 gives "1 BATCH", 0 gives "0 BATCHES" and 12 gives "12 BATCHES".
        // Locale.ENGLISH keeps the digits Western whatever the device language.
        if (batchCount != -1) {
            tv_batch_count.setVisibility(View.VISIBLE);

            if (batchCount == 1) {
                tv_batch_count.setText(String.format(Locale.ENGLISH, "%d BATCH", batchCount));
            } else {
                tv_batch_count.setText(String.format(Locale.ENGLISH, "%d BATCHES", batchCount));
            }
        } else {
            tv_batch_count.setVisibility(View.GONE);
        }
    }

    /** Asks to join the batch of this code, as the batch-code dialog's OK does. */
    public void requestBatch(String batchCode) {
        presenter.requestBatch(batchCode);
    }

    public void showBatchCodeDialog() {
        // A DialogFragment that is already added cannot be shown again, so a second call while it
        // is open does nothing.
        if (!batchCodeDialog.isAdded()) {
            batchCodeDialog.show(getChildFragmentManager(), TextInputDialog.TAG);
        }
    }

    private void setupBatchCodeDialog() {
        batchCodeDialog = TextInputDialog.newInstance("Enter batch code",
                "Cancel",
                "OK",
                "Batch Code",
                false,
                null);

        batchCodeDialog.setListener(new BatchCodeListener() {
            @Override
            public void onCancel(String inputText) {
                // Clearing before dismissing means the dialog opens blank next time.
                batchCodeDialog.clearText();
                batchCodeDialog.dismiss();
            }

            @Override
            public void onSubmit(String inputText) {
                // Empty input is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(inputText)) {
                    batchCodeDialog.clearText();
                    hideKeyboard();
                    // An analytics failure is only logged, so the join request below is still
                    // sent.
                    try {
                        HashMap<String, Object> eventMap = new HashMap<>();
                        eventMap.put("ACTION", "Batch request sent");
                        eventMap.put("batchCode",
                                inputText);
                        AnalyticsTracker.INSTANCE.trackEvent(eventMap, requireContext());
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }

                    // The code is lowercased before sending, while the analytics event above
                    // records it as typed.
                    presenter.requestBatch(inputText.toLowerCase());
                    batchCodeDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // throws.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (getArguments() != null) {
            // onAttach runs before the view is created, so the flag is set before the view setup
            // reads it. A missing key reads as false.
            toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter and disposing the search pipeline and the bus subscription stops
        // their callbacks from reaching this fragment after destruction.
        if (presenter != null) {
            presenter.onDetach();
        }

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        if (batchesSubscription != null && !batchesSubscription.isDisposed()) {
            batchesSubscription.dispose();
        }

        listener = null;
        super.onDestroy();
    }

    public interface OnFragmentInteractionListener {

    }
}
