package analytics;

/**
 * Stand-in for the user-tracking SDK (logins, orders, payments): no such service here, so every call
 * is accepted and dropped.
 */
public class UserTracker {

    public static void bindUser(Object... args) {
    }

    public static void init(Object... args) {
    }

    public static void onEnterMemberCenter(Object... args) {
    }

    public static void onLogin(Object... args) {
    }

    public static void onPayClick(Object... args) {
    }

    public static void onPaySuccess(Object... args) {
    }

    public static void onRecharge(Object... args) {
    }

    public static void onUserLogin(Object... args) {
    }

    public static void setUserId(Object... args) {
    }

    public static void trackOrder(Object... args) {
    }

    public static void trackPayStart(Object... args) {
    }

    public static void trackPaySuccess(Object... args) {
    }

    public static void trackRecharge(Object... args) {
    }

    public static void trackUser(Object... args) {
    }
}
