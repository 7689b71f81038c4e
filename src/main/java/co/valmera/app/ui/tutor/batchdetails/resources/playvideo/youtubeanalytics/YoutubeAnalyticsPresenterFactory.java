/*
 * Dagger factory that builds YoutubeAnalyticsPresenter from three providers. create wraps the
 * providers, and get pulls one value from each on every call and passes them to newInstance, so
 * each get yields a new presenter. Whether the DataManager or disposable behind it is shared
 * depends on the providers' own scoping. newInstance is where the constructor is called, so a
 * change to the constructor's parameters must be mirrored there and in get.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class YoutubeAnalyticsPresenterFactory implements Factory<YoutubeAnalyticsPresenter> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    /**
     * The constructor order is DataManager, SchedulerProvider, CompositeDisposable.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public YoutubeAnalyticsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public YoutubeAnalyticsPresenter get() {
        // Providers are read in the constructor's parameter order; since the three types differ, a
        // swap would not compile.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static YoutubeAnalyticsPresenterFactory create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new YoutubeAnalyticsPresenterFactory(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static YoutubeAnalyticsPresenter newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new YoutubeAnalyticsPresenter(dataManager, schedulerProvider, compositeDisposable);
    }
}
