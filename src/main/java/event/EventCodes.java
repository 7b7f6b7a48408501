package event;

/**
 * Tags of the app's EventBus events.
 */
public final class EventCodes {
    public static final Integer USER_INFO_CHANGED = 1;

    private EventCodes() {
    }
}
