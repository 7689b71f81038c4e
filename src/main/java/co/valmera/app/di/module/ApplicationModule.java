/*
 * Provides the app-level objects from one Application, handed out both as Application and as
 * Context.
 */
package co.valmera.app.di.module;

import android.app.Application;
import android.content.Context;

import co.valmera.app.data.AppDataManager;
import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.AppSchedulerProvider;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

/**
 * What the whole app shares: the application, the data layer and the schedulers. A new
 * CompositeDisposable is made for every presenter or view model that asks.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }

    @Provides
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    /**
     * A new AppSchedulerProvider on each call; nothing is shared between requests.
     */
    @Provides
    public SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    @Provides
    public CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}
