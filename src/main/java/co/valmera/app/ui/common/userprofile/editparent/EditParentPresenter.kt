/*
 * Presenter contract for this screen: two save operations that take a name, a mobile number and an
 * integer id.
 */
package co.valmera.app.ui.common.userprofile.editparent

import co.valmera.app.ui.base.MvpPresenter

interface EditParentPresenter<V :EditParentView>: MvpPresenter<V> {

    fun addParent(name: String, mobile: String, studentId: Int, roleId: Int)
    fun updateParent(name: String, mobile: String, parentId: Int)
}
