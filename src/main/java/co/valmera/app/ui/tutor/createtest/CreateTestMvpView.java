/*
 * Callbacks the create-test presenter uses to push results to the screen: batch settings, an
 * assigned test followed by navigation to its details, a subject list followed by a refresh, and a
 * practice-test web view with its ids.
 */
package co.valmera.app.ui.tutor.createtest;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface CreateTestMvpView extends MvpView {

    void showBatchSettings(BatchSettingsModel.BatchSettings batchSettings);

    void onTestAssigned(TestBaseModel test);

    void navigateToTestDetails(TestBaseModel test);

    void setSubjects(ArrayList<NameId> nameIdList);

    /** The subjects set are ready to be chosen from. */
    void refreshSubjects();

    void openTestWebView(String webViewUrl, int batchTestId, int testId);
}
