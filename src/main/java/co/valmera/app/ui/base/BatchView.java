package co.valmera.app.ui.base;

/**
 * The presenter contract under the name the batch screens use.
 */
public interface BatchView<V extends MvpView> extends MvpPresenter<V> {
    String getBatchNameFor(String batchPath);

    String getBatchIdFor(String batchName);

    String getBatchLogoUrl(String batchImage);

    String getBatchCode();
}
