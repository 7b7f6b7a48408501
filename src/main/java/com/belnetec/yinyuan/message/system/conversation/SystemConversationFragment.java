/*
 * Builds the message tab's conversation list from the IM SDK's recent contacts. refresh() queries
 * them synchronously and folds all System sessions into one leading row. It turns each P2P session
 * into its own row, then redraws the RecyclerView and the main screen's unread badge. refresh runs
 * when the fragment is shown and whenever the receive-message observer registered in onCreateView
 * fires; onDestroyView unregisters that observer. The adapter reads contacts, systemSessions and
 * systemUnread as the last refresh left them, and tapping a row opens either the notices screen or
 * a chat.
 */
package com.belnetec.yinyuan.message.system.conversation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.fragment.BaseFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.message.system.SystemMessageActivity;

import java.util.ArrayList;
import java.util.List;

import common.SystemAvatars;
import ui.util.DateUtils;

/**
 * The conversation list: the system notices first (the server's notices and every system session
 * of the IM), then the chats, newest first. Each row shows its unread count, and their sum is the
 * main screen's message badge.
 */
public class SystemConversationFragment extends BaseFragment {
    /** The server's own notice list, read through /v3/msg/list. */
    public static final String SERVER_SESSION = "sysmsg_1005";

    /**
     * Rows in display order: once refresh has run, index 0 is the combined system row, followed by
     * the chats in the order the SDK returned them.
     */
    public final List<SystemContact> contacts = new ArrayList<>();
    /**
     * Contact ids of the System sessions found by the last refresh. open() copies them and appends
     * SERVER_SESSION to give the notices screen the full list.
     */
    public final List<String> systemSessions = new ArrayList<>();
    /** Unread notices of all system sessions together. */
    public int systemUnread;
    /**
     * Stays null until onCreateView runs; refresh checks it before notifying the adapter.
     */
    public RecyclerView recyclerView;
    /**
     * Any incoming message, whatever its session, triggers a full refresh. The lambda is held in a
     * field so the same instance can be passed when unregistering.
     */
    private final Observer<List<IMMessage>> incoming = messages -> refresh();

    /** The title is the host's to show; the list itself has none. */
    public static SystemConversationFragment newInstance(String title) {
        return new SystemConversationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_system_conversation, container, false);
        recyclerView = root.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ConversationAdapter());
        // Registered with true here and removed with false in onDestroyView, so each view lifetime
        // holds exactly one registration.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return root;
    }

    @Override
    public void onFragmentShow() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroyView();
    }

    /** Rebuilds the rows from the IM's recent sessions and shows the unread total on the badge. */
    public final void refresh() {
        // The combined system row is built anew on each refresh and added first even if no System
        // session turns up. In that case its recent contact stays null, and onBindViewHolder shows
        // blank content and time for it.
        SystemContact system = new SystemContact(1005, SessionTypeEnum.System);
        List<SystemContact> chats = new ArrayList<>();
        systemSessions.clear();
        systemUnread = 0;
        // total counts unread messages across all recent sessions, including session types that
        // get no row. For example, System sessions with 2 and 3 unread plus one chat with 4 give
        // systemUnread 5 and total 9.
        int total = 0;
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            total += recent.getUnreadCount();
            if (recent.getSessionType() == SessionTypeEnum.System) {
                systemSessions.add(recent.getContactId());
                systemUnread += recent.getUnreadCount();
                // The first System session met supplies the system row's preview text and time;
                // later System sessions only add their id and unread count.
                if (system.getRecentContact() == null) {
                    system.setRecentContact(recent);
                }
            } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                SystemContact chat = new SystemContact(0, SessionTypeEnum.P2P);
                chat.setRecentContact(recent);
                chats.add(chat);
            }
        }
        contacts.clear();
        contacts.add(system);
        contacts.addAll(chats);
        // Skipped while recyclerView is still null, so refresh can run before the view exists.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The badge belongs to MainActivity. In any other host activity, or while that view is
        // null, only the list is updated.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).mUnreadPointView != null) {
            TextView badge = ((MainActivity) getActivity()).mUnreadPointView;
            badge.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 read "99+": a total of 120 shows 99+, and a total of 0 hides the
            // badge.
            badge.setText(total > 99 ? "99+" : String.valueOf(total));
        }
    }

    /**
     * The system row sends every System session id from the last refresh plus the server's list to
     * the notices screen. A chat row first clears its unread count, then opens
     * ChatMessageActivity.
     */
    private void open(SystemContact contact) {
        if (contact.getSessionType() == SessionTypeEnum.System) {
            // Copied so that appending SERVER_SESSION leaves systemSessions unchanged for later
            // refreshes and taps.
            ArrayList<String> sessions = new ArrayList<>(systemSessions);
            sessions.add(SERVER_SESSION);
            Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
            intent.putStringArrayListExtra("sessionId", sessions);
            intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.System);
            // The title is passed as a string resource id, an int, not as text.
            intent.putExtra("type", R.string.message_system);
            startActivity(intent);
            return;
        }
        String account = contact.getRecentContact().getContactId();
        // The P2P unread count is cleared at open time; the system branch above returns before
        // reaching this call.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra("sessionId", account);
        intent.putExtra("name", nameOf(account));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * Falls back to the account id when the SDK returns no user info or the name is empty.
     */
    private static String nameOf(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the row's views
            // are looked up by id on each bind instead of being held.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_conversation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SystemContact contact = contacts.get(position);
            RecentContact recent = contact.getRecentContact();
            View view = holder.itemView;
            boolean system = contact.getSessionType() == SessionTypeEnum.System;
            // The system row shows the sum over all System sessions, not just the session that
            // supplies its preview; a chat row shows its own count.
            int unread = system ? systemUnread : recent.getUnreadCount();
            ((TextView) view.findViewById(R.id.tv_conversation_name)).setText(
                    system ? getString(R.string.message_system) : nameOf(recent.getContactId()));
            ((TextView) view.findViewById(R.id.tv_conversation_content)).setText(recent == null ? ""
                    : !TextUtils.isEmpty(recent.getContent()) ? recent.getContent() : getString(R.string.message_system));
            ((TextView) view.findViewById(R.id.tv_conversation_time)).setText(recent == null ? "" : DateUtils.format(recent.getTime()));
            // Unlike the main badge, this row badge shows the exact number with no 99+ cap.
            TextView badge = view.findViewById(R.id.tv_conversation_unread);
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(unread));
            ImageView avatar = view.findViewById(R.id.iv_conversation_avatar);
            // Holders are recycled between the system row and chat rows, so the avatar is set in
            // both branches.
            if (system) {
                avatar.setImageResource(SystemAvatars.forType(contact.getType()));
            } else {
                // Clearing the avatar stops a system avatar from an earlier bind staying on a
                // reused chat row.
                avatar.setImageDrawable(null);
            }
            // The listener captures this bind's contact, so a recycled holder opens the row it
            // currently shows.
            view.setOnClickListener(v -> open(contact));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
