// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no registry
// serves and whose surveys live on SurveyMonkey's servers: it builds a survey's URL from its collector hash
// and the app's custom variables (SMNetworkUtils) and shows a survey page it is given in a web view
// (SMFeedbackFragment), telling the host activity when the respondent has submitted it or the page failed.
// SurveyMonkey's service is the backend stand-in: RetrieveSPageTask asks it for a collector's page (the
// surveys it holds). A fragment made from a hash alone fetches nothing and answers that it has no page.
package com.surveymonkey.surveymonkeyandroidsdk;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMNetworkUtils;

public class SurveyMonkey {

    /** The survey fragment for a collector, with no page loaded yet (see SMFeedbackFragment). */
    public static SMFeedbackFragment newSMFeedbackFragmentInstance(String collectorHash) {
        return SMFeedbackFragment.newInstance(SMNetworkUtils.buildURL(collectorHash, null), null, false);
    }
}
