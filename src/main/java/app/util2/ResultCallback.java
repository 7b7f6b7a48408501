/*
 * Receives a response body on success or a message on error.
 */
package app.util2;

public interface ResultCallback {
    void onSuccess(String body);
    void onError(String message);
}
