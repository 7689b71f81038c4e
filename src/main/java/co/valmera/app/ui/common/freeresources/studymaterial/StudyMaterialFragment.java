/*
 * Shows one level of a study-material folder tree, either the free-resource area or a batch
 * folder, listing its subfolders and attachments, plus an external link row at the batch root.
 * Every reload goes through setRefreshing, which asks the presenter for folders using the current
 * tag ids, search text and sort key; the presenter answers through showFolder, which fills the
 * adapter and switches between the list, the empty state and the link row. Sort choices, debounced
 * search, the tag screen, local broadcasts and activity results all feed back into setRefreshing.
 * Picked files become pending attachments, pass through an upload dialog, and reach
 * presenter.addAttachments only when none failed. Arguments are read in onAttach, so they are set
 * before initViews uses them.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.freeresources.FolderModel;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.freeresources.StudyMaterialModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity;
import co.valmera.app.ui.common.attachment.CustomUploadDialog;
import co.valmera.app.ui.common.bottomSheet.BottomSheetListener;
import co.valmera.app.ui.common.bottomSheet.BottomSheetMenu;
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO;
import co.valmera.app.ui.common.freeresources.selecttags.SelectTagsActivity;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.common.utils.dialog.TextInputDialog;
import co.valmera.app.ui.common.utils.listener.BatchCodeListener;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.aryains.R;

import droidninja.filepicker.FilePickerConst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as the MVP view, the adapter's item listener and the bottom-sheet listener at once. The
 * hosting context must implement StudyMaterialCallbacks, or onAttach throws.
 */
