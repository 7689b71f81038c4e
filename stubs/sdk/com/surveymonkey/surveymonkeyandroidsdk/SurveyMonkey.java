// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no registry
// serves and whose surveys live on SurveyMonkey's servers: it builds a survey's URL from its collector hash
// and the app's custom variables (SMNetworkUtils) and shows a survey page it is given in a web view
// (SMFeedbackFragment), telling the host activity when the respondent has submitted it or the page failed.
// Fetching the survey page from SurveyMonkey (RetrieveSPageTask, or a fragment made from a hash alone)
// isn't possible here: the task answers that the survey takes no responses, the fragment that it has no page.
package com.surveymonkey.surveymonkeyandroidsdk;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMNetworkUtils;

public class SurveyMonkey {

    /** The survey fragment for a collector, with no page loaded yet (see SMFeedbackFragment). */
    public static SMFeedbackFragment newSMFeedbackFragmentInstance(String collectorHash) {
        return SMFeedbackFragment.newInstance(SMNetworkUtils.buildURL(collectorHash, null), null, false);
    }
}
