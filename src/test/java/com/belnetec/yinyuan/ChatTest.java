/*
 * Two accounts like each other through addFavorite. He then opens her profile, taps chat and sends
 * four texts, one of them only spaces. The test checks that three texts went out and that the link
 * text is shown unchanged. He then sends a photo through the action panel and tapping it opens the
 * picture viewer. His conversation list shows her session with the picture as its latest content.
 * Signed in as her, his session comes first after entry 0, with four unread messages. The helpers
 * scan the adapter's positions for laid-out holders of a given type, or read the text messages
 * from the adapter data.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.message.chat.activity.WatchImageActivity;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageImageViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageTextViewHolder;
import com.belnetec.yinyuan.message.system.conversation.SystemConversationFragment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** A chat opened from a profile sends texts (a blank one is not sent) and a photo, and shows in the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void textsSentFromAProfileChatReachTheConversationList() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13560000001");
        Flows.completeProfile(1, "知秋");
        // Sign-in stores the account's uid in KvStore under "uid"; it is narrowed to int for
        // addFavorite and the profile's intent extra.
        int her = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13560000002");
        Flows.completeProfile(0, "听雨");
        int him = (int) KvStore.getLong("uid", 0L);
        AtomicReference<Object> liked = new AtomicReference<>();
        AppApi.getInstance().addFavorite(her).subscribe(liked::set);
        Flows.await(liked);
        Flows.signIn(backend, "13560000001");
        // Flows.await returns as soon as the reference is non-null, so the first answer has to be
        // cleared or the second wait would end at once.
        liked.set(null);
        AppApi.getInstance().addFavorite(him).subscribe(liked::set);
        Flows.await(liked);
        Flows.signIn(backend, "13560000002");

        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", her)).setup().get();
        // The chat button is used only after the profile's details have loaded.
        Flows.until(() -> profile.detailBean != null);
        profile.onViewClicked(profile.findViewById(R.id.ll_chat));
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, Flows.nextStarted(profile)).setup().get();
        Flows.until(() -> chat.inputPanel != null);
        chat.inputPanel.messageEdit.setText("你好");
        chat.findViewById(R.id.btn_send_message).performClick();
        // A text of only spaces is sent between two real ones; the count of three below shows it
        // was not sent.
        chat.inputPanel.messageEdit.setText("   ");
        chat.findViewById(R.id.btn_send_message).performClick();
        chat.inputPanel.messageEdit.setText("周末有空吗");
        chat.findViewById(R.id.btn_send_message).performClick();
        // A withdrawal link to another host is shown as sent: the session token is added only for the app's own server.
        chat.inputPanel.messageEdit.setText("http://h5.example/alipay-withdraw");
        chat.findViewById(R.id.btn_send_message).performClick();
        // Only text-type messages are collected, so the picture sent later never changes this
        // count.
        Flows.until(() -> texts(chat).size() == 3);
        assertEquals(List.of("你好", "周末有空吗", "http://h5.example/alipay-withdraw"), texts(chat));
        // shownLink reads the rendered text view, not the message content, so this checks what the
        // user sees.
        Flows.until(() -> shownLink(chat) != null);
        assertEquals("http://h5.example/alipay-withdraw", shownLink(chat));

        // A photo from the action panel goes out as a picture, which opens the session's pictures.
        chat.findViewById(R.id.btn_more).performClick();
        Flows.withText(chat.inputPanel.actionPanel, "照片").performClick();
        // The picker was asked with the photo action's request code (its place in the panel, then 4).
        chat.onActivityResult(chat.inputPanel.actions.get(0).makeRequestCode(4), Activity.RESULT_OK, Flows.pickedPhotos(1));
        // The condition both finds the image holder and clicks it; performClick returns true once
        // a click listener ran, which ends the wait.
        Flows.until(() -> pictureHolder(chat) != null && pictureHolder(chat).imageView.performClick());
        assertEquals(WatchImageActivity.class.getName(), Flows.nextStarted(chat).getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbMessage.setChecked(true);
        // The one-slot array lets the lambda keep the fragment it looked up.
        SystemConversationFragment[] list = new SystemConversationFragment[1];
        Flows.until(() -> (list[0] = (SystemConversationFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_message))) != null && list[0].contacts.size() > 1);
        boolean listed = false;
        // The scan starts at index 1, so entry 0 is never matched; any later entry may be her
        // session.
        for (int i = 1; i < list[0].contacts.size(); i++) {
            // Session ids are the uid prefixed with "im".
            listed |= ("im" + her).equals(list[0].contacts.get(i).getRecentContact().getContactId())
                    && "[图片]".equals(list[0].contacts.get(i).getRecentContact().getContent());
        }
        assertTrue(listed);

        // She, signed in on this device as on her own, finds his session under his name, unread.
        Flows.signIn(backend, "13560000001");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        hers.mRbMessage.setChecked(true);
        SystemConversationFragment[] inbox = new SystemConversationFragment[1];
        // Waiting for his nickname to appear means the list has been drawn with names, not just
        // filled.
        Flows.until(() -> (inbox[0] = (SystemConversationFragment) hers.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_message))) != null && inbox[0].contacts.size() > 1
                && Flows.withText(inbox[0].getView(), "听雨") != null);
        assertEquals("im" + him, inbox[0].contacts.get(1).getRecentContact().getContactId());
        assertEquals("[图片]", inbox[0].contacts.get(1).getRecentContact().getContent());
        // Four unread is the three texts that went out plus the picture; the blank text adds
        // nothing.
        assertEquals(4, inbox[0].contacts.get(1).getRecentContact().getUnreadCount());
    }

    /**
     * Returns the first image holder in adapter order, or null; positions not laid out give null,
     * which fails the instanceof test.
     */
    private static ChatMessageImageViewHolder pictureHolder(ChatMessageActivity chat) {
        for (int i = 0; i < chat.messageAdapter.getData().size(); i++) {
            if (chat.rvMessage.findViewHolderForAdapterPosition(i) instanceof ChatMessageImageViewHolder) {
                return (ChatMessageImageViewHolder) chat.rvMessage.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    /**
     * Returns the first rendered text holding the link's path, or null while none is laid out.
     */
    private static String shownLink(ChatMessageActivity chat) {
        for (int i = 0; i < chat.messageAdapter.getData().size(); i++) {
            if (chat.rvMessage.findViewHolderForAdapterPosition(i) instanceof ChatMessageTextViewHolder) {
                String shown = ((ChatMessageTextViewHolder) chat.rvMessage.findViewHolderForAdapterPosition(i)).textView.getText().toString();
                if (shown.contains("alipay-withdraw")) return shown;
            }
        }
        return null;
    }

    /**
     * Keeps text-type message contents in adapter order and leaves out pictures.
     */
    private static List<String> texts(ChatMessageActivity chat) {
        List<String> texts = new ArrayList<>();
        for (IMMessage message : chat.messageAdapter.getData()) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                texts.add(message.getContent());
            }
        }
        return texts;
    }
}
