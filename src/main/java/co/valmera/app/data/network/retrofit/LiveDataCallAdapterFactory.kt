/*
 * Adapts Retrofit calls to LiveData. get validates the declared return type and extracts the body
 * type, and each adapted call maps its outcome into a ResponseWrapper, so observers receive either
 * data or an Error and are never thrown at. Callbacks arrive on whatever executor Retrofit was
 * built with, and postValue hands the value to the main thread either way.
 */
package co.valmera.app.data.network.retrofit

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapts ApiService methods that return LiveData<ResponseWrapper<T>>: the call starts when the
 * LiveData first becomes active and posts one ResponseWrapper.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit move on to other factories for return types that are not
        // LiveData.
        if (getRawType(returnType) != LiveData::class.java) return null
        val wrapperType = getParameterUpperBound(0, returnType as ParameterizedType)
        // For LiveData<ResponseWrapper<User>> the body type is User. A bare LiveData<User> or a
        // raw ResponseWrapper fails here with IllegalArgumentException when the method is first
        // resolved.
        require(getRawType(wrapperType) == ResponseWrapper::class.java && wrapperType is ParameterizedType) { "LiveData must hold a ResponseWrapper<T>" }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, wrapperType), retrofit)
    }

    private class LiveDataCallAdapter<T>(private val responseType: Type, private val retrofit: Retrofit) : CallAdapter<T, LiveData<ResponseWrapper<T>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): LiveData<ResponseWrapper<T>> = object : LiveData<ResponseWrapper<T>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // Only the first activation enqueues, because a Call can run once; later observers
                // get the value already posted.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<T> {
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        postValue(if (response.isSuccessful) ResponseWrapper(response.body(), null)
                                  else ResponseWrapper(null, Error(RetrofitException.httpError(call.request().url().toString(), response, retrofit))))
                    }

                    override fun onFailure(call: Call<T>, t: Throwable) {
                        val exception = if (t is IOException) RetrofitException.networkError(t) else RetrofitException.unexpectedError(t)
                        postValue(ResponseWrapper(null, Error(exception)))
                    }
                })
            }
        }
    }
}
