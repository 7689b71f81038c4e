/*
 * Callbacks the test-taking presenter invokes on the screen: deliver a loaded test or a submission
 * result, and show or hide progress.
 */
package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.model.cms.submit.SubmitTestResponse;
import co.valmera.app.data.model.cms.test.TestGetResponse;
import co.valmera.app.ui.base.MvpView;

public interface TestTakingView extends MvpView {

    void onTestLoaded(TestGetResponse testGetResponse);

    void onTestSubmitted(SubmitTestResponse.SubmitTestData submitTestData);

    void showProgress();

    void hideProgress();

}
