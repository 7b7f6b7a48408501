/*
 * A dialog with two rows, WeChat friends and WeChat timeline. Tapping a row dismisses the dialog
 * and sends a webpage share to that scene through the WeChat SDK. The link, title and description
 * come from whatever url and share config were set beforehand. So setData, setShareConfig or
 * setShareContent should be called before a row is tapped or before shareType1 or shareType2 is
 * called.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetec.yinyuan.bean.GlobalBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ToastHelper;

/**
 * Shares a link to WeChat friends or the WeChat timeline, with the title and text of the share
 * configuration. Share type 1 offers the timeline only.
 */
public class ShareDialog extends Dialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    private GlobalBean.ShareConfigBean config;
    private String url;
    /**
     * Kept so that setShareType can hide this row later.
     */
    private final TextView friendsItem;

    public ShareDialog(Context context) {
        super(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        friendsItem = item(context, "分享给微信好友", SendMessageToWX.Req.WXSceneSession);
        items.addView(friendsItem);
        items.addView(item(context, "分享到朋友圈", SendMessageToWX.Req.WXSceneTimeline));
        setContentView(items);
    }

    private TextView item(Context context, String text, int scene) {
        TextView view = new TextView(context);
        view.setText(text);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            share(scene);
        });
        return view;
    }

    private void share(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // When WeChat is not installed, a centered toast appears and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastHelper.showCenter(getContext(), "您还未安装微信，无法使用微信分享！");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        // An explicit url from setShareContent wins over the config's url. With neither one set,
        // the link is an empty string.
        page.webpageUrl = url != null ? url : config == null ? "" : config.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        // Without a config, the message goes out with no title or description.
        if (config != null) {
            message.title = config.getTitle();
            message.description = config.getContent();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each request's transaction tag distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public void setData(GlobalBean.ShareConfigBean config) {
        this.config = config;
    }

    public void setShareConfig(GlobalBean.ShareConfigBean config) {
        this.config = config;
    }

    public void setShareContent(String url, GlobalBean.ShareConfigBean config) {
        this.url = url;
        this.config = config;
    }

    /** Shares straight to a WeChat friend. */
    public void shareType1() {
        share(SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares straight to WeChat moments. */
    public void shareType2() {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void setShareType(int shareType) {
        // Share type 1 hides the friends row so only the timeline remains; any other type shows
        // the row again.
        friendsItem.setVisibility(shareType == 1 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // Wraps the listener in the platform dismiss listener, replacing any dismiss listener set
        // before.
        super.setOnDismissListener(dialog -> listener.onDismiss());
    }
}
