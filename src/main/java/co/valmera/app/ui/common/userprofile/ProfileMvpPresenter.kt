package co.valmera.app.ui.common.userprofile

import co.valmera.app.ui.base.MvpPresenter
import permission.core.PermissionEntry

/**
 * Contract for profile actions; implementations assume -1 marks an unknown id or status.
 */
interface ProfileMvpPresenter<V : ProfileMvpView> : MvpPresenter<V> {
    fun isUserLoggedIn(): Boolean
    fun updateProfileImage(imageUrl: String, userId: Int)
    fun toggleActiveStatus(studentId: Int, isActive: Int)
    fun loadTabs(userId: Int)
    fun deleteStudent(userId: Int)

    /** Whether the viewer manages the profiles they open: a tutor. */
    fun shouldShowTaxToggle(): Boolean = isTutor()

    /** The batches tab's floating button is a tutor's alone. */
    val isFabBlocked: Boolean
        get() = !isTutor()

    /** Same as getPermissionDefinitions. */
    fun checkPermissions(vararg permissions: String): Array<PermissionEntry> = getPermissionDefinitions(*permissions)
}
