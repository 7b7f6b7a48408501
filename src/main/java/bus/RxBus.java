package bus;

import com.belnetec.yinyuan.bean.UserCollectBean;
import com.belnetec.yinyuan.bean.UserInfo;

/**
 * The app's in-process channels: the signed-in user after an update, and favourites that change.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Channel<UserInfo> userInfoChannel = new Channel<>();
    private final Channel<UserCollectBean> collectChannel = new Channel<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public Channel<UserInfo> getUserInfoChannel() {
        return userInfoChannel;
    }

    public Channel<UserCollectBean> collectEvents() {
        return collectChannel;
    }
}
