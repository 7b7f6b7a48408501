/*
 * Calendar modes, each tagged with an integer code from 100 to 102.
 */
package calendar.type;

/**
 * 模式, 周和月
 */
public enum CalendarMode {

    /**
     * 周
     **/
    WEEK(100),

    /**
     * 月
     */
    MONTH(101),

    MONTH_STRETCH(102);

    public int value;

    CalendarMode(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order, and an unmatched code such as 103 returns null, so callers must
     * check for it.
     */
    public static CalendarMode fromValue(int value) {
        for (CalendarMode mode : values()) {
            if (mode.getValue() == value) return mode;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
