/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * required view by id, casts it into the matching activity field and attaches a debouncing click
 * listener that calls the activity method. Each view is also kept in a private field, so unbind
 * can detach its listener later. The name row and name field both call onNameClicked, and the two
 * mobile views both call onMobileClicked. unbind clears the fields and listeners and may run only
 * once.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import co.valmera.aryains.R;

public class CownerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null target marks the bindings as already cleared.
     */
    private CownerDetailsActivity target;

    /**
     * These fields are kept only so unbind can remove the listeners set below.
     */
    private View viewRemove;
    private View viewNameLayout;
    private View viewNameEdit;
    private View viewMobileLayout;
    private View viewMobileEdit;
    private View viewAddFromContacts;

    public CownerDetailsActivity_ViewBinding(final CownerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description text names
        // the field and method in that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_remove, "field 'll_remove' and method 'onDeleteClicked'");
        target.ll_remove = butterknife.internal.Utils.castView(view, R.id.ll_remove, "field 'll_remove'", LinearLayout.class);
        viewRemove = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap on remove calls
        // onDeleteClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onNameClicked'");
        target.ll_name = butterknife.internal.Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        viewNameLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNameClicked();
            }
        });
        // The field shares its handler with its row, so a tap on either behaves the same.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'onNameClicked'");
        target.et_name = butterknife.internal.Utils.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
        viewNameEdit = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNameClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_mobile, "field 'll_mobile' and method 'onMobileClicked'");
        target.ll_mobile = butterknife.internal.Utils.castView(view, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
        viewMobileLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobileClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.et_mobile, "field 'et_mobile' and method 'onMobileClicked'");
        target.et_mobile = butterknife.internal.Utils.castView(view, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        viewMobileEdit = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobileClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.layout_add_from_contacts, "field 'layout_add_from_contacts' and method 'onAddFromContactClicked'");
        target.layout_add_from_contacts = butterknife.internal.Utils.castView(view, R.id.layout_add_from_contacts, "field 'layout_add_from_contacts'", LinearLayout.class);
        viewAddFromContacts = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFromContactClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CownerDetailsActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_remove = null;
        target.ll_name = null;
        target.et_name = null;
        target.ll_mobile = null;
        target.et_mobile = null;
        target.layout_add_from_contacts = null;

        // Listeners are removed through the kept views, because the activity fields were just set
        // to null.
        viewRemove.setOnClickListener(null);
        viewRemove = null;
        viewNameLayout.setOnClickListener(null);
        viewNameLayout = null;
        viewNameEdit.setOnClickListener(null);
        viewNameEdit = null;
        viewMobileLayout.setOnClickListener(null);
        viewMobileLayout = null;
        viewMobileEdit.setOnClickListener(null);
        viewMobileEdit = null;
        viewAddFromContacts.setOnClickListener(null);
        viewAddFromContacts = null;

    }
}
