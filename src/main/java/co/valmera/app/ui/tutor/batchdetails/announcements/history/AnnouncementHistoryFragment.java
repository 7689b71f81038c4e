/*
 * Shows a paged, searchable list of announcements for either a batch or an online course, and lets
 * tutors start writing a new one. One of two factory methods sets the arguments that pick the
 * mode. initViews reads them and wires the adapter, scroll paging, pull-to-refresh, the search
 * stream and the event bus. Every load then goes through the injected presenter, which hands each
 * page back through showHistory. The fragment keeps the accumulated noticeList and passes it to
 * the adapter, while the presenter holds paging and search state. The hosting activity must
 * implement FragmentListener, which is checked in onAttach and used for the content check, scroll
 * state and opening a notice.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.tutor.composemessage.CreateMessageActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.aryains.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the adapter's ResponseListener, so row responses come back
 * through onResponse.
 */
public class AnnouncementHistoryFragment extends BaseFragment implements AnnouncementHistoryAdapter.ResponseListener,AnnouncementHistoryView {

    public static final String TAG = AnnouncementHistoryFragment.class.getSimpleName();

    @Inject
    AnnouncementHistoryPresenter<AnnouncementHistoryView> presenter;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.recyclerviewNotices)
    RecyclerView recyclerViewNotices;

    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;

    @BindView(R.id.ll_no_announcements)
    View ll_no_announcements;

    @BindView(R.id.tv_empty_sub_msg)
    TextView tv_empty_sub_msg;

    @BindView(R.id.btn_make_announcement)
    Button btn_make_announcement;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;


    /**
     * In batch mode this is the key for every load; setBatchDetails or a BatchUpdateEvent can
     * replace it, and later loads use the newest value.
     */
    private String batchCode;
    private String batchName;

    /**
     * Read with a default of -1, which canCreateAnnouncement treats as full access; an online
     * course instance never stores it, so it stays -1 there.
     */
    private int batchOwnerId;
    private int courseId;

    /**
     * Chooses course mode, which loads by courseId, over batch mode, which loads by batchCode; it
     * is false for instances from newInstance, where courseId then reads as 0.
     */
    private boolean isOnlineCourse;

    /**
     * Holds the first help video of the make-announcement type, or null when none matched.
     */
    private HelpVideoData selectedHelpVideo = null;

    private AnnouncementHistoryFragment.FragmentListener listener;


    private AnnouncementHistoryAdapter adapter;

    private Timer timer;

    /**
     * Notices accumulated across pages; it is null until the first page arrives, and
     * refreshNotices empties it rather than replacing it.
     */
    private ArrayList<NoticeHistoryItem> noticeList;

    private BatchCoownerSettings coownerSettings;//batch co owner settings
    /**
     * Holds both the search debounce and event bus subscriptions so onDestroy can dispose them
     * together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Builds a batch mode instance; the online course flag is not stored, so initViews reads it as
     * false.
     */
    public static AnnouncementHistoryFragment newInstance(String code, int owner_id, BatchCoownerSettings coownerSettings, String batch_name) {
        Bundle args = new Bundle();
        args.putString("PARAM_BATCH_CODE", code);
        args.putInt("PARAM_BATCH_OWNER_ID", owner_id);
        args.putParcelable("param_coowner_settings", coownerSettings);
        args.putString("PARAM_BATCH_NAME", batch_name);

        AnnouncementHistoryFragment fragment = new AnnouncementHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a course mode instance with no batch code, owner id or co-owner settings.
     */
    public static AnnouncementHistoryFragment newOnlineCourseInstance(boolean isOnlineCourse, int courseId) {
        Bundle args = new Bundle();
        args.putBoolean("PARAM_IS_ONLINE_COURSE", isOnlineCourse);
        args.putInt("PARAM_COURSE_ID", courseId);

        AnnouncementHistoryFragment fragment = new AnnouncementHistoryFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notices_history, container, false);
        bindAndInject(rootView);
        return rootView;
    }

    /**
     * The presenter must be injected before onAttach(this) can hand it this fragment as its view,
     * which is why injection comes before the attach call.
     */
    private void bindAndInject(View rootView) {
        setUnbinder(ButterKnife.bind(this, rootView));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) rootView);
    }

    @Override
    protected void initViews(View view) {
        // Runs before the arguments are read because it only wires the search view and its
        // debounced stream.
        setupSearch();
        batchName = getArguments().getString("PARAM_BATCH_NAME");
        batchCode = getArguments().getString("PARAM_BATCH_CODE");
        batchOwnerId = getArguments().getInt("PARAM_BATCH_OWNER_ID", -1);
        coownerSettings = getArguments().getParcelable("param_coowner_settings");

        isOnlineCourse = getArguments().getBoolean("PARAM_IS_ONLINE_COURSE");
        courseId = getArguments().getInt("PARAM_COURSE_ID");

        // Only tutors see the make-announcement button and its hint in the empty state.
        if (presenter.isTutor()) {
            btn_make_announcement.setVisibility(View.VISIBLE);
            tv_empty_sub_msg.setVisibility(View.VISIBLE);
        } else {
            btn_make_announcement.setVisibility(View.GONE);
            tv_empty_sub_msg.setVisibility(View.GONE);
        }

        // The adapter starts empty and receives the tutor flag; pages reach it later through
        // replaceNotices in showHistory.
        adapter = new AnnouncementHistoryAdapter(getBaseActivity(), presenter, new ArrayList<>(), presenter.isTutor());
        recyclerViewNotices.setHasFixedSize(true);
        recyclerViewNotices.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerViewNotices.setAdapter(adapter);

        adapter.setItemClickListener(this::onNoticeClicked);
        adapter.setCreateNoticeListener(this::onAddNoticeClicked);
        adapter.setResponseListener(this);

        recyclerViewNotices.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is true when the last item is visible: with 20 items and last visible
                // position 19, 19 + 1 == 20 and the next page is requested.
                if (layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount()) {
                    // end of list has been reached
                    if (!presenter.isLoadingMore() && presenter.hasNextPage()) {
                        // The flag is set before the request, so further scroll callbacks while
                        // that page loads do not ask for it again.
                        presenter.setLoadingMore(true);
                        if (isOnlineCourse) {
                            presenter.loadCourseNotices(courseId);
                        } else {
                            presenter.loadBatchNotices(batchCode);
                        }
                    }
                }


                // Tells the host whether the list is scrolled past its first item: first visible
                // position 3 reports true, 0 reports false.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    listener.setScrolled(true);
                } else {
                    listener.setScrolled(false);
                }

            }
        });


        swipe_refresh_layout.setOnRefreshListener(this::onRefresh);
        timer = new Timer();

        // Help videos are offered only in batch mode.
        if (!isOnlineCourse) {
            setupHelpVideo();
        }

        subscribeToBatchEvents();
    }

    /**
     * isLoading is true only while the swipe layout exists and is not refreshing. A swipe gesture
     * puts the layout into the refreshing state before this listener runs, so a swipe leads to a
     * reload, and any other call is skipped.
     */
    private void onRefresh() {
        if (!isLoading()) refreshNotices();
    }


    /**
     * Picks the first non-null video whose type matches the make-announcement action. A null list
     * returns early and leaves the row's visibility and click handling untouched.
     */
    private void setupHelpVideo() {
        if (presenter.getHelpVideos() == null) {
            return;
        }

        for (HelpVideoData helpVideo : presenter.getHelpVideos()) {
            if (helpVideo != null) {
                if (helpVideo.getType().equals(AppHelper.QuickActionType.MAKE_ANNOUNCEMENT.getValue())) {
                    selectedHelpVideo = helpVideo;
                    break;
                }
            }
        }

        // The row is shown only to tutors when a matching video exists, yet the click listener
        // below is attached either way.
        if (selectedHelpVideo != null && presenter.isTutor()) {
            ll_help_videos.setVisibility(View.VISIBLE);

            TextView tv_help_text = ll_help_videos.findViewById(R.id.tv_help_text);
            tv_help_text.setText(selectedHelpVideo.getButtonText());
        } else {
            ll_help_videos.setVisibility(View.GONE);
        }

        ll_help_videos.setOnClickListener(this::onHelpVideoClicked);

    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.instance.openHelpVideo(getActivity(), selectedHelpVideo);
    }

    /**
     * Subscribes to the application-wide event bus; the subscription ends when onDestroy disposes
     * compositeDisposable.
     */
    private void subscribeToBatchEvents() {
        Disposable disposable = ((ValmeraApplication) requireActivity().getApplicationContext()).getEventBus().toObservable().subscribe(this::onBatchEvent);
        compositeDisposable.add(disposable);

    }

    /**
     * In batch mode a BatchUpdateEvent only swaps batchCode for later loads and does not trigger a
     * reload itself; course mode ignores it.
     */
    private void onBatchEvent(Object event) throws Exception {
        if (event instanceof BatchUpdateEvent) {
            if (!isOnlineCourse) {
                BatchUpdateEvent batchUpdateEvent = (BatchUpdateEvent) event;
                batchCode = batchUpdateEvent.getBatchCode();
            }
        }
    }

    /**
     * Loads the current mode without clearing noticeList first, so showHistory appends the
     * returned page to any notices already held.
     */
    @Override
    public void onResumeCustom() {
        if (presenter == null) {
            return;
        }

        if (isOnlineCourse) {
            presenter.loadCourseNotices(courseId);
        } else {
            presenter.loadBatchNotices(batchCode);
        }

        setTouchDisabled(true);
    }

    /**
     * A notice with status 2 ignores the tap. Any other notice opens through the host only once
     * storage permission is granted; otherwise the permission is requested with request code 1.
     */
    private void onNoticeClicked(int position) {

        if (noticeList.get(position) != null && noticeList.get(position).getStatus() == 2) {
            return;
        }

        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.openNotice(noticeList.get(position));
        } else {
            requestPermissions(1, presenter.getPermissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * The new values take effect on the next load or the next create check; nothing is reloaded
     * here.
     */
    public void setBatchDetails(String mBatchCode, int mBatchOwnerId) {
        batchCode = mBatchCode;
        batchOwnerId = mBatchOwnerId;
    }

    /**
     * Reached from the button binding and from the adapter's create listener, and works the same
     * for both.
     */
    @OnClick(R.id.btn_make_announcement)
    public void onAddNoticeClicked() {
        HashMap<String, Object> map = new HashMap<>();

        // The analytics event is sent before any access check, and its failures are only logged,
        // so they never block the action.
        try {
            map.put("ACTION", "Add announcement click");
            map.put("batchCode", batchCode);

            AnalyticsTracker.instance.logEvent(map, requireContext());

        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // If the host reports that content cannot be managed, nothing happens; only a failed
        // co-owner check shows an error.
        if (listener.canManageContent()) {
            if (canCreateAnnouncement()) {
                AppHelper.trackEvent(getContext(),"Add announcement click - OB");
                Intent intent = new Intent(getActivity(), CreateMessageActivity.class);

                // Course mode passes the course id and flag, while batch mode passes the code and
                // name, each with its own message type.
                if (isOnlineCourse) {
                    intent.putExtra("PARAM_COURSE_ID", courseId);
                    intent.putExtra("PARAM_IS_ONLINE_COURSE", isOnlineCourse);
                    intent.putExtra("param_message_type", "type_online_course_announcement");
                } else {
                    intent.putExtra("PARAM_BATCH_CODE", batchCode);
                    intent.putExtra("PARAM_BATCH_NAME", batchName);
                    intent.putExtra("param_message_type", "type_announcement");
                }
                startActivityForResult(intent, 555);
            } else {
                showError(R.string.faculty_access_error);
            }
        }
    }

    /**
     * This and the two callbacks after it ignore their argument and reload from the first page.
     */
    public void onNoticeAdded(NoticeHistoryItem noticeData) {
        if (isOnlineCourse) {
            AppHelper.trackEvent(requireContext(), "Store announcement added");
        }

        refreshNotices();
    }

    public void onNoticeUpdated(NoticeHistoryItem noticeData) {
        refreshNotices();
    }

    public void onNoticeDeleted(NoticeHistoryItem noticeData) {
        refreshNotices();
    }

    /**
     * Empties the held list and the adapter, clears the presenter's notices, then requests the
     * first page for the current mode, so the next showHistory builds the list from scratch.
     */
    private void refreshNotices() {
        hideKeyboard();

        if (noticeList != null) {
            noticeList.clear();
            adapter.replaceNotices(noticeList);
        }

        presenter.clearNotices();

        if (isOnlineCourse) {
            presenter.loadCourseNotices(courseId);
        } else {
            presenter.loadBatchNotices(batchCode);
        }
    }

    @Override
    public void showProgress() {
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoading() {
        // This returns true only when the layout exists and is not refreshing; onRefresh depends
        // on this exact meaning.
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * For the first page, while the list is null or empty, the list is built with no previous
     * item. Later pages are built with the current last entry passed in and appended, and the
     * adapter then receives the whole list.
     */
    @Override
    public void showHistory(ArrayList<NoticeHistoryItem> noticeHistoryInfoList) {
        if (noticeList == null || noticeList.size() == 0) {
            noticeList = presenter.buildNoticeList(isOnlineCourse, null, noticeHistoryInfoList);
        } else {
            NoticeHistoryItem lastItem = noticeList.get(noticeList.size() - 1);
            noticeList.addAll(presenter.buildNoticeList(isOnlineCourse, lastItem, noticeHistoryInfoList));
        }

        adapter.replaceNotices(noticeList);
        if (presenter.isTutor()) {
            // For tutors a count of 0 or 1 is treated as empty. A non-blank query shows a
            // no-results title and hides the create prompt; otherwise the create prompt is shown.
            if (adapter.getItemCount() <= 1) {
                if (search_view.getQuery().toString().trim().length() > 0) {
                    tvEmptyTitle.setText("No search results");
                    tv_empty_sub_msg.setVisibility(View.INVISIBLE);
                    btn_make_announcement.setVisibility(View.INVISIBLE);
                } else {
                    tvEmptyTitle.setText("No Announcements");
                    tv_empty_sub_msg.setVisibility(View.VISIBLE);
                    btn_make_announcement.setVisibility(View.VISIBLE);
                }

                ll_no_announcements.setVisibility(View.VISIBLE);
                recyclerViewNotices.setVisibility(View.GONE);
            } else {
                ll_no_announcements.setVisibility(View.GONE);
                recyclerViewNotices.setVisibility(View.VISIBLE);
            }
        } else {
            // Other users see the empty state only when the adapter has no items at all.
            if (adapter.getItemCount() <= 0) {
                ll_no_announcements.setVisibility(View.VISIBLE);
                recyclerViewNotices.setVisibility(View.GONE);
            } else {
                ll_no_announcements.setVisibility(View.GONE);
                recyclerViewNotices.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSendSuccess() {
        refreshNotices();
    }

    /**
     * Fails fast with a RuntimeException unless the host context implements FragmentListener,
     * because later callbacks use listener without null checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnnouncementHistoryFragment.FragmentListener) {
            listener = (AnnouncementHistoryFragment.FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Full access applies when the owner id is -1, when there are no co-owner settings, or when
     * the presenter grants owner access. Otherwise the co-owner announcement permission must equal
     * YES. For example, an online course instance has owner id -1 and returns true at once.
     */
    private boolean canCreateAnnouncement() {
        return (batchOwnerId == -1 || coownerSettings == null || presenter.hasOwnerAccess(batchOwnerId)) || (coownerSettings.getAnnouncementPermission() == AppHelper.TriState.YES.getValue());
    }

    /**
     * Only a denial is handled. A grant does not reopen the notice; it opens on the next tap.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean b) {
        if (!b) {
            showToast("Storage permission required for viewing Announcements !!");
        }
    }

    /**
     * Detaches the presenter, drops the host reference, ends the search and event bus
     * subscriptions, and clears any pending handler work before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDetach();
        listener = null;

        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Must be implemented by the host activity; canManageContent gates creation, setScrolled
     * receives the scroll state, and openNotice shows a tapped notice.
     */
    public interface FragmentListener {
        boolean canManageContent();

        void setScrolled(boolean b);

        void openNotice(NoticeHistoryItem noticeItem);
    }

    /**
     * Tapping the search row expands a collapsed SearchView and hides the placeholder label.
     */
    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Text changes feed searchSubject, and each debounced value arrives on the main thread because
     * onSearchQueryChanged touches views.
     */
    private void setupSearch() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        searchSubject = io.reactivex.subjects.PublishSubject.create();
        // Debounce emits only the latest text after 750 ms without changes: typing "a" then "ab"
        // quickly yields one search for "ab".
        compositeDisposable.add(searchSubject

                .debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchQueryChanged, Throwable::printStackTrace));

        search_view.setOnCloseListener(this::onSearchClosed);


        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to SearchView; searches are driven by
                // text changes only.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchSubject.onNext(newText);
                return true;
            }
        });


        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                tv_search.setVisibility(View.GONE);
            }
        });

        search_view.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Collapses the search view and shows the placeholder again only when focus leaves
                // it with an empty query.
                if (!hasFocus) {
                    if (search_view.getQuery().toString().isEmpty()) {
                        search_view.onActionViewCollapsed();
                        tv_search.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Created in setupSearch; it is null before that call.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = null;

    /**
     * A null or blank query clears the presenter's search, and anything else is trimmed ("  math "
     * becomes "math"). Both paths reload from the first page.
     */
    private void onSearchQueryChanged(String query) throws Exception {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            presenter.setSearchQuery(null);
            refreshNotices();
            return;
        }

        presenter.setSearchQuery(query.trim());
        refreshNotices();
    }

    /**
     * Returning false lets SearchView carry out its default close after the placeholder is
     * restored.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Used by the next canCreateAnnouncement check; nothing is refreshed here.
     */
    public void setCoownerSettings(BatchCoownerSettings mCoownerSettings) {
        coownerSettings = mCoownerSettings;
    }

    private final Handler handler = new Handler();

    @Override
    public void onResponse(int response, int pos) {
        // pos indexes noticeList, so it must match the adapter's positions; the presenter receives
        // the notice id and the response code.
        presenter.updateNoticeStatus(courseId,noticeList.get(pos).getId(),response);
    }
}
