/*
 * Fills the injectable fields of a ChatContactsActivity from five providers. Four base-activity
 * fields are set through BaseActivity_MembersInjector, and the presenter is written directly.
 * Callers build an instance with create and then call injectMembers or injectActivity for each
 * activity. Each call asks every provider for a value again, so whether objects are shared depends
 * on how the providers are scoped.
 */
package co.valmera.app.ui.common.chat.contacts;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatContactsActivity_MembersInjector implements MembersInjector {
    private Provider<DataManager> dataManager;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<ViewModelFactory> viewModelFactory;
    private Provider<UxCamTracker> analyticsHelper;
    private Provider<ChatContactsPresenterContract<ChatContactsMvpView>> presenter;

    public ChatContactsActivity_MembersInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> analyticsHelper, Provider<ChatContactsPresenterContract<ChatContactsMvpView>> presenter) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.analyticsHelper = analyticsHelper;
        this.presenter = presenter;
    }

    public static ChatContactsActivity_MembersInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> analyticsHelper, Provider<ChatContactsPresenterContract<ChatContactsMvpView>> presenter) {
        return new ChatContactsActivity_MembersInjector(dataManager, schedulerProvider, viewModelFactory, analyticsHelper, presenter);
    }

    @Override
    public void injectMembers(Object instance) {
        injectActivity((ChatContactsActivity) instance);
    }

    public void injectActivity(ChatContactsActivity instance) {
        // Base-class fields are set first, then the presenter declared in the activity itself.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
        setPresenter(instance, presenter.get());
    }

    /**
     * Writes the package-private field directly, which requires this class to be in the activity's
     * package.
     */
    public static void setPresenter(ChatContactsActivity instance,
                                    ChatContactsPresenterContract<ChatContactsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
