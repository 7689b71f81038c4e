/*
 * Hosts the enquiry edit screen: it reads the enquiry and an editable flag from the launching
 * intent, injects the presenter, then shows EnquiryDetailsFragment for that enquiry. When the
 * fragment reports a submission, the activity asks the presenter to save it, and on success it
 * returns the updated enquiry to the caller with RESULT_OK and finishes. Injection must run before
 * the fragment is added, because submission goes through the presenter.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment;
import co.valmera.aryains.R;

import javax.inject.Inject;

public class EditEnquiryActivity extends BaseActivity implements EditEnquiryMvpView, EnquiryDetailsFragment.OnEnquirySubmitListener {

    private Enquiry enquiry;
    private boolean isEditable = true;

    @Inject
    EditEnquiryMvpPresenter<EditEnquiryMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);

        // Without an enquiry there is nothing to edit, so the screen closes before injection;
        // onDestroy relies on this by checking the presenter for null.
        if (getIntent() == null || getIntent().getParcelableExtra("param_enquiry") == null) {
            showToast("Error in editing Enquiry !!");
            finish();
            return;
        }

        enquiry = getIntent().getParcelableExtra("param_enquiry");
        // A missing extra defaults to true, so the enquiry is editable unless the caller says
        // otherwise.
        isEditable = getIntent().getBooleanExtra("PARAM_IS_EDITABLE", true);
        injectDependencies();
        setupFragment();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model backs this screen; its work goes through the presenter.
        return null;
    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setupFragment() {
        setupToolbar();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment receives the same enquiry and the editable flag read from the intent.
        fragmentTransaction.replace(R.id.frame_layout, EnquiryDetailsFragment.newInstance(enquiry, false, null, null, isEditable), EnquiryDetailsFragment.TAG);
        fragmentTransaction.commit();

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_cross);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onEnquirySubmitted(Enquiry enquiry) {
        // Copying the original id makes the update target the record that was opened, whatever id
        // the submitted object carries.
        enquiry.setId(this.enquiry.getId());
        // -1 means no caretaker tutor id is sent with the request
        presenter.updateEnquiry(enquiry, presenter.getDataManager().getCaretakerTutorId() == presenter.getCaretakerTutorId() ? -1 : presenter.getDataManager().getCaretakerTutorId());
    }

    @Override
    public void onEditSuccess(Enquiry enquiry) {
        Intent intent = new Intent();
        intent.putExtra("param_enquiry", enquiry);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate returned early on a missing enquiry.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
