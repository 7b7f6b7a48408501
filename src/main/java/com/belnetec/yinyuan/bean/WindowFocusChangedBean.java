package com.belnetec.yinyuan.bean;

/**
 * Event: the main window got the focus back.
 */
public class WindowFocusChangedBean {
    /** The screen should check its permissions again (the user may come back from settings). */
    public boolean isCheckPermission;
}
