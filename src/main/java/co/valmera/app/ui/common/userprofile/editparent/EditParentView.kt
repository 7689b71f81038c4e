/*
 * Lets the presenter close the screen with a result and read a country code.
 */
package co.valmera.app.ui.common.userprofile.editparent

import co.valmera.app.ui.base.MvpView

interface EditParentView : MvpView {
    fun finishWithResult()

    val countryCode: String
}
