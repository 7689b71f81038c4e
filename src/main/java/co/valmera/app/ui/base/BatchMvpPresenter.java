/*
 * Only declarations with no defaults, so every implementing presenter must supply all four methods
 * on top of the MvpPresenter members.
 */
package co.valmera.app.ui.base;

/**
 * The presenter contract of the screens whose attachment lists ask it for file names, extensions
 * and the batch code.
 */
public interface BatchMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    String getFileName(String path);

    String getFileExtension(String path);

    String getBlurredPreviewUrl(String url);

    String getBatchCode();
}
