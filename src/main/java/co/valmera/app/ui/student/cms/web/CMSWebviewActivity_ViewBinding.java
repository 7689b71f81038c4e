/*
 * Binds a CMSWebviewActivity's web view and progress bar from its layout by id, and throws if
 * either is missing. unbind clears both fields and throws if called a second time.
 */
package co.valmera.app.ui.student.cms.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class CMSWebviewActivity_ViewBinding implements Unbinder {
  private CMSWebviewActivity target;

  public CMSWebviewActivity_ViewBinding(CMSWebviewActivity target, View source) {
    this.target = target;

    target.cmsWebView = Utils.findRequiredViewAsType(source, R.id.wv_cms, "field 'cmsWebView'", WebView.class);
    target.pb_cms = Utils.findRequiredViewAsType(source, R.id.pb_cms, "field 'pb_cms'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CMSWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above rejects any repeat call.
    this.target = null;

    target.cmsWebView = null;
    target.pb_cms = null;
  }
}
