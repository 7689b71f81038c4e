/*
 * Screen for adding a YouTube video link as a resource, either free or tied to a batch passed in
 * the launching intent. The done button works in two stages chosen by its label: first a click
 * checks the link, which makes the presenter fetch the video and call back showVideoDetails; then
 * a click submits, and the presenter calls back onVideoAdded, which finishes with RESULT_OK.
 * Editing the link after a check hides the fetched details and returns the button to the checking
 * stage. The presenter holds all state (video item, tags, batch, folder id, free flag), and the
 * activity only reads and writes it.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.YoutubeItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.freeresources.selecttags.SelectTagsActivity;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class AddResourceActivity extends BaseActivity implements AddResourceMvpView {

    @BindView(R.id.et_enter_link)
    EditText et_enter_link;
    @BindView(R.id.ll_video_metadata)
    LinearLayout ll_video_metadata;
    @BindView(R.id.iv_video_thumbnail)
    ImageView iv_video_thumbnail;
    @BindView(R.id.tv_video_duration)
    TextView tv_video_duration;
    @BindView(R.id.tv_video_live)
    TextView tv_video_live;
    @BindView(R.id.et_enter_title)
    EditText et_enter_title;
    @BindView(R.id.tv_categories)
    TextView tv_categories;
    /**
     * The button's label also records the stage: the check_link text means no video is held, and
     * the add_resource text means a fetched video is ready to submit.
     */
    @BindView(R.id.b_done)
    Button b_done;

    /**
     * Set inside setupDependencies, so nothing may touch it before that call in onCreate.
     */
    @Inject
    AddResourceMvpPresenter<AddResourceMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource);
        // Runs after setContentView so view binding can find the layout's views, and before any
        // presenter call below, which would otherwise hit a null field.
        setupDependencies();
        // The free-resource flag is required; without it the screen closes at once with a toast.
        if (getIntent() != null && getIntent().hasExtra("PARAM_FREE_RESOURCE")) {
            presenter.setFreeResource(getIntent().getBooleanExtra("PARAM_FREE_RESOURCE", false));
            if (!presenter.isFreeResource()) {
                // Only batch resources read a batch; for free resources batchDetails stays null,
                // and the presenter's free branch never reads it.
                BatchBaseModel batchBaseModel = getIntent().getParcelableExtra("param_batch_details");
                presenter.setBatchDetails(batchBaseModel);
            }
            if (getIntent().hasExtra("PARENT_FOLDER_ID")) {
                // When the extra is absent, the presenter keeps its default folder id of 0.
                presenter.setParentFolderId(getIntent().getIntExtra("PARENT_FOLDER_ID", 0));
            }

            setupViews();
        } else {
            finish();
            showToast("Error adding resource\nTry again !!");
        }
    }

    /**
     * The order matters: injection fills the presenter, binding fills the view fields, and
     * onAttach lets the presenter call back into this view.
     */
    private void setupDependencies() {
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.onAttach(this);
    }

    private void setupViews() {
        setupToolbar();
        // Starting with an empty list makes the first category click fetch tags, and it keeps the
        // presenter's tag loops from meeting a null list.
        presenter.setTags(new ArrayList<>());
        et_enter_link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // an edited link invalidates the previously fetched video details
                if (isVideoMetadataVisible()) {
                    hideVideoMetadata();
                }
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_resource));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Called by the presenter after a link check. A non-null item fills the title, thumbnail and
     * either the duration or the live badge, then moves the button to the submit stage. A null
     * item shows the error and resets to the check stage.
     */
    @Override
    public void showVideoDetails(YoutubeItem item) {
        hideKeyboard();
        if (item != null) {
            et_enter_title.setText(item.getSnippet().getTitle());

            ViewUtils.loadImageWithDrawable(iv_video_thumbnail, item.getSnippet().getThumbnails().getMediumVal().getUrl(),
                    new ColorDrawable(ContextCompat.getColor(this, R.color.black)));

            if (item.getSnippet().getLiveBroadcastContent().equals(YoutubeItem.LIVE_VIDEO_OPTIONS.LIVE.getValue())) {
                tv_video_duration.setVisibility(View.GONE);
                tv_video_live.setVisibility(View.VISIBLE);
            } else {
                tv_video_duration.setVisibility(View.VISIBLE);
                tv_video_live.setVisibility(View.GONE);
                // The presenter has already rewritten this duration to HH:MM:SS with
                // formatDuration, and formatTime then shortens it for display.
                tv_video_duration.setText(presenter.formatTime(item.getContentDetails().getDuration()));
            }

            ll_video_metadata.setVisibility(View.VISIBLE);
            b_done.setText(getString(R.string.add_resource));
        } else {
            showInvalidLinkError();
            hideVideoMetadata();
        }
    }

    @Override
    public void showInvalidLinkError() {
        showSnackbar("Invalid Video link URL !!");
    }

    private boolean isVideoMetadataVisible() {
        return ll_video_metadata.getVisibility() == View.VISIBLE;
    }

    /**
     * Also clears the presenter's stored item, so a video fetched for an older link cannot be
     * submitted.
     */
    private void hideVideoMetadata() {
        ll_video_metadata.setVisibility(View.GONE);
        b_done.setText(getString(R.string.check_link));
        presenter.setYoutubeItem(null);
    }

    /**
     * The button's label picks the action. In the check stage, the YouTube id is pulled from the
     * link and sent for checking, and a missing id gives a snackbar. In the submit stage, the
     * title is validated and then the resource is added.
     */
    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        if (b_done.getText().equals(getString(R.string.check_link))) {
            if (!TextUtils.isEmpty(et_enter_link.getText())) {
                String youtubeId = DateUtils2.getYoutubeVideoId(String.valueOf(et_enter_link.getText()));
                if (youtubeId != null) {
                    presenter.checkYoutubeLink(youtubeId);
                } else {
                    showSnackbar("Enter valid Youtube Video link !!");
                }
            } else {
                showSnackbar("Enter URL first !!");
            }

        } else if (b_done.getText().equals(getString(R.string.add_resource))) {
            // The length counts untrimmed characters, so "Intro" (5) passes and "Test" (4) fails,
            // and surrounding spaces count toward the five.
            if (!TextUtils.isEmpty(et_enter_title.getText()) && String.valueOf(et_enter_title.getText()).length() > 4) {
                if (presenter.getYoutubeItem() != null) {
                    // Logs an event only when the user changed the fetched title, comparing both
                    // sides after trimming.
                    if (!et_enter_title.getText().toString().trim().equals(presenter.getYoutubeItem().getSnippet().getTitle().trim())) {
                        AppHelper.logIntercomEvent("Video added name edit");
                        AppHelper.pushAnalyticsEvent(this, "Video added name edit");
                    }
                    // The presenter builds the request body from the item's title, not from the
                    // text field, so the edited title must be written into the item first.
                    presenter.getYoutubeItem().getSnippet().setTitle(et_enter_title.getText().toString().trim());
                    presenter.addResource(String.valueOf(et_enter_link.getText()).trim());
                }
            } else {
                showSnackbar("Title is required (min 5 characters) !!");
            }
        }
    }

    /**
     * The batch event fires only for batch resources, since free resources carry no batch details.
     */
    @Override
    public void onVideoAdded() {
        BatchBaseModel batchBaseModel = presenter.getBatchDetails();
        if (batchBaseModel != null) {
            trackBatchEvent("Batch video added", batchBaseModel.getBatchCode());
        }
        setResult(Activity.RESULT_OK, new Intent());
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


    /**
     * While the tag list is empty, a click fetches tags, and the presenter's showTags callback
     * then opens the selector. Later clicks open the selector directly with the stored list,
     * earlier selections included.
     */
    @OnClick(R.id.ll_select_category)
    public void onSelectCategoryClicked() {
        if (presenter.getTags().size() > 0) {
            openTagSelector();
        } else {
            presenter.fetchTags();
        }
    }

    private void openTagSelector() {
        // Request code 1234 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, SelectTagsActivity.class)
                .putParcelableArrayListExtra("param_selectable_list", presenter.getTags())
                .putExtra("PARAM_SHOW_ADD_OPTION", true), 1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the stored one, and its selection flags feed both the
            // label text and the tag ids in the add request.
            presenter.setTags(data.getParcelableArrayListExtra("PARAM_ITEMS"));
            tv_categories.setText(presenter.getSelectedTagNames());
        }
    }

    @Override
    public void showTags(ArrayList<NameId> tags) {
        presenter.setTags(tags);
        openTagSelector();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.onDetach();

        super.onDestroy();
    }

    /**
     * The presenter calls this after a successful add, right after onVideoAdded. It logs an event
     * whose name depends on the free-resource flag.
     */
    @Override
    public void onSessionExpired() {
        if (AnalyticsTracker.getInstance().getUser(this) != null) {
            presenter.isFreeResource();
        }
        if (presenter.isFreeResource())
            AppHelper.logIntercomEvent("Free Resource Add");
        else
            AppHelper.logIntercomEvent("Resource Add");
    }

    /**
     * Any failure while tracking is logged and swallowed, so analytics cannot stop the screen from
     * finishing.
     */
    private void trackBatchEvent(String action, String batchCode) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("ACTION", action);
            props.put("batchCode", batchCode);

            EventTracker.INSTANCE.trackEvent(props, AddResourceActivity.this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
