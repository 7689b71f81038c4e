// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk.loaders;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the survey page at the URL: {survey_status: {collector_closed}, html}. SurveyMonkey can't be
 * reached from here, so the answer is always that the survey's collector takes no responses
 * (collector_closed true, no html).
 */
public class RetrieveSPageTask extends AsyncTask<String, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(String... urls) {
        Log.i("SurveyMonkey", "no SurveyMonkey service here: " + (urls.length > 0 ? urls[0] : null) + " taken as closed");
        try {
            return new JSONObject().put("survey_status", new JSONObject().put("collector_closed", true)).put("html", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
