package co.valmera.app.utils

/** Reports the exception to Crashlytics, as AppUtils.logException does. */
fun Exception.logException() = AppUtils.logException(this)
