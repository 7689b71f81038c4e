/*
 * Contract for a login view; onDefaultLoginRequested delegates to onLoginRequested.
 */
package co.valmera.app.ui.common.loginV2

interface LastLoginView {
    fun onLoginRequested()
    fun onDefaultLoginRequested() {
        onLoginRequested()
    }
}
