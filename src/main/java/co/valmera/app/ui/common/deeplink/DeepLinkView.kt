package co.valmera.app.ui.common.deeplink

import co.valmera.app.ui.base.MvpView

/** The screen that opens a web link to a batch. */
interface DeepLinkView : MvpView
