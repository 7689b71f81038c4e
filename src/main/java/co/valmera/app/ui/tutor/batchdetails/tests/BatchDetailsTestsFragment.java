/*
 * Shows a batch's test list, where tutors assign and manage tests and students attempt them and
 * view their results. The presenter supplies the list, links and scoreboard through the
 * BatchTestsView callbacks. The fragment passes these to a TestListAdapter, switches the
 * empty-state and header views, and sends taps to the attempt, performance or create-test screens
 * based on role, test type and permissions. Two swipe-refresh layouts share the loading role:
 * updateEmptyState enables one and disables the other, and showProgress and isLoading act on
 * whichever is enabled. Views are bound and the presenter attached in onCreateView, and onDestroy
 * detaches the presenter and disposes the event-bus subscription.
 */
package co.valmera.app.ui.tutor.batchdetails.tests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.peerchallenge.FooterCard;
import co.valmera.app.data.model.peerchallenge.ScoreBoardCard;
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.student.cms.instructions.InstructionsActivity;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity;
import co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity;
import co.valmera.app.ui.student.testdetails.givetest.WebTestActivity;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;
import co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.ViewUtils;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.app.utils.events.RefreshEvent;
import co.valmera.aryains.R;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements BatchTestsView so the presenter can push lists, links and loading state back,
 * TestItemActions so the adapter can report taps, and the app-bar offset listener to control the
 * in-list refresh gesture.
 */
public class BatchDetailsTestsFragment extends BaseFragment implements BatchTestsView, TestItemActions, AppBarLayout.OnOffsetChangedListener {

