/*
 * Opens the PARAM_URL page in a WebView with scripts and DOM storage turned on, and shows a
 * progress bar while each page loads. A missing URL ends the screen at once.
 */
package co.valmera.app.ui.student.testdetails.givetest;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

/**
 * An online test of an outside quiz provider, attempted in a web view: PARAM_TEST names it in the
 * toolbar and PARAM_URL is its page. Leaving the screen answers RESULT_OK, so the caller reloads
 * its tests.
 */
public class WebTestActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        setUnbinder(ButterKnife.bind(this));
        setSupportActionBar(toolbar);
        // The title changes only when an action bar exists and the test extra is present;
        // otherwise the default title stays.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TestBaseModel test = getIntent().getParcelableExtra("PARAM_TEST");
            if (test != null) getSupportActionBar().setTitle(test.getTestName());
        }
        String url = getIntent().getStringExtra("PARAM_URL");
        if (url == null) {
            showToast("Error in loading the test !!");
            finish();
            return;
        }
        // Both are off by default in a WebView, and quiz pages that rely on scripts or
        // localStorage need them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting any WebViewClient keeps the links a page follows inside this WebView instead of
        // handing them to a browser. Its two callbacks show the progress bar when a page starts
        // loading and hide it when the page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it returns the same RESULT_OK.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
