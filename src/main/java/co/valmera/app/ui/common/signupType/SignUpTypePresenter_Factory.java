/*
 * Creates SignUpTypePresenter instances for dependency injection. get() pulls a data manager, a
 * scheduler provider and a composite disposable from its providers and passes them to newInstance,
 * so each call builds a new presenter. create wraps three providers in a factory, and newInstance
 * builds a presenter directly from ready values. The type parameter V is only carried through to
 * the presenter's type.
 */
package co.valmera.app.ui.common.signupType;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignUpTypePresenter_Factory<V extends SignUpTypeMvpView> implements Factory<SignUpTypePresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> disposableProvider;

    public SignUpTypePresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public SignUpTypePresenter<V> get() {
        // Argument order must match the presenter constructor: data manager, scheduler provider,
        // then composite disposable.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
    }

    public static <V extends SignUpTypeMvpView> SignUpTypePresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
        return new SignUpTypePresenter_Factory<>(dataManagerProvider, schedulerProvider, disposableProvider);
    }

    public static <V extends SignUpTypeMvpView> SignUpTypePresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new SignUpTypePresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
