package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.ui.base.MvpView;

/**
 * The presenter reports results through this view: plain messages and errors each have their own
 * channel.
 */
public interface UpdateTestView extends MvpView {
    void showMessage(String msg);

    void showError(String msg);

    /** The schedule was saved; testTimeInMillis is the time sent. */
    void onTestSaved(String testTimeInMillis);

    /** A practice test was saved: its page on the test site. */
    void openCmsWebView(String url);
}
