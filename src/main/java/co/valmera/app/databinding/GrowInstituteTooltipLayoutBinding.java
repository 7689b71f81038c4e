/*
 * Binds the tooltip layout: a content container, a got-it text and a message text under a
 * LinearLayout root. The inflate overloads build the layout detached, add it to the parent only
 * when asked, and pass the root to bind. Bind finds the three views in order and either returns
 * them as final fields or throws naming the first missing one.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of grow_institute_tooltip_layout.xml (view binding, as the generator writes it).
 */
public final class GrowInstituteTooltipLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * content is a LinearLayout inside the root, separate from the root itself.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final TextView msg;

  private GrowInstituteTooltipLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull TextView gotIt, @NonNull TextView msg) {
    this.rootView = rootView;
    this.content = content;
    this.gotIt = gotIt;
    this.msg = msg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrowInstituteTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrowInstituteTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grow_institute_tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrowInstituteTooltipLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "content";
      // R here is co.valmera.aryains.R, so this is the app's own content id and not
      // android.R.id.content.
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }
      missingId = "gotIt";
      TextView gotIt = rootView.findViewById(R.id.got_it);
      if (gotIt == null) {
        break missingId;
      }
      missingId = "msg";
      TextView msg = rootView.findViewById(R.id.msg);
      if (msg == null) {
        break missingId;
      }
      // All three views were found by this point; the remaining risk is the root cast, which
      // throws ClassCastException if the layout's top element is not a LinearLayout.
      return new GrowInstituteTooltipLayoutBinding((LinearLayout) rootView, content, gotIt, msg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
