package co.valmera.app.utils.events;

/**
 * Students were added to or removed from a batch.
 */
public class StudentListUpdatedEvent {
}
