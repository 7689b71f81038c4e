/*
 * Looks up the drawer's views inside a source view, stores them in fields of a DrawerBaseActivity,
 * and wires four click listeners that forward taps to the activity's handler methods. All lookups
 * happen at once in the constructor, so each id must exist under source or binding fails there.
 * unbind undoes this by nulling the activity's fields and detaching the listeners. The four
 * clickable views are also kept in this object's own fields, so unbind can still reach them after
 * the activity's references are cleared. unbind works once; a second call throws.
 */
package co.valmera.app.ui.common.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class DrawerBaseActivity_ViewBinding implements Unbinder {
  private DrawerBaseActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still remove the listener; the other
   * three view fields below serve the same purpose.
   */
  private View llChangeStudentView;

  private View rlPurchasePremiumView;

  private View rlShareOnFbView;

  private View llShareOnFbHyperlinkView;

  public DrawerBaseActivity_ViewBinding(final DrawerBaseActivity target, View source) {
    this.target = target;

    View view;
    target.civ_dp = Utils.findRequiredViewAsType(source, R.id.civ_dp, "field 'civ_dp'", CircularImageView.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // which binding needed this view.
    view = Utils.findRequiredView(source, R.id.ll_change_student, "field 'll_change_student' and method 'onChangeChildClicked'");
    target.ll_change_student = Utils.castView(view, R.id.ll_change_student, "field 'll_change_student'", LinearLayout.class);
    llChangeStudentView = view;
    // DebouncingOnClickListener drops further clicks posted before the main thread has handled the
    // first, so a fast double tap calls onChangeChildClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeChildClicked();
      }
    });
    target.civ_student_dp = Utils.findRequiredViewAsType(source, R.id.civ_student_dp, "field 'civ_student_dp'", CircularImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_about_user = Utils.findRequiredViewAsType(source, R.id.tv_about_user, "field 'tv_about_user'", TextView.class);
    target.rv_drawer_options = Utils.findRequiredViewAsType(source, R.id.rv_drawer_options, "field 'rv_drawer_options'", RecyclerView.class);
    target.ll_tutor_pro_info = Utils.findRequiredViewAsType(source, R.id.ll_tutor_pro_info, "field 'll_tutor_pro_info'", LinearLayout.class);
    target.tv_renew_date = Utils.findRequiredViewAsType(source, R.id.tv_renew_date, "field 'tv_renew_date'", TextView.class);
    // This view is both stored in a field and made clickable, so the activity can change its
    // visibility while taps still reach onUpgradeProClicked.
    view = Utils.findRequiredView(source, R.id.rl_purchase_premium, "field 'rl_purchase_premium' and method 'onUpgradeProClicked'");
    target.rl_purchase_premium = Utils.castView(view, R.id.rl_purchase_premium, "field 'rl_purchase_premium'", RelativeLayout.class);
    rlPurchasePremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeProClicked();
      }
    });
    // rl_share_on_fb and ll_share_on_fb_hyperlink below both call onShareToFbClicked, so a tap on
    // either one starts the same action.
    view = Utils.findRequiredView(source, R.id.rl_share_on_fb, "field 'rl_share_on_fb' and method 'onShareToFbClicked'");
    target.rl_share_on_fb = Utils.castView(view, R.id.rl_share_on_fb, "field 'rl_share_on_fb'", RelativeLayout.class);
    rlShareOnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_on_fb_hyperlink, "field 'll_share_on_fb_hyperlink' and method 'onShareToFbClicked'");
    target.ll_share_on_fb_hyperlink = Utils.castView(view, R.id.ll_share_on_fb_hyperlink, "field 'll_share_on_fb_hyperlink'", LinearLayout.class);
    llShareOnFbHyperlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToFbClicked();
      }
    });
    target.ll_guest_login = Utils.findRequiredViewAsType(source, R.id.ll_guest_login, "field 'll_guest_login'", LinearLayout.class);
    target.btSignUp = Utils.findRequiredViewAsType(source, R.id.bt_signUp, "field 'btSignUp'", Button.class);
  }

  @Override
  public void unbind() {
    DrawerBaseActivity target = this.target;
    // The target field doubles as a bound flag: null means unbind already ran, so a repeated call
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are nulled, so the flag is already set even if a later
    // step fails.
    this.target = null;

    target.civ_dp = null;
    target.ll_change_student = null;
    target.civ_student_dp = null;
    target.tv_name = null;
    target.tv_about_user = null;
    target.rv_drawer_options = null;
    target.ll_tutor_pro_info = null;
    target.tv_renew_date = null;
    target.rl_purchase_premium = null;
    target.rl_share_on_fb = null;
    target.ll_share_on_fb_hyperlink = null;
    target.ll_guest_login = null;
    target.btSignUp = null;

    // Each anonymous listener holds the captured activity, so detaching them stops these views
    // from keeping the activity reachable.
    llChangeStudentView.setOnClickListener(null);
    llChangeStudentView = null;
    rlPurchasePremiumView.setOnClickListener(null);
    rlPurchasePremiumView = null;
    rlShareOnFbView.setOnClickListener(null);
    rlShareOnFbView = null;
    llShareOnFbHyperlinkView.setOnClickListener(null);
    llShareOnFbHyperlinkView = null;
  }
}
