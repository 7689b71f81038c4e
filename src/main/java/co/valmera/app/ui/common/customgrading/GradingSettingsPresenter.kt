/*
 * Presenter contract for saving a grading JSON body and for loading the current grades.
 */
package co.valmera.app.ui.common.customgrading

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView
import com.google.gson.JsonObject

interface GradingSettingsPresenter<V : MvpView> : MvpPresenter<V> {
    fun updateGrades(gradesJson: JsonObject?)
    fun fetchGrades()
}
