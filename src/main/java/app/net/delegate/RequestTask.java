/*
 * When run, builds a PublishSubject on the delegate from 0 and the remote request and callback,
 * then subscribes with that same pair.
 */
package app.net.delegate;

public class RequestTask implements Runnable {
	public final RequestDelegate delegate;

    public RequestTask(RequestDelegate delegate) {
        this.delegate = delegate;
    }

	@Override
	public void run() {
		delegate.new PublishSubject(0, delegate.remote.request.getRequest(), delegate.remote.callback)
                .subscribe(delegate.remote.request.getRequest(), delegate.remote.callback);
	}
}
