/*
 * Creates filter presenters for a view type V bounded by FiltersView. get delegates to
 * createPresenter, which reads the data manager, scheduler provider and CompositeDisposable
 * providers. It passes them to newInstance, which constructs an AllFiltersPresenterImpl. Every get
 * call produces a separate presenter, while how far those dependencies are shared between
 * presenters rests with the providers.
 */
package co.valmera.app.ui.common.videostore.genericfilters.allfilters;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AllFiltersPresenterFactory<V extends FiltersView> implements Factory {

    private final Provider<DataManager> dataManager;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposable;

    public AllFiltersPresenterFactory(Provider<DataManager> dataManager,
                                                Provider<SchedulerProvider> schedulerProvider,
                                                Provider<CompositeDisposable> compositeDisposable)
    {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Fetches each dependency at call time rather than once at construction, so later calls see
     * whatever the providers then return.
     */
    public AllFiltersPresenterImpl<V> createPresenter()
    {
       return newInstance(dataManager.get(),schedulerProvider.get(),compositeDisposable.get());
    }

    public static <V extends FiltersView> AllFiltersPresenterFactory<V> create(
        Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
        Provider<CompositeDisposable> compositeDisposable) {
        return new AllFiltersPresenterFactory<>(dataManager, schedulerProvider,compositeDisposable);
    }

    /**
     * Usable directly with concrete values when no providers are at hand.
     */
    public static <V extends FiltersView> AllFiltersPresenterImpl<V> newInstance(DataManager dataManager,SchedulerProvider schedulerProvider,CompositeDisposable compositeDisposable) {
        return new AllFiltersPresenterImpl<>(dataManager,schedulerProvider,compositeDisposable);
    }

    /**
     * The return type is Object because Factory is implemented without a type argument;
     * createPresenter gives the typed result.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
