/*
 * Joins Cancelable and Runnable so one object can be scheduled and cancelled.
 */
package app.net.delegate;

import anet.channel.request.Cancelable;

public interface ForestRequestCallback extends Cancelable, Runnable {
}
