package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.network.retrofit.RetrofitException;

import permission.core.PermissionEntry;

/**
 * A presenter holds its view between onAttach and onDetach.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    boolean isViewAttached();

    DataManager getDataManager();

    void handleApiError(RetrofitException error, Bundle bundle, String key);

    boolean isLoggedIn();

    boolean isTutor();

    boolean isStudent();

    boolean isParent();

    PermissionEntry[] getPermissionDefinitions(String... permissions);

    PermissionEntry[] getMissingPermissions(String... permissions);

    PermissionEntry[] getPermissionArray(String... permissions);

    default void attachView(V mvpView) {
        onAttach(mvpView);
    }

    default void detachView() {
        onDetach();
    }
}
