package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds presenters from providers; each get() asks every provider again, so sharing depends on
 * the providers' scopes.
 */
public final class YoutubeAnalyticsPresenterFactory implements Factory<YoutubeAnalyticsPresenter> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> utilsProvider;
    /**
     * The field names do not match their types; the constructor order is DataManager,
     * SchedulerProvider, CompositeDisposable.
     */
    private final Provider<CompositeDisposable> schedulerProvider;

    public YoutubeAnalyticsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider, Provider<CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsProvider = utilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public YoutubeAnalyticsPresenter get() {
        // Argument order must match the presenter constructor.
        return newInstance(this.dataManagerProvider.get(), this.utilsProvider.get(), this.schedulerProvider.get());
    }

    public static YoutubeAnalyticsPresenterFactory create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider, Provider<CompositeDisposable> schedulerProvider) {
        return new YoutubeAnalyticsPresenterFactory(dataManagerProvider, utilsProvider, schedulerProvider);
    }

    public static YoutubeAnalyticsPresenter newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new YoutubeAnalyticsPresenter(dataManager, schedulerProvider, compositeDisposable);
    }
}
