package co.valmera.app.utils.events;

/**
 * A screen opened from a home tab was left with back.
 */
public class BackNavigationEvent {
}
