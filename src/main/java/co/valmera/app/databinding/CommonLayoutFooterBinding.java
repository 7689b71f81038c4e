/*
 * Wraps an already inflated footer root in an object that exposes only that root; bind performs no
 * lookups, so it never throws for missing children.
 */
package co.valmera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the list footer (common_layout_footer), included in list items; it holds only its
 * root, which callers show under the last item.
 */
public final class CommonLayoutFooterBinding {
  @NonNull
  private final View rootView;

  private CommonLayoutFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutFooterBinding bind(@NonNull View rootView) {
    return new CommonLayoutFooterBinding(rootView);
  }
}
