package co.valmera.app.utils.events;

/**
 * A live class ended.
 */
public class LiveEndEvent {
}
