// Stand-in for the SurveyMonkey Android SDK, which no registry serves (see SurveyMonkey).
package com.surveymonkey.surveymonkeyandroidsdk.utils;

/** Why the survey couldn't be shown or sent. */
public class SMError extends Exception {
    public SMError(String description) {
        super(description);
    }
}
