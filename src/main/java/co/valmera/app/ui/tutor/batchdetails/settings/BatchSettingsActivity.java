/*
 * Shows and edits a batch's settings through a presenter that loads and saves them and calls back
 * through BatchSettingsView. onCreate checks the batch extra, sets up the views, wires each
 * permission switch to send its change at once, and asks for the settings. showBatchSettings fills
 * the owner, the faculty list and the switches, and keeps the co-owner settings in settingsModels.
 * Permission callbacks keep that list and the switches in step. Archive takes two round trips: a
 * preview, then a confirmed forced call. Every way out goes through finishWithResult.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.list.BatchCoownerSettingsModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity;
import co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * A batch's settings, opened from its details with "param_batch_details" and
 * "param_coowner_settings": the owner and co-owners (faculty), the co-owners' permissions, and
 * edit, timings, duplicate, tabs, archive and delete. Edit, timings and duplicate are carried out
 * by the details screen, told by the result code; every result carries the permissions back.
 */
public class BatchSettingsActivity extends BaseActivity implements BatchSettingsView {

    /**
     * Request code for the co-owner screen. Only its RESULT_OK triggers a reload.
     */
    private static final int RC_COOWNER = 78;
    private static final int RC_TABS = 1223;
    /**
     * These result codes are read by the screen that opened this one. They are separate from
     * RESULT_OK, which only means the screen was left normally.
     */
    private static final int RESULT_EDIT_BATCH = 12311;
    private static final int RESULT_EDIT_TIMING = 12321;
    private static final int RESULT_BATCH_UPDATED = 12322;
    private static final int RESULT_CREATE_NEW_BATCH = 12326;

    @Inject
    BatchSettingsMvpPresenter<BatchSettingsView> presenter;

    CircularImageView iv_image_owner;
    TextView tv_name_owner;
    TextView tv_number_owner;
    ImageView iv_chevron_right;
    TextView tv_co_owners;
    RecyclerView rv_co_owners;
    TextView tv_add_co_owner;
    Switch switch_edit_batch;
    Switch switch_attendance;
    Switch switch_announcements;
    Switch switch_test;
    Switch switch_student_mgmnt;
    Switch switch_resources;
    Switch switch_homework_mgmnt;
    LinearLayout ll_edit_info;
    LinearLayout ll_edit_timings;
    LinearLayout ll_duplicate;
    LinearLayout ll_delete;
    LinearLayout ll_archive;
    LinearLayout ll_unarchive;
    LinearLayout ll_reorder_tabs;
    LinearLayout ll_resource_mgmnt;
    RecyclerView rv_batch_permissions;
    LinearLayout ll_help_videos;

