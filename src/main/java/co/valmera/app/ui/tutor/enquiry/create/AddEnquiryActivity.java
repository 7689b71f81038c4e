/*
 * Hosts the screen that creates a new enquiry. It injects its presenter, shows an enquiry details
 * form prefilled with the name and mobile from the launching intent, and hands the submitted
 * enquiry to the presenter. The presenter answers through view callbacks: onSessionExpired, which
 * here logs the enquiry-added analytics events, and then finishWithResult, which closes the screen
 * with RESULT_OK. The presenter is attached in onCreate and detached in onDestroy.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment;
import co.valmera.aryains.R;

import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddEnquiryActivity extends BaseActivity implements EnquiryCreateView, EnquiryDetailsFragment.OnEnquirySubmitListener {

    @Inject
    EnquiryCreateMvpPresenter<EnquiryCreateView> presenter;

    @Override
    protected BaseViewModel getViewModel() {
        // Returns null because this screen is driven by the presenter rather than a view model.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);
        // Runs after setContentView because ButterKnife binds views from the inflated layout.
        injectDependencies();
        setupFragment();
    }


    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        // Fills the presenter field before onAttach is called on it, so swapping these two lines
        // would call onAttach on a null field.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setupFragment() {
        setupToolbar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Either extra may be missing from the intent, and getStringExtra then passes null for
        // that field.
        EnquiryDetailsFragment fragment = EnquiryDetailsFragment.newInstance(null,
                true, getIntent().getStringExtra("PARAM_NAME"), getIntent().getStringExtra("PARAM_MOBILE"), true);
        fragmentTransaction.replace(R.id.frame_layout, fragment, EnquiryDetailsFragment.TAG);
        fragmentTransaction.commit();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_cross);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showLeads(ArrayList<? extends Selectable> list) {

    }

    @Override
    public void onEnquirySubmitted(Enquiry enquiry) {
        // Passes -1 when the stored caretaker tutor id is the user's own, and the presenter turns -1
        // into a null query value; otherwise the stored caretaker tutor id is sent.
        presenter.addEnquiry(enquiry, presenter.getDataManager().getCaretakerTutorId() == presenter.getCaretakerTutorId() ? -1 : presenter.getDataManager().getCaretakerTutorId());
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the caller that an enquiry was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon and back both finish without setting a result, so the caller gets
        // RESULT_CANCELED unless the enquiry was saved.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSessionExpired() {
        AnalyticsTracker.getInstance().trackEnquiryAdded(AddEnquiryActivity.this);
        AppHelper.logIntercomEvent("Enquiry Add");
    }

    @Override
    protected void onDestroy() {
        // Detaching lets the presenter's isViewAttached checks drop responses that arrive after
        // this screen is gone.
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }
}
