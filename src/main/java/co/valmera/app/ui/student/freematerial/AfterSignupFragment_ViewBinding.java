/*
 * Connects an AfterSignupFragment to its inflated layout. The constructor looks up the container
 * and the contact-sales button, throwing if either id is absent. It sends button clicks to
 * onViewFreeResourcesClicked through a debouncing listener. unbind clears those references and the
 * listener, and may run only once.
 */
package co.valmera.app.ui.student.freematerial;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AfterSignupFragment_ViewBinding implements Unbinder {
  private AfterSignupFragment target;

  private View contactSalesView;

  @UiThread
  public AfterSignupFragment_ViewBinding(AfterSignupFragment target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.b_contact_sales, "method 'onViewFreeResourcesClicked'");
    // The button is kept here so that unbind can detach its listener later.
    contactSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFreeResourcesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSignupFragment target = this.target;
    // target was nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;

    contactSalesView.setOnClickListener(null);
    contactSalesView = null;
  }
}
