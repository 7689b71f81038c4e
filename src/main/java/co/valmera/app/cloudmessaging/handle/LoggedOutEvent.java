package co.valmera.app.cloudmessaging.handle;

/**
 * Event posted when a push reports that the user is no longer authenticated
 */
public class LoggedOutEvent {
}
