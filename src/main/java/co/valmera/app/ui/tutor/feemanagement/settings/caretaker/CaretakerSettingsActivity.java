/*
 * Lists caretakers of one kind, chosen by the int extra PARAM_VIEW_TYPE: 101 loads regular
 * caretakers and 102 loads enquiry caretakers through the presenter. The presenter then calls
 * onCaretakersLoaded or onEnquiryCaretakersLoaded, which replace the adapter's rows. Adding a
 * caretaker opens a bottom sheet that starts either the manual details screen or the contacts
 * picker for a result. Tapping a row opens the details screen for that caretaker. When those
 * screens return, onActivityResult uses the request code to reload the list for the current type.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.FeeManagementAnalytics;
import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.data.model.caretaker.GetCaretakersModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class CaretakerSettingsActivity extends BaseActivity implements CaretakerAdapter.OnCaretakerClickListener, CaretakerView {

    @Inject
    CaretakerPresenter<CaretakerView> presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_image)
    CircularImageView iv_image_owner;
    @BindView(R.id.tv_name)
    TextView tv_name_owner;
    @BindView(R.id.tv_number)
    TextView tv_number_owner;
    @BindView(R.id.iv_chevron_right)
    ImageView iv_chevron_right;
    @BindView(R.id.tv_caretakers)
    TextView tv_caretakers;
    @BindView(R.id.rv_caretakers)
    RecyclerView rv_caretakers;
    @BindView(R.id.tv_add_caretaker)
    TextView tv_add_caretaker;

    private CaretakerAdapter adapter;
    /**
     * A value of 101 selects regular caretakers and 102 selects enquiry ones. Any other value
     * loads nothing, and the launch methods then fall to the enquiry request codes.
     */
    private int viewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caretaker_settings);

        // finish only schedules teardown, so without the extra the code below still runs. viewType
        // stays at its default 0, which matches neither load.
        if (!getIntent().hasExtra("PARAM_VIEW_TYPE")) {
            showToast("Error loading data!!");
            finish();
        } else {
            viewType = getIntent().getIntExtra("PARAM_VIEW_TYPE", -1);
        }
        // Binding and injection must come first: setupRecyclerView uses the bound views, and the
        // loads need the presenter attached to this view.
        injectDependencies();
        setupRecyclerView();

        if (viewType == 101) {
            presenter.loadCaretakers();
        } else if (viewType == 102) {
            presenter.loadEnquiryCaretakers();
        }

    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // Attaching before any load is required because the presenter calls getView() as soon as a
        // load starts.
        presenter.onAttach(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Caretaker Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Also sets up the toolbar, so onCreate depends on this call for the action bar as well.
     */
    private void setupRecyclerView() {
        setupToolbar();
        ViewCompat.setNestedScrollingEnabled(rv_caretakers, false);
        // The adapter starts with a new empty list of its own. The presenter's results fill it
        // later.
        adapter = new CaretakerAdapter(this, new ArrayList<>(), this);
        rv_caretakers.setHasFixedSize(true);
        rv_caretakers.setLayoutManager(new LinearLayoutManager(this));
        rv_caretakers.setAdapter(adapter);
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With viewType 101, manual entry starts the details screen with cowner type 80 and request
     * code 69. Any other viewType uses 82 and 71. The contacts route always uses request 435 and
     * chooses the boolean extra's key by type.
     */
    public void launchCaretakerScreen(boolean isManual) {
        if (viewType == 102) {
            AppHelper.trackEvent(CaretakerSettingsActivity.this, "Enquiry caretaker click");
        } else {
            AppHelper.trackEvent(CaretakerSettingsActivity.this, "Payments caretaker click");
        }
        if (isManual) {
            startActivityForResult(new Intent(CaretakerSettingsActivity.this, CownerDetailsActivity.class)
                            .putExtra("param_cowner_type", viewType == 101 ? 80 : 82)
                    , viewType == 101 ? 69 : 71);
        } else {
            startActivityForResult(new Intent(CaretakerSettingsActivity.this, AddStudentFromContactsActivity.class)
                            .putExtra(viewType == 101 ? "PARAM_ADD_PAYMENT_CARETAKER_FROM_CONTACTS" : "PARAM_ADD_ENQUIRY_CARETAKER_FROM_CONTACTS", true)
                    , 435);
        }

    }

    /**
     * Each option logs its source to analytics first. A logging failure is printed and ignored, so
     * the sheet still closes and the next screen still opens.
     */
    @OnClick(R.id.tv_add_caretaker)
    public void addCaretaker() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_2options, null);
        TextView tvAction1 = dialogView.findViewById(R.id.tv_option_1);
        TextView tvAction2 = dialogView.findViewById(R.id.tv_option_2);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvTittle = dialogView.findViewById(R.id.tv_heading);
        tvTittle.setText("Add");
        tvAction1.setText("Add Manually");
        tvAction2.setText("Add from contacts");
        tvAction1.setOnClickListener(v -> {
            try {
                HashMap<String, Object> props = new HashMap<>();
                props.put("contactFrom", "MANUALLY");
                FeeManagementAnalytics.INSTANCE.logEvent(this, props);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sheetDialog.dismiss();
            launchCaretakerScreen(true);
        });
        tvAction2.setOnClickListener(v -> {
            try {
                HashMap<String, Object> props = new HashMap<>();
                props.put("contactFrom", "CONTACT");
                FeeManagementAnalytics.INSTANCE.logEvent(this, props);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sheetDialog.dismiss();
            launchCaretakerScreen(false);
        });
        tvCancel.setOnClickListener(v -> sheetDialog.dismiss());
        sheetDialog.setContentView(dialogView);
        sheetDialog.show();
    }

    /**
     * Codes 69 and 70 come from the regular details screens and 71 and 72 from the enquiry ones,
     * and each reloads only on RESULT_OK. Code 435, the contacts picker, reloads for the current
     * type whatever the result, a cancel included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 70 && resultCode == RESULT_OK) {
            presenter.loadCaretakers();
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            presenter.loadCaretakers();
        } else if (requestCode == 71 && resultCode == RESULT_OK) {
            presenter.loadEnquiryCaretakers();
        } else if (requestCode == 72 && resultCode == RESULT_OK) {
            presenter.loadEnquiryCaretakers();
        } else if (requestCode == 435) {
            if (viewType == 101) {
                presenter.loadCaretakers();
            } else if (viewType == 102) {
                presenter.loadEnquiryCaretakers();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching stops pending load callbacks from reaching this activity, because they check
        // isViewAttached first.
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onCaretakerClicked(TutorBaseModel caretaker) {
        // Editing reuses the details screen. For viewType 101 it uses cowner type 81 and request
        // 70; otherwise it uses 83 and 72. The tapped caretaker goes along as the details extra.
        startActivityForResult(new Intent(CaretakerSettingsActivity.this, CownerDetailsActivity.class)
                        .putExtra("param_cowner_type", viewType == 101 ? 81 : 83)
                        .putExtra("param_cowner_details", caretaker)
                , viewType == 101 ? 70 : 72);
    }

    @Override
    public void onCaretakersLoaded(GetCaretakersModel caretakersModel) {
        // Clearing first makes each load replace the rows instead of appending to the ones already
        // shown.
        adapter.clearCaretakers();
        adapter.addCaretakers(caretakersModel.getGetCaretakers().getCaretakerList());
    }

    @Override
    public void onEnquiryCaretakersLoaded(GetCaretakersModel enquiryCaretakersModel) {
        // Same replacement as for regular caretakers, so switching loads never mixes the two
        // lists.
        adapter.clearCaretakers();
        adapter.addCaretakers(enquiryCaretakersModel.getGetCaretakers().getCaretakerList());
    }
}
