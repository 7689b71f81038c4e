package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.batchdetails.resources.VideoResourceAdapter;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One video folder of a batch (PARAM_ID, named PARAM_FOLDER_NAME, of param_batch_details): its
 * videos, each played on a tap.
 */
public class MultilevelFolderDetailsActivity extends BaseActivity implements MultilevelFolderDetailsMvpView,
        VideoResourceAdapter.ResourceAdapterListener {

    @Inject
    public MultilevelFolderDetailsMvpPresenter<MultilevelFolderDetailsMvpView> presenter;

    private final ArrayList<ResourceItem> videos = new ArrayList<>();
    private VideoResourceAdapter adapter;
    private BatchList batch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multilevel_folder_details);
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("PARAM_FOLDER_NAME"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        batch = getIntent().getParcelableExtra("param_batch_details");
        adapter = new VideoResourceAdapter(this, videos);
        adapter.setReadOnly(true);
        adapter.setFolderDetailsPresenter(presenter);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.rv_folder_videos);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter.loadVideos(batch == null ? "" : batch.getBatchCode(), getIntent().getIntExtra("PARAM_ID", 0));
    }

    @Override
    public void showVideos(ArrayList<ResourceItem> list) {
        videos.clear();
        videos.addAll(list);
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_folder_videos_empty)).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** YouTube videos play in the YouTube player, the others in the app's player. */
    @Override
    public void onVideoClicked(ResourceItem video) {
        String sourceId = batch == null ? null : String.valueOf(batch.getBatchId());
        String source = batch == null ? null : "Batch";
        if (video.getType() != null && video.getType().startsWith("youtube")) {
            startActivity(YTPlayerActivity.Companion.createIntent(this, "youtube-html".equals(video.getType()),
                    video.getSpeedControl() == AppHelper.TriState.YES.getValue(), video.getKey(), sourceId, source));
        } else {
            startActivity(new Intent(this, PlayVideoActivity.class)
                    .putExtra("PARAM_VIDEO_ID", video.getKey())
                    .putExtra("PARAM_SOURCE", source)
                    .putExtra("PARAM_SOURCE_ID", sourceId));
        }
    }

    // The folder is only watched here: the rows offer no delete or visibility options.

    @Override
    public void onDeleteClicked(ResourceItem item) {
    }

    @Override
    public void onStatusToggled(ResourceItem item) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onListUpdated() {
    }

    @Override
    public void onFilterResultChanged(boolean isFilterEnabled) {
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
