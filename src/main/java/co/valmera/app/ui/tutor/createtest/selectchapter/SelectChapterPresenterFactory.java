/*
 * Builds SelectChapterPresenterImpl instances under Dagger's Factory contract. get calls
 * providePresenter, which resolves the three dependencies from their providers and passes them to
 * newInstance. Every get therefore returns a new presenter, and keeping one per screen is up to
 * the holder of this factory. create is the static form of the constructor, taking the providers
 * in the same order.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectChapterPresenterFactory<V extends SelectChapterView> implements Factory<SelectChapterPresenterImpl<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposables;

    public SelectChapterPresenterFactory(Provider<DataManager> dataManager,
                                         Provider<SchedulerProvider> schedulerProvider,
                                         Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.disposables = disposables;
    }

    @Override
    public SelectChapterPresenterImpl<V> get() {
        return providePresenter();
    }

    public SelectChapterPresenterImpl<V> providePresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), disposables.get());
    }

    public static <V extends SelectChapterView> SelectChapterPresenterFactory<V> create(
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        return new SelectChapterPresenterFactory<>(
                dataManager, schedulerProvider, disposables);
    }

    public static <V extends SelectChapterView> SelectChapterPresenterImpl<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable disposables) {
        return new SelectChapterPresenterImpl<>(dataManager, schedulerProvider, disposables);
    }
}
