/*
 * Lists students who signed up through app downloads, in a paged list with debounced search and an
 * all/new filter chosen from a bottom sheet. Rows can be selected and added to batches. When
 * launched with PARAM_BATCH_ID, rows are selectable from the start and adds go straight to that
 * batch. Otherwise, adding goes through the presenter, and showBatches opens a batch picker whose
 * result arrives in onActivityResult. The presenter loads pages and calls back showSignUps. The
 * adapter reports row actions through the listener methods. The flags selectionMode,
 * selectAllStudents, selectAllEnabled and allSelected set the menu title and decide what
 * addToBatch receives. resetSelection and updateSelectionUi push them to the adapter and menu.
 */
package co.valmera.app.ui.tutor.signups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.signups.SignUpsModel;
import co.valmera.app.data.model.signups.SignUpsStudentModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemActivity;
import co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity;
import co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SignUpsActivity extends BaseActivity implements SignUpsAdapter.OnSignUpActionListener, SignUpsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_sign_ups)
    RecyclerView rv_sign_ups;

    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;

    @BindView(R.id.btn_add_to_batch)
    Button btn_add_to_batch;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.tv_no_sign_ups)
    TextView tv_no_sign_ups;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_bottom_btn)
    LinearLayout ll_bottom_btn;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.tvFilter)
    TextView tvFilter;

    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;

    @Inject
    SignUpsMvpPresenter<SignUpsView> presenter;

    private SignUpsAdapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    RadioButton allAppDownloadsRadio;

    /**
     * Debounce timer for search typing. It is replaced on every keystroke because a cancelled
     * Timer cannot schedule again. The handler is created on the main thread so timer callbacks
     * can post back to it.
     */
    private Timer timer;
    private Handler handler;

    private HelpVideoData helpVideo = null;
    /**
     * True when the user chose to select the whole filtered set. It is sent to addToBatch together
     * with the deselected ids, rather than only the ticked rows.
     */
    private boolean selectAllStudents;
    private boolean selectionMode;
    /**
     * Set by setSearchMode. When true, the menu item ticks or unticks loaded rows in the adapter
     * instead of toggling selectAllStudents.
     */
    private boolean selectAllEnabled;
    /**
     * Mirrors the adapter's report through onSelectAllChanged and picks between the Select All and
     * Deselect All titles.
     */
    private boolean allSelected;
    /**
     * Largest total count seen so far in showSignUps.
     */
    private int studentCount = 0;
    /**
     * Non-null while a search of three or more characters is active. It pauses scroll paging and
     * is reused when the list reloads after an edit.
     */
    private String searchQuery = null;
    /**
     * -1 means the screen was not opened for a specific batch, so adds go through the batch
     * picker.
     */
    private int batchId = -1;
    private boolean fromBatch;
    /**
     * 0 for all app downloads, 1 for new ones. It is passed to every fetch and every addToBatch
     * call.
     */
    private int filterType = 0;
    /**
     * The row chosen through its own add-to-batch button. It is added to the ids sent after the
     * picker returns, unless select-all is on. The bottom add button clears it.
     */
    private SignUpsStudentModel selectedStudent;
    /**
     * False when the list is empty, which hides the menu item.
     */
    private boolean menuOptionVisible = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_ups);
        injectDependencies();
        // Must be read before setupViews, which builds the adapter and the selection state from
        // fromBatch.
        if (getIntent().hasExtra("PARAM_BATCH_ID")) {
            fromBatch = true;
            batchId = getIntent().getIntExtra("PARAM_BATCH_ID", -1);
        }

        setupViews();

        // Created after setupViews. Until then the query listener skips debouncing because timer
        // is null.
        timer = new Timer();
        handler = new Handler();
    }

    private void injectDependencies() {
        // The presenter must be injected before onAttach, and the views must be bound before
        // setupViews.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.onAttach(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.drawer_option_sign_ups));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupViews() {
        setupToolbar();
        setupSearch();
        // selectionMode is still false here, so rows start selectable only when the screen was
        // opened from a batch.
        adapter = new SignUpsAdapter(this, new ArrayList<>(), this, presenter, fromBatch || selectionMode);
        rv_sign_ups.setLayoutManager(new LinearLayoutManager(this));
        rv_sign_ups.setAdapter(adapter);
        rv_sign_ups.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging stops during a search and resumes once searchQuery is cleared by an empty
                // query.
                if (searchQuery != null)
                    return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 loaded rows and the last visible at index 19, 19 + 1 equals 20. The next
                // page is then requested, unless a load is running or the presenter reports no
                // more data.
                if ((layoutManager.findLastVisibleItemPosition() + 1) == layoutManager.getItemCount() && !presenter.isLoading() && presenter.hasMoreData()) {
                    presenter.fetchSignUps(false, filterType, null);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        setupHelpVideos();
        btn_add_to_batch.setOnClickListener(this::onAddToBatchButtonClicked);
        // The bottom sheet creates allAppDownloadsRadio, so it must run before that radio is
        // checked below.
        setupBottomSheet();
        rlFilter.setOnClickListener(this::onFilterClicked);
        // If this changes the group's checked state, the group listener runs onFilterChecked for
        // the all filter. That fetches the first page and resets selection.
        allAppDownloadsRadio.setChecked(true);
    }

    private void onAddToBatchButtonClicked(View view) {
        addStudentsToBatch();
    }

    private void onFilterClicked(View view) {
        bottomSheetDialog.show();
    }
    private void setupHelpVideos() {
        // Uses the first non-null video whose type is app downloads. The row shows only if tax is
        // also enabled, and a click opens that video. With no video list, the row keeps its layout
        // visibility.
        if (presenter.getHelpVideos() != null) {
            for (HelpVideoData hvd : presenter.getHelpVideos()) {
                if (hvd != null) {
                    if (hvd.getType().equals(AppHelper.QuickActionType.APP_DOWNLOADS.getValue())) {
                        helpVideo = hvd;
                        break;
                    }
                }
            }

            if (helpVideo != null && presenter.isTaxEnabled()) {
                ll_help_videos.setVisibility(View.VISIBLE);
                TextView tv_help_text = ll_help_videos.findViewById(R.id.tv_help_text);
                tv_help_text.setText(helpVideo.getButtonText());
            } else ll_help_videos.setVisibility(View.GONE);

            ll_help_videos.setOnClickListener(this::onHelpVideoClicked);
        }
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.instance.openHelpVideo(this, helpVideo);
    }

    private void setupSearch() {

        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setVisibility(View.GONE);
            }
        });
        search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tv_search.setVisibility(View.VISIBLE);
                return false;
            }
        });

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // Each change cancels the pending search and schedules a new one 500 ms later, so
                // only the text left after a pause is searched.
                if (timer != null) {
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        private void runSearch(String query) {
                            search(query);
                        }

                        @Override
                        public void run() {
                            // A TimerTask runs on the timer's thread, so the search is posted to
                            // the main-thread handler before it touches views or the presenter.
                            handler.post(() -> runSearch(query));
                        }
                    }, 500);
                }
                return true;
            }
        });
    }

    private void addStudentsToBatch() {
        // Without select-all, at least one ticked row is required.
        if (!selectAllStudents && adapter.getSelectedContacts().isEmpty()) {
            showToast("Select atleast one student");
            return;
        }
        // Bulk adds never include a row that was picked through its own button.
        selectedStudent = null;
        // With no batch given, the presenter handles the add. When it calls showBatches, the
        // picker's result is finished in onActivityResult. With a batch, the ticked and deselected
        // ids go straight to that single batch id.
        if (batchId == -1)
            presenter.addStudents();
        else {
            ArrayList<Integer> batchIds = new ArrayList<>();
            batchIds.add(batchId);
            presenter.addToBatch(filterType, selectAllStudents, new ArrayList<>(adapter.getSelectedContacts().keySet()),
                    new ArrayList<>(adapter.getDeselectedContacts().keySet()),
                    batchIds);
        }

    }

    private void setupBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(this);

        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_2_radio_buttons, null);
        TextView tvHeader = sheetView.findViewById(R.id.tv_header);
        RadioGroup radioGroup = sheetView.findViewById(R.id.radio_group);
        // Kept as a field so setupViews can check it after the sheet is built.
        allAppDownloadsRadio  = sheetView.findViewById(R.id.radio_btn_zero);
        RadioButton newAppDownloadsRadio = sheetView.findViewById(R.id.radio_btn_one);

        tvHeader.setText("Filter");
        allAppDownloadsRadio.setText("All App Downloads");
        newAppDownloadsRadio.setText("New App Downloads");

        radioGroup.setOnCheckedChangeListener(this::onFilterChecked);
        sheetView.findViewById(R.id.tv_cancel).setOnClickListener(this::onFilterCancelClicked);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void onFilterChecked(RadioGroup group, int checkedId) {
        // Both cases store the filter, restyle the filter label and icon, clear the search box,
        // fetch the first page for that filter and drop any selection. The sheet closes whichever
        // id arrives.
        switch (checkedId) {
            case R.id.radio_btn_zero:
                //All app downloads
                filterType = 0;
                tvFilter.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText));
                ivFilter.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_filter_outline, this));
                clearSearch();
                presenter.fetchSignUps(true, filterType, null);
                resetSelection();
                break;

            case R.id.radio_btn_one:
                //New App downloads
                filterType = 1;
                tvFilter.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                ivFilter.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_filter_green_dot_color_blue, this));
                clearSearch();
                presenter.fetchSignUps(true, filterType, null);
                resetSelection();
                break;
        }
        bottomSheetDialog.dismiss();
    }

    private void onFilterCancelClicked(View view) {
        bottomSheetDialog.dismiss();
    }

    private void search(String query) {

        // An empty query reloads the unsearched list only while the search view has a nonzero
        // width. "ab" shows a toast and fetches nothing. "abc" is stored as searchQuery and
        // fetched from the first page.
        if (TextUtils.isEmpty(query)) {
            if (search_view.getWidth() > 0) {
                searchQuery = null;
                presenter.fetchSignUps(true, filterType, null);
            }
        } else if (query.length() < 3) {
            showToast("Enter at least 3 chars.");
        } else {
            searchQuery = query;
            presenter.fetchSignUps(true, filterType, query);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Collects the ids of the picked batches. It sends the ticked rows plus any single row
        // chosen through its own button (skipped under select-all) along with the deselected rows.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ArrayList<BatchBaseModel> selectedBatch = intent.getParcelableArrayListExtra("param_selected_items");
            ArrayList<Integer> batchIds = new ArrayList<>();
            for (BatchBaseModel batch : selectedBatch) {
                batchIds.add(batch.getBatchId());
            }
            ArrayList<Integer> selectedContacts = new ArrayList<>(adapter.getSelectedContacts().keySet());
            if(selectedStudent != null && !selectAllStudents)
                selectedContacts.add(selectedStudent.getId());
            presenter.addToBatch(filterType, selectAllStudents, selectedContacts, new ArrayList<>(adapter.getDeselectedContacts().keySet()), batchIds);
        } else if (requestCode == 2311 && resultCode == RESULT_OK) {
            // the edit screen's param_profile_updated or param_parent_delete: the list shows the change
            presenter.fetchSignUps(true, filterType, searchQuery);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void clearSearch() {
        search_view.setQuery("", false);
        search_view.clearFocus();
        search_view.setIconified(true);
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        // Expands the search only when it is collapsed, hiding the placeholder label that onClose
        // shows again.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_option, menu);
        MenuItem item = menu.findItem(R.id.option_1);
        // Hidden while the list is empty. The title is "Select" in normal mode. In batch or
        // selection mode it switches between Select All and Deselect All by allSelected.
        item.setVisible(menuOptionVisible);
        item.setTitle("Select");
        if (fromBatch || selectionMode) {
            if (!allSelected)
                item.setTitle("Select All");
            else item.setTitle("Deselect All");
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In selection mode, the up arrow leaves selection mode instead of closing the screen.
            if (selectionMode) {
                selectionMode = false;
                selectAllStudents = false;
            } else {
                onBackPressed();
            }
            updateSelectionUi();
            return true;
        } else if (item.getItemId() == R.id.option_1) {
            // The first else belongs to the inner if and the last else to the outer one. In batch
            // or selection mode without selectAllEnabled, the item flips selectAllStudents,
            // turning it off only when it and allSelected are both true. With selectAllEnabled,
            // the adapter ticks or unticks loaded rows. Outside those modes, the item enters
            // selection mode.
            if (fromBatch || selectionMode)
                if (!selectAllEnabled) {
                    if (selectAllStudents && allSelected)
                        selectAllStudents = false;
                    else {
                        selectAllStudents = true;
                    }
                    updateSelectionUi();
                } else {
                    adapter.setSelectAll(!allSelected);
                }
            else {
                selectionMode = true;
                updateSelectionUi();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to the starting state. Rows stay selectable only when opened from a batch, nothing
     * is ticked, selectAllEnabled is off and the menu is rebuilt.
     */
    private void resetSelection() {
        selectAllStudents = false;
        selectionMode = false;
        selectAllEnabled = false;
        allSelected = false;
        setSelectionMode(fromBatch);
        setSelectAllChecked(false);
        setSearchMode(false);
        invalidateOptionsMenu();
    }

    /**
     * Pushes the current flags to the adapter, the bottom button and the menu. Call it after
     * changing selectionMode or selectAllStudents.
     */
    private void updateSelectionUi() {
        setSelectionMode(fromBatch || selectionMode);
        setSelectAllChecked(selectAllStudents);
        invalidateOptionsMenu();
    }

    public void setSelectionMode(boolean selectionMode) {
        adapter.setSelectable(selectionMode);
        // The bottom add button shows exactly when rows are selectable.
        if (selectionMode) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
        } else ll_bottom_btn.setVisibility(View.GONE);

        if (this.selectionMode) {
            toolbar.setNavigationIcon(R.drawable.ic_close_cross);
        } else
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    }

    public void setSelectAllChecked(boolean selectAllCheck) {
        adapter.setSelectAll(selectAllCheck);
    }

    @Override
    public void setSearchMode(boolean selectAll) {
        selectAllEnabled = selectAll;
        adapter.setSelectionMode(selectAllEnabled);
    }

    @Override
    public void showSignUps(boolean clear, SignUpsModel signUpsModel) {
        // Clears the loading flag first so scrolling can request the next page.
        presenter.setLoading(false);
        // clear replaces the list for a fresh fetch. Otherwise the page is appended.
        if (clear)
            adapter.clear();
        // The label shows the server's total count, not the number of loaded rows.
        tv_count.setText(String.format(Locale.ENGLISH, "STUDENTS (%d)", signUpsModel.getSignUps().getCount()));
        if (signUpsModel.getSignUps().getCount() >= studentCount) {
            studentCount = signUpsModel.getSignUps().getCount();
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        adapter.addUsers(signUpsModel.getSignUps().getUsersList());
        // An empty adapter hides the count and the menu item and shows the empty-state text.
        if (adapter.getItemCount() > 0) {
            menuOptionVisible = true;
            tv_count.setVisibility(View.VISIBLE);
            tv_no_sign_ups.setVisibility(View.GONE);
        } else {
            menuOptionVisible = false;
            tv_count.setVisibility(View.INVISIBLE);
            tv_no_sign_ups.setVisibility(View.VISIBLE);
        }
        invalidateOptionsMenu();
    }


    @Override
    public void showBatches(ArrayList<BatchBaseModel> batches) {
        // Request 1234 returns the chosen batches to onActivityResult.
        startActivityForResult(new Intent(this, SelectMultiItemActivity.class)
                .putParcelableArrayListExtra("param_selectable_list", batches), 1234);
    }

    @Override
    public void finishAddStudents() {
        AppHelper.logIntercomEvent("Add students App downloads");
        AppHelper.pushAnalyticsEvent(this, "Add students App downloads");
        // Selection is reset before the first page reloads with no search query.
        resetSelection();
        presenter.fetchSignUps(true, filterType, null);
    }

    @Override
    public void showInvalidMobileError() {
        showSnackbar("Check Contact Number");
    }

    @Override
    public void onStudentsAdded() {
        // Tells the launching screen the add succeeded, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Cancels the debounce timer first, then drops any searches it has already posted to the
        // handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSessionExpired() {
        AppHelper.pushAnalyticsEvent(this, "Add to batch App downloads");
        AppHelper.logIntercomEvent("Add to batch App downloads");
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onItemClicked(SignUpsStudentModel signUpsStudentModel) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        // The profile screen receives the id as a string.
        intent.putExtra("EXTRA_USER_ID", String.valueOf(signUpsStudentModel.getId()));
        startActivity(intent);
    }

    @Override
    public void onEditClicked(SignUpsStudentModel student) {
        // Request 2311 makes onActivityResult reload the list with the current filter and search.
        startActivityForResult(new Intent(this, EditStudentParentActivity.class)
                .putExtra("param_profile", student), 2311);
    }


    @Override
    public void onAddToBatchClicked(SignUpsStudentModel selectedStudent) {
        // Kept so a later picker result in onActivityResult can include this row.
        this.selectedStudent = selectedStudent;
        if(batchId == -1)
            presenter.addStudents();
        else {
            ArrayList<Integer> selectedContact = new ArrayList<>();
            selectedContact.add(this.selectedStudent.getId());
            // The first argument is 0 when the student already has one or more batches and 1
            // otherwise. A batch count of 2 gives 0, and a batch count of 0 gives 1.
            presenter.addStudentToBatch(selectedStudent.getBatchCount() >= 1? 0: 1, selectedContact, batchId);
        }
    }

    @Override
    public void onCallClicked(SignUpsStudentModel student) {
        AppUtils.dialPhone(this, student.getMobile());
        AppHelper.pushAnalyticsEvent(this, "Call App downloads");
        AppHelper.logIntercomEvent("Call App downloads");
    }

    @Override
    public void onMessageClicked(SignUpsStudentModel student) {
        AppUtils.sendSms(this, student.getMobile());
        AppHelper.pushAnalyticsEvent(this, "SMS App downloads");
        AppHelper.logIntercomEvent("SMS App downloads");
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public void onSelectAllChanged(boolean allSelected) {
        // The adapter reports whether every row is ticked, and the menu is rebuilt to switch
        // between Select All and Deselect All.
        this.allSelected = allSelected;
        invalidateOptionsMenu();
    }

    @Override
    public void onAddToEnquiryClicked(SignUpsStudentModel student) {
        String mobile;
        try {
            // Drops the first two characters of the mobile, so 12345 becomes 345. Any exception,
            // such as a value shorter than two characters, falls back to the number as getMobile
            // returned it.
            mobile = student.getMobile().substring(2);
        } catch (Exception e){
            mobile = student.getMobile();
            e.printStackTrace();
        }
        startActivity(new Intent(this, AddEnquiryActivity.class).putExtra("PARAM_NAME", student.getName())
                .putExtra("PARAM_MOBILE", mobile));
    }
}
