/*
 * Renders a text chat message in one of two ways. An outgoing ID-card number is blurred when
 * blurring is on. Otherwise the text gets emoji images, and its URL spans get click spans that
 * treat withdrawal links specially. A tap on a link containing alipay-withdraw checks the static
 * MaleWalletActivity.selectedTab: -1 fetches the wallet first, 0 opens the account-binding dialog,
 * and any other value opens the link. The wallet fetch and the binding request set that tab and
 * then show the dialog or open the link, so later taps skip the network call.
 */
package com.belnetec.yinyuan.message.chat.holder;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.IdCardValidator;

import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.widget.BindAlipayDialog;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;
import app.api.ApiConfig;

import app.util.DeviceChannel;

public class ChatMessageTextViewHolder extends ChatMessageDefaultViewHolder {
    public TextView textView;
    /**
     * Copied from the adapter on each bind; it keeps its last value when the adapter is null.
     */
    public boolean blurEnabled = false;

    public ChatMessageTextViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View rootView = View.inflate(context, R.layout.chat_message_item_text, null);
        textView = (TextView)rootView.findViewById(R.id.tv_text);

        flContent.addView(rootView);
    }

    private boolean onItemLongClick(View view) {
        ChatMessageAdapter.OnItemListener itemListener = messageAdapter.getItemListener();
        if (itemListener != null) {
            itemListener.onMessageLongClick(this.message);
        }
        return true;
    }

    @Override
    public void applySendStyle() {
        super.applySendStyle();
        flContent.setBackgroundResource(R.drawable.shape_chat_send);
        // Send and receive styles each set both the background and the text color, so a recycled
        // holder that changes direction gets both updated.
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void applyReceiveStyle() {
        super.applyReceiveStyle();
        flContent.setBackgroundResource(R.drawable.shape_chat_receive);
        textView.setTextColor(context.getResources().getColor(R.color.black));
    }

        @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        if (messageAdapter != null) {
            blurEnabled = messageAdapter.isBlurEnabled();
        }

        String text = message.getContent();
        // All four conditions must hold. Incoming messages, or text that is not an ID number,
        // always take the plain branch.
        if (isOutgoing() && IdCardValidator.isIdCardNumber(text) && blurEnabled && DeviceChannel.isMsgSwitchBlur()) {
            // Switched to a software layer before the blur span is set; the plain branch leaves
            // the layer type as it is.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString spannableString = new SpannableString(text);

            // Radius 15 NORMAL blur spanning 0 to length covers every character of the number.
            BlurMaskFilter blurMask = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
            MaskFilterSpan span = new MaskFilterSpan(blurMask);
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }else {
            // 为本站的 webpage 加 token: a link to another host gets no token
            if (text.startsWith("http") && text.contains("alipay-withdraw")
                    && Uri.parse(ApiConfig.BASE_URL).getHost().equalsIgnoreCase(Uri.parse(text).getHost())) {
                text += "?token=" + KvStore.getString("token");
            }
            // The call is given textView and the lines below read the result back from
            // textView.getText(), so the emoji step must run first.
            MoonUtil.identifyFaceExpression(context, textView, text, ImageSpan.ALIGN_BOTTOM);
            // URL spans are replaced only when the text came back Spannable; plain text stays as
            // set.
            if (textView.getText() instanceof Spannable) {
                Spannable spannable = (Spannable)textView.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
                final URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

                if (null != urlSpans && urlSpans.length != 0) {
                    for(URLSpan urlSpan : urlSpans) {
                        UrlClickSpan urlClickSpan = new UrlClickSpan(urlSpan.getURL());
                        // Each click span covers the same range as its URLSpan, which is copied
                        // into the builder too, so both spans end up on that range.
                        builder.setSpan(urlClickSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                textView.setText(builder);
            }
        }
        textView.setOnLongClickListener(this::onItemLongClick);

        // Runs after the base binding so tip messages end with the status view hidden.
        if (this.message.getMsgType() == MsgTypeEnum.tip) {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry used by UrlClickSpan; it delegates to the holder's showBindDialog.
     */
    public static void openBindDialog(ChatMessageTextViewHolder holder, String url) {
        holder.showBindDialog(url);
    }

    /**
     * Static entry used by UrlClickSpan; it delegates to the holder's requestWallet.
     */
    public static void requestWalletFor(ChatMessageTextViewHolder holder, String url) {
        holder.requestWallet(url);
    }

    public BindAlipayDialog bindDialog;

    public final void showBindDialog(String url) {
        // A new dialog is built whenever none is showing, so its callback captures the current
        // url. If one is already showing, the check below returns without building or showing
        // another.
        if (bindDialog == null || !bindDialog.isShowing()) {
            bindDialog = new BindAlipayDialog(context, (account, realName, card) -> bindAlipay(url, account, realName, card));
        }

        if (bindDialog.isShowing()) {
            return;
        }

        bindDialog.show();
    }

    private void bindAlipay(String url, String account, String realName, String card) {
        requestBindAlipay(url, account, realName, card);
    }

    public final void requestBindAlipay(String url, String account, String realName, String card) {
        // On success the link opens through onBindAccountSuccess. On an API error only a failure
        // toast is shown.
        Disposable disposable = AppApi.getInstance()
                .bindAlipay(account, realName, card)
                .subscribe(resultObject -> onBindAccountSuccess(url, resultObject),
                        new ApiErrorConsumer("/v3/user/alipay-account") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "绑定支付宝帐号失败");
                            }
                        });

        // The subscription is tracked only when the context is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).disposables.add(disposable);
        }
    }

    private void onBindAccountSuccess(String url, ResultObject resultObject) throws Exception {
        // Tab 1 makes later withdrawal-link taps open the URL directly, with no wallet fetch or
        // dialog.
        MaleWalletActivity.selectedTab = 1;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        ToastHelper.showCenter(App.getInstance(), "绑定支付宝帐号成功");
    }

    public final void requestWallet(String url) {
        BaseActivity activity = context instanceof BaseActivity ? ((BaseActivity) context) : null;
        if (activity != null) {
            // A dialog with empty text is shown here and dismissed either in onWalletLoaded or in
            // the error handler.
            activity.showMessageDialog("");
        }
        Disposable disposable = AppApi.getInstance()
                .fetchWallet()
                .subscribe(wallet -> onWalletLoaded(activity, url, wallet),
                        new ApiErrorConsumer("/v3/user/wallet") {
                            @Override
                            public void handleForestError(ForestException e) {
                                if (activity != null) {
                                    activity.dismissMessageDialog();
                                }
                            }
                        });
        if ( activity != null) {
            activity.disposables.add(disposable);
        }
    }

    private void onWalletLoaded(BaseActivity activity, String url, Wallet wallet) throws Exception {
        if (activity != null) {
            activity.dismissMessageDialog();
        }
        // The wallet's bind entry decides the next step and the tab that later taps will use.
        openWithdrawOrBind(wallet.getWithdrawBind(), url);
    }

    public final void openWithdrawOrBind(Wallet.WithdrawBindBean withdrawBindBean, String url) {
        // A null bind entry or an empty account means no account is bound: the tab is set to 0 and
        // the dialog opens. Otherwise the tab is set to 1 and the link opens. For example, account
        // "" gives tab 0.
        if (withdrawBindBean == null || TextUtils.isEmpty(withdrawBindBean.getAccount())) { // 弹框绑定支付宝帐号
            MaleWalletActivity.selectedTab = 0;
            showBindDialog(url);
        } else { // 跳转到提现
            MaleWalletActivity.selectedTab = 1;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public class UrlClickSpan extends ClickableSpan {
        public String url;

        public UrlClickSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // The substring test runs on every link, separately from the host check used when
            // adding the token. Links without it open with ACTION_VIEW.
            if (this.url.contains("alipay-withdraw")) {
                if (MaleWalletActivity.selectedTab == -1) { // 没有请求到数据
                    requestWalletFor(ChatMessageTextViewHolder.this, this.url);
                } else if (MaleWalletActivity.selectedTab == 0) { // 弹框绑定支付宝
                    openBindDialog(ChatMessageTextViewHolder.this, this.url);
                } else { // 直接跳转到提现
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(this.url));
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.url));
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Sets the paint's link color from the app palette; the base ClickableSpan drawing is
            // not called.
            ds.linkColor = ContextCompat.getColor(ChatMessageTextViewHolder.this.context, R.color.blue_5C7CFF);
        }
    }
}
