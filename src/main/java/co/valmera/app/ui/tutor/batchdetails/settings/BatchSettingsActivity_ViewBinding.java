/*
 * Binds BatchSettingsActivity's view fields to the views in its layout and wires eight clickable
 * rows to the activity's handlers; unbind undoes both. The constructor looks up each view by id
 * under source, casts it to the field's type and stores it on the target. A missing id or wrong
 * type makes the lookup throw with the quoted description, so the failure happens at binding and
 * not later on a null field. Each clickable view is also kept in a field here so unbind can detach
 * its listener. The binding is single-use: a second unbind throws.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class BatchSettingsActivity_ViewBinding implements Unbinder {
    private BatchSettingsActivity target;

    /**
     * One slot per clickable view: launch holds the archive row and discontinue holds the
     * unarchive row, so unbind pairs them by field and not by name.
     */
    private View co_owner, edit_batch, edit_timings, duplicate, delete, launch, discontinue, tabs_ordering;

    public BatchSettingsActivity_ViewBinding(BatchSettingsActivity target, View source) {
        this.target = target;
        target.iv_image_owner = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image_owner'", CircularImageView.class);
        target.tv_name_owner = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name_owner'", TextView.class);
        target.tv_number_owner = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number_owner'", TextView.class);
        target.iv_chevron_right = Utils.findRequiredViewAsType(source, R.id.iv_chevron_right, "field 'iv_chevron_right'", ImageView.class);
        target.tv_co_owners = Utils.findRequiredViewAsType(source, R.id.tv_co_owners, "field 'tv_co_owners'", TextView.class);
        target.rv_co_owners = Utils.findRequiredViewAsType(source, R.id.rv_co_owners, "field 'rv_co_owners'", RecyclerView.class);
        // The add-co-owner text is looked up once as a plain View, so the same object can be cast
        // into the field, kept in co_owner and given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_add_co_owner, "field 'tv_add_co_owner' and method 'addFaculty'");
        target.tv_add_co_owner = Utils.castView(view, R.id.tv_add_co_owner, "field 'tv_add_co_owner'", TextView.class);
        co_owner = view;
        // DebouncingOnClickListener drops a second click that arrives before clicks are re-enabled
        // on the main thread, so a double tap calls addFaculty once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFaculty();
            }
        });
        // The seven permission switches are bound here without listeners.
        target.switch_edit_batch = Utils.findRequiredViewAsType(source, R.id.switch_edit_batch, "field 'switch_edit_batch'", Switch.class);
        target.switch_attendance = Utils.findRequiredViewAsType(source, R.id.switch_attendance, "field 'switch_attendance'", Switch.class);
        target.switch_announcements = Utils.findRequiredViewAsType(source, R.id.switch_announcements, "field 'switch_announcements'", Switch.class);
        target.switch_test = Utils.findRequiredViewAsType(source, R.id.switch_test, "field 'switch_test'", Switch.class);
        target.switch_student_mgmnt = Utils.findRequiredViewAsType(source, R.id.switch_student_mgmnt, "field 'switch_student_mgmnt'", Switch.class);
        target.switch_resources = Utils.findRequiredViewAsType(source, R.id.switch_resources, "field 'switch_resources'", Switch.class);
        target.switch_homework_mgmnt = Utils.findRequiredViewAsType(source, R.id.switch_homework_mgmnt, "field 'switch_homework_mgmnt'", Switch.class);
        // The view variable is reused for each clickable row; each block must store it in its own
        // slot field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.ll_edit_info, "field 'll_edit_info' and method 'onEditBatchInfoClicked'");
        target.ll_edit_info = Utils.castView(view, R.id.ll_edit_info, "field 'll_edit_info'", LinearLayout.class);
        edit_batch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditBatchInfoClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_edit_timings, "field 'll_edit_timings' and method 'onEditBatchTimingsClicked'");
        target.ll_edit_timings = Utils.castView(view, R.id.ll_edit_timings, "field 'll_edit_timings'", LinearLayout.class);
        edit_timings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditBatchTimingsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_duplicate, "field 'll_duplicate' and method 'onDuplicateBatchClicked'");
        target.ll_duplicate = Utils.castView(view, R.id.ll_duplicate, "field 'll_duplicate'", LinearLayout.class);
        duplicate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDuplicateBatchClicked();
            }
        });

        // The delete row is stored in delete so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onDeleteBatchClicked'");
        target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteBatchClicked();
            }
        });

        // The id is ll_archive_batch but the field is ll_archive; the quoted description names the
        // field, so a lookup error points at ll_archive.
        view = Utils.findRequiredView(source, R.id.ll_archive_batch, "field 'll_archive' and method 'onArchiveBatchClicked'");
        target.ll_archive = Utils.castView(view, R.id.ll_archive_batch, "field 'll_archive'", LinearLayout.class);
        launch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onArchiveBatchClicked();
            }
        });

        // Same split as the archive row: the id is ll_unarchive_batch, the field is ll_unarchive
        // and the slot is discontinue.
        view = Utils.findRequiredView(source, R.id.ll_unarchive_batch, "field 'll_unarchive' and method 'onUnArchiveBatchClicked'");
        target.ll_unarchive = Utils.castView(view, R.id.ll_unarchive_batch, "field 'll_unarchive'", LinearLayout.class);
        discontinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnArchiveBatchClicked();
            }
        });

        // The quoted string and the call below must name the activity's handler exactly; renaming
        // the handler there needs the same change here.
        view = Utils.findRequiredView(source, R.id.ll_reorder_tabs, "field 'll_reorder_tabs' and method 'onBatchTabsOderClicked'");
        target.ll_reorder_tabs = Utils.castView(view, R.id.ll_reorder_tabs, "field 'll_reorder_tabs'", LinearLayout.class);
        tabs_ordering = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatchTabsOderClicked();
            }
        });

        // The last three views are bound without any click handling.
        target.ll_resource_mgmnt = Utils.findRequiredViewAsType(source, R.id.ll_resource_mgmnt, "field 'll_resource_mgmnt'", LinearLayout.class);
        target.rv_batch_permissions = Utils.findRequiredViewAsType(source, R.id.rv_batch_permissions, "field 'rv_batch_permissions'", RecyclerView.class);
        target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind hits
        // the null check and throws.
        BatchSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once it is
        // unbound.
        target.iv_image_owner = null;
        target.tv_name_owner = null;
        target.tv_number_owner = null;
        target.iv_chevron_right = null;
        target.tv_co_owners = null;
        target.rv_co_owners = null;
        target.tv_add_co_owner = null;

        target.switch_edit_batch = null;
        target.switch_attendance = null;
        target.switch_announcements = null;
        target.switch_test = null;
        target.switch_student_mgmnt = null;
        target.switch_resources = null;
        target.switch_homework_mgmnt = null;

        target.ll_edit_info = null;
        target.ll_edit_timings = null;
        target.ll_duplicate = null;
        target.ll_delete = null;
        target.ll_archive = null;
        target.ll_unarchive = null;
        target.ll_reorder_tabs = null;

        target.ll_resource_mgmnt = null;
        target.rv_batch_permissions = null;
        target.ll_help_videos = null;

        // Removing each listener cuts the link from the view to the anonymous listener, which
        // holds target. The slot fields are non-null here because a constructed binding has set
        // all eight.
        co_owner.setOnClickListener(null);
        co_owner = null;
        edit_batch.setOnClickListener(null);
        edit_batch = null;
        edit_timings.setOnClickListener(null);
        edit_timings = null;
        duplicate.setOnClickListener(null);
        duplicate = null;
        delete.setOnClickListener(null);
        delete = null;
        launch.setOnClickListener(null);
        launch = null;
        discontinue.setOnClickListener(null);
        discontinue = null;
        tabs_ordering.setOnClickListener(null);
        tabs_ordering = null;
    }
}
