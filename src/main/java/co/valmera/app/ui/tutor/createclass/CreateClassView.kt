/*
 * Callbacks the class create and update presenter uses to drive its screen after network results.
 */
package co.valmera.app.ui.tutor.createclass

import co.valmera.app.ui.base.MvpView

interface CreateClassView : MvpView {
    fun showLoadError()
    fun showSubjectsLoaded()
    fun showFacultiesLoaded()
    fun onClassUpdated()
    fun onClassAdded()
    fun finishScreen()
}
