package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.KvStore;

/**
 * Part of the IM stand-in: the message store, kept by account. This device is signed in as the IM account
 * of the app's signed-in user ("im" and the uid, as the app's server names IM accounts). Sending stores the
 * message as sent in the sender's history and delivers a copy, unread, to the receiver's, and tells the
 * status observers; saving a message locally with notify tells the receive observers, as an incoming
 * message would.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private final Map<String, List<IMMessage>> histories = new HashMap<>();
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    private static String account() {
        return "im" + KvStore.getLong("uid", 0L);
    }

    /** The history of the account this device is signed in as. */
    private List<IMMessage> messages() {
        return histories.computeIfAbsent(account(), k -> new ArrayList<>());
    }

    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message.getSessionId() == null || message.getSessionId().isEmpty()) {
            message.setStatus(MsgStatusEnum.fail);
            notifyStatus(message);
            return new InvocationFuture<>(null, 414);
        }
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        message.setFromAccount(account());
        if (!messages().contains(message)) {
            messages().add(message);
            // The receiver's copy goes straight into its history and no receive observer hears it;
            // with the SDK it reaches the receiver's device through the server.
            if (!message.getSessionId().equals(account())) {
                IMMessage delivered = new IMMessage(account(), message.getSessionType(), message.getMsgType(), message.getTime());
                delivered.setFromAccount(account());
                delivered.setContent(message.getContent());
                delivered.setAttachment(message.getAttachment());
                delivered.setRemoteExtension(message.getRemoteExtension());
                delivered.setDirect(MsgDirectionEnum.In);
                delivered.setStatus(MsgStatusEnum.unread);
                histories.computeIfAbsent(message.getSessionId(), k -> new ArrayList<>()).add(delivered);
            }
        }
        notifyStatus(message);
        return new InvocationFuture<>(null, ResponseCode.RES_SUCCESS);
    }

    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (!messages().contains(message)) messages().add(message);
        if (message.getDirect() == MsgDirectionEnum.In && message.getSessionId().equals(chattingAccount)) {
            message.setStatus(MsgStatusEnum.read);
        }
        if (notify) {
            List<IMMessage> list = Collections.singletonList(message);
            for (Observer<List<IMMessage>> o : observe().receive) o.onEvent(list);
        }
        return new InvocationFuture<>(null, ResponseCode.RES_SUCCESS);
    }

    private void notifyStatus(IMMessage message) {
        for (Observer<IMMessage> o : observe().status) o.onEvent(message);
    }

    /**
     * These two only tell the status observers; the SDK also writes the changed message to its
     * local database.
     */
    public void updateIMMessage(IMMessage message) {
        notifyStatus(message);
    }

    public void updateIMMessageStatus(IMMessage message) {
        notifyStatus(message);
    }

    public synchronized InvocationFuture<Void> revokeMessage(IMMessage message) {
        // Only this account's copy is removed; the receiver's delivered copy stays, while an SDK
        // revoke also takes the message back on the other side.
        if (!messages().remove(message)) {
            return new InvocationFuture<>(null, 404);
        }
        RevokeMsgNotification n = new RevokeMsgNotification(message, message.getFromAccount());
        for (Observer<RevokeMsgNotification> o : observe().revoke) o.onEvent(n);
        return new InvocationFuture<>(null, ResponseCode.RES_SUCCESS);
    }

    public synchronized void deleteChattingHistory(IMMessage message) {
        messages().remove(message);
    }

    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        deleteChattingHistory(message);
    }

    /** Messages of the anchor's session older (or newer) than the anchor, in time order. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        long anchorTime = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        for (IMMessage m : messages()) {
            if (!m.getSessionId().equals(anchor.getSessionId()) || m.isTheSame(anchor)) continue;
            if (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() <= anchorTime : m.getTime() >= anchorTime) result.add(m);
        }
        result.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        if (result.size() > limit) {
            result = direction == QueryDirectionEnum.QUERY_OLD ? result.subList(result.size() - limit, result.size()) : result.subList(0, limit);
        }
        if (!asc) Collections.reverse(result);
        return new InvocationFuture<>(new ArrayList<>(result), ResponseCode.RES_SUCCESS);
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> result = new ArrayList<>();
        // The anchor's time is ignored, so this gives the first limit matches in stored order; the
        // SDK pages back from the anchor.
        for (IMMessage m : messages()) {
            if (m.getMsgType() == type && m.getSessionId().equals(anchor.getSessionId()) && result.size() < limit) result.add(m);
        }
        return new InvocationFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    /** One entry per session, newest first, each with its last message and unread incoming count. */
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        java.util.Map<String, IMMessage> last = new java.util.LinkedHashMap<>();
        java.util.Map<String, Integer> unread = new java.util.HashMap<>();
        for (IMMessage m : messages()) {
            IMMessage seen = last.get(m.getSessionId());
            if (seen == null || m.getTime() >= seen.getTime()) last.put(m.getSessionId(), m);
            if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() != MsgStatusEnum.read) unread.merge(m.getSessionId(), 1, Integer::sum);
        }
        List<RecentContact> result = new ArrayList<>();
        for (IMMessage m : last.values()) result.add(new RecentSession(m, unread.getOrDefault(m.getSessionId(), 0)));
        result.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return result;
    }

    /** The account whose chat is open (its messages count as read), or none. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        // Only the account is kept and the type is ignored; the SDK also clears that session's
        // unread count on this call, which here takes clearUnreadCount.
        chattingAccount = account;
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum type) {
        for (IMMessage m : messages()) {
            if (m.getSessionId().equals(account) && m.getDirect() == MsgDirectionEnum.In) m.setStatus(MsgStatusEnum.read);
        }
    }

    public void sendMessageReceipt(String sessionId, IMMessage message) {
        // Here a receipt only marks this account's incoming messages in the session as read; the
        // SDK sends a read receipt to the other side.
        clearUnreadCount(sessionId, message.getSessionType());
    }

    /** Notifications reach only online devices, and no other device is online here. */
    public void sendCustomNotification(CustomNotification notification) {
    }

    /** Attachments are local files here: nothing to fetch or stop. */
    public void downloadAttachment(IMMessage message, boolean thumb) {
    }

    public void cancelUploadAttachment(IMMessage message) {
    }
}
