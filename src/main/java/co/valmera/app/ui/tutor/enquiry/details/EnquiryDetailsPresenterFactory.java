/*
 * Builds EnquiryDetailsPresenter instances for Dagger by pulling a DataManager, SchedulerProvider
 * and CompositeDisposable from their providers. Each get() asks every provider again, so whether
 * instances are shared depends on how those providers are bound. create wraps providers in a
 * factory, and newInstance builds a presenter from ready values.
 */
package co.valmera.app.ui.tutor.enquiry.details;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EnquiryDetailsPresenterFactory<V extends EnquiryDetailsView> implements Factory<EnquiryDetailsPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public EnquiryDetailsPresenterFactory(Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProvider,
                                     Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public EnquiryDetailsPresenter<V> get() {
        return createPresenter();
    }

    public EnquiryDetailsPresenter<V> createPresenter() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends EnquiryDetailsView> EnquiryDetailsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new EnquiryDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Bypasses the providers entirely, which lets callers build a presenter from objects they
     * already hold.
     */
    public static <V extends EnquiryDetailsView> EnquiryDetailsPresenter<V> newInstance(DataManager dataManager,
                                                                        SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new EnquiryDetailsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
