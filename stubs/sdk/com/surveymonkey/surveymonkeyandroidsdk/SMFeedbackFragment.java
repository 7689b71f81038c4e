// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the survey page it was given (HTML, with the survey's URL as base) in a web view. When the
 * respondent submits, the web view leaves the survey's URL: the host activity's onFetchRespondentSuccess
 * is called. Its onFetchRespondentFailure is called if the page fails, or if there is no page: loading it
 * from SurveyMonkey isn't possible here.
 */
public class SMFeedbackFragment extends Fragment {

    public static final String TAG = "SMFeedbackFragment";
    private static final String ARG_URL = "url";
    private static final String ARG_HTML = "html";
    private static final String ARG_HAS_HTML = "hasLoadedHtml";

    private boolean answered;

    public static SMFeedbackFragment newInstance(String url, String html, boolean hasLoadedHtml) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_HTML, html);
        args.putBoolean(ARG_HAS_HTML, hasLoadedHtml && html != null);
        SMFeedbackFragment fragment = new SMFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String surveyUrl = args.getString(ARG_URL);
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url != null && surveyUrl != null && !url.startsWith(surveyUrl)) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("url", url);
                    } catch (JSONException ignored) {
                    }
                    answer(data, null);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) answer(null, new SMError(String.valueOf(error.getDescription())));
            }
        });
        if (args.getBoolean(ARG_HAS_HTML)) {
            webView.loadDataWithBaseURL(surveyUrl, args.getString(ARG_HTML), "text/html", "UTF-8", null);
        } else {
            webView.post(() -> answer(null, new SMError("Survey page not available")));
        }
        return webView;
    }

    // The host hears once, whichever comes first.
    private void answer(JSONObject data, SMError error) {
        if (answered || !(getActivity() instanceof SMFeedbackFragmentListener)) return;
        answered = true;
        SMFeedbackFragmentListener listener = (SMFeedbackFragmentListener) getActivity();
        if (error == null) listener.onFetchRespondentSuccess(data);
        else listener.onFetchRespondentFailure(error);
    }
}
