/*
 * Loads a single web address from the intent into a web view and tracks its loading. A missing
 * address closes the screen with a toast. Otherwise JavaScript and DOM storage are turned on, and
 * the progress bar is shown while each page loads. Back navigation walks the page history first.
 */
package co.valmera.app.ui.student.cms.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

/**
 * A CMS page (a test to attempt, a topic preview, a test's stats) shown in a web view; the page's
 * address comes in PARAM_CMS_URL. Back steps back in the page's history before leaving.
 */
public class CMSWebviewActivity extends BaseActivity implements CMSWebView {

    public static final String PARAM_CMS_URL = "PARAM_CMS_URL";

    @Inject
    CMSWebPresenter<CMSWebView> presenter;

    @BindView(R.id.wv_cms)
    WebView cmsWebView;

    @BindView(R.id.pb_cms)
    ProgressBar pb_cms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_webview);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        String url = getIntent().getStringExtra(PARAM_CMS_URL);
        if (url == null) {
            showToast("Error in loading the page !!");
            finish();
            return;
        }
        // Both settings are turned on before loadUrl, so the first page already loads with them.
        cmsWebView.getSettings().setJavaScriptEnabled(true);
        cmsWebView.getSettings().setDomStorageEnabled(true);
        // Each page start shows the bar and each finish hides it, so navigation inside the page
        // also shows progress.
        cmsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb_cms.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb_cms.setVisibility(View.GONE);
            }
        });
        cmsWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when no history is left, and it then returns RESULT_OK to the caller.
        if (cmsWebView != null && cmsWebView.canGoBack()) {
            cmsWebView.goBack();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
