/*
 * Builds CouponStudentSelectionPresenterImpl objects as a Dagger Factory, bounded by
 * StudentSelectionView rather than a coupon-prefixed view. The three providers (data manager,
 * scheduler provider and CompositeDisposable) are resolved only in get(). get() then passes them
 * to newInstance, which alone invokes the presenter constructor. Direct callers can use
 * newInstance with ready-made values and skip the providers entirely.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection;

import co.valmera.app.data.DataManager;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponStudentSelectionPresenterFactory<V extends StudentSelectionView> implements Factory<CouponStudentSelectionPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CouponStudentSelectionPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponStudentSelectionPresenterImpl<V> get() {
        // newInstance always uses new, so each call returns a distinct presenter. The three
        // providers are asked again every time.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends StudentSelectionView> CouponStudentSelectionPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        // A static generic wrapper around the constructor, letting the compiler infer V.
        return new CouponStudentSelectionPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends StudentSelectionView> CouponStudentSelectionPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // The type argument is erased at runtime, so V only restricts compile-time use of the
        // result. The arguments must follow the constructor's order.
        return new CouponStudentSelectionPresenterImpl<>(dataManager,  schedulerProvider, compositeDisposable);
    }
}
