package co.valmera.app.ui.base

import co.valmera.app.data.network.retrofit.RetrofitException

/** An API error carried to the screen. */
class RetrofitWrapperError(val retrofitException: RetrofitException) : Error(retrofitException.errorMessage, retrofitException)
