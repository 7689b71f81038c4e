/*
 * Creates CouponUsageDetailsPresenterImpl objects as a Dagger Factory. It keeps providers for a
 * DataManager, a SchedulerProvider and a CompositeDisposable, and does not call them until get().
 * get() forwards the resolved values to newInstance, the only place the presenter constructor is
 * called. newInstance can therefore also serve callers that already hold the three values.
 */
package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails;

import co.valmera.app.data.DataManager;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponUsageDetailsPresenterFactory<V extends CouponUsageDetailsView> implements Factory<CouponUsageDetailsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CouponUsageDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponUsageDetailsPresenterImpl<V> get() {
        // Each get() builds a brand-new presenter after resolving all three providers again.
        // Identity is never shared between calls.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponUsageDetailsView> CouponUsageDetailsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        // This wraps the constructor so the caller's V is inferred.
        return new CouponUsageDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends CouponUsageDetailsView> CouponUsageDetailsPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // The arguments are passed in the constructor's order: data manager, scheduler provider,
        // then disposable container.
        return new CouponUsageDetailsPresenterImpl<>(dataManager,  schedulerProvider, compositeDisposable);
    }
}
