package co.valmera.app.ui.base

/** A failure that is not an API error; its message is for the user. */
class ExceptionWrapperError(val exception: Exception) : Error(exception.message, exception)
