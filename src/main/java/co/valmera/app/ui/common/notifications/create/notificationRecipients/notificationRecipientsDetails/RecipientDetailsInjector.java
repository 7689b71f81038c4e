/*
 * Fills a RecipientDetailsActivity with the objects it needs when Dagger injects it. The
 * constructor or the static create keeps five providers. injectMembers casts the target and hands
 * it to injectRecipientDetails, which draws one value from each provider. The data manager,
 * scheduler provider, view model factory and UxCam tracker go through the shared base-activity
 * setters, and the presenter is then assigned straight onto the activity. Only the providers are
 * kept as state, so repeated injections share nothing except what those providers themselves
 * return.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipientDetailsInjector implements MembersInjector {
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<UxCamTracker> uxCamTracker;

    private Provider<RecipientDetailsPresenter<RecipientDetailsView>> presenter;

    public RecipientDetailsInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<RecipientDetailsPresenter<RecipientDetailsView>> presenter) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.uxCamTracker = uxCamTracker;
        this.presenter = presenter;
    }

    public static RecipientDetailsInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<RecipientDetailsPresenter<RecipientDetailsView>> presenter) {
        return new RecipientDetailsInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
    }

    /**
     * The parameter is Object because the MembersInjector interface is used raw. Passing anything
     * other than a RecipientDetailsActivity throws ClassCastException, and no field is set.
     */
    @Override
    public void injectMembers(Object instance) {
        injectRecipientDetails((RecipientDetailsActivity) instance);
    }

    /**
     * Each injection resolves every provider once. Scoping decides whether two activities receive
     * the same objects, and that scoping lives in the providers, not here.
     */
    public void injectRecipientDetails(RecipientDetailsActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());

        BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());

        BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());

        BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());

        // Presenter assignment comes last, so an exception from any base-field provider leaves the
        // presenter null.
        injectPresenter(instance, presenter.get());
    }

    /**
     * Static and public, so the presenter can be set by callers that have no injector. Writing
     * instance.presenter from this class requires that field to be non-private on the activity.
     */
    public static void injectPresenter(
            RecipientDetailsActivity instance,
            RecipientDetailsPresenter<RecipientDetailsView> presenter) {
        instance.presenter = presenter;
    }
}
