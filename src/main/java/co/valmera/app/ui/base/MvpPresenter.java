package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.network.retrofit.RetrofitException;

/**
 * A presenter holds its view between onAttach and onDetach.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    void handleApiError(RetrofitException error, Bundle bundle, String key);

    default void attachView(V mvpView) {
        onAttach(mvpView);
    }

    default void detachView() {
        onDetach();
    }
}
