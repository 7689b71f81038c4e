/*
 * RxJava Consumer that casts every value to Throwable?, so a value of any other type throws.
 */
package co.valmera.app.ui.live

import io.reactivex.functions.Consumer

class ErrorConsumer internal constructor() : Consumer<Any> {
    override fun accept(t: Any?) {
        onError(t as Throwable?)
    }

    // Errors are deliberately ignored
    fun onError(throwable: Throwable?) {
    }
}
