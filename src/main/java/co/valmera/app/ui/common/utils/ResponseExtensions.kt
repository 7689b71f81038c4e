package co.valmera.app.ui.common.utils

import co.valmera.app.data.network.retrofit.RetrofitException
import retrofit2.Response

/** A failed response as the API layer's error type. */
fun Response<*>.toException(): RetrofitException = RetrofitException.httpError(raw().request().url().toString(), this, null)
