package state;

/**
 * Process-wide flags the screens share: set from backend answers and read where a screen decides.
 */
public class AppState {
    /** Teenagers mode is on: the screens send the user to TeenagersModeActivity. */
    public static boolean teenagersMode;
    public static boolean noScroll;
    public static boolean viewPagerNoScroll;
    public static boolean isHiddenUser;
    public static boolean visitorExpired;
    public static boolean guestExpired;
    public static boolean avatarRequired;
    public static boolean avatarMissing;
    public static boolean showVipGuide;
    public static boolean payPending;
}
