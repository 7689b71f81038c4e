package co.valmera.app.ui.tutor.home.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

/** Binds the views of DashboardFragment and its profile click (ButterKnife's generated form). */
public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View profileView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.iv_dp = Utils.findRequiredViewAsType(source, R.id.iv_dp, "field 'iv_dp'", CircularImageView.class);
    target.iv_projected_coins = Utils.findRequiredViewAsType(source, R.id.iv_projected_coins, "field 'iv_projected_coins'", ImageView.class);
    target.iv_num_coins = Utils.findRequiredViewAsType(source, R.id.iv_num_coins, "field 'iv_num_coins'", ImageView.class);
    target.iv_last_month_coins = Utils.findRequiredViewAsType(source, R.id.iv_last_month_coins, "field 'iv_last_month_coins'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'tv_profile' and method 'openProfile'");
    target.tv_profile = Utils.castView(view, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    target.tv_num_batches = Utils.findRequiredViewAsType(source, R.id.tv_num_batches, "field 'tv_num_batches'", TextView.class);
    target.tv_total_students = Utils.findRequiredViewAsType(source, R.id.tv_total_students, "field 'tv_total_students'", TextView.class);
    target.tv_signed_up_students = Utils.findRequiredViewAsType(source, R.id.tv_signed_up_students, "field 'tv_signed_up_students'", TextView.class);
    target.tv_signed_up_students_text = Utils.findRequiredViewAsType(source, R.id.tv_signed_up_students_text, "field 'tv_signed_up_students_text'", TextView.class);
    target.tv_classes_conducted = Utils.findRequiredViewAsType(source, R.id.tv_classes_conducted, "field 'tv_classes_conducted'", TextView.class);
    target.tv_total_classes = Utils.findRequiredViewAsType(source, R.id.tv_total_classes, "field 'tv_total_classes'", TextView.class);
    target.tv_tests_conducted = Utils.findRequiredViewAsType(source, R.id.tv_tests_conducted, "field 'tv_tests_conducted'", TextView.class);
    target.tv_sms_sent = Utils.findRequiredViewAsType(source, R.id.tv_sms_sent, "field 'tv_sms_sent'", TextView.class);
    target.tv_num_coins = Utils.findRequiredViewAsType(source, R.id.tv_num_coins, "field 'tv_num_coins'", TextView.class);
    target.tv_last_month_coins = Utils.findRequiredViewAsType(source, R.id.tv_last_month_coins, "field 'tv_last_month_coins'", TextView.class);
    target.tv_projected_coins = Utils.findRequiredViewAsType(source, R.id.tv_projected_coins, "field 'tv_projected_coins'", TextView.class);
    target.tv_live_left = Utils.findRequiredViewAsType(source, R.id.tv_live_left, "field 'tv_live_left'", TextView.class);
    target.tv_sms_left = Utils.findRequiredViewAsType(source, R.id.tv_sms_left, "field 'tv_sms_left'", TextView.class);
    target.layout_sms = Utils.findRequiredView(source, R.id.layout_sms, "field 'layout_sms'");
    target.tv_sms_header = Utils.findRequiredViewAsType(source, R.id.tv_sms_header, "field 'tv_sms_header'", TextView.class);
    target.layout_live = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layout_live'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.iv_dp = null;
    target.iv_projected_coins = null;
    target.iv_num_coins = null;
    target.iv_last_month_coins = null;
    target.tv_name = null;
    target.tv_profile = null;
    target.tv_pro = null;
    target.tv_num_batches = null;
    target.tv_total_students = null;
    target.tv_signed_up_students = null;
    target.tv_signed_up_students_text = null;
    target.tv_classes_conducted = null;
    target.tv_total_classes = null;
    target.tv_tests_conducted = null;
    target.tv_sms_sent = null;
    target.tv_num_coins = null;
    target.tv_last_month_coins = null;
    target.tv_projected_coins = null;
    target.tv_live_left = null;
    target.tv_sms_left = null;
    target.layout_sms = null;
    target.tv_sms_header = null;
    target.layout_live = null;

    profileView.setOnClickListener(null);
    profileView = null;
  }
}
