/*
 * Builds TimeTablePresenter instances for dependency injection. create only wraps the three
 * providers. get() reads one dependency from each provider and passes them to newInstance, which
 * calls the presenter's constructor. Each get() call returns a new presenter, so any sharing has
 * to come from whatever holds this factory.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TimeTablePresenter_Factory<V extends TimeTableMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TimeTablePresenter_Factory(Provider<DataManager> dataManagerProvider,
                                    Provider<SchedulerProvider> schedulerProvider,
                                    Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }


  public TimeTablePresenter<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends TimeTableMvpView> TimeTablePresenter_Factory<V>
     create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TimeTablePresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends TimeTableMvpView> TimeTablePresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
    return new TimeTablePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }

    /**
     * Returns Object because the class implements the raw Factory type, so callers must cast the
     * result to TimeTablePresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }
}
