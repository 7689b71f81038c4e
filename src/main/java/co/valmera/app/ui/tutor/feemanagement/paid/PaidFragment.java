/*
 * Shows a paged list of paid fee transactions with cash, card and total figures, a search box, a
 * filter sheet for date range and batches, and a details sheet for each payment. Every load goes
 * through loadTransactions, which asks the presenter for both the summary and a page of
 * transactions; the results come back through showSummary, showTransactions and showBatches. The
 * filter state is split in three: pending dates (startDate and endDate), the dates of the last
 * load (used when paging), and the committed radio option and batch set (checkedFilterId and
 * selectedBatchIds). initViews needs the presenter that bindViews injects, and it must build the
 * filter sheet before it reads radioAll.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.FeeManagementAnalytics;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.PaidSummaryModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.tutor.feemanagement.BatchFilterAdapter;
import co.valmera.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Rows tapped in PaidAdapter arrive at onItemClicked, and the presenter reports results through
 * the PaidView methods.
 */
public class PaidFragment extends BaseFragment implements PaidAdapter.PaidItemListener, PaidView {

    @Inject
    PaidPresenter<PaidView> presenter;

    @BindView(R.id.rv_paid)
    RecyclerView recyclerPaid;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_card_amount)
    TextView tv_card_amount;
    @BindView(R.id.tv_cash_amount)
    TextView tv_cash_amount;
    @BindView(R.id.tv_no_transactions)
    TextView tv_no_transactions;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.ll_search)
    LinearLayout layout_search;
    @BindView(R.id.ll_header)
    View llHeader;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.searchLayout)
    View searchLayout;

    private BatchFilterAdapter batchFilterAdapter;
    /**
     * Both sheets are built once in initViews and reused; the details sheet is rebound for each
     * transaction.
     */
    private BottomSheetDialog filterSheet, detailsSheet;
    private TextView tvViewMoreLess, tvName, tvInstallment, tvPaymentMode, tvAmount, tvReceiptDate, tvNotes, tvDownloadReceipt, tvViewRecord;
    private RecyclerView batchesRecycler;
    private RadioButton radioAll;
    /**
     * The committed batch filter, sent with every summary and transaction fetch. Apply replaces
     * it, and so does choosing Custom Date.
     */
    private HashSet<Integer> selectedBatchIds = new HashSet<>();
    /**
     * Mirrors whether every batch is ticked, so the sheet can label its toggle SELECT ALL or
     * DESELECT ALL.
     */
    private boolean allBatchesSelected = false, isStudentParent;
    private Timer timer;
    /**
     * Pending range, set as soon as a radio option or date picker changes, even before Apply.
     */
    private String startDate = null, endDate = null;
    /**
     * Range of the most recent load, so scrolling to the bottom fetches more pages of the same
     * range, whatever is pending.
     */
    private String appliedStartDate = null, appliedEndDate = null;
    private final Handler handler = new Handler();
    private PaidAdapter paidAdapter;
    /**
     * Reused for both the preset ranges and the custom pickers, so each date calculation
     * overwrites the previous one.
     */
    private Calendar fromCalendar, toCalendar;
    private SimpleDateFormat dateFormat;
    /**
     * Radio option committed by Apply or Clear all; the sheet restores it each time it opens.
     */
    private int checkedFilterId;

    /**
     * The flag is read in initViews and decides whether rows and details show the transaction name
     * or the student's name.
     */
    public static PaidFragment newInstance(boolean isStudentParent) {

        PaidFragment fragment = new PaidFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_is_student_parent", isStudentParent);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid, container, false);

        // Binds views, injects the presenter and attaches this view, so the presenter exists
        // before initViews uses it.
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);

    }

    @Override
    public void showProgress() {
        // The swipe-refresh spinner serves as the loading indicator for every load; the checks
        // skip setRefreshing calls that would change nothing.
        if (!swipe_refresh_layout.isRefreshing())
            swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        if (swipe_refresh_layout.isRefreshing())
            swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    protected void initViews(View view) {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this call throws.
        isStudentParent = getArguments().getBoolean("param_is_student_parent");
        // Locale.ENGLISH keeps the date strings sent to the presenter independent of the device
        // locale.
        dateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH);
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();

        setupSearch();

        paidAdapter = new PaidAdapter(getContext(), new ArrayList<>(), this, isStudentParent);
        recyclerPaid.setAdapter(paidAdapter);
        recyclerPaid.setLayoutManager(new LinearLayoutManager(getContext()));

        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onScrolledToBottom());

        // The outer NestedScrollView scrolls the whole content, so reaching the end is detected
        // through its scroll listener and not through the RecyclerView.
        ViewCompat.setNestedScrollingEnabled(recyclerPaid, false);

        batchFilterAdapter = new BatchFilterAdapter();

        // Must run before the next line, because radioAll is only assigned inside initFilterSheet.
        initFilterSheet();

        checkedFilterId = radioAll.getId();
        // First page with no date range, without clearing the presenter's offset or the adapter.
        loadTransactions(null, null, false);
        initDetailsSheet();
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns off the spinner that the swipe gesture started; refreshList then triggers
                // the loads.
                swipe_refresh_layout.setRefreshing(false);
                refreshList();
            }
        });
        // Backs the search debounce in setupSearch, which replaces it on every keystroke.
        timer = new Timer();
        tv_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_color_primary_14dp, 0);

        // The batches fill the filter sheet's list through showBatches.
        presenter.fetchBatches(presenter.getSearchQuery());
    }

    // Loads the next page once the list has been scrolled to its bottom
    private void onScrolledToBottom() {
        // The difference is zero when the viewport's bottom edge meets the list's bottom; for
        // example, a list bottom of 2400, a height of 800 and a scrollY of 1600 give 0. The
        // isLoading and hasMore checks stop repeated scroll events from requesting the same page
        // twice, or requesting past the end.
        if (nestedScrollView.findViewById(R.id.rv_paid).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0 && !presenter.isLoading() && presenter.hasMore()) {
            loadTransactions(appliedStartDate, appliedEndDate, false);
        }
    }

    @Override
    public void onResumeCustom() {
        // Fetches the summary with no date range; checking All also clears the pending dates
        // through the radio group listener.
        presenter.fetchSummary(null, null, presenter.getSearchQuery(), selectedBatchIds);
        radioAll.setChecked(true);
        setTouchDisabled(true);
    }

    /**
     * The summary is always refetched without a date range. If "All" is already checked, the list
     * is reloaded directly. Otherwise checking "All" fires onFilterOptionChanged, which clears the
     * dates, and the list is then reloaded.
     */
    public void refreshList() {
        presenter.fetchSummary(null, null, presenter.getSearchQuery(), selectedBatchIds);
        if (radioAll.isChecked()) {
            startDate = null;
            endDate = null;
            loadTransactions(startDate, endDate, true);
        } else {
            radioAll.setChecked(true);
            loadTransactions(startDate, endDate, true);
        }

    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        // Acts only while the search is collapsed: it hides the placeholder label and expands the
        // search view.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    private void initFilterSheet() {
        filterSheet = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_payment_filters, null);
        TextView tvHeading = view.findViewById(R.id.tv_heading);
        TextView tvBatchesCount = view.findViewById(R.id.tv_batches_count);
        TextView btnApplyFilter = view.findViewById(R.id.btn_apply_payment_filter);
        TextView tvSelectAll = view.findViewById(R.id.tv_select_all);
        TextView tvClearAll = view.findViewById(R.id.tv_clear_all);
        RadioGroup group = view.findViewById(R.id.radio_group);
        LinearLayout llBatchesFilter = view.findViewById(R.id.ll_batches_filter);
        // Students and parents get only the date options; the batch list is hidden for them.
        if (presenter.isStudent() || presenter.isParent()) {
            llBatchesFilter.setVisibility(View.GONE);
        } else {
            llBatchesFilter.setVisibility(View.VISIBLE);
        }
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allBatchesSelected) {
                    // The adapter change is posted to run after this click handler returns, while
                    // the label and flag change at once. The adapter's onAllSelectionChanged
                    // callback may then set the flag again.
                    new Handler().post(this::clearSelectionAction);
                    tvSelectAll.setText("SELECT ALL");
                    allBatchesSelected = false;
                } else {
                    new Handler().post(this::selectAllAction);
                    tvSelectAll.setText("DESELECT ALL");
                    allBatchesSelected = true;
                }

            }

            private void clearSelectionAction() {
                batchFilterAdapter.deselectAll();
            }

            private void selectAllAction() {
                batchFilterAdapter.selectAll();
            }
        });
        // Clear all resets the ticked batches and the committed option to All, but nothing is
        // loaded until Apply.
        tvClearAll.setOnClickListener(view1 -> resetFilterSelection(group, view1));
        // Keeps the toggle label and the count text in step when single batches are ticked or
        // unticked in the adapter.
        batchFilterAdapter.setListener(new BatchFilterAdapter.FilterListener() {
            @Override
            public void onAllSelectionChanged(boolean isAllSelected) {
                allBatchesSelected = isAllSelected;
                if (isAllSelected)
                    tvSelectAll.setText("DESELECT ALL");
                else
                    tvSelectAll.setText("SELECT ALL");

            }

            @Override
            public void onSelectedCountChanged(int selectedCount) {
                tvBatchesCount.setText(DateUtils2.getBatchesCountText(requireContext(), selectedCount));
            }
        });

        batchesRecycler = view.findViewById(R.id.rv_batches);
        batchesRecycler.setNestedScrollingEnabled(false);
        batchesRecycler.setAdapter(batchFilterAdapter);
        tvViewMoreLess = view.findViewById(R.id.tv_view_more_less);
        tvViewMoreLess.setOnClickListener(view1 -> toggleViewMore(view1));

        // The four radio ids map to All, Last 7 days, Last 14 days and Custom Date;
        // onFilterOptionChanged switches on these ids.
        radioAll = view.findViewById(R.id.radio_btn_zero);
        RadioButton radioDaily = view.findViewById(R.id.radio_btn_one);
        RadioButton radioWeekly = view.findViewById(R.id.radio_btn_two);
        RadioButton radioMonthly = view.findViewById(R.id.radio_btn_three);

        tvHeading.setText("Filter");

        radioAll.setText("All");
        radioDaily.setText("Last 7 days");
        radioWeekly.setText("Last 14 days");
        radioMonthly.setText("Custom Date");

        // This fires only when the checked option changes, including changes made in code by
        // check() or setChecked().
        group.setOnCheckedChangeListener((radioGroup, id) -> onFilterOptionChanged(radioGroup, id));
        // A click listener fires on every tap, so tapping Custom Date again reopens the pickers
        // even if it is already checked.
        radioMonthly.setOnClickListener(v -> onCustomDateClicked(v));
        filterSheet.setOnShowListener(dialogInterface -> onFilterSheetShown(tvSelectAll, group, tvBatchesCount, dialogInterface));
        ivClose.setOnClickListener(v -> onFilterCloseClicked(v));
        btnApplyFilter.setOnClickListener(v -> applyFilters(group, v));

        filterSheet.setContentView(view);
    }

    private void resetFilterSelection(RadioGroup group, View view1) {
        batchFilterAdapter.clearSelection();
        checkedFilterId = radioAll.getId();
        try {
            // Checking All fires onFilterOptionChanged, which clears the pending dates; any
            // exception is logged, not thrown.
            group.check(checkedFilterId);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    private void toggleViewMore(View view1) {
        // The label text serves as the expanded state and flips together with the adapter's
        // toggle.
        if (tvViewMoreLess.getText().toString().equals("VIEW MORE")) {
            tvViewMoreLess.setText("VIEW LESS");
        } else
            tvViewMoreLess.setText("VIEW MORE");
        batchFilterAdapter.toggleExpanded();
    }

    private void onFilterOptionChanged(RadioGroup radioGroup, int id) {
        // Only sets the pending range; the load happens on Apply. Each preset ends now and starts
        // that many days earlier. For example, day-of-year 100 gives a start on day 93 for Last 7
        // days and day 86 for Last 14 days; add() carries across month and year boundaries.
        switch (id) {
            case R.id.radio_btn_zero:
                startDate = null;
                endDate = null;
                break;

            case R.id.radio_btn_one:
                fromCalendar.setTimeInMillis(System.currentTimeMillis());
                fromCalendar.add(Calendar.DAY_OF_YEAR, -7);
                toCalendar.setTimeInMillis(System.currentTimeMillis());
                startDate = dateFormat.format(fromCalendar.getTime());
                endDate = dateFormat.format(toCalendar.getTime());
                break;

            case R.id.radio_btn_two:
                fromCalendar.setTimeInMillis(System.currentTimeMillis());
                fromCalendar.add(Calendar.DAY_OF_YEAR, -14);
                toCalendar.setTimeInMillis(System.currentTimeMillis());
                startDate = dateFormat.format(fromCalendar.getTime());
                endDate = dateFormat.format(toCalendar.getTime());
                break;

            case R.id.radio_btn_three:
                // Custom Date closes the sheet; its dates come from the pickers that
                // onCustomDateClicked opens.
                filterSheet.dismiss();
                break;
        }
    }

    private void onCustomDateClicked(View v) {
        // Batches ticked in the sheet replace the current set here, because the sheet closes
        // before Apply can run; later custom-date loads use this set.
        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchFilterAdapter.getSelectedIds());
        showStartDatePicker();
        filterSheet.dismiss();
    }

    private void onFilterSheetShown(TextView tvSelectAll, RadioGroup group, TextView tvBatchesCount, DialogInterface dialogInterface) {

        if (allBatchesSelected)
            tvSelectAll.setText("DESELECT ALL");
        else
            tvSelectAll.setText("SELECT ALL");

        // Clears first, so batches ticked in an earlier session without Apply are dropped and only
        // the committed set is shown.
        batchFilterAdapter.clearSelection();
        batchFilterAdapter.setSelectedIds(selectedBatchIds);

        if (batchFilterAdapter.isExpanded())
            batchFilterAdapter.toggleExpanded();

        try {
            // Restoring the committed option fires onFilterOptionChanged when it differs, which
            // recomputes the pending dates relative to now.
            group.check(checkedFilterId);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        tvViewMoreLess.setText("VIEW MORE");
        tvBatchesCount.setText(DateUtils2.getBatchesCountText(requireContext(), selectedBatchIds.size()));
    }

    private void onFilterCloseClicked(View v) {
        filterSheet.dismiss();
    }

    private void applyFilters(RadioGroup group, View v) {
        // Commits the radio option and the ticked batches, then reloads from the first page with
        // the pending range.
        checkedFilterId = group.getCheckedRadioButtonId();
        selectedBatchIds.clear();

        selectedBatchIds.addAll(batchFilterAdapter.getSelectedIds());

        loadTransactions(startDate, endDate, true);

        filterSheet.dismiss();

    }

    private void initDetailsSheet() {
        detailsSheet = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_paid_details, null);
        tvName = view.findViewById(R.id.tv_name);
        tvInstallment = view.findViewById(R.id.tv_installment);
        tvPaymentMode = view.findViewById(R.id.tv_payment_mode);
        tvAmount = view.findViewById(R.id.tv_amount);
        tvReceiptDate = view.findViewById(R.id.tv_receipt_date);
        tvNotes = view.findViewById(R.id.tv_notes);
        tvDownloadReceipt = view.findViewById(R.id.tv_download_receipt);
        tvViewRecord = view.findViewById(R.id.tv_view_record);

        detailsSheet.setContentView(view);
    }

    private void bindDetails(FeeTransaction transaction) {

        // Students and parents see the transaction name. Others see the student's name, with the
        // transaction name moved into the installment line, for example "Course Installment - 2".
        if (isStudentParent) {
            tvName.setText(transaction.getTransactionName());
            tvInstallment.setText(String.format(Locale.ENGLISH, "Installment - %d", transaction.getInstalmentNumber()));
        } else {
            tvName.setText(transaction.getStudent().getName());
            tvInstallment.setText(String.format(Locale.ENGLISH, "%s Installment - %d", transaction.getTransactionName(), transaction.getInstalmentNumber()));
        }

        tvPaymentMode.setText(String.format(Locale.ENGLISH, "Paid by %s", transaction.getPaymentMode()));
        // The discounted amount with tax applied, shown to two decimals after the rupee_symbol
        // string, for example 1180.5 as 1180.50.
        double amount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());
        tvAmount.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), amount));
        // Converts the receipt date from the date_format_Z_gmt pattern to the day/month/year slash
        // pattern.
        tvReceiptDate.setText(DateUtils2.convertDateFormat(transaction.getReceiptDate(), getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash)));

        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            tvNotes.setVisibility(View.VISIBLE);
            tvNotes.setText(String.format(Locale.ENGLISH, "%s%s", "Notes: ", transaction.getRemarks()));
        } else
            tvNotes.setVisibility(View.GONE);

        // Rebound on every bind because the sheet's views are shared by all transactions; the
        // listener must capture the transaction now shown.
        tvDownloadReceipt.setOnClickListener(view -> onDownloadReceiptClicked(transaction, view));
        if (isStudentParent)
            tvViewRecord.setVisibility(View.GONE);
        else {
            tvViewRecord.setVisibility(View.VISIBLE);
            // Only the user fee id is filled in; request code 13222 is matched in
            // onActivityResult.
            tvViewRecord.setOnClickListener(view -> onViewRecordClicked(transaction, view));
        }

    }

    private void onDownloadReceiptClicked(FeeTransaction transaction, View view1) {
        if (presenter.isTutor())
            downloadReceipt(transaction);
        else
            downloadReceipt(transaction);
        detailsSheet.dismiss();
    }

    private void onViewRecordClicked(FeeTransaction transaction, View view1) {
        FeeRecord feeRecord = new FeeRecord();
        feeRecord.setId(transaction.getUserFeeId());
        Intent intent = new Intent(getActivity(), PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", feeRecord);
        startActivityForResult(intent, 13222);

        detailsSheet.dismiss();
    }

    private void downloadReceipt(FeeTransaction transaction) {
        // With no receipt URL, a snackbar is shown. Without storage permission, a request is made
        // with code 3. A grant does nothing further here, so the receipt downloads on the next
        // tap.
        if (!TextUtils.isEmpty(transaction.getReceiptUrl())) {
            if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent receiverIntent = new Intent(getActivity(), DownloadPaymentReceiptService.class);
                Bundle bundleReceipt = new Bundle();
                bundleReceipt.putString("param_download_url", transaction.getReceiptUrl());
                receiverIntent.putExtra("param_bundle", bundleReceipt);
                // The URL travels inside a nested bundle under param_bundle, and the service does
                // the download.
                getActivity().startService(receiverIntent);
                showToast("Receipt is being downloaded!!\nCheck notification");
            } else
                requestPermissions(3, presenter.getPermissionsToRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else
            showSnackbar("Receipt not available currently !!");
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Only a denial of request code 3 is reported.
        if (requestCode == 3 && !isGranted)
            showToast("Storage permission required for downloading receipt !!");
    }

    private void showStartDatePicker() {
        DatePickerDialogFragment nnDatePickerDialog = new DatePickerDialogFragment();
        nnDatePickerDialog.setDialogTitle("Start Date");
        final Calendar calendar = Calendar.getInstance();
        // Opens on today; the allowed range runs from epoch 0 to now, so future dates cannot be
        // chosen.
        nnDatePickerDialog.setDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        nnDatePickerDialog.setMinDate(0);
        nnDatePickerDialog.setMaxDate(System.currentTimeMillis());
        nnDatePickerDialog.setOnDateSetListener((year, month, day) -> onStartDateSet(year, month, day));
        nnDatePickerDialog.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void onStartDateSet(int year, int month, int day) {
        // Only the year, month and day are set; the rest of fromCalendar keeps its earlier values.
        // The end picker opens next.
        fromCalendar.set(Calendar.YEAR, year);
        fromCalendar.set(Calendar.MONTH, month);
        fromCalendar.set(Calendar.DAY_OF_MONTH, day);
        showEndDatePicker();
    }

    private void showEndDatePicker() {
        DatePickerDialogFragment nnDatePickerDialog = new DatePickerDialogFragment();
        nnDatePickerDialog.setDialogTitle("End Date");
        final Calendar calendar = Calendar.getInstance();
        nnDatePickerDialog.setDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        nnDatePickerDialog.setMinDate(0);
        nnDatePickerDialog.setMaxDate(System.currentTimeMillis());
        nnDatePickerDialog.setOnDateSetListener((year, month, day) -> onEndDateSet(year, month, day));
        nnDatePickerDialog.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void onEndDateSet(int year, int month, int day) {
        toCalendar.set(Calendar.YEAR, year);
        toCalendar.set(Calendar.MONTH, month);
        toCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The custom range loads as soon as the end date is picked, because the sheet is already
        // closed; checkedFilterId stays unchanged.
        startDate = dateFormat.format(fromCalendar.getTime());
        endDate = dateFormat.format(toCalendar.getTime());
        loadTransactions(startDate, endDate, true);
    }

    private void loadTransactions(String startDate, String endDate, boolean isToRefresh) {
        // A refresh resets the presenter's paging offset and empties the list so the first page
        // replaces old rows; otherwise the fetched page is appended.
        if (isToRefresh) {
            presenter.resetOffset();
            paidAdapter.clearItems();
        }
        appliedStartDate = startDate;
        appliedEndDate = endDate;
        // The summary is refetched with the same filters on every load, including each additional
        // page.
        presenter.fetchSummary(startDate, endDate, presenter.getSearchQuery(), selectedBatchIds);
        presenter.fetchTransactions(startDate, endDate, presenter.getSearchQuery(), selectedBatchIds);
    }

    @OnClick(R.id.tv_filter)
    public void onFilterClicked() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tabName", "PAID");
        FeeManagementAnalytics.INSTANCE.trackFilterClicked(requireContext(), params);

        // The sheet exists only after initViews has run.
        if (filterSheet != null) {
            filterSheet.show();
        }
    }

    @Override
    public void onDestroy() {
        // The timer and the handler may still hold a debounced search; both are cleared here.
        if (presenter != null)
            presenter.onDetach();
        // Clears any pending debounced searches, in the timer or posted to the handler, so they
        // cannot run against a destroyed view.
        if (timer != null)
            timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showBatches(List<BatchList> feeStructuresList) {
        batchFilterAdapter.setBatches(feeStructuresList);
        // The VIEW MORE control appears only when there are more than five batches: six shows it,
        // five hides it.
        tvViewMoreLess.setVisibility(feeStructuresList.size() > 5 ? View.VISIBLE : View.GONE);
        tvViewMoreLess.setText("VIEW MORE");
    }

    @Override
    public void showTransactions(ArrayList<FeeTransaction> feeTransactions) {
        // Appends, then chooses the empty state from the total item count, so an empty later page
        // keeps the rows already shown.
        paidAdapter.addItems(feeTransactions);
        if (paidAdapter.getItemCount() < 1) {
            tv_no_transactions.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
        } else {
            tv_no_transactions.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearch() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        // Tutors can also search by name, so the placeholder text differs.
        if (presenter.isTutor())
            tv_search.setText("Search by Course or Name");
        else
            tv_search.setText("Search by Course");
        search_view.setOnSearchClickListener(view -> onSearchOpened(view));
        search_view.setOnCloseListener(() -> onSearchClosed());
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // Clearing the query cancels any pending debounced search. The reload with the
                // presenter filter set to null runs only when the search view has a non-zero
                // width.
                if (TextUtils.isEmpty(query)) {
                    timer.cancel();
                    timer = new Timer();
                    handler.removeCallbacksAndMessages(null);
                    if (search_view.getWidth() > 0) {
                        presenter.setBatchIds(null);
                        refreshList();
                    }
                } else {
                    // Debounce typing: search only after 500 ms without further input
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own thread, so the search is
                            // posted through handler, which runs it on the looper of the thread
                            // that created this fragment.
                            handler.post(() -> search(query));
                        }

                        private void search(String value) {
                            presenter.setBatchIds(value);
                            refreshList();
                        }
                    }, 500);
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

    }

    private void onSearchOpened(View view) {
        tv_search.setVisibility(View.GONE);
    }

    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        // Returning false lets SearchView carry out its default close behaviour after the label is
        // shown again.
        return false;
    }

    @Override
    public void showSummary(PaidSummaryModel paidSummaryModel) {
        NumberFormat format = AppUtils.getCurrencyFormat();
        // The casts drop the fractional part before currency formatting, so 1499.99 is shown as
        // 1499.
        int totalAmount = (int) paidSummaryModel.getPaidSummary().getTotalAmount();
        int cashAmount = (int) paidSummaryModel.getPaidSummary().getCashAmount();
        int cardAmount = (int) paidSummaryModel.getPaidSummary().getCardAmount();
        tv_total_amount.setText(format.format(totalAmount));
        tv_cash_amount.setText(format.format(cashAmount));
        tv_card_amount.setText(format.format(cardAmount));
    }

    @Override
    public void onItemClicked(FeeTransaction feeTransaction) {
        if (detailsSheet != null) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("transactionId", feeTransaction.getId());
            params.put("transactionName", feeTransaction.getTransactionName());
            params.put("tabName", "PAID");
            // Tracks the tap with the transaction id and name, tagged with the PAID tab.
            FeeManagementAnalytics.INSTANCE.trackTransactionClicked(requireContext(), params);

            bindDetails(feeTransaction);
            detailsSheet.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the installments screen, started with request code 13222,
        // reloads the summary and the list.
        if (requestCode == 13222 && resultCode == Activity.RESULT_OK)
            refreshList();
    }
}
