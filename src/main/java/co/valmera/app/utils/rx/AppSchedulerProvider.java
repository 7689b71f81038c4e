/*
 * The production SchedulerProvider: io() returns RxJava's shared io scheduler and ui() returns the
 * Android main-thread scheduler. The @Inject constructor lets the dependency-injection graph
 * create it.
 */
package co.valmera.app.utils.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The app's schedulers: background work on the io pool, results on the Android main thread.
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Inject
    public AppSchedulerProvider() {
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
