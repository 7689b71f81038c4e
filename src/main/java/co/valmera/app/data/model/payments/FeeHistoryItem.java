package co.valmera.app.data.model.payments;

/**
 * A row of fee history; each side names it by its own party (S_FeeHistoryItem, T_FeeHistoryItem).
 */
public abstract class FeeHistoryItem {

    /** The name the row is shown under. */
    public abstract String getMainName();
}
