/*
 * Finds a view by id under a root and throws NullPointerException naming the given field when the
 * view is absent.
 */
package co.valmera.app.databinding;

import android.view.View;

/**
 * The required-view lookup the hand-written bindings of this package share: a view missing from
 * the layout fails at bind time with the field it was meant for.
 */
final class Bindings {
  private Bindings() {
  }

  /**
   * The cast is unchecked, so a view of the wrong type fails where the caller assigns the result.
   */
  @SuppressWarnings("unchecked")
  static <T extends View> T required(View rootView, int id, String field) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(field));
    }
    return (T) view;
  }
}
