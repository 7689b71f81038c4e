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
public final class CategoryListingInteractorFactory<V extends CategoryListView> implements
        Factory<CategoryListPresenterImpl<V>> {

    private final Provider<DataManager> dataManagerProvider;

    /**
     * This supplies the SchedulerProvider; the following field, despite its name, supplies the
     * CompositeDisposable.
     */
    private final Provider<SchedulerProvider> appUtilsProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public CategoryListingInteractorFactory(Provider<DataManager> dataManagerProvider,
                                          Provider<SchedulerProvider> appUtilsProvider,
                                          Provider<CompositeDisposable> schedulerProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public CategoryListPresenterImpl<V> get() {
        // The arguments are passed positionally, so reordering the providers would misroute the
        // dependencies.
        return newInstance(
                dataManagerProvider.get(),
                appUtilsProvider.get(),
                schedulerProvider.get());
    }

    public static <V extends CategoryListView> CategoryListingInteractorFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {

        return new CategoryListingInteractorFactory<>(dataManagerProvider, appUtilsProvider,
                schedulerProvider);
    }

    /**
     * Builds the presenter from concrete values in the same order get() uses.
     */
    public static <V extends CategoryListView> CategoryListPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider appUtils,
            CompositeDisposable scheduler
    ) {

        return new CategoryListPresenterImpl<>(dataManager, appUtils, scheduler);
    }
}
