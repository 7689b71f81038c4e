/*
 * Marker view contract for the drawer screen that adds nothing to MvpView.
 */
package co.valmera.app.ui.common.drawer;

import co.valmera.app.ui.base.MvpView;

public interface DrawerBaseView extends MvpView {

}
