// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk.utils;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;

public final class SMNetworkUtils {

    private SMNetworkUtils() {
    }

    /** The survey's URL: the collector hash, with each custom variable as a query parameter. */
    public static String buildURL(String collectorHash, JSONObject customVariables) {
        Uri.Builder url = new Uri.Builder().scheme("https").authority("www.surveymonkey.com")
                .appendPath("r").appendPath(collectorHash == null ? "" : collectorHash);
        if (customVariables != null) {
            for (Iterator<String> keys = customVariables.keys(); keys.hasNext(); ) {
                String key = keys.next();
                url.appendQueryParameter(key, customVariables.optString(key));
            }
        }
        return url.build().toString();
    }
}
