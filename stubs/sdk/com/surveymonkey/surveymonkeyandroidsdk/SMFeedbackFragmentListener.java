// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import org.json.JSONObject;

/** Implemented by the activity that hosts SMFeedbackFragment. */
public interface SMFeedbackFragmentListener {
    /** The respondent submitted the survey; the object holds the URL of the page that followed ("url"). */
    void onFetchRespondentSuccess(JSONObject data);

    void onFetchRespondentFailure(SMError error);
}
