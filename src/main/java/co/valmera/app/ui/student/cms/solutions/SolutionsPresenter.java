/*
 * Loads the solutions for one test attempt and pushes them to the attached view. fetchSolutions
 * shows a loading state, starts the DataManager request and registers the subscription in the
 * shared CompositeDisposable. The result arrives on either onSolutionsLoaded or onSolutionsError,
 * and both hide loading before acting.
 */
package co.valmera.app.ui.student.cms.solutions;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.cms.solutions.TestSolutionResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SolutionsPresenter<V extends SolutionsMvpView> extends BasePresenter<V>
    implements SolutionsMvpPresenter<V> {

  @Inject
  public SolutionsPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void fetchSolutions(String testId, String attemptId, String selectedQuestionId) {
    // getView is called here without an attach check, so this method expects a view to be attached
    // when called.
    getView().showLoading();

    // Loads in the background and delivers the result on the UI thread.
    getCompositeDisposable().add(
        getDataManager().getTestSolutions(testId, attemptId, selectedQuestionId)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(this::onSolutionsLoaded, this::onSolutionsError)
    );
  }

  private void onSolutionsLoaded(TestSolutionResponse response) throws Exception {
    // The request can finish after the view detaches; the result is then dropped and nothing else
    // runs.
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    getView().showSolutions(response.getData());
  }

  /**
   * Mirrors the success path: it skips everything when detached and otherwise hides loading first.
   */
  private void onSolutionsError(Throwable e) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    Bundle bundle = new Bundle();
    // The cast assumes the stream only fails with RetrofitException, and any other Throwable makes
    // it throw ClassCastException. The key passed along names the request for handleApiError.
    handleApiError((RetrofitException) e, bundle, "API_TEST_SOLUTIONS");
  }
}
