package listener;

/** Stand-in for the Honor app-market SDK's activity listener (the SDK is not served). */
public interface ActivityLifecycleListener {
}
