/*
 * Each method takes any arguments as Object varargs, so calls of any shape compile. The three
 * public int fields start at zero, and nothing in this class reads or sets them.
 */
package analytics;

/**
 * Stand-in for the analytics SDK the app reports events to: there is no analytics service here, so
 * every call is accepted and dropped.
 */
public class Analytics {
    public static int vipStatus;
    public static int vipFlag;
    public static int rechargeFlag;

    public static void count(Object... args) {
    }

    public static void countEvent(Object... args) {
    }

    public static void countEventWithParams(Object... args) {
    }

    public static void event(Object... args) {
    }

    public static void logDetailEvent(Object... args) {
    }

    public static void logEvent(Object... args) {
    }

    public static void logEventCoded(Object... args) {
    }

    public static void logEventCodedParams(Object... args) {
    }

    public static void logEventId(Object... args) {
    }

    public static void logEventLabel(Object... args) {
    }

    public static void logEventParams(Object... args) {
    }

    public static void logEventWithParams(Object... args) {
    }

    public static void logLoginMethod(Object... args) {
    }

    public static void logPageEvent(Object... args) {
    }

    public static void logPageView(Object... args) {
    }

    public static void logStayTime(Object... args) {
    }

    public static void logUserEvent(Object... args) {
    }

    public static void onEvent(Object... args) {
    }

    public static void report(Object... args) {
    }

    public static void reportError(Object... args) {
    }

    public static void reportEvent(Object... args) {
    }

    public static void reportEventKey(Object... args) {
    }

    public static void reportEventWithParams(Object... args) {
    }

    public static void reportLogin(Object... args) {
    }

    public static void reportSourceEvent(Object... args) {
    }

    public static void reportTargetEvent(Object... args) {
    }

    public static void reset(Object... args) {
    }

    public static void setUserId(Object... args) {
    }

    public static void track(Object... args) {
    }

    public static void trackBuidEvent(Object... args) {
    }

    public static void trackClick(Object... args) {
    }

    public static void trackCount(Object... args) {
    }

    public static void trackEvent(Object... args) {
    }

    public static void trackEventWithMap(Object... args) {
    }

    public static void trackEventWithParams(Object... args) {
    }

    public static void trackItemEvent(Object... args) {
    }

    public static void trackKeyEvent(Object... args) {
    }

    public static void trackPage(Object... args) {
    }

    public static void trackPageView(Object... args) {
    }

    public static void trackUser(Object... args) {
    }

    public static void trackWithMap(Object... args) {
    }

    public static void trackWithParams(Object... args) {
    }

    public static void trackWithProperties(Object... args) {
    }
}
