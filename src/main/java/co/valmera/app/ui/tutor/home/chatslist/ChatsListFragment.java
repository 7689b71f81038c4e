/*
 * Shows the user's chat conversations in three lists: a full vertical list, a horizontal strip of
 * unreplied chats and a horizontal strip of disappearing groups. Each list is paged by the
 * presenter and filled through the ChatsListView callbacks. onAttach runs first and reads the
 * arguments into conversationType and the host listener. onCreateView then binds the views and
 * attaches the presenter, and initViews either shows a guest sign-up state or wires the adapters,
 * scroll paging, pull-to-refresh, search and the app event bus. Socket events from the bus are
 * sorted by runtime type and applied to the adapters on the main-thread handler, and search text
 * from either search source goes through one debounced subject into a first-page fetch.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.ChatAnalytics;
import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.BottomSheetOption;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.ConversationModelV2;
import co.valmera.app.data.model.chatV2.events.BaseSocketEvent;
import co.valmera.app.data.model.chatV2.events.ConversationSocketEvent;
import co.valmera.app.data.model.chatV2.events.MessageSocketEvent;
import co.valmera.app.data.model.chatV2.events.OnlineOfflineSocketEvent;
import co.valmera.app.data.model.chatV2.events.TypingSocketEvent;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.common.chat.ChatManager;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.app.ui.common.chatV2.ConversationAdapter;
import co.valmera.app.ui.common.chatV2.ConversationItemType;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.events.ConversationCreatedEvent;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements ConversationActionListener so taps in all three adapters come back to
 * onConversationClicked, and ChatsListView so the presenter can push its results and progress
 * state into this fragment.
 */
public class ChatsListFragment extends BaseFragment implements ConversationAdapter.ConversationActionListener, ChatsListView {

    public static final String TAG = ChatsListFragment.class.getSimpleName();

    /**
     * Puts the message into the arguments under "param_message". TO_PERFORM_API_WORK is not set
     * here, so onAttach falls back to false and conversationType stays 1.
     */
    public static ChatsListFragment newInstanceForMessage(DbMessage dbMessage) {
        Bundle args = new Bundle();
        args.putParcelable("param_message", dbMessage);
        ChatsListFragment fragment = new ChatsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The boolean is read back in onAttach under the same key, with false as its default.
     */
    public static ChatsListFragment newInstanceWithApiWork(boolean toPerformApiWork) {
        Bundle args = new Bundle();
        ChatsListFragment fragment = new ChatsListFragment();
        args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds on newInstanceWithApiWork, which always sets an arguments bundle, so the null check
     * passes. For example, newInstanceForType(true, 2) gives student-group mode: initViews swaps
     * the empty-state texts and setupHelpVideo returns early.
     */
    public static ChatsListFragment newInstanceForType(boolean toPerformApiWork, int conversationType) {
        ChatsListFragment fragment = newInstanceWithApiWork(toPerformApiWork);
        if (fragment.getArguments() != null) {
            fragment.getArguments().putInt("EXTRA_COVERSATION_TYPE", conversationType);
        }
        return fragment;
    }

    boolean mUserVisibleHint = true;
    /**
     * Injected in initBindingsAndSearch, so it stays null until onCreateView runs. That is why
     * refreshIfReady and onResumeCustom check it for null first.
     */
    @Inject
    ChatsListPresenter<ChatsListView> presenter;
    /**
     * Taken from the application in onAttach and again in onResume. It reports "receive" status
     * for conversations added by socket events.
     */
    ChatManager chatManager;
    /**
     * All three adapters use this fragment as their action listener. They are created in initViews
     * only for non-guest users, so the socket and list callbacks assume a signed-in user.
     */
    private ConversationAdapter conversationAdapter, unRepliedAdapter, disappearingGroupAdapter;
    private FragmentListener listener;
    /**
     * Set when a chat is opened and reset to 0 on every resume. addConversation receives it when a
     * socket "add" event inserts a conversation.
     */
    private int selectedConversationId;
    Handler delayedHandler;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Copied from the first non-empty list passed to showCreateLinks. While it is non-null, later
     * lists do not rebuild the bottom sheet.
     */
    private ArrayList<BottomSheetOption> bottomSheetOptions;
    @BindView(R.id.fabChat)
    FloatingActionButton fabChat;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.svBatches)
    SearchView svBatches;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recyclerViewConversations)
    RecyclerView recyclerViewConversations;
    @BindView(R.id.rvUnRepliedConversations)
    RecyclerView rvUnRepliedConversations;
    @BindView(R.id.rvDisappearingGroup)
    RecyclerView rvDisappearingGroup;
    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;
    @BindView(R.id.ll_no_chat)
    View ll_no_chat;
    @BindView(R.id.tvMessages)
    TextView tvMessages;
    @BindView(R.id.tvStudentGroups)
    TextView tvStudentGroups;
    @BindView(R.id.llUnRepliedConversationContainer)
    LinearLayout llUnRepliedConversationContainer;
    @BindView(R.id.llDisappearingGroupsContainer)
    LinearLayout llDisappearingGroupsContainer;
    @BindView(R.id.tvUnreadConversationTitle)
    TextView tvUnreadConversationTitle;
    @BindView(R.id.tvDisappearingGroupTitle)
    TextView tvDisappearingGroupTitle;
    @BindView(R.id.llSearchLayout)
    LinearLayout llSearchLayout;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;

