package co.valmera.app.ui.common.deeplink

import co.valmera.app.ui.base.MvpPresenter

/**
 * The presenter of DeepLinkActivity: the role checks that route a batch link (isTaxEnabled,
 * isPaymentEnabled, isDeeplinkPending) come from MvpPresenter.
 */
interface DeepLinkMvpPresenter<V : DeepLinkView> : MvpPresenter<V>
