/*
 * Produces CouponSharePresenterImpl instances as a Dagger Factory. It holds providers for a
 * DataManager, a SchedulerProvider and a CompositeDisposable, and resolves them only inside get().
 * get() delegates to newInstance, which performs the actual construction, so code holding plain
 * values can build a presenter without any providers.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare;

import co.valmera.app.data.DataManager;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponSharePresenterFactory<V extends CouponShareView> implements Factory<CouponSharePresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CouponSharePresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponSharePresenterImpl<V> get() {
        // A new presenter comes back on every call, since newInstance always constructs one. The
        // three providers are each consulted once per call.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponShareView> CouponSharePresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        // A generic static wrapper, so the caller's view type V is inferred rather than written
        // out.
        return new CouponSharePresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends CouponShareView> CouponSharePresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // The argument order must match the presenter constructor: data manager, scheduler
        // provider, then disposable container.
        return new CouponSharePresenterImpl<>(dataManager,  schedulerProvider, compositeDisposable);
    }
}
