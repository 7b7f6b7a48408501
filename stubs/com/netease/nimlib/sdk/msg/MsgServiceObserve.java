package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Part of the IM stand-in: who listens to incoming messages, status changes, revokes and receipts. */
public class MsgServiceObserve {
    final List<Observer<List<IMMessage>>> receive = new CopyOnWriteArrayList<>();
    final List<Observer<IMMessage>> status = new CopyOnWriteArrayList<>();
    final List<Observer<RevokeMsgNotification>> revoke = new CopyOnWriteArrayList<>();
    final List<Observer<List<MessageReceipt>>> receipt = new CopyOnWriteArrayList<>();

    /**
     * Removing before adding keeps at most one entry per observer, and unregistering an observer
     * that was never added does nothing.
     */
    private static <T> void register(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receive, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(status, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        register(revoke, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        register(receipt, observer, register);
    }
}
