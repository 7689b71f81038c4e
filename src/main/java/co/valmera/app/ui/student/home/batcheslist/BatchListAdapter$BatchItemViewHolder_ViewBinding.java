/*
 * Binds a BatchListAdapter row holder to its item view. The constructor looks up the tutor image,
 * three text views and the footer, throwing if any required id is missing. It sends the card
 * view's clicks to onMainClicked through a debouncing listener. unbind reverses this by nulling
 * each field and detaching the click listener, and is allowed only once.
 */
package co.valmera.app.ui.student.home.batcheslist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class BatchListAdapter$BatchItemViewHolder_ViewBinding implements Unbinder {
  private BatchListAdapter.BatchItemViewHolder target;

  private View cardView;

  @UiThread
  public BatchListAdapter$BatchItemViewHolder_ViewBinding(final BatchListAdapter.BatchItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_tutor = Utils.findRequiredViewAsType(source, R.id.iv_tutor, "field 'iv_tutor'", CircularImageView.class);
    target.tv_batch_name = Utils.findRequiredViewAsType(source, R.id.tv_batch_name, "field 'tv_batch_name'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_tutor_name = Utils.findRequiredViewAsType(source, R.id.tv_tutor_name, "field 'tv_tutor_name'", TextView.class);
    // The footer is found as a plain View because the adapter only toggles its visibility.
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onMainClicked'");
    // The card is not stored on the holder, so only this binding keeps it and can later remove the
    // listener.
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchListAdapter.BatchItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tutor = null;
    target.tv_batch_name = null;
    target.tv_label = null;
    target.tv_tutor_name = null;
    target.common_layout_footer = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
