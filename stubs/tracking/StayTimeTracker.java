package tracking;

/**
 * Stand-in for the analytics SDK's page stay-time tracking: no analytics service here, so nothing
 * is measured or sent.
 */
public class StayTimeTracker {
    private static final StayTimeTracker INSTANCE = new StayTimeTracker();

    public static StayTimeTracker getInstance() {
        return INSTANCE;
    }

    public void pauseTracking() {
    }

    public void stopTracking() {
    }
}
