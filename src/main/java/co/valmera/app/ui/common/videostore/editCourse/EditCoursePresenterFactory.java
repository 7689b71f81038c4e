/*
 * Creates EditCoursePresenterImpl objects for the edit course screen. get() calls createPresenter,
 * which reads one value from each of the three providers and passes them to newInstance; no
 * instance is kept, so repeated calls give distinct presenters.
 */
package co.valmera.app.ui.common.videostore.editCourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EditCoursePresenterFactory<V extends EditCourseView> implements Factory<EditCoursePresenterImpl<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public EditCoursePresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public EditCoursePresenterImpl<V> get() {
        // Any reuse of one presenter across requests must come from a wrapper around this factory.
        return createPresenter();
    }

    public EditCoursePresenterImpl<V> createPresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static counterpart of the constructor; callers fix V through the target type.
     */
    public static <V extends EditCourseView> EditCoursePresenterFactory<V> create(Provider<DataManager> dataProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new EditCoursePresenterFactory<V>(dataProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * For callers that already hold a DataManager, SchedulerProvider and CompositeDisposable.
     */
    public static <V extends EditCourseView> EditCoursePresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new EditCoursePresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