public class StudyMaterialFragment extends BaseFragment implements BottomSheetListener, StudyMaterialAdapter.StudyMaterialListener,
        StudyMaterialMvpView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_no_study_material)
    View ll_no_study_material;
    @BindView(R.id.ll_study_material)
    View ll_study_material;
    @BindView(R.id.rv_study_material)
    RecyclerView rv_study_material;
    @BindView(R.id.rv_external_link)
    View rv_external_link;
    @BindView(R.id.tv_external_link)
    TextView tv_external_link;
    @BindView(R.id.tv_empty_sub_msg)
    TextView tv_empty_sub_msg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_add_study_material)
    Button btn_add_study_material;
    @BindView(R.id.btn_add_folder)
    Button btn_add_folder;
    @BindView(R.id.iv_options)
    ImageView iv_options;
    @BindView(R.id.tv_external_link_name)
    TextView tv_external_link_name;
    @BindView(R.id.tv_external_link_owner)
    TextView tv_external_link_owner;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_filter)
    View ll_filter;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.ll_sort_type)
    View ll_sort_type;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;
    @BindView(R.id.layout_header)
    View layout_header;
    @BindView(R.id.tv_heading)
    TextView tv_heading;
    @BindView(R.id.tv_no_results)
    TextView tv_no_results;
    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @Inject
    StudyMaterialMvpPresenter<StudyMaterialMvpView> presenter;

    /**
     * Created in initViews with empty lists; showFolder appends into it, and setRefreshing(true)
     * clears it.
     */
    private StudyMaterialAdapter adapter;
    private BottomSheetMenu bottomSheet;
    private BatchList batchDetails;
    private BatchCoownerSettings coownerSettings;
    /**
     * The host activity, cast in onAttach and nulled in onDestroy; it gates every add, edit,
     * delete and folder-open action through canManageContent.
     */
    private StudyMaterialCallbacks listener;

    private PopupMenu sortPopupMenu;
    /**
     * Null until initViews sets it to the created-at field; the sort menu later switches it
     * between created-at and name.
     */
    private String sortKey = null;
    /**
     * Stays null until the first debounced search emission, after which it holds the typed text,
     * which can be an empty string.
     */
    private String searchQuery = null;
    private CompositeDisposable searchDisposable = null;
    private io.reactivex.subjects.PublishSubject<String> searchSubject = null;

    private Timer timer;
    private Handler handler;
    /**
     * Holds the app event-bus subscription made in subscribeToBatchEvents; onDestroy disposes it.
     */
    private Disposable disposables;
    private boolean isFreeResource = true;
    /**
     * Zero means the top level of the tree; showFolder and onAddFolderClicked treat zero in batch
     * mode as the level where the external link lives.
     */
    private int folderId = 0;
    /**
     * Selectable tags with their selected flags; mergeTags rebuilds it from the server list, and
     * the tag screen's result replaces it.
     */
    private ArrayList<NameId> tags = new ArrayList<>();
    /**
     * Recomputed only when the tag screen returns; it decides whether an empty result shows the
     * "no results" text or the full empty state.
     */
    private boolean hasActiveFilter = false;
    /**
     * Taken from the latest showFolder response; it drives the link row, the "Add External Link"
     * option and the edit dialog's prefilled text.
     */
    private StudyMaterialModel externalLinkModel = null;

    /**
     * Attachments of the current upload round; a new pick, a cancel or a dismissed failure dialog
     * clears it, and a finished upload refills it with the dialog's results.
     */
    private ArrayList<Attachment> pendingAttachments = new ArrayList<>();

    /**
     * With an empty bundle, onAttach falls back to free-resource mode, folder id 0 and null batch
     * details.
     */
    public static StudyMaterialFragment newInstance() {
        Bundle args = new Bundle();
        StudyMaterialFragment fragment = new StudyMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle keys must match those read back in onAttach; the same keys are reused as intent
     * extras when a subfolder is opened.
     */
    public static StudyMaterialFragment newInstanceForBatch(BatchList batchDetails, BatchCoownerSettings batchCoOwnerSettings, boolean isFreeResource, int folderId) {
        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchDetails);
        args.putParcelable("param_coowner_settings", batchCoOwnerSettings);
        args.putBoolean("PARAM_IS_FREE_RESOURCE", isFreeResource);
        args.putInt("PARAM_FOLDER_ID", folderId);
        StudyMaterialFragment fragment = new StudyMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_material, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Injection must come before attachView because the presenter is an injected field; it would
     * still be null before inject.
     */
    private void bindViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.attachView(this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View rootView) {
        // Only batch mode sets a batch id, since batchDetails is null in free-resource mode.
        if (!isFreeResource) {
            presenter.setBatchId(batchDetails.getBatchId());
        }
        // The presenter receives 0 for free resources and 1 for batch mode.
        presenter.setFreeResourceMode(isFreeResource ? 0 : 1);
        presenter.setFolderId(folderId);
        bottomSheet = new BottomSheetMenu(getChildFragmentManager(), this, false);
        setupSortMenu();
        setupSearch();

        // Free mode needs a tutor with full access; batch mode needs the batch owner or a co-owner
        // whose study-material permission is on.
        if (isFreeResource ? (presenter.isTutor() && presenter.hasFullAccess()) : isCoownerWithStudyPermission()) {
            layout_header.setVisibility(View.VISIBLE);
            iv_options.setVisibility(View.VISIBLE);
        } else {
            layout_header.setVisibility(View.GONE);
            iv_options.setVisibility(View.GONE);
        }

        if(!isFreeResource){
            TextView tv_title_text = layout_header.findViewById(R.id.tv_title_text);
            tv_title_text.setText("File will be visible to all the students in batch");
        }

        // Guests get a listener that turns folder taps, restricted downloads and intercepted
        // clicks into the login screen, while this fragment handles the callbacks for everyone
        // else.
        StudyMaterialAdapter.StudyMaterialListener listener = presenter.isGuest() ?
                createAdapterListener() :
                this;

        adapter = new StudyMaterialAdapter(getContext(), new ArrayList<>(), new ArrayList<>(), listener);
        adapter.setPdfViewDisabled(isFreeResource);
        rv_study_material.setAdapter(adapter);
        adapter.setIsTutor(presenter.isTutor() && presenter.hasFullAccess());
        adapter.setShowOptions(isFreeResource ? (presenter.isTutor() && presenter.hasFullAccess()) : isCoownerWithStudyPermission());
        rv_study_material.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every scroll change checks whether the list bottom has been reached, so the next page is
        // loaded from here.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> checkLoadMore());
        // With the list's own nested scrolling off, the NestedScrollView scrolls all content,
        // which is why checkLoadMore measures that view.
        ViewCompat.setNestedScrollingEnabled(rv_study_material, false);
        swipe_refresh_layout.setOnRefreshListener(() -> onRefresh());

        // The starting sort key matches the "Recent" label shown in free mode, so the first fetch
        // sorts by creation time.
        sortKey = AppHelper.StudentSortField.CREATED_AT.getValue();
        tv_heading.setText("Folders");
        if (isFreeResource) {
            ll_sort_type.setVisibility(View.VISIBLE);
            tv_sort_type.setText("Recent");
        } else {
            ll_filter.setVisibility(View.VISIBLE);
        }
        timer = new Timer();
        handler = new Handler();
        // Tells the host the views and presenter are ready; this runs once per initViews.
        if(this.listener != null){
            this.listener.onFragmentReady2();
        }
        // Any local broadcast with this action reloads the list from the first page; onDestroy
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("API_CREATE_FREE_RES_FOLDER"));
        iv_options.setOnClickListener(v -> onOptionsClicked(v));
        rv_external_link.setOnClickListener(v -> onExternalLinkClicked(v));
        subscribeToBatchEvents();
    }

    /**
     * A difference of zero means the list bottom lines up exactly with the visible bottom, e.g.
     * list bottom 2000, viewport height 1200 and scrollY 800. setRefreshing(false) then fetches
     * the next page without resetting the offset, so new items are appended. It skips the fetch
     * while a request is running or when no pages remain.
     */
    private void checkLoadMore() {
        View view = nestedScrollView.findViewById(R.id.rv_study_material);
        int diff = view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY());
        if (diff == 0) {
            if (!presenter.isLoading() && presenter.hasMorePages()) {
                setRefreshing(false);
            }
        }
    }

    private void onRefresh() {
        // Clears the swipe spinner right away; the presenter shows its own loader through
        // showLoader during the fetch.
        swipe_refresh_layout.setRefreshing(false);
        reloadFolder();
    }

    private void onOptionsClicked(View v) {
        showFolderOptions();
    }

    private void onExternalLinkClicked(View v) {
        if (externalLinkModel != null && !TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl())) {
            String url = externalLinkModel.getBatchStudyMaterialUrl();
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                intent.putExtra("PARAM_URL", "https://" + url);
            } else {
                intent.putExtra("PARAM_URL", url);
            }
            startActivity(intent);
        }
    }


    /**
     * Guest variant of the adapter listener. Opening a folder, a restricted download and any
     * intercepted click all open login, and shouldInterceptClick returns true each time; the edit,
     * delete and count callbacks do nothing.
     */
    private StudyMaterialAdapter.StudyMaterialListener createAdapterListener() {
        return new StudyMaterialAdapter.StudyMaterialListener() {
            @Override
            public void onFolderClick(FolderModel folderModel) {
                showGuestLogin();
            }

            @Override
            public void onDownloadRestricted() {
                showGuestLogin();
            }

            @Override
            public String getBatchCode() {
                return StudyMaterialFragment.this.getBatchCode();
            }

            @Override
            public boolean shouldInterceptClick() {
                showGuestLogin();
                return true;
            }

            // Ignored
            @Override
            public void onFolderEdit(FolderModel folder) {
            }

            @Override
            public void onFolderDelete(FolderModel folder) {
            }

            @Override
            public void onItemCountChanged(int itemCount) {
            }

            @Override
            public void onAttachmentDelete(Attachment attachment) {
            }

            @Override
            public void onDataChanged() {
            }
        };
    }

    /**
     * Routes through the deep-link router to the login/registration screen at level_0 with the
     * guest role.
     */
    private void showGuestLogin() {
        DeeplinkModel deeplinkModel = new DeeplinkModel();
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION");
        deeplinkModel.setParamOne("level_0");
        DeeplinkRouter.instance.performDeeplinkAction(requireContext(), deeplinkModel, AppHelper.UserRole.GUEST.getValue());
    }

    /**
     * The stored disposable ends up as the bus subscription itself, which onDestroy disposes.
     */
    private void subscribeToBatchEvents() {
        disposables = new CompositeDisposable();
        disposables = ((ValmeraApplication) requireActivity().getApplicationContext()).getRxBus()
                .toObservable().subscribe(this::onBatchEvent);
    }

    /**
     * Keeps the cached batch code current when another screen changes it. Free-resource mode
     * ignores the event because it has no batch details.
     */
    private void onBatchEvent(Object event) throws Exception {
        if (event instanceof BatchUpdateEvent && !isFreeResource) {
            batchDetails.setBatchCode(((BatchUpdateEvent) event).getBatchCode());
        }
    }

    /**
     * The popup is anchored to the sort row; onSortClicked shows it and returns early if this
     * setup has not run.
     */
    public void setupSortMenu() {
        sortPopupMenu = new PopupMenu(getContext(), ll_sort_type);
        sortPopupMenu.inflate(R.menu.menu_sort);
        sortPopupMenu.setOnMenuItemClickListener(val -> onSortMenuItemClicked(val));
    }

    /**
     * Both known options update the label and reload from the first page, and return true to
     * consume the click. Any other item returns false.
     */
    private boolean onSortMenuItemClicked(MenuItem val) {
        if (val.getItemId() == R.id.sort_option_recently_added) {
            sortKey = AppHelper.StudentSortField.CREATED_AT.getValue();
            tv_sort_type.setText("Recent");
            setRefreshing(true);
            return true;
        }

        if (val.getItemId() == R.id.sort_option_name) {
            sortKey = AppHelper.StudentSortField.NAME.getValue();
            tv_sort_type.setText("Name");
            setRefreshing(true);
            return true;
        }

        return false;
    }

    /**
     * Each call refetches from the first page and disables touch through the base class.
     */
    @Override
    public void onResumeCustom() {
        setRefreshing(true);
        setTouchDisabled(true);
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        // Only acts while the view is collapsed; expanding it hides the "search" label that sits
        // in its place.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Only runs when the host allows content management. The link option appears only at batch
     * root while no link is saved, and each entry's id selects the branch in
     * onBottomSheetItemClick.
     */
    @OnClick(R.id.btn_add_folder)
    public void onAddFolderClicked() {
        if (listener != null && listener.canManageContent()) {
            ArrayList<MyBottomSheetDTO> bottomSheetMenu = new ArrayList<>();

            boolean isAtParent = !isFreeResource && folderId == 0;
            boolean canAddLink = (externalLinkModel == null || TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl()));
            if(isAtParent && canAddLink){
                bottomSheetMenu.add(new MyBottomSheetDTO("Add External Link", R.drawable.ic_link, 4));
            }

            bottomSheetMenu.add(new MyBottomSheetDTO("Add New Folder", R.drawable.ic_folder_plus, 1));
            bottomSheetMenu.add(new MyBottomSheetDTO("Upload Image", R.drawable.ic_upload_image, 2));
            bottomSheetMenu.add(new MyBottomSheetDTO("Upload Document", R.drawable.ic_upload_documents, 3));

            bottomSheet.show(bottomSheetMenu, "ADD_STUDY_MATERIAL_SHEET");
        }
    }

    /**
     * Rebuilds the tag list from the server list while keeping earlier selections. Example: old
     * tags {3 selected, 5} and new tags {3, 7} give {3 selected, 7}, so tag 5 is dropped. The
     * SparseArray keys by id, so a duplicate id keeps its last entry, and valueAt walks keys in
     * ascending order, so the result is sorted by id.
     */
    private void mergeTags(ArrayList<NameId> newTags) {
        SparseArray<NameId> currentTags = new SparseArray<>();
        for (NameId newTag : newTags) {
            currentTags.put(newTag.getId(), newTag);
        }

        for (NameId tag : tags) {
            if (tag.isSelected()) {
                NameId current = currentTags.get(tag.getId(), null);
                if (current != null) {
                    current.setIsSelected(true);
                }
            }
        }

        ArrayList<NameId> merged = new ArrayList<>();
        for (int i = 0; i < currentTags.size(); i++) {
            merged.add(currentTags.valueAt(i));
        }
        tags = merged;
    }

    @Override
    public void showTags(ArrayList<NameId> tagIds) {
        // The tag fetch started in onFilterClick lands here, and the tag screen opens with the
        // merged selection.
        mergeTags(tagIds);
        openTagSelection();
    }

    @OnClick(R.id.ll_filter)
    public void onFilterClick() {
        // Free resources fetch tags with an empty code, and batches use the current batch code.
        // The result comes back through showTags.
        presenter.fetchTags(isFreeResource ? "" : getBatchCode());
    }

    /**
     * Request code 1234 is matched in onActivityResult, where the returned list replaces tags.
     */
    public void openTagSelection() {
        Intent intent = new Intent(getContext(), SelectTagsActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", tags);
        intent.putExtra("PARAM_SHOW_ADD_OPTION", false);
        startActivityForResult(intent, 1234);
    }

    @OnClick(R.id.ll_sort_type)
    public void onSortClicked() {
        if (sortPopupMenu == null) return;
        sortPopupMenu.show();
    }

    /**
     * With refresh true the offset resets and the adapter is cleared, so the result starts again
     * at page one; with false the next page is appended. The current tag ids, search text and sort
     * key are sent on every call.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            presenter.resetOffset();
            adapter.clearItems();
        }

        // In free-resource mode every fetch, page loads included, records an analytics event, with
        // the presenter's user-type value passed in the count slot.
        if (isFreeResource) {
            trackStudyMaterialEvent("Free study material added", getBatchCode(), null, "", presenter.getCurrentUserType());
        }

        presenter.fetchFolders(getSelectedTagIds(), searchQuery, sortKey);
    }

    /**
     * Returns null when there is no host or no tags. Otherwise it joins the selected ids with
     * commas, e.g. selected ids 4 and 9 give "4,9", and tags with none selected give an empty
     * string.
     */
    private String getSelectedTagIds() {
        if (listener == null || tags == null || tags.size() <= 0) {
            return null;
        }
        StringBuilder tagIdsBuilder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            NameId tag = tags.get(i);
            if (tag.isSelected()) {
                if (tagIdsBuilder.length() == 0) {
                    tagIdsBuilder.append(tag.getId());
                } else {
                    tagIdsBuilder.append(",");
                    tagIdsBuilder.append(tag.getId());
                }
            }
        }
        return tagIdsBuilder.toString();
    }

    public void reloadFolder() {
        setRefreshing(true);
    }

    private void setupSearch() {
        // Whitens the SearchView's inner plate by looking it up by its id.
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        searchSubject = io.reactivex.subjects.PublishSubject.create();
        searchDisposable = new CompositeDisposable();
        // The 750 ms debounce sends a fetch only after typing pauses, so quickly typing three
        // letters causes one request. Results are observed on the main thread because
        // setRefreshing touches views. An error is printed, and under RxJava rules it ends the
        // stream.
        searchDisposable.add(
                searchSubject
                        .debounce(750L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                query -> onSearchQueryChanged(query),
                                Throwable::printStackTrace
                        )
        );
        search_view.setOnCloseListener(() -> onSearchClosed());
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, clearing included, is pushed into the debounced subject;
                // returning true marks the change as handled.
                searchSubject.onNext(newText);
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
                // Losing focus with an empty query collapses the view and shows the "search" label
                // again; a non-empty query keeps it open.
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
     * Clearing the search sets the query to an empty string, not null, and the list reloads from
     * the first page.
     */
    private void onSearchQueryChanged(String query) throws Exception {
        searchQuery = query;
        setRefreshing(true);
    }

    private boolean onSearchClosed() {
        tv_search.setVisibility(View.VISIBLE);
        // Returning false lets SearchView carry on with its default close.
        return false;
    }

    /**
     * Arguments are read here, before initViews runs, because initViews and the permission checks
     * depend on isFreeResource, batchDetails and folderId. A missing boolean or int falls back to
     * free-resource mode and folder 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StudyMaterialCallbacks) {
            listener = (StudyMaterialCallbacks) context;
            batchDetails = getArguments().getParcelable("param_batch_details");
            coownerSettings = (BatchCoownerSettings) getArguments().getParcelable("param_coowner_settings");
            isFreeResource = getArguments().getBoolean("PARAM_IS_FREE_RESOURCE", true);
            folderId = getArguments().getInt("PARAM_FOLDER_ID", 0);
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter first, then unregisters the receiver added in initViews and drops
        // pending handler callbacks before the host reference is cleared.
        if (presenter != null) {
            presenter.onDetach();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public String getBatchCode() {
        // Falls back to a fixed "Free Study Material " label when there are no batch details or
        // code; analytics and the tag fetch both use this value.
        return batchDetails != null && batchDetails.getBatchCode() != null ? batchDetails.getBatchCode() : "Free Study Material ";
    }

    @Override
    public void onAttachmentRemoved() {
        setRefreshing(true);
    }

    @Override
    public void onAttachmentDelete(Attachment attachment) {
        confirmDeleteAttachment(attachment);
    }

    /**
     * Only a confirmed dialog asks the presenter to delete the attachment; cancelling just closes
     * it.
     */
    private void confirmDeleteAttachment(Attachment attachment) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("Cancel", "Delete", "Delete the attachment ?", null);

        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteAttachment(attachment);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), ConfirmDialog.TAG);
    }

    @Override
    public void onDownloadRestricted() {
        checkStoragePermissionForDownload();
    }

    /**
     * With storage permission the adapter may download. Otherwise downloads are turned off and the
     * permission is requested with code 69, which onPermissionResult has no case for; the next
     * showFolder checks the permission again.
     */
    private void checkStoragePermissionForDownload() {
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (adapter != null) {
                adapter.setCanDownload(true);
            }
        } else {
            if (adapter != null) {
                adapter.setCanDownload(false);
            }
            requestPermissions(69, presenter.getMissingPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * Handles each fetched page: it refreshes download and option flags, appends folders and
     * attachments filtered by the search text, and then picks the empty state or the list. The
     * empty state needs no active filter, no adapter items and no visible link row, so a batch
     * root holding only a saved link still shows the list.
     */
    @Override
    public void showFolder(MultilevelFolderResponse.MultilevelFolder data) {
        adapter.setCanDownload(isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        adapter.setShowOptions(isFreeResource ? (presenter.isTutor() && presenter.hasFullAccess()) : isCoownerWithStudyPermission());
        adapter.addFolders(data.getFolders(), searchQuery);
        adapter.addAttachments(data.getAttachments(), searchQuery);

        // Replaced on every response, later pages included, so the link row follows the newest
        // data.
        externalLinkModel = data.getStudyMaterialUrl();

        if ((!hasActiveFilter && adapter.getItemCount() < 1)
                && (folderId != 0 || isFreeResource || externalLinkModel == null || TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl()))) {
            tv_heading.setText("Total");
            ll_no_study_material.setVisibility(View.VISIBLE);
            ll_study_material.setVisibility(View.GONE);
        } else {
            // The saved link counts as one item at batch root. Example: a link plus 3 folders and
            // 2 attachments gives "Total (6)".
            int foldersExternalLinkCount = (!isFreeResource && folderId == 0 && (externalLinkModel != null && !TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl()))) ? 1 : 0;
            tv_heading.setText(String.format(Locale.ENGLISH,"Total (%d)", foldersExternalLinkCount + data.getFoldersCount() + data.getAttachmentsCount()));
            ll_no_study_material.setVisibility(View.GONE);
            ll_study_material.setVisibility(View.VISIBLE);

            // The "no results" line is only updated when no link row is visible.
            if (folderId != 0 || isFreeResource || externalLinkModel == null || TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl())) {
                updateNoResultsView();
            }
        }

        // The link row appears only in batch mode at folder 0 with a non-empty URL, showing the
        // URL, its name and "By" plus the creator's name.
        if (!isFreeResource && folderId == 0 && (externalLinkModel != null && !TextUtils.isEmpty(externalLinkModel.getBatchStudyMaterialUrl()))) {
            rv_external_link.setVisibility(View.VISIBLE);
            tv_external_link.setText(externalLinkModel.getBatchStudyMaterialUrl());
            tv_external_link_name.setText(externalLinkModel.getName());
            tv_external_link_owner.setText("By " + externalLinkModel.getCreatedByName());
        } else {
            rv_external_link.setVisibility(View.GONE);
        }

        btn_add_study_material.setText(R.string.add_study_material);
        // Batch mode needs the user to be a tutor as well as owner or permitted co-owner before
        // the add button and sub-message show. Such users see "no result" wording when a search is
        // active, and other users get the plain no-material message.
        if (isFreeResource ? (presenter.isTutor() && presenter.hasFullAccess()) : (presenter.isTutor() && isCoownerWithStudyPermission())) {
            if (ViewUtils.isNotEmpty(searchQuery)) {
                tv_title.setText(R.string.no_result_found);
            } else {
                tv_title.setText(R.string.not_uploaded_any_content);
            }
            btn_add_study_material.setVisibility(View.VISIBLE);
            tv_empty_sub_msg.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText(R.string.not_study_material);
            btn_add_study_material.setVisibility(View.GONE);
            tv_empty_sub_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExternalLinkSaved() {
        reloadFolder();
    }

    /**
     * Edit/Delete popup for the external link row, shown only when the host allows content
     * management.
     */
    private void showFolderOptions() {
        if (listener != null && listener.canManageContent()) {
            android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(getContext(), iv_options);
            popupMenu.getMenuInflater().inflate(R.menu.menu_two_options, popupMenu.getMenu());
            popupMenu.getMenu().findItem(R.id.option_1).setTitle("Edit");
            popupMenu.getMenu().findItem(R.id.option_2).setTitle("Delete");
            popupMenu.setOnMenuItemClickListener(item -> onFolderOptionSelected(item));
            popupMenu.show();
        }
    }

    /**
     * Edit opens the link dialog prefilled with the saved URL in edit mode. Delete asks for
     * confirmation and then saves an empty link for the batch code. Both return true.
     */
    private boolean onFolderOptionSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_1) {
            showExternalLinkDialog(externalLinkModel.getBatchStudyMaterialUrl(), true);
        } else if (item.getItemId() == R.id.option_2) {
            new ConfirmationDialog(requireContext(), 3, R.drawable.ic_delete_dialog,
                    "Remove Confirmation", "Are you sure you want to remove External Link?",
                    "YES,REMOVE", new ConfirmationDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(int from) {
                    presenter.saveExternalLink(batchDetails.getBatchCode(), "", false);
                }

                @Override
                public void onNegativeClick(int from) {
                }
            }, true, "CANCEL", true).show();
        }

        return true;
    }

    /**
     * Opening a subfolder needs camera and storage permission. The subfolder opens
     * StudyMaterialActivity with the same batch, co-owner and mode extras under request 456, whose
     * OK result reloads this level. Without permission it requests code 1, which
     * onPermissionResult has no case for, so the user taps again after granting.
     */
    @Override
    public void onFolderClick(FolderModel folder) {
        if (listener.canManageContent()) {
            boolean permAvailable = isPermissionGranted(Manifest.permission.CAMERA) &&
                    isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permAvailable) {
                Intent intent = new Intent(getContext(), StudyMaterialActivity.class);
                intent.putExtra("PARAM_FOLDER_NAME", folder.getName());
                intent.putExtra("PARAM_ID", folder.getId());
                intent.putExtra("param_batch_details", batchDetails);
                intent.putExtra("param_coowner_settings", coownerSettings);
                intent.putExtra("PARAM_IS_FREE_RESOURCE", isFreeResource);
                startActivityForResult(intent, 456);
                getActivity().overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_to_left);
            } else {
                requestPermissions(1, presenter.getMissingPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA));
            }
        }
    }

    @Override
    public void onFolderDelete(FolderModel folder) {
        // Deleting needs a host that allows content management and always goes through a
        // confirmation dialog.
        if (listener != null) {
            if (listener.canManageContent()) {
                confirmDeleteFolder(folder);
            }
        }
    }

    @Override
    public void onFolderEdit(FolderModel folder) {
        // Editing reuses the new-folder screen in mode 4 with the folder's id, name and tags.
        if (listener != null) {
            if (listener.canManageContent()) {
                openNewFolder(4, folder);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A subfolder screen (456) or the new/edit folder screen (123) returning OK reloads the
        // list from page one.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        } else if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The extras are read as Uris, and each one becomes a pending attachment that
                // replaces the previous round before the upload dialog opens.
                if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                    trackStudyMaterialEvent("Batch study material added", getBatchCode(), "Photo", "", -1);
                    ArrayList<Uri> filePaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");

                    pendingAttachments.clear();
                    if (filePaths != null) {
                        for (Uri media : filePaths) {
                            Attachment attachment = createAttachment(media.toString());
                            pendingAttachments.add(attachment);
                        }
                        uploadPendingAttachments();
                    }
                }
            }
        } else if (requestCode == FilePickerConst.REQUEST_CODE_DOC) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getStringArrayListExtra("SELECTED_DOCS") != null && data.getStringArrayListExtra("SELECTED_DOCS").size() > 0) {
                    trackStudyMaterialEvent("Batch study material added", getBatchCode(), "Document", "", -1);
                    ArrayList<Uri> filePaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                    pendingAttachments.clear();
                    if (filePaths != null) {
                        for (Uri media : filePaths) {
                            Attachment attachment = createAttachment(media.toString());
                            pendingAttachments.add(attachment);
                        }
                        uploadPendingAttachments();
                    }
                }
            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // The tag screen returns the whole list with selection flags; the list reloads with
            // the new filter and hasActiveFilter becomes true if any tag is selected.
            tags = data.getParcelableArrayListExtra("PARAM_ITEMS");
            setTags(this.tags);
            reloadFolder();

            hasActiveFilter = false;
            for (NameId tag : tags) {
                if (tag.isSelected()) {
                    hasActiveFilter = true;
                    break;
                }
            }

            // Select the drawable based on the selection
            if (hasActiveFilter) {
                iv_filter.setBackgroundResource(R.drawable.ic_filter_green_dot_color_stroke);
            } else {
                iv_filter.setBackgroundResource(R.drawable.ic_filter_outline);
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Closes the app-wide progress dialog shown during presenter calls.
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onPermissionResult(int requestCode, boolean flag) {
        if (flag) {
            switch (requestCode) {
                case 2345:
                    openFilePickerForPhotos();
                    break;
                case 2346:
                    openFilePickerForDocs();
                    break;
            }
        } else {
            showToast("Camera and Storage permission required for viewing/adding resources!!");
        }
    }

    /**
     * New attachments start with upload status 0. The upload dialog later marks them, and
     * countFailedUploads treats status 2 as a failure.
     */
    private Attachment createAttachment(String uriStr) {
        String file = FileUtils.getFilePathFromUri(requireContext(), uriStr);
        Attachment newAttachment = new Attachment();
        newAttachment.setPathUri(Uri.parse(uriStr));
        newAttachment.setLocalPath(file);
        newAttachment.setIsUploaded(0);
        return newAttachment;
    }

    /**
     * Reacts to the "API_CREATE_FREE_RES_FOLDER" local broadcast by reloading from the first page.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setRefreshing(true);
        }
    };

    /**
     * Used both to add a link (empty text, isEdit false) and to edit one (saved URL, isEdit true).
     * A blank entry is ignored and the dialog stays open. Analytics records the link the dialog
     * opened with, which is empty when adding.
     */
    private void showExternalLinkDialog(String link, Boolean isEdit) {
        TextInputDialog titleInputDialog = TextInputDialog.newInstance("Enter study material link",
                "Cancel", "Save", "Paste URL here", false, link);
        titleInputDialog.setListener(new BatchCodeListener() {
            @Override
            public void onSave(String name) {
                if (!TextUtils.isEmpty(name)) {
                    trackStudyMaterialEvent("Batch study material added", getBatchCode(), "link", link, -1);
                    presenter.saveExternalLink(batchDetails.getBatchCode(), name, isEdit);
                    titleInputDialog.setText("");
                    titleInputDialog.dismiss();
                }
            }

            @Override
            public void onCancel(String name) {
                titleInputDialog.setText("");
                titleInputDialog.dismiss();
            }
        });
        titleInputDialog.show(getChildFragmentManager(), TextInputDialog.TAG);
    }

    /**
     * The batch owner always passes. Anyone else must be a tutor whose co-owner settings have the
     * study-material permission set to YES. With no batch details the owner id -1 is checked.
     */
    private boolean isCoownerWithStudyPermission() {
        if (!presenter.isCurrentTutor(batchDetails == null ? -1 : batchDetails.getOwnerId())) {
            if (presenter.isTutor() && coownerSettings != null && coownerSettings.getStudyMaterialPermission() == AppHelper.TriState.YES.getValue()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void showLoader() {
        // The presenter calls these around fetches; they only drive the swipe spinner.
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public void onBottomSheetItemClick(MyBottomSheetDTO dto, String tag) {
        // Only the add-material sheet is handled; the sheet closes before any picker, dialog or
        // permission request opens.
        if (tag.equals("ADD_STUDY_MATERIAL_SHEET")) {
            bottomSheet.dismiss();

            // Sheet id 2 ("Upload Image") opens the photo picker and id 3 ("Upload Document") the
            // document picker. The permission request codes follow the picker.
            switch (dto.getId()) {
                case 1:

                    // Creating a folder also needs camera and storage permission; a denial
                    // requests code 1, which onPermissionResult does not handle.
                    boolean hasPerm = isPermissionGranted(Manifest.permission.CAMERA) &&
                            isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (hasPerm) {
                        openNewFolder(1, null);
                    } else {
                        requestPermissions(1, presenter.getMissingPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA));
                    }

                    break;
                case 3:
                    if (isPermissionGranted(Manifest.permission.CAMERA) &&
                            isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openFilePickerForDocs();
                    } else {
                        requestPermissions(2346, presenter.getMissingPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA));
                    }
                    break;
                case 2:
                    if (isPermissionGranted(Manifest.permission.CAMERA) &&
                            isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openFilePickerForPhotos();
                    } else {
                        requestPermissions(2345, presenter.getMissingPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA));
                    }
                    break;
                // Id 4 only appears at batch root with no saved link, and opens the empty link
                // dialog in add mode.
                case 4:
                    showExternalLinkDialog("", false);
                    break;
            }
        }
    }

    /**
     * Up to 20 photos can be picked, with camera capture enabled and nothing preselected; the
     * result returns under the picker's photo request code.
     */
    private void openFilePickerForPhotos() {
        ArrayList<Uri> filePaths = new ArrayList<>();

        droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                .setMaxCount(20)
                .setSelectedFiles(filePaths)
                .enableCameraSupport(true)
                .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickPhoto(this);
    }

    /**
     * Same limits as the photo picker, but for documents sorted by name, returning under the
     * document request code.
     */
    private void openFilePickerForDocs() {
        ArrayList<Uri> docPaths = new ArrayList<>();

        droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                .setMaxCount(20)
                .setSelectedFiles(docPaths)
                .enableCameraSupport(true)
                .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    public void setTags(ArrayList<NameId> tags) {
        this.tags = tags;
    }

    /**
     * Type 1 creates a folder under the current folderId; type 4 edits an existing folder, sending
     * parent -1 with its id, name and tags. Both use request 123, whose OK result reloads the
     * list. The batch id is -1 in free-resource mode.
     */
    private void openNewFolder(int requestId, FolderModel folder) {
        switch (requestId) {
            case 1:
                Intent intent = new Intent(getActivity(), NewFolderActivity.class).putExtra("PARAM_TYPE", 1);
                intent.putExtra("PARAM_BATCH_RESOURCE_ID", (batchDetails != null ? batchDetails.getBatchId() : -1));
                intent.putExtra("PARAM_PARENT_FOLDER", folderId);
                startActivityForResult(intent, 123);
                break;

            case 4:
                startActivityForResult(new Intent(getActivity(), NewFolderActivity.class).putExtra("PARAM_TYPE", 4)
                        .putExtra("PARAM_BATCH_RESOURCE_ID", (batchDetails != null ? batchDetails.getBatchId() : -1))
                        .putExtra("PARAM_PARENT_FOLDER", -1)
                        .putExtra("PARAM_ID", folder.getId())
                        .putExtra("PARAM_NAME", folder.getName())
                        .putParcelableArrayListExtra("PARAM_TAGS", folder.getTags()), 123);
                break;
        }
    }

    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    /**
     * Like attachment deletion, but the dialog is shown on the activity's fragment manager and the
     * presenter deletes by folder id.
     */
    private void confirmDeleteFolder(FolderModel folder) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("Cancel", "Delete", "Delete the folder ?", null);

        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteFolder(folder.getId());
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    @Override // StudyMaterialListener
    public void onDataChanged() {
        // not implemented here
    }

    @Override // StudyMaterialListener
    public boolean shouldInterceptClick() {
        // not implemented here
        return false;
    }

    @Override // StudyMaterialListener
    public void onItemCountChanged(int itemCount) {
        // not implemented here
    }

    /**
     * onFragmentReady2 is called once at the end of initViews, and canManageContent gates adding,
     * editing, deleting and opening folders.
     */
    public interface StudyMaterialCallbacks {
        void onFragmentReady2();

        boolean canManageContent();
    }

    /**
     * True when the adapter has items or no tag filter is active, so "no results" shows only for a
     * filter that matched nothing.
     */
    private boolean hasContent() {
        return (adapter != null && adapter.getItemCount() > 0) || !hasActiveFilter;
    }

    /**
     * Uploads the local files of pending attachments whose URL is blank. uploadSize is captured
     * before the dialog so a full failure can be told apart. Example: 3 files with 3 failures give
     * the "selected files failed" text, and 1 failure gives "1 files failed". With no failures the
     * uploaded list goes to the presenter; a retry collects again from the list the dialog
     * returned.
     */
    private void uploadPendingAttachments() {
        ArrayList<String> attachmentsToUpload = collectLocalPaths(pendingAttachments);
        int uploadSize = attachmentsToUpload.size();
        if (uploadSize > 0) {
            CustomUploadDialog customDialog = new CustomUploadDialog(requireContext(), attachmentsToUpload, presenter.getDataManager(), new CustomUploadDialog.UploadListener() {
                @Override
                public void onDone() {
                    pendingAttachments.clear();
                    showToast("Attachments upload cancelled");
                }

                @Override
                public void onAttachmentsUploaded(ArrayList<Attachment> localAttachments) {
                    pendingAttachments.clear();
                    pendingAttachments.addAll(localAttachments);
                    int failureCount = countFailedUploads(localAttachments);
                    if (failureCount > 0) {
                        // Show dialog with either of these messages
                        showUploadFailureDialog(failureCount, (failureCount == uploadSize));
                    } else {
                        presenter.addAttachments(pendingAttachments);
                    }
                }
            });
            customDialog.show();
        }
    }

    private void updateNoResultsView() {
        // Hidden while there are items or no filter is active; shown only for an active filter
        // with an empty list.
        if (hasContent()) {
            tv_no_results.setVisibility(View.GONE);
        } else {
            tv_no_results.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts entries with upload status 2, which marks a failed upload.
     */
    private int countFailedUploads(ArrayList<Attachment> localAttachments) {
        int count = 0;
        for (Attachment localAttachment : localAttachments) {
            if (localAttachment.getIsUploaded() == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * TRY AGAIN reruns the upload on the current pending list, and DISMISS drops it.
     */
    private void showUploadFailureDialog(int failureCount, boolean everythingFailed) {
        String content;
        if (everythingFailed) {
            content = "The selected files failed to upload. Please check your internet and try again";
        } else {
            content = failureCount + " files failed to upload. Please check your internet and try again";
        }

        new ConfirmationDialog(requireContext(), 3, R.drawable.ic_error,
                "Failed to Upload", content, "TRY AGAIN",
                new ConfirmationDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(int from) {
                        uploadPendingAttachments();
                    }

                    @Override
                    public void onNegativeClick(int from) {
                        pendingAttachments.clear();
                    }
                }, true, "DISMISS", true).show();
    }

    /**
     * The parameter shadows the field of the same name; only entries whose trimmed URL is empty,
     * meaning not yet uploaded, contribute their local path.
     */
    private ArrayList<String> collectLocalPaths(ArrayList<Attachment> pendingAttachments) {
        ArrayList<String> localFilePaths = new ArrayList<>();
        for (Attachment pendingAttachment : pendingAttachments) {
            if (TextUtils.isEmpty(pendingAttachment.getUrl().trim())) {
                localFilePaths.add(pendingAttachment.getLocalPath());
            }
        }
        return localFilePaths;
    }

    /**
     * Builds the analytics extras map, adding the type only when non-empty, the link only when
     * non-empty and the count only when positive, so callers passing -1 never send a count. Any
     * exception is logged and not rethrown.
     */
    private void trackStudyMaterialEvent(String screen, String batchCode, String materialType, String link, int schoolOwnerCount) {
        try {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("ACTION", screen);
            extras.put("batchCode", batchCode);
            if (ViewUtils.isNotEmpty(materialType)) {
                extras.put("materialType", materialType);
            }
            if (!link.isEmpty()) {
                extras.put("link", link);
            }
            if (ViewUtils.isPositive(schoolOwnerCount)) {
                extras.put("totalFreeStudyMaterialCount", schoolOwnerCount);
            }
            AnalyticsTracker.instance.trackEvent(extras, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
