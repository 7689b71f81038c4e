package co.valmera.app.utils.events;

/**
 * A batch's students changed; active tells whether the current (true) or the requested students
 * are meant.
 */
public class RefreshEvent {

    private final boolean active;

    public RefreshEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
