/*
 * The flag is set once in the constructor and read with isActive, so a single instance can go to
 * every subscriber unchanged.
 */
package co.valmera.app.utils.events;

/**
 * A batch's students changed in one list; active tells which list sent it (true the active one),
 * so the Students tab reloads the other (added or accepted students: false, the active list reloads).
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
