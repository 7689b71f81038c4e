/*
 * Shows a paged list of upcoming fee instalments with a running total, and lets the user filter by
 * date range and batch, search by text, and open a bottom sheet for one instalment. Fetching is
 * handed to an injected presenter, which answers through the view methods setTransactions,
 * setSummary, setBatches and setSwipeEnabled. Filter state has two layers: pending choices made in
 * the filter sheet (startDateText, endDateText, the checked radio), and applied values
 * (checkedRadioId, selectedBatchIds, appliedStartText, appliedEndText) that loadTransactions sends
 * and that scroll paging reuses. The host activity must implement UnpaidUpcomingFragmentListener,
 * or onAttach throws. Search typing is debounced by a Timer and handed back to the main thread
 * through a Handler before the list reloads.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.FeeManagementAnalytics;
import co.valmera.app.data.analytics.PayFeeAnalytics;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.UpcomingSummaryModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.student.payfee.PayFeeActivity;
import co.valmera.app.ui.tutor.feemanagement.BatchFilterAdapter;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.UnpaidUpcomingAdapter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Implements the adapter's row-click callback and UpcomingView so the presenter can push results
 * back. Fields bound with BindView exist only after setupBindings has run in onCreateView.
 */
public class UpcomingFragment extends BaseFragment implements UnpaidUpcomingAdapter.TransactionAdapterListener, UpcomingView {

    /**
     * Both sheets are built once in initViews and reused. The details sheet is rebound on every
     * row tap.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog filterSheet;
    private com.google.android.material.bottomsheet.BottomSheetDialog detailsSheet;

    /**
     * Assigned in setupFilterSheet, so refreshList and onResumeCustom need that method to have
     * run. checkedRadioId holds the last applied date option and is put back into the group each
     * time the sheet opens, which undoes choices made before a cancel.
     */
    private RadioButton allRadio;
    private int checkedRadioId;

    /**
     * Applied batch ids, passed with every summary and list fetch. An empty set is passed as is.
     * allSelected mirrors whether the sheet's batches are all selected and picks the label of the
     * select-all toggle.
     */
    private HashSet<Integer> selectedBatchIds = new HashSet<>();
    private boolean allSelected = false;
    private RecyclerView batchesRecycler;
    private TextView viewMoreLess;
    private BatchFilterAdapter batchesAdapter;

    /**
     * Host activity, set in onAttach and cleared in onDestroy.
     */
    private UpcomingFragment.UnpaidUpcomingFragmentListener listener;
    private UnpaidUpcomingAdapter transactionsAdapter;

