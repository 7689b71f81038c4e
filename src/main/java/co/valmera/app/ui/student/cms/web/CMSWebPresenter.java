/*
 * Presenter contract for the CMS web screen, offering only a login check.
 */
package co.valmera.app.ui.student.cms.web;

import co.valmera.app.ui.base.MvpPresenter;

public interface CMSWebPresenter<T extends CMSWebView> extends MvpPresenter<T> {
    boolean isLoggedIn();
}
