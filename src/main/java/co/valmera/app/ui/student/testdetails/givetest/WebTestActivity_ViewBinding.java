/*
 * Looks up the toolbar, web view and progress bar in the source view when constructed and assigns
 * them to the WebTestActivity's fields. If any id is missing, Butter Knife's required-view lookup
 * fails. unbind later nulls those fields and the held target.
 */
package co.valmera.app.ui.student.testdetails.givetest;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class WebTestActivity_ViewBinding implements Unbinder {
    private WebTestActivity target;

    public WebTestActivity_ViewBinding(WebTestActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebTestActivity target = this.target;
        // The first unbind nulls the target, so a second call throws and each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
    }
}
