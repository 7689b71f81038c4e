package co.valmera.app.ui.tutor.enquiry.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.data.model.caretaker.GetTutorsModel;
import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.model.enquiry.EnquiryListModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The tutor's enquiries (SCREEN_ENQUIRY): a paged list with search, sort and pull to refresh, and
 * the caretaker card that switches between the tutors whose enquiries a caretaker looks after.
 * Enquiries ticked (one by one or all) get an SMS (the FAB) or a lead (the menu) together.
 */
public class EnquiriesActivity extends BaseActivity implements EnquiryListView, EnquiriesAdapter.EnquiryActionListener {

    private static final int REQUEST_ENQUIRY_DETAILS = 901;
    private static final int REQUEST_ENQUIRY_FILTER = 902;
    private static final int REQUEST_ASSIGN_LEAD = 904;

    ImageView iv_filter;
    TextView tv_filter;
    RecyclerView rv_enquiries;
    TextView tv_no_enquiries;
    SwipeRefreshLayout swipe_refresh_layout;
    CardView cv_tutors;
    CircularImageView iv_dp;
    TextView tv_name;
    SearchView search_view;
    TextView tv_search;
    LinearLayout ll_sort_type;
    TextView tv_sort_type;
    ImageView iv_sortType;
    LinearLayout ll_filter;
    LinearLayout ll_select;
    RelativeLayout rl_selected;
    TextView tv_select;
    LinearLayout ll_help_videos;

    @Inject
    EnquiryListPresenter<EnquiryListView> presenter;