    @BindView(R.id.rv_unpaid_upcoming)
    RecyclerView recyclerUpcoming;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.tv_total_label)
    TextView tv_total_label;

    @BindView(R.id.llHeader)
    View llHeader;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.search_view)
    SearchView search_view;

    @Inject
    UpcomingPresenter<UpcomingView> presenter;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * dateFormat formats the range bounds sent to the presenter. gmtDateFormat parses instalment
     * due dates as GMT.
     */
    private SimpleDateFormat dateFormat, gmtDateFormat;

    @BindView(R.id.searchView)
    View searchLayout;

    // UI Bindings for details sheet
    private TextView nameView, installmentView, dateView, amountView, dueDateView, notesView, recordPaymentView, sendReminderView, payFeesView;
    private LinearLayout ezCredLayout;
    private View editLayout;

    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @BindView(R.id.tv_no_transactions)
    TextView tv_no_transactions;

    /**
     * The two Calendars are reused and changed in place by the presets and the date pickers. The
     * pending texts come from the sheet. The applied texts record the range of the last load so
     * paging asks for the same range.
     */
    private Calendar startDate, endDate;
    private String startDateText = null;
    private String endDateText = null;
    private String appliedStartText = null, appliedEndText = null;

    /**
     * Read once from the arguments in initViews, and it picks which binder fills the details
     * sheet. Because it never changes afterwards, each instance only ever uses one of the two
     * binders. That is why the views one binder hides never need to be shown again by the other.
     */
    private boolean isStudentParent;

    /**
     * Debounce timer for search. A cancelled Timer cannot schedule again, so each cancel is
     * followed by a new instance.
     */
    private Timer timer;

    /**
     * Carries debounced search work from the timer thread back to the main thread. onDestroy
     * clears its queue.
     */
    private final Handler handler = new Handler();

    /**
     * Stores the flag under the key that initViews reads through getArguments(). A fragment
     * created without this bundle has null arguments, and initViews would fail on them.
     */
    public static UpcomingFragment newInstance(boolean studentParent) {
        Bundle bundle =new Bundle();
        bundle.putBoolean("param_is_student_parent", studentParent);
        UpcomingFragment unpaidUpcomingFragment = new UpcomingFragment();
        unpaidUpcomingFragment.setArguments(bundle);
        return unpaidUpcomingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_unpaid_upcoming, container, false);
        setupBindings(v);
        return v;
    }

    /**
     * Order matters here. Views are bound first, then injection supplies the presenter, then the
     * presenter is attached to this view so its callbacks land here.
     */
    private void setupBindings(View v) {
        setUnbinder(ButterKnife.bind(this, v));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) v);
    }

    /**
     * Delegates to the adapter, which exists only after initViews.
     */
    public ArrayList<FeeTransaction> getSelectedTransactions() {
        return transactionsAdapter.getSelectedTransactions();
    }

    /**
     * Clears the adapter's selection and then notifies it, so rows drop their selected look at
     * once.
     */
    public void clearSelectedTransactions() {
        transactionsAdapter.clearSelection();
        transactionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // Only changes the indicator when its state differs, so repeated calls are harmless.
        if (!swipe_refresh_layout.isRefreshing()) swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        if (swipe_refresh_layout.isRefreshing()) swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    protected void initViews(View v) {
        // Order is significant: the date formats must exist before any range is formatted, and
        // setupFilterSheet must run before checkedRadioId is read from allRadio.
        isStudentParent = getArguments().getBoolean("param_is_student_parent");
        dateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH);

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        // Due dates arrive in this pattern and are read as GMT, so relative times and converted
        // dates do not shift with the device time zone.
        gmtDateFormat = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        setupSearch();

        tv_total_label.setText("Upcoming Payment");

        transactionsAdapter = new UnpaidUpcomingAdapter(getContext(), new ArrayList<>(), this, false, isStudentParent, presenter);
        recyclerUpcoming.setAdapter(transactionsAdapter);
        recyclerUpcoming.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fires on every scroll change. loadMoreIfAtBottom decides whether a fetch is needed.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> loadMoreIfAtBottom());

        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its scroll
        // position is what signals the bottom of the list.
        ViewCompat.setNestedScrollingEnabled(recyclerUpcoming, false);

        // Filter sheet setup
        batchesAdapter = new BatchFilterAdapter();
        setupFilterSheet();
        // The default applied date option is All.
        checkedRadioId = allRadio.getId();

        // First page with no range. fromStart is false because the new adapter is already empty.
        loadTransactions(null, null, false);

        // Details sheet setup
        setupDetailsSheet();

        swipe_refresh_layout.setOnRefreshListener(() -> onRefresh());

        // The query listener set up earlier in setupSearch uses this timer, but only once the user
        // types, which is after this point.
        timer = new Timer();

        tv_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_color_primary_14dp, 0);

        // Batches feed the filter sheet through setBatches.
        presenter.fetchBatches(presenter.getTutorId());
    }

    /**
     * Fetches the next page only when the recycler's bottom edge exactly meets the visible bottom
     * of the scroll view. For example, a bottom of 2400 with height 1600 and scrollY 800 gives 0,
     * so it loads. The presenter's isLoading and canLoadMore checks stop duplicate or surplus
     * requests. It reuses the applied range with fromStart false, so the new page is appended.
     */
    private void loadMoreIfAtBottom() {
        if (nestedScrollView.findViewById(R.id.rv_unpaid_upcoming).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0) {
            if (!presenter.isLoading() && presenter.canLoadMore()) {
                loadTransactions(appliedStartText, appliedEndText, false);
            }
        }
    }

    /**
     * The swipe indicator is turned off at once. The reload itself goes through refreshList with
     * resetFilters true.
     */
    private void onRefresh() {
        swipe_refresh_layout.setRefreshing(false);
        refreshList(true);
    }

    /**
     * Both branches end in loadTransactions(null, null, true), which resets paging, clears the
     * list, and fetches summary and list without a date range. Selected batch ids and the
     * presenter's search query are kept. resetFilters only adds an extra summary fetch before
     * that.
     */
    public void refreshList(boolean resetFilters) {
        if (resetFilters) {
            presenter.fetchSummary(null, null, presenter.getTutorId(), selectedBatchIds);
        }

        // When "All" is already checked, the dates are cleared here; otherwise checking it fires
        // the radio group listener, which clears the date texts. The list is reloaded either way.
        if (allRadio.isChecked())
        {
            startDateText = null;
            endDateText = null;
            loadTransactions(null, null, true);
        } else {
            allRadio.setChecked(true);
            loadTransactions(null, null, true);
        }
        // Swipe stays off until the presenter calls setSwipeEnabled, and any selected rows are cleared
        // so stale picks do not carry over into the reloaded list.
        listener.setSwipeEnabled(false);
        clearSelectedTransactions();
    }

    /**
     * Re-fetches the summary without dates. Checking allRadio fires the group listener only when
     * another option was checked, and that clears the pending date texts. The list itself is not
     * reloaded here.
     */
    @Override
    public void onResumeCustom() {
        presenter.fetchSummary(null, null, presenter.getTutorId(), selectedBatchIds);
        allRadio.setChecked(true);
        setTouchDisabled(true);
    }

    /**
     * Builds the filter sheet once. Its listeners capture the local views found here. The batch
     * section is hidden when the presenter reports a student or parent user.
     */
    private void setupFilterSheet() {
        filterSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
        View v = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_payment_filters, null);

        TextView title = v.findViewById(R.id.tv_heading);
        TextView batchesTitle = v.findViewById(R.id.tv_batches_count);
        TextView apply = v.findViewById(R.id.btn_apply_payment_filter);
        TextView selectAll = v.findViewById(R.id.tv_select_all);
        TextView resetFilter = v.findViewById(R.id.tv_clear_all);
        RadioGroup radioGroup = v.findViewById(R.id.radio_group);
        ImageView ivClose = v.findViewById(R.id.iv_close);
        LinearLayout batchesFilterLayout = v.findViewById(R.id.ll_batches_filter);
        if (presenter.isStudent() || presenter.isParent()) {
            batchesFilterLayout.setVisibility(View.GONE);
        } else {
            batchesFilterLayout.setVisibility(View.VISIBLE);
        }

        // The label and allSelected flip right away, while the adapter change is posted to run on
        // a later pass of the main loop.
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allSelected) {
                    new Handler().post(() -> clearAll());
                    selectAll.setText("SELECT ALL");
                    allSelected = false;
                } else {
                    new Handler().post(() -> selectAllBatches());
                    selectAll.setText("DESELECT ALL");
                    allSelected = true;
                }
            }

            private void clearAll() {
                batchesAdapter.clearSelection();
            }

            private void selectAllBatches() {
                batchesAdapter.selectAll();
            }
        });

        resetFilter.setOnClickListener(v1 -> resetFilter(radioGroup, v1));

        // Keeps allSelected, the toggle label and the count label in step when rows are toggled
        // one by one in the adapter.
        batchesAdapter.setListener(new BatchFilterAdapter.FilterListener() {
            @Override
            public void onAllSelectionChanged(boolean allSelected) {
                UpcomingFragment.this.allSelected = allSelected;
                if (allSelected) {
                    selectAll.setText("DESELECT ALL");
                } else {
                    selectAll.setText("SELECT ALL");
                }
            }

            @Override
            public void onSelectedCountChanged(int selectedCount) {
                batchesTitle.setText(DateUtils2.getSelectedBatchesText(requireContext(), selectedCount));
            }
        });

        batchesRecycler = v.findViewById(R.id.rv_batches);
        batchesRecycler.setNestedScrollingEnabled(false);
        batchesRecycler.setAdapter(batchesAdapter);

        viewMoreLess = v.findViewById(R.id.tv_view_more_less);
        viewMoreLess.setOnClickListener(v1 -> toggleViewMore(v1));

        // The four buttons match the ids switched in onDateOptionSelected.
        allRadio = v.findViewById(R.id.radio_btn_zero);
        RadioButton lastSevenRadio = v.findViewById(R.id.radio_btn_one);
        RadioButton lastFourteenRadio = v.findViewById(R.id.radio_btn_two);
        RadioButton customDateRadio = v.findViewById(R.id.radio_btn_three);

        // set static text
        title.setText("Filter");
        allRadio.setText("All");
        lastSevenRadio.setText("Last 7 days");
        lastFourteenRadio.setText("Last 14 days");
        customDateRadio.setText("Custom Date");

        // Changing the option only updates the pending range. Nothing loads until Apply, except
        // the custom path, which loads after both dates are picked.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onDateOptionSelected(group, checkedId));
        customDateRadio.setOnClickListener(v1 -> onCustomDateClicked(v1));

        // Each time the sheet opens, the applied state is restored into it.
        filterSheet.setOnShowListener(dialog -> onFilterSheetShown(selectAll, radioGroup, batchesTitle, dialog));

        ivClose.setOnClickListener(v1 -> onFilterCancelled(v1));
        apply.setOnClickListener(v1 -> onFilterApplied(radioGroup, v1));

        filterSheet.setContentView(v);
    }

    /**
     * Resets the sheet's batch picks and the date option to All. selectedBatchIds and the list are
     * left unchanged until Apply. Checking All clears the pending dates through the group listener
     * when another option was checked.
     */
    private void resetFilter(RadioGroup radioGroup, View view) {
        batchesAdapter.resetSelection();
        checkedRadioId = allRadio.getId();
        try {
            radioGroup.check(checkedRadioId);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The label text itself records the expanded state and is set back to VIEW MORE whenever the
     * sheet opens.
     */
    private void toggleViewMore(View v1) {
        if (viewMoreLess.getText().toString().equals("VIEW MORE"))
        {
            viewMoreLess.setText("VIEW LESS");
        } else {
            viewMoreLess.setText("VIEW MORE");
        }
        batchesAdapter.toggleExpanded();
    }

    /**
     * The presets compute a range ending now. For example, if now is 10 March, Last 7 days gives
     * start 3 March and end 10 March, both formatted with dateFormat. Custom Date only closes the
     * sheet, because its range comes from the date pickers.
     */
    private void onDateOptionSelected(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_zero:
                startDateText = null;
                endDateText = null;
                break;

            case R.id.radio_btn_one:
                startDate.setTimeInMillis(System.currentTimeMillis());
                startDate.add(Calendar.DAY_OF_YEAR, -7);

                endDate.setTimeInMillis(System.currentTimeMillis());

                startDateText = dateFormat.format(startDate.getTime());
                endDateText = dateFormat.format(endDate.getTime());
                break;

            case R.id.radio_btn_two:
                startDate.setTimeInMillis(System.currentTimeMillis());
                startDate.add(Calendar.DAY_OF_YEAR, -14);

                endDate.setTimeInMillis(System.currentTimeMillis());

                startDateText = dateFormat.format(startDate.getTime());
                endDateText = dateFormat.format(endDate.getTime());
                break;

            case R.id.radio_btn_three:
                filterSheet.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * The custom path skips Apply, so the batch picks are committed here, before the pickers start
     * the reload.
     */
    private void onCustomDateClicked(View v1) {
        // Replaces the stored batch ids with the sheet's picks while the custom range is chosen.
        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchesAdapter.getSelectedIds());
        showStartDatePicker();
        filterSheet.dismiss();
    }

    /**
     * Rebuilds the sheet from the applied state: batch picks from selectedBatchIds, a collapsed
     * list, the applied radio, and the count label. Checking a preset again through the listener
     * recomputes its range from the current time.
     */
    private void onFilterSheetShown(TextView selectAll, RadioGroup radioGroup, TextView batchesTitle, DialogInterface dialog) {
        if (allSelected) {
            selectAll.setText("DESELECT ALL");
        } else {
            selectAll.setText("SELECT ALL");
        }

        batchesAdapter.resetSelection();
        batchesAdapter.selectBatches(selectedBatchIds);
        if (batchesAdapter.isExpanded()) {
            batchesAdapter.toggleExpanded();
        }

        try{
            radioGroup.check(checkedRadioId);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        viewMoreLess.setText("VIEW MORE");
        batchesTitle.setText(DateUtils2.getSelectedBatchesText(requireContext(), selectedBatchIds.size()));
    }

    private void onFilterCancelled(View v1) {
        filterSheet.dismiss();
    }

    /**
     * Commits the pending state. The checked radio and the batch picks become applied, and the
     * list reloads from the first page with the pending range.
     */
    private void onFilterApplied(RadioGroup radioGroup, View v1) {
        checkedRadioId = radioGroup.getCheckedRadioButtonId();

        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchesAdapter.getSelectedIds());

        loadTransactions(startDateText, endDateText, true);

        filterSheet.dismiss();
    }

    /**
     * The detail views are cached in fields so that both binders can refill the same sheet.
     */
    private void setupDetailsSheet() {
        detailsSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
        View v = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_unpaid_upcoming_details, null);

        nameView = v.findViewById(R.id.tv_name);
        editLayout = v.findViewById(R.id.ll_edit);
        installmentView = v.findViewById(R.id.tv_installment);
        dateView = v.findViewById(R.id.tv_date);
        amountView = v.findViewById(R.id.tv_amount);
        dueDateView = v.findViewById(R.id.tv_due_date);
        notesView = v.findViewById(R.id.tv_notes);
        recordPaymentView = v.findViewById(R.id.tv_record_payment);
        sendReminderView = v.findViewById(R.id.tv_send_reminder);
        payFeesView = v.findViewById(R.id.tv_pay_fees);
        ezCredLayout = v.findViewById(R.id.ll_pay_fees_with_ez_cred);

        detailsSheet.setContentView(v);
    }

    /**
     * Tutor view of one instalment. Throws ParseException when the due date does not match the GMT
     * pattern; the caller logs it and does not show the sheet.
     */
    private void bindInstallmentDetails(FeeTransaction feeTransaction) throws ParseException {
        nameView.setText(feeTransaction.getStudent().getName());

        installmentView.setText(String.format(Locale.ENGLISH, "%s Installment - %d", feeTransaction.getTransactionName(), feeTransaction.getInstalmentNumber()));

        dateView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorSecondaryText));
        // Shows the due date relative to now in whole days, for example in 3 days. A due date that
        // does not parse throws out of this method.
        dateView.setText(android.text.format.DateUtils.getRelativeTimeSpanString(gmtDateFormat.parse(feeTransaction.getDueDate()).getTime(), System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS));

        // This amount uses the presenter's tax value. The student and parent binder uses the
        // transaction's own tax value instead.
        double totalTax = DateUtils2.getAmountWithTax(feeTransaction.getDiscountedAmount(), feeTransaction.getTaxType(), presenter.getTaxValue());

        amountView.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), totalTax));

        dueDateView.setText(DateUtils2.convertDateFormat(feeTransaction.getDueDate(),
                getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash)));
        if (!TextUtils.isEmpty(feeTransaction.getRemarks())) {
            notesView.setVisibility(View.VISIBLE);
            notesView.setText(String.format(Locale.ENGLISH, "%s%s", "Notes: ", feeTransaction.getRemarks()));
        } else {
            notesView.setVisibility(View.GONE);
        }

        // The listeners are replaced on each bind so that they act on the transaction just tapped.
        editLayout.setOnClickListener(v -> onViewInstallmentClicked(feeTransaction, v));

        recordPaymentView.setOnClickListener(v -> onRecordPaymentClicked(feeTransaction, v));
        sendReminderView.setOnClickListener(v -> onSendReminderClicked(feeTransaction, v));

        payFeesView.setVisibility(View.GONE);
    }

    /**
     * Passes a FeeRecord carrying only the fee id. A RESULT_OK under request 13222 triggers a
     * delayed reload in onActivityResult.
     */
    private void onViewInstallmentClicked(FeeTransaction feeTransaction, View v) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("transactionId", feeTransaction.getId());
        properties.put("transactionName", feeTransaction.getTransactionName());
        properties.put("tabName", "UPCOMING");
        FeeManagementAnalytics.INSTANCE.trackEditClicked(requireContext(), properties);

        FeeRecord feeRecord = new FeeRecord();
        feeRecord.setId(feeTransaction.getUserFeeId());

        Intent intent = new Intent(getActivity(), PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", feeRecord);
        startActivityForResult(intent, 13222);

        detailsSheet.dismiss();
    }

    /**
     * Only instalments whose active flag equals TriState YES can be recorded. RESULT_OK under 4521
     * reloads the list. The sheet closes in both cases.
     */
    private void onRecordPaymentClicked(FeeTransaction feeTransaction, View v) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("transactionId", feeTransaction.getId());
        properties.put("transactionName", feeTransaction.getTransactionName());
        properties.put("tabName", "UNPAID");
        FeeManagementAnalytics.INSTANCE.trackRecordPaymentClicked(requireContext(), properties);

        if (feeTransaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            Intent intent = new Intent(getActivity(), RecordPaymentActivity.class);
            intent.putExtra("param_fee_transaction", feeTransaction);
            startActivityForResult(intent, 4521);
        } else {
            showToast("Make Instalment active first");
        }

        detailsSheet.dismiss();
    }

    /**
     * The reminder is sent through the presenter with the fee id, the transaction id and the tutor
     * id. It is sent only for active instalments.
     */
    private void onSendReminderClicked(FeeTransaction feeTransaction, View v) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("transactionId", feeTransaction.getId());
        properties.put("transactionName", feeTransaction.getTransactionName());
        properties.put("tabName", "UPCOMING");
        FeeManagementAnalytics.INSTANCE.trackSendReminderClicked(requireContext(), properties);

        if (feeTransaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            presenter.sendReminder(feeTransaction.getUserFeeId(), feeTransaction.getId(), presenter.getTutorId());
        } else {
            showToast("Make Instalment active first");
        }

        detailsSheet.dismiss();
    }

    /**
     * Student or parent view of one instalment. It hides the tutor actions and the relative date,
     * and shows Pay Fees.
     */
    private void bindFeeDetails(FeeTransaction feeTransaction) {
        nameView.setText(feeTransaction.getTransactionName());

        installmentView.setText(String.format(Locale.ENGLISH, "Installment - %d", feeTransaction.getInstalmentNumber()));

        dateView.setVisibility(View.GONE);

        double totalTax = DateUtils2.getAmountWithTax(feeTransaction.getDiscountedAmount(), feeTransaction.getTaxType(), feeTransaction.getTaxValue());

        amountView.setText(String.format(Locale.ENGLISH,"%s%.2f",getString(R.string.rupee_symbol), totalTax));

        dueDateView.setText(DateUtils2.convertDateFormat(feeTransaction.getDueDate(),
                getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash)));

        if (!TextUtils.isEmpty(feeTransaction.getRemarks())) {
            notesView.setVisibility(View.VISIBLE);
            notesView.setText(String.format(Locale.ENGLISH, "%s%s", "Notes: ", feeTransaction.getRemarks()));
        } else {
            notesView.setVisibility(View.GONE);
        }

        editLayout.setVisibility(View.GONE);
        recordPaymentView.setVisibility(View.GONE);
        sendReminderView.setVisibility(View.GONE);

        payFeesView.setText("Pay Fees");
        // When EzEMI is active, the main button reads Pay Full Fees and the EzCred row offers the
        // alternative. The host handles that row through onEzPayRequested.
        if (feeTransaction.getEzEMIActive() == AppHelper.TriState.YES.getValue()) {
            payFeesView.setText("Pay Full Fees");
            ezCredLayout.setVisibility(View.VISIBLE);
            ezCredLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsSheet.dismiss();

                    if (feeTransaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
                        // Analytics failures are caught and logged, so the payment request still
                        // reaches the host.
                        try {
                            HashMap<String, String> constantsHashMap = new HashMap<>();
                            constantsHashMap.put("recordName", feeTransaction.getTransactionName());
                            constantsHashMap.put("id", String.valueOf(feeTransaction.getId()));
                            constantsHashMap.put("amount", String.valueOf(feeTransaction.getDiscountedAmount()));
                            constantsHashMap.put("dueDate", String.valueOf(feeTransaction.getDueDate()));
                            PayFeeAnalytics.INSTANCE.trackEzCredPayClicked(UpcomingFragment.this.requireContext(), constantsHashMap);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }

                        listener.onEzPayRequested(feeTransaction.getId());
                    } else {
                        showToast("You can pay fees for active instalments only");
                    }
                }
            });
        } else {
            ezCredLayout.setVisibility(View.GONE);
        }

        payFeesView.setVisibility(View.VISIBLE);
        payFeesView.setOnClickListener(v -> onPayFeesClicked(feeTransaction, v));
    }

    /**
     * For active instalments, the single transaction is passed as a one-item list to
     * PayFeeActivity under request 776. The analytics try block keeps the navigation from
     * depending on tracking.
     */
    private void onPayFeesClicked(FeeTransaction feeTransaction, View v) {
        if (feeTransaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            try {
                HashMap<String, String> constantsHashMap = new HashMap<>();
                constantsHashMap.put("recordName", feeTransaction.getTransactionName());
                constantsHashMap.put("id", String.valueOf(feeTransaction.getId()));
                constantsHashMap.put("amount", String.valueOf(feeTransaction.getDiscountedAmount()));
                constantsHashMap.put("dueDate", String.valueOf(feeTransaction.getDueDate()));
                constantsHashMap.put("ezEMIActive", String.valueOf(feeTransaction.getEzEMIActive()));
                PayFeeAnalytics.INSTANCE.trackPayFeesClicked(requireContext(), constantsHashMap);
            } catch (Exception e) {
                AppUtils.logException((e));
            }
            Intent intent = new Intent(getActivity(), PayFeeActivity.class);
            ArrayList<FeeTransaction> feeTransactions = new ArrayList<FeeTransaction>();
            feeTransactions.add(feeTransaction);
            intent.putParcelableArrayListExtra("PARAM_TRANSACTIONS", feeTransactions);
            startActivityForResult(intent, 776);
        } else {
            showToast("You can pay fees for active instalments only");
        }

        detailsSheet.dismiss();
    }

    /**
     * After an edit (13222) or a recorded payment (4521) returns OK, the list refreshes 750 ms
     * later with resetFilters true. After a payment (776), the host is cast to PaymentsActivity,
     * so that path needs this fragment to be hosted there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13222) {
            if (resultCode == Activity.RESULT_OK) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(true);
                    }
                }, 750);
            }
        } else if (requestCode == 4521) {
            if (resultCode == Activity.RESULT_OK) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(true);
                    }
                }, 750);
            }
        } else if (requestCode == 776) {
            if (resultCode == Activity.RESULT_OK) {
                ((PaymentsActivity) getActivity()).onPaymentDone();
            }
        }
    }

    /**
     * Safe to call before the sheet is built.
     */
    public void dismissDetailsSheet() {
        if (detailsSheet != null) detailsSheet.dismiss();
    }

    /**
     * With fromStart true, the paging offset is reset and the rows are cleared first. The range is
     * recorded as applied so scroll paging asks for the same one. The summary and the list are
     * both fetched with the same range and batch set, for example two Last 14 days strings after
     * Apply.
     */
    private void loadTransactions(String startDate, String endDate, boolean fromStart) {
        if (fromStart) {
            presenter.resetOffset();
            transactionsAdapter.clearTransactions();
        }
        appliedStartText = startDate;
        appliedEndText = endDate;
        presenter.fetchSummary(startDate, endDate, presenter.getTutorId(), selectedBatchIds);
        presenter.fetchTransactions(startDate, endDate, presenter.getTutorId(), selectedBatchIds);
    }

    /**
     * Opens on today's date with a maximum of now, so a future start cannot be picked. Setting the
     * start date chains to the end-date picker.
     */
    private void showStartDatePicker() {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setTitle("Start Date");
        Calendar c = Calendar.getInstance();
        datePickerDialogFragment.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setOnDateSetListener((year, month, day) -> onStartDateSet(year, month, day));
        datePickerDialogFragment.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Changes only the date fields, so the time of day left from an earlier preset stays in the
     * Calendar. Nothing loads until the end date is set. Dismissing the end picker leaves the
     * applied filter as it was.
     */
    private void onStartDateSet(int year, int month, int dayOfMonth) {
        startDate.set(Calendar.YEAR, year);
        startDate.set(Calendar.MONTH, month);
        startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        showEndDatePicker();
    }

    private void showEndDatePicker() {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setTitle("End Date");
        Calendar c = Calendar.getInstance();
        datePickerDialogFragment.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setOnDateSetListener((year, month, day) -> onEndDateSet(year, month, day));
        datePickerDialogFragment.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Formats both bounds, stores them as the pending range and loads from the first page. The end
     * date's picker also caps it at now.
     */
    private void onEndDateSet(int year, int month, int dayOfMonth) {
        endDate.set(Calendar.YEAR, year);
        endDate.set(Calendar.MONTH, month);
        endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        startDateText = dateFormat.format(startDate.getTime());
        endDateText = dateFormat.format(endDate.getTime());
        loadTransactions(startDateText, endDateText,true);
    }

    /**
     * The filter click is tracked before the sheet is shown. The sheet is only shown once it has
     * been built.
     */
    @OnClick(R.id.tv_filter)
    public void onFilterClicked() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("tabName", "UPCOMING");
        FeeManagementAnalytics.INSTANCE.trackFilterClicked(requireContext(), properties);

        if (filterSheet != null) {
            filterSheet.show();
        }
    }

    /**
     * Fails fast when the host does not implement the listener. Later calls such as refreshList
     * and setSwipeEnabled use the listener without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnpaidUpcomingFragmentListener) {
            this.listener = (UnpaidUpcomingFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the presenter link and the listener, stops the debounce timer, and clears posted work,
     * so no debounced search runs after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDetach();
        this.listener = null;
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Ignores taps until the details sheet exists. If the due date cannot be parsed, the stack
     * trace is printed and the sheet is not shown.
     */
    @Override
    public void onTransactionClicked(FeeTransaction feeTransaction) {
        if (detailsSheet != null) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("transactionId", feeTransaction.getId());
            properties.put("transactionName", feeTransaction.getTransactionName());
            properties.put("tabName", "UPCOMING");
            FeeManagementAnalytics.INSTANCE.trackTransactionClicked(requireContext(), properties);

            try {
                if (!isStudentParent) {
                    bindInstallmentDetails(feeTransaction);
                } else {
                    bindFeeDetails(feeTransaction);
                }
                detailsSheet.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The expand toggle appears only when there are more than five batches. For example, 6 batches
     * make it visible and 5 hide it.
     */
    @Override
    public void setBatches(List<BatchList> list) {
        batchesAdapter.setBatches(list);
        viewMoreLess.setVisibility(list.size() > 5 ? View.VISIBLE : View.GONE);
        viewMoreLess.setText("VIEW MORE");
    }

    /**
     * Pages are appended. The empty state depends on the adapter's total after appending, so an
     * empty later page keeps earlier rows and the header visible.
     */
    @Override
    public void setTransactions(ArrayList<FeeTransaction> feeTransactions) {
        transactionsAdapter.addTransactions(feeTransactions);

        if (transactionsAdapter.getItemCount() < 1) {
            tv_no_transactions.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
        } else {
            tv_no_transactions.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands the collapsed search view and hides the placeholder text that stood in for it.
     */
    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
       }
    }

    /**
     * The hint wording depends on whether the presenter reports a tutor.
     */
    private void setupSearch() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
       if (presenter.isTutor()) {
            tv_search.setText("Search by Course or Name");
        } else {
            tv_search.setText("Search by Course");
        }
        search_view.setOnSearchClickListener(view -> onSearchOpened(view));

        search_view.setOnCloseListener(() -> onSearchClosed());
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query))  //search query is empty on clicking cross
                {
                    // Clearing the text cancels any pending debounced search. The list reloads
                    // without a query only while the search view has a laid-out width.
                    timer.cancel();
                    timer = new Timer();
                    handler.removeCallbacksAndMessages(null);
                    if (search_view.getWidth() > 0) {
                        presenter.setSearchQuery(null);
                        refreshList(false);
                    }
                } else {
                    // Each keystroke restarts a 500 ms wait, so typing ma then mat quickly cancels
                    // the first and searches only mat. The TimerTask runs on the timer's thread,
                    // so the search is posted to the handler to reach the main thread.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(() -> search(query));
                        }

                        private void search(String query) {
                            presenter.setSearchQuery(query);
                            refreshList(false);
                        }
                    }, 500);
                }
                // Returning true marks the change as handled.
                return true;
            }
        });
    }

    private void onSearchOpened(View v) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets SearchView carry out its normal close.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Forwards the presenter's swipe state to the host.
     */
    @Override
    public void setSwipeEnabled(boolean b) {
        listener.setSwipeEnabled(b);
    }

    /**
     * The amount is cast to int before formatting, so the fraction is dropped. For example,
     * 1499.75 is shown as the currency form of 1499.
     */
    @Override
    public void setSummary(UpcomingSummaryModel upcomingSummaryModel) {
        NumberFormat nf = AppUtils.getCurrencyFormat();
        int res = (int) upcomingSummaryModel.getUpcomingSummary().getAmount();

        tv_total_amount.setText(nf.format(res));
    }

    /**
     * Callbacks that the host activity must implement. The EzPay request carries the transaction
     * id.
     */
    public interface UnpaidUpcomingFragmentListener {

        void setSwipeEnabled(boolean enabled);

        void onEzPayRequested(int feeId);
    }
}
