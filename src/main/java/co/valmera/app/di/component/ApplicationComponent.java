/*
 * Declares the root Dagger graph, scoped @Singleton and built from ApplicationModule. Its
 * provision methods are the only bindings that dependent components can reach. ComponentBuilder
 * turns five of them into Provider method references that it calls on every injection.
 */
package co.valmera.app.di.component;

import android.app.Application;
import android.content.Context;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.di.module.ApplicationModule;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.Component;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

/**
 * The app-wide graph (built by DaggerApplicationComponent). The activity and service components
 * take their shared dependencies from these provision methods.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    Application application();

    Context context();

    DataManager getDataManager();

    SchedulerProvider getSchedulerProvider();

    CompositeDisposable getCompositeDisposable();

    ViewModelFactory getViewModelFactory();

    UxCamTracker getUxCamTracker();

    BaseViewModel getBaseViewModel();
}
