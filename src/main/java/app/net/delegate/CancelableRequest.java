/*
 * Runs one attempt of a RequestOwner's request. When run, it returns at once if cancelled.
 * Otherwise it merges the stored cookies for the owner's cookie host into the Cookie header,
 * records how long the request waited before sending, and passes the request to b.a with a
 * RequestCallback that wraps this object. Both flags are volatile so that cancel can be called
 * from another thread than run.
 */
package app.net.delegate;

import android.text.TextUtils;

import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.session.b;
import anet.channel.util.StringUtils;

import cookie.CookieHelper;

public class CancelableRequest implements ForestRequestCallback {

    public RequestOwner owner;

    public Request request;

    public int retryCount;
    public int attemptCount;

    public volatile boolean cancelled = false;

    /**
     * cancel forwards to this object only while it is non-null; otherwise it just sets the
     * cancelled flag.
     */
    public volatile Cancelable cancelable = null;

    public CancelableRequest(RequestOwner requestOwner) {
        retryCount = 0;
        attemptCount = 0;
        this.owner = requestOwner;
        this.request = requestOwner.request.getRequest();
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public void run() {

        // A request cancelled before it runs is never sent.
        if (cancelled) {
            return;
        }

        if (owner.request.isCookieEnabled()) {
            // 根据host获取存储的cookie
            String cookie = CookieHelper.getCookie(owner.request.getCookieHost());
            if (!TextUtils.isEmpty(cookie)) {
                Request.Builder reqBuilder = request.newBuilder();
                // 设置cookie, 若请求中已有"Cookie"头，则将存储的cookie追加在其后。
                String prevCookie = request.getHeaders().get("Cookie");
                if (!TextUtils.isEmpty(prevCookie)) {
                    // Stored cookies go after the existing ones, e.g. "a=1" and stored "b=2" give
                    // "a=1; b=2".
                    cookie = StringUtils.concatString(prevCookie, "; ", cookie);
                }
                reqBuilder.addHeader("Cookie", cookie);

                request = reqBuilder.build();
            }
        }

        request.a.degraded = 2;

        // Milliseconds from reqStart until this moment.
        request.a.sendBeforeTime = System.currentTimeMillis() - request.a.reqStart;

        b.a(request, new RequestCallback(this));
    }
}
