/*
 * Connects ChatMessageActivity to its inflated layout. The constructor looks up eighteen required
 * views and stores them in the activity's fields. It then attaches debouncing click listeners to
 * five views, and all of them call the activity's onViewClicked with the tapped view. The
 * clickable views are also kept here so that unbind can remove their listeners; unbind then clears
 * the activity's fields and may run only once. Any missing id or wrong view class makes the
 * constructor throw.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.MarqueTextView;

/**
 * Binds the views of ChatMessageActivity that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class ChatMessageActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, and the check on it makes a second unbind fail.
   */
  public ChatMessageActivity target;
  /**
   * The click views are held apart from the activity's fields. btn_right has no activity field, so
   * view_btn_right is the only reference to it.
   */
  public View view_iv_image;
  public View view_btn_right;
  public View view_tv_copy;
  public View view_tv_send;
  public View view_tv_unchain;

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup throws when the id is absent or the view has another class, and the quoted text
    // names the field in that error.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.mLlBizcardEditBox = Utils.findRequiredViewAsType(source, R.id.ll_bizcard_edit_box, "field 'mLlBizcardEditBox'", LinearLayout.class);
    target.mTvUnchain = Utils.findRequiredViewAsType(source, R.id.tv_unchain, "field 'mTvUnchain'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.tv_verifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verifyHint, "field 'tv_verifyHint'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mRlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.txt_online_status, "field 'mTvOnlineStatus'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvWechatContent = Utils.findRequiredViewAsType(source, R.id.tv_wechatContent, "field 'mTvWechatContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mtvTopContent = Utils.findRequiredViewAsType(source, R.id.mtv_top_content, "field 'mtvTopContent'", MarqueTextView.class);
    target.tvOneSendTip = Utils.findRequiredViewAsType(source, R.id.tv_one_send_tip, "field 'tvOneSendTip'", TextView.class);
    // iv_image is both a field and a click target, so it is looked up twice: once typed into
    // ivImage, once as a plain view.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    view_iv_image = view;
    // All five listeners call the same onViewClicked with the tapped view, so that method has to
    // tell them apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_right gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    view_btn_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view_tv_copy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view_tv_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unchain, "method 'onViewClicked'");
    view_tv_unchain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageActivity target = this.target;
    // unbind nulls target first, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind must not use
    // them.
    target.rvMessage = null;
    target.mLlBizcardEditBox = null;
    target.mTvUnchain = null;
    target.mTvCopy = null;
    target.mEtContent = null;
    target.tv_verifyHint = null;
    target.mTvSend = null;
    target.mRlWechat = null;
    target.mIvIcon = null;
    target.mIvVerify = null;
    target.mTvInfo = null;
    target.mTvOnlineStatus = null;
    target.mTvWechat = null;
    target.mTvWechatContent = null;
    target.ivImage = null;
    target.txtTitle = null;
    target.mtvTopContent = null;
    target.tvOneSendTip = null;
    // Each listener is removed before its reference is cleared; otherwise the view would keep the
    // anonymous class that holds the activity.
    view_iv_image.setOnClickListener(null);
    view_iv_image = null;
    view_btn_right.setOnClickListener(null);
    view_btn_right = null;
    view_tv_copy.setOnClickListener(null);
    view_tv_copy = null;
    view_tv_send.setOnClickListener(null);
    view_tv_send = null;
    view_tv_unchain.setOnClickListener(null);
    view_tv_unchain = null;
  }
}
