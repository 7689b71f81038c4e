package co.valmera.app.ui.base

/** A failure the screen has already been told about in another way; it shows nothing more. */
class WrappedError(val exception: Exception) : Error(exception)
