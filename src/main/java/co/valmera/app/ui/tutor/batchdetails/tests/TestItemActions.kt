/*
 * Callbacks a test row raises on click and long click, plus a selection switch.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel

interface TestItemActions {

    fun onTestClicked(model: TestBaseModel)
    fun onTestLongClicked(test: TestBaseModel)
    fun isSelectable(): Boolean
}
