/*
 * Bundles the nineteen views of the second signup layout into one object of final fields: back
 * arrow, headings, name, mobile and email input rows each with its own error text, a parent-signup
 * switch group with its info and message texts, and a LoadingButton for the next step. Both
 * inflate overloads end in bind, which resolves every view by id in field order and builds the
 * object only if all of them are present; otherwise it throws naming the first absent field.
 * Callers show getRoot and then use the fields directly; the object holds no state beyond these
 * references.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import co.valmera.app.ui.common.view.LoadingButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of activity_signup_v2.xml (view binding, as the generator writes it).
 */
public final class ActivitySignupV2Binding {
  /**
   * The layout's root, kept private and exposed only through getRoot; it is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvErrorName;

  @NonNull
  public final LinearLayout clMobileNO;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final EditText etMobileNo;

  @NonNull
  public final TextView tvErrorPhone;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvErrorEmail;

  @NonNull
  public final LinearLayout parentGroup;

  @NonNull
  public final SwitchCompat scSignUpAsParent;

  @NonNull
  public final TextView tvParentLoginInfo;

  @NonNull
  public final TextView tvJoiningForStudyMessage;

  @NonNull
  public final TextView tvLoggingMessage;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument was
   * found. The parameter order must match the call in bind exactly, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ActivitySignupV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull LinearLayout llName, @NonNull EditText etName, @NonNull TextView tvErrorName, @NonNull LinearLayout clMobileNO, @NonNull TextView tvCountryCode, @NonNull EditText etMobileNo, @NonNull TextView tvErrorPhone, @NonNull LinearLayout llEmail, @NonNull EditText etEmail, @NonNull TextView tvErrorEmail, @NonNull LinearLayout parentGroup, @NonNull SwitchCompat scSignUpAsParent, @NonNull TextView tvParentLoginInfo, @NonNull TextView tvJoiningForStudyMessage, @NonNull TextView tvLoggingMessage, @NonNull LoadingButton btnNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.llName = llName;
    this.etName = etName;
    this.tvErrorName = tvErrorName;
    this.clMobileNO = clMobileNO;
    this.tvCountryCode = tvCountryCode;
    this.etMobileNo = etMobileNo;
    this.tvErrorPhone = tvErrorPhone;
    this.llEmail = llEmail;
    this.etEmail = etEmail;
    this.tvErrorEmail = tvErrorEmail;
    this.parentGroup = parentGroup;
    this.scSignUpAsParent = scSignUpAsParent;
    this.tvParentLoginInfo = tvParentLoginInfo;
    this.tvJoiningForStudyMessage = tvJoiningForStudyMessage;
    this.tvLoggingMessage = tvLoggingMessage;
    this.btnNext = btnNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach, so the caller adds getRoot to a window or
   * container itself.
   */
  @NonNull
  public static ActivitySignupV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added with addView. This way bind
    // always runs on the layout's own root and not on the parent, which inflate would return if
    // asked to attach.
    View root = inflater.inflate(R.layout.activity_signup_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupV2Binding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup breaks out of this labeled block to the single throw below. missingId is
    // assigned just before each lookup, so a layout lacking et_email fails with the name etEmail
    // and not with the name of an earlier view.
    missingId: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      missingId = "tvSubTitle";
      TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }
      missingId = "llName";
      LinearLayout llName = rootView.findViewById(R.id.ll_name);
      if (llName == null) {
        break missingId;
      }
      missingId = "etName";
      EditText etName = rootView.findViewById(R.id.et_name);
      if (etName == null) {
        break missingId;
      }
      missingId = "tvErrorName";
      TextView tvErrorName = rootView.findViewById(R.id.tv_error_name);
      if (tvErrorName == null) {
        break missingId;
      }
      // R.id.clMobileNO keeps the same mixed-case spelling as the field; renaming the id in the
      // layout means renaming it here as well.
      missingId = "clMobileNO";
      LinearLayout clMobileNO = rootView.findViewById(R.id.clMobileNO);
      if (clMobileNO == null) {
        break missingId;
      }
      missingId = "tvCountryCode";
      TextView tvCountryCode = rootView.findViewById(R.id.tv_country_code);
      if (tvCountryCode == null) {
        break missingId;
      }
      missingId = "etMobileNo";
      EditText etMobileNo = rootView.findViewById(R.id.et_mobile_no);
      if (etMobileNo == null) {
        break missingId;
      }
      missingId = "tvErrorPhone";
      TextView tvErrorPhone = rootView.findViewById(R.id.tv_error_phone);
      if (tvErrorPhone == null) {
        break missingId;
      }
      missingId = "llEmail";
      LinearLayout llEmail = rootView.findViewById(R.id.ll_email);
      if (llEmail == null) {
        break missingId;
      }
      missingId = "etEmail";
      EditText etEmail = rootView.findViewById(R.id.et_email);
      if (etEmail == null) {
        break missingId;
      }
      missingId = "tvErrorEmail";
      TextView tvErrorEmail = rootView.findViewById(R.id.tv_error_email);
      if (tvErrorEmail == null) {
        break missingId;
      }
      missingId = "parentGroup";
      LinearLayout parentGroup = rootView.findViewById(R.id.parent_group);
      if (parentGroup == null) {
        break missingId;
      }
      // findViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment, not with the missing-view message.
      missingId = "scSignUpAsParent";
      SwitchCompat scSignUpAsParent = rootView.findViewById(R.id.sc_sign_up_as_parent);
      if (scSignUpAsParent == null) {
        break missingId;
      }
      missingId = "tvParentLoginInfo";
      TextView tvParentLoginInfo = rootView.findViewById(R.id.tv_parent_login_info);
      if (tvParentLoginInfo == null) {
        break missingId;
      }
      missingId = "tvJoiningForStudyMessage";
      TextView tvJoiningForStudyMessage = rootView.findViewById(R.id.tv_joining_for_study_message);
      if (tvJoiningForStudyMessage == null) {
        break missingId;
      }
      missingId = "tvLoggingMessage";
      TextView tvLoggingMessage = rootView.findViewById(R.id.tv_logging_message);
      if (tvLoggingMessage == null) {
        break missingId;
      }
      missingId = "btnNext";
      // btnNext must be a LoadingButton or a subclass; the same cast rule applies if the layout
      // declares a plain Button under this id.
      LoadingButton btnNext = rootView.findViewById(R.id.btn_next);
      if (btnNext == null) {
        break missingId;
      }
      // Reached only after all nineteen lookups succeed. The root itself is cast to LinearLayout,
      // so a layout whose top element changes type fails here.
      return new ActivitySignupV2Binding((LinearLayout) rootView, ivBack, tvTitle, tvSubTitle, llName, etName, tvErrorName, clMobileNO, tvCountryCode, etMobileNo, tvErrorPhone, llEmail, etEmail, tvErrorEmail, parentGroup, scSignUpAsParent, tvParentLoginInfo, tvJoiningForStudyMessage, tvLoggingMessage, btnNext);
    }
    // Every path into this line comes from a break after an assignment, so missingId always holds
    // a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
