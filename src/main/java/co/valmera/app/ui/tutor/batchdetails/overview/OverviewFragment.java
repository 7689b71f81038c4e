/*
 * Renders one batch's overview screen: its name, subjects and course, creation date, weekly
 * timings, student and faculty avatars, attendance summary, two live-class cards, announcements
 * and a challenge scoreboard. Arguments from one of the two factories decide the role; initViews
 * reads them, shows the passed batch, then subscribes to the app event bus. Reloads go through the
 * injected presenter, and the results return through the BatchOverviewView callbacks
 * showBatchDetails (tutor data) and showStudentBatchDetails (student data). Navigation, archive
 * state and content permission are delegated to the host Activity through
 * OverviewFragmentListener. The fields batchDetails, currentStudentsCount and coownerSettings are
 * shared by nearly every click handler to decide what a user may do.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.overview.Timing;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.days.Day;
import co.valmera.app.data.model.notices.history.NoticeHistory;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.data.model.peerchallenge.ScoreBoardCard;
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity;
import co.valmera.app.ui.common.utils.decoration.SpacingItemDecoration;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.custom.CommonTextWithIconButton;
import co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.MaterialLinkHandler;
import co.valmera.app.utils.ShareUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.app.utils.events.RefreshEvent;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The host Activity must implement OverviewFragmentListener; onAttach throws otherwise, and every
 * navigation call below goes through that cast reference.
 */
public class OverviewFragment extends BaseFragment implements BatchOverviewView {

