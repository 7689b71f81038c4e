/*
 * Connects the SignupActivity layout to the activity: the constructor looks up each view by id,
 * stores it in the matching field, and gives four views click listeners that call the activity's
 * handler methods. Views with listeners are also kept here so unbind can detach the listeners and
 * release every reference. Clearing target marks the binding as used up, so a second unbind
 * throws.
 */
package co.valmera.app.ui.common.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  private View viewUserImage;

  private View viewDone;

  private View viewBack;

  private View viewCountry;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or its view has the
   * wrong type, so a layout mismatch fails right here.
   */
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'imageViewUser' and method 'onChangeImageClicked'");
    target.imageViewUser = Utils.castView(view, R.id.iv_user_image, "field 'imageViewUser'", CircularImageView.class);
    this.viewUserImage = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, which
    // stops a double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeImageClicked();
      }
    });
    target.fbLogin = Utils.findRequiredViewAsType(source, R.id.b_fb_login, "field 'fbLogin'", RelativeLayout.class);
    target.rl_seperator = Utils.findRequiredViewAsType(source, R.id.rl_seperator, "field 'rl_seperator'", RelativeLayout.class);
    target.tv_fb_connect = Utils.findRequiredViewAsType(source, R.id.tv_fb_connect, "field 'tv_fb_connect'", TextView.class);
    target.tv_terms_conditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
    target.tv_cc_initial = Utils.findRequiredViewAsType(source, R.id.tv_cc_initial, "field 'tv_cc_initial'", TextView.class);
    target.ivMobileVerified = Utils.findRequiredViewAsType(source, R.id.iv_mobile_verified, "field 'ivMobileVerified'", ImageView.class);
    target.ivEmailVerified = Utils.findRequiredViewAsType(source, R.id.iv_email_verified, "field 'ivEmailVerified'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    this.viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ccountry, "method 'onCountryClick'");
    this.viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // Unbinding twice is rejected instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_email = null;
    target.et_mobile = null;
    target.imageViewUser = null;
    target.fbLogin = null;
    target.rl_seperator = null;
    target.tv_fb_connect = null;
    target.tv_terms_conditions = null;
    target.tv_cc_initial = null;
    target.ivMobileVerified = null;
    target.ivEmailVerified = null;

    // Listeners are detached so the views stop holding references to the activity.
    this.viewUserImage.setOnClickListener(null);
    this.viewUserImage = null;
    this.viewDone.setOnClickListener(null);
    this.viewDone = null;
    this.viewBack.setOnClickListener(null);
    this.viewBack = null;
    this.viewCountry.setOnClickListener(null);
    this.viewCountry = null;
  }
}
