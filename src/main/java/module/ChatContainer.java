package module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One chat session as the input panel sees it: the screen, the peer and where messages go.
 */
public class ChatContainer {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ChatModuleProxy proxy;

    public ChatContainer(Activity activity, String account, SessionTypeEnum sessionType, ChatModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
