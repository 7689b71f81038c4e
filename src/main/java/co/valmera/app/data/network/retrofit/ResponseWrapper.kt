package co.valmera.app.data.network.retrofit

/**
 * The outcome of a call adapted to LiveData (see LiveDataCallAdapterFactory): the body on
 * success, else the error, whose cause is the RetrofitException.
 */
class ResponseWrapper<T>(val data: T?, val exception: Error?)
