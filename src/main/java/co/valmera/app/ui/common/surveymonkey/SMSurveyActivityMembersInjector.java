/*
 * Fills the injectable fields of an SMSurveyActivity from five providers passed to the
 * constructor. injectMembers delegates to injectSurveyActivity. That method first sets the base
 * activity's data manager, scheduler provider, view model factory and UxCamTracker through
 * BaseActivity_MembersInjector, then the activity's own surveyPresenter through
 * setSurveyPresenter. This class has no static create method, so callers use the constructor.
 */
package co.valmera.app.ui.common.surveymonkey;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMSurveyActivityMembersInjector implements MembersInjector<SMSurveyActivity> {
  /**
   * Feeds only the base-class data manager setter.
   */
  private Provider<DataManager> dataManagerProvider2;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<MvpPresenter<MvpView>> presenterProvider;

  public SMSurveyActivityMembersInjector(Provider<DataManager> dataManagerProvider2,
      Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider, Provider<MvpPresenter<MvpView>> presenterProvider) {
    this.dataManagerProvider2 = dataManagerProvider2;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SMSurveyActivity instance) {
    injectSurveyActivity(instance);
  }

  /**
   * Base-class fields are set first and surveyPresenter last. Each provider's get() is called once
   * per injection.
   */
  public void injectSurveyActivity(SMSurveyActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManagerProvider2.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTrackerProvider.get());
    setSurveyPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, with the target passed in. It assigns without a null check, so a null from the
   * provider reaches the attachView call in onCreate.
   */
  public static void setSurveyPresenter(SMSurveyActivity instance,
      MvpPresenter<MvpView> surveyPresenter) {
    instance.surveyPresenter = surveyPresenter;
  }
}
