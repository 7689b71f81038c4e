package co.valmera.app.ui.tutor.createbatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import co.valmera.aryains.R;

import javax.inject.Inject;

/**
 * Creates a batch, or duplicates the one given in "param_batch_details", through the batch info
 * form; returns RESULT_OK with the new batch's PARAM_BATCH_CODE.
 */
public class CreateBatchActivity extends BaseActivity implements BatchInfoFragment.BatchSaveListener, CreateBatchMvpView {

    @Inject
    CreateBatchPresenter<CreateBatchMvpView> presenter;

    private BatchBaseModel sourceBatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        sourceBatch = getIntent().getParcelableExtra("param_batch_details");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(sourceBatch == null ? "Create Batch" : "Duplicate Batch");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, BatchInfoFragment.newInstance(sourceBatch, false, sourceBatch != null), BatchInfoFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void save(BatchBaseModel batch) {
        presenter.createBatch(batch, sourceBatch == null ? null : sourceBatch.getBatchCode());
    }

    @Override
    public void onBatchCreated(String batchCode) {
        setResult(RESULT_OK, new Intent().putExtra("PARAM_BATCH_CODE", batchCode));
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
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
