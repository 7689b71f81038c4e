/*
 * Drives the screen where a tutor creates or edits a batch: name, code, start date and, in edit
 * mode, category, course and subjects. The presenter holds all shared state (batch model, verified
 * flag, category list, chosen course and subjects, start date Calendar) and the fragment reads and
 * writes it as the user acts. Batch code typing is debounced on a Timer and posted back through a
 * Handler before being checked. Course and subject lists are chosen in SelectActivity, whose
 * results come back through onActivityResult. A valid submit builds a BatchBaseModel and hands it
 * to the host activity's BatchSaveListener.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.listeners.DateSetListener;
import co.valmera.app.ui.tutor.createbatch.selectitem.SelectActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class BatchInfoFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemSelectedListener, BatchInfoView {

    /**
     * Simple class name, available to callers as a fragment tag.
     */
    public static final String TAG = BatchInfoFragment.class.getSimpleName();
    /**
     * Created on the thread that constructs the fragment, so Timer callbacks posted through it run
     * on that thread's Looper and can touch views.
     */
    private final Handler handler = new Handler();

    @Inject
    BatchInfoPresenter<BatchInfoView> presenter;

    @BindView(R.id.spinner_categories)
    Spinner spinner_categories;

    @BindView(R.id.tv_select_course)
    TextView tv_select_course;

    @BindView(R.id.tv_select_subject)
    TextView tv_select_subject;

    @BindView(R.id.et_batch_code)
    EditText et_batch_code;

    @BindView(R.id.et_batch_name)
    EditText et_batch_name;

    @BindView(R.id.b_done)
    Button b_done;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.rl_progress_bar_batch_code)
    RelativeLayout rl_progress_bar_batch_code;

    @BindView(R.id.iv_tick)
    ImageView iv_tick;

    @BindView(R.id.tv_batch_create_date)
    TextView tv_batch_create_date;

    @BindView(R.id.ll_categories)
    LinearLayout ll_categories;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.ll_subjects)
    LinearLayout ll_subjects;

    /**
     * Host activity cast in onAttach; receives the finished batch and is cleared in onDestroy.
     */
    private BatchSaveListener saveListener;
    /**
     * Set only by updateBatchCodeStatus; submit refuses to save while it is false.
     */
    private boolean batchCodeAvailable;

    /**
     * When true, an existing batch is being copied, so its created date is replaced with today in
     * populateBatchDetails.
     */
    private boolean isDuplicate = false;
    /**
     * Start date as loaded, captured after populateBatchDetails so submit can compare it with the
     * edited date.
     */
    private Date initialStartDate = Calendar.getInstance().getTime();

    /**
     * Lets onItemSelected skip the spinner's first selection callback.
     */
    private boolean spinnerInitialized = false;
    private boolean batchCodeFocused = false;
    /**
     * Replaced on every batch code edit, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();

    /**
     * The second flag is stored under "param_is_update" and read back as the presenter's
     * batch-code-verified flag, which the rest of the class treats as edit mode.
     */
    public static BatchInfoFragment newInstance(BatchBaseModel batch, boolean isBatchCodeVerified, Boolean duplicate){
        Bundle args = new Bundle();
        args.putParcelable("param_batch", batch);
        args.putBoolean("param_is_update", isBatchCodeVerified);
        args.putBoolean("param_is_duplicate", duplicate);

        BatchInfoFragment fragment = new BatchInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_batch_info, container, false);
        // Binding, injection and presenter attach happen here, before the view is returned.
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        // Injection must follow binding and precede presenter.onAttach, since presenter is null
        // until injected.
        getActivityComponent().inject(this);

        presenter.onAttach(this);
    }

    @Override
    protected void initViews(View view) {
        // All three arguments are set by newInstance; the batch may be null, which
        // populateBatchDetails treats as a brand new batch.
        isDuplicate = getArguments().getBoolean("param_is_duplicate", false);
        presenter.setBatchModel(getArguments().getParcelable("param_batch"));
        presenter.setBatchCodeVerified(getArguments().getBoolean("param_is_update"));
        presenter.setCategories(AppHelper.getCategoryOptions());
        // Index 0 is a placeholder with id 0, so spinner position 0 means no category;
        // getSelectedCategory and findCategoryPosition rely on this.
        presenter.getCategories().add(0, new NameId("Select Category", 0));

        // The adapter shares the presenter's list, so a spinner position indexes
        // presenter.getCategories() directly.
        ArrayAdapter<NameId> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, presenter.getCategories());
        spinner_categories.setAdapter(spinnerArrayAdapter);
        spinner_categories.setOnItemSelectedListener(this);

        // The watchers are attached before populateBatchDetails, so filling the name from an
        // existing batch first regenerates the code from it, and the saved code written right
        // after then overrides that.
        setupBatchCodeWatcher();
        populateBatchDetails();
        // In create mode the category, course and subject rows are hidden, and submit skips their
        // checks.
        if (!presenter.getBatchCodeVerified()){
            ll_categories.setVisibility(View.GONE);
            ll_course.setVisibility(View.GONE);
            ll_subjects.setVisibility(View.GONE);
        }
    }

    private void setupBatchCodeWatcher() {
        // Only in create mode does typing a batch name auto-fill the code, via this fragment's
        // afterTextChanged.
        if (!presenter.getBatchCodeVerified()){
            et_batch_name.addTextChangedListener(this);
            et_batch_code.setOnFocusChangeListener((view, focused) -> onBatchCodeFocusChanged(view, focused));
        }

        et_batch_code.addTextChangedListener(new TextWatcher() {
            // Validation runs only after 500 ms with no further edits to the code field.
            private final long debounceMillis = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable text) {
                // Cancels the pending check from the previous keystroke, so only the last edit
                // within the window is validated.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread; posting to handler moves
                        // validation and view updates back to the handler's thread.
                        handler.post(() -> validateBatchCode(text));
                    }

                    private void validateBatchCode(Editable text) {
                        // Spaces are stripped first; if any were present the field is rewritten,
                        // which fires this watcher again and starts a new 500 ms wait on the
                        // cleaned text. For example "ab cd" becomes "abcd" and is checked on the
                        // next pass.
                        String newText = String.valueOf(text).replace(" ", "");
                        // Comparison is against the text as it was when the task was scheduled, so
                        // a rewrite happens at most once per cleaned value.
                        if (!String.valueOf(text).equals(newText)) {
                            et_batch_code.setText(newText);
                            // Moves the cursor to the end, since setText would otherwise reset it
                            // to the start.
                            et_batch_code.setSelection(et_batch_code.getText().length());
                        } else if (!DateUtils2.isAlphanumeric(newText)) {
                            showSnackbar("Batch Code only alpha-numeric");
                            updateBatchCodeStatus(false, true);
                        } else if (presenter.getBatchModel() != null && presenter.getBatchModel().getBatchCode() != null &&
                                presenter.getBatchModel().getBatchCode().toLowerCase().equals(newText.toLowerCase()) && presenter.getBatchCodeVerified()) {
                            updateBatchCodeStatus(false, false);
                        } else if (newText.length() > 3) {
                            presenter.checkBatchCode(newText);
                        } else {
                            updateBatchCodeStatus(false, true);
                        }
                    }
                }, debounceMillis);
            }
        });
    }

    /**
     * Records only that the code field has received focus at least once.
     */
    private void onBatchCodeFocusChanged(View view, boolean focused) {
        if (focused && !batchCodeFocused){
            batchCodeFocused = true;
        }
    }

    /**
     * Batch name watcher, registered only in create mode: each edit rewrites the batch code from
     * the name, which in turn starts the debounced code check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A blank or whitespace-only name clears the code instead, and that empty code then fails
        // validation as too short.
        if (TextUtils.isEmpty(s.toString().trim())) {
            showSnackbar("Batch name can't be empty");
            et_batch_code.setText("");
            return;
        }

        et_batch_code.setText(DateUtils2.sanitizeBatchCode(s.toString()));
    }

    /**
     * Copies an existing batch into the fields and presenter; course, category and subject values
     * are restored only in edit mode.
     */
    private void populateBatchDetails() {
        if (presenter.getBatchModel() != null) {
            BatchBaseModel batch = presenter.getBatchModel();
            if (batch.getName() != null && !TextUtils.isEmpty(batch.getName())) {
                et_batch_name.setText(batch.getName());
            }

            if (batch.getBatchCode() != null && !TextUtils.isEmpty(batch.getBatchCode())) {
                et_batch_code.setText(batch.getBatchCode());
            }

            if (presenter.getBatchCodeVerified()) {
                if (batch.getCategoryName() != null && batch.getCategoryId() != 0) {
                    // findCategoryPosition falls back to 0, so an unknown category id leaves the
                    // placeholder selected.
                    spinner_categories.setSelection(findCategoryPosition(batch.getCategoryId()));
                } else {
                    spinner_categories.setSelection(findCategoryPosition(0));
                    // Posted because the spinner's selected view exists only after layout; tinting
                    // it grey marks the placeholder as unset.
                    spinner_categories.post(this::tintSelectedCategory);
                }

                if (batch.getCourseName() != null && batch.getCourseId() != 0) {
                    // The presenter's selected-category slot holds the chosen course here, and the
                    // same slot is read as the course in submit and in the subject picker.
                    presenter.setSelectedCategory(new NameId(batch.getCourseName(), batch.getCourseId()));
                    tv_select_course.setText(presenter.getSelectedCategory().getName());
                } else {
                    tv_select_course.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }

                if (batch.getSubjects() != null && batch.getSubjects().size() > 0) {
                    presenter.setSelectedCourses(batch.getSubjects());
                    // Joining a one-element list yields the subject list's toString, e.g. "[Maths,
                    // Physics]", and removing the brackets leaves "Maths, Physics".
                    tv_select_subject.setText(org.jsoup.internal.StringUtil.join(Collections.singletonList(batch.getSubjects()), ", ").replace("[", "").replace("]", ""));
                } else {
                    tv_select_subject.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
            }

            // With no created date the presenter keeps its existing start date; getBatchCreateDate
            // is used below without a null check.
            if (!TextUtils.isEmpty(batch.getCreatedDate())){
                if(isDuplicate){
                    Calendar instance = Calendar.getInstance();
                    // A duplicated batch starts today rather than on the original's date.
                    presenter.setBatchCreateDate(instance);
                }else {
                    Calendar c = DateUtils2.parseCalendar(batch.getCreatedDate(), getString(R.string.date_format_Z_gmt));
                    presenter.setBatchCreateDate(c);
                }
            }
        } else {
            // New batch: show the category placeholder.
            spinner_categories.setSelection(0);
        }
        // Snapshot of the loaded start date; the presenter's Calendar is edited in place later, so
        // a Date copy of its time is kept here.
        initialStartDate = presenter.getBatchCreateDate().getTime();
        updateDateText();
    }

    private void tintSelectedCategory() {
        // The cast holds for the simple_spinner_dropdown_item layout used by this spinner's
        // adapter.
        CheckedTextView view = (CheckedTextView) spinner_categories.getSelectedView();
        view.setTextColor(getContext().getResources().getColor(R.color.color_666666));
    }

    /**
     * Checks run in order and the first failure shows a snackbar and stops: empty name, name under
     * 5 characters, code check still running, code unavailable, then missing start date (the final
     * else).
     */
    @OnClick(R.id.b_done)
    public void onSubmitClicked() {

        if (TextUtils.isEmpty(String.valueOf(et_batch_name.getText()).trim())) {
            showSnackbar("Enter batch name");
        } else if (et_batch_name.length() < 5) {
            showSnackbar("Batch name min 5 characters");
        } else if (rl_progress_bar_batch_code.getVisibility() == View.VISIBLE) {
            showSnackbar("Checking batch code");
        } else if (!batchCodeAvailable) {
            showSnackbar("Batch code not available");
        } else if (!TextUtils.isEmpty(tv_batch_create_date.getText())) {
            BatchBaseModel batch = new BatchBaseModel();
            batch.setName(String.valueOf(et_batch_name.getText()).trim());
            // The code is always saved lower-case, matching the case-insensitive comparison in the
            // code watcher.
            batch.setBatchCode(String.valueOf(et_batch_code.getText()).toLowerCase());
            batch.setCreatedDate(DateUtils2.formatDate(presenter.getBatchCreateDate().getTimeInMillis(), getString(R.string.date_format_Z_gmt)));

            // Because && binds tighter than ||, the category block is skipped in create mode, or
            // in edit mode when neither a spinner category nor a course is chosen, leaving those
            // fields unset on the batch.
            if (!presenter.getBatchCodeVerified() || getSelectedCategory() == null && presenter.getSelectedCategory() == null) {
                // if this is create mode, or user does not wants to change category
            } else {
                // Otherwise category and subjects are both required; the message names the first
                // missing piece in the order category, course, subject.
                if (presenter.getSelectedCourses() == null || getSelectedCategory() == null){
                    if (getSelectedCategory() == null)
                        showSnackbar("Please select category");
                    else if (presenter.getSelectedCategory()==null)
                        showSnackbar("Please select course and subject");
                    else
                        showSnackbar("Please select subject");
                    return;
                }
                // Subjects come from the presenter's selected-courses slot and the course from its
                // selected-category slot, matching how onActivityResult stores them.
                batch.setSubjects(presenter.getSelectedCourses());
                batch.setCategoryName(getSelectedCategory().getName());
                batch.setCategoryId(getSelectedCategory().getId());
                batch.setCourseName(presenter.getSelectedCategory().getName());
                batch.setCourseId(presenter.getSelectedCategory().getId());
            }



            // Any exception while building or sending analytics is logged and the save below still
            // runs.
            try {
                if (presenter.getBatchCodeVerified()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ACTION", "Batch edit saved");
                    map.put("batchId", batch.getBatchId());
                    map.put("batchCode", batch.getBatchCode());
                    map.put("batchName", batch.getName());
                    map.put("batchCategory", batch.getSubjects().toString());
                    map.put("batchCourse", batch.getCourseName());
                    AnalyticsTracker.INSTANCE.track(map, requireContext());
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ACTION", "Batch create");
                    map.put("batchCode", batch.getBatchCode());
                    map.put("batchName", batch.getName());
                    AnalyticsTracker.INSTANCE.track(map, requireContext());
                }
            }catch (Exception e){
                AppUtils.logException(e);
            }


            // In edit mode, a start date that was already in the past and is now moved later asks
            // for confirmation first, since attendance between the two dates would be lost. For
            // example old 1 Mar, today 10 Mar, new 5 Mar shows the dialog; new 25 Feb saves at
            // once.
            if (presenter.getBatchCodeVerified()) {
                Date oldStartDate = initialStartDate;
                Date currentDate = Calendar.getInstance().getTime();
                Date newStartDate = presenter.getBatchCreateDate().getTime();
                if (oldStartDate.before(currentDate)){
                    new SimpleDateFormat("yyyyMMdd");

                    if (newStartDate.after(oldStartDate)) {
                        ConfirmationDialog dialog = new ConfirmationDialog(requireContext(), 4,
                                R.drawable.ic_delete_dialog, "Alert",
                                "You will lose all attendance data marked between batch old start date and batch new start date. Are you sure ?", "CONFIRM", new ConfirmationDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(int actionType) {
                                // Save happens only on confirm; cancelling leaves the form as it
                                // is.
                                saveListener.save(batch);
                            }

                            @Override
                            public void onCancel(int actionType) {

                            }
                        }, true, "CANCEL", true);
                        dialog.show();
                    } else
                        saveListener.save(batch);
                } else
                    saveListener.save(batch);
            }
            else
                saveListener.save(batch);
        } else {
            // Reached only when the date label is empty.
            showSnackbar("Select batch start date");
        }
    }

    /**
     * Called by the code watcher and presumably by the presenter's code check: show toggles the
     * progress row, and invalid sets red text, the error icon and an unavailable flag, while valid
     * shows the green tick.
     */
    @Override
    public void updateBatchCodeStatus(boolean show, boolean invalid) {
        if (show) {
            rl_progress_bar_batch_code.setVisibility(View.VISIBLE);
        } else {
            rl_progress_bar_batch_code.setVisibility(View.GONE);
        }

        if (invalid) {
            batchCodeAvailable = false;

            et_batch_code.setTextColor(ContextCompat.getColor(getActivity(), R.color.red3));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_close_cross_red);
            iv_tick.setVisibility(View.GONE);
            et_batch_code.setError("Batch Code not available", drawable);
        } else {
            batchCodeAvailable = true;
            et_batch_code.setTextColor(ContextCompat.getColor(getActivity(), R.color.ForestGreen));
            iv_tick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears course and subject choices whenever the category changes, and fetches courses for a
     * real category.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner reports its initial selection after layout; ignoring that first call keeps
        // the course and subjects restored by populateBatchDetails.
        if (!spinnerInitialized) {
            spinnerInitialized = true;
            return;
        }

        et_batch_code.clearFocus();
        et_batch_name.clearFocus();

        // Unlike onSelectCourseClicked, loadCourses is passed false here, while the course picker
        // passes true and then opens SelectActivity from onCoursesFetched.
        hideKeyboard();
        if (position != 0) {
            presenter.loadCourses(getSelectedCategory(), false);
            ((CheckedTextView) parent.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
        } else {
            // Placeholder chosen: drop cached courses so the next course click reloads them.
            presenter.setCourses(null);
            ((CheckedTextView) parent.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }

        resetSubjects();
        resetCourse();
    }

    /**
     * Sets the label to "Select Course", which onSelectSubjectClicked compares against to tell
     * that no course is chosen.
     */
    private void resetCourse() {
        presenter.setSelectedCategory(null);
        tv_select_course.setText("Select Course");
        tv_select_course.setTextColor(getContext().getResources().getColor(R.color.color_666666));
    }

    /**
     * Clears both the cached subject list and the chosen subjects, so the subject picker fetches
     * afresh.
     */
    private void resetSubjects() {
        presenter.setSubjects(null);
        presenter.setSelectedCourses(null);
        tv_select_subject.setText("Select Subjects");
        tv_select_subject.setTextColor(getContext().getResources().getColor(R.color.color_666666));
    }

    @Override
    public void showCoursesError() {
        // Returning to the placeholder also fires onItemSelected with position 0, clearing
        // courses, course and subjects.
        spinner_categories.setSelection(0);
    }

    @Override
    public void showSubjectsError() {
        // Clears course as well as subjects, so the user must pick a course again.
        resetSubjects();
        resetCourse();
    }

    @OnClick(R.id.ll_course)
    public void onSelectCourseClicked() {
        // Position 0 is the placeholder, so no category is chosen.
        if (spinner_categories.getSelectedItemPosition() == 0) {
            showSnackbar("Please select category");
        } else {
            et_batch_code.clearFocus();
            et_batch_name.clearFocus();
            // Cached courses open the picker at once; otherwise they are loaded and
            // onCoursesFetched opens it.
            if (presenter.getCourses() != null) {
                openSelectActivity(presenter.getCourses(),
                        AppHelper.ContentHierarchyLevel.Course);
            } else {
                presenter.loadCourses(getSelectedCategory(), true);
            }
        }
    }

    @Override
    public void onCoursesFetched() {
        openSelectActivity(presenter.getCourses(),
                AppHelper.ContentHierarchyLevel.Course);
    }

    @OnClick(R.id.ll_batch_name)
    public void onEnterBatchNameClicked() {
        showKeyboard();
        et_batch_name.requestFocus();
    }

    @OnClick(R.id.ll_batch_code)
    public void onEnterBatchCodeClicked(){
        showKeyboard();
        et_batch_code.requestFocus();
    }

    @OnClick(R.id.ll_subjects)
    public void onSelectSubjectClicked() {
        // Relies on the label text; a course chosen in SelectActivity replaces it with the course
        // name.
        if (tv_select_course.getText().equals("Select Course")) {
            if (getSelectedCategory() == null) {
                showSnackbar("Please select category and course");
            } else if (presenter.getSelectedCategory() == null) {
                showSnackbar("Please select course");
            } else {
                showSnackbar("Please select course");
            }
        } else {
            et_batch_code.clearFocus();
            et_batch_name.clearFocus();
            // Same cache-or-load pattern as courses, with onSubjectsFetched opening the picker
            // after a load.
            if (presenter.getSubjects() != null) {
                openSelectActivity(presenter.getSubjects(),
                        AppHelper.ContentHierarchyLevel.Subject);
            } else {
                presenter.loadSubjects(presenter.getSelectedCategory(), true);
            }
        }
    }

    @OnClick(R.id.ll_batch_create)
    public void onSelectBatchCreationClicked() {
        hideKeyboard();
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        // The picker's latest date is today, or in edit mode the current start date if that is
        // earlier, e.g. start 1 Mar and today 10 Mar gives a max of 1 Mar.
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        if (presenter.getBatchCodeVerified()){
            Long batchStartTime = presenter.getBatchCreateDate().getTimeInMillis();
            if (batchStartTime <= currentTime){
                currentTime = batchStartTime;
            }
        }
        datePicker.setMaxDate(currentTime);
        datePicker.setDate(presenter.getBatchCreateDate().get(Calendar.YEAR),
                presenter.getBatchCreateDate().get(Calendar.MONTH),
                presenter.getBatchCreateDate().get(Calendar.DAY_OF_MONTH));
        // The chosen date is written into the presenter's Calendar in place; month is zero-based
        // as Calendar expects, and time of day is kept.
        datePicker.setDateSetListener(new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                presenter.getBatchCreateDate().set(Calendar.YEAR, year);
                presenter.getBatchCreateDate().set(Calendar.MONTH, month);
                presenter.getBatchCreateDate().set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateText();
            }
        });

        datePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Display form only; submit formats the same Calendar with the GMT date pattern for the model.
     */
    private void updateDateText() {
        tv_batch_create_date.setText(DateUtils2.formatDate(presenter.getBatchCreateDate().getTime(), "dd MMM yyyy"));
    }

    @Override
    public void onSubjectsFetched() {
        openSelectActivity(presenter.getSubjects(), AppHelper.ContentHierarchyLevel.Subject);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Both levels use request code 1234; onActivityResult tells them apart by the
     * "param_add_option_type" extra the result carries.
     */
    private void openSelectActivity(ArrayList<NameId> selectables, AppHelper.ContentHierarchyLevel type) {
        Intent intent = new Intent(getActivity(), SelectActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", selectables);

        if (type == AppHelper.ContentHierarchyLevel.Course) {
            // Current course, hierarchy type and parent category id are passed only when a
            // category is chosen; the picker still opens without them.
            if (getSelectedCategory() != null) {
                intent.putExtra("param_selected_item", (Parcelable) presenter.getSelectedCategory());
                intent.putExtra("param_add_option_type", type);
                intent.putExtra("param_add_option_id", getSelectedCategory().getId());
            }
            startActivityForResult(intent, 1234);
        } else if (type == AppHelper.ContentHierarchyLevel.Subject) {
            // Subjects open in multi-select mode with the current subjects preselected and the
            // course id as parent.
            if (presenter.getSelectedCategory() != null) {
                intent.putExtra("param_selected_item", presenter.getSelectedCourses());
                intent.putExtra("PARAM_MULTI_SELECTED", true);
                intent.putExtra("param_add_option_type", type);
                intent.putExtra("param_add_option_id", presenter.getSelectedCategory().getId());
                // Reads the batch id from the presenter's batch model, which is null for a new
                // batch.
                intent.putExtra("param_batch_id", presenter.getBatchModel().getBatchId());
                intent.putExtra("PARAM_TOP_TEXT", getResources().getString(R.string.label_multi_subject_info));
            }
            startActivityForResult(intent, 1234);
        }
    }

    /**
     * Returns null for the placeholder at position 0, otherwise the matching entry of the shared
     * category list.
     */
    private NameId getSelectedCategory() {
        int position = spinner_categories.getSelectedItemPosition();
        if (position != 0){
            return presenter.getCategories().get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the first index whose id matches, or 0; searching for id 0 finds the placeholder at
     * index 0.
     */
    private int findCategoryPosition(int categoryId) {
        ArrayList<NameId> categories = presenter.getCategories();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == categoryId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both picker levels; on OK and on cancel the returned list replaces the
        // presenter's cache for that level.
        if (requestCode == 1234) {
            AppHelper.ContentHierarchyLevel hierarchyResult = (AppHelper.ContentHierarchyLevel) data.getSerializableExtra(
                    "param_add_option_type");
            if (resultCode == Activity.RESULT_OK) {
                if (hierarchyResult == AppHelper.ContentHierarchyLevel.Course) {
                    presenter.setCourses(data.getParcelableArrayListExtra("param_selectable_list"));

                    // Subjects are cleared only when the returned course differs from the previous
                    // one, so re-picking the same course keeps them.
                    if (presenter.getSelectedCategory() != null && !presenter.getSelectedCategory().equals(data.getParcelableExtra("param_selected_item"))) {
                        resetSubjects();
                    }

                    presenter.setSelectedCategory((NameId) data.getParcelableExtra("param_selected_item"));
                    tv_select_course.setText(presenter.getSelectedCategory().getName());
                    tv_select_course.setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
                    // Subjects for the new course are loaded with false, so the picker is not
                    // opened here.
                    presenter.loadSubjects(presenter.getSelectedCategory(), false);
                } else if (hierarchyResult == AppHelper.ContentHierarchyLevel.Subject) {
                    presenter.setSubjects(data.getParcelableArrayListExtra("param_selectable_list"));

                    presenter.setSelectedCourses(data.getParcelableArrayListExtra("param_selected_item"));
                    // Same bracket-stripping join as in populateBatchDetails, e.g. "[Art, Music]"
                    // shown as "Art, Music".
                    tv_select_subject.setText(org.jsoup.internal.StringUtil.join(Collections.singletonList(presenter.getSelectedCourses()), ", ").replace("[", "").replace("]", ""));
                    tv_select_subject.setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (hierarchyResult == AppHelper.ContentHierarchyLevel.Course) {
                    presenter.setCourses(data.getParcelableArrayListExtra("param_selectable_list"));
                } else if (hierarchyResult == AppHelper.ContentHierarchyLevel.Subject) {
                    presenter.setSubjects(data.getParcelableArrayListExtra("param_selectable_list"));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BatchSaveListener; any other host fails fast here.
        if (context instanceof BatchSaveListener) {
            saveListener = (BatchSaveListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any pending debounced check and drops posted validations, so none runs against
        // views unbound after this.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // presenter is null if the view was never created, because injection happens in
        // setupViews.
        if(presenter != null)
            presenter.onDetach();
        saveListener = null;
        super.onDestroy();
    }

    /**
     * Empty TextWatcher methods; only afterTextChanged of the batch name is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Required by OnItemSelectedListener; no action when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Implemented by the host activity to persist the batch built in onSubmitClicked.
     */
    public interface BatchSaveListener {
        void save(BatchBaseModel batch);
    }
}
