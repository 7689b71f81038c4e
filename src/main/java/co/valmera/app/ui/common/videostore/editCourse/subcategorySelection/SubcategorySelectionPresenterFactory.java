/*
 * Builds subcategory-selection presenters for a view type V bounded by SubCategoryView. Both get
 * and createPresenter end in newInstance, which constructs a SubCategoryPresenterImpl. It is built
 * from a data manager, scheduler provider and CompositeDisposable fetched from the stored
 * providers at that moment. Each get call yields a new presenter object; whether presenters share
 * those three dependencies depends on the providers.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SubcategorySelectionPresenterFactory<V extends SubCategoryView> implements Factory {

    private final Provider<DataManager> dataManager;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposable;

    public SubcategorySelectionPresenterFactory(Provider<DataManager> dataManager,
                                                Provider<SchedulerProvider> schedulerProvider,
                                                Provider<CompositeDisposable> compositeDisposable)
    {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Reads all three providers afresh on every call, so three presenters mean three get calls per
     * provider.
     */
    public SubCategoryPresenterImpl<V> createPresenter()
    {
       return newInstance(dataManager.get(),schedulerProvider.get(),compositeDisposable.get());
    }

    public static <V extends SubCategoryView> SubcategorySelectionPresenterFactory<V> create(
        Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
        Provider<CompositeDisposable> compositeDisposable) {
        return new SubcategorySelectionPresenterFactory<>(dataManager, schedulerProvider,compositeDisposable);
    }

    /**
     * Takes ready values instead of providers, so a presenter can be built without creating this
     * factory.
     */
    public static <V extends SubCategoryView> SubCategoryPresenterImpl<V> newInstance(DataManager dataManager,SchedulerProvider schedulerProvider,CompositeDisposable compositeDisposable) {
        return new SubCategoryPresenterImpl<>(dataManager,schedulerProvider,compositeDisposable);
    }

    /**
     * The factory type is used without a type argument, so this returns Object; callers that need
     * the typed presenter use createPresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
