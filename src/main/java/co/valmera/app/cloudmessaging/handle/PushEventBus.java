package co.valmera.app.cloudmessaging.handle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Event bus backed by an Rx subject
 */
public class PushEventBus {
    /**
     * Every posted object is pushed to subscribers of toObservable.
     */
    private PublishSubject<Object> bus = PublishSubject.create();

    public void post(Object o) {
        bus.onNext(o);
    }

    /** Same as {@link #post}. */
    public void send(Object o) {
        post(o);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
