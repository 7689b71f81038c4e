/*
 * fetchOrganizationDetails asks the server for the organisation settings, using the device's
 * country, its time zone id, the base view model's org id and the given code. It stores the answer
 * as JSON and then publishes an action through the base view model. The DataManager,
 * CompositeDisposable and scheduler provider it uses are the same ones passed to LoginV2ViewModel.
 */
package co.valmera.app.ui.common.loginV2

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The view model of the login landing screen: the org-id login of LoginV2ViewModel used as guest
 * login, and the organisation's login settings fetched again for the screen.
 */
class LoginLandingActivityViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    base: BaseViewModel
) : LoginV2ViewModel(dataManager, compositeDisposable, schedulerProvider, base) {

    /** Stores the organisation's login settings; the screen hears OrgDetailsLoadedAction. */
    fun fetchOrganizationDetails(orgCode: String) {
        // The subscription joins compositeDisposable, so clearing it drops a pending fetch. A
        // failed request leaves the stored settings as they were and publishes no action.
        compositeDisposable.add(
            dataManager.getOrgSettings(Locale.getDefault().country, TimeZone.getDefault().id, getBase().getOrgId(), orgCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Saving comes before publishing, so anything reacting to
                    // OrgDetailsLoadedAction can already read the new settings.
                    dataManager.saveOrgSettings(Gson().toJson(it))
                    getBase().publishAction(BaseViewModel.Actions.Action.OrgDetailsLoadedAction())
                }, {})
        )
    }

    fun loginAsGuest(orgId: Int) {
        loginByOrgId(orgId)
    }
}
