/*
 * Presenter contract for the contacts screen, adding loadContacts to MvpPresenter.
 */
package co.valmera.app.ui.common.chat.contacts;

import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;

public interface ChatContactsPresenterContract<V extends MvpView> extends MvpPresenter<V> {

    void loadContacts();
}
