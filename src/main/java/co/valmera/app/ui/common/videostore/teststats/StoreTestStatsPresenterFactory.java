/*
 * Creates test-statistics presenters for a view type V bounded by StoreTestStatsView. get goes
 * through createPresenter, which fetches a data manager, scheduler provider and
 * CompositeDisposable from the providers. It then calls newInstance to construct a
 * StoreTestStatsPresenterImpl. Every get returns a new presenter object; whether the dependencies
 * inside it are shared is settled by the providers.
 */
package co.valmera.app.ui.common.videostore.teststats;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StoreTestStatsPresenterFactory<V extends StoreTestStatsView> implements Factory {

    private final Provider<DataManager> dataManager;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposable;

    public StoreTestStatsPresenterFactory(Provider<DataManager> dataManager,
                                                Provider<SchedulerProvider> schedulerProvider,
                                                Provider<CompositeDisposable> compositeDisposable)
    {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Queries each provider anew on every call, so every presenter reflects what the providers
     * supply at that time.
     */
    public StoreTestStatsPresenterImpl<V> createPresenter()
    {
       return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposable.get() );
    }

    public static <V extends StoreTestStatsView> StoreTestStatsPresenterFactory<V> create(
        Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
        Provider<CompositeDisposable> compositeDisposable) {
        return new StoreTestStatsPresenterFactory<>(dataManager,schedulerProvider,compositeDisposable);
    }

    /**
     * Constructs a presenter from concrete values, bypassing providers and the factory instance.
     */
    public static <V extends StoreTestStatsView> StoreTestStatsPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StoreTestStatsPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Untyped Factory makes this return Object; createPresenter keeps the
     * StoreTestStatsPresenterImpl type.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
