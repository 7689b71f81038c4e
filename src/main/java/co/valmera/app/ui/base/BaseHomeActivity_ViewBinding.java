/*
 * Looks up the home's six views by id in the source view and stores them on the target, after the
 * drawer binding has done its own. unbind reverses this in the opposite order, clearing the home's
 * fields before the drawer's. The target reference is the only state and marks whether the binding
 * is still live.
 */
package co.valmera.app.ui.base;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import co.valmera.app.ui.common.drawer.DrawerBaseActivity_ViewBinding;
import co.valmera.aryains.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the views of a BaseHomeActivity on top of the drawer's, in the form ButterKnife
 * generates; ButterKnife.bind on a home screen finds this binding through the superclass.
 */
public class BaseHomeActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private BaseHomeActivity target;

  public BaseHomeActivity_ViewBinding(BaseHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error; a layout lacking any of these six ids
    // fails at bind time.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.fab_home = Utils.findRequiredViewAsType(source, R.id.fab_home, "field 'fab_home'", FloatingActionButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", com.google.android.material.tabs.TabLayout.class);
    target.dynamicIcon = Utils.findRequiredViewAsType(source, R.id.dynamicIcon, "field 'dynamicIcon'", android.widget.LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseHomeActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.viewPager = null;
    target.bottomNavigationView = null;
    target.fab_home = null;
    target.tabLayout = null;
    target.dynamicIcon = null;

    super.unbind();
  }
}
