/*
 * Looks up the fragment's required progress_bar view when constructed and clears the reference on
 * unbind. ButterKnife.bind in setupView creates this binding, and the fragment keeps the returned
 * Unbinder.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SelectChapterFragment_ViewBinding implements Unbinder {
  private SelectChapterFragment target;

  public SelectChapterFragment_ViewBinding(SelectChapterFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectChapterFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
