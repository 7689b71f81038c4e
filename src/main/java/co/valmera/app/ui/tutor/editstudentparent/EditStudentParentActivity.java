/*
 * Screen for editing a student's or parent's name and mobile number. It is started with a user
 * parcel under param_profile, plus an optional batch code and student flag. onCreate binds and
 * injects, hands the intent data to the presenter, then fills the fields. The single menu option
 * copies the edited fields into the presenter and calls updateProfile. The delete row opens a
 * confirmation dialog that calls deleteParent. Both outcomes go back to the caller through
 * setResult with RESULT_OK, and the screen then closes.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import javax.inject.Inject;

public class EditStudentParentActivity extends BaseActivity implements EditStudentParentMvpView {

    @Inject
    EditStudentParentMvpPresenter<EditStudentParentMvpView> presenter;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.ll_delete_parent)
    LinearLayout ll_delete_parent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_parent);

        // Must follow setContentView so ButterKnife can find the bound views, and must precede
        // every presenter call below.
        injectDependencies();

        // Without a profile there is nothing to show, so the screen shows a toast and finishes
        // without calling setupViews.
        if (getIntent() == null || getIntent().getParcelableExtra("param_profile") == null) {
            showToast("Error in editing profile !!");
            finish();
        } else {
            presenter.setUser(getIntent().getParcelableExtra("param_profile"));
            if(getIntent().getStringExtra("PARAM_BATCH_CODE") != null){
                presenter.setBatchCode(getIntent().getStringExtra("PARAM_BATCH_CODE"));
            }
            if (getIntent().getBooleanExtra("param_is_student", false)){
                // INVISIBLE hides the row but keeps its space in the layout.
                ll_delete_parent.setVisibility(View.INVISIBLE);
            }
            setupViews();
        }
    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        // The presenter field is null until this injection, so onAttach must come after it.
        getActivityComponent().injectActivity(this);
        presenter.onAttach(this);
    }

    private void setupViews() {
        setupToolbar();
        populateFields();

        // The mobile field is editable only when getSignedUp equals TriState.NO. For any other
        // value it is disabled and greyed.
        if (presenter.getUser().getSignedUp() == AppHelper.TriState.NO.getValue()){
            et_mobile_no.setEnabled(true);
            et_mobile_no.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            et_mobile_no.setEnabled(false);
            et_mobile_no.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText));
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.edit_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void populateFields() {
        et_name.setText(presenter.getUser().getName());
        // show the number without its two-digit country code prefix
        try {
            // Example: a stored "919876543210" shows as "9876543210". A null or one-character
            // value makes this line throw, and the catch shows the raw value instead.
            et_mobile_no.setText(presenter.getUser().getMobile().substring(2));
        } catch (Exception e){
            et_mobile_no.setText(presenter.getUser().getMobile());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_option, menu);
        menu.findItem(R.id.option_1).setTitle("Save");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.option_1){
            // The name is trimmed. The mobile is rebuilt by prefixing "91", the same two
            // characters populateFields stripped, and is sent only for users who have not signed
            // up.
            presenter.setName(String.valueOf(et_name.getText()).trim());

            if (presenter.getUser().getSignedUp()== AppHelper.TriState.NO.getValue()){
                presenter.setMobile("91".concat(String.valueOf(et_mobile_no.getText())));
            } else {
                // A null mobile makes the presenter leave the mobile key out of the request.
                presenter.setMobile(null);
            }
            presenter.updateProfile();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }


    @Override
    public void onSessionExpired() {
        AnalyticsTracker.getInstance().trackScreen(this);
        AppHelper.logIntercomEvent("Student Parent Profile Update");
    }

    @Override
    public void onProfileUpdated(String name, String mobile) {
        Intent intent = new Intent();
        UserBaseModel user = new UserBaseModel();
        user.setName(name);
        user.setMobile(mobile);
        intent.putExtra("param_profile_updated", user);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onParentDeleted() {
        Intent intent = new Intent();
        intent.putExtra("param_parent_delete", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @OnClick({R.id.ll_delete_parent, R.id.tv_delete_parent, R.id.iv_delete_parent})
    public void deleteParent() {
        showDeleteDialog();
    }

    private void showDeleteDialog(){
        ConfirmDialog dialog = ConfirmDialog.newInstance("Cancel", "Delete",
                "Delete Parent?", "Are you sure want to delete the parent of this student ?");

        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The student id comes from param_student_id and is 0 when that extra is absent.
                // The parent id comes from the profile passed in at start.
                presenter.deleteParent(getIntent().getIntExtra("param_student_id", 0), presenter.getUser().getParentId());
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }
}
