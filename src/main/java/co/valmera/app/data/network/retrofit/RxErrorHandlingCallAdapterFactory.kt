/*
 * Decorates RxJava2's standard call adapter. get asks it for an adapter and wraps whatever it
 * returns, and adapt attaches an error mapper to the resulting stream so every failure reaches
 * subscribers as a RetrofitException. The request URL is captured once at adapt time and passed
 * into HTTP errors.
 */
package co.valmera.app.data.network.retrofit

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava2's call adapter, with every error turned into a RetrofitException, which is what the
 * presenters' error handlers cast to.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper(private val retrofit: Retrofit, private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            val url = call.request().url().toString()
            // The stream type decides which error operator applies; any other object is returned
            // without error mapping.
            return when (val adapted = wrapped.adapt(call)) {
                is Observable<*> -> adapted.onErrorResumeNext { t: Throwable -> Observable.error(asRetrofitException(url, t)) }
                is Single<*> -> adapted.onErrorResumeNext { t: Throwable -> Single.error(asRetrofitException(url, t)) }
                is Maybe<*> -> adapted.onErrorResumeNext { t: Throwable -> Maybe.error(asRetrofitException(url, t)) }
                is Flowable<*> -> adapted.onErrorResumeNext { t: Throwable -> Flowable.error(asRetrofitException(url, t)) }
                is Completable -> adapted.onErrorResumeNext { t: Throwable -> Completable.error(asRetrofitException(url, t)) }
                else -> adapted
            }
        }

        /**
         * An existing RetrofitException passes through unchanged rather than being wrapped twice.
         * An HttpException is rebuilt from its response so its error body gets parsed, an
         * IOException counts as a network error, and anything else is unexpected.
         */
        private fun asRetrofitException(url: String, throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> RetrofitException.httpError(url, throwable.response()!!, retrofit)
            is IOException -> RetrofitException.networkError(throwable)
            else -> RetrofitException.unexpectedError(throwable)
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
