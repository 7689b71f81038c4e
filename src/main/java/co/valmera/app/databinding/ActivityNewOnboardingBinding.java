/*
 * Wraps the inflated onboarding screen in one object whose public final fields point at its pager,
 * page indicator, two text views and three buttons. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view inflated elsewhere. Bind looks each
 * view up by id in a fixed order, then either builds the object with all seven views found or
 * throws naming the first missing one, so no field is ever null and nothing changes after
 * construction.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.rd.PageIndicatorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmera.aryains.R;

/**
 * The views of activity_new_onboarding.xml (view binding, as the generator writes it).
 */
public final class ActivityNewOnboardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button getStartedButton;

  private ActivityNewOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull PageIndicatorView pageIndicator, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Button skipButton, @NonNull Button nextButton, @NonNull Button getStartedButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.skipButton = skipButton;
    this.nextButton = nextButton;
    this.getStartedButton = getStartedButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below; passing the parent still lets the
    // inflater build layout params for the root. With attachToParent true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_new_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOnboardingBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw below; the label and the
    // String share a name, which Java allows because labels have their own namespace. Each name is
    // set before its lookup so a break reports the view that failed: a missing page_indicator
    // gives "Missing required view with ID: pageIndicator".
    missingId: {
      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }
      missingId = "pageIndicator";
      PageIndicatorView pageIndicator = rootView.findViewById(R.id.page_indicator);
      if (pageIndicator == null) {
        break missingId;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }
      missingId = "subtitleText";
      TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }
      missingId = "skipButton";
      Button skipButton = rootView.findViewById(R.id.skip_button);
      if (skipButton == null) {
        break missingId;
      }
      missingId = "nextButton";
      Button nextButton = rootView.findViewById(R.id.next_button);
      if (nextButton == null) {
        break missingId;
      }
      missingId = "getStartedButton";
      Button getStartedButton = rootView.findViewById(R.id.get_started_button);
      if (getStartedButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all lookups pass; a root of another type
      // throws ClassCastException here.
      return new ActivityNewOnboardingBinding((LinearLayout) rootView, viewPager, pageIndicator, titleText, subtitleText, skipButton, nextButton, getStartedButton);
    }
    // Reachable only through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
