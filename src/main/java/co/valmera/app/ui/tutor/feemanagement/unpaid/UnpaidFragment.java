/*
 * Shows a paged list of unpaid fee instalments with an outstanding total, a filter sheet for date
 * range and batches, a debounced search box, and a details sheet whose actions depend on whether
 * the viewer is a student or parent. The fragment asks the injected presenter for data, and the
 * presenter answers through showTransactions, showSummary and showBatches. The filter sheet writes
 * a pending range into startDateString and endDateString, and Apply or the custom end-date pick
 * passes it, with selectedBatchIds, to loadTransactions. loadTransactions records the range it
 * used, so scroll paging fetches later pages with that same range. initViews must build the filter
 * sheet before it reads allRadioButton or loads data, because that field is only assigned inside
 * setupFilterSheet.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import android.app.Activity;
import android.content.Context;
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
import co.valmera.app.data.analytics.PayFeeAnalytics;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.UnpaidSummaryModel;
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Serves as the view for the unpaid-list presenter and as the row-click listener for its adapter.
 */
public class UnpaidFragment extends BaseFragment implements UnpaidUpcomingAdapter.TransactionAdapterListener, UnpaidMvpView {

    @BindView(R.id.rv_unpaid_upcoming)
    RecyclerView recyclerUnpaid;

    @BindView(R.id.nsv_unpaid)
    NestedScrollView nestedScrollView;

