/*
 * Shows the folders and videos of one batch, or of the free-resource library when no batch is set,
 * and lets permitted tutors add, edit, delete, sort, filter and toggle them, while guests are
 * routed to login instead. The injected presenter holds the batch, the free-resource flag, the
 * coowner settings and the user's role, and after each fetch it calls back into this view through
 * showResources, showFreeResources, showTags or showActiveStatus. onResumeCustom chooses which
 * fetch runs; showFreeResources rebuilds StudyMaterialAdapter for folders and VideoResourceAdapter
 * for videos, whose listener callbacks feed totalCount, the "Total" heading and the empty state.
 * Screens opened for a result report back through onActivityResult by request code, and most of
 * those paths end in refreshResources, which clears the loaded list and pagination before fetching
 * again.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.freeresources.FolderModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity;
import co.valmera.app.ui.common.freeresources.selecttags.SelectTagsActivity;
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialAdapter;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.ShareUtils;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.survicate.surveys.Survicate;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Acts both as the presenter's view and, for non-guest users, as the folder adapter's own
 * StudyMaterialListener, so folder callbacks below land directly on this fragment.
 */
public class ResourcesFragment extends BaseFragment implements StudyMaterialAdapter.StudyMaterialListener, BatchResourcesView {


    public static final String TAG = co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment.class.getSimpleName();

    /**
     * Filled by getActivityComponent().inject in setupViews; every lifecycle method after that
     * assumes it is non-null, and onDestroy checks it before detaching.
     */
    @Inject
    ResourcesPresenter<BatchResourcesView> presenter;

    @BindView(R.id.ll_no_resources)
    View ll_no_resources;

    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @BindView(R.id.layout_header)
    LinearLayout layout_header;

    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;

    @BindView(R.id.ll_sort_type)
    LinearLayout ll_sort_type;

    @BindView(R.id.layout_section)
    View layout_section;

