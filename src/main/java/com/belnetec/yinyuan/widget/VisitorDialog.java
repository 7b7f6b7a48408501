package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import ui.util.ImageLoader;

/**
 * The offer shown to a user who may not see more (visitors, views, chats): become a member
 * (confirm) or get membership by sharing (confirm2). The gender picks the wording.
 */
public class VisitorDialog extends Dialog {
    public ImageView mIvHead;
    public TextView mTvTitle;
    public Button mConfirm;
    public Button mConfirm2;
    public View mCancel;

    public VisitorDialog(Activity activity, int gender) {
        super(activity, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_visitor);
        ButterKnife.bind(this, getWindow().getDecorView());
        mTvTitle.setText(gender == 0 ? "开通会员，查看所有看过你的女士" : "开通会员，查看所有看过你的人");
        mCancel.setOnClickListener(v -> dismiss());
    }

    public void setAvatar(String avatar) {
        Glide.with(getContext()).load(ImageLoader.getFullImageUrl(avatar)).apply(ImageLoader.defaultAvatarOptions()).into(mIvHead);
    }

    public void setContent(String avatar, String content, String confirmText) {
        setAvatar(avatar);
        setContent(content);
        mConfirm.setText(confirmText);
    }

    public void setContent(String content) {
        mTvTitle.setText(content);
    }

    /** Membership offer: confirm. */
    public void setOnPayClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

    public void setOnMemberClickListener(View.OnClickListener listener) {
        setOnPayClickListener(listener);
    }

    /** Share offer: confirm2, shown once it has a listener. */
    public void setOnShareClickListener(View.OnClickListener listener) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setOnClickListener(listener);
    }

    /** Both choices to one listener, which tells them apart by id (confirm, confirm2). */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        mConfirm2.setOnClickListener(listener);
    }

    public void setShareText(String text) {
        mConfirm2.setText(text);
        mConfirm2.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setShareButtonStyle(int backgroundRes, int textColor) {
        mConfirm2.setBackgroundResource(backgroundRes);
        mConfirm2.setTextColor(textColor);
    }
}
