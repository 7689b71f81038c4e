/*
 * Presenter contract for the solutions screen, adding one request that loads a test attempt's
 * solutions.
 */
package co.valmera.app.ui.student.cms.solutions;

import co.valmera.app.ui.base.MvpPresenter;

public interface SolutionsMvpPresenter<V extends SolutionsMvpView> extends MvpPresenter<V> {

  void fetchSolutions(String testId, String attemptId, String selectedQuestionId);
}
