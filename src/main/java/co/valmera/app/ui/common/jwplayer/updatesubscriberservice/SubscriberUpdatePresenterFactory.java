/*
 * Builds a SubscriberUpdatePresenterImpl for Dagger in two steps. The constructor first receives
 * the data manager, scheduler provider and composite disposable. The Context is then written into
 * the finished presenter through SubscriberUpdateContextInjector. get delegates to
 * createPresenter, and create is a static alias for the constructor.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import android.content.Context;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriberUpdatePresenterFactory implements Factory<SubscriberUpdatePresenterImpl> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

  private final Provider<Context> contextProvider;

  @Override
  public SubscriberUpdatePresenterImpl get() {
    return createPresenter();
  }

  public SubscriberUpdatePresenterFactory(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable, Provider<Context> contextProvider) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.contextProvider = contextProvider;
  }

  public SubscriberUpdatePresenterImpl createPresenter() {
    // The instance must exist before its field can be set, so the context is absent while the
    // constructor runs and present for every method called afterwards.
    SubscriberUpdatePresenterImpl instance = newPresenter(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    SubscriberUpdateContextInjector.setContext(instance, contextProvider.get());
    return instance;
  }

  public static SubscriberUpdatePresenterFactory create(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable, Provider<Context> contextProvider) {
    return new SubscriberUpdatePresenterFactory(dataManager, schedulerProvider, compositeDisposable, contextProvider);
  }

  /**
   * A presenter made only through this helper has no context, so code in
   * SubscriberUpdatePresenterImpl that checks context for null cannot look up the offline content
   * manager.
   */
  public static SubscriberUpdatePresenterImpl newPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new SubscriberUpdatePresenterImpl(dataManager, schedulerProvider, compositeDisposable);
  }
}
