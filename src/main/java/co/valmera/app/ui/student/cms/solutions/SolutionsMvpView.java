/*
 * Lets the presenter hand the loaded solutions, as a JSON object, to the screen that shows them.
 */
package co.valmera.app.ui.student.cms.solutions;

import co.valmera.app.ui.base.MvpView;

import com.google.gson.JsonObject;

/**
 * View side of a test's solutions: shows the solutions the presenter loaded.
 */
public interface SolutionsMvpView extends MvpView {
    void showSolutions(JsonObject data);
}
