package co.valmera.app.ui.base;

/**
 * The presenter contract under the name the batch screens use.
 */
public interface BatchView<V extends MvpView> extends MvpPresenter<V> {
}
