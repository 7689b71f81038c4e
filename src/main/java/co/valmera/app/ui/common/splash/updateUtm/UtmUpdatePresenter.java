/*
 * Declares what a UTM presenter offers its service: storing attribution data, posting it, and
 * binding the service.
 */
package co.valmera.app.ui.common.splash.updateUtm;

import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.ui.base.MvpPresenter;

public interface UtmUpdatePresenter extends MvpPresenter {

    void postUtm();

    void saveUtm(UtmModel data, String utmStr);
    void onAttach(UtmUpdateService updateService);
}
