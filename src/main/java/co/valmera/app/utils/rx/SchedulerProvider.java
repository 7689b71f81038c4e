/*
 * Implementations supply only io() and ui(). The nine default aliases forward to those two, so
 * every scheduler name returns what io() or ui() returns, unless an implementation also overrides
 * an alias.
 */
package co.valmera.app.utils.rx;

import io.reactivex.Scheduler;

/**
 * Schedulers for Rx chains: io() for work, ui() for results. The other members are the names that
 * callers use for the same two schedulers.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();

    default Scheduler ioThread() {
        return io();
    }

    default Scheduler ioScheduler() {
        return io();
    }

    default Scheduler getIoScheduler() {
        return io();
    }

    default Scheduler uiThread() {
        return ui();
    }

    default Scheduler mainThread() {
        return ui();
    }

    default Scheduler uiScheduler() {
        return ui();
    }

    default Scheduler mainScheduler() {
        return ui();
    }

    default Scheduler getUiScheduler() {
        return ui();
    }

    default Scheduler getMainScheduler() {
        return ui();
    }
}
