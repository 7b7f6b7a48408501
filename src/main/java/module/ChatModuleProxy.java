package module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat's input panel hands a message it built to.
 */
public interface ChatModuleProxy {

    void sendMessage(IMMessage message);
}
