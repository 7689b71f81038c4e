package co.valmera.app.ui.common.offline.player

import co.valmera.app.ui.base.MvpView

interface OnlinePlayerView : MvpView {

    /** Packages that may record the screen, read from the stored list. */
    fun onBlockedPackagesFetched(blockedPackages: ArrayList<String>) {}

    fun onRotationStateChanged(isRotating: Boolean)

    fun showStatus(resId: Int) {
        showToastRes(resId)
    }
}
