package co.valmera.app.ui.common.deeplink

import co.valmera.app.ui.base.MvpView

/** The screen that a tapped notification opens. */
interface NotificationLandingView : MvpView
