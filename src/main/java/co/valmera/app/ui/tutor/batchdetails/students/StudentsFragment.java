/*
 * Shows the students of one batch or one online course in a paged list, and lets a permitted tutor
 * open profiles, remove students, switch their active state and accept or decline join requests.
 * Its setup comes from the argument Bundle written by one of the two factory methods and read back
 * in initViews. The injected presenter does the loading and calls back through StudentsView
 * methods such as showStudents, refreshList and onJoinRequestHandled. Every load goes through
 * loadStudents, which either resets the adapter and the presenter's paging state or fetches the
 * next page when the list is scrolled to its end. The host activity must implement
 * OnStudentsInteractionListener, which supplies the content-management check and receives
 * share-button and count updates.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.studentlist.StudentListModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.ShareUtils;
import co.valmera.app.utils.events.RefreshEvent;
import co.valmera.app.utils.events.StudentListUpdatedEvent;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import javax.inject.Inject;

import static co.valmera.app.utils.AppUtils.logException;

/**
 * Use the {@link StudentsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StudentsFragment extends BaseFragment implements BatchStudentsAdapter.OnStudentClickListener, StudentsView {

    public static final String TAG = StudentsFragment.class.getSimpleName();

    /**
     * Created with the thread that constructs the fragment; onDestroy removes any callbacks or
     * messages still queued on it.
     */
    private final Handler handler = new Handler();
    private String batchShareMessage;
    private OnStudentsInteractionListener listener;
    private String batchCode;
    private int courseId;
    private int batchId;
    /**
     * isOnlineBatch is set only by newInstance and isOnlineCourse only by newCourseInstance;
     * isOnlineCourse alone decides whether loading goes by course id or by batch code.
     */
    private boolean isOnlineBatch = false, isOnlineCourse = false, isBatchJoinRequest = false;
    /**
     * Starts as the CURRENT filter and is replaced in initViews by the argument value; it picks
     * the adapter type and decides whether a non-empty list shows the share button.
     */
    private String studentsType = AppHelper.RequestFilter.CURRENT.getValue();
    /**
     * Holds -1 when no owner id was passed (course instances), and canManageStudents treats -1 as
     * full permission.
     */
    private int batchOwnerId;
    private BatchCoownerSettings coownerSettings;

    /**
     * Built in setupAdapter; loadStudents and updateStudentList use it without a null check, so no
     * load may start before initViews has run.
     */
    private BatchStudentsAdapter studentsAdapter;
    /**
     * Injected in initViews2 and attached there, so it is null until a view has been created.
     */
    @Inject
    StudentsPresenter<StudentsView> presenter;

    @BindView(R.id.ll_no_students)
    LinearLayout ll_no_students;
    @BindView(R.id.tv_empty_msg)
    TextView tv_empty_msg;
    @BindView(R.id.tv_empty_sub_msg)
    TextView tv_empty_sub_msg;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.search_layout)
    View search_layout;
    @BindView(R.id.rv_students)
    RecyclerView rv_students;
    @BindView(R.id.fab_whatsapp_share)
    FloatingActionButton fabWPShare;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.share_whatsapp_frame_layout)
    FrameLayout shareWhatsappFL;
    @BindView(R.id.tv_share_whatsapp)
    TextView tvShareWp;

    private Timer timer;

    /**
     * Packs the batch settings under the keys initViews reads back. isActive is stored as the int
     * 1 or 0 because isActive() returns an Integer. Unboxing the Boolean parameters isActive,
     * shouldPerformApi and isBatchJoinRequest throws NullPointerException if any of them is null.
     */
    public static StudentsFragment newInstance(String batchShareMessage, String batchCode, int batchId, int ownerId, boolean isOnline,
                                               String studentsType, BatchCoownerSettings aCoownerSettings, Boolean shouldPerformApi,
                                               Boolean isActive, Boolean isBatchJoinRequest) {
        Bundle args = new Bundle();
        args.putString("PARAM_BATCH_SHARE_MESSAGE", batchShareMessage);
        args.putString("PARAM_BATCH_CODE", batchCode);
        args.putInt("PARAM_BATCH_ID", batchId);
        args.putInt("PARAM_BATCH_OWNER_ID", ownerId);
        args.putBoolean("PARAM_IS_ONLINE_BATCH", isOnline);
        args.putString("PARAM_STUDENTS_TYPE", studentsType);
        args.putBoolean("PARAM_PERFORM_API", shouldPerformApi);
        args.putBoolean("PARAM_IS_BATCH_JOIN_REQUEST", isBatchJoinRequest);
        args.putInt("PARAM_IS_ACTIVE", isActive ? 1 : 0);
        args.putParcelable("param_coowner_settings", aCoownerSettings);
        StudentsFragment fragment = new StudentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores no batch code, batch id or owner id, so initViews reads batchCode as null and both
     * ids as -1, which makes canManageStudents true. Loading by course id is chosen only when
     * isOnline is true, because loadStudents branches on isOnlineCourse.
     */
    public static StudentsFragment newCourseInstance(boolean isOnline, int courseId, String studentsType, BatchCoownerSettings aCoownerSettings,
                                                     Boolean shouldPerformApi, Boolean isActive) {
        Bundle args = new Bundle();
        args.putInt("PARAM_COURSE_ID", courseId);
        args.putBoolean("PARAM_IS_ONLINE_COURSE", isOnline);
        args.putString("PARAM_STUDENTS_TYPE", studentsType);
        args.putParcelable("param_coowner_settings", aCoownerSettings);
        args.putBoolean("PARAM_PERFORM_API", shouldPerformApi);
        args.putInt("PARAM_IS_ACTIVE", isActive ? 1 : 0);
        StudentsFragment fragment = new StudentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_students, container, false);
        // Binds views and injects the presenter right after inflation, so the bound fields and the
        // presenter exist before anything reads them.
        initViews2(view);
        return view;
    }

    private void initViews2(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    /**
     * Always reloads from the first page with the current filter, then sets the touch-disabled
     * flag; initViews calls this only while isTouchDisabled() reports false.
     */
    @Override
    public void onResumeCustom() {
        loadStudents(true, studentsType);
        setTouchDisabled(true);
    }

    /**
     * Returns the 1 or 0 written by the factory methods, or 1 when the key is missing; callers
     * treat 0 as the inactive or join-request list.
     */
    @Override
    public Integer isActive() {
        return getArguments().getInt("PARAM_IS_ACTIVE", 1);
    }

    /**
     * Reads each setting back with fallbacks: batchId and batchOwnerId default to -1, studentsType
     * to CURRENT and the flags to false. The empty-state texts set here show before the first
     * load; updateStudentList rewrites them once a result arrives.
     */
    @Override
    protected void initViews(View view) {
        batchCode = getArguments().getString("PARAM_BATCH_CODE");
        batchShareMessage = getArguments().getString("PARAM_BATCH_SHARE_MESSAGE");
        batchId = getArguments().getInt("PARAM_BATCH_ID", -1);
        batchOwnerId = getArguments().getInt("PARAM_BATCH_OWNER_ID", -1);
        isOnlineBatch = getArguments().getBoolean("PARAM_IS_ONLINE_BATCH", false);
        coownerSettings = getArguments().getParcelable("param_coowner_settings");
        studentsType = getArguments().getString("PARAM_STUDENTS_TYPE", AppHelper.RequestFilter.CURRENT.getValue());
        isBatchJoinRequest = getArguments().getBoolean("PARAM_IS_BATCH_JOIN_REQUEST", false);

        // Batch instances never store this key, so courseId is 0 for them.
        courseId = getArguments().getInt("PARAM_COURSE_ID");
        isOnlineCourse = getArguments().getBoolean("PARAM_IS_ONLINE_COURSE", false);

        // Online batches and courses get course-style empty texts first; the inactive check below
        // runs afterwards and overrides the main message when isActive() is 0.
        if (isOnlineBatch || isOnlineCourse) {
            tv_empty_msg.setText(getString(R.string.no_students_in_course));
            tv_empty_sub_msg.setText(getString(R.string.no_purchase_done_yet));
        }
        if (isActive() == 0) {
            if (isBatchJoinRequest) {
                tv_empty_msg.setText(getString(R.string.no_student_has_sent_join_request));
            } else {
                tv_empty_msg.setText(getString(R.string.no_inactive_students_in_batch));
            }
            // The sub-message is hidden on the inactive list, but its text is still set so it
            // holds something if a later step makes it visible.
            tv_empty_sub_msg.setVisibility(View.GONE);
            tv_empty_sub_msg.setText(getString(R.string.no_purchase_done_yet));
        }

        // setupAdapter needs studentsType and isOnlineCourse to be read first, because it takes
        // the adapter type and the online flag from them.
        rv_students.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupAdapter();

        swipe_refresh_layout.setOnRefreshListener(() -> onSwipeRefresh());

        rv_students.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging trigger: when the last visible position is the final item, for example
                // position 19 with 20 items, so 19 + 1 == 20, the next page is requested without
                // clearing. The presenter's isLoading and hasMore checks stop repeated scroll
                // events from sending duplicate requests or asking past the end.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if ((manager.findLastVisibleItemPosition() + 1) == manager.getItemCount()) {
                    if (!presenter.isLoading() && presenter.hasMore())
                        loadStudents(false, studentsType);
                }
            }
        });

        timer = new Timer();
        AppHelper.trackEvent(getContext(), "Student tab click tutor");
        // Loads at once only when the host passed PARAM_PERFORM_API as true and touch is not
        // already disabled; otherwise the list stays empty until onResumeCustom is called from
        // elsewhere.
        if (getArguments().getBoolean("PARAM_PERFORM_API", false)) {
            if (!isTouchDisabled()) {
                onResumeCustom();
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner at once; showProgress may turn it on again while the
     * reload runs from the first page.
     */
    private void onSwipeRefresh() {
        swipe_refresh_layout.setRefreshing(false);
        loadStudents(true, studentsType);
    }

    /**
     * Both share targets send the same batchShareMessage, and neither does anything when it is
     * null or empty.
     */
    @OnClick({R.id.share_whatsapp_frame_layout})
    public void setShareWhatsappFL() {
        if (!TextUtils.isEmpty(batchShareMessage)) {
            ShareUtils.getInstance().shareOnWhatsApp(requireContext(), batchShareMessage, null);
        }
    }

    @OnClick({R.id.fab_whatsapp_share})
    public void setFabWPShare() {
        if(!TextUtils.isEmpty(batchShareMessage)) {
            ShareUtils.getInstance().shareOnWhatsApp(requireContext(), batchShareMessage, null);
        }
    }

    /**
     * Acts only if the host allows content management. It passes -1 in place of a student id and
     * true as the last argument, where the per-student accept callback in setupAdapter passes the
     * student's id and false. Analytics errors are caught and logged so they cannot stop the
     * request already sent.
     */
    public void acceptJoinRequest() {
        if(listener.canManageContent()) {
            presenter.updateJoinRequest(batchCode,-1,true,true);
            try {
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("ACTION", "Join request accepted");
                attributes.put("batchId", batchId);
                attributes.put("batchCode", batchCode);
                AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());
            }catch (Exception e) {
                logException(e);
            }
        }
    }

    /**
     * With clean true it empties the adapter and resets the presenter's offset and hasMore, so the
     * request fetches page one; with false it asks for the next page from the current offset.
     * Online courses load by courseId and everything else by batchCode, which must be set from the
     * arguments or from setBatchDetails or setBatchCode.
     */
    public void loadStudents(boolean clean, String filter) {
        if (clean) {
            studentsAdapter.clearStudents();
            presenter.resetOffset();
            presenter.setHasMore(true);
        }

        if (isOnlineCourse) {
            presenter.loadStudentsByCourse(courseId, filter);
        } else {
            presenter.loadStudentsByBatch(batchCode, filter);
        }
    }

    /**
     * Replaces batchCode and the owner id after creation. The adapter's manage flag was computed
     * once in setupAdapter, so a new owner id here does not change it.
     */
    public void setBatchDetails(String batchCode, int batchOwnerId) {
        this.batchCode = batchCode;
        this.batchOwnerId = batchOwnerId;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Updates the list before the cast, so the rows still refresh when there is no parent fragment
     * or it is another type; the resulting exception is caught and logged.
     */
    @Override
    public void showStudents(StudentListModel.StudentList users) {
        updateStudentList(users);
        try {
            ((BatchStudentFragment) getParentFragment()).updateTabTitles(users.getActiveStudentsCount(), users.getInactiveStudentsCount());
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Reloads from page one, then posts two events on the application's event bus: a RefreshEvent
     * carrying whether this is the active list (isActive() == 1), and a StudentListUpdatedEvent,
     * for any subscribers.
     */
    @Override
    public void refreshList() {
        loadStudents(true, studentsType);
        ((ValmeraApplication)requireContext().getApplicationContext()).getEventBus().post(new RefreshEvent(isActive() == 1));
        ((ValmeraApplication)requireContext().getApplicationContext()).getEventBus().post(new StudentListUpdatedEvent());
    }

    /**
     * Logs the outcome through two analytics calls, then records a tracker event. If this was the
     * last pending request or the adapter is now empty, it hides both share controls and reports
     * the adapter's current count to the host.
     */
    @Override
    public void onJoinRequestHandled(boolean accepted, boolean isLastRequest) {
        if(accepted) {
            AppHelper.logIntercomEvent("Student request accept");
            AppHelper.pushAnalyticsEvent(getContext(), "Student request accept");
        } else {
            AppHelper.logIntercomEvent("Student request denied");
            AppHelper.pushAnalyticsEvent(getContext(), "Student request denied");
        }

        try {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("ACTION", "Add students contact done");
            attributes.put("batchId", batchId);
            attributes.put("batchCode", batchCode);
            AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());

            // For example, isLastRequest false with 0 rows left still hides sharing and reports a
            // count of 0.
            if(isLastRequest || studentsAdapter.getItemCount() == 0) {
                listener.setShareVisible(false);
                fabWPShare.setVisibility(View.GONE);
                listener.updateStudentCount(studentsAdapter.getItemCount());
            }
        }catch (Exception e) {
            logException(e);
        }
    }

    /**
     * A CURRENT filter gives TYPE_CURRENT and any other filter gives TYPE_REQUESTED. The manage
     * flag is computed once here, so later changes to the owner id or settings do not reach the
     * adapter. Profile clicks and join-request actions all route back into this fragment.
     */
    private void setupAdapter() {
        studentsAdapter = new BatchStudentsAdapter(getActivity(), new ArrayList<>(), studentsType.equals(AppHelper.RequestFilter.CURRENT.getValue()) ? BatchStudentsAdapter.TYPE_CURRENT : BatchStudentsAdapter.TYPE_REQUESTED);
        studentsAdapter.setOnlineCourse(isOnlineCourse);
        rv_students.setAdapter(studentsAdapter);
        studentsAdapter.setCanManageStudents(canManageStudents());
        studentsAdapter.setStudentClickListener(this);
        studentsAdapter.setProfileClickListener(new BatchStudentsAdapter.OnStudentProfileClickListener() {
            @Override
            public void onProfileClicked(StudentBaseModel studentBaseModel) {
                // Unlike onStudentClicked, this path is not gated by canManageContent and also
                // opens profiles for online courses.
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("EXTRA_USER_ID", String.valueOf(studentBaseModel.getId()));
                intent.putExtra("EXTRA_OPENED_BATCH_CODE", batchCode);
                // Request code 123 ties the profile screen's result to onActivityResult, which
                // reloads when it returns RESULT_OK.
                startActivityForResult(intent, 123);
            }
        });

        studentsAdapter.setJoinRequestActionListener(new BatchStudentsAdapter.OnJoinRequestActionListener() {
            @Override
            public void onAcceptRequest(StudentBaseModel student) {
                // Accept and decline send a request only when the host allows content management;
                // otherwise the tap does nothing.
                if(listener.canManageContent()) {
                    presenter.updateJoinRequest(batchCode, student.getStudentId(),true,false);
                    try {
                        HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("ACTION", "Join request accepted");
                        attributes.put("batchId", batchId);
                        attributes.put("batchCode", batchCode);
                        AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());
                    }catch (Exception e) {
                        logException(e);
                    }
                }
            }

            @Override
            public void onDeclineRequest(StudentBaseModel student) {
                if(listener.canManageContent()) {
                    presenter.updateJoinRequest(batchCode, student.getStudentId(), false, false);
                    try {
                        HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("ACTION", "Join request declined");
                        attributes.put("batchId", batchId);
                        attributes.put("batchCode", batchCode);
                        AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());
                    }catch (Exception e) {
                        logException(e);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1554 or 123 with RESULT_OK triggers a full reload from page one; other
        // results are ignored.
        if (requestCode == 1554 && resultCode == Activity.RESULT_OK) {
            loadStudents(true, studentsType);
        }

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            loadStudents(true, studentsType);
        }
    }

    /**
     * The listener is set again on each update, and setStudents gets the page's students;
     * loadStudents' clean path empties the adapter before page one arrives.
     */
    private void updateStudentList(StudentListModel.StudentList data) {
        studentsAdapter.setStudentClickListener(this);
        studentsAdapter.setStudents(data.getStudents());

        if (studentsAdapter.getItemCount() > 0) {
            // With rows present, only a filter other than CURRENT shows the share button and
            // pushes the row count to the host.
            if (!studentsType.equals(AppHelper.RequestFilter.CURRENT.getValue())) {
                fabWPShare.setVisibility(View.VISIBLE);
                listener.setShareVisible(true);
                listener.updateStudentCount(studentsAdapter.getItemCount());
            }

            ll_no_students.setVisibility(View.GONE);
        } else {
            // Empty-state choice, in order: a non-null search text gives no results; then the
            // inactive list, where join-request lists get the batch-code share prompt and button
            // and others get no active students; otherwise the online or offline prompt.
            ll_no_students.setVisibility(View.VISIBLE);

            // a non-null search text means the list is empty because of a search
            if (presenter.getSearchText()!= null) {
                tv_empty_msg.setText(getString(R.string.no_results_found));
                tv_empty_sub_msg.setVisibility(View.GONE);
            } else {
                tv_empty_sub_msg.setVisibility(View.VISIBLE);
                if (isActive() == 0) {
                    if (isBatchJoinRequest) {
                        tv_empty_msg.setText(getString(R.string.no_new_requests));
                        tv_empty_sub_msg.setVisibility(View.VISIBLE);
                        // Html.fromHtml turns the entities into angle brackets around the bold
                        // code, so a batch code ABC shows as <ABC> in bold between the two texts.
                        tv_empty_sub_msg.setText(Html.fromHtml(getString(R.string.share_batch_code) +
                                " &lt;<b>" + batchCode + "</b>&gt; " + getString(R.string.with_your_students_to_join_the_batch)));
                        tvShareWp.setText(ViewUtils.formatButtonText(getString(R.string.share_batch_code)));
                        shareWhatsappFL.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty_msg.setText(getString(R.string.no_active_students));
                        tv_empty_sub_msg.setVisibility(View.GONE);
                    }
                } else {
                    tv_empty_sub_msg.setVisibility(View.VISIBLE);
                    if (isOnlineCourse || isOnlineBatch) {
                        tv_empty_msg.setText(getString(R.string.no_students_in_course));
                    } else {
                        tv_empty_msg.setText(getString(R.string.add_your_students));
                    }
                }
            }
        }
    }

    /**
     * True if any one holds: no owner id was passed (-1), no co-owner settings, the current tutor
     * is the owner, or the settings grant student management as TriState YES. For example, owner
     * 42 with settings present, another tutor signed in and a permission other than YES gives
     * false. The order means coownerSettings is read only after its null check.
     */
    private boolean canManageStudents() {
        return batchOwnerId == -1 ||
                coownerSettings == null ||
                presenter.isCurrentTutor(batchOwnerId) ||
                coownerSettings.getStudentManagementPermission() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public void showProgress() {
        // Loading progress is shown on the swipe-refresh spinner, including while further pages
        // load.
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * The host activity must implement OnStudentsInteractionListener or attaching throws
     * RuntimeException. Many methods call listener without a null check, so they rely on this cast
     * and must run before onDestroy clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStudentsInteractionListener) {
            listener = (OnStudentsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView injected the presenter;
        // the listener and queued handler work are cleared before the superclass runs.
        if (presenter != null) {
            presenter.onDetach();
        }
        listener = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStudentClicked(final StudentBaseModel student) {
        // Opens a profile only when the host allows content management and this is not an online
        // course; online-course rows ignore the tap.
        if(listener.canManageContent()) {
            if (isOnlineCourse) {
                return;
            }
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("EXTRA_USER_ID", String.valueOf(student.getId()));
            intent.putExtra("EXTRA_OPENED_BATCH_CODE", batchCode);
            startActivityForResult(intent, 123);
        }
    }

    /**
     * Only shown when the host allows content management. Option two is labelled from the
     * student's status: 1 gives make inactive, any other value gives make active. Each option
     * leads to a confirmation dialog.
     */
    @Override
    public void showStudentOptions(final StudentBaseModel student) {
        if(listener.canManageContent()) {
            final BottomSheetDialog bottomSheet = new BottomSheetDialog(requireContext());
            View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);

            TextView tvOption1 = view.findViewById(R.id.tv_option_1);
            TextView tvOption2 = view.findViewById(R.id.tv_option_2);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            LinearLayout llHeader = view.findViewById(R.id.ll_header);

            tvOption1.setText(getString(R.string.remove_from_batch));

            if (student.getIsStudentActive() == 1) {
                tvOption2.setText(getString(R.string.make_inactive_in_batch));
                tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unpublish_course, 0, 0, 0);
            } else {
                tvOption2.setText(getString(R.string.make_active_in_batch));
                tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_make_active, 0, 0, 0);
            }

            tvOption1.setVisibility(View.VISIBLE);
            tvOption2.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);

            tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0, 0, 0);

            tvOption1.setOnClickListener(v -> confirmRemoveStudent(bottomSheet, student, v));
            tvOption2.setOnClickListener(v -> confirmToggleActive(student, bottomSheet, v));
            tvCancel.setOnClickListener(v -> dismissSheet(bottomSheet, v));

            bottomSheet.setContentView(view);
            bottomSheet.show();
        }
    }

    /**
     * The sheet stays open while the dialog shows and is dismissed only on confirm, so cancelling
     * returns to the sheet.
     */
    private void confirmRemoveStudent(BottomSheetDialog bottomSheet, StudentBaseModel student, View v) {
            new ConfirmationDialog(requireContext(), 3, R.drawable.ic_delete_dialog, getString(R.string.remove_confirmation),
                    getString(R.string.remove_this_student), getString(R.string.yes_remove),
                    new ConfirmationDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(int id) {
                            bottomSheet.dismiss();
                            presenter.deleteStudent(student.getStudentId(), batchCode);
                            try {
                                HashMap<String, Object> attributes = new HashMap<>();
                                attributes.put("ACTION", "Student removed from batch");
                                attributes.put("batchId", batchId);
                                attributes.put("batchCode", batchCode);
                                AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());
                            }catch (Exception e) {
                                logException(e);
                            }
                        }
                        @Override
                        public void onCancel(int id) {
                            // no use
                        }
                    }, true, getString(R.string.cancel), true).show();
    }

    /**
     * Unlike removal, the sheet is dismissed right after the dialog is shown, whether or not the
     * user confirms. On confirm the new status is the opposite of the current one: 1 becomes 0,
     * any other value becomes 1, and the analytics label is chosen from the same status.
     */
    private void confirmToggleActive(final StudentBaseModel student, BottomSheetDialog bottomSheet, View v) {
        ConfirmationDialog dialog = new ConfirmationDialog(requireContext(), 1,
                student.getIsStudentActive() == AppHelper.TriState.YES.getValue() ? R.drawable.ic_unpublish_course : R.drawable.ic_publish_course,
                student.getIsStudentActive() == AppHelper.TriState.YES.getValue() ? getString(R.string.make_inactive) : getString(R.string.make_active),
                student.getIsStudentActive() == AppHelper.TriState.YES.getValue() ? getString(R.string.are_you_sure_you_want_to_make) + " " + student.getName() + " "
                        + getString(R.string.inactive_in_batch) : getString(R.string.are_you_sure_you_want_to_make) + " " + student.getName() + " " + getString(R.string.active_in_batch),
                getString(R.string.okay),
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(int id) {
                        presenter.updateStudentActiveStatus(student.getStudentId(), batchCode, student.getIsStudentActive() == 1 ? 0 : 1);
                        try {
                            HashMap<String, Object> attributes = new HashMap<>();
                            attributes.put("ACTION",student.getIsStudentActive() == 1 ? "Student inactive from batch" : "Student active from batch");
                            attributes.put("batchId", batchId);
                            attributes.put("batchCode", batchCode);
                            AnalyticsTracker.INSTANCE.logEvent(attributes, requireContext());
                        }catch (Exception e) {
                            logException(e);
                        }
                    }

                    @Override
                    public void onCancel(int id) {
                        // no use
                    }

                }, false, "", true);

        dialog.show();
        bottomSheet.dismiss();
    }

    private static void dismissSheet(BottomSheetDialog bottomSheet, View v) {
        bottomSheet.dismiss();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnStudentsInteractionListener {
        void onStudentsEmpty();

        /**
         * Receives the adapter's row count from updateStudentList and onJoinRequestHandled.
         */
        void updateStudentCount(int count);

        /**
         * Checked before student clicks, the options sheet, acceptJoinRequest and per-student
         * accept or decline; the profile-click callback does not check it.
         */
        boolean canManageContent();

        /**
         * Gets true when a list with a filter other than CURRENT has rows, and false after the
         * last join request is handled or the list is empty.
         */
        void setShareVisible(boolean showShareFab);
    }
}
