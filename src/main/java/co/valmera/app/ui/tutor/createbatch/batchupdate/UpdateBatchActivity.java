/*
 * Lets a tutor edit an existing batch. onCreate reads the batch and an OPEN_TIMING flag from the
 * launching intent, injects the presenter and shows BatchInfoFragment with that batch. When the
 * fragment calls save, the presenter sends the update. On success the new fields are copied onto
 * the same batch object, a BatchUpdateEvent is posted on the application's event bus, and the
 * batch goes back to the caller with result code 12311. Back and up navigation close without a
 * batch, setting result 1001 only when OPEN_FROM_SETTINGS was set. The presenter is attached
 * during onCreate and detached in onDestroy.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.events.BatchUpdateEvent;
import co.valmera.aryains.R;

import javax.inject.Inject;

public class UpdateBatchActivity extends BaseActivity implements BatchInfoFragment.BatchSaveListener, UpdateBatchMvpView {

    // vars
    private BatchBaseModel batch;
    /**
     * Copied from the OPEN_TIMING extra, false when absent, and passed back unchanged in the
     * success result.
     */
    private Boolean openTiming = false;

    // inject
    @Inject
    UpdateBatchMvpPresenter<UpdateBatchMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);
        // Injection and the fragment are set up only when an intent exists; otherwise a toast is
        // shown and the screen closes with no presenter attached.
        if (getIntent() != null) {
            batch = getIntent().getParcelableExtra("param_batch_details");
            openTiming = getIntent().getBooleanExtra("OPEN_TIMING", false);
            // Injection runs before the fragment is added, so presenter is set before the fragment
            // can call save.
            injectDependencies();
            setupView();
        } else {
            showToast("Error in updating batch!");
            finish();
        }
    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // Attaching lets the presenter call back into this activity through UpdateBatchMvpView,
        // including progress and onBatchUpdateSuccess.
        presenter.onAttach(this);
    }

    private void setupView() {
        setupToolbar();
        showBatchInfoFragment();
    }

    /**
     * sets up toolbar
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Batch Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * shows batch info fragment
     */
    private void showBatchInfoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces the frame_layout content with the form for the received batch and records the
        // transaction on the back stack under the fragment's tag.
        transaction.replace(R.id.frame_layout, BatchInfoFragment.newInstance(batch, true, false), BatchInfoFragment.TAG)
                .addToBackStack(BatchInfoFragment.TAG);
        transaction.commit();
    }

    /**
     * called when user saves the batch details
     *
     * @param newBatch new batch details to send to the server
     */
    @Override
    public void save(BatchBaseModel newBatch) {
        // The key is the code of the batch as received, not the edited one: changing code A1 to B2
        // sends updateBatch("A1", newBatch).
        presenter.updateBatch(batch.getBatchCode(), newBatch);
    }

    /**
     * called after update batch success
     *
     * @param newBatch updated details copied into the current batch
     */
    @Override
    public void onBatchUpdateSuccess(BatchBaseModel newBatch) {
        // update batch from newBatch
        batch.setName(newBatch.getName());
        // From here on batch carries the new code, so the event and the result below use the
        // updated code (B2 in the example above).
        batch.setBatchCode(newBatch.getBatchCode());
        batch.setCategoryName(newBatch.getCategoryName());
        batch.setCategoryId(newBatch.getCategoryId());
        batch.setCourseName(newBatch.getCourseName());
        batch.setCourseId(newBatch.getCourseId());
        batch.setSubjectName(newBatch.getSubjectName());
        batch.setSubjects(newBatch.getSubjects());
        batch.setSubjectId(newBatch.getSubjectId());
        // Fields not listed in these setters keep the values read from the intent.
        batch.setCreatedDate(newBatch.getCreatedDate());
        sendResultAndFinish();
    }

    private void sendResultAndFinish() {
        ((ValmeraApplication) getApplicationContext()).getEventBus().post(new BatchUpdateEvent(batch.getBatchCode()));
        Intent intent = new Intent();
        intent.putExtra("param_batch_details", batch);
        intent.putExtra("OPEN_TIMING", openTiming);
        // The intent uses the same key as the launch extra, so the caller reads the updated batch
        // the same way it passed it in.
        setResult(12311, intent);
        finish();
    }

    /**
     * handles back arrow press event
     *
     * @param item toolbar option pressed
     * @return true if the event was handled here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow follows the same closing path as the device back key.
            closeWithSettingsResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * handles device back button press event
     */
    @Override
    public void onBackPressed() {
        closeWithSettingsResult();
    }

    private void closeWithSettingsResult() {
        Intent intent = new Intent();
        // Without OPEN_FROM_SETTINGS no result is set, so the caller gets the platform's default
        // canceled result; the empty intent is used only with code 1001.
        if (getIntent().getBooleanExtra("OPEN_FROM_SETTINGS", false))
            setResult(1001, intent);
        finish();
    }

    @Override
    public void onSessionExpired() {
        // The presenter calls this right after onBatchUpdateSuccess, so the screen tracking and
        // event log run once per accepted update.
        AnalyticsTracker.getInstance().trackScreen(this);
        AppHelper.logIntercomEvent("Batch Update");
    }

    @Override
    protected void onDestroy() {
        // presenter stays null when onCreate closed early for a missing intent, hence the check.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is used; this screen works through the presenter.
        return null;
    }
}
