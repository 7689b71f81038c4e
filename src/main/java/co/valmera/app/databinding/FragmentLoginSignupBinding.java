/*
 * Collects the views of the login and signup layout: a heading, a prompt, a country-code prefix
 * text, a divider, the mobile input with its error text, a LoadingButton to proceed and a terms
 * text. Both inflate overloads converge on bind, which looks up the eight views in field order,
 * stops at the first absent one and throws with its field name. Otherwise bind returns an instance
 * whose fields are final and never null. The root is a LinearLayout reached through getRoot.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.valmera.app.ui.common.view.LoadingButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of fragment_login_signup.xml (view binding, as the generator writes it).
 */
public final class FragmentLoginSignupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoginHeading;

  @NonNull
  public final TextView tvEnterNumberEmail;

  @NonNull
  public final TextView tvCcInitial;

  /**
   * Typed as plain View, so the layout may declare any view class under this id without breaking
   * the assignment.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final LoadingButton proceedButton;

  @NonNull
  public final TextView tvTermsConditions;

  /**
   * Arguments are positional and several TextView parameters sit side by side, so any reordering
   * here must be matched in the call from bind.
   */
  private FragmentLoginSignupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoginHeading, @NonNull TextView tvEnterNumberEmail, @NonNull TextView tvCcInitial, @NonNull View divider, @NonNull EditText etMobile, @NonNull TextView tvErrorInfo, @NonNull LoadingButton proceedButton, @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.tvLoginHeading = tvLoginHeading;
    this.tvEnterNumberEmail = tvEnterNumberEmail;
    this.tvCcInitial = tvCcInitial;
    this.divider = divider;
    this.etMobile = etMobile;
    this.tvErrorInfo = tvErrorInfo;
    this.proceedButton = proceedButton;
    this.tvTermsConditions = tvTermsConditions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, because inflating attached would return the
    // parent instead of this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSignupBinding bind(@NonNull View rootView) {
    String missingId;
    // If tv_error_info is absent, the five earlier lookups succeed, missingId is then set to
    // tvErrorInfo, the lookup yields null, and the break carries that name to the throw.
    missingId: {
      missingId = "tvLoginHeading";
      TextView tvLoginHeading = rootView.findViewById(R.id.tv_login_heading);
      if (tvLoginHeading == null) {
        break missingId;
      }
      missingId = "tvEnterNumberEmail";
      TextView tvEnterNumberEmail = rootView.findViewById(R.id.tv_enter_number_email);
      if (tvEnterNumberEmail == null) {
        break missingId;
      }
      missingId = "tvCcInitial";
      TextView tvCcInitial = rootView.findViewById(R.id.tv_cc_initial);
      if (tvCcInitial == null) {
        break missingId;
      }
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }
      missingId = "etMobile";
      EditText etMobile = rootView.findViewById(R.id.et_mobile);
      if (etMobile == null) {
        break missingId;
      }
      missingId = "tvErrorInfo";
      TextView tvErrorInfo = rootView.findViewById(R.id.tv_error_info);
      if (tvErrorInfo == null) {
        break missingId;
      }
      missingId = "proceedButton";
      // proceedButton must be a LoadingButton or a subclass; another class under this id fails at
      // this assignment with ClassCastException.
      LoadingButton proceedButton = rootView.findViewById(R.id.proceed_button);
      if (proceedButton == null) {
        break missingId;
      }
      missingId = "tvTermsConditions";
      TextView tvTermsConditions = rootView.findViewById(R.id.tv_terms_conditions);
      if (tvTermsConditions == null) {
        break missingId;
      }
      // This is the only place an instance is built, and only after all eight lookups pass.
      return new FragmentLoginSignupBinding((LinearLayout) rootView, tvLoginHeading, tvEnterNumberEmail, tvCcInitial, divider, etMobile, tvErrorInfo, proceedButton, tvTermsConditions);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
