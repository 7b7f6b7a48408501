/*
 * Brings notices from two sources to one user and checks where they show. A second user's like on
 * the first user's dynamic yields a server notice. A custom IM message with a
 * SystemMessageAttachment is saved into the local message store as an unread incoming system
 * message. With the first user signed in again, the message tab must show an unread badge of 1 and
 * a conversation row. Tapping the row opens the notice screen, which must hold three notices: the
 * like, the IM notice and the welcome notice.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.PublishBean;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;
import com.belnetec.yinyuan.message.system.SystemMessageActivity;
import com.belnetec.yinyuan.message.system.conversation.SystemConversationFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** Notices, from the server (a like on my dynamic) and through the IM, reach the message tab and the notice screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void aLikeAndAnImNoticeShowOnTheNoticeScreen() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13420000001");
        Flows.completeProfile(1, "小雨");
        AtomicReference<PublishBean> published = new AtomicReference<>();
        AppApi.getInstance().publishDynamic("今天的晚霞", "", "", 0, 0).subscribe(published::set);
        // The id of the published dynamic is what the second user likes.
        int plazaId = Flows.await(published).getPlazaId();
        Flows.signIn(backend, "13420000002");
        Flows.completeProfile(0, "阿木");
        AtomicReference<Object> liked = new AtomicReference<>();
        // The like is sent as the second user, so the notice goes to the first user, who wrote the
        // dynamic.
        AppApi.getInstance().likePlaza(plazaId, 0).subscribe(liked::set);
        Flows.await(liked);
        Flows.signIn(backend, "13420000001");

        SystemMessageAttachment imNotice = new SystemMessageAttachment();
        imNotice.type = 101;
        imNotice.title = "欢迎来到平台";
        // The attachment's time is in seconds while the IMMessage takes milliseconds, hence the
        // division by 1000; the notice is dated one minute back.
        imNotice.time = System.currentTimeMillis() / 1000 - 60;
        // A System session type with a custom message type carries the attachment as a system
        // notice.
        IMMessage message = new IMMessage("sysmsg_1006", SessionTypeEnum.System, MsgTypeEnum.custom, System.currentTimeMillis());
        message.setAttachment(imNotice);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.unread);
        // The true argument asks the SDK to notify its observers of the saved message.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbMessage.setChecked(true);
        // The fragment is looked up on each poll because it exists only after the tab switch; its
        // contacts must be non-empty before the badge is read.
        Flows.until(() -> conversations(main) != null && !conversations(main).contacts.isEmpty());
        assertEquals(View.VISIBLE, main.mUnreadPointView.getVisibility());
        assertEquals("1", main.mUnreadPointView.getText().toString());
        SystemConversationFragment list = conversations(main);
        Flows.until(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toNotices = Flows.nextStarted(main);
        assertEquals(SystemMessageActivity.class.getName(), toNotices.getComponent().getClassName());

        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, toNotices).setup().get();
        // The wait ends when all three notices are in the adapter, the two from the server and the
        // one saved locally.
        Flows.until(() -> notices.adapter.getItemCount() == 3);
        List<String> titles = new ArrayList<>();
        for (SystemMessageAttachment notice : notices.adapter.attachments) {
            titles.add(notice.getTitle());
        }
        // Only the like notice's place is fixed; the other two are checked for presence, so their
        // order is free.
        assertEquals("阿木赞了你的动态", titles.get(0));
        assertTrue(titles.contains("欢迎来到平台"));
        assertTrue(titles.contains("欢迎加入！完成新手任务可领取金币奖励"));
    }

    /**
     * Finds the message tab's fragment by the tag formed from its radio button id; it is null
     * until that tab has been shown.
     */
    private static SystemConversationFragment conversations(MainActivity main) {
        return (SystemConversationFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_message));
    }
}
