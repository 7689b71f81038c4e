/*
 * Creates CouponStudentDetailsPresenterImpl instances as a Dagger Factory. Three providers, for a
 * DataManager, a SchedulerProvider and a CompositeDisposable, are held until get() runs. get()
 * then resolves them and hands them to newInstance, the single point that calls the presenter
 * constructor. newInstance is also static, so a presenter can be built from plain values without
 * any providers.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails;

import co.valmera.app.data.DataManager;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponStudentDetailsPresenterFactory<V extends CouponStudentDetailsView> implements Factory<CouponStudentDetailsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CouponStudentDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponStudentDetailsPresenterImpl<V> get() {
        // Each invocation re-resolves all three providers and builds a fresh presenter. Two calls
        // therefore never return the same object, though the objects they wrap may be shared.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponStudentDetailsView> CouponStudentDetailsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        // This only wraps the constructor. The view type V is inferred from the caller's context.
        return new CouponStudentDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends CouponStudentDetailsView> CouponStudentDetailsPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // V exists only at compile time because of erasure. It narrows the view type that the
        // returned presenter accepts.
        return new CouponStudentDetailsPresenterImpl<>(dataManager,  schedulerProvider, compositeDisposable);
    }
}
