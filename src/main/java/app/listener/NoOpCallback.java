/*
 * Implements RequestCallback.Callback with an empty body, adding no behavior of its own.
 */
package app.listener;

import app.request.RequestCallback;

public class NoOpCallback implements RequestCallback.Callback {
}
