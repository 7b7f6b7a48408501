package state;

/**
 * Process-wide flags the screens share: set from backend answers and read where a screen decides.
 */
public class AppState {
    /** Teenagers mode is on: the screens send the user to TeenagersModeActivity. */
    /** The lists the hobby (TOKEN) and income (USER_ID) pickers ask get-basic-data for. */
    public static final String TOKEN = "hobby";
    public static final String USER_ID = "income";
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
