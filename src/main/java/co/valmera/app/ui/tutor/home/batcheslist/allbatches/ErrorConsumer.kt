/*
 * Prints the stack trace of each error it receives; the shared instance handles errors from the
 * search stream.
 */
package co.valmera.app.ui.tutor.home.batcheslist.allbatches

import io.reactivex.functions.Consumer

internal class ErrorConsumer<T> : Consumer<T> {
    override fun accept(throwable: T) {
        logError(throwable as Throwable)
    }

    fun logError(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = ErrorConsumer<Throwable>()
    }
}
