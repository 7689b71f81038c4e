/*
 * Holds the batch details screen's views, each resolved once in the constructor by id through
 * Bindings.required with its field name, so callers use typed fields instead of repeated lookups.
 * Only inflate creates an instance, and getRoot returns the inflated tree for the activity to
 * show.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import co.valmera.aryains.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the batch details screen (activity_batch_details): the toolbar with the batch name,
 * role and settings icon, the tabs and their pager, and the FAB.
 */
public final class ActivityBatchDetailsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton fabBatchDetails;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToolbarSettings;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarBatchName;

  @NonNull
  public final TextView tvToolbarClass;

  @NonNull
  public final TextView tvToolbarSeprator;

  @NonNull
  public final TextView tvToolbarSubject;

  @NonNull
  public final ViewPager viewPagerBatchDetails;

  /**
   * Lookups run in field order against the fresh root. Every field is declared non-null, so a
   * layout change that drops or renames an id must be matched here.
   */
  private ActivityBatchDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.fabBatchDetails = Bindings.required(rootView, R.id.fab_batch_details, "fabBatchDetails");
    this.ivBack = Bindings.required(rootView, R.id.iv_back, "ivBack");
    this.ivToolbarSettings = Bindings.required(rootView, R.id.iv_toolbar_settings, "ivToolbarSettings");
    this.tabLayout = Bindings.required(rootView, R.id.tab_layout, "tabLayout");
    this.toolbar = Bindings.required(rootView, R.id.toolbar, "toolbar");
    this.tvToolbarBatchName = Bindings.required(rootView, R.id.tv_toolbar_batch_name, "tvToolbarBatchName");
    this.tvToolbarClass = Bindings.required(rootView, R.id.tv_toolbar_class, "tvToolbarClass");
    this.tvToolbarSeprator = Bindings.required(rootView, R.id.tv_toolbar_seprator, "tvToolbarSeprator");
    this.tvToolbarSubject = Bindings.required(rootView, R.id.tv_toolbar_subject, "tvToolbarSubject");
    this.viewPagerBatchDetails = Bindings.required(rootView, R.id.view_pager_batch_details, "viewPagerBatchDetails");
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root is returned as is and its XML layout params
    // are dropped; the activity's setContentView then supplies its own.
    return new ActivityBatchDetailsBinding(inflater.inflate(R.layout.activity_batch_details, null, false));
  }
}
