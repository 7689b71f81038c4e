/*
 * Builds CategoryListPresenterImpl instances, either through a provider-backed get() or through
 * the static newInstance with ready values. create only wraps the three providers in a new
 * factory. get() asks each provider once, in data manager, scheduler, disposable order, and
 * forwards the results to newInstance. Whether presenters share any of these values follows from
 * how the providers behave, not from this class.
 */
package co.valmera.app.ui.common.videostore.categoryListing;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A new CategoryListPresenterImpl is created per get(); consumers never share an instance through
 * this factory.
 */
public final class CategoryListingPresenterFactory<V extends CategoryListView> implements
        Factory<CategoryListPresenterImpl<V>> {

    /**
     * Supplies the DataManager given to each new presenter.
     */
    private final Provider<DataManager> dataManagerProvider;

    /**
     * This supplies the SchedulerProvider; the following field supplies the CompositeDisposable.
     */
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Each get() takes a fresh value from this provider, so a presenter receives whatever
     * disposable the provider returns at that moment.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CategoryListingPresenterFactory(Provider<DataManager> dataManagerProvider,
                                          Provider<SchedulerProvider> schedulerProviderProvider,
                                          Provider<CompositeDisposable> compositeDisposableProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CategoryListPresenterImpl<V> get() {
        // The arguments are passed positionally, so reordering the providers would misroute the
        // dependencies.
        return newInstance(
                dataManagerProvider.get(),
                schedulerProviderProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Wraps the providers without calling them.
     */
    public static <V extends CategoryListView> CategoryListingPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {

        return new CategoryListingPresenterFactory<>(dataManagerProvider, schedulerProviderProvider,
                compositeDisposableProvider);
    }

    /**
     * Builds the presenter from concrete values in the same order get() uses.
     */
    public static <V extends CategoryListView> CategoryListPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable
    ) {

        return new CategoryListPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