    @BindView(R.id.swipe_refresh_layout_unpaid)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_no_transactions)
    TextView tv_no_transactions;

    @BindView(R.id.tv_filter)
    TextView tv_filter;

    /**
     * Injected in bindAndAttach. It owns the paging offset, the search query and the loading state
     * that this fragment reads back.
     */
    @Inject
    UnpaidMvpPresenter<UnpaidMvpView> presenter;

    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.search_layout)
    View searchLayout;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.tv_total_label)
    TextView tv_total_label;

    @BindView(R.id.ll_header)
    View llHeader;

    private UnpaidUpcomingAdapter transactionsAdapter;
    private BottomSheetDialog filterBottomSheet;
    private BottomSheetDialog detailsBottomSheet;
    private BatchFilterAdapter batchesAdapter;
    private RecyclerView batchesRecycler;
    private TextView viewMoreLessText;
    private View editLayout;

    private TextView dateText, installmentText, amountText, notesText, payFeesText, nameText, dueDateText;
    private TextView recordPaymentText, sendReminderText;
    private LinearLayout payFeesEzCredLayout;
    private RadioButton allRadioButton;
    private boolean isStudentParent;
    /**
     * Holds the batch ids sent with every summary and transaction fetch. Apply and the custom-date
     * click replace the set, and refreshData empties it.
     */
    private HashSet<Integer> selectedBatchIds = new HashSet<>();
    /**
     * Mirrors the select-all toggle, so the toggle's label can be restored whenever the sheet
     * opens.
     */
    private boolean allBatchesSelected = false;
    /**
     * Used to debounce search typing. A new Timer is made after each cancel, because a cancelled
     * Timer cannot schedule tasks again.
     */
    private Timer timer;
    /**
     * Holds the pending range chosen in the filter sheet. It is not loaded until Apply or the
     * end-date pick, and it is null for "All".
     */
    private String startDateString = null, endDateString = null;
    /**
     * Holds the range passed to the last loadTransactions call. Paging reuses it, so later pages
     * match the rows already shown.
     */
    private String appliedStartDate = null, appliedEndDate = null;
    private Calendar startCalendar, endCalendar;
    /**
     * dateFormat writes the filter dates in the English locale. gmtDateFormat reads due dates as
     * GMT timestamps.
     */
    private SimpleDateFormat dateFormat, gmtDateFormat;
    /**
     * Holds the radio id the sheet restores each time it opens. Apply, the custom end-date pick,
     * Clear All and refreshData set it.
     */
    private int checkedRadioId;
    private OnFragmentInteractionListener listener;
    /**
     * Created with the thread that constructs the fragment, so work posted here from the search
     * Timer's background thread runs on that thread. It is emptied in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * The flag is stored under the key that initViews reads back, and it chooses between the tutor
     * and student versions of the details sheet.
     */
    public static UnpaidFragment newInstance(boolean isStudentParent) {
        UnpaidFragment fragment = new UnpaidFragment();
        Bundle args = new Bundle();
        args.putBoolean("param_is_student_parent", isStudentParent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unpaid_upcoming, container, false);
        bindAndAttach(view);
        return view;
    }

    /**
     * The presenter is only injected here, so the inject call must come before presenter.onAttach,
     * or that call would hit a null field.
     */
    private void bindAndAttach(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    @Override
    public void showProgress() {
        // The check stops the spinner from being restarted while it is already running.
        if (!swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * The adapter keeps the multi-selection, and this fragment only forwards the request.
     */
    public ArrayList<FeeTransaction> getSelectedTransactions() {
        return transactionsAdapter.getSelectedTransactions();
    }

    /**
     * Redraws every row so that no row keeps a checked state after the selection is cleared.
     */
    public void clearSelections() {
        transactionsAdapter.clearSelections();
        transactionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view) {
        // This throws if the fragment was made without arguments, because newInstance is what
        // supplies the flag.
        isStudentParent = getArguments().getBoolean("param_is_student_parent");
        dateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        gmtDateFormat = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        setupSearchView();

        tv_total_label.setText("Outstanding Payment");

        // The adapter starts empty. Rows arrive later through showTransactions.
        transactionsAdapter = new UnpaidUpcomingAdapter(getContext(), new ArrayList<>(), this, true, isStudentParent, presenter);
        recyclerUnpaid.setAdapter(transactionsAdapter);
        recyclerUnpaid.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging is driven by the outer scroll view, since the list does not scroll on its own
        // (see the next setting).
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(this::onNestedScrollBottom);
        // With nested scrolling turned off, the RecyclerView lays out inside the NestedScrollView
        // and the outer view does the scrolling.
        ViewCompat.setNestedScrollingEnabled(recyclerUnpaid, false);

        batchesAdapter = new BatchFilterAdapter();

        setupFilterSheet();
        // allRadioButton exists only after setupFilterSheet, so this line has to follow it.
        checkedRadioId = allRadioButton.getId();
        // The first page loads with no date range and the current offset, without clearing the
        // adapter.
        loadTransactions(null, null, false);
        setupDetailsSheet();
        swipe_refresh_layout.setOnRefreshListener(this::onRefresh);
        listener.onInitialDataRequested();

        timer = new Timer();

        tv_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_color_primary_14dp, 0);

        // The batch list comes back through showBatches and fills the filter sheet.
        presenter.fetchBatches(presenter.getOffset());
    }

    /**
     * Loads the next page when the bottom of the list lines up exactly with the bottom of the
     * viewport.
     */
    private void onNestedScrollBottom() {
        View view = nestedScrollView.findViewById(R.id.rv_unpaid_upcoming);
        // For example, a list bottom of 2400 with a viewport height of 1800 and scrollY of 600
        // gives 0, so a page loads. With scrollY 590 the result is 10 and nothing happens.
        int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

        // Load the next page once the list has been scrolled to its end
        if (diff == 0 && !presenter.isLoadingTransactions()) {
            if (presenter.hasMoreTransactions()) {
                // Keeps the last loaded date range so the next page matches the rows already shown;
                // the offset is not reset, so rows are appended.
                loadTransactions(appliedStartDate, appliedEndDate, false);
            }
        }
    }

    /**
     * Hides the pull spinner at once; showProgress can turn it back on while the reload runs.
     */
    private void onRefresh() {
        swipe_refresh_layout.setRefreshing(false);
        refreshData(true);
    }

    /**
     * Resets the filters to "All batches, all dates" and reloads from the first page. hitSummary
     * decides whether the outstanding total is also requested here with no range.
     */
    public void refreshData(boolean hitSummary) {
        selectedBatchIds.clear();
        checkedRadioId = allRadioButton.getId();

        if (hitSummary)
            presenter.fetchUnpaidSummary(null, null, presenter.getOffset(), selectedBatchIds);

        // When "All" is already checked, calling check again would not fire the RadioGroup
        // listener, so the pending dates are cleared here by hand.
        if (allRadioButton.isChecked()) {
            startDateString = null;
            endDateString = null;
            loadTransactions(null, null, true);
        } else {
            // The listener is detached before the check so no change callback fires on this
            // button. The RadioGroup listener still runs and clears the dates, and the list is
            // reloaded from the start.
            allRadioButton.setOnCheckedChangeListener(null);
            allRadioButton.setChecked(true);
            loadTransactions(null, null, true);
        }

        // The list is being reloaded, so any multi-selected rows are dropped as well.
        listener.setSwipeEnabled(false);
        clearSelections();
    }

    /**
     * Opens the search box only while it is collapsed and hides the hint text that sits over it.
     */
    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        if (search_view.isIconified())
        {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Builds the filter sheet once and keeps it. Changes made in it stay pending until Apply or
     * the custom date pickers commit them.
     */
    private void setupFilterSheet() {
        filterBottomSheet = new BottomSheetDialog(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_payment_filters, null);

        TextView headingText = dialogView.findViewById(R.id.tv_heading);
        TextView batchesCountText = dialogView.findViewById(R.id.tv_batches_count);
        TextView applyButton = dialogView.findViewById(R.id.btn_apply_payment_filter);
        TextView selectAllText = dialogView.findViewById(R.id.tv_select_all);
        TextView clearAllText = dialogView.findViewById(R.id.tv_clear_all);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        ImageView closeIcon = dialogView.findViewById(R.id.iv_close);
        LinearLayout allBatchesFilterLayout = dialogView.findViewById(R.id.ll_batches_filter);

        // The batch section is hidden when the presenter reports either flag.
        if (presenter.isFilterHidden() || presenter.isBatchFilterDisabled()) {
            allBatchesFilterLayout.setVisibility(View.GONE);
        } else {
            allBatchesFilterLayout.setVisibility(View.VISIBLE);
        }

        // Flips between selecting and clearing every batch. The adapter change is posted to the
        // handler queue and runs after this click returns, while the label and flag change right
        // away.
        selectAllText.setOnClickListener(v -> {
            if (allBatchesSelected) {
                new Handler().post(this::deselectAllBatches);
                selectAllText.setText("SELECT ALL");
                allBatchesSelected = false;
            } else {
                new Handler().post(this::selectAllBatches);
                selectAllText.setText("DESELECT ALL");
                allBatchesSelected = true;
            }
        });

        // Resets the batch choice and moves the radio to "All", whose listener clears the pending
        // dates. Nothing reloads until Apply is pressed.
        clearAllText.setOnClickListener(v -> {
            batchesAdapter.resetSelection();
            checkedRadioId = allRadioButton.getId();
            try {
                radioGroup.check(checkedRadioId);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        });


        // Keeps the select-all label, the flag and the count text in step with selections made row
        // by row in the adapter.
        batchesAdapter.setListener(new BatchFilterAdapter.FilterListener() {
            @Override
            public void onAllSelectionChanged(boolean allSelected) {
                allBatchesSelected = allSelected;
                if (allSelected)
                    selectAllText.setText("DESELECT ALL");
                else
                    selectAllText.setText("SELECT ALL");
            }

            @Override
            public void onSelectedCountChanged(int count) {
                batchesCountText.setText(DateUtils2.getSelectedBatchesText(requireContext(), count));
            }
        });

        batchesRecycler = dialogView.findViewById(R.id.rv_batches);
        batchesRecycler.setNestedScrollingEnabled(false);
        batchesRecycler.setAdapter(batchesAdapter);

        viewMoreLessText = dialogView.findViewById(R.id.tv_view_more_less);
        // Swaps the label between its two texts and expands or collapses the batch list to match.
        viewMoreLessText.setOnClickListener(v -> {
            if (viewMoreLessText.getText().toString().equals("VIEW MORE"))
                viewMoreLessText.setText("VIEW LESS");
            else
                viewMoreLessText.setText("VIEW MORE");
            batchesAdapter.toggleExpanded();
        });

        // This is the only place allRadioButton is assigned. refreshData, onResumeCustom and
        // initViews all rely on it.
        allRadioButton = dialogView.findViewById(R.id.radio_btn_zero);
        RadioButton oneRadio = dialogView.findViewById(R.id.radio_btn_one);
        RadioButton twoRadio = dialogView.findViewById(R.id.radio_btn_two);
        RadioButton customRadio = dialogView.findViewById(R.id.radio_btn_three);

        headingText.setText("Filter");
        allRadioButton.setText("All");
        oneRadio.setText("Last 7 days");
        twoRadio.setText("Last 14 days");
        customRadio.setText("Custom Date");

        // Turns the checked radio into a pending range. "All" clears it, and the two preset
        // options set the end to now and the start to 7 or 14 days earlier, both written with
        // dateFormat. The custom option only closes the sheet.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_btn_zero:
                    startDateString = null;
                    endDateString = null;
                    break;

                case R.id.radio_btn_one:
                    startCalendar.setTimeInMillis(System.currentTimeMillis());
                    startCalendar.add(Calendar.DAY_OF_YEAR, -7);
                    endCalendar.setTimeInMillis(System.currentTimeMillis());
                    startDateString = dateFormat.format(startCalendar.getTime());
                    endDateString = dateFormat.format(endCalendar.getTime());
                    break;

                case R.id.radio_btn_two:
                    startCalendar.setTimeInMillis(System.currentTimeMillis());
                    startCalendar.add(Calendar.DAY_OF_YEAR, -14);
                    endCalendar.setTimeInMillis(System.currentTimeMillis());
                    startDateString = dateFormat.format(startCalendar.getTime());
                    endDateString = dateFormat.format(endCalendar.getTime());
                    break;

                case R.id.radio_btn_three:
                    filterBottomSheet.dismiss();
                    break;
            }
        });

        // Puts the sheet's batch choice in selectedBatchIds before the pickers open, since the
        // range is applied from the end-date callback, not from Apply. The ids replace the old
        // set.
        customRadio.setOnClickListener(view -> {
            selectedBatchIds.clear();
            selectedBatchIds.addAll(batchesAdapter.getSelectedIds());
            showStartDatePicker(view.getId());
            filterBottomSheet.dismiss();
        });

        // Each time the sheet opens, it is rebuilt from the committed state: batch selection,
        // collapsed list, checked radio and count. Edits that were never applied are thrown away.
        filterBottomSheet.setOnShowListener(dialog -> {
            if (allBatchesSelected)
                selectAllText.setText("DESELECT ALL");
            else
                selectAllText.setText("SELECT ALL");

            batchesAdapter.resetSelection();
            batchesAdapter.selectBatches(selectedBatchIds);

            if (batchesAdapter.isExpanded()) {
                batchesAdapter.toggleExpanded();
            }

            try {
                // If this changes the checked radio, the group listener runs again, so a preset
                // range is recomputed from the current time.
                radioGroup.check(checkedRadioId);
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            viewMoreLessText.setText("VIEW MORE");
            batchesCountText.setText(DateUtils2.getSelectedBatchesText(requireContext(), selectedBatchIds.size()));
        });

        closeIcon.setOnClickListener(v -> filterBottomSheet.dismiss());

        // Commits the sheet. The radio and batch choices become the applied ones, and the pending
        // range loads from the first page.
        applyButton.setOnClickListener(view -> {
            checkedRadioId = radioGroup.getCheckedRadioButtonId();
            selectedBatchIds.clear();
            selectedBatchIds.addAll(batchesAdapter.getSelectedIds());

            loadTransactions(startDateString, endDateString, true);
            filterBottomSheet.dismiss();
        });

        filterBottomSheet.setContentView(dialogView);
    }

    private void deselectAllBatches() {
        batchesAdapter.clearSelection();
    }

    private void selectAllBatches() {
        batchesAdapter.selectAll();
    }

    /**
     * Builds one shared details sheet and caches its views. isStudentParent is fixed for each
     * instance, so only one of the two fill methods ever runs on this sheet.
     */
    private void setupDetailsSheet() {
        detailsBottomSheet = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_unpaid_upcoming_details, null);

        nameText = view.findViewById(R.id.tv_name);
        editLayout = view.findViewById(R.id.ll_edit);
        installmentText = view.findViewById(R.id.tv_installment);
        dateText = view.findViewById(R.id.tv_date);
        amountText = view.findViewById(R.id.tv_amount);
        dueDateText = view.findViewById(R.id.tv_due_date);
        notesText = view.findViewById(R.id.tv_notes);
        recordPaymentText = view.findViewById(R.id.tv_record_payment);
        sendReminderText = view.findViewById(R.id.tv_send_reminder);
        payFeesText = view.findViewById(R.id.tv_pay_fees);
        payFeesEzCredLayout = view.findViewById(R.id.ll_pay_fees_with_ez_cred);

        detailsBottomSheet.setContentView(view);
    }

    /**
     * Fills the sheet for a tutor. A due date that does not parse throws ParseException up to
     * onTransactionClicked before any action listener is bound.
     */
    private void showTransactionDetails(FeeTransaction transaction) throws ParseException {
        nameText.setText(transaction.getStudent().getName());

        String installmentString = String.format(Locale.ENGLISH,"%s Installment - %d", transaction.getTransactionName(), transaction.getInstalmentNumber());
        installmentText.setText(installmentString);
        Date date = gmtDateFormat.parse(transaction.getDueDate());
        // DAY_IN_MILLIS resolution gives day-level text relative to now, such as a number of days
        // ago or ahead.
        dateText.setText(DateUtils.getRelativeTimeSpanString(
                date.getTime(),
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS));

        // Tax uses the presenter's tax value here, while the student view uses the transaction's
        // own value. "%.2f" shows, for example, 1500 as 1500.00 after the currency symbol.
        double discountAmount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), presenter.getTaxValue());
        amountText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), discountAmount));

        dueDateText.setText(DateUtils2.convertDateFormat(transaction.getDueDate(), getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash)));

        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            notesText.setVisibility(View.VISIBLE);
            String notesString = String.format(Locale.ENGLISH, "%s%s", "Notes: ", transaction.getRemarks());
            notesText.setText(notesString);
        } else {
            notesText.setVisibility(View.GONE);
        }

        // The listeners are bound again on every show, so they capture the transaction that is
        // currently displayed.
        editLayout.setOnClickListener(view -> onInstalmentClicked(transaction, view));
        recordPaymentText.setOnClickListener(view -> onRecordPaymentClicked(transaction, view));
        sendReminderText.setOnClickListener(view -> onSendReminderClicked(transaction, view));

        payFeesText.setVisibility(View.GONE);
    }

    /**
     * Logs analytics, then opens the instalment editor with a FeeRecord that carries only the user
     * fee id. A RESULT_OK reply reloads the list through onActivityResult.
     */
    private void onInstalmentClicked(FeeTransaction transaction, View view) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("transactionId", transaction.getId());
        bundle.put("transactionName", transaction.getTransactionName());
        bundle.put("tabName", "UNPAID");
        FeeManagementAnalytics.INSTANCE.trackEditClicked(requireContext(), bundle);

        FeeRecord record = new FeeRecord();
        record.setId(transaction.getUserFeeId());
        Intent intent = new Intent(getActivity(), PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", record);
        startActivityForResult(intent, UNPAID_ACTIVITY_REQUEST);
        detailsBottomSheet.dismiss();
    }

    /**
     * Opens the record-payment screen only for an active instalment, where "active" means the
     * value equals TriState.YES. Under request code 4521 a RESULT_OK reply refreshes the list, and
     * the sheet closes in both branches.
     */
    private void onRecordPaymentClicked(FeeTransaction transaction, View view) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("transactionId", transaction.getId());
        bundle.put("transactionName", transaction.getTransactionName());
        bundle.put("tabName", "UNPAID");
        FeeManagementAnalytics.INSTANCE.trackRecordPaymentClicked(requireContext(), bundle);

        if(transaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            Intent intent = new Intent(getActivity(), RecordPaymentActivity.class);
            intent.putExtra("param_fee_transaction", transaction);
            startActivityForResult(intent, 4521);
        }else {
            showSnackbar("Make Instalment active first !!");
        }
        detailsBottomSheet.dismiss();
    }

    /**
     * Asks the presenter to send a reminder for an active instalment. The sheet closes whether or
     * not the reminder was sent.
     */
    private void onSendReminderClicked(FeeTransaction transaction, View view) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("transactionId", transaction.getId());
        bundle.put("transactionName", transaction.getTransactionName());
        bundle.put("tabName", "UNPAID");
        FeeManagementAnalytics.INSTANCE.trackSendReminderClicked(requireContext(), bundle);

        if (transaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            presenter.sendReminder(transaction.getUserFeeId(), transaction.getId(), presenter.getOffset());
        } else {
            showSnackbar("Make Instalment active first !!");
        }
        detailsBottomSheet.dismiss();
    }

    /**
     * Fills the sheet for a student or parent. It hides the relative date and the tutor-only
     * actions and shows the payment entry instead.
     */
    private void showStudentFeeDetails(FeeTransaction transaction) {
        // transaction contains the fee instalment details

        nameText.setText(transaction.getTransactionName());

        String installmentString = String.format(Locale.ENGLISH,"Installment - %d", transaction.getInstalmentNumber());
        installmentText.setText(installmentString);
        dateText.setVisibility(View.GONE);

        double discountAmount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());
        amountText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), discountAmount));
        dueDateText.setText(DateUtils2.convertDateFormat(transaction.getDueDate(), getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash)));

        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            notesText.setVisibility(View.VISIBLE);
            String notesString = String.format(Locale.ENGLISH, "%s%s", "Notes: ", transaction.getRemarks());
            notesText.setText(notesString);
        } else {
            notesText.setVisibility(View.GONE);
        }

        editLayout.setVisibility(View.GONE);
        recordPaymentText.setVisibility(View.GONE);
        sendReminderText.setVisibility(View.GONE);
        payFeesText.setVisibility(View.VISIBLE);
        payFeesText.setText("Pay Fees");

        // When EMI is active, the main button becomes the full-fee option and a second entry for
        // EMI payment appears. Otherwise that entry stays hidden.
        if(transaction.getEzEMIActive() == AppHelper.TriState.YES.getValue()){
            payFeesText.setText("Pay Full Fees");
            payFeesEzCredLayout.setVisibility(View.VISIBLE);
            payFeesEzCredLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsBottomSheet.dismiss();
                    if (transaction.getIsActive() == AppHelper.TriState.YES.getValue())
                    {
                        // Analytics failures are logged and do not block the payment request that
                        // follows.
                        try {
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("recordName", transaction.getTransactionName());
                            eventMap.put("id", String.valueOf(transaction.getId()));
                            eventMap.put("amount", String.valueOf(transaction.getDiscountedAmount()));
                            eventMap.put("dueDate", String.valueOf(transaction.getDueDate()));
                            PayFeeAnalytics.INSTANCE.trackEzCredPayClicked(requireContext(), eventMap);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                        // The host activity handles the EMI payment for this transaction id.
                        listener.onEzPayRequested(transaction.getId());
                    }
                    else {
                        showSnackbar("You can pay fees for active instalments only");
                    }
                }
            });
        }else {
            payFeesEzCredLayout.setVisibility(View.GONE);
        }


        payFeesText.setOnClickListener(view -> onPayFeesClicked(transaction, view));
    }

    /**
     * Starts payment for this one instalment as a single-item list, but only if it is active. A
     * RESULT_OK reply under FEE_PAYMENT_ADDED is passed to the host activity.
     */
    private void onPayFeesClicked(FeeTransaction transaction, View view) {
        if (transaction.getIsActive() == AppHelper.TriState.YES.getValue()) {
            try {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("recordName", transaction.getTransactionName());
                eventMap.put("id", String.valueOf(transaction.getId()));
                eventMap.put("amount", String.valueOf(transaction.getDiscountedAmount()));
                eventMap.put("dueDate", String.valueOf(transaction.getDueDate()));
                eventMap.put("ezEMIActive", String.valueOf(transaction.getEzEMIActive()));
                PayFeeAnalytics.INSTANCE.trackPayFeesClicked(requireContext(), eventMap);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            Intent intent = new Intent(getActivity(), PayFeeActivity.class);
            ArrayList<FeeTransaction> transactions = new ArrayList<>();
            transactions.add(transaction);
            intent.putParcelableArrayListExtra("PARAM_TRANSACTIONS", transactions);

            startActivityForResult(intent, FEE_PAYMENT_ADDED);
        } else {
            showSnackbar("You can pay fees for active instalments only");
        }
        detailsBottomSheet.dismiss();
    }

    /**
     * These request codes route replies in onActivityResult, together with the literal 4521 used
     * for record payment.
     */
    public static final int UNPAID_ACTIVITY_REQUEST = 13222, FEE_PAYMENT_ADDED = 776;

    /**
     * The edit and record-payment replies reload the list with a summary request. A fee-payment
     * reply is handed to the host, which is cast to PaymentsActivity and must be one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UNPAID_ACTIVITY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                refreshData(true);
            }
        } else if (requestCode == 4521) {
            if (resultCode == Activity.RESULT_OK) {
                refreshData(true);
            }
        }else if (requestCode == FEE_PAYMENT_ADDED) {
            if (resultCode == Activity.RESULT_OK) {
                ((PaymentsActivity) getActivity()).onPaymentDone();
            }
        }
    }

    /**
     * This is safe to call before setupDetailsSheet has run, because the sheet may still be null.
     */
    public void dismissDetailsSheet() {
        if (detailsBottomSheet != null) {
            detailsBottomSheet.dismiss();
        }
    }

    /**
     * Fetches the summary and one page of transactions for the given range and the current
     * selectedBatchIds. When the offset is reset, it happens before getOffset is read, so both
     * requests start at the reset offset.
     */
    private void loadTransactions(String startDate, String endDate, boolean resetOffset) {
        if (resetOffset) {
            presenter.resetOffset();
            transactionsAdapter.clearTransactions();
        }
        // Saved so onNestedScrollBottom can ask for later pages with the same range.
        appliedStartDate = startDate;
        appliedEndDate = endDate;

        presenter.fetchUnpaidSummary(startDate, endDate, presenter.getOffset(), selectedBatchIds);
        presenter.fetchTransactions(startDate, endDate, presenter.getOffset(), selectedBatchIds);
    }

    /**
     * Opens the start-date picker at today, limited to the span from epoch 0 to now. The chosen
     * day goes into startCalendar, and then the end picker opens, passing checkId along.
     */
    private void showStartDatePicker(int checkId) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setTitle("Start Date");
        Calendar minCalendar = Calendar.getInstance();
        datePickerDialogFragment.setDate(minCalendar.get(Calendar.YEAR),
                minCalendar.get(Calendar.MONTH),
                minCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialogFragment.setMinDate(0);
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setOnDateSetListener((year, month, dayOfMonth) -> {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            showEndDatePicker(checkId);
        });
        datePickerDialogFragment.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Opens the end-date picker under the same limits. Loading happens only in this callback, so
     * if either picker is never confirmed, nothing reloads and checkedRadioId stays as it was.
     */
    private void showEndDatePicker(int checkId) {
        DatePickerDialogFragment endDatePicker = new DatePickerDialogFragment();
        endDatePicker.setTitle("End Date");

        Calendar minCalendar = Calendar.getInstance();
        endDatePicker.setDate(minCalendar.get(Calendar.YEAR),
                minCalendar.get(Calendar.MONTH),
                minCalendar.get(Calendar.DAY_OF_MONTH));
        endDatePicker.setMinDate(0);
        endDatePicker.setMaxDate(System.currentTimeMillis());
        endDatePicker.setOnDateSetListener((year, month, dayOfMonth) -> {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Both strings are formatted only now, after the two picks, and they overwrite any
            // preset range.
            startDateString = dateFormat.format(startCalendar.getTime());
            endDateString = dateFormat.format(endCalendar.getTime());

            // Saving the custom radio id makes the sheet show "Custom Date" the next time it
            // opens.
            checkedRadioId = checkId;
            loadTransactions(startDateString, endDateString, true);
        });
        endDatePicker.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Logs the filter click for the unpaid tab and shows the sheet built in initViews.
     */
    @OnClick(R.id.tv_filter)
    public void onFilterClicked() {
        // track event here

        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("tabName", "UNPAID");
        FeeManagementAnalytics.INSTANCE.trackFilterClicked(requireContext(), bundle);

        if (filterBottomSheet != null) {
            filterBottomSheet.show();
        }
    }

    /**
     * Asks for the total with no range and the current batches, and moves the radio to "All",
     * whose listener clears the pending dates when the selection changes.
     */
    @Override
    public void onResumeCustom() {
        presenter.fetchUnpaidSummary(null, null, presenter.getOffset(), selectedBatchIds);
        allRadioButton.setChecked(true);
        setTouchDisabled(true);
    }

    /**
     * The host must implement OnFragmentInteractionListener, otherwise attaching fails with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Cancels the search Timer and removes posted search work, so no query is applied to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        listener = null;
        if (timer != null)
            timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The toggle appears only above five batches. For example, six batches show it and five do
     * not.
     */
    @Override
    public void showBatches(List<BatchList> batches) {
        batchesAdapter.setBatches(batches);

        if (batches.size() > 5)
            viewMoreLessText.setVisibility(View.VISIBLE);
        else
            viewMoreLessText.setVisibility(View.GONE);

        viewMoreLessText.setText("VIEW MORE");
    }

    /**
     * The empty message and the header are chosen from the adapter's count after the update, not
     * from the size of the incoming list.
     */
    @Override
    public void showTransactions(ArrayList<FeeTransaction> transactions) {
        transactionsAdapter.setTransactions(transactions);
        if (transactionsAdapter.getItemCount() < 1) {
            tv_no_transactions.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
        } else {
            tv_no_transactions.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showSummary(UnpaidSummaryModel summaryModel) {
        NumberFormat format = AppUtils.getCurrencyFormat();
        // The cast drops the fraction, so 1234.99 is shown as 1234 in the currency format.
        int unpaid = (int) summaryModel.getUnpaidSummary().getAmount();

        tv_total_amount.setText(format.format(unpaid));
    }

    /**
     * Logs the click, then fills the sheet in tutor or student mode and shows it. Nothing happens
     * if the details sheet has not been built yet.
     */
    @Override
    public void onTransactionClicked(FeeTransaction transaction) {
        if (detailsBottomSheet != null) {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("transactionId", transaction.getId());
            bundle.put("transactionName", transaction.getTransactionName());
            bundle.put("tabName", "UNPAID");
            FeeManagementAnalytics.INSTANCE.trackTransactionClicked(requireContext(), bundle);

            // A due date that fails to parse is only printed, and the sheet is not opened.
            try {
                if (!isStudentParent) {
                    showTransactionDetails(transaction);
                } else {
                    showStudentFeeDetails(transaction);
                }
                detailsBottomSheet.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a white search plate and a hint that includes name search only when the presenter
     * allows it.
     */
    private void setupSearchView() {
        int color = getResources().getColor(R.color.white);
        search_view.findViewById(R.id.search_plate).setBackgroundColor(color);

        if (presenter.isSearchByNameEnabled())
            tv_search.setText("Search by Course or Name");
        else
            tv_search.setText("Search by Course");

        search_view.setOnSearchClickListener(view -> onSearchOpened(view));

        search_view.setOnCloseListener(this::onSearchClosed);

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default behaviour. Queries are
                // applied from text changes only.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // An empty query cancels any pending search. When the search view has a nonzero
                // width, it also clears the presenter's query and reloads without a separate
                // summary request.
                if (TextUtils.isEmpty(query)) {
                    timer.cancel();
                    timer = new Timer();
                    handler.removeCallbacksAndMessages(null);
                    if (search_view.getWidth() > 0) {
                        presenter.setSearchQuery(null);
                        refreshData(false);
                    }
                } else {
                    // Debounce typing before applying the query
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the query and reload
                            // are posted back through the handler.
                            handler.post(() -> applyQuery(query));
                        }

                        private void applyQuery(String query) {
                            presenter.setSearchQuery(query);
                            refreshData(false);
                        }
                    }, 500);
                }
                return true;
            }
        });
    }

    private void onSearchOpened(View view) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets SearchView carry out its normal close after the hint is shown again.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Forwards the presenter's request to the host, which owns the swipe control.
     */
    @Override
    public void setSwipeEnabled(boolean flag) {
        listener.setSwipeEnabled(flag);
    }

    /**
     * Contract the host activity must implement, as enforced in onAttach. It supplies the initial
     * data, the swipe control and the EMI payment.
     */
    public interface OnFragmentInteractionListener {
        void onInitialDataRequested();

        void setSwipeEnabled(boolean flag);

        void onEzPayRequested(int feetrabsactionid);
    }
}
