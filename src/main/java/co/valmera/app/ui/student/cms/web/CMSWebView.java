/*
 * View contract for the CMS web screen; it adds nothing to MvpView.
 */
package co.valmera.app.ui.student.cms.web;

import co.valmera.app.ui.base.MvpView;

public interface CMSWebView extends MvpView {

}