    public static final String TAG = BatchDetailsTestsFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rl_tests_present)
    RelativeLayout rl_tests_present;
    @BindView(R.id.ll_no_tests)
    View ll_no_tests;
    @BindView(R.id.rv_tests)
    RecyclerView rv_tests;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.btn_add_test)
    Button btn_add_test;
    /**
     * Injected in setupView, so it is null until onCreateView has run; onDestroy checks for that.
     */
    @Inject
    BatchTestsPresenter<BatchTestsView> presenter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_upper_data)
    LinearLayout ll_upper_data;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;
    @BindView(R.id.cl_header)
    CoordinatorLayout cl_header;
    @BindView(R.id.ll_item_batch_test_header)
    LinearLayout ll_item_batch_test_header;
    @BindView(R.id.tv_empty_sub_msg)
    TextView tv_empty_sub_msg;
    @BindView(R.id.ll_win_card)
    CardView ll_win_card;
    @BindView(R.id.ivWinCardPoints)
    ImageView ivWinCardPoints;
    @BindView(R.id.tvWinCardPoints)
    TextView tvWinCardPoints;
    @BindView(R.id.ll_challenges)
    LinearLayout ll_challenges;
    @BindView(R.id.tv_challenges)
    TextView tv_challenges;
    @BindView(R.id.ivBottomPoints)
    ImageView ivBottomPoints;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.tvWinPoints)
    TextView tvWinPoints;
    @BindView(R.id.rl_win_points)
    RelativeLayout rlWinPoints;
    @BindView(R.id.rlBackgroundImage)
    RelativeLayout rlBackgroundImage;
    @BindView(R.id.ivPoints)
    ImageView ivPoints;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.textPoints)
    TextView textPoints;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.textRank)
    TextView textRank;
    @BindView(R.id.ivRank)
    ImageView ivRank;
    @BindView(R.id.tv_scoreboard)
    TextView tvScoreboard;

    /**
     * Second refresh layout: updateEmptyState enables it and disables swipe_refresh_layout when
     * the list has items, and does the reverse when the list is empty.
     */
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rv_swipe_refresh;
    @Inject
    UxCamTracker uxCamTracker;

    /**
     * Starts true and only showScoreBoard changes it; handleAddTest opens CreateTestActivity only
     * while it is true, and otherwise shows the no-students dialog or an access error.
     */
    private Boolean canCreateTest = true;

    private BatchBaseModel batch;
    private TestListAdapter adapter;
    private BatchCoownerSettings coownerSettings;
    private TestsFragmentListener listener;
    private HelpVideoData helpVideo = null;
    /**
     * Set when a non-empty query is sent, so the first search result that reaches showTestList
     * scrolls the list to the top once.
     */
    private boolean isSearching = false;
    /**
     * Read and cleared in the empty-query branch of onQueryTextChange.
     */
    private boolean skipNextSearch = false;

    /**
     * Bus subscription created in subscribeToEvents and disposed in onDestroy.
     */
    private Disposable subscription;

    public BatchDetailsTestsFragment() {
    }

    /**
     * The argument keys here are the ones initViews reads back, so a fragment built with the bare
     * constructor and no arguments would throw there when calling getArguments().
     */
    public static BatchDetailsTestsFragment newInstance(BatchBaseModel mDetails, BatchCoownerSettings coownerSettings) {
        Bundle args = new Bundle();
        BatchDetailsTestsFragment fragment = new BatchDetailsTestsFragment();
        args.putParcelable("param_batch_details", mDetails);
        args.putParcelable("param_coowner_settings", coownerSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tests, container, false);
        setupView(view);
        return view;
    }

    /**
     * Order matters: ButterKnife fills the view fields, then the activity component injects
     * presenter and uxCamTracker, and only after that can presenter.onAttach receive this view.
     */
    private void setupView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    /**
     * Analytics are logged first, and any failure is caught and logged so tracking cannot stop the
     * attempt flow.
     */
    @Override
    public void onTestClicked(TestBaseModel test) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("batchId", batch.getBatchId());
            eventProperties.put("batchCode", batch.getBatchCode());
            eventProperties.put("testId", test.getBatchTestId());
            eventProperties.put("testName", test.getTestName());
            eventProperties.put("actionType", "ATTEMPT");
            EventTracker.instance.logTestAction(requireContext(), eventProperties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Only online and practice tests can be attempted, and other types get no response. A
        // student whose test has an attempt deeplink goes straight to the web view; otherwise the
        // presenter fetches a link and answers through showTestLink.
        if (test.getTestType() == AppHelper.TestMode.Online.getValue() || test.getTestType() == AppHelper.TestMode.Practice.getValue()) {
            if (presenter.isStudent()) {
                if (test.getAttemptDeeplink() != null) {
                    String url = test.getAttemptDeeplink().getParamOne();
                    // String.replace swaps every {hash} occurrence for the user hash, so a URL
                    // ending in ?u={hash} ends up as ?u= followed by that hash.
                    if (url != null && url.contains("{hash}"))
                        url = url.replace("{hash}", presenter.getDataManager().getUserHash());
                    Intent intent = new Intent(requireContext(), PeerChallengeWebViewActivity.class);
                    intent.putExtra("PARAM_URL", url);
                    intent.putExtra("PARAM_TEST_NAME", test.getTestName());
                    intent.putExtra("PARAM_TITLE", batch.getName());
                    // Request code 1231 makes onActivityResult reload the list when this screen
                    // returns.
                    startActivityForResult(intent, 1231);
                } else
                    presenter.fetchTestLink(test);
            } else {
                showSnackbar("Only Students can give a test !!");
            }
        }
    }

    /**
     * A long press opens results, not an attempt. A tutor whose host allows content management
     * reaches the tutor performance screen if they own the batch or hold test permission, and gets
     * an error otherwise; all other users go down the student branch.
     */
    @Override
    public void onTestLongClicked(TestBaseModel test) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("batchId", batch.getBatchId());
            eventProperties.put("batchCode", batch.getBatchCode());
            eventProperties.put("testId", test.getBatchTestId());
            eventProperties.put("testName", test.getTestName());
            eventProperties.put("actionType", "VIEW");
            EventTracker.instance.logTestAction(requireContext(), eventProperties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        if (presenter.isTutor() && listener.canManageContent()) {
            if (canManageTests()) {
                if (test.getTestType() == AppHelper.TestMode.Practice.getValue()) {
                    trackBatchAction("DPP clicked", batch);
                }
                openTestPerformance(test, true);
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        } else {
            // A date type of 2 opens student results with the attempted flag false. Otherwise only
            // an attempted online or practice test opens them, with the flag true, and any other
            // test gets no response.
            if (test.getTestDateType() == 2)
                openStudentPerformance(test, false);
            else if ((test.getTestType() == AppHelper.TestMode.Online.getValue() || test.getTestType() == AppHelper.TestMode.Practice.getValue()) && test.getIsAttempted() == AppHelper.TriState.YES.getValue())
                openStudentPerformance(test, true);
        }
    }

    @Override
    protected void initViews(View view) {
        // Values written by newInstance; setBatch and setCoownerSettings can replace them later.
        batch = getArguments().getParcelable("param_batch_details");
        coownerSettings = getArguments().getParcelable("param_coowner_settings");
        ll_item_batch_test_header.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(presenter.isTutor()));
        setAddTestVisible(presenter.isTutor());
        setupHelpVideo();
        // The adapter starts with whatever items the presenter has cached, and fetchTests later
        // replaces them through showTestList or showScoreBoard.
        adapter = new TestListAdapter(presenter.getTestItems(), this);
        rv_tests.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_tests.setAdapter(adapter);

        rv_tests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs once the list is scrolled to the bottom and has come to rest; the current
                // query, or null, is sent with the page request.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean hadSearchQuery = hasSearchQuery();
                    // The lambda compares the query state captured here with the state at the
                    // moment it runs. For example, if there was no query at scroll time but text
                    // was typed before the lambda runs, it returns true.
                    presenter.loadMoreTests(batch.getBatchCode(), getSearchQuery(), () -> isSearchStateChanged(hadSearchQuery));
                }
            }

            private Boolean isSearchStateChanged(boolean hadSearchQuery) {
                return hasSearchQuery() != hadSearchQuery;
            }
        });
        setupSearch();
        // Each refresh layout has its own handler: the one for the empty state drops any search,
        // and the one for the list repeats the current search or runs a full fetch.
        swipe_refresh_layout.setOnRefreshListener(this::refreshBatchTests);
        rv_swipe_refresh.setOnRefreshListener(this::refreshSearchResults);
        subscribeToEvents();
    }

    /**
     * resetSearch runs even when the fetch is skipped. A user swipe puts the layout into the
     * refreshing state before this listener runs, so isLoading() returns false and the fetch goes
     * ahead.
     */
    private void refreshBatchTests() {
        resetSearch();
        if (!isLoading()) {
            presenter.fetchTests(batch.getBatchCode());
        }
    }

    /**
     * Uses the same gating as refreshBatchTests but keeps the search text. A blank query, for
     * which getSearchQuery returns null, reloads everything; any other query reruns the search.
     */
    private void refreshSearchResults() {
        if (!isLoading()) {
            if (getSearchQuery() == null) {
                presenter.fetchTests(batch.getBatchCode());
            } else {
                presenter.searchTests(batch.getBatchCode(), getSearchQuery());
            }
        }
    }

    /**
     * Listens on the application-wide RxBus and stores the Disposable so onDestroy can end the
     * subscription.
     */
    private void subscribeToEvents() {
        subscription = new CompositeDisposable();
        subscription = ((ValmeraApplication) requireActivity().getApplicationContext()).getRxBus().toObservable()
                .subscribe(this::onEventReceived);
    }

    /**
     * A RefreshEvent clears the search and reloads the list. A BatchUpdateEvent only swaps the
     * batch code that later fetches, searches and intents use.
     */
    private void onEventReceived(Object obj) throws Exception {
        if (obj instanceof RefreshEvent) {
            reloadTests();
        }

        if (obj instanceof BatchUpdateEvent) {
            batch.setBatchCode(((BatchUpdateEvent) obj).getBatchCode());
        }
    }

    /**
     * Takes the first non-null video whose type matches the assign-test quick action and shows its
     * button to tutors only. If the presenter has no help-video list, the section keeps its
     * inflated visibility and gets no click listener.
     */
    private void setupHelpVideo() {
        if (presenter.getHelpVideos() != null) {
            for (HelpVideoData video : presenter.getHelpVideos()) {
                if (video != null && video.getType().equals(AppHelper.QuickActionType.ASSIGN_TEST.getValue())) {
                    helpVideo = video;
                    break;
                }
            }

            if (helpVideo != null && presenter.isTutor()) {
                ll_help_videos.setVisibility(View.VISIBLE);
                TextView textView = ll_help_videos.findViewById(R.id.tv_help_text);
                textView.setText(helpVideo.getButtonText());
            } else {
                ll_help_videos.setVisibility(View.GONE);
            }
            ll_help_videos.setOnClickListener(this::onHelpVideoClicked);
        }
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.instance.openHelpVideo(getActivity(), helpVideo);
    }

    /**
     * Fetches the full list for the current batch code each time the base fragment calls this
     * hook.
     */
    @Override
    public void onResumeCustom() {
        presenter.fetchTests(batch.getBatchCode());
        setTouchDisabled(true);
    }

    /**
     * Request code 777 reloads the list on return, whatever the result code.
     */
    private void openTestPerformance(TestBaseModel test, boolean isOngoing) {
        Intent intent = new Intent(getActivity(), TestPerformanceActivity.class);
        intent.putExtra("param_test", test);
        intent.putExtra("param_batch_details", batch);
        intent.putExtra("param_coowner_settings", coownerSettings);
        intent.putExtra("param_is_ongoing", isOngoing);
        startActivityForResult(intent, 777);
    }

    /**
     * The isOngoing argument is passed as the attempted flag, and request code 102 triggers a
     * reload on return.
     */
    private void openStudentPerformance(TestBaseModel test, boolean isOngoing) {
        Intent i = new Intent(getActivity(), StudentTestPerformanceActivity.class);
        i.putExtra("param_test", test);
        i.putExtra("param_batch_details", batch);
        i.putExtra(StudentTestPerformanceActivity.PARAM_IS_ATTEMPTED, isOngoing);
        startActivityForResult(i, 102);
    }

    /**
     * Request codes map to the screens that launched them: 777 tutor performance, 434 create test,
     * 1324 web test, 101 CMS web view, 102 student performance and 1231 peer-challenge web view.
     * Create test and web test reload only on RESULT_OK; the others reload whatever the result,
     * and every reload clears the search first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 777) {
            reloadTests();

        } else if (requestCode == 434) {
            if (resultCode == Activity.RESULT_OK) {
                TestBaseModel mTestDetails = data.getParcelableExtra("param_test");
                reloadTests();
            }

        } else if (requestCode == 1324) {
            if (resultCode == Activity.RESULT_OK) {
                reloadTests();
            }
        } else if (requestCode == 101) {
            reloadTests();
        } else if (requestCode == 102) {
            reloadTests();
        } else if (requestCode == 1231) {
            reloadTests();
        }
    }

    /**
     * Also sets canCreateTest: any batchLimit above 0, such as 3, enables creation, while 0, -1
     * and other negative values disable it.
     */
    @Override
    public void showScoreBoard(List<? extends TestListItemModel> items, int batchLimit, ScoreBoardSummary scoreBoardSummary, FooterCard footerCard) {
        if (batchLimit != -1) {
            canCreateTest = batchLimit > 0;
        } else {
            canCreateTest = false;
        }

        // The scoreboard path always scrolls to the top and recomputes the empty state from the
        // size of the new list.
        adapter.submitList(items);
        scrollToTop();
        updateEmptyState(items.size());
        bindChallengeSection(scoreBoardSummary, footerCard);
    }

    /**
     * The checks run in order, so a PRO_PROFS provider test goes to WebTestActivity even if it is
     * also native. A native flag of null or YES opens the instructions screen with no result
     * callback, so that path triggers no reload. Anything else opens the CMS web view under
     * request code 101.
     */
    @Override
    public void showTestLink(TestLinkModel.TestLink test, TestBaseModel mTestDetails) {
        if(test.getOnlineTestType() == AppHelper.QuizProvider.PRO_PROFS.getValue()){
            startActivityForResult(new Intent(getActivity(), WebTestActivity.class)
                    .putExtra("PARAM_TEST", mTestDetails)
                    .putExtra("PARAM_URL", test.getUrl()), 1324);
            return;
        }
        if (test.getIsNative() == null || test.getIsNative() == AppHelper.TriState.YES.getValue()) {
            startActivity(new Intent(getActivity(), InstructionsActivity.class)
                    .putExtra("PARAM_TEST_ID", test.getTestId())
                    .putExtra("PARAM_CMS_ACT", test.getCmsAccessToken()));
            return;
        }

        startActivityForResult(new Intent(getActivity(), CMSWebviewActivity.class)
                .putExtra("PARAM_CMS_URL", test.getUrl()), 101);
    }

    /**
     * Runs only for students; for tutors these views keep their inflated visibility. A null
     * summary hides the challenge title and list, and a null scoreboard card leaves them visible
     * but unfilled. A missing footer hides the win-points row, and footerCard is handled
     * separately.
     */
    private void bindChallengeSection(ScoreBoardSummary scoreBoardSummary, FooterCard footerCard) {
        if (presenter.isStudent()) {
            if (scoreBoardSummary != null) {
                tv_challenges.setVisibility(View.VISIBLE);
                ll_challenges.setVisibility(View.VISIBLE);
                tv_challenges.setText(scoreBoardSummary.getTitle());

                // The click listeners below capture score and read its deeplinks when a tap
                // happens, not when the views are bound.
                ScoreBoardCard score = scoreBoardSummary.getScoreboardCard();
                if (score != null) {
                    ViewUtils.loadImage(ivRank, score.getInfo().getIcon(),
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_rank));
                    tvRank.setText(score.getInfo().getSubHeading());
                    textRank.setText(score.getInfo().getHeading());
                    ViewUtils.loadImage(ivPoints, score.getInfo2().getIcon(),
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_price_cut));
                    tvPoints.setText(score.getInfo2().getSubHeading());
                    textPoints.setText(score.getInfo2().getHeading());
                    ViewUtils.loadBackground(rlBackgroundImage, score.getBackgroundUrl());
                    tvScoreboard.setText(score.getCta().getText());
                    ViewUtils.setTextColor(tvScoreboard, score.getCta().getTextColor(), "#009AE0");

                    // Each tap logs the action and then follows the deeplink only when one is
                    // present, so a null deeplink makes the tap analytics-only.
                    tvScoreboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackBatchAction("Scoreboard click", batch);
                            if (score.getCta().getDeeplink() != null) {
                                DeeplinkModel deeplink = score.getCta().getDeeplink();
                                DeeplinkRouter.instance.performDeeplinkAction(requireContext(), deeplink, null);
                            }
                        }
                    });
                    if (score.getFooter() != null) {
                        rlWinPoints.setVisibility(View.VISIBLE);
                        ViewUtils.loadImage(ivBottomPoints, score.getFooter().getLeftIcon(),
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_flag_circle));
                        ViewUtils.loadImage(ivNext, score.getFooter().getRightIcon(),
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_navigate_next_black));
                        tvWinPoints.setText(score.getFooter().getText());
                        ViewUtils.setTextColor(tvWinPoints, score.getFooter().getTextColor(), "#000000");

                        rlWinPoints.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trackBatchAction("View all challenges click", batch);
                                if (score.getFooter().getDeeplink() != null) {
                                    DeeplinkModel deeplink = score.getFooter().getDeeplink();
                                    DeeplinkRouter.instance.performDeeplinkAction(requireContext(), deeplink, null);
                                }
                            }
                        });
                    } else {
                        rlWinPoints.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_challenges.setVisibility(View.GONE);
                ll_challenges.setVisibility(View.GONE);
            }

            // The footer card does not depend on the summary and can show even when the scoreboard
            // section is hidden.
            if (footerCard != null) {
                ll_win_card.setVisibility(View.VISIBLE);
                ViewUtils.loadImage(ivWinCardPoints, footerCard.getLeftIcon(),
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_navigate_next_black));
                tvWinCardPoints.setText(footerCard.getText());
                ViewUtils.setTextColor(tvWinCardPoints, footerCard.getTextColor(), "#000000");

                ll_win_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackBatchAction("View all challenges click", batch);
                        if (footerCard.getDeeplink() != null) {
                            DeeplinkModel deeplink = footerCard.getDeeplink();
                            DeeplinkRouter.instance.performDeeplinkAction(requireContext(), deeplink, null);
                        }
                    }
                });
            } else {
                ll_win_card.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves one refresh layout enabled and the other disabled, and showProgress and isLoading
     * rely on this. The empty branch also reapplies the tutor-only add-test button and its sub
     * message.
     */
    private void updateEmptyState(int size) {
        if (size > 0) {
            ll_no_tests.setVisibility(View.GONE);
            rl_tests_present.setVisibility(View.VISIBLE);
            swipe_refresh_layout.setEnabled(false);
            rv_swipe_refresh.setEnabled(true);
        } else {
            ll_no_tests.setVisibility(View.VISIBLE);
            setAddTestVisible(presenter.isTutor());
            swipe_refresh_layout.setEnabled(true);
            rv_swipe_refresh.setEnabled(false);
            rl_tests_present.setVisibility(View.GONE);
        }
    }

    /**
     * Submit returns false and does nothing itself, so every change to the query, typed or set in
     * code, goes through onQueryTextChange.
     */
    private void setupSearch() {
        search_view.findViewById(R.id.search_plate)
                .setBackgroundColor(getResources().getColor(R.color.white));
        search_view.setOnSearchClickListener(this::onSearchOpened);
        search_view.setOnCloseListener(this::onSearchClosed);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String key) {
                // Whitespace-only text counts as empty, as in getSearchQuery, so text of two
                // spaces restores the full list instead of running a search.
                if (TextUtils.isEmpty(key) || key.trim().length() == 0) {
                    //Search query is empty.
                    presenter.clearSearch();
                    if (!skipNextSearch) {
                        adapter.submitList(presenter.getTestItems());
                        scrollToTop();
                    } else
                        skipNextSearch = false;

                    // An empty adapter hides the header and shows the empty state, reapplying the
                    // tutor-only add-test button; otherwise the upper data and the header come
                    // back.
                    if (adapter.getItemCount() == 0) {
                        cl_header.setVisibility(View.GONE);
                        ll_no_tests.setVisibility(View.VISIBLE);
                        setAddTestVisible(presenter.isTutor());
                    } else {
                        ll_upper_data.setVisibility(View.VISIBLE);
                        cl_header.setVisibility(View.VISIBLE);
                        ll_no_tests.setVisibility(View.GONE);
                    }
                } else {
                    //Search query is non-empty.
                    isSearching = true;
                    // Each change with non-empty text sends its own searchTests call; isSearching
                    // is set just before it so showTestList scrolls to the top on the first
                    // result.
                    presenter.searchTests(batch.getBatchCode(), key);
                }
                return true;
            }
        });
    }

    private void onSearchOpened(View view) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets the SearchView continue its default close handling after the search
     * label is shown again.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    private void setAddTestVisible(boolean visible) {
        btn_add_test.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(visible));
        tv_empty_sub_msg.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(visible));
    }

    private void scrollToTop() {
        rv_tests.scrollToPosition(0);
    }

    /**
     * Opens the SearchView only when it is collapsed, hiding the label in the same step.
     */
    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Replaces the batch used by all later fetches, events and intents, without reloading the
     * list.
     */
    public void setBatch(BatchBaseModel batch) {
        this.batch = batch;
    }

    /**
     * The event name records whether the tap came from the empty state, judged by whether the
     * empty-state view is visible.
     */
    @OnClick(R.id.btn_add_test)
    public void onAddTestClicked() {
        if (ll_no_tests.getVisibility() == View.VISIBLE) {
            sendBatchEvent("Assign Test Empty State Click", batch);
        } else {
            sendBatchEvent("Assign Test click", batch);
        }

        handleAddTest("BUTTON");

    }

    /**
     * The dialog is built on every call but shown only when tests cannot be created and the user
     * owns the batch or may manage students; its positive button hands off to the host. Analytics
     * failures are caught and logged. When the host reports that content cannot be managed,
     * nothing happens after the logging.
     */
    public void handleAddTest(String from) {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(requireContext(),
                4,
                R.drawable.ic_delete_dialog,
                "No Students Added",
                "There are no students in the batch. Please add students to assign tests.",
                "ADD STUDENTS",
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClicked(int btnID) {
                        listener.onAddStudentsConfirmed();
                    }

                    @Override
                    public void onNegativeClicked(int btnID) {

                    }
                },
                true,
                "CANCEL",
                true);

        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("from", from);
            eventProperties.put("batchId", batch.getBatchId());
            eventProperties.put("batchCode", batch.getBatchCode());

            EventTracker.instance.logAssignTestClick(requireContext(), eventProperties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        if (listener.canManageContent()) {
            AppHelper.trackEvent(getActivity(), "Assign test click");
            if (canManageTests()) {
                if (canCreateTest) {
                    Intent intent = new Intent(getActivity(), CreateTestActivity.class);
                    intent.putExtra("param_batch_details", batch);
                    startActivityForResult(intent, 434);
                } else {
                    // When canCreateTest is false, batch owners and co-owners with student
                    // permission are asked to add students, and everyone else gets the access
                    // error.
                    if (presenter.isOwner(batch.getOwnerId()) || coownerSettings.getStudentManagementPermission() == AppHelper.TriState.YES.getValue()) {
                        if (!confirmationDialog.isShowing()) {
                            confirmationDialog.show();
                        }
                    } else {
                        showErrorRes(R.string.faculty_access_error);
                    }
                }
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        }
    }

    /**
     * Clears the search text before fetching so the new list is shown unfiltered; resetSearch
     * explains how the empty-query callback this causes is handled.
     */
    private void reloadTests() {
        resetSearch();
        presenter.fetchTests(batch.getBatchCode());
    }

    /**
     * Returns null for null, empty or whitespace-only text, and otherwise the raw untrimmed text,
     * so " abc " stays " abc ".
     */
    private String getSearchQuery() {
        CharSequence query = search_view.getQuery();
        return !TextUtils.isEmpty(query)
                && query.toString().trim().length() != 0 ? query.toString() : null;
    }

    private boolean hasSearchQuery() {
        return getSearchQuery() != null;
    }

    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    /**
     * The host activity must implement TestsFragmentListener; any other host makes attachment
     * throw a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestsFragmentListener) {
            listener = (TestsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Optional batch fields are added only when they are non-null and non-empty, so a batch with
     * no subject sends no batchSubject key. Any exception is caught and logged.
     */
    private void trackBatchAction(String action, BatchBaseModel batch) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("ACTION", action);
            eventProperties.put("batchId", batch.getBatchId());
            if (batch.getBatchCode() != null && !batch.getBatchCode().isEmpty()) {
                eventProperties.put("batchCode", batch.getBatchCode());
            }
            if (batch.getName() != null && !batch.getName().isEmpty()) {
                eventProperties.put("batchName", batch.getName());
            }
            if (batch.getCategoryName() != null && !batch.getCategoryName().isEmpty()) {
                eventProperties.put("batchCategory", batch.getCategoryName());
            }
            if (batch.getSubjectName() != null && !batch.getSubjectName().isEmpty()) {
                eventProperties.put("batchSubject", batch.getSubjectName());
            }
            if (batch.getCourseName() != null && !batch.getCourseName().isEmpty()) {
                eventProperties.put("batchCourse", batch.getCourseName());
            }
            eventProperties.put("Screen name", "test_tab");

            AnalyticsTracker.instance.logBatchAction(eventProperties, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Detaches the presenter, disposes the bus subscription so no more events reach this fragment,
     * and drops the host listener.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
        listener = null;
        super.onDestroy();
    }

    /**
     * Owners always qualify; co-owners need the test permission set to YES in coownerSettings.
     */
    private boolean canManageTests() {
        return presenter.isOwner(batch.getOwnerId()) || coownerSettings.getTestPermission() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The in-list refresh gesture is enabled only while the app bar is fully expanded, at
        // offset 0, and any offset disables it.
        rv_swipe_refresh.setEnabled(verticalOffset == 0);
    }

    /**
     * A blank query means a full list, which is always shown along with the upper data. For a
     * search, a list that is not fresh (isListFresh false) is logged and dropped, but the
     * empty-state and header views still follow the size of the list that arrived.
     */
    @Override
    public void showTestList(String searchQuery, boolean isListFresh, List<? extends TestListItemModel> items) {
        if (TextUtils.isEmpty(searchQuery)) {
            adapter.submitList(items);
            ll_upper_data.setVisibility(View.VISIBLE);
        } else {
            // Search list.
            if (isListFresh) {
                adapter.submitList(items);
            } else {
                Timber.w("Ignoring Update.(" + items.size() + ")\n" + items);
            }
            if (isSearching) {
                isSearching = false;
                scrollToTop();
            }

            // An empty search result hides the add-test button and sub message for every role,
            // unlike the unfiltered empty state.
            if (items.size() == 0) {
                setAddTestVisible(false);
                ll_no_tests.setVisibility(View.VISIBLE);
                cl_header.setVisibility(View.GONE);
            } else {
                ll_upper_data.setVisibility(View.GONE);
                ll_no_tests.setVisibility(View.GONE);
                cl_header.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only the in-list layout reflects this flag; swipe_refresh_layout is left unchanged.
        rv_swipe_refresh.setRefreshing(isLoading);
    }

    @Override
    public boolean isSelectable() {
        // Only students get selectable test items.
        return presenter.isStudent();
    }

    @Override
    public void showProgress() {
        // Spins whichever layout updateEmptyState left enabled.
        if (swipe_refresh_layout.isEnabled()) {
            swipe_refresh_layout.setRefreshing(true);
        } else {
            rv_swipe_refresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        // Clears both layouts, because either one may have been started.
        swipe_refresh_layout.setRefreshing(false);
        rv_swipe_refresh.setRefreshing(false);
    }

    @Override
    public void showLoader() {
        showProgress();
    }

    @Override
    public void hideLoader() {
        hideProgress();
    }

    /**
     * Looks at the enabled layout, as showProgress does, and returns true only when that layout
     * exists and is not refreshing; both refresh handlers run their fetch only when this returns
     * false.
     */
    @Override
    public boolean isLoading() {
        SwipeRefreshLayout srl;
        if (swipe_refresh_layout.isEnabled()) {
            srl = swipe_refresh_layout;
        } else {
            srl = rv_swipe_refresh;
        }
        return srl != null && !srl.isRefreshing();
    }

    private void resetSearch() {
        // Setting an empty query over existing text fires onQueryTextChange with an empty key. The
        // flag makes that one callback skip resubmitting the cached list, because the caller is
        // about to fetch a fresh one. It is cleared again in the empty-query branch.
        skipNextSearch = !TextUtils.isEmpty(search_view.getQuery());
        search_view.setQuery("", false);
        search_view.clearFocus();
        search_view.setIconified(true);
    }

    /**
     * Sends the batch id, code and name to the UX tracker under the given name; only
     * onAddTestClicked calls it.
     */
    private void sendBatchEvent(String eventName, BatchBaseModel batch) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("batchId", batch.getBatchId());
        params.put("batchCode", batch.getBatchCode());
        params.put("batchName", batch.getName());

        uxCamTracker.logEvent(eventName, params);
    }

    /**
     * Callbacks the host activity must provide: the add-students hand-off from the no-students
     * dialog, and a flag that controls the tutor long-press and add-test actions.
     */
    public interface TestsFragmentListener {
        void onAddStudentsConfirmed();

        boolean canManageContent();
    }
}
