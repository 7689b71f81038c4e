/*
 * Connects ReferEarnActivity to its layout by filling the toolbar field and routing clicks on the
 * refer button to onReferEarnClicked. unbind reverses both steps.
 */
package co.valmera.app.ui.tutor.referearn;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class ReferEarnActivity_ViewBinding implements Unbinder {
    private ReferEarnActivity target;

    private View view;

    public ReferEarnActivity_ViewBinding(ReferEarnActivity target, View source) {
        this.target = target;

        // A missing id throws while binding, and the quoted text names the field or method that
        // needed it.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_refer_earn, "method 'onReferEarnClicked'");
        // The debouncing listener drops clicks that arrive in quick succession, so one tap opens
        // one composer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReferEarnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReferEarnActivity target = this.target;
        // A second unbind fails fast. Clearing the target, the toolbar and the listener stops the
        // binding from holding a destroyed activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        view.setOnClickListener(null);
        view = null;
    }
}
