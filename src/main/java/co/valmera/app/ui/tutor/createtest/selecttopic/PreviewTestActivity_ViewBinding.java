/*
 * Binds a PreviewTestActivity's toolbar, web view and progress bar fields to the views with
 * matching ids under the given root, and unbind() later sets those fields back to null.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class PreviewTestActivity_ViewBinding implements Unbinder {
  private PreviewTestActivity target;

  public PreviewTestActivity_ViewBinding(PreviewTestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviewTestActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind() call finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
