/*
 * Debounces typing in a text field so that only a pause delivers a query. Each text change cancels
 * the pending job and launches a new one in the given scope; that job waits debounceMillis and
 * then hands the text to onQuery. As a lifecycle observer, it also cancels the pending job when
 * its owner is destroyed.
 */
package co.valmera.app.utils

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class DebouncingQueryTextListener(
    private var scope: CoroutineScope,
    var debounceMillis: Long,
    private var onQuery: (String) -> Unit
) : TextWatcher, LifecycleObserver {

    private var debounceJob: Job? = null

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Cancelling first means typing "abc" quickly runs onQuery once with "abc", not three
        // times.
        debounceJob?.cancel()
        debounceJob = scope.launch {
            // A null CharSequence still replaces the old job, but the new job does nothing.
            s?.let {
                delay(debounceMillis)
                onQuery(it.toString())
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        debounceJob?.cancel()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


}
