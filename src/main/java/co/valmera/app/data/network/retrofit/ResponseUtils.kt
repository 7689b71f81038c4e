/*
 * Success needs a wrapper, no error and a non-null body, so a 2xx with an empty body fails.
 */
package co.valmera.app.data.network.retrofit

object ResponseUtils {

    @JvmStatic
    fun isSuccess(wrapper: ResponseWrapper<*>?): Boolean = wrapper != null && wrapper.exception == null && wrapper.data != null
}
