// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk.loaders;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the survey page at the URL: {survey_status: {collector_closed}, html}. SurveyMonkey's service
 * is the backend stand-in here, at the address the system property valmera.api.baseUrl names (the app's
 * backend setting, which the start program and the tests set): the page of the URL's collector hash is
 * asked of it at r/{hash}, with the URL's custom variables. Null when there is no such survey or no
 * service to ask.
 */
public class RetrieveSPageTask extends AsyncTask<String, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(String... urls) {
        String service = System.getProperty("valmera.api.baseUrl");
        if (service == null || urls.length == 0 || urls[0] == null) return null;
        Uri survey = Uri.parse(urls[0]);
        Uri page = Uri.parse(service).buildUpon().appendPath("r").appendPath(survey.getLastPathSegment())
                .encodedQuery(survey.getEncodedQuery()).build();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.i("SurveyMonkey", "no survey at " + page + ": HTTP " + connection.getResponseCode());
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("SurveyMonkey", "survey page " + page + " not fetched", e);
            return null;
        }
    }
}