    public static final String TAG = OverviewFragment.class.getSimpleName();
    /**
     * Used only by trackEvent, which logs tutor Go Live clicks; other analytics go through the
     * static AnalyticsTracker and AnalyticsTracker2 instances.
     */
    @Inject
    UxCamTracker analytics;
    /**
     * The three student avatar slots are filled in order from the first three list entries by
     * setStudents; a later slot is shown only if every earlier slot is filled.
     */
    @BindView(R.id.iv_student_1)
    CircularImageView iv_student_1;
    @BindView(R.id.iv_student_2)
    CircularImageView iv_student_2;
    @BindView(R.id.iv_student_3)
    CircularImageView iv_student_3;
    /**
     * Faculty avatar slots follow the same first-three rule as the student slots, filled by
     * setFaculties.
     */
    @BindView(R.id.iv_faculty_1)
    CircularImageView iv_faculty_1;
    @BindView(R.id.iv_faculty_2)
    CircularImageView iv_faculty_2;
    @BindView(R.id.iv_faculty_3)
    CircularImageView iv_faculty_3;
    @BindView(R.id.iv_points)
    ImageView ivPoints;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rl_background_image)
    RelativeLayout rlBackgroundImage;
    @BindView(R.id.iv_bottom_points)
    ImageView ivBottomPoints;
    @BindView(R.id.tv_win_points)
    TextView tvWinPoints;
    @BindView(R.id.rl_win_points)
    RelativeLayout rlWinPoints;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.text_rank)
    TextView textRank;
    @BindView(R.id.text_points)
    TextView textPoints;
    @BindView(R.id.tv_scoreboard)
    TextView tvScoreboard;
    @BindView(R.id.tv_batch_name)
    TextView tv_batch_name;
    @BindView(R.id.tv_batch_code)
    TextView tv_batch_code;
    @BindView(R.id.tv_timings)
    TextView tv_timings;
    @BindView(R.id.tv_announcement_text)
    TextView tv_announcement_text;
    @BindView(R.id.tv_view_all)
    TextView tv_view_all;
    @BindView(R.id.tv_view_all_batch)
    TextView tv_view_all_batch;
    @BindView(R.id.tv_announcement_details)
    TextView tv_announcement_details;
    @BindView(R.id.tv_faculties)
    TextView tv_faculties;
    @BindView(R.id.tv_faculties_header)
    TextView tv_faculties_header;
    @BindView(R.id.tv_announcement_empty)
    TextView tv_announcement_empty;
    @BindView(R.id.ll_attachment_status)
    LinearLayout ll_attachment_status;
    @BindView(R.id.ll_btn_done)
    LinearLayout ll_btn_done;
    @BindView(R.id.ll_announcements)
    LinearLayout ll_announcements;
    @BindView(R.id.ll_announcements_body)
    LinearLayout ll_announcements_body;
    @BindView(R.id.layout_recent_announcement)
    LinearLayout layout_recent_announcement;
    @BindView(R.id.ll_faculties)
    LinearLayout ll_faculties;
    @BindView(R.id.iv_share_whatsapp)
    ImageView iv_share_whatsapp;
    /**
     * Hidden when the student list is empty or null; when shown, a click opens the student list
     * through openJoinRequests(false).
     */
    @BindView(R.id.layout_students)
    View layout_students;
    /**
     * Hidden when the faculty list is empty or null; its click listener is set on every
     * setFaculties call and opens the faculty list.
     */
    @BindView(R.id.layout_faculties)
    View layout_faculties;
    @BindView(R.id.tv_students)
    TextView tv_students;
    @BindView(R.id.tv_attendance)
    TextView tv_attendance;
    @BindView(R.id.ll_attendance)
    LinearLayout ll_attendance;
    @BindView(R.id.tv_total_students)
    TextView tv_total_students;
    @BindView(R.id.ll_students)
    LinearLayout ll_students;
    @BindView(R.id.tv_announcement_empty1)
    TextView tv_recent_announcements;
    @BindView(R.id.tv_mark_review_attendance)
    TextView tv_mark_review_attendance;
    @BindView(R.id.ll_batch_timings)
    LinearLayout ll_batch_timings;
    @BindView(R.id.tv_challenges)
    TextView tv_challenges;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.ctwib_add_batch_timings)
    CommonTextWithIconButton ctwib_add_batch_timings;
    @BindView(R.id.ctwib_edit_batch_details)
    CommonTextWithIconButton ctwib_edit_batch_details;
    @BindView(R.id.tv_archive_status)
    TextView tv_archive_status;
    @BindView(R.id.tv_add_student)
    CommonTextWithIconButton tv_add_student;
    @BindView(R.id.tv_add_faculty)
    CommonTextWithIconButton tv_add_faculty;

    /**
     * The view with id rl_batch_timings is toggled as the opposite of ll_batch_timings: when one
     * is VISIBLE the code sets the other GONE.
     */
    @BindView(R.id.rl_batch_timings)
    LinearLayout ll_batch_no_timings;

    @BindView(R.id.b_done)
    Button b_done;

    /**
     * Horizontal list of timing chips; setTimings swaps in a new TimingsAdapter on every call,
     * including an empty one to clear old timings.
     */
    @BindView(R.id.rv_batches)
    RecyclerView rv_batches;

    @BindView(R.id.ll_course)
    LinearLayout ll_course;

    @BindView(R.id.ll_subjects)
    LinearLayout ll_subjects;

    @BindView(R.id.ll_challenges)
    LinearLayout ll_challenges;

    @BindView(R.id.ll_live_stream)
    LinearLayout ll_live_stream;

    @BindView(R.id.ll_zoom_live)
    LinearLayout ll_zoom_live;

    @BindView(R.id.llJoinRequests)
    View llJoinRequests;

    @BindView(R.id.tv_join_requests)
    TextView tv_join_requests;

    /**
     * Injected in bindAndInject and attached to this view there; onDestroy detaches it.
     */
    @Inject
    OverviewPresenter<BatchOverviewView> presenter;

    /**
     * Set in onAttach and nulled in onDestroy, so listener calls are only valid between those two
     * callbacks.
     */
    private OverviewFragmentListener listener;
    /**
     * First announcement of the most recent non-tutor announcement list; stays null when that list
     * was empty or the role is tutor, which onViewAnnouncementClicked checks before opening it.
     */
    private NoticeHistoryItem latestAnnouncement;
    /**
     * Starts as the argument batch and is replaced on every showBatchDetails; its batch code is
     * the key for every reload, and BatchUpdateEvent can rewrite that code.
     */
    private BatchList batchDetails;
    /**
     * Comes only from tutor arguments or setCoownerSettings; while null every co-owner permission
     * check fails, so only the batch owner passes.
     */
    private BatchCoownerSettings coownerSettings;
    /**
     * Picks the reload call: TUTOR uses loadBatchDetails, every other role uses
     * loadStudentBatchDetails.
     */
    private AppHelper.UserRole userType;
    /**
     * Only read for non-tutor instances, where updateBatchInfo passes it to setTimings.
     */
    private ArrayList<Timing> timings;
    /**
     * Refreshed only in showBatchDetails, so on the student path it stays 0; the live-card
     * handlers let students through regardless via presenter.isStudent().
     */
    private int currentStudentsCount = 0;
    /**
     * Event-bus subscription created in subscribeToEvents and disposed in onDestroy.
     */
    private Disposable viewSubscription;

    /**
     * Set just before leaving for a live-class screen; onResume reads it to reload once on return,
     * then clears it.
     */
    private boolean returnedFromLiveSession = false;


    /**
     * Tutor instance: carries the batch and co-owner settings and tags the role TUTOR; no timings
     * are passed, because showBatchDetails supplies them.
     */
    public static OverviewFragment newTutorInstance(BatchList batchList, BatchCoownerSettings settings) {
        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchList);
        args.putParcelable("param_coowner_settings", settings);
        args.putSerializable("param_user_type", AppHelper.UserRole.TUTOR);
        OverviewFragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Student instance: carries the batch and its timings instead of co-owner settings, so
     * coownerSettings stays null unless setCoownerSettings is called.
     */
    public static OverviewFragment newStudentInstance(BatchList batchList, ArrayList<Timing> timings) {
        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchList);
        args.putParcelableArrayList("param_timings", timings);
        args.putSerializable("param_user_type", AppHelper.UserRole.STUDENT);
        OverviewFragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound and the presenter injected before returning, so initViews can rely on
        // both.
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        bindAndInject(view);
        return view;
    }

    /**
     * Views are bound first, then dependencies injected so presenter is non-null, then the
     * presenter is attached; calling presenter.onAttach before inject would use a null field.
     */
    private void bindAndInject(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View view) {
        // Students and parents never see the edit-details and add-timings buttons.
        if (presenter.isStudent() || presenter.isParent()) {
            ctwib_edit_batch_details.setVisibility(View.GONE);
            ctwib_add_batch_timings.setVisibility(View.GONE);
        }
        rv_batches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds horizontal spacing between timing items using the 16dp dimension, with zero
        // vertical spacing.
        rv_batches.addItemDecoration(new SpacingItemDecoration((int) getContext().getResources().getDimension(R.dimen.ayp_16dp), 0));
        // Expects the arguments Bundle written by newTutorInstance or newStudentInstance.
        batchDetails = (BatchList) getArguments().getParcelable("param_batch_details");
        userType = (AppHelper.UserRole) getArguments().getSerializable("param_user_type");
        // Every role other than TUTOR takes the student branch: timings are read from arguments
        // and the tutor-only controls are hidden.
        if (userType == AppHelper.UserRole.TUTOR) {
            coownerSettings = (BatchCoownerSettings) getArguments().getParcelable("param_coowner_settings");
        } else {
            timings = getArguments().getParcelableArrayList("param_timings");
            hideStudentControls();
        }
        // Fills the header from the argument batch before showBatchDetails runs; showBatchDetails
        // calls updateBatchInfo again after it refreshes batchDetails.
        updateBatchInfo();
        swipe_refresh_layout.setOnRefreshListener(() -> refreshBatch());
        // The host is told the overview is ready before the first showBatchDetails, which already
        // calls listener.setArchived and listener.isArchived.
        listener.onOverviewReady();
        showBatchDetails(batchDetails);

        // Subscribed last, so events only arrive once the views and batchDetails are in place.
        subscribeToEvents();
    }

    /**
     * Pull-to-refresh handler. The isLoading guard passes only while the spinner is showing, so a
     * reload starts only if refreshing has already begun; the role decides which presenter load is
     * called.
     */
    private void refreshBatch() {
        if (!isLoading()) {
            if (userType == AppHelper.UserRole.TUTOR) {
                presenter.loadBatchDetails(batchDetails.getBatchCode());
            } else {
                presenter.loadStudentBatchDetails(batchDetails.getBatchCode());
            }
        }
    }

    /**
     * Listens to every object posted on the application-wide RxBus; onEvent filters by type, and
     * the Disposable is kept so onDestroy can stop delivery.
     */
    private void subscribeToEvents() {

        viewSubscription = ((ValmeraApplication) requireActivity().getApplicationContext()).getRxBus().toObservable()
                .subscribe(this::onEvent);

    }

    /**
     * A BatchUpdateEvent adopts the event's batch code and reloads; a RefreshEvent only reloads;
     * any other object is ignored.
     */
    private void onEvent(Object o) throws Exception {
        if (o instanceof BatchUpdateEvent) {
            // The new code is stored before onActionCompleted so the reload fetches the batch
            // under its updated code.
            batchDetails.setBatchCode(((BatchUpdateEvent) o).getBatchCode());
            onActionCompleted();
        }
        if (o instanceof RefreshEvent) {
            onActionCompleted();
        }
    }

    /**
     * Reloads once after a live-class screen returns; clearing the flag afterward stops later
     * resumes from reloading again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromLiveSession) {
            onActionCompleted();
            returnedFromLiveSession = false;
        }
    }

    /**
     * Non-tutor instances lose the student, attendance, faculty, done-button and share sections.
     */
    private void hideStudentControls() {
        ll_students.setVisibility(View.GONE);
        ll_btn_done.setVisibility(View.GONE);
        ll_attendance.setVisibility(View.GONE);
        ll_faculties.setVisibility(View.GONE);
        iv_share_whatsapp.setVisibility(View.GONE);
    }

    /**
     * Loads without the isLoading guard used elsewhere and disables touch.
     */
    @Override
    public void onResumeCustom() {
        if (userType == AppHelper.UserRole.TUTOR) {
            presenter.loadBatchDetails(batchDetails.getBatchCode());
        } else {
            presenter.loadStudentBatchDetails(batchDetails.getBatchCode());
        }
        setTouchDisabled(true);
    }

    /**
     * Turning the spinner on first makes isLoading return false, so the guard below passes and a
     * reload starts. Example: a RefreshEvent arrives with the spinner off; setRefreshing(true)
     * makes isRefreshing true, isLoading false, and loadBatchDetails runs for tutors.
     */
    @Override
    public void onActionCompleted() {
        swipe_refresh_layout.setRefreshing(true);
        if (!isLoading()) {
            if (userType == AppHelper.UserRole.TUTOR) {
                presenter.loadBatchDetails(batchDetails.getBatchCode());
            } else {
                presenter.loadStudentBatchDetails(batchDetails.getBatchCode());
            }
        }
    }

    /**
     * Replaces the batch used by every later reload, permission check and analytics call;
     * showBatchDetails calls this with each loaded batch.
     */
    public void setBatchDetails(BatchList batchDetails) {
        this.batchDetails = batchDetails;
    }

    // Whatsapp share click
    @OnClick(R.id.iv_share_whatsapp)
    void onWhatsAppShare() {

        // Analytics runs inside try so any failure while building attributes, such as null
        // subjects on toString, is logged and the share still proceeds.
        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            AnalyticsTracker tracker = AnalyticsTracker.instance;
            customAttributes.put("ACTION", "Batch share WhatsApp");
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            customAttributes.put("batchName", batchDetails.getName());
            customAttributes.put("batchCategory", batchDetails.getSubjects().toString());
            customAttributes.put("batchCourse", batchDetails.getCourseName());
            AnalyticsTracker.instance.trackEvent(customAttributes, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Sharing happens only when the batch carries a non-empty share message.
        if (!TextUtils.isEmpty(batchDetails.getShareMessage())) {
            ShareUtils.Companion.getShareHelper().shareText(batchDetails.getShareMessage(), requireContext());
        }
    }

    /**
     * Writes the batch name, subjects, course, code and creation date into the header, choosing
     * per field between a value, a tutor prompt to add it, or hiding the row.
     */
    public void updateBatchInfo() {
        ll_subjects.setVisibility(View.VISIBLE);
        ll_course.setVisibility(View.VISIBLE);
        // Assumes a non-null name; it is trimmed before display.
        tv_batch_name.setText(batchDetails.getName().trim());

        if (batchDetails.getSubjects() != null && batchDetails.getSubjects().size() > 0) {
            // The subject list is wrapped as one element, so the join yields its toString, then
            // brackets are stripped. Example: [Math, Physics] becomes "[Math, Physics]" and then
            // "Math, Physics".
            tv_subject.setText(org.jsoup.internal.StringUtil.join(Collections.singletonList(batchDetails.getSubjects()), ", ")
                    .replace("[", "").replace("]", "").trim());
            ll_batch_timings.setVisibility(View.VISIBLE);
            ll_batch_no_timings.setVisibility(View.GONE);
            tv_subject.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        } else {
            // Tutors get a colored "Add Subjects" prompt; the click listener set at the end opens
            // the batch editor while subjects stay empty.
            if (presenter.isTutor()) {
                tv_subject.setText("Add Subjects");
                tv_subject.setTextColor(ContextCompat.getColor(requireContext(), R.color.progress_front));
                ll_batch_timings.setVisibility(View.VISIBLE);
                ll_batch_no_timings.setVisibility(View.GONE);
            } else {
                // Non-tutors with no subjects see neither the subject row nor timings, only the
                // no-timings layout.
                ll_subjects.setVisibility(View.GONE);
                ll_batch_timings.setVisibility(View.GONE);
                ll_batch_no_timings.setVisibility(View.VISIBLE);
            }

        }

        // Course follows the subject pattern: the value in black, a tutor prompt in the accent
        // color, or a hidden row for everyone else.
        if (batchDetails.getCourseName() != null && !batchDetails.getCourseName().isEmpty()) {
            tv_class.setText(batchDetails.getCourseName());
            tv_class.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        } else {
            if (presenter.isTutor()) {
                tv_class.setText("Add Course");
                tv_class.setTextColor(ContextCompat.getColor(requireContext(), R.color.progress_front));
            } else ll_course.setVisibility(View.GONE);
        }

        tv_batch_code.setText(batchDetails.getBatchCode());
        // The creation date is parsed with the pattern from R.string.date_format_Z_gmt and shown
        // as day/month/year.
        tv_timings.setText(DateUtils2.formatDate(batchDetails.getCreatedDate(), getContext().getString(R.string.date_format_Z_gmt), "dd/MM/yyyy"));
        // Only student instances use argument timings here; tutor timings come from
        // showBatchDetails via setTimings.
        if (userType == AppHelper.UserRole.STUDENT) {
            setTimings(timings);
        }
        // Listeners are reset on each call; the handlers themselves check whether the field is
        // still empty.
        tv_class.setOnClickListener(this::onCourseClick);
        tv_subject.setOnClickListener(this::onSubjectClick);
    }

    /**
     * Acts only for tutors and only while the course is empty; otherwise the click does nothing.
     */
    private void onCourseClick(View view) {
        if (presenter.isTutor() && TextUtils.isEmpty(batchDetails.getCourseName()))
            onEditBatchDetailsClicked();
    }

    /**
     * Acts only for tutors with a null or empty subject list.
     */
    private void onSubjectClick(View view) {
        if (presenter.isTutor() && (batchDetails.getSubjects() == null || batchDetails.getSubjects().size() <= 0))
            onEditBatchDetailsClicked();
    }

    /**
     * Archived batches show the archive banner, relabel b_done to unarchive, and dim the edit and
     * add controls to half alpha; otherwise the label depends on currentStudentsCount, so this
     * must run after that field is updated.
     */
    private void updateActionButtons() {
        if (listener.isArchived()) {
            tv_archive_status.setVisibility(View.VISIBLE);
            b_done.setText("Unarchive Batch");
            ctwib_edit_batch_details.setAlpha(0.5f);
            ctwib_add_batch_timings.setAlpha(0.5f);
            tv_add_faculty.setAlpha(0.5f);
            tv_add_student.setAlpha(0.5f);
        } else {
            tv_archive_status.setVisibility(View.GONE);
            ctwib_edit_batch_details.setAlpha(1.0f);
            ctwib_add_batch_timings.setAlpha(1.0f);
            tv_add_faculty.setAlpha(1.0f);
            tv_add_student.setAlpha(1.0f);

            if (currentStudentsCount > 0) {
                b_done.setText("Mark Attendance");
            } else {
                b_done.setText("Add Students");
            }
        }
    }

    /**
     * Shows up to three avatars, the names text formatted by the presenter with the total count,
     * which can be larger than the list. Example: two students give slots 1 and 2 visible and slot
     * 3 gone.
     */
    private void setStudents(ArrayList<StudentBaseModel> studentList, int currentStudentsCount) {
        if (studentList != null && studentList.size() > 0) {
            layout_students.setVisibility(View.VISIBLE);
            tv_students.setText(presenter.formatStudentNames(studentList, currentStudentsCount));
            StudentBaseModel student1 = studentList.get(0);
            ViewUtils.loadAvatar(iv_student_1, student1.getImageUrl(), student1.getName());
            iv_student_1.setVisibility(View.VISIBLE);

            // A null second entry hides slots 2 and 3 even if a third entry exists.
            if (studentList.size() >= 2 && studentList.get(1) != null) {
                StudentBaseModel student2 = studentList.get(1);
                ViewUtils.loadAvatar(iv_student_2, student2.getImageUrl(), student2.getName());
                iv_student_2.setVisibility(View.VISIBLE);
                if (studentList.size() >= 3 && studentList.get(2) != null) {
                    StudentBaseModel student3 = studentList.get(2);
                    ViewUtils.loadAvatar(iv_student_3, student3.getImageUrl(), student3.getName());
                    iv_student_3.setVisibility(View.VISIBLE);
                } else iv_student_3.setVisibility(View.GONE);
            } else {
                iv_student_2.setVisibility(View.GONE);
                iv_student_3.setVisibility(View.GONE);
            }

        } else layout_students.setVisibility(View.GONE);
    }

    /**
     * Mirrors setStudents for faculty, except the header and name formatting both use the list
     * size. Example: four entries give "Faculties (4)" and three avatars.
     */
    private void setFaculties(ArrayList<BatchOwner> facultyList, int currentFacultyCount) {
        if (facultyList != null && facultyList.size() > 0) {
            layout_faculties.setVisibility(View.VISIBLE);
            tv_faculties.setText(presenter.formatFacultyNames(facultyList, facultyList.size()));
            tv_faculties_header.setText("Faculties (" + facultyList.size() + ")");
            BatchOwner faculty1 = facultyList.get(0);
            ViewUtils.loadAvatar(iv_faculty_1, faculty1.getImageUrl(), faculty1.getName());
            iv_faculty_1.setVisibility(View.VISIBLE);

            if (facultyList.size() >= 2 && facultyList.get(1) != null) {
                BatchOwner faculty2 = facultyList.get(1);
                ViewUtils.loadAvatar(iv_faculty_2, faculty2.getImageUrl(), faculty2.getName());
                iv_faculty_2.setVisibility(View.VISIBLE);
                if (facultyList.size() >= 3 && facultyList.get(2) != null) {
                    BatchOwner faculty3 = facultyList.get(2);
                    ViewUtils.loadAvatar(iv_faculty_3, faculty3.getImageUrl(), faculty3.getName());
                    iv_faculty_3.setVisibility(View.VISIBLE);
                } else iv_faculty_3.setVisibility(View.GONE);
            } else {
                iv_faculty_2.setVisibility(View.GONE);
                iv_faculty_3.setVisibility(View.GONE);
            }
        } else layout_faculties.setVisibility(View.GONE);

        // Attached even when the section is hidden, so it only fires once the section becomes
        // visible.
        layout_faculties.setOnClickListener(this::onFacultiesClick);
    }

    private void onFacultiesClick(View view) {
        listener.openFacultyList();
    }

    /**
     * Applies a freshly loaded tutor batch. The presenter and batchDetails are updated first so
     * every later step and permission check sees the new batch, and the archive flag is pushed to
     * the host before updateActionButtons reads it back.
     */
    @Override
    public void showBatchDetails(BatchList batchList) {
        presenter.setBatchDetails(batchList);
        this.setBatchDetails(batchList);
        setTimings(batchList.getTimings());
        listener.setArchived(batchList.getIsArchive() == 1);
        // Any present or absent count above zero shows the presenter's formatted counts with an
        // "Update" action. Example: present 0 and absent 3 still take this branch.
        if ((batchList.getPresentStudents() > 0) || (batchList.getAbsentStudents() > 0)) {
            tv_attendance.setText(presenter.formatCounts(batchList.getPresentStudents(), batchList.getAbsentStudents()));
            tv_mark_review_attendance.setText("Update");
        } else {
            tv_attendance.setText("No attendance marked");
            tv_mark_review_attendance.setText("Mark");
        }

        // Faculty users lose the add-faculty button; nothing here makes it visible again.
        if (presenter.isFaculty()) {
            tv_add_faculty.setVisibility(View.GONE);
        }

        updateBatchInfo();

        setLiveCard(batchList.getLiveCard());
        setZoomLiveCard(batchList.getZoomLiveCard());
        setAnnouncements(batchList.getAnnouncements());
        setStudents(batchList.getStudents(), batchList.getCurrentStudentsCount());
        setFaculties(batchList.getFaculties(), batchList.getCurrentFacultiesCount());
        // Stored after setStudents and before updateActionButtons, which reads it to label b_done.
        currentStudentsCount = batchList.getCurrentStudentsCount();
        updateActionButtons();
        tv_total_students.setText(String.format(Locale.ENGLISH, "Students (%d)", batchList.getCurrentStudentsCount()));

        // The join-request banner appears only for a positive count, e.g. 2 gives "2 new join
        // requests"; its click opens the request list.
        if (batchList.getRequestedStudentsCount() > 0) {
            llJoinRequests.setVisibility(View.VISIBLE);
            tv_join_requests.setText(String.format(Locale.ENGLISH, "%d new join requests", batchList.getRequestedStudentsCount()));
            tv_join_requests.setOnClickListener(this::onJoinRequestsClick);
        } else llJoinRequests.setVisibility(View.GONE);

        layout_students.setOnClickListener(this::onStudentsClick);

        // The share icon is hidden for archived batches, and otherwise shown only to tutors when a
        // share message exists.
        if (batchDetails.getIsArchive() == AppHelper.TriState.YES.getValue()) {
            iv_share_whatsapp.setVisibility(View.GONE);
        } else if (presenter.isTutor() && !TextUtils.isEmpty(batchDetails.getShareMessage())) {
            iv_share_whatsapp.setVisibility(View.VISIBLE);
        } else iv_share_whatsapp.setVisibility(View.GONE);
    }

    /**
     * Opens the student screen focused on pending join requests.
     */
    private void onJoinRequestsClick(View view) {
        listener.openJoinRequests(true);
    }

    /**
     * Opens the same student screen without the join-request focus.
     */
    private void onStudentsClick(View view) {
        listener.openJoinRequests(false);
    }


    /**
     * Only the student path calls this. A null summary hides the challenge section; a summary
     * without a card shows the title but leaves the card views as they were.
     */
    private void setScoreboard(ScoreBoardSummary scoreboardSummary) {
        if (scoreboardSummary != null) {
            tv_challenges.setVisibility(View.VISIBLE);
            ll_challenges.setVisibility(View.VISIBLE);
            tv_challenges.setText(scoreboardSummary.getTitle());

            ScoreBoardCard scoreboardCard = scoreboardSummary.getScoreboardCard();
            if (scoreboardCard != null) {
                ViewUtils.loadImageWithDrawable(ivRank, scoreboardCard.getInfo().getIcon(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_rank));
                tvRank.setText(scoreboardCard.getInfo().getSubHeading());
                textRank.setText(scoreboardCard.getInfo().getHeading());
                ViewUtils.loadImageWithDrawable(ivPoints, scoreboardCard.getInfo2().getIcon(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_price_cut));
                tvPoints.setText(scoreboardCard.getInfo2().getSubHeading());
                textPoints.setText(scoreboardCard.getInfo2().getHeading());
                ViewUtils.loadBackground(rlBackgroundImage, scoreboardCard.getBackgroundUrl());
                tvScoreboard.setText(scoreboardCard.getCta().getText());
                // Falls back to the given hex color when the card supplies no usable text color.
                ViewUtils.setTextColorOrDefault(tvScoreboard, scoreboardCard.getCta().getTextColor(), "#009AE0");
                tvScoreboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackBatchEvent("Scoreboard click", batchDetails, true);
                        // Without a deeplink the click is only tracked.
                        if (scoreboardCard.getCta().getDeeplink() != null) {
                            DeeplinkModel link = scoreboardCard.getCta().getDeeplink();
                            DeeplinkRouter.Companion.performDeeplinkAction(requireContext(),
                                    link, null);
                        }
                    }
                });
                // The footer row is shown only when the card has a footer, with left and right
                // icons falling back to local drawables.
                if (scoreboardCard.getFooter() != null) {
                    rlWinPoints.setVisibility(View.VISIBLE);
                    ViewUtils.loadImageWithDrawable(ivBottomPoints, scoreboardCard.getFooter().getLeftIcon(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_win_points));
                    ViewUtils.loadImageWithDrawable(ivNext, scoreboardCard.getFooter().getRightIcon(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_navigate_next_black));
                    tvWinPoints.setText(scoreboardCard.getFooter().getText());
                    ViewUtils.setTextColorOrDefault(tvWinPoints, scoreboardCard.getFooter().getTextColor(), "#000000");
                    rlWinPoints.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trackBatchEvent("View all challenges click", batchDetails, true);
                            if (scoreboardCard.getFooter().getDeeplink() != null) {
                                DeeplinkRouter.Companion.performDeeplinkAction(requireContext(), scoreboardCard.getFooter().getDeeplink(), null);
                            }
                        }
                    });
                } else rlWinPoints.setVisibility(View.GONE);
            }
        } else {
            tv_challenges.setVisibility(View.GONE);
            ll_challenges.setVisibility(View.GONE);
        }
    }

    private void setLiveCard(BatchList.LiveCard liveCard) {
        // The no-students prompt is built on every call and shared by both click handlers;
        // confirming asks the host to start the add-students flow.
        ConfirmationDialog confirmDialog = new ConfirmationDialog(requireContext(), 4, R.drawable.ic_delete_dialog,
                "No Students Added", "There are no students in the batch. Please add students to go live", "ADD STUDENTS",
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(int requestCode) {
                        listener.onAddStudentsConfirmed();
                    }

                    @Override
                    public void onCancel(int requestCode) {

                    }
                }, true, "CANCEL", true);

        // Child views are looked up inside ll_live_stream because setZoomLiveCard uses the same
        // ids inside ll_zoom_live.
        if (liveCard != null) {
            ll_live_stream.setVisibility(View.VISIBLE);
            ImageView iv_thumbnail = ll_live_stream.findViewById(R.id.iv_thumbnail);
            TextView tv_live_text = ll_live_stream.findViewById(R.id.tv_live_text);
            TextView tv_go_live = ll_live_stream.findViewById(R.id.tv_go_live);
            TextView tv_bottom_text = ll_live_stream.findViewById(R.id.tv_bottom_text);
            ImageView iv_bottom = ll_live_stream.findViewById(R.id.iv_bottom_text);
            TextView tv_center = ll_live_stream.findViewById(R.id.tv_center);
            TextView tvLabel = ll_live_stream.findViewById(R.id.tv_label);
            LinearLayout llLabel = ll_live_stream.findViewById(R.id.llLabel);
            LinearLayout ll_right_action = ll_live_stream.findViewById(R.id.ll_right_action);
            ImageView iv_dots = ll_live_stream.findViewById(R.id.iv_dots);

            if (!TextUtils.isEmpty(liveCard.getImageUrl())) {
                iv_thumbnail.setVisibility(View.VISIBLE);
                ViewUtils.loadImageWithDrawable(iv_thumbnail, liveCard.getImageUrl(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_go_live));
            } else iv_thumbnail.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(liveCard.getText())) {
                tv_live_text.setVisibility(View.VISIBLE);
                tv_live_text.setText(liveCard.getText());
            } else tv_live_text.setVisibility(View.GONE);

            // This visibility is overwritten by the edit/delete/start-new check further down,
            // which decides the final state.
            if (liveCard.getCanEdit() == AppHelper.TriState.YES.getValue()) {
                iv_dots.setVisibility(View.VISIBLE);
            } else {
                iv_dots.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(liveCard.getText2())) {
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText(liveCard.getText2());
            } else tv_center.setVisibility(View.GONE);

            if (liveCard.getCta() != null) {
                if (!TextUtils.isEmpty(liveCard.getCta().getText())) {
                    tv_go_live.setVisibility(View.VISIBLE);
                    tv_go_live.setText(liveCard.getCta().getText());
                    // For a scheduled session the deeplink's first parameter is read as a start
                    // time in epoch milliseconds; a parse failure is caught and logged, and no
                    // timer is posted.
                    if (liveCard.getCta().getDeeplink() != null && liveCard.getCta().getDeeplink().getScreen().equals("AGORA_SCHEDULED")) {
                        try {
                            Long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
                            Long scheduledTime = Long.valueOf(liveCard.getCta().getDeeplink().getParamOne());

                            // Example: a start time 90000 ms ahead posts the update after 90000
                            // ms; a start time already past is clamped to 1 ms, so the update runs
                            // almost at once.
                            Long remainingTime = scheduledTime - currentTimeInMillis;
                            if (remainingTime < 0)
                                remainingTime = 1L;

                            Long finalRemainingTime = remainingTime;
                            // switch the card to its live state once the scheduled start time is reached
                            new Handler().postDelayed(() -> updateGoLiveButton(tv_go_live, tv_live_text), finalRemainingTime);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                }

                // Attached whenever a CTA exists, even if its text was empty and the button not
                // made visible here.
                tv_go_live.setOnClickListener(view -> onGoLiveClicked(liveCard, confirmDialog, view));
            } else tv_go_live.setVisibility(View.GONE);

            // Tapping anywhere on the card takes the onLiveStreamClicked path, which differs from
            // the button path.
            ll_live_stream.setOnClickListener(view -> onLiveStreamClicked(liveCard, confirmDialog, view));

            // The bottom line needs non-empty emblem text; its icon is shown only when an icon URL
            // is also present.
            if (liveCard.getEmblem() != null && !TextUtils.isEmpty(liveCard.getEmblem().getText())) {
                tv_bottom_text.setVisibility(View.VISIBLE);
                tv_bottom_text.setText(liveCard.getEmblem().getText());
                if (!TextUtils.isEmpty(liveCard.getEmblem().getIconUrl())) {
                    iv_bottom.setVisibility(View.VISIBLE);
                    ViewUtils.loadImageWithResource(iv_bottom, liveCard.getEmblem().getIconUrl(), R.drawable.ic_clock_time_colorsecondarytext);
                } else {
                    iv_bottom.setVisibility(View.GONE);
                }
            } else {
                tv_bottom_text.setVisibility(View.GONE);
                iv_bottom.setVisibility(View.GONE);
            }

            // An emblem2 color that Color.parseColor rejects is logged, and the label keeps its
            // existing background color.
            if (liveCard.getEmblem2() != null && !TextUtils.isEmpty(liveCard.getEmblem2().getText())) {
                llLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(liveCard.getEmblem2().getText());
                ViewUtils.setTextColorOrDefault(tvLabel, liveCard.getEmblem2().getColor(), "#FFFFFF");
                try {
                    ViewUtils.setDrawableColor(llLabel.getBackground(), Color.parseColor(liveCard.getEmblem2().getBgColor()));
                } catch (Exception e){
                    AppUtils.logException(e);
                }
            } else llLabel.setVisibility(View.GONE);

            // The right action area is hidden only when editing is not allowed and no emblem2
            // exists.
            if (liveCard.getCanEdit() != AppHelper.TriState.YES.getValue() && liveCard.getEmblem2() == null) {
                ll_right_action.setVisibility(View.GONE);
            } else ll_right_action.setVisibility(View.VISIBLE);


            // The overflow dots appear if any one of edit, delete or start-new is allowed.
            if (liveCard.getCanEdit() == AppHelper.TriState.YES.getValue() ||
                    liveCard.getCanDelete() == AppHelper.TriState.YES.getValue() ||
                    liveCard.getCanStartnew() == AppHelper.TriState.YES.getValue()) {
                iv_dots.setVisibility(View.VISIBLE);
            } else iv_dots.setVisibility(View.GONE);

            iv_dots.setOnClickListener(v -> onLiveCardMenuClicked(liveCard, v));
        } else ll_live_stream.setVisibility(View.GONE);
    }

    /**
     * Runs from the delayed handler when the scheduled time arrives; both views are made visible,
     * but only students and tutors get new text, other roles keep the old text.
     */
    private void updateGoLiveButton(TextView tv_go_live, TextView tv_live_text) {
        tv_go_live.setVisibility(View.VISIBLE);
        tv_live_text.setVisibility(View.VISIBLE);

        if (presenter.isStudent()) {
            tv_go_live.setText("JOIN NOW");
            tv_live_text.setText("Click on Join Now to join the Live class");
        } else if (presenter.isTutor()) {
            tv_go_live.setText("GO LIVE");
            tv_live_text.setText("Click on Go Live to start your online class");
        }
    }

    /**
     * Tutor clicks are logged first. Students, or anyone once the batch has students, go to the
     * live class when eligible (value 1), otherwise to the eligibility sheet.
     */
    private void onGoLiveClicked(BatchList.LiveCard liveCard, ConfirmationDialog confirmDialog, View view) {
        if (presenter.isTutor()) {
            trackEvent("Go Live Overview Click", batchDetails);
        }
        if (presenter.isStudent() || currentStudentsCount > 0) {
            if (liveCard.getIsLiveClassEligible() == 1) {
                if (liveCard.getCta().getDeeplink() != null) {
                    // For an existing session the flag is copied into the deeplink's third
                    // parameter before routing.
                    if (liveCard.getCta().isExistingSession() == AppHelper.TriState.YES.getValue()) {
                        liveCard.getCta().getDeeplink().setParamThree(String.valueOf(liveCard.getCta().isExistingSession()));
                    }
                    // Set before routing so onResume reloads the overview after the live screen
                    // closes.
                    returnedFromLiveSession = true;
                    DeeplinkRouter.Companion.performDeeplinkAction(requireContext(),
                            liveCard.getCta().getDeeplink(), null);
                }
            } else {
                showEligibilitySheet(liveCard);
            }
        } else {
            // With no students, users allowed to manage students see the add-students prompt;
            // others see a toast.
            if (canManageStudents()) {
                if (!confirmDialog.isShowing())
                    confirmDialog.show();
            } else {
                showToast("Please Add students to batch first");
            }
        }
    }

    /**
     * Unlike onGoLiveClicked, this requires a CTA, does not copy the existing-session flag, and
     * reports missing permission with a snackbar.
     */
    private void onLiveStreamClicked(BatchList.LiveCard liveCard, ConfirmationDialog confirmDialog, View view) {
        if (presenter.isStudent() || currentStudentsCount > 0) {
            if (liveCard.getCta() != null) {
                if (liveCard.getIsLiveClassEligible() == 1) {
                    if (liveCard.getCta().getDeeplink() != null) {
                        returnedFromLiveSession = true;
                        DeeplinkRouter.Companion.performDeeplinkAction(requireContext(), liveCard.getCta().getDeeplink(), null);
                    }
                } else {
                    showEligibilitySheet(liveCard);
                }
            }
        } else {
            if (canManageStudents()) {
                if (!confirmDialog.isShowing())
                    confirmDialog.show();
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        }
    }

    /**
     * Both live cards open the same option sheet.
     */
    private void onLiveCardMenuClicked(BatchList.LiveCard liveCard, View v) {
        showLiveCardOptions(liveCard);
    }

    /**
     * Logs to UxCam rather than AnalyticsTracker, with id, code and name only.
     */
    private void trackEvent(String action, BatchList batchDetails) {
        HashMap<String, Object> customAttributes = new HashMap<>();
        customAttributes.put("batchId", batchDetails.getBatchId());
        customAttributes.put("batchCode", batchDetails.getBatchCode());
        customAttributes.put("batchName", batchDetails.getName());
        analytics.logEvent(action, customAttributes);
    }

    private void setZoomLiveCard(BatchList.LiveCard liveCard) {
        // Same build as in setLiveCard; the zoom card has no scheduled-start timer.
        ConfirmationDialog confirmDialog = new ConfirmationDialog(requireContext(), 4, R.drawable.ic_delete_dialog,
                "No Students Added", "There are no students in the batch. Please add students to go live", "ADD STUDENTS",
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(int requestCode) {
                        listener.onAddStudentsConfirmed();
                    }

                    @Override
                    public void onCancel(int requestCode) {

                    }
                }, true, "CANCEL", true);

        if (liveCard != null) {
            ll_zoom_live.setVisibility(View.VISIBLE);
            ImageView iv_thumbnail = ll_zoom_live.findViewById(R.id.iv_thumbnail);
            TextView tv_live_text = ll_zoom_live.findViewById(R.id.tv_live_text);
            TextView tv_go_live = ll_zoom_live.findViewById(R.id.tv_go_live);
            TextView tv_bottom_text = ll_zoom_live.findViewById(R.id.tv_bottom_text);
            ImageView iv_bottom = ll_zoom_live.findViewById(R.id.iv_bottom_text);
            TextView tv_center = ll_zoom_live.findViewById(R.id.tv_center);
            TextView tvLabel = ll_zoom_live.findViewById(R.id.tv_label);
            LinearLayout llLabel = ll_zoom_live.findViewById(R.id.llLabel);
            LinearLayout ll_right_action = ll_zoom_live.findViewById(R.id.ll_right_action);
            ImageView iv_dots = ll_zoom_live.findViewById(R.id.iv_dots);

            if (!TextUtils.isEmpty(liveCard.getImageUrl())) {
                iv_thumbnail.setVisibility(View.VISIBLE);
                ViewUtils.loadImageWithDrawable(iv_thumbnail, liveCard.getImageUrl(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_go_live));
            } else iv_thumbnail.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(liveCard.getText())) {
                tv_live_text.setVisibility(View.VISIBLE);
                tv_live_text.setText(liveCard.getText());
            } else tv_live_text.setVisibility(View.GONE);

            if (liveCard.getCanEdit() == AppHelper.TriState.YES.getValue()) {
                iv_dots.setVisibility(View.VISIBLE);
            } else {
                iv_dots.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(liveCard.getText2())) {
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText(liveCard.getText2());
            } else tv_center.setVisibility(View.GONE);

            if (liveCard.getCta() != null) {
                if (!TextUtils.isEmpty(liveCard.getCta().getText())) {
                    tv_go_live.setVisibility(View.VISIBLE);
                    tv_go_live.setText(liveCard.getCta().getText());
                }

                // Only set when a CTA exists, which is what lets onZoomGoLiveClicked read getCta()
                // without a null check.
                tv_go_live.setOnClickListener(view -> onZoomGoLiveClicked(liveCard, confirmDialog, tv_go_live, view));
            } else tv_go_live.setVisibility(View.GONE);

            ll_zoom_live.setOnClickListener(view -> onZoomLiveClicked(liveCard, confirmDialog, tv_go_live, view));

            if (liveCard.getEmblem() != null && !TextUtils.isEmpty(liveCard.getEmblem().getText())) {
                tv_bottom_text.setVisibility(View.VISIBLE);
                tv_bottom_text.setText(liveCard.getEmblem().getText());
                if (!TextUtils.isEmpty(liveCard.getEmblem().getIconUrl())) {
                    iv_bottom.setVisibility(View.VISIBLE);
                    ViewUtils.loadImageWithResource(iv_bottom, liveCard.getEmblem().getIconUrl(), R.drawable.ic_clock_time_colorsecondarytext);
                } else {
                    iv_bottom.setVisibility(View.GONE);
                }
            } else {
                tv_bottom_text.setVisibility(View.GONE);
                iv_bottom.setVisibility(View.GONE);
            }

            if (liveCard.getEmblem2() != null && !TextUtils.isEmpty(liveCard.getEmblem2().getText())) {
                llLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(liveCard.getEmblem2().getText());
                ViewUtils.setTextColorOrDefault(tvLabel, liveCard.getEmblem2().getColor(), "#FFFFFF");
                try {
                    ViewUtils.setDrawableColor(llLabel.getBackground(), Color.parseColor(liveCard.getEmblem2().getBgColor()));
                } catch (Exception e){
                    AppUtils.logException(e);
                }
            } else llLabel.setVisibility(View.GONE);

            if (liveCard.getCanEdit() != AppHelper.TriState.YES.getValue() && liveCard.getEmblem2() == null) {
                ll_right_action.setVisibility(View.GONE);
            } else ll_right_action.setVisibility(View.VISIBLE);


            if (liveCard.getCanEdit() == AppHelper.TriState.YES.getValue() ||
                    liveCard.getCanDelete() == AppHelper.TriState.YES.getValue() ||
                    liveCard.getCanStartnew() == AppHelper.TriState.YES.getValue()) {
                iv_dots.setVisibility(View.VISIBLE);
            } else iv_dots.setVisibility(View.GONE);

            iv_dots.setOnClickListener(v -> onZoomLiveCardMenu(liveCard, v));
        } else ll_zoom_live.setVisibility(View.GONE);
    }

    /**
     * No eligibility check here, unlike the other card. The button text is tracked after either
     * branch, so a blocked click is still logged.
     */
    private void onZoomGoLiveClicked(BatchList.LiveCard liveCard, ConfirmationDialog confirmDialog, TextView tv_go_live, View view) {
        if (presenter.isStudent() || currentStudentsCount > 0) {
            if (liveCard.getCta().getDeeplink() != null) {
                returnedFromLiveSession = true;
                DeeplinkRouter.Companion.performDeeplinkAction(requireContext(), liveCard.getCta().getDeeplink(), null);
            }
        } else {
            if (canManageStudents()) {
                if (!confirmDialog.isShowing())
                    confirmDialog.show();
            } else {
                showToast("Please Add students to batch first");
            }
        }

        if (!TextUtils.isEmpty(tv_go_live.getText()))
            trackBatchEvent(tv_go_live.getText().toString(), batchDetails, false);
    }

    /**
     * Whole-card click for the zoom card; it checks the CTA first because this listener is set
     * even when the card has none.
     */
    private void onZoomLiveClicked(BatchList.LiveCard liveCard, ConfirmationDialog confirmDialog, TextView tv_go_live, View view) {
        if (presenter.isStudent() || currentStudentsCount > 0) {
            if (liveCard.getCta() != null) {
                if (liveCard.getCta().getDeeplink() != null) {
                    returnedFromLiveSession = true;
                    DeeplinkRouter.Companion.performDeeplinkAction(requireContext(), liveCard.getCta().getDeeplink(), null);
                }
            }
        } else {
            if (canManageStudents()) {
                if (!confirmDialog.isShowing())
                    confirmDialog.show();
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        }

        // Tracks with whatever text the button currently shows, including text left from an
        // earlier bind.
        if (!TextUtils.isEmpty(tv_go_live.getText()))
            trackBatchEvent(tv_go_live.getText().toString(), batchDetails, false);
    }

    private void onZoomLiveCardMenu(BatchList.LiveCard liveCard, View v) {
        showLiveCardOptions(liveCard);
    }

    /**
     * Each option is made visible when its permission flag is YES; none is hidden here, so the
     * rest keep their visibility from the layout.
     */
    private void showLiveCardOptions(BatchList.LiveCard liveCard) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null);

        TextView tv_option_1 = view.findViewById(R.id.tv_option_1);
        TextView tv_option_2 = view.findViewById(R.id.tv_option_2);
        TextView tv_option_3 = view.findViewById(R.id.tv_option_3);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_option_1.setText("Edit Live Class");
        tv_option_2.setText("Delete Live Class");
        tv_option_3.setText("Start New Live Class");

        tv_option_1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_pencil_grey, 0, 0, 0);
        tv_option_2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new2, 0, 0, 0);
        tv_option_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_go_live_bottom_sheet, 0, 0, 0);

        if (liveCard.getCanEdit() == AppHelper.TriState.YES.getValue()) {
            tv_option_1.setVisibility(View.VISIBLE);
        }

        if (liveCard.getCanDelete() == AppHelper.TriState.YES.getValue()) {
            tv_option_2.setVisibility(View.VISIBLE);
        }

        if (liveCard.getCanStartnew() == AppHelper.TriState.YES.getValue()) {
            tv_option_3.setVisibility(View.VISIBLE);
        }

        tv_option_1.setOnClickListener(v -> onEditLiveClass(bottomSheetDialog, liveCard, v));
        tv_option_2.setOnClickListener(v -> onDeleteLiveClass(bottomSheetDialog, liveCard, v));
        tv_option_3.setOnClickListener(v -> onStartNewLiveClass(bottomSheetDialog, liveCard, v));
        tv_cancel.setOnClickListener(v -> dismissSheet(bottomSheetDialog, v));

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Sets the return flag so the overview reloads after editing; the session id is passed as a
     * string with the card's agora flag.
     */
    private void onEditLiveClass(BottomSheetDialog bottomSheetDialog, BatchList.LiveCard liveCard, View v) {
        bottomSheetDialog.dismiss();
        returnedFromLiveSession = true;
        startActivity(AgoraLiveClassesActivity.Companion.createEditIntent(requireContext(), String.valueOf(liveCard.getLiveSessionId()), liveCard.getIsAgora() == 1));
    }

    /**
     * Deletion asks for confirmation and then hands off to the presenter; this path does not set
     * returnedFromLiveSession.
     */
    private void onDeleteLiveClass(BottomSheetDialog bottomSheetDialog, BatchList.LiveCard liveCard, View v) {
        bottomSheetDialog.dismiss();
        ConfirmationDialog deleteDialog = new ConfirmationDialog(requireContext(), 3, R.drawable.ic_delete_dialog,
                "Remove Confirmation", "Are you sure you want to cancel this live session?", "YES,REMOVE",
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(int requestCode) {
                        presenter.deleteSession(liveCard.getLiveSessionId(), liveCard.getIsAgora() == 1);
                    }

                    @Override
                    public void onCancel(int requestCode) {

                    }
                }, true, "CANCEL", true);

        deleteDialog.show();
    }

    /**
     * Dismisses the option sheet and sets the return flag so the overview reloads after the new
     * session is created.
     */
    private void onStartNewLiveClass(BottomSheetDialog bottomSheetDialog, BatchList.LiveCard liveCard, View v) {
        bottomSheetDialog.dismiss();
        returnedFromLiveSession = true;

        // Starts the live-class creation screen scoped to this batch, passing the batch scope
        // value, the batch id and the card's agora flag.
        startActivity(AgoraLiveClassesActivity.Companion.createStartIntent(requireContext(), String.valueOf(AppHelper.ScopeLevel.BATCH.getValue()), String.valueOf(batchDetails.getBatchId()), liveCard.getIsAgora() == 1));


    }

    /**
     * Static because it only needs the sheet, which the click lambda passes in.
     */
    private static void dismissSheet(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Explains why the user can't join: with the recharge flag at 1 it offers recharge or later,
     * otherwise only an OK button.
     */
    private void showEligibilitySheet(BatchList.LiveCard liveCard) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_video_course_buy, null);
        Button purchase = bottomSheetView.findViewById(R.id.btn_purchase);
        TextView goBack = bottomSheetView.findViewById(R.id.btn_go_back);
        TextView titleTV = bottomSheetView.findViewById(R.id.title_tv);
        TextView descriptionTV = bottomSheetView.findViewById(R.id.description_tv);

        titleTV.setText("Live Classes");
        descriptionTV.setText(liveCard.getEligibilityText());

        if (liveCard.getShowRechargeButton() == 1) {
            purchase.setText("Recharge Now");
            goBack.setText("Do it Later");
            goBack.setVisibility(View.VISIBLE);
            purchase.setVisibility(View.VISIBLE);
        } else {
            purchase.setText("OK");
            goBack.setVisibility(View.GONE);
            purchase.setVisibility(View.VISIBLE);
        }

        goBack.setOnClickListener(v -> dismissSheetLegacy(bottomSheetDialog, v));
        purchase.setOnClickListener(v -> onRechargeClicked(liveCard, bottomSheetDialog, v));

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    /**
     * Dismisses the sheet for the "Do it Later" button.
     */
    private static void dismissSheetLegacy(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Only recharge mode opens the recharge screen, flagged for live classes; in both modes the
     * sheet is dismissed.
     */
    private void onRechargeClicked(BatchList.LiveCard liveCard, BottomSheetDialog bottomSheetDialog, View v) {
        if (liveCard.getShowRechargeButton() == 1) {
            // purchase
            Intent intent = new Intent(requireContext(), SmsRechargeActivity.class);
            intent.putExtra("live", true);
            startActivity(intent);
        }
        bottomSheetDialog.dismiss();
    }

    /**
     * Tutors never see announcements; other roles see the first list entry or the empty state.
     */
    private void setAnnouncements(ArrayList<NoticeHistory> announcementList) {
        if (presenter.isTutor()) {
            ll_announcements.setVisibility(View.GONE);
        } else {
            ll_announcements.setVisibility(View.VISIBLE);
            if (announcementList != null && announcementList.size() > 0) {
                latestAnnouncement = new NoticeHistoryItem(announcementList.get(0));
                tv_announcement_text.setMaxLines(2);
                tv_announcement_text.setText(latestAnnouncement.getDescription());
                tv_announcement_details.setText(presenter.formatNoticeHistory(latestAnnouncement));
                // Assumes the attachment list is non-null; any attachment shows the indicator.
                if (latestAnnouncement.getAttachments().size() > 0) {
                    ll_attachment_status.setVisibility(View.VISIBLE);
                } else {
                    ll_attachment_status.setVisibility(View.GONE);
                }
                ll_announcements_body.setVisibility(View.VISIBLE);
                tv_announcement_empty.setVisibility(View.GONE);
            } else {
                ll_announcements_body.setVisibility(View.GONE);
                tv_announcement_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Student reload result. batchDetails, counts and timings are left as they are; only
     * announcements, both live cards and the scoreboard are refreshed.
     */
    @Override
    public void showStudentBatchDetails(BatchList batchList) {
        presenter.setBatchDetails(batchList);
        setAnnouncements(batchList.getAnnouncements());
        setLiveCard(batchList.getLiveCard());
        setZoomLiveCard(batchList.getZoomLiveCard());
        setScoreboard(batchList.getScoreboardSummary());
    }

    /**
     * A non-empty list fills the chips and sends the derived days to the host in non-edit mode;
     * tutors get the "view all" link and other roles the batch variant.
     */
    public void setTimings(ArrayList<Timing> timingList) {
        // Always false here, so no timing is highlighted.
        Boolean shouldHighlight = false;
        if (timingList != null && timingList.size() > 0) {
            ll_batch_timings.setVisibility(View.VISIBLE);
            ll_batch_no_timings.setVisibility(View.GONE);
            TimingsAdapter tAdapter = new TimingsAdapter(getContext(), timingList, 0, shouldHighlight);
            rv_batches.setAdapter(tAdapter);
            listener.setTimingsSchedule(presenter.getBatchDays(timingList), false);
            if (!presenter.isTutor()) {
                tv_view_all_batch.setVisibility(View.VISIBLE);
                tv_view_all.setVisibility(View.GONE);
            }else{
                tv_view_all_batch.setVisibility(View.GONE);
                tv_view_all.setVisibility(View.VISIBLE);
            }
        } else {
            tv_view_all.setVisibility(View.GONE);
            // With no timings, students and parents see the no-timings layout; tutors keep
            // whatever updateBatchInfo chose.
            if (presenter.isStudent() || presenter.isParent()) {
                ll_batch_timings.setVisibility(View.GONE);
                ll_batch_no_timings.setVisibility(View.VISIBLE);
            }
            tv_view_all_batch.setVisibility(View.GONE);
            // An empty adapter clears timings left over from a previous load.
            TimingsAdapter tAdapter = new TimingsAdapter(getContext(), new ArrayList<Timing>(), 0, shouldHighlight);
            rv_batches.setAdapter(tAdapter);
        }
    }

    @Override
    public BaseActivity getActivity2() {
        return getBaseActivity();
    }

    /**
     * Touch is disabled while the spinner shows; hideProgress reverses both.
     */
    @Override
    public void showProgress() {
        disableTouch();
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        enableTouch();
        swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * Returns true only when the layout exists and its spinner is off, so the reload guards pass
     * only while refreshing is on.
     */
    @Override
    public boolean isLoading() {
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    /**
     * Opens the full timings screen through the host.
     */
    @OnClick(R.id.tv_view_all)
    public void onViewAllTimingClick() {
        listener.openBatchTimings();
    }

    //on view all announcements click
    @OnClick(R.id.tv_view_all_announcements)
    public void onViewAllAnnouncementsClicked() {
        // Tutors need content permission from the host; other roles open announcements directly.
        if (presenter.isTutor()) {
            if (listener.canManageContent())
                listener.openAnnouncements();
        } else {
            listener.openAnnouncements();
        }
    }

    //on view latest announcements click
    @OnClick(R.id.rl_view_announcement)
    public void onViewAnnouncementClicked() {
        // Everyone needs content permission. Without storage permission a request is made with
        // code 1, and onPermissionResult only reports a denial, so the user must tap again.
        if (listener.canManageContent()) {
            if (isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (latestAnnouncement != null)
                    listener.openNotice(latestAnnouncement);
            } else
                requestPermissions(1, presenter.getPermissions("android.permission.WRITE_EXTERNAL_STORAGE"));
        }
    }

    @OnClick({R.id.ctwib_edit_batch_details, R.id.iv_bar_edit})
    public void onEditBatchDetailsClicked() {
        // Archived batches can't be edited; a snackbar explains and nothing opens.
        if (listener.isArchived()) {
            showSnackbarRes(R.string.archive_batch);
            return;
        }
        // Non-owners need co-owner settings with edit permission YES; missing settings count as no
        // permission.
        if (!presenter.isOwner(batchDetails.getOwnerId())) {
            // check if cowner has a batch edit permission
            if (coownerSettings == null || coownerSettings.getBatchEditPermission() != AppHelper.TriState.YES.getValue()) {
                showSnackbarRes(R.string.faculty_access_error);
                return;
            }
        }

        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            AnalyticsTracker2.analyticsTracker.trackBatchEdit(getContext(), customAttributes);
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            // In finally, so the editor opens even when building or sending the analytics event
            // throws.
            listener.openBatchEdit(12311, false);
        }
    }

    @OnClick(R.id.ctwib_add_batch_timings)
    public void onEditBatchTimingsClicked() {
        // Archived batches block timing changes as they block edits.
        if (listener.isArchived()) {
            showSnackbarRes(R.string.archive_batch);
            return;
        }

        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            customAttributes.put("ACTION", "Batch edit timing icon click");
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            customAttributes.put("batchName", batchDetails.getName());
            customAttributes.put("batchCategory", batchDetails.getSubjects().toString());
            customAttributes.put("batchCourse", batchDetails.getCourseName());
            AnalyticsTracker.instance.trackEvent(customAttributes, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Tutors with subjects go straight to timings; without subjects the editor must be opened
        // first, after the same co-owner edit check as onEditBatchDetailsClicked.
        if (presenter.isTutor()) {
            if (batchDetails.getSubjects() != null && batchDetails.getSubjects().size() > 0) {
                listener.openBatchTimings();
            } else {
                if (!presenter.isOwner(batchDetails.getOwnerId())) {
                    // check if cowner has a batch edit permission
                    if (coownerSettings == null || coownerSettings.getBatchEditPermission() != AppHelper.TriState.YES.getValue()) {
                        showSnackbarRes(R.string.faculty_access_error);
                        return;
                    }
                }
                new ConfirmationDialog(requireContext(), 4, R.drawable.ic_delete_dialog,
                        "Missing Information", "We require few details regarding what subjects you teach to help you create classes.", "ADD BATCH DETAILS",
                        new ConfirmationDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(int requestCode) {
                                listener.openBatchEdit(1231190, false);
                            }

                            @Override
                            public void onCancel(int requestCode) {

                            }
                        }, true, "CANCEL", true).show();
            }
        } else {
            // Non-tutors open timings with no subject or permission check.
            listener.openBatchTimings();
        }
    }

    @OnClick(R.id.tv_add_student)
    public void onAddStudentsClicked() {
        // Needs host content permission and an active batch; analytics then runs before the
        // student-management permission check.
        if (!listener.canManageContent() || listener.isArchived()) return;
        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            customAttributes.put("batchName", batchDetails.getName());
            customAttributes.put("from", "OVERVIEW");
            AnalyticsTracker2.analyticsTracker.trackAddStudents(requireContext(), customAttributes);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        if (canManageStudents()) {
            listener.onAddStudentsConfirmed();
        } else {
            showSnackbarRes(R.string.faculty_access_error);
        }
    }

    @OnClick(R.id.tv_add_faculty)
    public void addFaculty() {
        // Needs content permission, an active batch and ownership; co-owners are refused here
        // whatever their settings.
        if (!listener.canManageContent() || listener.isArchived()) return;
        if (!presenter.isOwner(batchDetails.getOwnerId())) {
            showSnackbar("This activity can be performed by the owner of the batch only");
            return;
        }
        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            AnalyticsTracker2.analyticsTracker.trackAddFaculty(getContext(), customAttributes);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Offers manual entry or picking from contacts; either choice dismisses the sheet and
        // enters addFacultyFlow.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);
        TextView tv_option_header = bottomSheetView.findViewById(R.id.tv_option_header);
        TextView tv_option_1 = bottomSheetView.findViewById(R.id.tv_option_1);
        TextView tv_option_2 = bottomSheetView.findViewById(R.id.tv_option_2);
        TextView tv_cancel = bottomSheetView.findViewById(R.id.tv_cancel);

        tv_option_header.setText("Add New Faculty");
        tv_option_1.setText("Add Manually");
        tv_option_2.setText("Add from contacts");
        tv_option_1.setVisibility(View.VISIBLE);
        tv_option_2.setVisibility(View.VISIBLE);
        tv_option_header.setVisibility(View.VISIBLE);

        tv_option_1.setOnClickListener((v) -> onAddManuallyClick(bottomSheetDialog, v));
        tv_option_2.setOnClickListener((v) -> onAddFromContactsClick(bottomSheetDialog, v));
        tv_cancel.setOnClickListener((v) -> onCancelFacultySheet(bottomSheetDialog, v));

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    private void onAddManuallyClick(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
        addFacultyFlow(true);
    }

    private void onAddFromContactsClick(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
        addFacultyFlow(false);
    }

    private static void onCancelFacultySheet(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Rechecks ownership because it is public and can be called without going through addFaculty.
     */
    public void addFacultyFlow(boolean isAddNew) {
        if (presenter.isOwner(batchDetails.getOwnerId())) {
            AppHelper.trackEvent(getContext(), "Add faculty click ");
            if (isAddNew) {
                openCownerDetails(null, true);
            } else {
                openAddFacultyFromContacts();
            }
        } else {
            showSnackbar("This activity can be performed by the owner of the batch only");
        }
    }

    /**
     * Both branches use request code 435, which onActivityResult handles; 78 is sent for a new
     * co-owner, 79 together with existing details.
     */
    private void openCownerDetails(BatchOwner batchOwner, boolean isAddNew) {
        Intent cownerIntent = new Intent(getContext(), CownerDetailsActivity.class);
        cownerIntent.putExtra("param_batch_details", batchDetails);
        if (isAddNew) {
            cownerIntent.putExtra("param_cowner_type", 78);
        } else {
            cownerIntent.putExtra("param_cowner_type", 79);
            cownerIntent.putExtra("param_cowner_details", batchOwner);
        }
        startActivityForResult(cownerIntent, 435);
    }

    /**
     * Reuses the contacts picker with the faculty flag set, returning on the same request code.
     */
    private void openAddFacultyFromContacts() {
        Intent intent = new Intent(getContext(), AddStudentFromContactsActivity.class);
        intent.putExtra("PARAM_BATCH_CODE", batchDetails.getBatchCode())
                .putExtra("PARAM_ADD_FACULTY", true)
                .putExtra("PARAM_BATCH_ID", batchDetails.getBatchId());
        startActivityForResult(intent, 435);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed faculty flow leaves the overview unchanged.
        if (requestCode == 435 && resultCode == Activity.RESULT_OK) {
            // Always reloads through the tutor load, since only tutors reach the faculty flows.
            presenter.loadBatchDetails(batchDetails.getBatchCode());
        }
    }

    /**
     * Missing co-owner settings count as no permission, as in the batch-edit checks. Tutor
     * instances get settings from arguments or setCoownerSettings; student instances never set
     * them.
     */
    private boolean canManageStudents() {
        return presenter.isOwner(batchDetails.getOwnerId()) ||
                (coownerSettings != null && coownerSettings.getStudentManagementPermission() == AppHelper.TriState.YES.getValue());
    }

    /**
     * Follows the same rule as canManageStudents: the owner check comes first, then the co-owner
     * attendance permission, which missing settings don't grant.
     */
    private boolean canManageAttendance() {
        return presenter.isOwner(batchDetails.getOwnerId()) ||
                (coownerSettings != null && coownerSettings.getAttendancePermission() == AppHelper.TriState.YES.getValue());
    }

    /**
     * On an archived batch the owner is offered unarchiving and everyone else a snackbar, then the
     * method returns. Otherwise, with content permission, students lead to attendance if allowed,
     * and an empty batch leads to the add-students flow.
     */
    @OnClick({R.id.b_done, R.id.ll_attendance})
    public void onOpenAttendanceClicked() {
        if (listener.isArchived()) {
            if (presenter.isOwner(batchDetails.getOwnerId())) {
                new ConfirmationDialog(requireContext(),
                        4,
                        R.drawable.ic_unarchive_dialog,
                        "Unarchive Confirmation",
                        "You are about to unarchive this batch. It will be accessible through batch list for all users. Are you sure you want to proceed?",
                        "YES, UNARCHIVE",
                        new ConfirmationDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(int requestCode) {
                                trackBatchEvent("Unarchive batch click", batchDetails, false);
                                // Passes the batch code with the TriState NO and YES values to the
                                // presenter's archive update.
                                presenter.updateArchiveStatus(batchDetails.getBatchCode(), AppHelper.TriState.NO.getValue(), AppHelper.TriState.YES.getValue());
                            }

                            @Override
                            public void onCancel(int requestCode) {

                            }
                        }, true, "CANCEL", true).show();
            } else {
                showSnackbar("Ask batch owner to Unarchive Batch !!");
            }
            return;
        }

        if (!listener.canManageContent()) return;

        try {
            HashMap<String, Object> customAttributes = new HashMap<>();
            customAttributes.put("batchId", batchDetails.getBatchId());
            customAttributes.put("batchCode", batchDetails.getBatchCode());
            customAttributes.put("batchName", batchDetails.getName());
            AnalyticsTracker2.analyticsTracker.trackOpenAttendance(requireContext(), customAttributes);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        if (currentStudentsCount > 0) {
            if (canManageAttendance()) {
                listener.openAttendance();
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        } else {
            if (canManageStudents()) {
                listener.onAddStudentsConfirmed();
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        }

    }

    /**
     * Status 1 logs an archive event; any other value logs an unarchive event.
     */
    @Override
    public void updateArchiveStatus(int status) {
        if (status == 1) {
            trackBatchEvent("Batch archived", batchDetails, false);
        } else {
            trackBatchEvent("Batch unarchived", batchDetails, false);
        }
    }

    /**
     * Failures are logged and swallowed so tracking never interrupts the click that called it; the
     * screen-name attribute is added only when asked.
     */
    private void trackBatchEvent(String eventName, BatchList batchDetails, boolean isScreenPresent) {

        try {
            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("ACTION", eventName);
            eventAttributes.put("batchId", batchDetails.getBatchId());
            eventAttributes.put("batchCode", batchDetails.getBatchCode());
            eventAttributes.put("batchName", batchDetails.getName());
            eventAttributes.put("batchCategory", batchDetails.getCategoryName());
            eventAttributes.put("batchSubject", batchDetails.getSubjectName());
            eventAttributes.put("batchCourse", batchDetails.getCourseName());

            if (isScreenPresent)
                eventAttributes.put("Screen name", "Batch_overview");

            AnalyticsTracker.instance.trackEvent(eventAttributes, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener, so a missing contract shows at
        // attach time rather than at first click.
        if (context instanceof OverviewFragmentListener) {
            listener = (OverviewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Only a denial is handled; a grant does not open the announcement by itself.
        if (!isGranted) {
            showSnackbar("Storage permission required for viewing Announcements !!");
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter and disposing the bus subscription stop later callbacks and
        // events from reaching this destroyed fragment.
        if (presenter != null) {
            presenter.onDetach();
        }
        if (!viewSubscription.isDisposed()) viewSubscription.dispose();
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onMaterialLinkClicked() {
        // Delegates to the shared material-link handler with the hosting activity, then logs an
        // Intercom event.
        MaterialLinkHandler.getInstance().handleMaterialLink(getBaseActivity());
        AppHelper.logIntercomEvent("Tutor Material Link Add");
    }

    /**
     * Contract the host Activity implements; the fragment owns no navigation or archive state
     * itself and asks through these calls.
     */
    public interface OverviewFragmentListener {
        /**
         * Called from this fragment with request codes 12311 and 1231190, always with isLoadEvents
         * false.
         */
        void openBatchEdit(int requestCode, boolean isLoadEvents);

        boolean canManageContent();

        void openNotice(NoticeHistoryItem item);

        void onOverviewReady();

        void onAddStudentsConfirmed();

        void openAnnouncements();

        void openAttendance();

        void openBatchTimings();

        Boolean isArchived();

        void openFacultyList();

        /**
         * This fragment always passes false for edit mode.
         */
        void setTimingsSchedule(ArrayList<Day> days, boolean isInEditMode);

        void openJoinRequests(boolean showJoinRequests);

        void setArchived(Boolean isArchived);
    }

    /**
     * Replaces the source of co-owner permissions read by canManageStudents, canManageAttendance
     * and the batch-edit checks.
     */
    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }
}
