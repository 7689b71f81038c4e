/*
 * Assigns OnboardingActivity's three view fields from views found by id in a source view.
 * Utils.findRequiredViewAsType fails if an id is missing or a view has the wrong type. unbind
 * clears the three fields again.
 */
package co.valmera.app.ui.common.signup.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.rd.PageIndicatorView;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.view_pager_indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'view_pager_indicator'", PageIndicatorView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second unbind call throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager_indicator = null;
    target.tv_loading = null;
    target.view_pager = null;
  }
}