    private EnquiriesAdapter adapter;
    private final ArrayList<Enquiry> enquiries = new ArrayList<>();
    private ArrayList<TutorBaseModel> tutors = new ArrayList<>();
    /** 1 when all are ticked (later pages come ticked too); the rows ticked or unticked since, by id. */
    private int selectionStatus = 0;
    private final ArrayList<Enquiry> selectedList = new ArrayList<>();
    private final ArrayList<Enquiry> deselectedList = new ArrayList<>();
    /** The enquiry SCREEN_ENQUIRY names (PARAM_ENQUIRY_ID), opened once the list holds it. */
    private String openEnquiryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiries);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        openEnquiryId = getIntent().getStringExtra("PARAM_ENQUIRY_ID");

        adapter = new EnquiriesAdapter(this, new ArrayList<>(), presenter);
        adapter.setListener(this);
        rv_enquiries.setLayoutManager(new LinearLayoutManager(this));
        rv_enquiries.setAdapter(adapter);
        rv_enquiries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount()
                        && !presenter.isLoading() && presenter.isHasMore()) {
                    presenter.setLoading(true);
                    presenter.loadEnquiries(presenter.getCurrentTutorId());
                }
            }
        });
        swipe_refresh_layout.setOnRefreshListener(this::reload);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.setSearchText(TextUtils.isEmpty(query) ? null : query);
                reload();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    presenter.setSearchText(null);
                    reload();
                }
                return false;
            }
        });
        showSortOption();
        presenter.loadTutors();
        reload();
    }

    private void reload() {
        presenter.reset();
        enquiries.clear();
        presenter.setLoading(true);
        presenter.loadEnquiries(presenter.getCurrentTutorId());
    }

    private void showSortOption() {
        AppHelper.LeadSortOption option = presenter.getFilterOption();
        tv_sort_type.setText(option != null ? option.getName() : AppHelper.LeadSortOption.RECENTLY_ADDED.getName());
    }

    @Override
    public void showEnquiries(EnquiryListModel enquiryListModel) {
        swipe_refresh_layout.setRefreshing(false);
        enquiries.addAll(enquiryListModel.getEnquiryModel().getEnquiries());
        adapter.updateEnquiries(enquiries, selectionStatus, selectedList, deselectedList);
        showSelection();
        tv_no_enquiries.setVisibility(enquiries.isEmpty() ? View.VISIBLE : View.GONE);
        for (Enquiry enquiry : enquiries) {
            if (openEnquiryId != null && openEnquiryId.equals(String.valueOf(enquiry.getId()))) {
                openEnquiryId = null;
                onEnquiryClicked2(enquiry);
            }
        }
    }

    /** The caretaker card shows when the user looks after other tutors' enquiries. */
    @Override
    public void showTutors(GetTutorsModel getTutorsModel) {
        tutors = getTutorsModel.getGetTutors() != null && getTutorsModel.getGetTutors().getTutorsList() != null
                ? getTutorsModel.getGetTutors().getTutorsList() : new ArrayList<>();
        cv_tutors.setVisibility(tutors.isEmpty() ? View.GONE : View.VISIBLE);
        showCurrentTutor();
    }

    private void showCurrentTutor() {
        for (TutorBaseModel tutor : tutors) {
            if (tutor.getTutorId() == presenter.getCurrentTutorId()) {
                tv_name.setText(tutor.getName());
                return;
            }
        }
        if (!tutors.isEmpty()) tv_name.setText(tutors.get(0).getName());
    }

    public void onCaretakerCardClicked() {
        PopupMenu menu = new PopupMenu(this, cv_tutors);
        for (int i = 0; i < tutors.size(); i++) {
            menu.getMenu().add(0, i, i, tutors.get(i).getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            presenter.saveTutorId(tutors.get(item.getItemId()).getTutorId());
            showCurrentTutor();
            reload();
            return true;
        });
        menu.show();
    }

    public void onSortByClicked() {
        PopupMenu menu = new PopupMenu(this, ll_sort_type);
        AppHelper.LeadSortOption[] options = AppHelper.LeadSortOption.values();
        for (int i = 0; i < options.length; i++) {
            menu.getMenu().add(0, i, i, options[i].getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            presenter.setFilterOption(options[item.getItemId()]);
            showSortOption();
            reload();
            return true;
        });
        menu.show();
    }

    public void onFilterClicked() {
        startActivityForResult(new Intent(this, EnquiryFilterActivity.class)
                .putParcelableArrayListExtra(EnquiryFilterActivity.PARAM_ASSIGNEES, presenter.getAssignees())
                .putParcelableArrayListExtra(EnquiryFilterActivity.PARAM_SUBJECTS, presenter.getCourses())
                .putParcelableArrayListExtra(EnquiryFilterActivity.PARAM_SOURCES, presenter.getSources()), REQUEST_ENQUIRY_FILTER);
    }

    /** Select all, or clear all when all are ticked. */
    public void checkSelection() {
        selectionStatus = adapter.areAllSelected() ? 0 : 1;
        selectedList.clear();
        deselectedList.clear();
        adapter.setAllSelected(selectionStatus);
        showSelection();
    }

    private void showSelection() {
        rl_selected.setBackgroundResource(adapter.areAllSelected() ? R.drawable.shape_circle_filled_green : R.drawable.shape_circle_filled_white_gray_outline);
        int selected = selectedEnquiries().size();
        tv_select.setText(selected == 0 ? "Select All" : selected + " Selected");
    }

    private ArrayList<Enquiry> selectedEnquiries() {
        ArrayList<Enquiry> selected = new ArrayList<>();
        for (Enquiry enquiry : enquiries) {
            if (enquiry.isSelected()) selected.add(enquiry);
        }
        return selected;
    }

    /** Opens the SMS app to the ticked enquiries' numbers. */
    public void sendSMSToEnquiries() {
        ArrayList<String> mobiles = new ArrayList<>();
        for (Enquiry enquiry : selectedEnquiries()) mobiles.add(enquiry.getMobile());
        if (mobiles.isEmpty()) {
            showToast("Select atleast one enquiry");
            return;
        }
        AppUtils.sendSms(this, TextUtils.join(";", mobiles));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_option, menu);
        menu.findItem(R.id.option_1).setTitle("Assign Lead");
        return true;
    }

    /** The ticked enquiries go to AssignLeadActivity, which assigns them to the tutor picked there. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.option_1) return super.onOptionsItemSelected(item);
        JsonArray enquiryIds = new JsonArray();
        for (Enquiry enquiry : selectedEnquiries()) enquiryIds.add(enquiry.getId());
        if (enquiryIds.size() == 0) {
            showToast("Select atleast one enquiry");
            return true;
        }
        JsonObject sendJson = new JsonObject();
        sendJson.add("enquiryIds", enquiryIds);
        startActivityForResult(new Intent(this, AssignLeadActivity.class).putExtra("PARAM_TYPE", 2)
                .putExtra("param_send_json", sendJson.toString()), REQUEST_ASSIGN_LEAD);
        return true;
    }

    @Override
    public void onEnquiryClicked2(Enquiry enquiry) {
        // A caretaker opens another tutor's enquiry under that tutor; a tutor's own goes as -1.
        int caretakerTutor = enquiry.getTutorId() == presenter.getCurrentTutorId() ? -1 : enquiry.getTutorId();
        startActivityForResult(EnquiryDetailsActivity.createIntent(this, enquiry, caretakerTutor), REQUEST_ENQUIRY_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_ENQUIRY_DETAILS || requestCode == REQUEST_ASSIGN_LEAD) && resultCode == RESULT_OK) {
            reload();
        } else if (requestCode == REQUEST_ENQUIRY_FILTER && resultCode == RESULT_OK && data != null) {
            presenter.setAssignees(data.getParcelableArrayListExtra(EnquiryFilterActivity.PARAM_ASSIGNEES));
            presenter.setCourses(data.getParcelableArrayListExtra(EnquiryFilterActivity.PARAM_SUBJECTS));
            presenter.setSources(data.getParcelableArrayListExtra(EnquiryFilterActivity.PARAM_SOURCES));
            reload();
        }
    }

    @Override
    public void onSelectionChanged(Enquiry enquiry, boolean selected) {
        selectedList.removeIf(other -> other.getId() == enquiry.getId());
        deselectedList.removeIf(other -> other.getId() == enquiry.getId());
        (selected ? selectedList : deselectedList).add(enquiry);
        showSelection();
    }

    /** A due follow-up is updated on the enquiry's details, where its follow-ups are. */
    @Override
    public void onFollowupStatusClicked(Enquiry enquiry) {
        onEnquiryClicked2(enquiry);
    }

    @Override
    public void onBatchesClicked(String batches) {
        new AlertDialog.Builder(this).setTitle("Batches").setMessage(batches).show();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }
}
