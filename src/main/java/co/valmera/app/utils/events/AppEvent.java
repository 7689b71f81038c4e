/*
 * Carries one int type, fixed at construction, which event-bus subscribers compare to tell the
 * lifecycle steps apart.
 */
package co.valmera.app.utils.events;

/**
 * A home screen's lifecycle, posted on the event bus: 1 paused or destroyed, 2 stopped, 3 resumed,
 * 5 the home tab left.
 */
public class AppEvent {

    private final int type;

    public AppEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
