/*
 * Binds the views of the all-batches screen once, at inflation. The constructor looks up each one
 * by id through Bindings.required, passing its field name, and the nested batch list gets its own
 * LayoutBatchBinding.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.valmera.aryains.R;

/**
 * Binding of the archived/all batches screen (activity_all_batches): its toolbar, the pull to
 * refresh and the included batch list body.
 */
public final class ActivityAllBatchesBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutBatchBinding layoutBatch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbarAllBatches;

  private ActivityAllBatchesBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.layoutBatch = LayoutBatchBinding.bind(Bindings.required(rootView, R.id.layout_batch, "layoutBatch"));
    this.swipeRefreshLayout = Bindings.required(rootView, R.id.swipe_refresh_layout, "swipeRefreshLayout");
    this.toolbarAllBatches = Bindings.required(rootView, R.id.toolbar_all_batches, "toolbarAllBatches");
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllBatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's XML layout params are not applied until the caller
    // attaches the view, typically via setContentView(getRoot()).
    return new ActivityAllBatchesBinding(inflater.inflate(R.layout.activity_all_batches, null, false));
  }
}
