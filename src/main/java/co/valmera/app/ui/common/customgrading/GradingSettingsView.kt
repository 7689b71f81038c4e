/*
 * Callbacks the grading presenter calls after a successful save, or after a fetch that returned
 * grades.
 */
package co.valmera.app.ui.common.customgrading

import co.valmera.app.data.model.gradingSetting.GradingSetting
import co.valmera.app.ui.base.MvpView

interface GradingSettingsView : MvpView {
    fun onGradesUpdated()
    fun showGrades(gradingSetting: GradingSetting)
}
