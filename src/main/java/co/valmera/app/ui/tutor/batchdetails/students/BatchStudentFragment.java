/*
 * Shows a batch's or a course's students in two ViewPager tabs, Active and Inactive, each a
 * StudentsFragment child built from this fragment's arguments, and keeps both in step. Typed
 * search text is debounced and sent to both children's presenters, after which both reload.
 * Application bus events reload one tab or pass a new batch code to both. Add-student and
 * join-request actions go through the host listener and a permission check. Views must be bound
 * before initViews runs, because setupSearch and the pager setup use bound views; the search and
 * bus subscriptions share one CompositeDisposable that is cleared when the view is destroyed.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.app.utils.events.RefreshEvent;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class BatchStudentFragment extends BaseFragment {

    public static final String TAG = BatchStudentFragment.class.getSimpleName();
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_students_type)
    LinearLayout ll_students_type;
    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;
    @BindView(R.id.ll_add_student)
    LinearLayout ll_add_student;

    /**
     * Host activity, set in onAttach; it decides whether content can be managed and handles the
     * empty-students action.
     */
    private StudentsFragment.OnStudentsInteractionListener listener;
    private StudentsFragment activeStudentsFragment;
    private StudentsFragment inactiveStudentsFragment;
    private TabPagerAdapter pagerAdapter;
    /**
     * Stays -1 for a course instance, which is what makes initViews create course children instead
     * of batch children.
     */
    private int batchId;
    private String batchCode;
    private String shareMessage;
    private Timer timer;
    private boolean isOnlineBatch = false;
    private boolean isOnlineCourse = false;
    private BatchCoownerSettings coownerSettings;
    private int batchOwnerId;
    private int courseId;
    /**
     * Filter passed to every child load; initViews resets it to CURRENT, and setStudentsType can
     * change it later.
     */
    private String studentsType = AppHelper.RequestFilter.CURRENT.getValue();
    /**
     * Once set, it is kept across later setupHelpVideo calls, because the loop only ever assigns
     * it.
     */
    private HelpVideoData addStudentVideo = null;

    private PublishSubject<String> searchSubject = null;

    private final Handler handler = new Handler();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Keys written here are the same keys initViews reads back and onStudentsTypeClicked forwards
     * to RequestedStudentsActivity.
     */
    public static BatchStudentFragment newBatchInstance(String shareMessage, String batchCode, int batchId, int batchOwnerId, boolean isOnlineBatch, BatchCoownerSettings coownerSettings) {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        bundle.putString("PARAM_BATCH_SHARE_MESSAGE", shareMessage);
        bundle.putInt("PARAM_BATCH_ID", batchId);
        bundle.putInt("PARAM_BATCH_OWNER_ID", batchOwnerId);
        bundle.putBoolean("PARAM_IS_ONLINE_BATCH", isOnlineBatch);
        bundle.putParcelable("param_coowner_settings", coownerSettings);
        BatchStudentFragment fragment = new BatchStudentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No batch id or owner id is stored, so initViews reads both as -1: children are built as
     * course children, and canManageStudents always grants access.
     */
    public static BatchStudentFragment newCourseInstance(boolean isOnlineCourse, int courseId, BatchCoownerSettings coownerSettings) {
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_COURSE_ID", courseId);
        bundle.putBoolean("PARAM_IS_ONLINE_COURSE", isOnlineCourse);
        bundle.putParcelable("param_coowner_settings", coownerSettings);
        BatchStudentFragment batchStudentFragment = new BatchStudentFragment();
        batchStudentFragment.setArguments(bundle);
        return batchStudentFragment;
    }

    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        // Only the collapsed state is handled; a tap on an already open search box does nothing.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batch_students, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        setParentView((ViewGroup) view);
    }

    @Override
    public void onResumeCustom() {
        // Resumes only the child on the visible page, and only when that child's isTouchDisabled()
        // is false.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (!fragment.isTouchDisabled()) {
                fragment.onResumeCustom();
                setTouchDisabled(true);
            }
        }

        // Add-student and join-request rows appear only when the entity is neither an online batch
        // nor an online course.
        if (!isOnlineBatch && !isOnlineCourse) {
            ll_add_student.setVisibility(View.VISIBLE);
            ll_students_type.setVisibility(View.VISIBLE);
            setupHelpVideo();
        } else {
            ll_add_student.setVisibility(View.GONE);
            ll_students_type.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the students listener; any other host fails at attach
        // time with a RuntimeException.
        if (context instanceof StudentsFragment.OnStudentsInteractionListener) {
            listener = (StudentsFragment.OnStudentsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void initViews(View view) {
        batchCode = getArguments().getString("PARAM_BATCH_CODE");
        shareMessage = getArguments().getString("PARAM_BATCH_SHARE_MESSAGE");
        batchId = getArguments().getInt("PARAM_BATCH_ID", -1);
        batchOwnerId = getArguments().getInt("PARAM_BATCH_OWNER_ID", -1);
        isOnlineBatch = getArguments().getBoolean("PARAM_IS_ONLINE_BATCH", false);
        coownerSettings = getArguments().getParcelable("param_coowner_settings");
        studentsType = AppHelper.RequestFilter.CURRENT.getValue();

        // With no default given, a batch instance reads 0 here.
        courseId = getArguments().getInt("PARAM_COURSE_ID");
        isOnlineCourse = getArguments().getBoolean("PARAM_IS_ONLINE_COURSE", false);

        // Runs before the children exist; applySearchQuery dereferences them, but the 750 ms
        // debounce means no query reaches it before this method has finished.
        setupSearch();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // After the fragment is recreated, the child manager already holds restored tab fragments;
        // finding them by tag reuses them instead of adding duplicates.
        activeStudentsFragment = (StudentsFragment) TabPagerAdapter.findFragment(getChildFragmentManager(),
                viewPager.getId(), pagerAdapter.makeTag("Active"));
        if (activeStudentsFragment == null) {
            // The two children differ only in the boolean that follows coownerSettings, true for
            // the Active tab and false for the Inactive one.
            activeStudentsFragment = (batchId != -1) ? StudentsFragment.newInstance(shareMessage, batchCode, batchId, batchOwnerId, isOnlineBatch, studentsType, coownerSettings, false, true, false) : StudentsFragment.newCourseInstance(isOnlineCourse, courseId, studentsType, coownerSettings, false, true);
        }
        // Registration order sets the tab order, so Active is tab 0 and Inactive is tab 1, which
        // updateTabTitles depends on.
        pagerAdapter.registerFragment(activeStudentsFragment, "Active");
        inactiveStudentsFragment = (StudentsFragment) TabPagerAdapter.findFragment(getChildFragmentManager(),
                viewPager.getId(), pagerAdapter.makeTag("Inactive"));
        if (inactiveStudentsFragment == null) {
            inactiveStudentsFragment = (batchId != -1) ? StudentsFragment.newInstance(shareMessage, batchCode, batchId, batchOwnerId, isOnlineBatch, studentsType, coownerSettings, false, false, false) : StudentsFragment.newCourseInstance(isOnlineCourse, courseId, studentsType, coownerSettings, false, false);
        }
        pagerAdapter.registerFragment(inactiveStudentsFragment, "Inactive");
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both children stay alive and can be reloaded
        // together by search or bus events.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the user switches pages, the newly selected child gets the same resume call
                // as in onResumeCustom, under the same condition.
                BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(position);
                if (!fragment.isTouchDisabled()) {
                    fragment.onResumeCustom();
                    setTouchDisabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        timer = new Timer();
        subscribeBusEvents();
    }

    private void subscribeBusEvents() {
        // Receives every object posted on the application bus; onBusEvent ignores types other than
        // RefreshEvent and BatchUpdateEvent.
        disposables.add(((ValmeraApplication) requireActivity().getApplicationContext()).getRxBus().toObservable()
                .subscribe(this::onBusEvent));
    }

    private void onBusEvent(Object event) throws Exception {
        if (event instanceof RefreshEvent) {
            // When isActive() is false, the Active tab reloads; otherwise the Inactive tab
            // reloads.
            boolean isPendingStudents = ((RefreshEvent) event).isActive();
            if (!isPendingStudents) {
                activeStudentsFragment.loadStudents(true, studentsType);
            } else {
                inactiveStudentsFragment.loadStudents(true, studentsType);
            }
        }
        if (event instanceof BatchUpdateEvent) {
            // The new code is kept here too, so that later analytics and RequestedStudentsActivity
            // extras use it.
            batchCode = ((BatchUpdateEvent) event).getBatchCode();
            activeStudentsFragment.setBatchCode(batchCode);
            inactiveStudentsFragment.setBatchCode(batchCode);
        }
    }

    private void setupSearch() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        searchSubject = PublishSubject.create();
        // Debounce emits a query only after 750 ms without a new one: typing "ab" and then "abc"
        // within that time sends only "abc".
        disposables.add(searchSubject.debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySearchQuery, Throwable::printStackTrace));
        // Returning false from onSearchClose lets SearchView go on with its default close, while
        // the placeholder label is shown again.
        search_view.setOnCloseListener(this::onSearchClose);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; queries are applied only
                // through the text-change stream.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchSubject.onNext(s);
                return true;
            }
        });

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setVisibility(View.GONE);
            }
        });

        search_view.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Collapses the box and restores the label only when focus leaves with no text, so
                // a typed query stays visible.
                if (!hasFocus && search_view.getQuery().toString().isEmpty()) {
                    search_view.onActionViewCollapsed();
                    tv_search.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void applySearchQuery(String query) throws Exception {
        // A non-empty query filters both tabs. An empty one sets the query to null, so clearing
        // the box reloads both tabs unfiltered.
        if (!TextUtils.isEmpty(query)) {
            activeStudentsFragment.presenter.setSearchQuery(query);
            inactiveStudentsFragment.presenter.setSearchQuery(query);
            activeStudentsFragment.loadStudents(true, studentsType);
            inactiveStudentsFragment.loadStudents(true, studentsType);
        } else {
            activeStudentsFragment.presenter.setSearchQuery(null);
            inactiveStudentsFragment.presenter.setSearchQuery(null);
            activeStudentsFragment.loadStudents(true, studentsType);
            inactiveStudentsFragment.loadStudents(true, studentsType);
        }
    }

    private boolean onSearchClose() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    public void setStudentsType(String studentsType) {
        this.studentsType = studentsType;
        // Asking for the REQUESTED filter opens the join-requests screen right away, as if its row
        // had been tapped.
        if (studentsType.equals(AppHelper.RequestFilter.REQUESTED.getValue())) {
            onStudentsTypeClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.tv_students_type)
    public void onStudentsTypeClicked() {
        //Analytics
        try {
            // Analytics runs before any permission check, so every tap is logged; a failure is
            // logged and does not stop navigation.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ACTION", "Join requests click");
            params.put("batchId", batchId);
            params.put("batchCode", batchCode);
            AnalyticsTracker.INSTANCE.logEvent(params, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // When the listener refuses content management, the tap does nothing; past that, missing
        // student permission shows an error instead of opening the screen.
        if (listener.canManageContent()) {
            if (!canManageStudents()) {
                showSnackbarRes(R.string.faculty_access_error);
            } else {
                Intent intent = new Intent(getContext(), RequestedStudentsActivity.class);
                intent.putExtra("PARAM_BATCH_CODE", batchCode);
                intent.putExtra("PARAM_BATCH_SHARE_MESSAGE", shareMessage);
                intent.putExtra("PARAM_BATCH_ID", batchId);
                intent.putExtra("PARAM_BATCH_OWNER_ID", batchOwnerId);
                intent.putExtra("PARAM_IS_ONLINE_BATCH", isOnlineBatch);
                intent.putExtra("param_coowner_settings", coownerSettings);

                // Both batch and course extras are always sent; for a batch instance the course
                // values are 0 and false.
                intent.putExtra("PARAM_COURSE_ID", courseId);
                intent.putExtra("PARAM_IS_ONLINE_COURSE", isOnlineCourse);
                intent.putExtra("PARAM_IS_BATCH_PREMIUM", listener.canManageContent());
                startActivity(intent);
            }
        }
    }

    private void setupHelpVideo() {
        // With no help videos loaded, it returns before the visibility or click listener is set,
        // so the help row keeps its previous state.
        if (activeStudentsFragment.presenter.getHelpVideos() == null)
            return;
        for (HelpVideoData helpVideoData : activeStudentsFragment.presenter.getHelpVideos()) {
            // Takes the first non-null video whose type is ADD_STUDENT.
            if (helpVideoData != null && helpVideoData.getType().equals(AppHelper.QuickActionType.ADD_STUDENT.getValue())) {
                addStudentVideo = helpVideoData;
                break;
            }
        }

        // The row is shown only when such a video exists and the presenter has help videos
        // enabled; its label comes from the video's button text.
        if (addStudentVideo != null && activeStudentsFragment.presenter.isHelpVideoEnabled()) {
            ll_help_videos.setVisibility(View.VISIBLE);
            TextView tv_help_text = ll_help_videos.findViewById(R.id.tv_help_text);
            tv_help_text.setText(addStudentVideo.getButtonText());
        } else {
            ll_help_videos.setVisibility(View.GONE);
        }

        ll_help_videos.setOnClickListener(this::onHelpVideoClicked);
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.Companion.openHelpVideo(getActivity(), addStudentVideo);
    }

    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    @Override
    public void onDestroy() {
        listener = null;
        // Removes any pending callbacks posted on this fragment's handler, so none run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stores the new code and owner, then pushes them to both tabs; the owner id also changes the
     * outcome of canManageStudents.
     */
    public void updateBatchInfo(String code, int ownerId) {
        this.batchCode = code;
        this.batchOwnerId = ownerId;

        activeStudentsFragment.setBatchDetails(batchCode, batchOwnerId);
        inactiveStudentsFragment.setBatchDetails(batchCode, batchOwnerId);
    }

    @OnClick(R.id.button_add_students)
    public void onAddStudentClicked() {
        // When the listener refuses content management, the tap is ignored without analytics or a
        // message.
        if (listener.canManageContent()) {
            //additional analytics
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("batchId", batchId);
                params.put("batchCode", batchCode);
                params.put("from", "STUDENTS_TAB");
                AnalyticsTracker2.INSTANCE.logEvent(requireContext(), params);
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            if (!canManageStudents()) {
                showSnackbarRes(R.string.faculty_access_error);
            } else {
                //Add student click
                AppHelper.trackEvent(getActivity(), "Add student click");
                // Opening the add-student flow is left to the host listener.
                listener.onStudentsEmpty();
            }
        }
    }

    private boolean canManageStudents() {
        // Access is granted if any condition holds: no owner id (for example a course instance,
        // with -1), no co-owner settings, the current tutor is the owner, or the co-owner
        // permission equals TriState YES.
        return batchOwnerId == -1
                || coownerSettings == null
                || activeStudentsFragment.presenter.isCurrentTutor(batchOwnerId)
                || coownerSettings.getStudentManagementPermission() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public void onDestroyView() {
        // Clearing the composite ends the search debounce and the bus subscription together with
        // the view. The composite stays usable for the next view.
        if (!disposables.isDisposed())
            disposables.clear();
        super.onDestroyView();
    }

    public void updateTabTitles(int cntActive, int cntInactive) {
        // Index 0 and 1 follow the registration order in initViews; with 12 active students, tab 0
        // reads "Active (12)".
        tabLayout.getTabAt(0).setText("Active" + " " + "(" + cntActive + ")");
        tabLayout.getTabAt(1).setText("Inactive" + " " + "(" + cntInactive + ")");
    }
}
