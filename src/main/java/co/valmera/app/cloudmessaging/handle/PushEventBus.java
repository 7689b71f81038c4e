package co.valmera.app.cloudmessaging.handle;

import io.reactivex.l;

/**
 * Event bus backed by an Rx subject
 */
public class PushEventBus {
    /**
     * Every posted object is pushed to subscribers of toObservable.
     */
    private io.reactivex.i.a_2<Object> bus = io.reactivex.i.a_2.cGZ();

    public void post(Object o) {
        bus.onNext(o);
    }

    public l<Object> toObservable() {
        return bus;
    }
}