    /**
     * Holds the first help video whose type matches the chat quick action. It stays null when no
     * entry matches.
     */
    private HelpVideoData helpVideoData = null;

    /**
     * Created fresh in initBindingsAndSearch. It holds the search and event-bus subscriptions and
     * is disposed in onDestroy. initViews adds to it, so onCreateView must run before initViews.
     */
    private CompositeDisposable compositeDisposable = null;

    /**
     * Fed by SearchView text changes and by the home tab search listener. Both paths share one
     * debounce.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = null;
    /**
     * 1 by default, and overwritten from the arguments in onAttach. The value 2 switches initViews
     * and setupHelpVideo to their student-group behaviour.
     */
    int conversationType = 1;
    /**
     * One reusable runnable, so each new typing event can cancel the clear that is already
     * scheduled through removeCallbacks before posting it again.
     */
    TypingTask typingTask = new TypingTask();
    /**
     * Bound to the main looper, so the adapter updates queued here run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    public void clearPendingState() {

    }

    /**
     * Only inflates and binds the layout here; initBindingsAndSearch also creates
     * compositeDisposable, which initViews then uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats_list, container, false);
        initBindingsAndSearch(view);
        return view;
    }

    /**
     * Guests get only the sign-up empty state. Search is hidden, pull-to-refresh is off, and no
     * adapters or event-bus subscription are created.
     */
    @Override
    protected void initViews(View view) {
        if(presenter.isGuest()) {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            view.findViewById(R.id.llMessagesHeader).setVisibility(View.GONE);
            view.findViewById(R.id.tvEmptyTitle).setVisibility(View.GONE);
            view.findViewById(R.id.bt_signup).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_nochat_common).setVisibility(View.GONE);
            view.findViewById(R.id.iv_nochat_guest).setVisibility(View.VISIBLE);

            view.findViewById(R.id.bt_signup).setOnClickListener(v -> {
                trackAction("Sign up button click");
                openSignUp();
            });

            llSearchLayout.setVisibility(View.GONE);
            swipe_refresh_layout.setEnabled(false);
        } else {
            // Only tutors keep the empty-state subtitle. Other users have it hidden.
            boolean isGroupCreationEnabled = presenter.isTutor();
            if(!isGroupCreationEnabled)
                view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            else {
                // Student-group mode replaces the default empty-state title and subtitle with
                // group-specific text.
                if (conversationType == 2) {
                    ((TextView) view.findViewById(R.id.tvEmptyTitle)).setText("No student groups yet");
                    ((TextView) view.findViewById(R.id.tv_sub_title)).setText(
                            "Students will be able to create study groups. They will not know that you can view these chats");
                }
            }

            setupUnRepliedList();
            setupDisappearingList();

            // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
            recyclerViewConversations.setHasFixedSize(true);
            recyclerViewConversations.setLayoutManager(new LinearLayoutManager(getActivity()));
            conversationAdapter = new ConversationAdapter(requireActivity(), new ArrayList<Conversation>(), this, new ConversationItemType.ConversationItemFull());
            recyclerViewConversations.setAdapter(conversationAdapter);

            // Pages the main list: a fetch fires when the last item becomes visible. For example,
            // with 20 items and last visible index 19, 19 + 1 == 20, so the next page is requested
            // with the current query. The presenter's loading and has-more flags stop repeated or
            // useless requests while scrolling.
            recyclerViewConversations.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(recyclerView.getLayoutManager() != null && ((LinearLayoutManager)recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition() + 1 == recyclerViewConversations.getAdapter().getItemCount()) {
                        if(!presenter.isLoadingConversations() && presenter.hasMoreConversations()) {
                            presenter.fetchConversations(false, svBatches.getQuery().toString());
                        }
                    }
                }
            });

            // A pull-to-refresh gesture calls refreshConversations.
            swipe_refresh_layout.setOnRefreshListener(() -> refreshConversations());

            setupSearchView();
            setupHelpVideo();

            // Listens to the app-wide event bus for socket events only and handles them on the
            // main thread. Under RxJava rules, an error is logged and ends this subscription, so
            // later events are no longer delivered.
            compositeDisposable.add(((ValmeraApplication) requireActivity().getApplicationContext())
                    .getEventBus().toObservable()
                    .ofType(BaseSocketEvent.class)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> handleSocketEvent((BaseSocketEvent) event), (Throwable throwable) -> logError(throwable)));

            // Uses the current thread's looper; initViews runs on the main thread here.
            delayedHandler = new Handler();

            // toPerformApiWork comes from the arguments in onAttach. When set, the first fetch
            // happens here instead of waiting for the host to call onResumeCustom.
            if (toPerformApiWork && !isTouchDisabled()) {
                onResumeCustom();
            }
        }
    }

    private void refreshConversations() {
        if(!isTouchDisabled() || isLoading())
            return;

        // Reloads the first page of all three lists with an empty query, dropping any search text.
        // The search view is then collapsed to match.
        presenter.fetchConversations(true, "");
        presenter.fetchUnRepliedConversations(true);
        presenter.fetchDisappearingGroups(true);

        if (svBatches != null)
            svBatches.setIconified(true);
    }

    /**
     * Builds the horizontal compact strip of unreplied chats. It uses the same last-item paging
     * rule as the main list, with its own presenter flags.
     */
    private void setupUnRepliedList() {
        unRepliedAdapter = new ConversationAdapter(requireContext(), new ArrayList<>(0), this, new ConversationItemType.ConversationItemCompact());
        rvUnRepliedConversations.setAdapter(unRepliedAdapter);
        rvUnRepliedConversations.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rvUnRepliedConversations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getLayoutManager() != null && ((LinearLayoutManager)recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() + 1 == rvUnRepliedConversations.getAdapter().getItemCount()) {
                    if(!presenter.isLoadingUnReplied() && presenter.hasMoreUnReplied()) {
                        presenter.fetchUnRepliedConversations(false);
                    }
                }
            }
        });
    }

    /**
     * Same setup as the unreplied strip, but for disappearing groups, which have their own loading
     * and has-more flags.
     */
    private void setupDisappearingList() {
        disappearingGroupAdapter = new ConversationAdapter(requireContext(), new ArrayList<>(0), this, new ConversationItemType.ConversationItemCompact());
        rvDisappearingGroup.setAdapter(disappearingGroupAdapter);
        rvDisappearingGroup.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rvDisappearingGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getLayoutManager() != null && ((LinearLayoutManager)recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() + 1 == rvDisappearingGroup.getAdapter().getItemCount()) {
                    if(!presenter.isLoadingDisappearing() && presenter.hasMoreDisappearing()) {
                        presenter.fetchDisappearingGroups(false);
                    }
                }
            }
        });
    }

    /**
     * In student-group mode (type 2) the help video row keeps its layout default. Otherwise the
     * first chat-type video from the presenter is chosen.
     */
    private void setupHelpVideo() {
        if (conversationType == 2)
            return;

        List<HelpVideoData> list = presenter.getHelpVideos();

        if (list == null)
            return;

        for (HelpVideoData obj : list) {
            if (obj != null && (obj.getType().equals(AppHelper.QuickActionType.CHAT.getValue()))) {
                helpVideoData = obj;
                break;
            }
        }

        // The row appears only when a matching video exists and the user is a tutor.
        if (helpVideoData != null && presenter.isTutor()) {
            ll_help_videos.setVisibility(View.VISIBLE);
            ((TextView) ll_help_videos.findViewById(R.id.tv_help_text)).setText(helpVideoData.getButtonText());
        } else {
            ll_help_videos.setVisibility(View.GONE);
        }
        ll_help_videos.setOnClickListener(view -> onHelpVideoClicked(view));
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.INSTANCE.openHelpVideo(getActivity(), helpVideoData);
    }

    /**
     * String.valueOf keeps Log.d from getting a null message when the throwable has none.
     */
    private void logError(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable.getMessage()));
    }

    /**
     * Sends each event to its handler by runtime type. Every check is a separate if, not an
     * else-if chain.
     */
    private void handleSocketEvent(BaseSocketEvent baseSocketEvent) {
        if (baseSocketEvent instanceof ConversationSocketEvent) {
            ConversationSocketEvent conversationEvent = (ConversationSocketEvent) baseSocketEvent;
            handleConversationEvent(conversationEvent);
        }
        if (baseSocketEvent instanceof TypingSocketEvent) {
            TypingSocketEvent typingEvent = (TypingSocketEvent) baseSocketEvent;
            handleTypingEvent(typingEvent);
        }
        if (baseSocketEvent instanceof OnlineOfflineSocketEvent) {
            OnlineOfflineSocketEvent onlineOfflineEvent = (OnlineOfflineSocketEvent) baseSocketEvent;
            handleOnlineOfflineEvent(onlineOfflineEvent);
        }
        // A newly created group opens its chat window right away. All lists are refreshed one
        // second later through the main handler.
        if (baseSocketEvent instanceof ConversationCreatedEvent) {
            ConversationCreatedEvent conversationEvent = (ConversationCreatedEvent) baseSocketEvent;
            handler.postDelayed(() -> refreshFragment(this), 1000);
            showToast("Group created successfully!");
            startActivity(new Intent(requireActivity(), ChatWindowActivity.class)
                    .putExtra("PARAM_CONVERSATION_ID", conversationEvent.getConversationId()));
        }
        if (baseSocketEvent instanceof MessageSocketEvent) {
            MessageSocketEvent messageEvent = (MessageSocketEvent) baseSocketEvent;
            handleMessageEvent(messageEvent);
        }
    }

    /**
     * Static so the delayed runnable can call it through the fragment reference it captured.
     */
    private static void refreshFragment(ChatsListFragment fragment) {
        fragment.refreshIfReady();
    }

    /**
     * Acts only on the types "add", "permissions" and "delete", compared case-insensitively; other
     * types are ignored. The adapter work is posted to the main handler.
     */
    private void handleConversationEvent(ConversationSocketEvent conversationEvent) {
        if (!TextUtils.isEmpty(conversationEvent.getType()) && conversationEvent.getType().equalsIgnoreCase("add") &&
                conversationEvent.getConversation() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A conversation whose last message came from the logged-in user gets its
                    // unread count set to 0 before it is inserted. A "receive" status for that
                    // last message is then sent over the chat manager.
                    if (conversationEvent.getConversation().getLastMessageDetails().getLastMessageCreatedBy() ==
                            presenter.getLoggedInUser().getId()) {
                        conversationEvent.getConversation().setUnreadMessageCount(0);
                    }
                    conversationAdapter.addConversation(conversationEvent.getConversation(), selectedConversationId);
                    chatManager.sendMessageStatus(conversationEvent.getConversation().getConversationId(),
                            conversationEvent.getConversation().getLastMessageDetails().getLastMessageId(),
                            "receive");
                    // Re-checks the empty state, since this may be the first conversation in the
                    // list.
                    setEmptyStateVisible(conversationAdapter.getItemCount() <= 0);
                }
            });
        }
        if (!TextUtils.isEmpty(conversationEvent.getType()) && conversationEvent.getType().equalsIgnoreCase("permissions") &&
                conversationEvent.getConversation() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A "permissions" event replaces the stored conversation in the main list. The
                    // empty state is then re-checked.
                    conversationAdapter.updateConversation(conversationEvent.getConversation());
                    if (conversationAdapter.getItemCount() <= 0) {
                        setEmptyStateVisible(true);
                    } else {
                        setEmptyStateVisible(false);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(conversationEvent.getType()) && conversationEvent.getType().equalsIgnoreCase("delete")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A deleted conversation is removed from the unreplied strip and the main
                    // list. The disappearing-groups strip is left as it is.
                    unRepliedAdapter.removeConversation(conversationEvent.getConversationId());
                    conversationAdapter.removeConversation(conversationEvent.getConversationId());
                }
            });
        }
    }

    /**
     * Shows the indicator at once, cancels any pending clear and schedules a new clear 3 seconds
     * later. For example, events at 0 s and 2 s keep the indicator on until 5 s.
     */
    private void handleTypingEvent(TypingSocketEvent typingSocketEvent) {
        handler.post(() -> showTyping(typingSocketEvent));
        handler.removeCallbacks(typingTask);
        typingTask.setTypingEvent(typingSocketEvent);
        handler.postDelayed(typingTask, 3000);
    }

    private void showTyping(TypingSocketEvent typingEvent) {
        conversationAdapter.setTyping(typingEvent, true);
    }

    /**
     * A TimerTask is a Runnable, so the main handler can post it. run clears the typing flag for
     * whichever event was stored last.
     */
    class TypingTask extends TimerTask {
        TypingSocketEvent typingEvent;
        public void setTypingEvent(TypingSocketEvent typingEvent) {
            this.typingEvent = typingEvent;
        }

        @Override
        public void run() {
            conversationAdapter.setTyping(typingEvent, false);
        }
    }

    /**
     * Online status changes go to both the unreplied strip and the main list.
     */
    private void handleOnlineOfflineEvent(final OnlineOfflineSocketEvent onlineOfflineEvent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                unRepliedAdapter.updateOnlineStatus(onlineOfflineEvent);
                conversationAdapter.updateOnlineStatus(onlineOfflineEvent);
            }
        });
    }

    /**
     * Only the main list shows the last-message preview, so only it is updated.
     */
    private void handleMessageEvent(MessageSocketEvent messageEvent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                conversationAdapter.updateLastMessage(messageEvent);
            }
        });
    }

    /**
     * The order matters: views are bound before injection, and the presenter is attached and given
     * conversationType, which onAttach has already read. Any previous disposable is disposed so a
     * recreated view does not keep old subscriptions.
     */
    private void initBindingsAndSearch(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        presenter.setConversationType(conversationType);

        searchSubject = io.reactivex.subjects.PublishSubject.create();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();
        // Debounce waits for 750 ms of quiet. Typing "ma" then "mat" within that window sends only
        // "mat" to the presenter.
        compositeDisposable.add(searchSubject
                .debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String q) -> applySearchQuery(q), (Throwable e) -> e.printStackTrace()));
    }

    /**
     * Each query reloads the main list from its first page. The two strips are not filtered.
     */
    private void applySearchQuery(String query) throws Exception {
        presenter.fetchConversations(true, query);
    }

    /**
     * Acts only while the search view is collapsed: it hides the placeholder label and expands the
     * view.
     */
    @OnClick(R.id.tvSearch)
    public void onSearchClicked() {
        if (svBatches.isIconified()) {
            tvSearch.setVisibility(View.GONE);
            svBatches.setIconified(false);
        }
    }

    private void setupSearchView() {
        // Paints the search plate white.
        svBatches.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        svBatches.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Letting the expanded search view use unlimited width stretches it across the
                // header.
                svBatches.setMaxWidth(Integer.MAX_VALUE);
                tvSearch.setVisibility(View.GONE);
            }
        });

        svBatches.setOnCloseListener(() -> onSearchClosed());

        svBatches.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling. Searching relies only on
                // text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {
                // Every keystroke goes into the debounced subject rather than straight to the
                // presenter.
                searchSubject.onNext(queryText);
                return true;
            }
        });
    }

    /**
     * Brings back the placeholder label. Returning false lets SearchView carry out its normal
     * close.
     */
    private boolean onSearchClosed() {
        tvSearch.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * The cast fails if the host is not a BaseHomeActivity; the exception is logged and no
     * listener is set.
     */
    public void observeHomeTabSearch() {
        try {
            ((BaseHomeActivity) getActivity()).setSearchListener((tabSelected, searchQuery) -> onHomeTabChanged(tabSelected, searchQuery));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Home search text is used only while the chats tab is selected.
     */
    private void onHomeTabChanged(String tabSelected, String searchQuery) {
        if (tabSelected.equals(getString(R.string.view_pager_home_chats))) {
            searchSubject.onNext(searchQuery);
        }
    }

    /**
     * Safe to call before the presenter exists; it then does nothing.
     */
    public void refreshIfReady() {
        if (presenter != null) {
            presenter.fetchConversations(true, "");
            presenter.fetchUnRepliedConversations(true);
            presenter.fetchDisappearingGroups(true);
        }
    }

    /**
     * The survey event fires on every call, even before the presenter is ready. The three fetches
     * run only while isTouchDisabled() is false, and setTouchDisabled(true) is called either way.
     */
    @Override
    public void onResumeCustom() {
        com.survicate.surveys.Survicate.invokeEvent("SCREEN_CHATS");
        if (presenter == null)
            return;

        if (!isTouchDisabled()) {
            presenter.fetchConversations(true, "");
            presenter.fetchUnRepliedConversations(true);
            presenter.fetchDisappearingGroups(true);
        }
        setTouchDisabled(true);
    }

    /**
     * Guests skip all chat work. Each resume reloads the unreplied and disappearing strips, but
     * not the main list, and connects the chat manager with the user's token.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(presenter.isGuest())
            return;

        // The home search listener is registered only when the flag is set and the host asks for a
        // refresh on resume.
        if(isTouchDisabled() && listener.shouldRefreshOnResume()) {
            observeHomeTabSearch();
        }
        selectedConversationId = 0;
        presenter.fetchUnRepliedConversations(true);
        presenter.fetchDisappearingGroups(true);
        chatManager = ((ValmeraApplication) requireActivity().getApplication()).getChatManager();
        chatManager.connect(presenter.getToken());
    }

    @Override
    public void showConversationResponse(boolean isRefreshing, final ConversationModelV2.ConversationResponse conversationResponse, String title) {
        // Clearing the flag here lets the scroll listener request the next page.
        presenter.setLoadingConversations(false);
        if(isRefreshing) {
            // A refresh starts from an empty adapter. A paging response passes its page on without
            // clearing.
            conversationAdapter.clear();
        }

        if(conversationResponse.getConversationList() != null) {
            conversationAdapter.setConversations(conversationResponse.getConversationList());
        }

        if (!TextUtils.isEmpty(title))
            tvMessages.setText(title);

        // The student-groups link appears only when the response has a non-empty title. Its click
        // follows the deeplink when one is present.
        if (conversationResponse.getStudentGroups() != null && !TextUtils.isEmpty(conversationResponse.getStudentGroups().getTitle())) {
            tvStudentGroups.setVisibility(View.VISIBLE);
            tvStudentGroups.setText(conversationResponse.getStudentGroups().getTitle());
            tvStudentGroups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (conversationResponse.getStudentGroups().getDeeplink() != null)
                        DeeplinkRouter.INSTANCE.performDeeplinkAction(requireContext(), conversationResponse.getStudentGroups().getDeeplink(), null);
                }
            });
        }

        // The empty state follows the adapter's item count after the update.
        if(conversationAdapter.getItemCount() <= 0) {
            setEmptyStateVisible(true);
        } else {
            setEmptyStateVisible(false);
        }
    }

    /**
     * Fills the unreplied strip and hides its whole container when there are no items.
     */
    @Override
    public void showConversationList(boolean isRefreshing, ArrayList<Conversation> conversationList, String title) {
        presenter.setLoadingUnReplied(false);
        if(isRefreshing)
            unRepliedAdapter.clear();
        unRepliedAdapter.setConversations(conversationList);

        if (!TextUtils.isEmpty(title))
            tvUnreadConversationTitle.setText(title);

        if(unRepliedAdapter.getItemCount() == 0)
            llUnRepliedConversationContainer.setVisibility(View.GONE);
        else
            llUnRepliedConversationContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the disappearing-groups strip. Its container is hidden when empty, just like the
     * unreplied strip.
     */
    @Override
    public void appendConversationList(boolean isRefreshing, ArrayList<Conversation> conversationList, String title) {
        presenter.setLoadingDisappearing(false);
        if(isRefreshing)
            disappearingGroupAdapter.clear();

        if (!TextUtils.isEmpty(title))
            tvDisappearingGroupTitle.setText(title);

        disappearingGroupAdapter.setConversations(conversationList);

        if(disappearingGroupAdapter.getItemCount() == 0)
            llDisappearingGroupsContainer.setVisibility(View.GONE);
        else
            llDisappearingGroupsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or null list hides the create button. The bottom sheet is built only once, from the
     * first non-empty list.
     */
    @Override
    public void showCreateLinks(ArrayList<BottomSheetOption> list) {
        if (list != null && list.size() > 0) {
            fabChat.show();
            if (bottomSheetOptions == null) {
                bottomSheetOptions = new ArrayList<>(list);
                setupBottomSheet();
            }
        } else {
            fabChat.hide();
        }
    }

    /**
     * An empty title leaves the header as it was. A hidden header is made visible before it gets
     * text.
     */
    @Override
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (tvHeaderTitle.getVisibility() == View.GONE)
                tvHeaderTitle.setVisibility(View.VISIBLE);
            tvHeaderTitle.setText(title);
        }
    }

    public void setEmptyStateVisible(boolean visible) {
        if(visible) {
            ll_no_chat.setVisibility(View.VISIBLE);
        } else {
            ll_no_chat.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConversation(Conversation conversation) {
        if(conversationAdapter != null && conversation != null)
            conversationAdapter.updateConversation(conversation);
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
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    /**
     * Code 1 matches the permission request made in onConversationClicked. A denial only shows a
     * toast.
     */
    @Override
    public void onPermissionResult(int pCode, boolean result) {
        if (pCode == 1) {
            if (!result) {
                showToast("Camera and Storage permission required for Chat functionality !!");
            }
        }
    }

    /**
     * Built once and reused. The create button opens the sheet; an option with a deeplink follows
     * it and dismisses the sheet, while a null deeplink leaves the sheet open.
     */
    private void setupBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(requireActivity());
            View sheetView = requireActivity().getLayoutInflater()
                    .inflate(R.layout.layout_bottom_sheet_options, null, false);

            RecyclerView rvBottomSheetOptions = sheetView.findViewById(R.id.rvBottomSheetOptions);
            rvBottomSheetOptions.setLayoutManager(new LinearLayoutManager(requireContext()));

            ChatOptionsAdapter chatOptionsAdapter = new ChatOptionsAdapter(bottomSheetOptions, new ChatOptionsAdapter.OptionClickListener() {
                @Override
                public void onOptionClicked(DeeplinkModel deeplinkModel) {
                    if (deeplinkModel != null) {
                        DeeplinkRouter.INSTANCE.performDeeplinkAction(requireContext(), deeplinkModel, null);
                        bottomSheetDialog.dismiss();
                    }
                }
            });
            rvBottomSheetOptions.setAdapter(chatOptionsAdapter);

            TextView llCancel = sheetView.findViewById(R.id.tvCancel);
            llCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            bottomSheetDialog.setContentView(sheetView);

            fabChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A failure in analytics is logged and does not stop the sheet from
                        // opening.
                        ChatAnalytics.INSTANCE.
                                trackEvent(requireContext(), ChatAnalytics.INSTANCE.getChatCreateSource(), null, null);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    bottomSheetDialog.show();
                }
            });
        }
    }

    /**
     * The host must implement FragmentListener or a RuntimeException is thrown. The arguments are
     * read only in that branch, with defaults false and 1.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        chatManager = ((ValmeraApplication) context.getApplicationContext()).getChatManager();
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
            if(getArguments() != null) {
                toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
                conversationType = getArguments().getInt("EXTRA_COVERSATION_TYPE", 1);
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Disposes the search and event-bus subscriptions before detaching the presenter.
     */
    @Override
    public void onDestroy() {
        if(compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();

        if(presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Analytics failures are logged and do not block navigation. The chat opens only when both
     * storage and camera permissions are granted; otherwise they are requested with code 1, and
     * the user has to tap again afterwards.
     */
    @Override
    public void onConversationClicked(Conversation conversation) {
        try {
            ChatAnalytics.INSTANCE.trackEvent(requireContext(), ChatAnalytics.INSTANCE.getGroupSource(),
                    conversation.getConversationSource(), conversation.getConversationId());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                isPermissionGranted(Manifest.permission.CAMERA)) {
            // Remembered so that later socket insertions can take the open conversation into
            // account.
            selectedConversationId = conversation.getConversationId();
            Intent intent = new Intent(getBaseActivity(), ChatWindowActivity.class);
            intent.putExtra("Conversation_Parcel", conversation);
            // The conversation's integer online flag becomes a boolean extra, true only when it
            // equals 1.
            intent.putExtra("PARAM_IS_ONLINE", conversation.isOnline() == 1);
            DbParticipant participant = new DbParticipant();
            participant.setImageUrl(conversation.getConversationImage());
            participant.setName(conversation.getConversationName());
            intent.putExtra("Participant_Parcel", participant);
            intent.putExtra("PARAM_CONVERSATION_ID", conversation.getConversationId());
            // The result comes back in onActivityResult under request code 6022.
            startActivityForResult(intent, 6022);
        } else {
            requestPermissions(1, presenter.getPermissionsToRequest(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 169 with RESULT_OK reloads the main list with the current search text.
            case 169:
                if(resultCode == Activity.RESULT_OK) {
                    presenter.fetchConversations(true, svBatches.getQuery().toString());
                }
                break;

            case 6022:
                // With the update extra present, only that conversation is refetched; a missing id
                // becomes -1.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("EXT_TO_UPDATE_CONVERSTAION")) {
                    presenter.updateConversation(data.getIntExtra("PARAM_CONVERSATION_ID", -1));
                } else if (resultCode == Activity.RESULT_OK) {
                    // No single conversation to update, reload the whole list
                    presenter.fetchConversations(true, svBatches.getQuery().toString());
                }
                break;
        }
    }

    /**
     * Sends guests to the login and registration screen through the deeplink router, passing the
     * guest role.
     */
    private void openSignUp() {
        DeeplinkModel deeplinkModel = new DeeplinkModel();
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION");
        deeplinkModel.setParamOne("level_0");
        DeeplinkRouter.INSTANCE.performDeeplinkAction(requireContext(), deeplinkModel, AppHelper.UserRole.GUEST.getValue());
    }

    /**
     * Analytics errors are logged so that tracking never breaks the UI action.
     */
    private void trackAction(String action) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ACTION", action);
            ChatAnalytics.INSTANCE.trackEvent(params, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The host must implement this interface; onResume asks it whether the home search listener
     * should be registered.
     */
    public interface FragmentListener {
        boolean shouldRefreshOnResume();
    }
}
