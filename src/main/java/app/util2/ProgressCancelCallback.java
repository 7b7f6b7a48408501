/*
 * Receives integer progress updates and can be told to cancel.
 */
package app.util2;

public interface ProgressCancelCallback {
    void onProgress(int progress);
    void cancel();
}
