/*
 * Dagger factory that returns a new RecommendCoursePresenterImpl, parameterised by the view type
 * V, on each get() call. The three dependencies come from providers resolved at call time. create
 * wraps the providers, and newInstance builds the presenter from ready values; get() delegates to
 * newInstance, so the constructor call lives in one place.
 */
package co.valmera.app.ui.common.recommendcourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link co.valmera.app.ui.common.recommendcourse.RecommendCoursePresenterImpl}.
 */
public final class RecommendBundlePresenter_Factory<V extends RecommendCourseView>
    implements Factory<co.valmera.app.ui.common.recommendcourse.RecommendCoursePresenterImpl<V>> {
  /**
   * Providers are final and only resolved inside get(), once per call.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public RecommendBundlePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public co.valmera.app.ui.common.recommendcourse.RecommendCoursePresenterImpl<V> get() {
    // Every call yields a new presenter; sharing of the DataManager or disposable depends on the
    // providers' scoping.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends RecommendCourseView> RecommendBundlePresenter_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<CompositeDisposable> compositeDisposableProvider) {
    return new RecommendBundlePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter directly from ready values, bypassing the providers.
   */
  public static <V extends RecommendCourseView>
      co.valmera.app.ui.common.recommendcourse.RecommendCoursePresenterImpl<V> newInstance(
          DataManager dataManager,
          SchedulerProvider schedulerProvider,
          CompositeDisposable compositeDisposable) {
    return new co.valmera.app.ui.common.recommendcourse.RecommendCoursePresenterImpl<V>(
        dataManager, schedulerProvider, compositeDisposable);
  }
}
