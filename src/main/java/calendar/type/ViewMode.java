package calendar.type;

/**
 * 视图模式
 */
public enum ViewMode {
    /**
     * The calendar shows either a full month or a single week.
     */
    MONTH,//月
    WEEK//周
}
