/*
 * View contract for the test report screen; it adds no methods to MvpView.
 */
package co.valmera.app.ui.student.cms.report;

import co.valmera.app.ui.base.MvpView;

public interface TestReportMvpView extends MvpView {
}
