package co.valmera.app.ui.tutor.enquiry.list;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected members from their providers. The provider field names do not
 * match the types they supply, so the types are what count.
 */
public final class EnquiriesActivity_MembersInjector implements MembersInjector<EnquiriesActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<EnquiryListPresenter<EnquiryListView>> dateUtilsProvider;

    private Provider<SchedulerProvider> appUtilsProvider;

    private Provider<ViewModelFactory> baseProvider;

    private Provider<UxCamTracker> preferencesProvider;

    public EnquiriesActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EnquiryListPresenter<EnquiryListView>> dateUtilsProvider,
      Provider<SchedulerProvider> appUtilsProvider,
      Provider<ViewModelFactory> baseProvider,
      Provider<UxCamTracker> preferencesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.baseProvider = baseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<EnquiriesActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<EnquiryListPresenter<EnquiryListView>> dateUtilsProvider,
      Provider<SchedulerProvider> appUtilsProvider,
      Provider<ViewModelFactory> baseProvider,
      Provider<UxCamTracker> preferencesProvider) {
    return new EnquiriesActivity_MembersInjector(dataManagerProvider, dateUtilsProvider, appUtilsProvider, baseProvider, preferencesProvider);
  }

  @Override
    public void injectMembers(EnquiriesActivity instance) {
        injectActivity(instance);
    }

    public static void injectDateUtils(EnquiriesActivity instance, EnquiryListPresenter<EnquiryListView> dateUtils) {
        instance.presenter = dateUtils;
    }

    /**
     * Base activity members are set before the presenter, so the presenter is the last member
     * assigned.
     */
    public void injectActivity(EnquiriesActivity activity) {
        BaseActivity_MembersInjector.injectDataManager(activity, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(activity, appUtilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(activity, baseProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(activity, preferencesProvider.get());
        injectDateUtils(activity, dateUtilsProvider.get());
    }
}
