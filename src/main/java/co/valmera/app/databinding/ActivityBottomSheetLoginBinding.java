/*
 * Holds the three views of the bottom sheet login layout. inflate builds the tree and delegates to
 * bind, which looks up each view by id. bind either returns a binding or throws, naming the first
 * view it could not find.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of activity_bottom_sheet_login.xml (view binding, as the generator writes it).
 */
public final class ActivityBottomSheetLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewPager loginViewPager;

  @NonNull
  public final Button loginButton;

  private ActivityBottomSheetLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull ViewPager loginViewPager, @NonNull Button loginButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.loginViewPager = loginViewPager;
    this.loginButton = loginButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned root is the layout itself, not the parent. It is
    // added to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_bottom_sheet_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step names its view before the lookup, so breaking out of the labelled block leaves
    // missingId set to the first absent one. For example, without login_button the exception reads
    // "Missing required view with ID: loginButton".
    missingId: {
      missingId = "rootLayout";
      LinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }
      missingId = "loginViewPager";
      ViewPager loginViewPager = rootView.findViewById(R.id.login_view_pager);
      if (loginViewPager == null) {
        break missingId;
      }
      missingId = "loginButton";
      Button loginButton = rootView.findViewById(R.id.login_button);
      if (loginButton == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBottomSheetLoginBinding((LinearLayout) rootView, rootLayout, loginViewPager, loginButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
