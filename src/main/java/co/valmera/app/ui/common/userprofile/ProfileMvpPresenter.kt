package co.valmera.app.ui.common.userprofile

import co.valmera.app.ui.base.MvpPresenter

/**
 * Contract for profile actions; implementations assume -1 marks an unknown id or status.
 */
interface ProfileMvpPresenter<V : ProfileMvpView> : MvpPresenter<V> {
    fun isUserLoggedIn(): Boolean
    fun updateProfileImage(imageUrl: String, userId: Int)
    fun toggleActiveStatus(studentId: Int, isActive: Int)
    fun loadTabs(userId: Int)
    fun deleteStudent(userId: Int)
}
