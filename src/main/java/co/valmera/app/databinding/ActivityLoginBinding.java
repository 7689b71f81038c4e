/*
 * Binds the twelve views of the login landing layout in one pass. Both inflate overloads end in
 * bind, which resolves the views in a fixed order and constructs the binding only when all are
 * present. The first absent id stops the walk and becomes a NullPointerException carrying that
 * field's name.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_login (the login landing screen), in the form view binding generates.
 */
public final class ActivityLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout clGuestLogin;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final LinearLayout llEnterNo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCcInitial;

  @NonNull
  public final TextView tvEnterNumberEmail;

  @NonNull
  public final TextView tvGuestLogin;

  @NonNull
  public final TextView tvLoginAsDifferentUser;

  @NonNull
  public final TextView tvLoginHeading;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so every instance comes from bind and therefore has all twelve views non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue, @NonNull ConstraintLayout clGuestLogin, @NonNull View divider, @NonNull EditText etMobile, @NonNull LinearLayout llEnterNo, @NonNull TabLayout tabLayout, @NonNull TextView tvCcInitial, @NonNull TextView tvEnterNumberEmail, @NonNull TextView tvGuestLogin, @NonNull TextView tvLoginAsDifferentUser, @NonNull TextView tvLoginHeading, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clGuestLogin = clGuestLogin;
    this.divider = divider;
    this.etMobile = etMobile;
    this.llEnterNo = llEnterNo;
    this.tabLayout = tabLayout;
    this.tvCcInitial = tvCcInitial;
    this.tvEnterNumberEmail = tvEnterNumberEmail;
    this.tvGuestLogin = tvGuestLogin;
    this.tvLoginAsDifferentUser = tvLoginAsDifferentUser;
    this.tvLoginHeading = tvLoginHeading;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes, for example
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true to inflate's own attach flag would make it return the parent. So the view is
    // added by hand, and the layout's root still goes to bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityLoginBinding.bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break names the field that failed; if every view is found, it is
    // never read.
    String missingId;
    missingId: {
      missingId = "btnContinue";
      Button btnContinue = rootView.findViewById(R.id.btn_continue);
      if (btnContinue == null) {
        break missingId;
      }

      missingId = "clGuestLogin";
      ConstraintLayout clGuestLogin = rootView.findViewById(R.id.cl_guest_login);
      if (clGuestLogin == null) {
        break missingId;
      }

      missingId = "divider";
      // Declared as a plain View, so any view carrying the divider id satisfies the lookup.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "etMobile";
      // Found by id only, with its type taken from the declared local. A different widget class
      // carrying et_mobile would fail at the assignment with ClassCastException.
      EditText etMobile = rootView.findViewById(R.id.et_mobile);
      if (etMobile == null) {
        break missingId;
      }

      missingId = "llEnterNo";
      LinearLayout llEnterNo = rootView.findViewById(R.id.ll_enter_no);
      if (llEnterNo == null) {
        break missingId;
      }

      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tvCcInitial";
      TextView tvCcInitial = rootView.findViewById(R.id.tv_cc_initial);
      if (tvCcInitial == null) {
        break missingId;
      }

      missingId = "tvEnterNumberEmail";
      TextView tvEnterNumberEmail = rootView.findViewById(R.id.tv_enter_number_email);
      if (tvEnterNumberEmail == null) {
        break missingId;
      }

      missingId = "tvGuestLogin";
      TextView tvGuestLogin = rootView.findViewById(R.id.tv_guest_login);
      if (tvGuestLogin == null) {
        break missingId;
      }

      missingId = "tvLoginAsDifferentUser";
      TextView tvLoginAsDifferentUser = rootView.findViewById(R.id.tv_login_as_different_user);
      if (tvLoginAsDifferentUser == null) {
        break missingId;
      }

      missingId = "tvLoginHeading";
      TextView tvLoginHeading = rootView.findViewById(R.id.tv_login_heading);
      if (tvLoginHeading == null) {
        break missingId;
      }

      missingId = "viewPager2";
      // Last in the chain. For example, if only view_pager2 is missing, all earlier lookups
      // succeed and the exception names viewPager2.
      ViewPager2 viewPager2 = rootView.findViewById(R.id.view_pager2);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast requires the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btnContinue, clGuestLogin, divider, etMobile, llEnterNo, tabLayout, tvCcInitial, tvEnterNumberEmail, tvGuestLogin, tvLoginAsDifferentUser, tvLoginHeading, viewPager2);
    }
    // Reached only through a break, with missingId holding the field name of the first view not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
