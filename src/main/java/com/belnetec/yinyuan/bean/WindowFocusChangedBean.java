package com.belnetec.yinyuan.bean;

/**
 * Event: the main window got the focus back.
 */
public class WindowFocusChangedBean {
}
