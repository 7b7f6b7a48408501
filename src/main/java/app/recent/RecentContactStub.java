/*
 * Fixed RecentContact implementation whose interface getters return null, zero, an empty contact
 * id or the appCustom message type. The interface setters ignore their arguments. Data is held
 * only in the text and unread fields, each reached through its own accessor pair.
 */
package app.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class RecentContactStub implements RecentContact {
    public String text;
    public int unread = 0;

    public String getText() { return text; }
    public void setText(String value) { this.text = value; }

    @Override
    public MsgAttachment getAttachment() { return null; }

    /**
     * The contact id is an empty string rather than null.
     */
    @Override
    public String getContactId() { return ""; }

    @Override
    public String getContent() { return null; }

    @Override
    public Map<String, Object> getExtension() { return null; }

    @Override
    public String getFromAccount() { return null; }

    @Override
    public String getFromNick() { return null; }

    @Override
    public MsgStatusEnum getMsgStatus() { return null; }

    @Override
    public MsgTypeEnum getMsgType() { return MsgTypeEnum.appCustom; }

    @Override
    public String getRecentMessageId() { return null; }

    @Override
    public SessionTypeEnum getSessionType() { return null; }

    @Override
    public long getTag() { return 0; }

    @Override
    public long getTime() { return 0; }

    /**
     * This always returns 0; the stored unread value is visible only through getUnread.
     */
    @Override
    public int getUnreadCount() { return 0; }

    public int getUnread() { return unread; }
    public void setUnread(int unread) { this.unread = unread; }

    @Override
    public void setExtension(Map<String, Object> extension) { }

    /**
     * Stores nothing and reports false.
     */
    @Override
    public boolean setLastMsg(IMMessage message) { return false; }

    @Override
    public void setMsgStatus(MsgStatusEnum status) { }

    @Override
    public void setTag(long tag) { }
}
