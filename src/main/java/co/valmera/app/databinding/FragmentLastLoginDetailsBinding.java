/*
 * Gives typed access to the two buttons of the last-login details layout, a continue button and a
 * guest button, under a LinearLayout root. Inflate builds the layout detached, optionally attaches
 * it, and hands the root to bind. Bind finds both buttons by id and either returns the binding or
 * throws naming the first missing one.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of fragment_last_login_details.xml (view binding, as the generator writes it).
 */
public final class FragmentLastLoginDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnGuest;

  private FragmentLastLoginDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue, @NonNull Button btnGuest) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGuest = btnGuest;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastLoginDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastLoginDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout's own root; inflating with attach set
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_last_login_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastLoginDetailsBinding bind(@NonNull View rootView) {
    String missingId;
    // If btn_continue is absent, the break happens before btnGuest is searched, so the message
    // names btnContinue even when both are missing.
    missingId: {
      missingId = "btnContinue";
      Button btnContinue = rootView.findViewById(R.id.btn_continue);
      if (btnContinue == null) {
        break missingId;
      }
      missingId = "btnGuest";
      Button btnGuest = rootView.findViewById(R.id.btn_guest);
      if (btnGuest == null) {
        break missingId;
      }
      // The cast to LinearLayout happens only after both buttons are found.
      return new FragmentLastLoginDetailsBinding((LinearLayout) rootView, btnContinue, btnGuest);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
