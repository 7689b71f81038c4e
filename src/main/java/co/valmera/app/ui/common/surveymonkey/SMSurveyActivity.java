/*
 * Shows a SurveyMonkey feedback fragment and reports completion to a presenter. onCreate sets the
 * layout, injects the presenter and attaches the activity as its view, then adds the fragment held
 * in ValmeraApplication.surveyFragment to the container. The SDK listener callbacks close the
 * activity. On success the presenter first receives the survey hash and the originating screen; on
 * failure the activity just finishes.
 */
package co.valmera.app.ui.common.surveymonkey;

import android.os.Bundle;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.aryains.R;

import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragmentListener;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import javax.inject.Inject;

import org.json.JSONObject;

public class SMSurveyActivity extends BaseActivity implements MvpView, SMFeedbackFragmentListener  {

    @Inject
    MvpPresenter<MvpView> surveyPresenter;
    /**
     * Keeps HOME when the launching intent has no PARAM_SURVEY_MONKEY_SCREEN extra.
     */
    private String screen = "HOME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsurvey);

        // Injection has to come before the fragment is shown, because the success callback uses
        // surveyPresenter.
        injectDependencies();
        showFeedbackFragment();
    }

    private void injectDependencies() {
        getActivityComponent().inject(this);
        surveyPresenter.attachView(this);
    }

    void showFeedbackFragment() {

        if(getIntent().hasExtra("PARAM_SURVEY_MONKEY_SCREEN")){

            screen = getIntent().getStringExtra("PARAM_SURVEY_MONKEY_SCREEN");
        }
        new SurveyMonkey();
        //Displaying the fragment.
        try {
            // The fragment is taken from the static ValmeraApplication.surveyFragment; any
            // failure while adding it closes the activity.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, ValmeraApplication.surveyFragment, SMFeedbackFragment.TAG)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onFetchRespondentSuccess(JSONObject jsonObject) {
        // If the intent has no PARAM_SURVEY_MONKEY_HASH extra, null is passed as the hash.
        surveyPresenter.onSurveyCompleted(getIntent().getStringExtra("PARAM_SURVEY_MONKEY_HASH"), screen);
        finish();
    }

    @Override
    public void onFetchRespondentFailure(com.surveymonkey.surveymonkeyandroidsdk.utils.SMError smException) {
        finish();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Returns null, because this screen works through the presenter and has no view model.
        return null;
    }
}
