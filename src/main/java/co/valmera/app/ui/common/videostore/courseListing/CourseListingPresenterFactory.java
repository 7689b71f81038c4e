/*
 * Builds CourseListPresenterImpl instances for the course listing screen from providers of a
 * DataManager, a SchedulerProvider and a CompositeDisposable. get() goes through createPresenter
 * to newInstance, pulling one value from each provider, and keeps nothing, so every call returns a
 * new presenter.
 */
package co.valmera.app.ui.common.videostore.courseListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CourseListingPresenterFactory<V extends CourseListView> implements Factory<CourseListPresenterImpl<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CourseListingPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CourseListPresenterImpl<V> get() {
        // No caching here: any reuse of one presenter has to come from whoever wraps this factory.
        return createPresenter();
    }

    public CourseListPresenterImpl<V> createPresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * The type parameter V is chosen by the caller and only types the returned factory.
     */
    public static <V extends CourseListView> CourseListingPresenterFactory<V> create(Provider<DataManager> dataProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CourseListingPresenterFactory<V>(dataProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Lets code that already holds the three dependencies build a presenter without any providers.
     */
    public static <V extends CourseListView> CourseListPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CourseListPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