    @BindView(R.id.tv_header_text)
    TextView tv_header_text;

    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.tv_empty_sub_msg)
    TextView tv_empty_sub_msg;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_heading)
    TextView tv_heading;

    @BindView(R.id.common_search_view)
    LinearLayout common_search_view;

    @BindView(R.id.rv_folders_list)
    RecyclerView rv_folders_list;

    @BindView(R.id.button_add_resource)
    Button button_add_resource;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.ll_recycler_parent)
    LinearLayout ll_recycler_parent;

    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;

    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Stays null until the first showFreeResources call, which is why the search, tag and sort
     * code all null-check it and the video adapter below.
     */
    private StudyMaterialAdapter studyMaterialAdapter;
    private VideoResourceAdapter videoResourceAdapter;
    private ResourcesAdapter resourcesAdapter;
    /**
     * Built lazily and cached, so the same listener instance is handed to both the video adapter
     * and the resources adapter.
     */
    private VideoResourceAdapter.ResourceAdapterListener videoItemListener;
    private VideoResourceAdapter.ResourceAdapterListener videoGuestListener;
    private HelpVideoData helpVideo = null;

    /**
     * Read from the arguments in initViews and replaceable through setCoownerSettings; in batch
     * mode canManageResources dereferences it whenever the user is not the batch owner.
     */
    private BatchCoownerSettings coownerSettings;

    /**
     * The host activity, checked in onAttach and cleared in onDestroy; its canManageContent gates
     * folder opening, adding, editing, deleting and toggling for non-guest users.
     */
    private co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment.OnFragmentInteractionListener listener;

    /**
     * Accumulates every page passed to showResources; it is created on the first page and emptied
     * by refreshResources so a reload does not append to stale items.
     */
    private ArrayList<ResourceItem> resourceItems;

    /**
     * Current tag list with selection flags; replaced by mergeTags when the presenter returns tags
     * and by the selector's result in onActivityResult.
     */
    private ArrayList<NameId> tags = new ArrayList<>();

    /**
     * Holds the bus subscription made in subscribeToEvents and is disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * Running count added to by showFreeResources, onCountChanged and onItemCountChanged and reset
     * only by applyTags; updateEmptyState hides the section only while it is zero.
     */
    private int totalCount = 0;

    /**
     * Set only for parent accounts in initViews, and makes onResumeCustom skip the student fetch
     * entirely.
     */
    private Boolean isChildAccount = false;

    /**
     * The host must implement this or onAttach throws; a false answer makes the manage actions
     * below silently do nothing.
     */
    public interface OnFragmentInteractionListener {
        boolean canManageContent();
    }

    /**
     * The argument keys written here are the ones initViews reads back; a null batch is allowed
     * and makes onResumeCustom fetch free resources instead of batch resources.
     */
    public static co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment newInstance(BatchBaseModel batchDetails, BatchCoownerSettings batchCoownerSettings, boolean isFreeResource) {

        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchDetails);
        args.putParcelable("param_coowner_settings",batchCoownerSettings);
        args.putBoolean("PARAM_FREE_RESOURCE",isFreeResource);

        co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment fragment = new co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resources, container, false);

        setupViews(view);

        return view;
    }

    /**
     * Views are bound before injection and the presenter is attached only after injection, so the
     * presenter field exists when onAttach runs and bound views exist for any callback it makes.
     */
    private void setupViews(View view) {

        setUnbinder(ButterKnife.bind(this, view));

        getActivityComponent().inject(this);

        presenter.onAttach(this);

        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View view) {
        // getArguments() is expected to be the bundle from newInstance; the batch read here may be
        // null in free-resource mode.
        presenter.setBatch((BatchBaseModel) getArguments().getParcelable("param_batch_details"));

        presenter.setFreeResource(getArguments().getBoolean("PARAM_FREE_RESOURCE"));

        coownerSettings = getArguments().getParcelable("param_coowner_settings");
        presenter.setCoownerSettings(coownerSettings);

        // As with the video list, the active toggle is hidden when there is no batch, and a row's
        // play, delete and toggle go to the video list's listener.
        VideoResourceAdapter.ResourceAdapterListener videoListener = presenter.isGuest() ? getVideoGuestListener() : getVideoItemListener();
        resourcesAdapter = new ResourcesAdapter(requireContext(), presenter.getBatch() == null, presenter, new ResourcesAdapter.OnResourceActionListener() {
            @Override
            public void onPlayVideo(ResourceItem resourceItem) {
                // videoListener was chosen once above, so these row actions keep the guest or
                // member behaviour decided when the view was set up.
                videoListener.onVideoClicked(resourceItem);
            }

            @Override
            public void onDeleteVideo(ResourceItem resourceItem) {
                videoListener.onDeleteClicked(resourceItem);
            }

            @Override
            public void onToggleActive(ResourceItem resourceItem) {
                videoListener.onStatusToggled(resourceItem);
            }
        });

        tv_sort_type.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText));

        setupSearch();

        // In free-resource mode only a tutor who is also an admin counts as a manager, while in
        // batch mode any tutor does; for example, a non-admin tutor on free resources gets the
        // hidden sub-message. The same rule recurs for the header and the folder adapter below.
        if(presenter.isFreeResource() ? (presenter.isTutor()&&presenter.isAdmin()) : presenter.isTutor())
            tv_empty_sub_msg.setVisibility(View.VISIBLE);
        else {
            // Parent accounts see the no-resources panel with a child-only message and no search;
            // isChildAccount then stops onResumeCustom from fetching.
            if (presenter.isParent()){
                ll_no_resources.setVisibility(View.VISIBLE);
                tv_title.setText("This will only be accessible by your \n child's account");
                isChildAccount = true;
                layout_search.setVisibility(View.GONE);
            }
            tv_empty_sub_msg.setVisibility(View.GONE);
        }
        setupHelpVideo();
        ViewCompat.setNestedScrollingEnabled(rv_folders_list, false);
        ViewCompat.setNestedScrollingEnabled(recycler_view,false);
        // Pulling down goes through refreshIfIdle so the reload is gated on isLoading() rather
        // than run unconditionally.
        swipe_refresh_layout.setOnRefreshListener(this::refreshIfIdle);
        // Subscribed last, after the presenter has its batch, because onEventReceived rewrites
        // that batch's code.
        subscribeToEvents();
    }

    /**
     * Reloads only when isLoading() reports false; see isLoading for how that flag is read from
     * swipe_refresh_layout.
     */
    private void refreshIfIdle() {
        if (!isLoading()) {
            refreshResources();
        }
    }

    /**
     * Picks the first non-null help video whose type equals ADD_BATCH_MATERIAL and shows its
     * button text only to tutors; with no help video list at all it returns before touching the
     * row's visibility or click listener.
     */
    private void setupHelpVideo() {
        if (presenter.getHelpVideos()==null) {
            return;
        }
        for (HelpVideoData video : presenter.getHelpVideos()) {
            if (video != null && video.getType().equals(AppHelper.QuickActionType.ADD_BATCH_MATERIAL.getValue())) {
                helpVideo = video;
                break;
            }
        }
        if (helpVideo != null && presenter.isTutor()) {
            ll_help_videos.setVisibility(View.VISIBLE);
            TextView tvLabel = ll_help_videos.findViewById(R.id.tv_help_text);
            tvLabel.setText(helpVideo.getButtonText());
        } else {
            ll_help_videos.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden; the row is only made visible when
        // helpVideo is non-null, so a click through this path passes a found video.
        ll_help_videos.setOnClickListener(this::onHelpVideoClicked);
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.Companion.openHelpVideo(getActivity(),helpVideo);
    }

    /**
     * The Disposable returned by subscribe is what the field holds, and that is what onDestroy
     * disposes.
     */
    private void subscribeToEvents() {
        disposable = new CompositeDisposable();
        disposable = ((ValmeraApplication) requireActivity().getApplicationContext()).getRxBus().toObservable().subscribe(this::onEventReceived);
    }

    /**
     * Only BatchUpdateEvent matters, and only in batch mode: its batch code is copied into the
     * presenter's batch and set back, so later fetches, folder screens and analytics use the new
     * code. Every other event is ignored.
     */
    private void onEventReceived(Object event) throws Exception {
        if (event instanceof BatchUpdateEvent && !presenter.isFreeResource()) {
            BatchBaseModel baseModel = presenter.getBatch();
            BatchUpdateEvent batchUpdateEvent = (BatchUpdateEvent) event;
            baseModel.setBatchCode(batchUpdateEvent.getBatchCode());
            presenter.setBatch(baseModel);
        }
    }

    /**
     * Anchored to whatever view is passed in, which onSortClicked makes tv_sort_type.
     */
    private void showSortMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_sort, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onSortMenuItemClicked);
        popupMenu.show();
    }

    /**
     * Maps the two menu ids to the keys "RECENT" and "NAME" that sortResources and the adapters'
     * sortBy take; any other id returns false so the click is not consumed.
     */
    private boolean onSortMenuItemClicked(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.sort_option_recently_added: {
                sortResources("RECENT");
                return true;
            }

            case R.id.sort_option_name: {
                sortResources("NAME");
                return true;
            }
        }
        return false;
    }

    /**
     * On confirm the deletion is logged as a batch event only outside free-resource mode, because
     * getBatchCode needs a batch there, and then the presenter deletes by the item's id; cancel
     * does nothing here.
     */
    private void showDeleteVideoDialog(ResourceItem resourceItem) {

        ConfirmationDialog confirmationDialog = new ConfirmationDialog(requireContext(), 4, R.drawable.ic_delete_dialog, "Delete Video ?", "Are you sure want to delete the video ?", "YES, DELETE", new ConfirmationDialog.DialogListener() {
            @Override
            public void onPositiveClicked(int code) {
                if (!(presenter.isFreeResource()))
                    logBatchEvent("Batch video deleted",getBatchCode());
                presenter.deleteVideo(resourceItem.getId());
            }

            @Override
            public void onNegativeClicked(int code) {
            }

        }, true, "CANCEL", true);

        confirmationDialog.show();
    }

    private void showToggleVideoDialog(ResourceItem resourceItem) {
        boolean isActive;
        // Only an isHidden value equal to TriState.NO counts as active; every other value,
        // including unknown ones, is treated as inactive.
        if (resourceItem.getIsHidden() == AppHelper.TriState.NO.getValue()) {
            isActive = true;
        } else {
            isActive = false;
        }
        // Text follows the current state; for example, an item with isHidden NO gets "Make
        // InActive", and confirming calls updateVideoStatus(id, false).
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Cancel", isActive ? "Make InActive":"Make Active", isActive ? "Make Video Inactive?" : "Make Video Active?", isActive ? "Video won't be visible to any student in the batch" : "Video will be visible to all students in the batch?");
        // Copied into an effectively final local because the anonymous listener below captures it.
        boolean finalIsActive = isActive;
        confirmDialog.setListener(new ConfirmDialogListener() {

            @Override
            public void onDismissClicked() {
                confirmDialog.dismiss();
            }

            @Override
            public void onActionClicked() {
                presenter.updateVideoStatus(resourceItem.getId(), !finalIsActive);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getChildFragmentManager(), ConfirmDialog.TAG);
    }

    /**
     * Resets the sort label to its default, drops accumulated items and pagination, then fetches
     * page one again through onResumeCustom so a reload never appends to the old list.
     */
    @Override
    public void refreshResources() {
        tv_sort_type.setText("RECENT");
        if (resourceItems != null)
            resourceItems.clear();
        presenter.resetPagination();
        onResumeCustom();
    }

    /**
     * Chooses the fetch by context: no batch fetches free resources, a tutor fetches tutor
     * resources from page "0", a student fetches student resources, and a parent account only
     * stops the spinner. It also reports the screen to the Survicate survey SDK.
     */
    @Override
    public void onResumeCustom() {
        Survicate.enterScreen("SCREEN_REPORTS");
        if (presenter.getBatch() == null) {
            presenter.fetchFreeResources();
        } else if (presenter.isTutor()) {
            presenter.fetchTutorResources(presenter.getBatch().getBatchCode(), "0");
        } else if (!isChildAccount) {
            presenter.fetchStudentResources(presenter.getBatch().getBatchCode(), "0");
        } else {
            hideProgress();
        }
        setDataLoaded(true);
    }


    /**
     * Appends this page to the accumulated list and hands the whole list to the adapter, so pages
     * build up until refreshResources clears them.
     */
    @Override
    public void showResources(ArrayList<ResourceItem> resourceItems, int sortOrder) {

        if (this.resourceItems == null)
            this.resourceItems = new ArrayList<>();

        this.resourceItems.addAll(resourceItems);
        resourcesAdapter.setSortOrder(sortOrder);
        resourcesAdapter.setResourceItems(this.resourceItems);

        if(presenter.isFreeResource() ? (presenter.isTutor()&&presenter.isAdmin()) : presenter.isTutor()) {
            layout_header.setVisibility(View.VISIBLE);
        } else {
            layout_header.setVisibility(View.GONE);
        }

        // The empty panel is chosen from the adapter's item count, not the list size: a tutor with
        // fewer than three adapter items, or anyone else with fewer than two, sees the empty state
        // unless selection mode is on. For example, a tutor whose adapter reports 2 gets the empty
        // panel and no search.
        if (presenter.isTutor()) {
            if (resourcesAdapter.getItemCount() < 3 && !resourcesAdapter.isSelectionEnabled()) {
                ll_no_resources.setVisibility(View.VISIBLE);
                ll_recycler_parent.setVisibility(View.GONE);
                common_search_view.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
            } else {
                ll_no_resources.setVisibility(View.GONE);
                ll_recycler_parent.setVisibility(View.VISIBLE);
                common_search_view.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);
            }
        } else {
            if ((resourcesAdapter.getItemCount() < 2) && !resourcesAdapter.isSelectionEnabled()) {
                ll_no_resources.setVisibility(View.VISIBLE);
                ll_recycler_parent.setVisibility(View.GONE);
                common_search_view.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
            } else {
                ll_no_resources.setVisibility(View.GONE);
                ll_recycler_parent.setVisibility(View.VISIBLE);
                common_search_view.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Public entry that opens the same add sheet as the header's ADD button.
     */
    public void onAddButtonClicked() {
        showAddOptionsSheet();
    }

    /**
     * Sends the same "Batch video added" name through both helpers; it is reached only after a
     * successful add outside free-resource mode.
     */
    private void logBatchVideoAdded(){
        AppHelper.logIntercomEvent("Batch video added");

        AppHelper.pushAnalyticsEvent(getContext(),"Batch video added");
    }

    /**
     * Request codes pair with the screens opened below: 4400 from onNewVideoClicked logs and
     * reloads on success, 1234 from openTagSelector applies the chosen tags on success and needs
     * data non-null, and 123 from openFolderScreen reloads whatever the result. Code 456 from
     * onFolderClick matches no branch, so that return is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4400) {
            if (resultCode == Activity.RESULT_OK) {
                if (!(presenter.isFreeResource()))
                    logBatchVideoAdded();
                refreshResources();
            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            tags = data.getParcelableArrayListExtra("PARAM_ITEMS");
            applyTags(tags);
        } else if (requestCode == 123) {
            refreshResources();
        }
    }

    /**
     * The swipe layout's spinner doubles as the loading indicator for every presenter fetch.
     */
    @Override
    public void showProgress() {
        swipe_refresh_layout.setRefreshing(true);

    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * True only when the layout is bound and its spinner is not showing; before binding it returns
     * false.
     */
    @Override
    public boolean isLoading() {
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * Throwing here means listener is non-null from attach until onDestroy clears it, so the
     * canManageContent calls below need no null check in that window.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment.OnFragmentInteractionListener) {
            listener = (co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Free-resource mode always allows management; in batch mode the owner is allowed, and
     * otherwise only a coowner whose resource permission equals TriState.YES. Example: a non-owner
     * with permission NO gets false. The batch must be non-null in batch mode, and coownerSettings
     * too unless the user owns the batch.
     */
    private boolean canManageResources() {
        if (!(presenter.isFreeResource()) && !presenter.isCurrentUser(presenter.getBatch().getOwnerId()) && coownerSettings.getResourceManagementPermission() != AppHelper.TriState.YES.getValue())
            return false;
        return true;
    }

    /**
     * Expands the collapsed search field and hides the tap-to-search label; an already expanded
     * field is left alone.
     */
    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Typing filters both adapters live, and whichever adapter does not exist yet is skipped;
     * submit returns false so the default submit handling still runs.
     */
    private void setupSearch() {

        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));

        search_view.setOnSearchClickListener(this::onSearchOpened);

        search_view.setOnCloseListener(this::onSearchClosed);

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query passes null, which both adapters receive as the signal to drop
                // the name filter.
                if (TextUtils.isEmpty(newText)) {
                    if (studyMaterialAdapter != null)
                        studyMaterialAdapter.filterByName(null);
                    if (videoResourceAdapter != null)
                        videoResourceAdapter.filterByTitle(null);
                } else {
                    if (studyMaterialAdapter != null)
                        studyMaterialAdapter.filterByName(newText);
                    if (videoResourceAdapter != null)
                        videoResourceAdapter.filterByTitle(newText);
                }
                return true;
            }
        });
    }


    private void onSearchOpened(View view) {
        tv_search.setVisibility(View.GONE);
    }

    /**
     * Returning false lets SearchView carry out its default collapse after the label is shown
     * again.
     */
    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        if (!isGranted)
            showSnackbar("Storage permission required for viewing Announcements !!");
    }

    /**
     * Merges the fetched tags with the current selection before opening the selector, so
     * previously picked tags stay checked.
     */
    @Override
    public void showTags(ArrayList<NameId> tags) {
        mergeTags(tags);
        openTagSelector();
    }

    /**
     * Reached after updateVideoStatus succeeds; the batch event needs a batch so it is skipped in
     * free-resource mode, while the other two logs always run, and the list is reloaded to show
     * the new state.
     */
    @Override
    public void showActiveStatus(boolean isActive) {
        showSnackbar(isActive ? "Successfully made Active" : "Successfully made Inactive");
        if (isActive){
            if (!(presenter.isFreeResource()))
            logBatchEvent("Batch video active",getBatchCode());

            AppHelper.logIntercomEvent("Batch video active");

            AppHelper.pushAnalyticsEvent(getContext(),"Batch video active");
        } else {
            if (!(presenter.isFreeResource()))
            logBatchEvent("Batch video inactive",getBatchCode());

            AppHelper.logIntercomEvent("Batch video inactive");

            AppHelper.pushAnalyticsEvent(getContext(),"Batch video inactive");
        }
        refreshResources();
    }

    /**
     * Rebuilds both adapters from the response on every call; a null response, data or part
     * becomes an empty list. Guests get the login-routing folder listener, everyone else gets this
     * fragment.
     */
    @Override
    public void showFreeResources(FreeResourceV2ApiModel freeResourceApiModel) {

        ArrayList<FolderModel> folders = new ArrayList<>();
        ArrayList<ResourceItem> videos = new ArrayList<>();

        if (freeResourceApiModel != null && freeResourceApiModel.getData() != null && freeResourceApiModel.getData().getFolders() != null) {
            folders = freeResourceApiModel.getData().getFolders();
        }
        if (freeResourceApiModel != null && freeResourceApiModel.getData() != null && freeResourceApiModel.getData().getVideos() != null) {
            videos = freeResourceApiModel.getData().getVideos();
        }

        StudyMaterialAdapter.StudyMaterialListener listener = presenter.isGuest()?getFolderItemListener():this;
        studyMaterialAdapter = new StudyMaterialAdapter(getActivity(), folders, new ArrayList<>(), listener);
        studyMaterialAdapter.setIsTutor(presenter.isFreeResource() ? presenter.isTutor()&&presenter.isAdmin() : presenter.isTutor());
        rv_folders_list.setHasFixedSize(true);
        rv_folders_list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_folders_list.setAdapter(studyMaterialAdapter);

        // Folder options show for a tutor who owns the batch, for a coowner with permission YES,
        // or for an admin tutor on free resources; with no batch, -1 is passed as the owner id.
        studyMaterialAdapter.setShowOptions((presenter.isTutor() && presenter.isCurrentUser(presenter.getBatch() == null ? -1: presenter.getBatch().getOwnerId())) || (coownerSettings != null && coownerSettings.getResourceManagementPermission() == AppHelper.TriState.YES.getValue()) || (presenter.isTutor() && presenter.isAdmin() && presenter.isFreeResource()));

        videoResourceAdapter = new VideoResourceAdapter(getBaseActivity(), videos);
        // With no batch the video list is read-only.
        videoResourceAdapter.setReadOnly(presenter.getBatch() == null);
        videoResourceAdapter.setResourcesPresenter(presenter);
        // Unlike the folder rule above, batch ownership alone shows video options here, with no
        // tutor check.
        videoResourceAdapter.setOptionsVisible(presenter.isCurrentUser(presenter.getBatch()!=null ? presenter.getBatch().getOwnerId() : -1) || (coownerSettings != null && coownerSettings.getResourceManagementPermission() == AppHelper.TriState.YES.getValue()) || (presenter.isTutor() && presenter.isAdmin() && presenter.isFreeResource()));
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recycler_view.setAdapter(videoResourceAdapter);

        VideoResourceAdapter.ResourceAdapterListener videoListener = presenter.isGuest() ? getVideoGuestListener(): getVideoItemListener();
        // Set after studyMaterialAdapter exists, which the member listener's onFilterResultChanged
        // relies on.
        videoResourceAdapter.setListener(videoListener);
        // An empty response hides the section and search; otherwise the heading shows the combined
        // count and totalCount grows by it. Example: 2 folders and 3 videos give "Total (5)" and
        // add 5.
        if (folders.size() == 0 && videos.size() == 0) {
            updateSectionVisibility(false,0);
            ll_no_resources.setVisibility(View.VISIBLE);
            common_search_view.setVisibility(View.GONE);
        } else {
            updateSectionVisibility(true,folders.size() + videos.size());
            ll_no_resources.setVisibility(View.GONE);
            if(presenter.isFreeResource() ? (presenter.isTutor()&&presenter.isAdmin()) : presenter.isTutor())
                layout_header.setVisibility(View.VISIBLE);
            else
                layout_header.setVisibility(View.GONE);
            common_search_view.setVisibility(View.VISIBLE);
            totalCount += folders.size() + videos.size();
        }
    }

    /**
     * Created once and reused; handles playback, manage actions gated by the host and
     * canManageResources, and empty-state updates for non-guest users.
     */
    private VideoResourceAdapter.ResourceAdapterListener getVideoItemListener() {
        if (videoItemListener == null) {
            videoItemListener = new VideoResourceAdapter.ResourceAdapterListener() {
                @Override
                public void onVideoClicked(ResourceItem resourceItem) {
                    // Non-YouTube types open the in-app player; YouTube types open
                    // YTPlayerActivity, passing whether the type is YOUTUBE_HTML, whether speed
                    // control equals TriState.YES, the video key, and the batch id as source only
                    // when a batch exists.
                    if (!ViewUtils.isYoutubeVideo(resourceItem.getType()))
                        openVideo(resourceItem);
                    else {
                        String source = null, sourceId = null;
                        if (presenter.getBatch() != null) {
                            sourceId = String.valueOf(presenter.getBatch().getBatchId());
                            source = "Batch";
                        }
                        startActivity(YTPlayerActivity.Companion.createIntent(requireContext(), resourceItem.getType().contentEquals(ShareUtils.VideoHostType.YOUTUBE_HTML.getType()), resourceItem.getSpeedControl() == AppHelper.TriState.YES.getValue(), resourceItem.getKey(), sourceId, source));
                    }
                }

                @Override
                public void onCountChanged(int count) {
                    // Adds the reported change to the running total; for example, totalCount 5 and
                    // count 2 show "Total (7)".
                    totalCount += count;
                    tv_heading.setText("Total (" + totalCount + ")");
                }

                @Override
                public void onDeleteClicked(ResourceItem resourceItem) {
                    // A host that refuses management produces no feedback at all, while a host
                    // that allows it but a user lacking permission gets the faculty_access_error
                    // snackbar.
                    if (listener.canManageContent()) {
                        if (canManageResources())
                            showDeleteVideoDialog(resourceItem);
                        else
                            showSnackbarRes(R.string.faculty_access_error);
                    }
                }

                @Override
                public void onStatusToggled(ResourceItem resourceItem) {
                    if (listener.canManageContent()){
                        if (canManageResources())
                            showToggleVideoDialog(resourceItem);
                        else
                            showSnackbarRes(R.string.faculty_access_error);
                    }
                }

                @Override
                public void onFilterResultChanged(boolean isFilterApplied) {
                    // Runs only when the folder adapter is empty; the empty-state update then also
                    // hides the tutor sub-message.
                    if (studyMaterialAdapter.getItemCount() == 0 && studyMaterialAdapter.getItemCount() == 0) {
                        updateEmptyState();
                        tv_empty_sub_msg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onListUpdated() {
                    updateEmptyState();
                }
            };
        }
        return videoItemListener;
    }

    /**
     * Suggestions are hidden for any non-empty type other than YOUTUBE_LIVE; for example, an empty
     * type or YOUTUBE_LIVE leaves them shown. A failure while adding the batch extras is logged
     * and the video still opens.
     */
    private void openVideo(ResourceItem resourceItem) {
        boolean isHideSuggestion = !TextUtils.isEmpty(resourceItem.getType()) && !resourceItem.getType().contentEquals(ShareUtils.VideoHostType.YOUTUBE_LIVE.getType());
        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
        try {
            if (presenter.getBatch() != null) {
                intent.putExtra("PARAM_SOURCE", "Batch");
                intent.putExtra("PARAM_SOURCE_ID", String.valueOf(presenter.getBatch().getBatchId()));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        intent.putExtra("PARAM_IS_HIDE_SUGGESTION", isHideSuggestion);
        intent.putExtra("PARAM_VIDEO_ID", resourceItem.getKey());
        startActivity(intent);
    }

    @Override
    public void onFolderRemoved() {
        refreshResources();
    }

    /**
     * totalCount is reset before filtering, so any counts reported afterwards through
     * onCountChanged and onItemCountChanged add onto zero.
     */
    public void applyTags(ArrayList<NameId> tags) {
        this.tags = tags;
        totalCount = 0;
        if (studyMaterialAdapter != null)
            studyMaterialAdapter.filterByTags(tags);
        if (videoResourceAdapter != null)
            videoResourceAdapter.applyTagFilter(tags);
    }

    /**
     * Indexes the new tags by id, copies the selected flag from any previous tag with the same id,
     * and drops old tags missing from the new list. Duplicate ids keep the last entry, and the
     * result comes out in ascending id order because SparseArray keeps keys sorted: old {3
     * selected, 7} and new {7, 3, 9} become {3 selected, 7, 9}.
     */
    private void mergeTags(ArrayList<NameId> tags) {
        SparseArray<NameId> tagsSparseArray = new SparseArray<>();
        for (NameId tag : tags) {
            tagsSparseArray.put(tag.getId(), tag);
        }

        for (NameId tag : this.tags) {
            if (tag.isSelected()) {
                NameId requiredTag = tagsSparseArray.get(tag.getId(), null);
                if (requiredTag != null) {
                    requiredTag.setIsSelected(true);
                }
            }
        }

        ArrayList<NameId> newTags = new ArrayList<>();
        for (int i = 0; i < tagsSparseArray.size(); i++) {
            newTags.add(tagsSparseArray.valueAt(i));
        }

        this.tags = newTags;
    }

    /**
     * Sends the merged tags without an add option; the chosen list returns under request code 1234
     * and onActivityResult applies it.
     */
    private void openTagSelector() {
        Intent intent = new Intent(getActivity(), SelectTagsActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", tags);
        intent.putExtra("PARAM_SHOW_ADD_OPTION", false);
        startActivityForResult(intent, 1234);
    }

    /**
     * Detaches the presenter first so no callback reaches this view afterwards, then clears the
     * host reference and disposes the bus subscription made in initViews.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        listener = null;

        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public BaseActivity getActivity3() {
        return getBaseActivity();
    }

    /**
     * Only logs the removal; the list is not reloaded here.
     */
    @Override
    public void onResourceRemoved() {
        co.valmera.app.utils.AnalyticsTracker.getInstance().track(getBaseActivity());
        AppHelper.logIntercomEvent("Resource Delete");
    }

    /**
     * Updates only this field, which canManageResources and the folder screens read;
     * presenter.setCoownerSettings is not called.
     */
    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    /**
     * Only opens the folder when the host allows management; the details screen gets the batch,
     * coowner settings and folder tags, and slides in from the right.
     */
    @Override
    public void onFolderClick(FolderModel folderModel) {
        if(listener.canManageContent())
        {
            startActivityForResult(new Intent(getActivity(), MultilevelFolderDetailsActivity.class)
                    .putExtra("PARAM_FOLDER_NAME", folderModel.getName())
                    .putExtra("PARAM_ID", folderModel.getId())
                    .putExtra("param_batch_details", presenter.getBatch())
                    .putExtra("param_coowner_settings", coownerSettings)
                    .putExtra("PARAM_MODE_TYPE", 1)
                    .putParcelableArrayListExtra("PARAM_FOLDER_TAGS", folderModel.getTags()), 456);
            requireActivity().overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_to_left);
        }
    }

    @Override
    public void onFolderDelete(FolderModel folderModel) {
        if(listener.canManageContent())
            showDeleteFolderDialog(folderModel);
    }

    /**
     * Free-resource folders open the edit screen with type 5 without asking the host, while batch
     * folders need canManageContent and use type 6.
     */
    @Override
    public void onFolderEdit(FolderModel folderModel) {
        if (presenter.isFreeResource())
            openFolderScreen(5, folderModel);
        else if (listener.canManageContent())
            openFolderScreen(6, folderModel);

    }

    @Override
    public void onAttachmentDelete(Attachment attachment) {

    }

    @Override
    public void onDataChanged() {
        updateEmptyState();
    }

    @Override
    public void onDownloadRestricted() {

    }

    /**
     * Returning false lets the adapter handle the click itself; the guest listener returns true
     * instead.
     */
    @Override
    public boolean shouldInterceptClick() {
        return false;
    }

    /**
     * Free-resource mode yields the fixed key "freeResources"; otherwise the batch must be
     * non-null.
     */
    @Override
    public String getBatchCode() {
        return presenter.isFreeResource() ? "freeResources" : presenter.getBatch().getBatchCode();
    }

    /**
     * Adds to the running total, but the heading shows only the count passed in this call.
     */
    @Override
    public void onItemCountChanged(int itemCount) {
        totalCount += itemCount;
        tv_heading.setText("Total (" + itemCount + ")");
    }

    /**
     * The analytics block reads the batch, so in free-resource mode with no batch it throws; the
     * catch logs it and the sheet still opens.
     */
    private void showAddOptionsSheet() {
        try
        {
            HashMap<String,Object> props = new HashMap<>();
            props.put("batchId",presenter.getBatch().getBatchId());
            props.put("batchCode",presenter.getBatch().getBatchCode());
            AnalyticsTracker.INSTANCE.trackEvent(requireContext(),props);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);
        TextView optionOne = bottomSheetView.findViewById(R.id.tv_option_1);
        TextView optionTwo = bottomSheetView.findViewById(R.id.tv_option_2);
        TextView cancel = bottomSheetView.findViewById(R.id.tv_cancel);
        LinearLayout ll_header = bottomSheetView.findViewById(R.id.ll_header);
        ll_header.setVisibility(View.GONE);
        optionOne.setText("New Folder");
        optionTwo.setText("New Video");
        optionOne.setVisibility(View.VISIBLE);
        optionTwo.setVisibility(View.VISIBLE);
        optionOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_folder, 0, 0, 0);
        optionTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_video, 0, 0, 0);

        optionOne.setOnClickListener(view -> onNewFolderClicked(bottomSheetDialog, view));

        optionTwo.setOnClickListener(view -> onNewVideoClicked(bottomSheetDialog, view));

        cancel.setOnClickListener(view -> onCancelClicked(bottomSheetDialog, view));

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    /**
     * The sheet is dismissed before routing; free resources open folder type 2 directly, and batch
     * mode needs the host's approval and then canManageResources, else the owner_access_error
     * snackbar.
     */
    private void onNewFolderClicked(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();

        if (presenter.isFreeResource())
            openFolderScreen(2, null);
        else if (listener.canManageContent()) {
            if (canManageResources())
                openFolderScreen(3, null);
            else
                showSnackbarRes(R.string.owner_access_error);
        }

    }

    /**
     * Has no free-resource bypass of its own, but canManageResources already returns true in that
     * mode; the result comes back under request code 4400.
     */
    private void onNewVideoClicked(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
        if (listener.canManageContent()) {
            if (canManageResources()) {
                Intent intent = new Intent(getActivity(), AddResourceActivity.class);
                intent.putExtra("param_batch_details", presenter.getBatch());
                intent.putExtra("PARAM_FREE_RESOURCE",presenter.isFreeResource());
                startActivityForResult(intent, 4400);
            } else {
                showSnackbarRes(R.string.owner_access_error);
            }
        }
    }

    private static void onCancelClicked(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * The value passed as requestCode becomes PARAM_TYPE, and the real request code is 123 in
     * every case. Types 3 and 6 add the batch code, 5 and 6 carry the existing folder's id, name
     * and tags, and any other value opens nothing.
     */
    private void openFolderScreen(int requestCode, FolderModel folderModel) {
        switch (requestCode) {
            case 3:
                startActivityForResult(new Intent(getActivity(), NewFolderActivity.class)
                        .putExtra("PARAM_TYPE", 3)
                        .putExtra("PARAM_PARENT_FOLDER", -1)
                        .putExtra("PARAM_BATCH_RESOURCE", presenter.getBatch().getBatchCode()), 123);
                break;

            case 6:
                startActivityForResult(new Intent(getActivity(), NewFolderActivity.class)
                        .putExtra("PARAM_TYPE", 6)
                        .putExtra("PARAM_ID", folderModel.getId())
                        .putExtra("PARAM_NAME", folderModel.getName())
                        .putExtra("PARAM_PARENT_FOLDER", -1)
                        .putExtra("PARAM_BATCH_RESOURCE", presenter.getBatch().getBatchCode())
                        .putParcelableArrayListExtra("PARAM_TAGS", folderModel.getTags()), 123);
                break;

            case 2:
                startActivityForResult(new Intent(getActivity(), NewFolderActivity.class)
                        .putExtra("PARAM_TYPE", 2)
                        .putExtra("PARAM_PARENT_FOLDER", -1), 123);
                break;

            case 5:
                startActivityForResult(new Intent(getActivity(), NewFolderActivity.class)
                        .putExtra("PARAM_TYPE", 5)
                        .putExtra("PARAM_ID", folderModel.getId())
                        .putExtra("PARAM_NAME", folderModel.getName())
                        .putExtra("PARAM_PARENT_FOLDER", -1)
                        .putParcelableArrayListExtra("PARAM_TAGS", folderModel.getTags()), 123);
                break;
        }
    }

    /**
     * Only tutors get the header; it is reapplied at the end of every updateSectionVisibility
     * call, and its ADD button opens the same add sheet as onAddButtonClicked.
     */
    private void setupHeader() {

        if (!presenter.isTutor()) {
            return;
        }
        if (presenter.getBatch() != null)
            tv_header_text.setText("Videos will be visible to all the students in a batch");
        else
            tv_header_text.setText("Videos will be visible to all the students in a app");

        if(presenter.isFreeResource() ? (presenter.isTutor()&&presenter.isAdmin()) : presenter.isTutor())
            layout_header.setVisibility(View.VISIBLE);
        else
            layout_header.setVisibility(View.GONE);

        button_add_resource.setText("ADD");

        button_add_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddOptionsSheet();
            }
        });
    }

    /**
     * Free-resource mode shows the sort control, defaulting a blank label to "RECENT", while batch
     * mode shows the tag filter, which fetches tags on click. A count of 0 leaves the heading's
     * previous text, which updateEmptyState relies on after it sets the heading itself.
     */
    private void updateSectionVisibility(boolean shouldShow, int numberOfItems) {
        if (presenter.isFreeResource()){
            if (shouldShow) {
                if (tv_sort_type.getText().toString().trim().isEmpty()) {
                    tv_sort_type.setText("RECENT");
                }
                layout_section.setVisibility(View.VISIBLE);

                ll_sort_type.setVisibility(View.VISIBLE);

                ll_sort_type.setOnClickListener(this::onSortClicked);

                tv_heading.setVisibility(View.VISIBLE);

                if (numberOfItems > 0)
                    tv_heading.setText("Total (" + numberOfItems + ")");
            } else {
                ll_sort_type.setVisibility(View.GONE);
                layout_section.setVisibility(View.GONE);
            }
        }

        else {
            if (shouldShow){
                layout_section.setVisibility(View.VISIBLE);

                ll_filter.setVisibility(View.VISIBLE);

                if (numberOfItems > 0)
                    tv_heading.setText("Total (" + numberOfItems + ")");

                ll_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.fetchTags();
                    }
                });
            }

            else {
                layout_section.setVisibility(View.GONE);
                ll_filter.setVisibility(View.GONE);
            }
        }
        setupHeader();
    }

    private void onSortClicked(View view) {
        showSortMenu(tv_sort_type);
    }

    /**
     * Free-resource mode sorts both non-empty adapters locally and shows the chosen key; batch
     * mode does no local sort and fetches tags instead.
     */
    private void sortResources(String name) {
        if (presenter.isFreeResource()) {
            tv_sort_type.setText(name);
            if (studyMaterialAdapter != null && studyMaterialAdapter.getItemCount() > 0)
                studyMaterialAdapter.sortBy(name);

            if (videoResourceAdapter != null && videoResourceAdapter.getItemCount() > 0)
                videoResourceAdapter.sortBy(name);
        } else
            presenter.fetchTags();
    }

    /**
     * Free-resource folders are deleted by id through deleteFolder, while batch folders go through
     * deleteBatchFolder with the batch's code.
     */
    private void showDeleteFolderDialog(FolderModel folder) {

        ConfirmationDialog confirmationDialog = new ConfirmationDialog(requireContext(), 4, R.drawable.ic_delete_dialog, "Delete Folder ?", "Are you sure want to delete the Folder ?", "YES, DELETE", new ConfirmationDialog.DialogListener() {
            @Override
            public void onPositiveClicked(int code) {
                if (presenter.isFreeResource()) {
                    presenter.deleteFolder(folder.getId(), true);

                } else {
                    presenter.deleteBatchFolder(folder.getId(), presenter.getBatch().getBatchCode());
                }
            }

            @Override
            public void onNegativeClicked(int code) {
            }

        }, true, "CANCEL", true);

        confirmationDialog.show();
    }

    /**
     * Refreshes the heading as a side effect before returning whether either adapter has any
     * items.
     */
    private boolean hasResources() {
        updateTotalHeading();
        return (videoResourceAdapter != null && videoResourceAdapter.getItemCount() > 0)
                || (studyMaterialAdapter != null && studyMaterialAdapter.getItemCount() > 0);
    }

    /**
     * With items present the section is shown with a count of 0 so the heading just set is kept.
     * With none, the empty panel shows, and the section is hidden only while totalCount is zero,
     * for example right after applyTags reset it and the filters left nothing.
     */
    private void updateEmptyState() {
        updateTotalHeading();
        if (hasResources()) {
            ll_no_resources.setVisibility(View.GONE);
            updateSectionVisibility(true,0);
        } else {
            if (totalCount == 0)
                updateSectionVisibility(false,0);
            ll_no_resources.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sums both adapters' current counts, so a filter that leaves 2 folders and 3 videos shows
     * "Total (5)".
     */
    private void updateTotalHeading() {
        int totalItemCount = 0;

        if (videoResourceAdapter != null) {
            totalItemCount += videoResourceAdapter.getItemCount();
        }

        if (studyMaterialAdapter != null) {
            totalItemCount += studyMaterialAdapter.getItemCount();
        }

        tv_heading.setText("Total (" + totalItemCount + ")");
    }

    /**
     * Failures inside the logging are caught and logged, but the batchCode argument is computed
     * before the call, so callers pass getBatchCode only outside free-resource mode.
     */
    private void logBatchEvent(String message, String batchCode) {

        try
        {
            HashMap<String,Object> props = new HashMap<>();
            props.put("ACTION", message);
            props.put("batchCode", batchCode);
            EventTracker.Companion.logEvent(props,requireContext());
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }

    }

    // Guest users are sent to login instead of opening folders
    private StudyMaterialAdapter.StudyMaterialListener getFolderItemListener() {
        return new StudyMaterialAdapter.StudyMaterialListener() {
            @Override
            public void onFolderClick(FolderModel folderModel) {
                showGuestLoginDialog();
            }

            @Override
            public void onDownloadRestricted() {
                showGuestLoginDialog();
            }

            @Override
            public String getBatchCode() {
                return ResourcesFragment.this.getBatchCode();
            }

            // Shows the login prompt and returns true, so the adapter drops its own click handling
            // for guests.
            @Override
            public boolean shouldInterceptClick() {
                showGuestLoginDialog();
                return true;
            }

            @Override
            public void onDataChanged() {

            }

            @Override
            public void onFolderDelete(FolderModel folderModel) {

            }

            @Override
            public void onFolderEdit(FolderModel folderModel) {

            }

            @Override
            public void onAttachmentDelete(Attachment attachment) {

            }

            @Override
            public void onItemCountChanged(int itemCount) {

            }
        };
    }

    /**
     * Created once and reused; play and delete send guests to login, toggling and count changes
     * are ignored, and filter results go to the member listener so the empty state still updates.
     */
    private VideoResourceAdapter.ResourceAdapterListener getVideoGuestListener() {
        if (videoGuestListener == null) {
            videoGuestListener = new VideoResourceAdapter.ResourceAdapterListener() {
                @Override
                public void onVideoClicked(ResourceItem resourceItem) {
                    showGuestLoginDialog();
                }

                @Override
                public void onCountChanged(int count) {

                }

                @Override
                public void onDeleteClicked(ResourceItem resourceItem) {
                    showGuestLoginDialog();
                }

                @Override
                public void onStatusToggled(ResourceItem resourceItem) {

                }

                @Override
                public void onFilterResultChanged(boolean isFilterApplied) {
                    getVideoItemListener().onFilterResultChanged(isFilterApplied);
                }

                @Override
                public void onListUpdated() {

                }
            };
        }
        return videoGuestListener;
    }

    /**
     * Routes to the login and registration screen by deeplink, passing the guest role value to the
     * router.
     */
    private void showGuestLoginDialog() {
        DeeplinkModel deeplinkModel = new DeeplinkModel();
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION");
        deeplinkModel.setParamOne("level_0");
        DeeplinkRouter.Companion.openDeeplink(requireContext(), deeplinkModel, AppHelper.UserRole.GUEST.getValue());
    }
}
