/*
 * Shows a tutor's timetable for one day chosen from a horizontal strip of dates, with text search,
 * type filters, paging, and edit or delete actions on events. Every reload goes through
 * fetchTimetable, which hands the day, the search query, the filter set and filterMode to the
 * injected presenter. The presenter replies through showTimetable, showEventDeleted, showTestLink
 * and the progress callbacks. The days list built in initViews is shared by the strip, the date
 * picker and every reload path, which read the current day through dateAdapter's selected
 * position. initViews relies on the views and presenter bound in onCreateView, and onDestroy
 * detaches the presenter and disposes the search subscription.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.calendarview.VerticalDayModelSelected;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.timetable.TimetableEvent;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.adapter.VerticalDateListAdapter;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.ui.custom.ScrollCenterLayoutManager;
import co.valmera.app.ui.student.cms.instructions.InstructionsActivity;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.student.testdetails.givetest.WebTestActivity;
import co.valmera.app.ui.tutor.home.timetable.create.CreateEventActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DatePickerFactory;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.survicate.surveys.Survicate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TimeTableFragment extends BaseFragment implements TimeTableMvpView {

    public static final String TAG = TimeTableFragment.class.getSimpleName();

    @Inject
    TimeTableMvpPresenter<TimeTableMvpView> presenter;

    @BindView(R.id.rv_date_select)
    RecyclerView rv_date_select;
    @BindView(R.id.rv_timetable)
    RecyclerView rv_timetable;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.ll_no_timetable_items)
    LinearLayout ll_no_timetable_items;

    @BindView(R.id.sv_timetable)
    SearchView svTimeTable;

    @BindView(R.id.llSearchLayout)
    LinearLayout llSearchLayout;

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;

    /**
     * First help video whose type matches the add-timetable-event quick action. It stays null when
     * none matches, and the click handler passes it to the router as is.
     */
    private HelpVideoData helpVideo =  null;

    /**
     * Holds the debounced search subscription; it is replaced on each setupSearch call and
     * disposed in onDestroy.
     */
    private CompositeDisposable disposables = null;

    private TimeTableListener listener;
    private TimeTableAdapter timetableAdapter;
    private VerticalDateListAdapter dateAdapter;
    /**
     * Day models behind the date strip; index 30 is the default selection used by initViews,
     * setupDateList and onResumeCustom, so the list must hold at least 31 entries.
     */
    private ArrayList<VerticalDayModelSelected> days;
    /**
     * Receives every query change from the SearchView so that loads can be debounced instead of
     * fired on each keystroke.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = null;

    /**
     * Applied filter ids: 1 for classes, 2 for events, 3 for tests. Only the filter sheet's Apply
     * button replaces them, and every load sends them.
     */
    private HashSet<Integer> selectedFilters = new HashSet<>();
    /**
     * 1 when the "my classes" radio button was checked at Apply time, otherwise 0; sent with every
     * load.
     */
    private int filterMode = 0;

    public static TimeTableFragment newInstance() {
        Bundle args = new Bundle();
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is read back in onAttach; when true, initViews starts the first load itself unless
     * touch is already disabled.
     */
    public static TimeTableFragment newInstanceWithApiWork(boolean toPerformApiWork) {
        Bundle args = new Bundle();
        args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork);
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view_root = inflater.inflate(R.layout.fragment_timetable, container, false);
        bindViews(view_root);
        return view_root;
    }

    /**
     * Injection must come before attachView because the presenter field is null until the activity
     * component fills it.
     */
    private void bindViews(View view_root){
        setUnbinder(ButterKnife.bind(this, view_root));
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void initViews(View view) {
        // build dates
        days = AppUtils.buildCalendarDays(Calendar.getInstance(), 30);

        // The header starts on day 30, the same position setupDateList marks as selected, so the
        // header and the strip agree.
        tv_date.setText(presenter.formatDate(days.get(30).getDate()));
        iv_date.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_chevron_down_black, requireContext()));
        iv_filter.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_filter_outline, requireContext()));

        setupSearch();
        setupDateList();
        setupTimetableList();
        setupHelpVideo();

        // onResumeCustom sets the touch-disabled flag after it starts a load, so once that flag is
        // set this automatic first load is skipped.
        if (toPerformApiWork && !isTouchDisabled()) {
            onResumeCustom();
        }

    }

    private void setupHelpVideo() {

        // When the presenter has no help videos, the container keeps its layout visibility and
        // gets no click listener.
        if(presenter.getHelpVideos()!=null){

            for (HelpVideoData item : presenter.getHelpVideos()) {
                if (item != null && item.getType().equals(AppHelper.QuickActionType.ADD_TIMETABLE_EVENT.getValue())) {
                    helpVideo = item;
                    break;
                }
            }

            // A matching video alone is not enough; without class access the entry stays hidden.
            if (helpVideo != null && presenter.hasClassAccess() ) {
                ll_help_videos.setVisibility(View.VISIBLE);

                TextView tvBtnText = ll_help_videos.findViewById(R.id.tv_help_text);
                tvBtnText.setText(helpVideo.getButtonText());

            } else {
                ll_help_videos.setVisibility(View.GONE);
            }

            // The listener is attached even when the container is hidden, so it is ready if
            // visibility changes later.
            ll_help_videos.setOnClickListener(view -> onHelpVideoClicked(view));
        }
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.instance.openHelpVideo(getActivity(), helpVideo);
    }

    @Override
    public void onResumeCustom() {
        // The survey event fires on every call, not only the first.
        Survicate.invokeEvent("SCREEN_TIMETABLE");
        // Guards against calls made before initViews has built the day list.
        if (days != null && days.size() > 0) {
            // Reloads day 30 from scratch, whatever the strip currently shows.
            fetchTimetable(days.get(30).getDate(),true);
            setTouchDisabled(true);
        }
    }

    /**
     * While the presenter reports an active search, the request is dropped silently unless
     * isSearchAllowed is true; outside search it always loads. isReset true asks for a fresh list,
     * and the scroll listener passes false to request the next page.
     */
    private void fetchTimetable(String dateTime, Boolean isReset){
        if(presenter.isSearchActive()) {
            if(presenter.isSearchAllowed())
            presenter.loadTimetable(dateTime, svTimeTable.getQuery().toString(), selectedFilters, filterMode, isReset);
        } else {
            presenter.loadTimetable(dateTime, svTimeTable.getQuery().toString(), selectedFilters, filterMode, isReset);
        }
    }

    @OnClick(R.id.tvSearch)
    public void onSearchClicked(){
        // Only acts when the view is collapsed: it hides the label and then expands the search
        // field.
        if(svTimeTable.isIconified()) {
            tvSearch.setVisibility(View.GONE);
            svTimeTable.setIconified(false);
        }
    }

    private void setupSearch() {
        // search_plate is the SearchView's inner query bar; painting it white replaces its default
        // background.
        View searchPlate = svTimeTable.findViewById(R.id.search_plate);
        searchPlate.setBackgroundColor(getResources().getColor(R.color.white));
        searchSubject = io.reactivex.subjects.PublishSubject.create();

        // initiate disposables hub
        if (disposables != null)
            disposables.dispose();
        disposables = new CompositeDisposable();
        // With the 750 ms debounce, typing "ma" then "mat" within 750 ms emits only "mat", 750 ms
        // after the last keystroke. observeOn moves delivery to the main thread because the load
        // handler reads views.
        disposables.add(searchSubject
                    .debounce(750, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSearchTextChanged, Throwable::printStackTrace));

        svTimeTable.setOnCloseListener(this::onSearchClosed);

        svTimeTable.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every change, including clearing to an empty string, goes through the subject,
                // so clearing the query also triggers a reload.
                searchSubject.onNext(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; searching is
                // driven by text changes alone.
                return false;
            }
        });
    }

    private void onSearchTextChanged(String q) throws Exception{
            // Reloads the currently selected day from the first page with the new query. The
            // throws clause lets it serve as an RxJava Consumer.
            fetchTimetable(days.get(dateAdapter.getSelectedPosition()).getDate(),true);
    }

    private boolean onSearchClosed(){
        tvSearch.setVisibility(View.VISIBLE);
        // Returning false lets SearchView go on with its own collapse after the label is shown
        // again.
        return false;
    }

    @OnClick(R.id.iv_filter)
    public void onFilterClicked() {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_checkbox_group, null);
        // required views
        LinearLayout ll_class = sheetView.findViewById(R.id.ll_class);
        LinearLayout ll_events = sheetView.findViewById(R.id.ll_events);
        LinearLayout ll_tests = sheetView.findViewById(R.id.ll_tests);

        MaterialCheckBox cb_class = sheetView.findViewById(R.id.cb_class);
        MaterialCheckBox cb_events = sheetView.findViewById(R.id.cb_events);
        MaterialCheckBox cb_tests = sheetView.findViewById(R.id.cb_tests);
        RadioGroup rb_grp = sheetView.findViewById(R.id.rb_grp);

        ImageView iv_close = sheetView.findViewById(R.id.iv_close);
        TextView tv_clear_all = sheetView.findViewById(R.id.tv_clear_all);

        LinearLayout ll_classes_grp = sheetView.findViewById(R.id.ll_classes_grp);

        if (presenter.hasClassAccess()) {
            ll_classes_grp.setVisibility(View.VISIBLE);
        } else {
            ll_classes_grp.setVisibility(View.GONE);
        }

        Button btn_apply = sheetView.findViewById(R.id.btn_apply);

        // prepare local list of filters
        final HashSet<Integer> tempItems = new HashSet<>();
        tempItems.addAll(selectedFilters);

        // These calls run before any listener is attached, so pre-checking does not fire the
        // handlers below.
        if(tempItems.contains(1)) cb_class.setChecked(true);
        if(tempItems.contains(2)) cb_events.setChecked(true);
        if(tempItems.contains(3)) cb_tests.setChecked(true);

        // add listeners for list of checkbox
        ll_class.setOnClickListener(view -> cb_class.performClick());
        ll_events.setOnClickListener(view -> cb_events.performClick());
        ll_tests.setOnClickListener(view -> cb_tests.performClick());

        // Unchecking classes forces the "my classes" option and disables the first two children of
        // the radio group, so the mode cannot change without the class filter.
        cb_class.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b) {
                tempItems.add(1);
                rb_grp.getChildAt(0).setEnabled(true);
                rb_grp.getChildAt(1).setEnabled(true);
            } else {
                tempItems.remove(1);
                rb_grp.check(R.id.rb_my_classes);
                rb_grp.getChildAt(0).setEnabled(false);
                rb_grp.getChildAt(1).setEnabled(false);
            }
        });

        // Sets the initial radio enabled state by hand, because the pre-check above did not fire
        // the listener.
        if(tempItems.contains(1)) {
            rb_grp.getChildAt(0).setEnabled(true);
            rb_grp.getChildAt(1).setEnabled(true);
        } else {
            rb_grp.getChildAt(0).setEnabled(false);
            rb_grp.getChildAt(1).setEnabled(false);
        }

        cb_events.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b) {
                tempItems.add(2);
            } else {
                tempItems.remove(2);
            }
        });

        cb_tests.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b) {
                tempItems.add(3);
            } else {
                tempItems.remove(3);
            }
        });

        // clear all listener
        tv_clear_all.setOnClickListener(view -> {
            cb_class.setChecked(false);
            cb_tests.setChecked(false);
            cb_events.setChecked(false);
            rb_grp.check(R.id.rb_my_classes);
            tempItems.clear();
        });

        // dismiss bottom sheet on close
        iv_close.setOnClickListener(view -> dialog.dismiss());

        btn_apply.setOnClickListener(view -> {
            selectedFilters.clear();
            selectedFilters.addAll(tempItems);
            // Because unchecking classes forces rb_my_classes, applying without the class filter
            // still yields mode 1. Example: class unchecked, radio forced to my classes, so
            // filterMode = 1.
            filterMode = rb_grp.getCheckedRadioButtonId()==R.id.rb_my_classes ? 1 : 0;
            // The filled icon signals that at least one filter is active.
            if(tempItems.isEmpty()) {
                iv_filter.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_filter_outline, requireContext()));
            } else {
                iv_filter.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_filter_color_primary_14dp, requireContext()));
            }

            // The new filters apply to the day currently selected in the strip, starting again
            // from the first page.
            fetchTimetable(days.get(dateAdapter.getSelectedPosition()).getDate(),true);
            dialog.dismiss();
        });

        dialog.setContentView(sheetView);
        dialog.show();

   }

    private void setupDateList() {
        rv_date_select.setHasFixedSize(true);
        rv_date_select.setLayoutManager(new ScrollCenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new VerticalDateListAdapter(getActivity(), days);
        // Marks and scrolls to index 30, matching the header text set in initViews.
        dateAdapter.setSelectedPosition(30);
        dateAdapter.setOnDateClickListener(position -> onDateSelected(position));
        rv_date_select.setAdapter(dateAdapter);
        rv_date_select.scrollToPosition(30);
    }

    private void onDateSelected(int position) {

            // Updates the header, centres the strip on the tapped day and reloads that day from
            // scratch.
            tv_date.setText(presenter.formatDate(days.get(position).getDate()));
            rv_date_select.smoothScrollToPosition(position);

            fetchTimetable(days.get(position).getDate(), true);
    }

    private void setupTimetableList() {
        rv_timetable.setHasFixedSize(true);
        rv_timetable.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        timetableAdapter = new TimeTableAdapter(getActivity(), presenter, new ArrayList<>());
        timetableAdapter.setListener(new TimeTableAdapter.TimetableEventListener() {
            @Override
            public void onOptions(TimetableEvent event) {
                // Builds a two-option sheet for an event: Edit Details and Delete Event.
                final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

                View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);

                // required views
                LinearLayout llHeader = sheetView.findViewById(R.id.ll_header);
                TextView tvOption1 = sheetView.findViewById(R.id.tv_option_1);
                TextView tvOption2 = sheetView.findViewById(R.id.tv_option_2);
                TextView tvCancel = sheetView.findViewById(R.id.tv_cancel);

                tvOption1.setText("Edit Details");
                tvOption2.setText("Delete Event");

                tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_pencil_grey,0,0,0);
                tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross_round,0,0,0);

                llHeader.setVisibility(View.GONE);
                tvOption1.setVisibility(View.VISIBLE);
                tvOption2.setVisibility(View.VISIBLE);

                // add listener for options click
                tvOption1.setOnClickListener(view -> onEditClicked(event,  dialog, view));
                tvOption2.setOnClickListener(view -> onDeleteClicked(event,  dialog, view));
                tvCancel.setOnClickListener(view -> dialog.dismiss());

                dialog.setContentView(sheetView);
                dialog.show();
            }


            private void onEditClicked(TimetableEvent event, BottomSheetDialog dialog, View view){
                editEvent(event);
                dialog.dismiss();
            }

            private void onDeleteClicked(TimetableEvent event, BottomSheetDialog dialog, View view){
                confirmDeleteEvent(event);
                dialog.dismiss();
            }

            @Override
            public void onItemClick(TimetableEvent event) {
                // Only events that carry a deeplink react to a tap.
                if(event.getDeeplinkModel() != null)
                    DeeplinkRouter.instance.performDeeplinkAction(requireContext(), event.getDeeplinkModel(), null);
            }

            // Without class access, edit does nothing, though the sheet is still dismissed by
            // onEditClicked.
            public void editEvent(TimetableEvent event) {
                if(presenter.hasClassAccess())
                openEditEvent(event);
            }

        });
        rv_timetable.setAdapter(timetableAdapter);
        rv_timetable.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because setupTimetableList installs a LinearLayoutManager on this
                // list.
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Requests the next page when the last item is visible, no load is running and
                // more items exist. Example: 20 items with last visible index 19 gives 19 + 1 ==
                // 20, so page loading starts. The isLoading check stops repeated scroll callbacks
                // from issuing duplicate requests.
                if (layout.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount() && !presenter.isLoading() && presenter.hasMoreItems()){
                    fetchTimetable(days.get(dateAdapter.getSelectedPosition()).getDate(),false);
                }
            }
        });
    }

    @Override
    public void showTimetable(ArrayList<TimetableEvent> list, String date, Boolean isReset) {
        // The empty-state view is decided from the adapter's count after the update, so an
        // appended empty page leaves earlier items showing.
        timetableAdapter.updateEvents(date, isReset, list);
        if (timetableAdapter.getItemCount() < 1) {
            ll_no_timetable_items.setVisibility(View.VISIBLE);
        } else {
            ll_no_timetable_items.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEventDeleted() {
        showToast("Event delete success");
        // After a delete, the selected day is reloaded from the first page so the removed event
        // disappears.
        fetchTimetable(days.get(dateAdapter.getSelectedPosition()).getDate(),true);
    }

    @OnClick(R.id.tv_date)
    public void onDateTextClicked(){
        // The picker opens on the day currently selected in the strip. Its bounds come from
        // DateUtils2.getDateLimit, which is called with 31 and 30.
        final MaterialDatePicker datePicker = DatePickerFactory.INSTANCE.createDatePicker(DateUtils2.getDateLimit(31, false), DateUtils2.getDateLimit(30, true), DateUtils2.parseCalendar(days.get(dateAdapter.getSelectedPosition()).getDate(), getString(R.string.date_format)).getTimeInMillis());
        datePicker.addOnPositiveButtonClickListener(dateInMillis -> onDatePicked(dateInMillis));
        datePicker.show(getChildFragmentManager(), "MP");
    }
    private void onDatePicked(Object dateInMillis) {
        // MaterialDatePicker selections are UTC-midnight milliseconds. Formatting them in UTC with
        // the strip's date format gives the same day key that getPositionForDate looks up; the
        // device zone could shift it to a neighbouring day.
        SimpleDateFormat utc = new SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        int posOfDate = dateAdapter.getPositionForDate(utc.format(dateInMillis));
        // A negative position means the picked date is not in the strip, so nothing changes.
        if (posOfDate >= 0) {
            tv_date.setText(presenter.formatDate(days.get(posOfDate).getDate()));
            rv_date_select.smoothScrollToPosition(posOfDate);
            // Unlike a tap in the strip, a picked date has to move the adapter's selection
            // explicitly.
            dateAdapter.updateSelectedPosition(posOfDate);

                fetchTimetable(days.get(posOfDate).getDate(), true);

        }
    }

    public void onCreateEventClicked() {
        AppHelper.trackEvent(getActivity(),"Create event click");
        // Create and edit share request code 9132, so onActivityResult reloads after either one
        // succeeds.
        startActivityForResult(new Intent(getActivity(), CreateEventActivity.class).putExtra("PARAM_IS_UPDATING", false), 9132);
    }

    private void openEditEvent(TimetableEvent event) {
        AppHelper.trackEvent(getActivity(),"Event edit");
        // The edit screen gets the adapter's current date along with the event's own id, name,
        // start time and batch name.
        startActivityForResult(new Intent(getActivity(), CreateEventActivity.class)
                .putExtra("PARAM_IS_UPDATING", true)
                .putExtra("PARAM_EVENT_ID", event.getId())
                .putExtra("PARAM_EVENT_NAME", event.getName())
                .putExtra("PARAM_EVENT_DATE", timetableAdapter.getDate())
                .putExtra("PARAM_EVENT_TIME", event.getStartTime())
                .putExtra("PARAM_BATCH_NAME", event.getBatchName())
                , 9132);
    }

    private void confirmDeleteEvent(TimetableEvent event) {
        // Deletion only happens after confirmation; the presenter's deleteEvent result comes back
        // through showEventDeleted.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Cancel", "Delete", "Delete event", "Are you sure you want to delete this event?");
        confirmDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onCancelClicked() {
                confirmDialog.dismiss();

            }

            @Override
            public void onConfirmClicked() {
                AppHelper.trackEvent(getActivity(),"Event delete");
                confirmDialog.dismiss();
                presenter.deleteEvent(event.getId());
            }

        });
        confirmDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    @Override
    public void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel test) {
        // ProProfs tests open in WebTestActivity for a result with code 1324. For other providers,
        // a null or YES isNative flag opens the native instructions screen, and anything else
        // opens the CMS web view.
        if (testLink.getOnlineTestType() == AppHelper.QuizProvider.PRO_PROFS.getValue()) {
            startActivityForResult(new Intent(getActivity(), WebTestActivity.class)
                    .putExtra("PARAM_TEST", test)
                    .putExtra("PARAM_URL", testLink.getUrl()), 1324);
        } else {
            if(testLink.getIsNative() == null || testLink.getIsNative() == AppHelper.TriState.YES.getValue())
            startActivity(new Intent(getActivity(), InstructionsActivity.class)
                    .putExtra("PARAM_TEST_ID", testLink.getTestId())
                    .putExtra("PARAM_CMS_ACT", testLink.getCmsAccessToken()));
            else {
                startActivity(new Intent(getActivity(), CMSWebviewActivity.class)
                        .putExtra("PARAM_CMS_URL", testLink.getUrl()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only on a successful return from the create or edit screen; cancelled results
        // leave the list as it is.
        if (requestCode == 9132 && resultCode == Activity.RESULT_OK) {
            fetchTimetable(days.get(dateAdapter.getSelectedPosition()).getDate(),true);
        }
    }


    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return getParentActivity();
    }

    /**
     * The host context must implement TimeTableListener, or attaching throws a RuntimeException.
     * The API-work flag is read here, before initViews needs it, and defaults to false.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimeTableListener) {
            listener = (TimeTableListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if(getArguments() != null){
            toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }
    }

    /**
     * Detaching the presenter and disposing the search subscription keeps late presenter callbacks
     * and debounced queries from touching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDetach();

        if (disposables != null)
            disposables.dispose();
        listener = null;
        super.onDestroy();
    }

    public void onParentEvent() {}

    public interface TimeTableListener {
    }
}
