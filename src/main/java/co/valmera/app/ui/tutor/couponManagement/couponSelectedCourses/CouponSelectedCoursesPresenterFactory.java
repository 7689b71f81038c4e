/*
 * Builds CouponSelectedCoursesPresenterImpl objects as a Dagger Factory from three providers: a
 * DataManager, a SchedulerProvider and a CompositeDisposable. get() resolves all three and passes
 * them to newInstance, which is the only place that calls the presenter constructor. As a result,
 * the provider path and direct callers build presenters the same way, with the arguments always in
 * the same order.
 */
package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses;

import co.valmera.app.data.DataManager;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponSelectedCoursesPresenterFactory<V extends CouponSelectedCoursesView> implements Factory<CouponSelectedCoursesPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CouponSelectedCoursesPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponSelectedCoursesPresenterImpl<V> get() {
        // Every call resolves the providers again, and newInstance always uses new. So each get()
        // yields a distinct presenter, even when the providers return shared objects.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponSelectedCoursesView> CouponSelectedCoursesPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CouponSelectedCoursesPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * V is inferred at the call site and erased at runtime, so it only constrains compile-time use
     * of the returned presenter.
     */
    public static <V extends CouponSelectedCoursesView> CouponSelectedCoursesPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CouponSelectedCoursesPresenterImpl<>(dataManager,  schedulerProvider, compositeDisposable);
    }
}
