/*
 * Carries live events from their sources to subscribers through one shared subject.
 */
package co.valmera.app.ui.live.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Hands live events to every subscriber that is listening when they are posted. */
class EventBus {

    /**
     * Serialized so post may be called from several threads.
     */
    private val subject = PublishSubject.create<LiveEvent>().toSerialized()

    fun post(event: LiveEvent) {
        subject.onNext(event)
    }

    fun toObservable(): Observable<LiveEvent> = subject
}
