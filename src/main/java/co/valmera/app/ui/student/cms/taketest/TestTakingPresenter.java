/*
 * Presenter contract for the test-taking screen: show a test with its id, server time and status,
 * or show an error.
 */
package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.model.cms.test.SingleTest;
import co.valmera.app.ui.base.MvpPresenter;

public interface TestTakingPresenter<V extends TestTakingView> extends MvpPresenter<V> {

    void showTest(String type, SingleTest singleTest, String testId, long serverTime, int testStatus);


    void showError(String title, String subtitle);

}
