/*
 * Builds receipt-selection presenters for a view type V bounded by RecommendReceiptView. get calls
 * createPresenter, which reads the data manager, scheduler provider and CompositeDisposable
 * providers and forwards the values to newInstance. newInstance constructs a
 * RecommendReceiptPresenterImpl, so each get yields a distinct presenter object. How much those
 * three dependencies are shared between presenters depends on the providers.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecommendReceiptPresenterFactory<V extends RecommendReceiptView> implements Factory {

    private final Provider<DataManager> dataManager;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposable;

    public RecommendReceiptPresenterFactory(Provider<DataManager> dataManager,
                                                Provider<SchedulerProvider> schedulerProvider,
                                                Provider<CompositeDisposable> compositeDisposable)
    {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * The providers are queried on every call, not cached, so two presenters cost two get calls on
     * each provider.
     */
    public RecommendReceiptPresenterImpl<V> createPresenter()
    {
       return newInstance(dataManager.get(),schedulerProvider.get(),compositeDisposable.get());
    }

    public static <V extends RecommendReceiptView> RecommendReceiptPresenterFactory<V> create(
        Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
        Provider<CompositeDisposable> compositeDisposable) {
        return new RecommendReceiptPresenterFactory<>(dataManager, schedulerProvider,compositeDisposable);
    }

    /**
     * Builds a presenter from values already in hand, without needing a factory instance.
     */
    public static <V extends RecommendReceiptView> RecommendReceiptPresenterImpl<V> newInstance(DataManager dataManager,SchedulerProvider schedulerProvider,CompositeDisposable compositeDisposable) {
        return new RecommendReceiptPresenterImpl<>(dataManager,schedulerProvider,compositeDisposable);
    }

    /**
     * Factory is implemented without a type argument, so the result is Object; createPresenter
     * returns the typed presenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