    private BatchList batch;
    /**
     * Co-owner settings from the last fetch, updated as permission changes succeed.
     * finishWithResult returns this list with every result.
     */
    private final ArrayList<BatchCoownerSettingsModel> settingsModels = new ArrayList<>();
    private TutorCownersAdapter cownersAdapter;
    /** Set while switches are being filled from the server, so no update is sent for them. */
    private boolean bindingSwitches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_settings);
        // Without the batch nothing below can run. Returning before injection leaves presenter
        // null, and onDestroy checks for that.
        batch = getIntent().getParcelableExtra("param_batch_details");
        if (batch == null) {
            showToast("Error in displaying batch settings !!");
            finish();
            return;
        }
        setUnbinder(ButterKnife.bind(this));
        // The presenter is an injected field, so injection has to come before onAttach and every
        // other presenter call.
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Batch Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cownersAdapter = new TutorCownersAdapter(this, new ArrayList<>(), new TutorCownersAdapter.OwnerActionListener() {
            @Override
            public void onChevronClicked(BatchOwner owner) {
                openCoowner(owner);
            }

            @Override
            public void onImageClicked(BatchOwner owner) {
                openCoowner(owner);
            }
        });
        rv_co_owners.setLayoutManager(new LinearLayoutManager(this));
        rv_co_owners.setAdapter(cownersAdapter);
        iv_chevron_right.setVisibility(View.GONE);
        rv_batch_permissions.setVisibility(View.GONE);
        ll_help_videos.setVisibility(View.GONE);
        // Resource management is offered only when the presenter says the resources feature is on.
        ll_resource_mgmnt.setVisibility(presenter.isResourcesFeatureEnabled() ? View.VISIBLE : View.GONE);
        // Shows the archive or unarchive row from the batch as passed in. Nothing in this class
        // calls it again after an archive change.
        updateArchiveStatus(batch.getIsArchive());

        // Only the batch's owner sees add-faculty and delete, and only the owner can flip the
        // permission switches. Others still see the values.
        boolean owner = presenter.isTutor(batch.getOwnerId());
        tv_add_co_owner.setVisibility(owner ? View.VISIBLE : View.GONE);
        ll_delete.setVisibility(owner ? View.VISIBLE : View.GONE);
        bindSwitch(switch_edit_batch, BatchCoownerSettings.PERMISSIONS.BATCH_EDIT, owner);
        bindSwitch(switch_attendance, BatchCoownerSettings.PERMISSIONS.ATTENDANCE, owner);
        bindSwitch(switch_announcements, BatchCoownerSettings.PERMISSIONS.ANNOUNCEMENT, owner);
        bindSwitch(switch_test, BatchCoownerSettings.PERMISSIONS.TEST, owner);
        bindSwitch(switch_student_mgmnt, BatchCoownerSettings.PERMISSIONS.STUDENT_MANAGEMENT, owner);
        bindSwitch(switch_resources, BatchCoownerSettings.PERMISSIONS.RESOURCE_MANAGEMENT, owner);
        bindSwitch(switch_homework_mgmnt, BatchCoownerSettings.PERMISSIONS.HOMEWORK_MANAGEMENT, owner);

        // The result comes back in showBatchSettings. It is fetched again when a co-owner screen
        // returns RESULT_OK.
        presenter.fetchBatchSettings(batch.getBatchCode());
    }

    /** Only the owner sets the co-owners' permissions; each change is sent as it is made. */
    private void bindSwitch(Switch toggle, BatchCoownerSettings.PERMISSIONS permission, boolean owner) {
        // A disabled switch takes no touches, but setChecked from code still fires the listener.
        // The bindingSwitches check below covers that case.
        toggle.setEnabled(owner);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (!bindingSwitches) {
                // Each flip is sent on its own. The reply arrives as showPermissionUpdated or
                // showPermissionError.
                presenter.updatePermission(batch.getBatchCode(), permission, checked);
            }
        });
    }

    private void openCoowner(BatchOwner owner) {
        Intent intent = new Intent(this, CownerDetailsActivity.class);
        // The 79 goes with an existing co-owner, passed along. addFaculty sends 78 and no
        // co-owner.
        intent.putExtra("param_cowner_type", 79);
        intent.putExtra("param_batch_details", batch);
        intent.putExtra("param_cowner_details", owner);
        startActivityForResult(intent, RC_COOWNER);
    }

    void addFaculty() {
        Intent intent = new Intent(this, CownerDetailsActivity.class);
        intent.putExtra("param_cowner_type", 78);
        intent.putExtra("param_batch_details", batch);
        startActivityForResult(intent, RC_COOWNER);
    }

    @Override
    public void showBatchSettings(BatchSettingsModel.BatchSettings settings) {
        // Only the first owner entry is shown. With no owner the owner views keep their layout
        // defaults.
        if (settings.getOwner() != null && !settings.getOwner().isEmpty()) {
            BatchOwner owner = settings.getOwner().get(0);
            ViewUtils.loadCircularImage(iv_image_owner, owner.getImageUrl(), owner.getName());
            tv_name_owner.setText(owner.getName());
            tv_number_owner.setText(owner.getMobile());
        }
        // A missing co-owner list counts as empty, so the header reads "Faculty (0)".
        ArrayList<BatchOwner> cowners = settings.getCowners() == null ? new ArrayList<>() : settings.getCowners();
        cownersAdapter.setCowners(cowners);
        tv_co_owners.setText(String.format(Locale.ENGLISH, "Faculty (%d)", cowners.size()));

        // The list is replaced, not merged, so a second fetch does not duplicate entries.
        settingsModels.clear();
        if (settings.getBatchCoownerSettings() != null) {
            settingsModels.addAll(settings.getBatchCoownerSettings());
        }
        // Raised while the switches follow the server, so the listeners don't send those values
        // back as changes.
        bindingSwitches = true;
        for (BatchCoownerSettingsModel model : settingsModels) {
            Switch toggle = switchFor(model.getType());
            if (toggle != null) {
                // Only the TriState YES value checks the switch. Any other value leaves it
                // unchecked.
                toggle.setChecked(model.getValue() == AppHelper.TriState.YES.getValue());
            }
        }
        bindingSwitches = false;
    }

    /** The switch of a settings type (BatchCoownerSettingsModel.getType()), or null. */
    private Switch switchFor(String type) {
        // A null type is mapped to the empty string, which falls to default. Types with no switch
        // are ignored, not shown.
        switch (type == null ? "" : type) {
            case "BATCH": return switch_edit_batch;
            case "ATTENDANCE": return switch_attendance;
            case "ANNOUNCEMENT": return switch_announcements;
            case "TEST": return switch_test;
            case "STUDENT": return switch_student_mgmnt;
            case "VIDEO": return switch_resources;
            case "ASSIGNMENT": return switch_homework_mgmnt;
            default: return null;
        }
    }

    private Switch switchOf(BatchCoownerSettings.PERMISSIONS permission) {
        switch (permission) {
            case BATCH_EDIT: return switch_edit_batch;
            case ATTENDANCE: return switch_attendance;
            case ANNOUNCEMENT: return switch_announcements;
            case TEST: return switch_test;
            case STUDENT_MANAGEMENT: return switch_student_mgmnt;
            case RESOURCE_MANAGEMENT: return switch_resources;
            // HOMEWORK_MANAGEMENT, and any constant not listed above, lands here.
            default: return switch_homework_mgmnt;
        }
    }

    @Override
    public void showPermissionUpdated(BatchCoownerSettings.PERMISSIONS permission) {
        // Matches models by the switch their type maps to, so every model of that type is updated.
        // Each gets 1 if the switch is now on, 0 if off.
        Switch toggle = switchOf(permission);
        for (BatchCoownerSettingsModel model : settingsModels) {
            if (switchFor(model.getType()) == toggle) {
                model.setValue(toggle.isChecked() ? 1 : 0);
            }
        }
    }

    @Override
    public void showPermissionError(BatchCoownerSettings.PERMISSIONS permission) {
        // Puts the switch back to its state before the failed change. Raising bindingSwitches
        // keeps the listener from sending that revert as a new update.
        Switch toggle = switchOf(permission);
        bindingSwitches = true;
        toggle.setChecked(!toggle.isChecked());
        bindingSwitches = false;
    }

    void onEditBatchInfoClicked() {
        finishWithResult(RESULT_EDIT_BATCH);
    }

    void onEditBatchTimingsClicked() {
        finishWithResult(RESULT_EDIT_TIMING);
    }

    void onDuplicateBatchClicked() {
        finishWithResult(RESULT_CREATE_NEW_BATCH);
    }

    void onBatchTabsOderClicked() {
        startActivityForResult(new Intent(this, BatchTabsSettingsActivity.class)
                .putExtra("PARAM_BATCH_CODE", batch.getBatchCode()), RC_TABS);
    }

    void onDeleteBatchClicked() {
        new AlertDialog.Builder(this)
                .setTitle("Delete batch")
                .setMessage("Are you sure you want to delete " + batch.getName() + " ? Its students, classes and content will be lost.")
                .setPositiveButton("DELETE", (dialog, which) -> presenter.deleteBatch(batch.getBatchCode()))
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /** Asks the server first (isForce 0) what archiving hides, then confirms. */
    void onArchiveBatchClicked() {
        presenter.archiveBatch(batch.getBatchCode(), 1, 0);
    }

    void onUnArchiveBatchClicked() {
        // Unarchiving goes straight to the forced call, so there is no dialog and the screen
        // closes with RESULT_BATCH_UPDATED.
        presenter.archiveBatch(batch.getBatchCode(), 0, 1);
    }

    @Override
    public void showArchiveResult(ArchiveBatchesResponse.ArchiveData archiveData, int isForce) {
        // isForce 1 means the change is done: the screen closes and the details screen reloads.
        // isForce 0 means only the preview came back.
        if (isForce == 1) {
            finishWithResult(RESULT_BATCH_UPDATED);
            return;
        }
        String message = "Students will no longer see this batch.";
        if (archiveData != null) {
            // With counts 3, 1 and 2 the message reads "3 online tests, 1 offline tests and 2
            // assignments will be hidden from students. Students will no longer see this batch."
            message = String.format(Locale.ENGLISH, "%d online tests, %d offline tests and %d assignments will be hidden from students. %s",
                    archiveData.getOnlineTestCount(), archiveData.getOfflineTestCount(), archiveData.getAssignmentCount(), message);
        }
        new AlertDialog.Builder(this)
                .setTitle("Archive batch")
                .setMessage(message)
                .setPositiveButton("ARCHIVE", (dialog, which) -> presenter.archiveBatch(batch.getBatchCode(), 1, 1))
                .setNegativeButton("CANCEL", null)
                .show();
    }

    @Override
    public void updateArchiveStatus(int isArchive) {
        // 1 means archived and shows only unarchive. Any other value shows only archive.
        ll_archive.setVisibility(isArchive == 1 ? View.GONE : View.VISIBLE);
        ll_unarchive.setVisibility(isArchive == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showBatchDeleted() {
        showToast("Batch deleted");
        finishWithResult(RESULT_BATCH_UPDATED);
    }

    /** Called by the presenter once a batch is deleted: the deletion is tracked. */
    @Override
    public void onSessionExpired() {
        AppHelper.logIntercomEvent("Batch Delete");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the co-owner screen's RESULT_OK reloads the settings. Tab results, and cancelled
        // co-owner screens, change nothing here.
        if (requestCode == RC_COOWNER && resultCode == RESULT_OK) {
            presenter.fetchBatchSettings(batch.getBatchCode());
        }
    }

    private void finishWithResult(int resultCode) {
        // The co-owner settings, with any permission changes, go back under
        // "param_coowner_settings" whatever the result code.
        setResult(resultCode, new Intent().putParcelableArrayListExtra("param_coowner_settings", settingsModels));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same path as back, returning RESULT_OK with the
            // settings.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate stopped early for a missing batch.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
