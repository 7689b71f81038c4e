/*
 * Presenter for the test report screen. It holds only what BasePresenter keeps, namely a
 * DataManager, a SchedulerProvider and a CompositeDisposable, and defines no methods of its own.
 */
package co.valmera.app.ui.student.cms.report;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class TestReportPresenter<V extends TestReportMvpView> extends BasePresenter<V>
    implements TestReportMvpPresenter<V> {

  @Inject
  public TestReportPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }
}
