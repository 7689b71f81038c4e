package co.valmera.app.ui.base;

/**
 * The presenter contract under the name some screens use.
 */
public interface BaseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
}
