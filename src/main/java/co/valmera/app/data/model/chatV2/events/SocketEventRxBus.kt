/*
 * Relays socket events through an RxJava PublishSubject: send pushes an event and toObservable
 * returns the stream.
 */
package co.valmera.app.data.model.chatV2.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SocketEventRxBus {

    /**
     * Replays nothing, so subscribers get only the events sent after they subscribe.
     */
    private val bus: PublishSubject<BaseSocketEvent> = PublishSubject.create();

    fun send(socketEvent: BaseSocketEvent) {
        bus.onNext(socketEvent);
    }

    fun toObservable(): Observable<BaseSocketEvent> {
        return bus;
    }
}
