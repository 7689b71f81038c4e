/*
 * Builds EditEnquiryPresenter instances for injection. The constructor and the static create
 * method store three providers, for the data manager, the scheduler provider and the composite
 * disposable. Each get() call pulls one value from each of them and passes the values to
 * newInstance, so every call returns a new presenter. newInstance can also be called directly with
 * ready-made dependencies, without any providers.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EditEnquiryPresenter_Factory<V extends EditEnquiryMvpView>
        implements Factory<EditEnquiryPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public EditEnquiryPresenter_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {  this.dataManagerProvider = dataManagerProvider; this.schedulerProvider = schedulerProvider; this.compositeDisposableProvider = compositeDisposableProvider; }

    @Override
    public EditEnquiryPresenter<V> get() {
        return
                newInstance(
                        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends EditEnquiryMvpView> EditEnquiryPresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
    return
            new EditEnquiryPresenter_Factory<>(
                    dataManagerProvider, schedulerProvider, compositeDisposableProvider);
}

    public static <V extends EditEnquiryMvpView> EditEnquiryPresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new EditEnquiryPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

}
