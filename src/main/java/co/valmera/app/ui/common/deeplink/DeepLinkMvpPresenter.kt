package co.valmera.app.ui.common.deeplink

import co.valmera.app.ui.base.MvpPresenter

/**
 * The role checks that route a batch link, under the names DeepLinkActivity uses for them (as the
 * other screens do: tax = tutor, payment = student, pending deeplink = parent).
 */
interface DeepLinkMvpPresenter<V : DeepLinkView> : MvpPresenter<V> {

    fun isTaxEnabled(): Boolean = isTutor()

    fun isPaymentEnabled(): Boolean = isStudent()

    fun isDeeplinkPending(): Boolean = isParent()
}
