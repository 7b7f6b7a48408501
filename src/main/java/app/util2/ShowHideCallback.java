/*
 * Notified when something is shown and when it is hidden.
 */
package app.util2;

public interface ShowHideCallback {
    void onShow();
    void onHide();
}
