/*
 * Supplies presenter instances under Dagger's Factory contract. get delegates to providePresenter,
 * which resolves the data manager, scheduler provider and CompositeDisposable from their providers
 * and passes them to newInstance. Because newInstance calls the constructor, each get yields a new
 * StudentListPresenter. Any sharing of one instance has to come from whatever holds this factory.
 * create mirrors the constructor for static use.
 */
package co.valmera.app.ui.tutor.createtest.assignTest;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignTestPresenterFactory<V extends StudentListView> implements Factory<StudentListPresenter<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposables;

    public AssignTestPresenterFactory(Provider<DataManager> dataManager,
                                      Provider<SchedulerProvider> schedulerProvider,
                                      Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.disposables = disposables;
    }

    @Override
    public StudentListPresenter<V> get() {
        return providePresenter();
    }

    public StudentListPresenter<V> providePresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), disposables.get());
    }

    public static <V extends StudentListView> AssignTestPresenterFactory<V> create(
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        return new AssignTestPresenterFactory<>(dataManager, schedulerProvider, disposables);
    }

    /**
     * Builds the presenter from ready dependencies without going through providers; V is inferred
     * from the caller's target type.
     */
    public static <V extends StudentListView> StudentListPresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable disposables) {
        return new StudentListPresenter<>(dataManager, schedulerProvider, disposables);
    }
}
