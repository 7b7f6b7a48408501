/*
 * Reports a state change as two flags: whether content is shown and whether to animate.
 */
package calendar.listener;

/**
 * 状态改变监听
 */
public interface OnStateChangeListener {

    void onStateChanged(boolean isContent, boolean needAnimate);
}
