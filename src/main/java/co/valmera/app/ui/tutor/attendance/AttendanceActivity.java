/*
 * Shows one batch class's attendance for a date and lets a permitted tutor mark or update each
 * student and set the class topic, all sent through the injected presenter. onCreate reads the
 * batch, co-owner settings, date and optional class event from the intent. It then injects and
 * binds views before initViews builds the toolbar, search and AttendanceFragment and asks for the
 * attendance. The presenter answers through AttendanceView callbacks such as
 * showAttendanceSummary, which picks mark or update mode. The attendance button opens a summary
 * sheet whose save button submits the fragment's payload for that mode.
 */
package co.valmera.app.ui.tutor.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsLogger;
import co.valmera.app.data.model.attendance.AttendanceItem;
import co.valmera.app.data.model.attendance.AttendanceItemModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.overview.Timing;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialog.TextInputDialog;
import co.valmera.app.ui.common.utils.listener.BatchCodeListener;
import co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class AttendanceActivity extends BaseActivity implements AttendanceView, AttendanceFragment.Listener {

    @BindView(R.id.tv_batch_name)
    TextView tv_batch_name;
    @BindView(R.id.tv_students_total)
    TextView tv_students_total;
    @BindView(R.id.tv_students)
    TextView tv_students;
    @BindView(R.id.iv_rating)
    ImageView iv_rating;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_topic_label)
    TextView tv_topic_label;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.tv_add_topic)
    TextView tv_add_topic;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.button_attendance)
    Button button_attendance;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_down_icon)
    ImageView iv_down_icon;
    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;

    /**
     * First help video of the mark-attendance type found by setupHelpVideo. It stays null when
     * none matches, and the help row is then hidden.
     */
    private HelpVideoData helpVideo = null;

    /**
     * attendanceDate comes from PARAM_DATE and is parsed with R.string.date_format wherever it is
     * reformatted. topicName holds the latest topic from the summary or the topic dialog, or null
     * when there is none.
     */
    private String attendanceDate, topicName;

    private BatchCoownerSettings batchCoownerSettings;
    private BatchBaseModel batchDetails;
    /**
     * headerExpanded tracks whether ll_data is shown. noEventAttendance is true when the
     * attendance is not tied to a class event, and every presenter call then sends -1 as the class
     * id.
     */
    private Boolean headerExpanded = false, noEventAttendance = false;

    /**
     * Null until setupDependencies injects it, which is why onDestroy checks it.
     */
    @Inject
    AttendanceMvpPresenter<AttendanceView> presenter;
    private AttendanceFragment attendanceFragment;
    // 90 while marking attendance, 93 while updating it
    private int attendanceAction;
    /**
     * Intent flag that on its own grants marking rights in canMarkAttendance.
     */
    private Boolean canTakeAttendance = false;

    /**
     * Event from PARAM_EVENT. It is null when the intent asks for no-event attendance, so every
     * use first checks noEventAttendance.
     */
    private Timing classTiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // The batch and co-owner parcelables are both required. Without them the screen finishes
        // before injection or binding, and the return keeps the rest of onCreate from running.
        if (getIntent() == null || getIntent().getParcelableExtra("param_batch_details") == null
                || getIntent().getParcelableExtra("param_coowner_settings") == null) {
            showToast("Error in displaying Attendance !!");
            finish();
            return;
        }

        noEventAttendance = getIntent().getBooleanExtra("PARAM_NO_EVENT_ATTENDANCE", false);
        batchCoownerSettings = getIntent().getParcelableExtra("param_coowner_settings");
        batchDetails = getIntent().getParcelableExtra("param_batch_details");
        attendanceDate = getIntent().getStringExtra("PARAM_DATE");
        canTakeAttendance = getIntent().getBooleanExtra("PARAM_CAN_TAKE_ATTENDANCE", false);

        // A class event is required only in event mode. Without one the screen closes the same way
        // as above.
        if(!noEventAttendance){
            if (getIntent().getParcelableExtra("PARAM_EVENT") == null) {
                showToast("Error in displaying Attendance !!");
                finish();
                return;
            }
            classTiming = getIntent().getParcelableExtra("PARAM_EVENT");
            // A class id of 0 switches to no-event mode. Later calls then send -1 instead of 0,
            // and the header can no longer expand.
            if(classTiming.getClassId() == 0)
                noEventAttendance = true;
        }

        DateUtils2.validateDate(DateUtils2.convertDateFormat(batchDetails.getCreatedDate(), getString(R.string.date_format_Z_gmt), getString(R.string.valmera_date_format)), getString(R.string.valmera_date_format));

        // Injection and view binding must come first, because initViews uses both the bound views
        // and the presenter.
        setupDependencies();
        initViews();
    }

    private void setupDependencies(){
        // Injection must happen before attachView, since the presenter field is null until then.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
    }

    /**
     * The fragment is created before fetchAttendance so that the summary callback has a list to
     * fill.
     */
    private void initViews(){
        setupToolbar();
        // The event header is filled only in event mode. Otherwise the expand arrow is hidden,
        // which matches switchHeaderVisibilty ignoring clicks.
        if(!noEventAttendance)
            populateEventDetails();
        else
            iv_down_icon.setVisibility(View.GONE);
        setupSearch();
        setupAttendanceFragment();
        // Turns off nested scrolling for the container that holds the attendance list.
        ViewCompat.setNestedScrollingEnabled(frameLayout, false);
        presenter.fetchAttendance(batchDetails.getBatchId(), attendanceDate, noEventAttendance ? -1 : classTiming.getClassId());
        // Users without marking rights are warned up front. onMarkUpdateClicked checks the same
        // rule again before any submit.
        if(!canMarkAttendance()){
            showMessage(R.string.faculty_access_error, true);
        }
        setupHelpVideo();
    }

    /**
     * Builds the timing text as "date,start - date,end". A missing start or end leaves its side
     * empty; for example, with no start the text becomes " - date,end".
     */
    private void populateEventDetails(){
        iv_down_icon.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_subject)).setText(classTiming.getSubjectName());
        ((TextView) findViewById(R.id.tv_faculty)).setText(classTiming.getFacultyName());
        String convertedDate = DateUtils2.convertDateFormat(attendanceDate, getString(R.string.date_format), getString(R.string.date_format_mount_day));
        String startDateTime = classTiming.getStart()!=null?convertedDate+","+ DateUtils2.formatTime(classTiming.getStart()) : "";
        String endDateTime = classTiming.getEnd()!=null?convertedDate+","+DateUtils2.formatTime(classTiming.getEnd()) : "";

        String completeDateStr = startDateTime+" - "+endDateTime;
        ((TextView) findViewById(R.id.id_tv_timimgs)).setText(completeDateStr);
    }

    /**
     * If the presenter has no help videos the method returns before touching the row, which keeps
     * its layout visibility. Otherwise the first non-null entry whose type equals the
     * MARK_ATTENDANCE value is chosen. The row is shown only if one matches and
     * presenter.isTaxEnabled() is true.
     */
    private void setupHelpVideo(){
            if(presenter.getHelpVideos() == null)return;
            for(HelpVideoData data: presenter.getHelpVideos()){
                if(data != null && data.getType().equals(AppHelper.QuickActionType.MARK_ATTENDANCE.getValue())){
                    helpVideo = data;
                    break;
                }
            }
            if(helpVideo != null && presenter.isTaxEnabled()) {
                ll_help_videos.setVisibility(View.VISIBLE);
                ((TextView) ll_help_videos.findViewById(R.id.tv_help_text)).setText(helpVideo.getButtonText());
            }else{
                ll_help_videos.setVisibility(View.GONE);
            }

            // The click listener is set even when the row is hidden. openHelpVideo passes whatever
            // helpVideo holds.
            ll_help_videos.setOnClickListener(this::openHelpVideo);
    }

    private void openHelpVideo(View v) {
        DeeplinkRouter.Companion.openHelpVideo(this, helpVideo);
    }


    private void setupToolbar(){
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Class Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fills the summary sheet from the counts and topic, showing "N/A" for a null topic. The
     * sheet's save button passes the SMS checkbox state to sendAttendance. The sheet is set to
     * expanded after show so that the whole summary appears at once.
     */
    private void showOverviewBottomSheet(String date, int numPresent, int numAbsent, String topic){
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_attendance_overview, null);

        View closeButton = sheetView.findViewById(R.id.iv_close);
        TextView tvDate = sheetView.findViewById(R.id.tv_bottom_sheet_date);
        CheckBox checkBox = sheetView.findViewById(R.id.cb_send_sms);
        TextView tvPresent = sheetView.findViewById(R.id.tv_num_present);
        TextView tvAbsent = sheetView.findViewById(R.id.tv_num_absent);
        TextView tvTopic = sheetView.findViewById(R.id.tv_bottom_sheet_topic);
        Button btnSave = sheetView.findViewById(R.id.btn_bottom_sheet_save);

        closeButton.setOnClickListener(v -> {
            bottomSheet.dismiss();
        });

        tvDate.setText(date);
        tvPresent.setText(String.valueOf(numPresent));
        tvAbsent.setText(String.valueOf(numAbsent));
        if(topic == null){
            tvTopic.setText("N/A");
        }else{
            tvTopic.setText(topic);
        }

        btnSave.setOnClickListener(v -> {
            onOverviewSaveClicked(checkBox, bottomSheet, v);
        });
        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        FrameLayout bottomSheetLayout = bottomSheet.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The attendance is sent before the sheet is dismissed. The presenter's result then arrives
     * through the AttendanceView callbacks.
     */
    private void onOverviewSaveClicked(CheckBox checkBox, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, View v){
        sendAttendance(checkBox.isChecked());
        bottomSheet.dismiss();
    }

    /**
     * Replaces the frame_layout content with a new AttendanceFragment and adds it to the back
     * stack. The fragment gets the timing's getId(), or -1 in no-event mode, while presenter calls
     * use getClassId().
     */
    private void setupAttendanceFragment(){
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        attendanceFragment = AttendanceFragment.newInstance(canMarkAttendance(), batchDetails.getBatchId(), noEventAttendance ? -1 : classTiming.getId());
        transaction.replace(
                R.id.frame_layout, attendanceFragment,
                AttendanceFragment.TAG);
        transaction.addToBackStack(AttendanceFragment.TAG);
        transaction.commit();
    }

    /**
     * Any one of three grants access: the intent flag, the presenter recognising the current user
     * as the batch owner, or a co-owner attendance permission equal to TriState.YES.
     */
    private boolean canMarkAttendance(){
        return canTakeAttendance || presenter.isCurrentTutor(batchDetails.getOwnerId()) ||
                batchCoownerSettings.getAttendancePermission() == AppHelper.TriState.YES.getValue();
    }

    /**
     * Sets RESULT_OK with an empty intent before finishing. Both Up and back end the screen
     * through this method.
     */
    private void finishWithResult(){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void showAttendanceSummary(AttendanceItemModel model) {
        tv_batch_name.setText(model.getBatchName());

        tv_students_total.setText(String.valueOf(model.getTotalStudents()));
        tv_students.setText(String.valueOf(model.getPresentCount()));

        topicName = model.getTopicName();
        updateTopic(model.getTopicName());

        if(model.getAverageRating() == null){
            tv_rating.setText("Not Updated");
            iv_rating.setVisibility(View.GONE);
        } else {
            // With the English locale and one decimal, an average of 4.25 is shown as "4.3".
            tv_rating.setText(String.format(Locale.ENGLISH, "%.1f", model.getAverageRating()));
            iv_rating.setVisibility(View.VISIBLE);
        }

        if (model.getAttendanceItems() != null && model.getAttendanceItems().size() > 0) {
            boolean isUpdate = model.getAttendanceItems().get(0).getIsMarked() == AppHelper.TriState.YES.getValue();
            if(isUpdate){
                updateAttendance(model.getAttendanceItems());
            }else{
                markAttendance(model.getAttendanceItems());
            }

            button_attendance.setVisibility(View.VISIBLE);
        } else {
            attendanceFragment.setItems(new ArrayList<>(), false);
            button_attendance.setVisibility(View.GONE);
        }

        // Clears any old query so that the new list is not shown filtered.
        resetSearch();
    }

    /**
     * A null topic shows the add-topic prompt and hides the topic row. Any other value hides the
     * prompt and shows the text.
     */
    private void updateTopic(String topic){
        topicName = topic;
        if (topic == null) {
            tv_add_topic.setVisibility(View.VISIBLE);
            ll_topic.setVisibility(View.GONE);
        }
        else {
            tv_add_topic.setVisibility(View.GONE);
            ll_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(topic);
        }
    }

    /**
     * Mark mode passes true to setItems, while update mode passes false. The 90 set here is read
     * by saveTopic, onMarkUpdateClicked and sendAttendance.
     */
    private void markAttendance(ArrayList<AttendanceItem> attendanceItems) {
        attendanceFragment.setItems(attendanceItems, true);
        button_attendance.setText("Mark attendance");
        attendanceAction = 90;
    }

    private void updateAttendance(ArrayList<AttendanceItem> attendanceItems) {
        attendanceFragment.setItems(attendanceItems, false);
        button_attendance.setText("Update attendance");
        attendanceAction = 93;
    }

    /**
     * Analytics failures are caught and only logged, so the dialog still opens. The dialog is
     * prefilled with the current topicName.
     */
    private void showAddTopicDialog(){
        try {
            HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
            firebaseEventDetail.put("ACTION", "Batch add topic click");
            firebaseEventDetail.put("batchId", batchDetails.getBatchId());
            firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
            firebaseEventDetail.put("batchName", batchDetails.getName());
            firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
            firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
            firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
            AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, this);
        }catch (Exception e){
            AppUtils.logException(e);
        }
        TextInputDialog dialog = TextInputDialog.newInstance("Topic for today's class", "Cancel", "Done", "Enter the topic", false, topicName);
        dialog.setListener(new BatchCodeListener() {
            @Override
            public void onCancel(String text) {
                dialog.dismiss();
            }

            @Override
            public void onDone(String text) {

                // An empty entry is rejected while the dialog stays open for another try.
                if (TextUtils.isEmpty(text)) {
                    AttendanceActivity.this.showToast("Empty topic name !!");
                    return;
                }
                dialog.dismiss();
                AttendanceActivity.this.hideKeyboard();

                try {
                    HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
                    firebaseEventDetail.put("ACTION", "Batch add topic saved");
                    firebaseEventDetail.put("batchId", batchDetails.getBatchId());
                    firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
                    firebaseEventDetail.put("batchName", batchDetails.getName());
                    firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
                    firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
                    firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
                    AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, AttendanceActivity.this);
                }catch (Exception e){
                    AppUtils.logException(e);
                }

                // Entering the same topic again only shows a toast and sends nothing.
                if (topicName != null && topicName.equals(text)) {
                    AttendanceActivity.this.showToast("Topic updated");
                    return;
                }
                saveTopic(text);
            }
        });

        dialog.show(getSupportFragmentManager(), TextInputDialog.TAG);
    }

    /**
     * In mark mode the topic is only stored and shown, and it goes to the server later with
     * markAttendance. In update mode it is sent right away. If no summary has arrived yet,
     * attendanceAction is still 0: the topic is stored, but neither branch runs.
     */
    private void saveTopic(String topic){
        topicName = topic;
        if (attendanceAction == 90) {
            refreshTopic();
        }
        else if (attendanceAction == 93) {
            presenter.updateTopic(batchDetails.getBatchId(), attendanceDate, topic, noEventAttendance ? -1 : classTiming.getClassId());
        }
    }

    @Override
    public void clearAttendanceList() {
        attendanceFragment.setItems(new ArrayList<>(), false);
        resetSearch();
    }

    @OnClick({R.id.tv_add_topic, R.id.ll_topic})
    public void onAddTopicClicked(){
        AppHelper.trackEvent(this, "Add topic click");
        showAddTopicDialog();
    }

    @OnClick(R.id.ll_top_name)
    public void switchHeaderVisibilty(){
        if(!noEventAttendance){
            headerExpanded = !headerExpanded;
            if(headerExpanded){
                ll_data.setVisibility(View.VISIBLE);
                iv_down_icon.setRotation(180);
            }else{
                ll_data.setVisibility(View.GONE);
                iv_down_icon.setRotation(0);
            }
        }
    }

    @OnClick(R.id.button_attendance)
    public void onMarkUpdateClicked() {

        if(!canMarkAttendance()){
            showSnackbarRes(R.string.faculty_access_error);
            return;
        }

        if (!attendanceFragment.isRefreshed()) {
            showSnackbar("Refresh attendance first !!");
            return;
        }

        AppHelper.trackEvent(this, "Mark attendance click");

        // Count present and absent students
        int presentCount = 0;
        int absentCount = 0;
        // Any value other than TriState.YES counts as absent. For example, 10 students with 7
        // marked YES give 7 present and 3 absent.
        for (AttendanceItem student: attendanceFragment.getAttendanceItems()) {

            if (student.getIsPresent() == AppHelper.TriState.YES.getValue())
                presentCount++;
            else
                absentCount++;
        }
        // The sheet shows the full weekday form of the date, converted from R.string.date_format.
        showOverviewBottomSheet(DateUtils2.convertDateFormat(attendanceDate, getString(R.string.date_format), "EEEE, dd MMMM yyyy"), presentCount, absentCount, topicName);

        if(attendanceAction == 90){
            try {
                HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
                firebaseEventDetail.put("ACTION", "Batch Class mark attendance click");
                firebaseEventDetail.put("batchId", batchDetails.getBatchId());
                firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
                firebaseEventDetail.put("batchName", batchDetails.getName());
                firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
                firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
                firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
                AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, this);
            }catch (Exception e){
                AppUtils.logException(e);
            }
        } else if(attendanceAction == 93){
            try {
                HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
                firebaseEventDetail.put("ACTION", "Batch update attendance click");
                firebaseEventDetail.put("batchId", batchDetails.getBatchId());
                firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
                firebaseEventDetail.put("batchName", batchDetails.getName());
                firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
                firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
                firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
                AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, this);
            }catch (Exception e){
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Mark mode sends the fragment's mark payload together with topicName, while update mode sends
     * the update payload without it. An empty payload shows a snackbar instead of calling the
     * presenter. When the mode is still 0, nothing happens.
     */
    private void sendAttendance(boolean sendSms){
        if (attendanceAction == 90) {
            JsonArray attendanceArray = attendanceFragment.getMarkPayload();
            if(attendanceArray.size() >0)
                presenter.markAttendance(batchDetails.getBatchId(), attendanceDate, attendanceArray, sendSms, noEventAttendance ? -1 : classTiming.getClassId(), topicName);
            else
                showSnackbar("Error marking attendance !!");
        }

        else if (attendanceAction == 93) {
            JsonArray attendanceArray = attendanceFragment.getUpdatePayload();
            if(attendanceArray.size() >0 )
                presenter.updateAttendance(batchDetails.getBatchId(), attendanceDate, attendanceArray, sendSms, noEventAttendance ? -1 : classTiming.getClassId());
            else
                showSnackbar("Update at least one attendance !!");
        }
    }

    @Override
    public void onSwitchToUpdate() {
        button_attendance.setText("Update attendance");
        attendanceAction = 93;
        loadAttendance();
        attendanceFragment.refreshList();
    }

    @Override
    public void refreshAttendance() {
        loadAttendance();
        attendanceFragment.refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        resetSearch();
    }

    /**
     * Empties the query without submitting it, drops focus and collapses the view back to its
     * icon.
     */
    private void resetSearch() {
        search_view.setQuery("", false);
        search_view.clearFocus();
        search_view.setIconified(true);
    }

    /**
     * The search plate's background is set to white. Opening the search hides the tv_search label,
     * and closing shows it again. Each text change filters the fragment's adapter, with an empty
     * query passing "" to show the full list.
     */
    private void setupSearch() {

        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));

        search_view.setOnSearchClickListener(this::onSearchOpened);

        search_view.setOnCloseListener(this::onSearchClosed);

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (TextUtils.isEmpty(newText)) {
                    attendanceFragment.getAdapter().getFilter().filter("");
                } else {
                    attendanceFragment.getAdapter().getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void onSearchOpened(View v) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets the SearchView carry out its own close.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * A tap anywhere on the search layout expands a collapsed search view and hides the label.
     */
    @OnClick(R.id.layout_search)
    public void onSearchClicked() {

        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onAttendanceUpdated(boolean sendSMS) {
        AnalyticsTracker.getInstance().sendPending(this);
        AppHelper.logIntercomEvent("Attendance Update");
        if(!sendSMS) {
            AppHelper.logIntercomEvent("Attendance update non sms");
            AppHelper.pushAnalyticsEvent(this, "Attendance update non sms");
        }
        try {
            HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
            firebaseEventDetail.put("ACTION", "Batch attendance updated");
            firebaseEventDetail.put("batchId", batchDetails.getBatchId());
            firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
            firebaseEventDetail.put("batchName", batchDetails.getName());
            firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
            firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
            firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
            AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, this);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void onAttendanceMarked(boolean sendSMS) {
        AnalyticsTracker.getInstance().sendPending(this);
        AppHelper.logIntercomEvent("Attendance Mark");
        if(!sendSMS) {
            AppHelper.logIntercomEvent("Attendance mark non sms");
            AppHelper.pushAnalyticsEvent(this, "Attendance mark non sms");
        }
        try {
            HashMap<String, Object> firebaseEventDetail = new HashMap<String, Object>();
            firebaseEventDetail.put("ACTION", "Batch attendance marked");
            firebaseEventDetail.put("batchId", batchDetails.getBatchId());
            firebaseEventDetail.put("batchCode", batchDetails.getBatchCode());
            firebaseEventDetail.put("batchName", batchDetails.getName());
            firebaseEventDetail.put("batchCategory", batchDetails.getCategoryName());
            firebaseEventDetail.put("batchSubject", batchDetails.getSubjects().toString());
            firebaseEventDetail.put("batchCourse", batchDetails.getCourseName());
            AnalyticsLogger.INSTANCE.logEvent(firebaseEventDetail, this);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void onTopicMarked() {
        AnalyticsTracker.getInstance().sendPending(this);
        AppHelper.logIntercomEvent("Attendance Topic Mark");
    }

    @Override
    public void onTopicUpdated() {
        AnalyticsTracker.getInstance().sendPending(this);
        AppHelper.logIntercomEvent("Attendance Topic Updated");
    }

    @Override
    public void refreshTopic(){
        updateTopic(topicName);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void loadAttendance() {
        presenter.fetchAttendance(batchDetails.getBatchId(), attendanceDate, noEventAttendance ? -1 : classTiming.getClassId());
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
