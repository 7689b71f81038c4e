/*
 * A dialog that inflates dialog_fragment_sm and then puts the survey SDK's feedback fragment into
 * R.id.fragment_container, tagged with SMFeedbackFragment.TAG.
 */
package co.valmera.app.ui.common.surveymonkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import co.valmera.aryains.R
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey
import org.json.JSONObject

class SurveyFeedbackFragment : DialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val customVariables = JSONObject()
        customVariables.put("Name", "Jane Doe")
        customVariables.put("OrgId", "1")

        // This runs after onCreateView has returned the inflated layout. The transaction goes
        // through the hosting activity's fragment manager, and commit() only schedules it, so the
        // feedback fragment is attached on a later main-thread pass.
        activity!!.supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, SurveyMonkey.newSMFeedbackFragmentInstance("YOUR_SURVEY_HASH") as Fragment, SMFeedbackFragment.TAG)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_sm, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
