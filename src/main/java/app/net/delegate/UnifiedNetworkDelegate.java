/*
 * Serves network requests through two paths that share createSession. The callback path wraps the
 * caller's callback in a CallbackAdapter and returns a SessionHandle. The future path routes a
 * SessionCallback into a SessionFuture. executeSync builds such a future, drains its input stream
 * into a byte array, and packs the body, headers, status and description into a NetworkResponse.
 * The constructor calls NetworkInit.init, and sessionType (default 1) goes into every
 * RemoteRequest built here.
 */
package app.net.delegate;

import init.NetworkInit;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.a;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.u3007O8;
import anetwork.channel.aidl.u3007o0u3007o0_2;

import future.RequestHandle;
import future.ResponseFuture;
import remote.CallbackAdapter;
import remote.RemoteRequest;
import session.SessionCallback;
import session.SessionFuture;
import session.SessionHandle;

import java.io.ByteArrayOutputStream;

public abstract class UnifiedNetworkDelegate extends anetwork.channel.aidl.u3007oO_2.O8u3007oO8u300788_2 {
	public int sessionType = 1;

	public UnifiedNetworkDelegate(Context context) {
		NetworkInit.init(context);
	}

	/**
	 * Never throws. A RemoteException becomes status -103, with its message appended after "|" to
	 * the value from 〇O8, and any other exception becomes -201.
	 */
	public final NetworkResponse executeSync(ParcelableRequest request) {
        NetworkResponse networkResponse = new NetworkResponse();
		try {
			SessionFuture future = (SessionFuture) oo0〇OO〇O8(request);
			u3007O8 input = future.getInputStream();
			if (input != null) {
				// The initial capacity is the stream length when it is positive, else 1024; the
				// output stream grows as needed.
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(input.length() > 0 ? input.length() : 1024);
				ByteArray buffer = a.a_2.a.a(2048);
				int n;
				// Only the n bytes of each read are copied, so a short last read adds no stale
				// bytes.
				while ((n = input.read(buffer.getBuffer())) != -1) {
					arrayOutputStream.write(buffer.getBuffer(), 0, n);
				}
				networkResponse.〇O(arrayOutputStream.toByteArray());
			}
			int code = future.getStatusCode();
            // A negative status drops any body already read and sets no headers, e.g. code -1
            // gives a null body and status -1.
            if (code < 0) {
				networkResponse.〇O(null);
			} else {
				networkResponse.〇o〇0O〇0O(future.getHeaders());
			}
			networkResponse.Oo(code);
            networkResponse.O〇80Oo0O(future.getDesc());
            return networkResponse;
		} catch (RemoteException e) {
			networkResponse.Oo(-103);
			String msg = e.getMessage();
			if (!TextUtils.isEmpty(msg)) {
				networkResponse.OO〇8(StringUtils.concatString(networkResponse.〇O8(), "|", msg));
			}
		} catch (Exception e) {
			networkResponse.Oo(-201);
		}

        return networkResponse;
	}

	/**
	 * Creates the session with a SessionCallback that feeds the future, then attaches the returned
	 * handle to it. Any failure is logged and rethrown as a RemoteException that keeps only the
	 * message.
	 */
	@Override
	public ResponseFuture oo0〇OO〇O8(ParcelableRequest request) throws RemoteException {
		try {
			RemoteRequest remoteRequest = new RemoteRequest(request, sessionType, true);
			SessionFuture sessionFuture = new SessionFuture(remoteRequest);
			sessionFuture.setHandle(createSession(remoteRequest, new SessionCallback(sessionFuture, null, null)));
			return sessionFuture;
		} catch (Exception e) {
			ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", request.Oo, e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Like the future path but builds the RemoteRequest with false and passes the caller's
	 * callback straight to createSession.
	 */
	@Override
	public RequestHandle 〇O(ParcelableRequest request, u3007o0u3007o0_2 callback) throws RemoteException {
		try {
			RemoteRequest remoteRequest = new RemoteRequest(request, sessionType, false);
            return createSession(remoteRequest, callback);
		} catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", request.Oo, e);
            throw new RemoteException(e.getMessage());
        }
	}

    /**
     * Each call makes a new RequestDelegate, and the handle wraps that delegate's session.
     */
    public final RequestHandle createSession(RemoteRequest request, u3007o0u3007o0_2 callback) throws RemoteException {
        RequestDelegate delegate = new RequestDelegate(request, new CallbackAdapter(callback, request));
        return new SessionHandle(delegate.getSession());
    }

	/**
	 * Goes through executeSync, so failures arrive as error codes in the response rather than as
	 * exceptions.
	 */
	@Override
	public NetworkResponse o〇0〇8o〇(ParcelableRequest request) throws RemoteException {
		return executeSync(request);
	}
}
