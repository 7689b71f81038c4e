/*
 * Binds UpgradeProTutorFragment's view fields from an inflated layout and connects its two click
 * handlers. The constructor looks up each view by id, casts it, and stores the clickable ones so
 * unbind can detach their listeners. unbind reverses every binding and may run only once.
 */
package co.valmera.app.ui.tutor.upgradepro;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class UpgradeProTutorFragment_ViewBinding implements Unbinder {
  private UpgradeProTutorFragment target;

  private View contactSalesView;

  private View doLaterView;

  public UpgradeProTutorFragment_ViewBinding(final UpgradeProTutorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.ll_pro = Utils.findRequiredViewAsType(source, R.id.ll_pro, "field 'll_pro'", LinearLayout.class);
    target.ll_container_pro = Utils.findRequiredViewAsType(source, R.id.ll_container_pro, "field 'll_container_pro'", LinearLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.b_contact_sales, "field 'b_contact_sales' and method 'onContactSales'");
    target.b_contact_sales = Utils.castView(view, R.id.b_contact_sales, "field 'b_contact_sales'", Button.class);
    contactSalesView = view;
    // The debouncing listener drops a click that follows another within ButterKnife's short
    // window, so a double tap calls onContactSales once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactSales();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_later, "field 'tv_do_later' and method 'onDoLaterClicked'");
    target.tv_do_later = Utils.castView(view, R.id.tv_do_later, "field 'tv_do_later'", TextView.class);
    doLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoLaterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeProTutorFragment target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pro = null;
    target.ll_container_pro = null;
    target.backView = null;
    target.title = null;
    target.desc = null;
    target.b_contact_sales = null;
    target.tv_do_later = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so it can be
    // collected after destroy.
    contactSalesView.setOnClickListener(null);
    contactSalesView = null;
    doLaterView.setOnClickListener(null);
    doLaterView = null;
  }
}
