/*
 * Produces recommend-course presenters for a view type V bounded by RecommendCourseView. Calls
 * flow from get to createPresenter, which fetches one value from each of the three providers, and
 * then to newInstance, which builds a RecommendCoursePresenter. A new presenter results from every
 * get call; whether its data manager, scheduler provider and disposable container are shared is
 * determined by the providers.
 */
package co.valmera.app.ui.common.videostore.recommendCourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecommendCoursePresenterFactory<V extends RecommendCourseView> implements Factory {

    private final Provider<DataManager> dataManager;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposable;

    public RecommendCoursePresenterFactory(Provider<DataManager> dataManager,
                                                Provider<SchedulerProvider> schedulerProvider,
                                                Provider<CompositeDisposable> compositeDisposable)
    {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Calls the three providers each time, so each presenter receives whatever they return at that
     * moment.
     */
    public RecommendCoursePresenter<V> createPresenter()
    {
       return newInstance(dataManager.get(), schedulerProvider.get(),compositeDisposable.get());
    }

    public static <V extends RecommendCourseView> RecommendCoursePresenterFactory<V> create(
        Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
        Provider<CompositeDisposable> compositeDisposable) {
        return new RecommendCoursePresenterFactory<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Accepts concrete values, letting a caller build a presenter without the factory or
     * providers.
     */
    public static <V extends RecommendCourseView> RecommendCoursePresenter<V> newInstance(DataManager dataManager,SchedulerProvider schedulerProvider,CompositeDisposable compositeDisposable) {
        return new RecommendCoursePresenter<>(dataManager,schedulerProvider,compositeDisposable);
    }

    /**
     * Returns Object since Factory is implemented untyped; use createPresenter for a typed
     * RecommendCoursePresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
