/*
 * Supplies CourseDetailPresenterImpl instances for the course detail screen. Each get() goes
 * through createPresenter to newInstance, reading one DataManager, SchedulerProvider and
 * CompositeDisposable from the stored providers, and nothing is cached, so each call yields a
 * separate presenter.
 */
package co.valmera.app.ui.common.videostore.coursedetail;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CourseDetailPresenterFactory<V extends CourseDetailView> implements Factory<CourseDetailPresenterImpl<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Only stores the providers; nothing is read from them until a presenter is requested.
     */
    public CourseDetailPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CourseDetailPresenterImpl<V> get() {
        return createPresenter();
    }

    public CourseDetailPresenterImpl<V> createPresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static equivalent of the constructor; V is fixed by the caller's target type.
     */
    public static <V extends CourseDetailView> CourseDetailPresenterFactory<V> create(Provider<DataManager> dataProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CourseDetailPresenterFactory<V>(dataProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter straight from already resolved dependencies, bypassing the providers.
     */
    public static <V extends CourseDetailView> CourseDetailPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CourseDetailPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
