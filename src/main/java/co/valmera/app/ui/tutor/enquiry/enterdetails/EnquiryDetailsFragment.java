/*
 * Collects the details of a lead enquiry (name, phone, subject, source, assigned person, dates,
 * optional follow-up and status) and hands a freshly built Enquiry to the host activity. The
 * factory packs an existing enquiry and flags into the arguments; initialise reads them and binds
 * the views, and initViews sets up the spinners before filling the fields, because filling selects
 * a status through the adapter that setupSpinners creates. Two pickers launched for result
 * (contacts and lead assignment) come back through onActivityResult and change the phone text and
 * the assignedLead field. The Done button checks fields in order and, once all pass, saveEnquiry
 * builds the Enquiry and passes it to the listener taken from the host in onAttach.
 */
package co.valmera.app.ui.tutor.enquiry.enterdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.pickcontact.PickContactActivity;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.dialog.TextInputDialog;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.ui.common.utils.listener.BatchCodeListener;
import co.valmera.app.ui.common.utils.listeners.DateSetListener;
import co.valmera.app.ui.common.utils.listeners.TimeSetListener;
import co.valmera.app.ui.custom.NoDefaultSpinner;
import co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity;
import co.valmera.app.ui.tutor.home.timetable.create.CreateEventMvpPresenter;
import co.valmera.app.ui.tutor.home.timetable.create.CreateEventView;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class EnquiryDetailsFragment extends BaseFragment {
    public static final String TAG = EnquiryDetailsFragment.class.getSimpleName();

    @BindView(R.id.spinner_enquiry_status)
    NoDefaultSpinner spinner_enquiry_status;

    @BindView(R.id.spinner_followup_type)
    NoDefaultSpinner spinner_followup_type;

    @BindView(R.id.et_notes)
    EditText et_notes;

    @BindView(R.id.et_subject)
    EditText et_subject;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.tv_select_date)
    TextView tv_select_date;

    @BindView(R.id.tv_enquiry_date)
    TextView tv_enquiry_date;

    @BindView(R.id.iv_pick_contact)
    ImageView iv_pick_contact;

    @BindView(R.id.spinner_source)
    NoDefaultSpinner spinner_source;

    @BindView(R.id.tv_select_source)
    TextView tv_select_source;

    @BindView(R.id.tv_select_follow_up)
    TextView tv_select_follow_up;

    @BindView(R.id.tv_select_enquiry)
    TextView tv_select_enquiry;

    @BindView(R.id.b_done)
    Button b_done;

    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;

    @BindView(R.id.cb_send_sms)
    CheckBox cb_send_sms;

    @BindView(R.id.tv_select_followup_type)
    TextView tv_select_followup_type;

    @BindView(R.id.tv_select_enquiry_status)
    TextView tv_select_enquiry_status;

    @BindView(R.id.tv_select_followup_date)
    TextView tv_select_followup_date;

    @BindView(R.id.iv_add_lead)
    ImageView iv_add_lead;

    /**
     * Injected presenter whose only use here is isDateTimeInPast, to reject follow-up times that
     * have already passed.
     */
    @Inject
    CreateEventMvpPresenter<CreateEventView> timeValidator;


    @BindView(R.id.tv_lead)
    TextView tv_lead;

    /**
     * Person the lead goes to; onDoneClicked refuses to submit while this is null, and it is
     * filled from the passed enquiry or from the assign-lead screen's result.
     */
    private Selectable assignedLead;
    /**
     * When false, the follow-up type and date rows are hidden and their checks in onDoneClicked
     * are skipped, while the status row stays visible.
     */
    private boolean showFollowup;
    /**
     * Enquiry passed in through the arguments; null means a new enquiry is being created, which
     * changes what populateFields shows and enables.
     */
    private Enquiry enquiry;
    /**
     * Holds the follow-up date and time as the user picks them; it starts at the current time in
     * initViews and is formatted into every submitted enquiry.
     */
    private Calendar followupCalendar;
    private Calendar enquiryCalendar;
    private OnEnquirySubmitListener listener;
    private EnquiryStatusAdapter statusAdapter;

    private boolean editable = true;

    /**
     * The argument keys written here are the ones initialise and populateFields read back, so a
     * key renamed on one side must be renamed on the other.
     */
    public static EnquiryDetailsFragment newInstance(Enquiry enquiry, boolean toShowFollowup, String name, String mobile, boolean isEditable) {
        EnquiryDetailsFragment fragment = new EnquiryDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_enquiry", enquiry);
        args.putBoolean("param_to_show_followup", toShowFollowup);
        args.putString("PARAM_NAME", name);
        args.putString("PARAM_MOBILE", mobile);
        args.putBoolean("PARAM_IS_EDITABLE", isEditable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enquiry_details, container, false);

        initialise(rootView);
        return rootView;
    }


    /**
     * Runs from onCreateView, so the arguments and the bound views are ready before the overridden
     * initViews touches any view.
     */
    private void initialise(View rootView) {
        showFollowup = getArguments().getBoolean("param_to_show_followup");
        enquiry = getArguments().getParcelable("param_enquiry");

        // The lead id is stored as a string on the enquiry; Integer.parseInt throws
        // NumberFormatException if it is not a whole number.
        if (enquiry != null && enquiry.getAssignedLead() != null && enquiry.getAssignedLeadName() != null) {
            NameId assignedLead = new NameId();
            assignedLead.setId(Integer.parseInt(enquiry.getAssignedLead()));
            assignedLead.setName(enquiry.getAssignedLeadName());
            this.assignedLead = assignedLead;
        }

        // The unbinder is handed to the base class, and injection must finish before
        // showFollowupTimePicker uses timeValidator.
        setUnbinder(ButterKnife.bind(this, rootView));
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews(View rootView) {
        followupCalendar = Calendar.getInstance();
        enquiryCalendar = Calendar.getInstance();
        tv_enquiry_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        tv_select_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        tv_select_source.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);
        tv_select_follow_up.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);
        tv_select_enquiry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);

        // Must run before populateFields, which sets the status spinner's selection through
        // statusAdapter.
        setupSpinners();
        populateFields();
    }


    /**
     * Builds three spinners: source (placeholder first, free-text entry last), follow-up type (a
     * placeholder header added at index 0) and status (no placeholder, every row is a real
     * status).
     */
    private void setupSpinners() {
        final ArrayList<String> options = getSourceOptions();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, options);
        spinner_source.setAdapter(adapter);

        spinner_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearInputFocus();
                // With seven source options, position 0 clears the label, positions 1 to 5 copy
                // the option name, and position 6 opens the free-text dialog.
                if (position == 0) {
                    tv_select_source.setText("");
                } else if (position == options.size() - 1) {  //OTHERS
                    showCustomSourceDialog();
                } else {
                    tv_select_source.setText(options.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ArrayList<EnquiryFollowup> followups = EnquiryFollowup.getEnquiryFollowups();
        // The inserted header makes position 0 mean nothing chosen, which is what onDoneClicked
        // tests with getSelectedItemPosition() == 0.
        followups.add(0, new EnquiryFollowup("select", "Select followup type", R.drawable.ic_chevron_down));
        EnquiryFollowupAdapter followupAdapter = new EnquiryFollowupAdapter(getActivity(), followups);

        spinner_followup_type.setAdapter(followupAdapter);
        spinner_followup_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is left as it was when the placeholder is chosen.
                if (position != 0) {
                    tv_select_follow_up.setText(followups.get(position).getItemName());
                }
                clearInputFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ArrayList<EnquiryStatus> statuses = EnquiryStatus.getEnquiryStatuses();
        statusAdapter = new EnquiryStatusAdapter(getActivity(), statuses);
        spinner_enquiry_status.setAdapter(statusAdapter);
        spinner_enquiry_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each status position maps straight to a list entry because this list has no
                // placeholder row.
                tv_select_enquiry.setText(statuses.get(position).getItemName());
                clearInputFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called before each spinner or picker opens so the keyboard does not cover it and no text
     * field keeps focus.
     */
    private void clearInputFocus() {
        et_notes.clearFocus();
        et_subject.clearFocus();
        et_phone.clearFocus();
        et_name.clearFocus();
        hideKeyboard();
    }

    /**
     * Later writes win: the name and phone from the arguments are set first and are then
     * overwritten by the enquiry's own values when an enquiry was passed.
     */
    private void populateFields() {

        editable = getArguments().getBoolean("PARAM_IS_EDITABLE");

        if (!editable) {
            iv_add_lead.setVisibility(View.GONE);
        }

        String name = getArguments().getString("PARAM_NAME");
        if(name != null) {
            et_name.setText(getArguments().getString("PARAM_NAME", ""));
            String number = getArguments().getString("PARAM_MOBILE", "");
            // A 12-character number starting with "91" keeps its last ten characters, so
            // "919876543210" becomes "9876543210"; a 13-character one starting with "+91" also
            // loses its first three; any other value is kept as is.
            if (number.startsWith("91") && number.length() == 12){
                number = number.substring(2,12);
            } else if (number.startsWith("+91") && number.length() == 13){
                number = number.substring(3,13);
            }
            et_phone.setText(number);
        }


        if (showFollowup) {
            tv_select_followup_type.setVisibility(View.VISIBLE);
            spinner_followup_type.setVisibility(View.VISIBLE);
            tv_select_followup_date.setVisibility(View.VISIBLE);
            tv_select_date.setVisibility(View.VISIBLE);
            tv_select_enquiry_status.setVisibility(View.VISIBLE);
            spinner_enquiry_status.setVisibility(View.VISIBLE);
            tv_select_enquiry.setVisibility(View.VISIBLE);
            tv_select_follow_up.setVisibility(View.VISIBLE);
        } else {
            tv_select_followup_type.setVisibility(View.GONE);
            tv_select_follow_up.setVisibility(View.GONE);
            spinner_followup_type.setVisibility(View.GONE);
            tv_select_followup_date.setVisibility(View.GONE);
            tv_select_date.setVisibility(View.GONE);
            tv_select_enquiry_status.setVisibility(View.VISIBLE); //Always visible
            tv_select_enquiry.setVisibility(View.VISIBLE); //Always visible
            spinner_enquiry_status.setVisibility(View.VISIBLE); //Always visible

            // Maps the stored status string to its EnquiryStatus name and selects that row so the
            // label and spinner match the existing enquiry.
            if (statusAdapter != null && enquiry != null && !TextUtils.isEmpty(enquiry.getStatus())) {
                spinner_enquiry_status.setSelection(statusAdapter.getPosition(EnquiryStatus.valueOfStatusName(enquiry.getStatus()).getName()));
            }
        }

        if (enquiry != null) {
            et_name.setText(enquiry.getName() == null ? "" : enquiry.getName());
            String mobile = enquiry.getMobile() == null ? "" : enquiry.getMobile();
            if (mobile.startsWith("91") && mobile.length() == 12){
                mobile = mobile.substring(2,12);
            } else if (mobile.startsWith("+91") && mobile.length() == 13){
                mobile = mobile.substring(3,13);
            }
            et_phone.setText(mobile);
            et_subject.setText(enquiry.getSubject() == null ? "" : enquiry.getSubject());
            // Deferred to a later main-thread message so the source text is written after the
            // current setup pass, including any selection callback on the source spinner that
            // writes to the same label.
            tv_select_source.post(() -> setSourceFromEnquiry());
            et_notes.setText(enquiry.getNotes() == null ? "" : enquiry.getNotes());
            // The phone of an existing enquiry cannot be edited, and the SMS option below is
            // hidden for it, so only new enquiries offer it.
            et_phone.setEnabled(false);

            if (!TextUtils.isEmpty(enquiry.getAssignedLeadName()))
                tv_lead.setText("To : " + enquiry.getAssignedLeadName());

            et_phone.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSecondaryText));
            tv_send_sms.setVisibility(View.GONE);
            cb_send_sms.setVisibility(View.GONE);

            // createdAt is read with the GMT date format; saveEnquiry writes it back with the same
            // format string.
            Date enquiryDate = DateUtils2.parseDate(enquiry.getCreatedAt(), getString(R.string.date_format_Z_gmt));
            enquiryCalendar.setTime(enquiryDate);
            updateEnquiryDate();

        } else {
            tv_send_sms.setVisibility(View.VISIBLE);
            cb_send_sms.setVisibility(View.VISIBLE);
            // A new enquiry shows today's date, since enquiryCalendar was set to now in initViews.
            updateEnquiryDate();
        }
    }

    private void setSourceFromEnquiry() {
        tv_select_source.setText(enquiry.getSource() == null ? "Select source" : enquiry.getSource());
    }

    private void updateEnquiryDate() {
        tv_enquiry_date.setText(DateUtils2.formatDate(enquiryCalendar.getTime(),
                getString(R.string.date_format_day_month_year_slash)));
    }

    /**
     * Opened when the last source option is picked; an empty entry leaves the dialog open with a
     * toast, and a non-empty one becomes the source label.
     */
    private void showCustomSourceDialog() {
        final TextInputDialog textInputDialog = TextInputDialog.newInstance("Enter Source",
                "Cancel", "Done", "Enter your message", false, null);
        textInputDialog.setBatchCodeListener(new BatchCodeListener() {
            @Override
            public void onCancel(String title) {
                textInputDialog.dismiss();
            }

            @Override
            public void onDone(String title) {
                if (TextUtils.isEmpty(title)) {
                    showToast("Empty source entered !!");
                } else {
                    hideKeyboard();
                    tv_select_source.setText(title);
                    textInputDialog.dismiss();
                }
            }
        });
        textInputDialog.show(getChildFragmentManager(), TextInputDialog.TAG);
    }


    @OnClick(R.id.iv_pick_contact)
    public void onPickContactClicked() {
        Intent intent = new Intent(getActivity(), PickContactActivity.class);
        // The request code must match the first branch in onActivityResult, which reads the picked
        // contact's number.
        startActivityForResult(intent, 671);
    }

    @OnClick(R.id.spinner_source)
    public void onSelectSourceClicked() {
        clearInputFocus();
        spinner_source.performClick();
    }

    @OnClick(R.id.spinner_followup_type)
    public void onSelectFollowClicked() {
        clearInputFocus();
        spinner_followup_type.performClick();
    }

    @OnClick(R.id.spinner_enquiry_status)
    public void onSelectEnquiryeClicked() {
        clearInputFocus();
        spinner_enquiry_status.performClick();
    }

    @OnClick(R.id.ll_select_lead)
    public void onAssignLeadClick() {
        Intent intent = new Intent(getActivity(), AssignLeadActivity.class);
        // Passes the current lead so the picker can show it as selected; type 1 is forwarded
        // unchanged.
        intent.putExtra("param_selected_item", assignedLead);
        intent.putExtra("PARAM_TYPE", 1);
        startActivityForResult(intent, 123);

    }

    @OnClick(R.id.tv_select_date_layout)
    public void onSelectEnquiryDateClicked() {
        clearInputFocus();
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        datePicker.setDate(enquiryCalendar.get(Calendar.YEAR),
                enquiryCalendar.get(Calendar.MONTH), enquiryCalendar.get(Calendar.DATE));
        // The range from 0 to now keeps the enquiry date out of the future.
        datePicker.setMinDate(0L);
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.setDateSetListener((year, month, dayOfMonth) -> onEnquiryDateSet(year, month, dayOfMonth));
        datePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Only year, month and day change; the time of day in enquiryCalendar stays as it was.
     */
    private void onEnquiryDateSet(int year, int month, int dayOfMonth) {
        enquiryCalendar.set(Calendar.YEAR, year);
        enquiryCalendar.set(Calendar.MONTH, month);
        enquiryCalendar.set(Calendar.DATE, dayOfMonth);
        updateEnquiryDate();
    }

    @OnClick(R.id.tv_select_date_time)
    public void onSelectDateTimeClicked() {
        clearInputFocus();
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        datePicker.setDate(followupCalendar.get(Calendar.YEAR),
                followupCalendar.get(Calendar.MONTH), followupCalendar.get(Calendar.DATE));
        // The minimum is the current moment, so follow-up dates before today cannot be chosen; the
        // time check happens in the next step.
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
        datePicker.setDateSetListener(new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                // The date is written to followupCalendar before a valid time is picked, so
                // cancelling the time picker keeps the new date but not a new time.
                followupCalendar.set(Calendar.YEAR, year);
                followupCalendar.set(Calendar.MONTH, month);
                followupCalendar.set(Calendar.DATE, dayOfMonth);
                showFollowupTimePicker();
            }
        });
        datePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Reopens itself after each rejected time, so the user stays in the time picker until a time
     * later than now is chosen or the dialog is dismissed.
     */
    private void showFollowupTimePicker() {
        TimePickerDialogFragment timePicker = new TimePickerDialogFragment();
        timePicker.setTime(followupCalendar.get(Calendar.HOUR_OF_DAY),
                followupCalendar.get(Calendar.MINUTE), false);
        timePicker.setTimeSetListener(new TimeSetListener() {
            @Override
            public void onTimeSet(int hourOfDay, int minute) {
                // The validator gets the picked date plus the new hour and minute, since
                // followupCalendar has not yet been updated with them.
                if (timeValidator.isDateTimeInPast(followupCalendar, hourOfDay, minute)) {
                    showToast("Enquiry time should be after current time !!");
                    showFollowupTimePicker();
                } else {
                    followupCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    followupCalendar.set(Calendar.MINUTE, minute);
                    // Filling this label is what satisfies the follow-up date check in
                    // onDoneClicked.
                    tv_select_date.setText(DateUtils2.formatDate(followupCalendar.getTime(), "hh:mm aa MMM dd, yyyy"));
                }
            }
        });
        timePicker.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        if (assignedLead == null) {
            showSnackbar("Select Person to Assign Lead !!");
        } else if (TextUtils.isEmpty(et_name.getText())) {
            showSnackbar("Enter name !!");
        } else if (TextUtils.isEmpty(et_phone.getText())) {
            showSnackbar("Enter mobile number !!");
        } else if (showFollowup && spinner_followup_type.getSelectedItemPosition() == 0) {
            showSnackbar("Select followup type !!");
        } else if (showFollowup && TextUtils.isEmpty(tv_select_date.getText())) {
            showSnackbar("Select followup date !!");
        } else {
            saveEnquiry();
        }
    }

    /**
     * Builds a new Enquiry from the views rather than editing the passed one, so only the fields
     * set here reach the listener.
     */
    private void saveEnquiry() {
        Enquiry enquiry = new Enquiry();
        enquiry.setName(String.valueOf(et_name.getText()));
        enquiry.setMobile(String.valueOf(et_phone.getText()));
        enquiry.setSubject(String.valueOf(et_subject.getText()));
        enquiry.setAssignedLead(assignedLead.getItemId());
        enquiry.setAssignedLeadName(assignedLead.getItemName());
        // Written with the same GMT format that populateFields uses to read createdAt.
        String enquiryDate = DateUtils2.formatDate(enquiryCalendar.getTime(), getString(R.string.date_format_Z_gmt));
        if (enquiryDate != null) {
            enquiry.setCreatedAt(enquiryDate);
        }
        if (!TextUtils.isEmpty(tv_select_source.getText())) {
            enquiry.setSource(String.valueOf(tv_select_source.getText()));
        }
        // The follow-up type and status are looked up from the spinners' selected items, and each
        // is set only if the lookup returns an entry.
        EnquiryFollowup followup = EnquiryFollowup.valueOfFollowupName(String.valueOf(spinner_followup_type.getSelectedItem()));
        if (followup != null) {
            enquiry.setRecentFollowUpType(followup.getValue());
        }
        // The follow-up time is always formatted from followupCalendar, so when no follow-up was
        // picked it carries the time the calendar was created in initViews.
        String followupDate = DateUtils2.formatDate(followupCalendar.getTime(), getString(R.string.valmera_date_format));
        if (followupDate != null) {
            enquiry.setRecentFollowUpTime(followupDate);
        }
        EnquiryStatus status = EnquiryStatus.valueOfStatusName(String.valueOf(spinner_enquiry_status.getSelectedItem()));
        if (status != null) {
            enquiry.setStatus(status.getValue());
        }
        if (!TextUtils.isEmpty(et_notes.getText())) {
            enquiry.setNotes(String.valueOf(et_notes.getText()));
        }
        // The checkbox state becomes 1 when checked and 0 otherwise.
        enquiry.setSendSms(cb_send_sms.isChecked() ? 1 : 0);

        // listener is set in onAttach and cleared in onDetach, so this call relies on the fragment
        // still being attached.
        listener.onEnquirySubmitted(enquiry);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 671 && resultCode == Activity.RESULT_OK) {
            // Only the first contact in the returned list is used, with its number trimmed by the
            // same "91" and "+91" rule as in populateFields.
            if (data.hasExtra("param_selected_contacts")) {
                if (data.getParcelableArrayListExtra("param_selected_contacts").size() > 0) {
                    ArrayList<ContactModel> contacts = data.getParcelableArrayListExtra("param_selected_contacts");
                    String number = contacts.get(0).getMobile();
                    if (number.startsWith("91") && number.length() == 12){
                        number = number.substring(2,12);
                    } else if (number.startsWith("+91") && number.length() == 13){
                        number = number.substring(3,13);
                    }   
                    et_phone.setText(number);
                }
            }
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // A returned lead replaces the current one and its label; with no lead returned and
            // none chosen before, the user is reminded to pick one.
            if (data.hasExtra("param_selected_item") && data.getParcelableExtra("param_selected_item") != null) {
                assignedLead = data.getParcelableExtra("param_selected_item");
                tv_lead.setText("To : " + assignedLead.getItemName());
            } else {
                if (assignedLead == null) {
                    showSnackbar("Select Person to Assign Lead !!");
                }
            }

        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEnquirySubmitListener) {
            listener = (OnEnquirySubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The order matters to the source spinner listener: index 0 is treated as no source and the
     * last index opens the free-text dialog.
     */
    public static ArrayList<String> getSourceOptions() {
        final ArrayList<String> options = new ArrayList<>();
        options.add(AppHelper.LeadSource.DEFAULT.getName());
        options.add(AppHelper.LeadSource.JUSTDIAL.getName());
        options.add(AppHelper.LeadSource.SULEKHA.getName());
        options.add(AppHelper.LeadSource.HOARDINGS.getName());
        options.add(AppHelper.LeadSource.ONLINE_MARKETING.getName());
        options.add(AppHelper.LeadSource.REFERENCE.getName());
        options.add(AppHelper.LeadSource.OTHERS.getName());

        return options;
    }

    /**
     * Implemented by the host activity, which receives each enquiry built by saveEnquiry.
     */
    public interface OnEnquirySubmitListener {
        void onEnquirySubmitted(Enquiry enquiry);
    }
}
