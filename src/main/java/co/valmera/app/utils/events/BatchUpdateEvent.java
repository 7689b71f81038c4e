/*
 * Holds one batch code, set when the event is created and never changed after; subscribers read it
 * through getBatchCode.
 */
package co.valmera.app.utils.events;

/**
 * A batch was edited; it carries the batch's code, which the edit may have changed.
 */
public class BatchUpdateEvent {

    private final String batchCode;

    public BatchUpdateEvent(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchCode() {
        return batchCode;
    }
}
