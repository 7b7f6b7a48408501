/*
 * Looks up twenty-two views of a UserInfoFragment1 by id in one constructor pass and writes them
 * into the fragment's fields; unbind nulls them all again. No click listeners are set, so the
 * fields are the only thing unbind has to undo.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of UserInfoFragment1 that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class UserInfoFragment1_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a repeated unbind is caught.
   */
  public UserInfoFragment1 target;

  /**
   * Runs on the main thread. A missing id or a view of the wrong class throws
   * IllegalStateException naming the field, such as "field 'aihaoTv'". The fields before the
   * failing lookup stay assigned, and those after it stay untouched.
   */
  @UiThread
  public UserInfoFragment1_ViewBinding(UserInfoFragment1 target, View source) {
    this.target = target;
    View view;
    target.aihaoTv = Utils.findRequiredViewAsType(source, R.id.aihao_tv, "field 'aihaoTv'", TextView.class);
    target.chengshiTv = Utils.findRequiredViewAsType(source, R.id.chengshi_tv, "field 'chengshiTv'", TextView.class);
    target.duixiangTv = Utils.findRequiredViewAsType(source, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    // edtMobile, hideWechat and infoEdt must be EditText. The TextView casts elsewhere also accept
    // subclasses such as EditText or Button.
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.hideWechat = Utils.findRequiredViewAsType(source, R.id.hide_wechat, "field 'hideWechat'", EditText.class);
    // Must be an android.widget.Switch; the AndroidX SwitchCompat does not extend it and fails
    // this cast.
    target.hideWechatView = Utils.findRequiredViewAsType(source, R.id.hide_wechat_view, "field 'hideWechatView'", Switch.class);
    target.hunyiTv = Utils.findRequiredViewAsType(source, R.id.hunyi_tv, "field 'hunyiTv'", TextView.class);
    // The layout must hold a RoundedImageView from the rounded image library under this id.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", RoundedImageView.class);
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.jiemuTv = Utils.findRequiredViewAsType(source, R.id.jiemu_tv, "field 'jiemuTv'", TextView.class);
    target.llAccountTip = Utils.findRequiredViewAsType(source, R.id.ll_account_tip, "field 'llAccountTip'", LinearLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.marryTv = Utils.findRequiredViewAsType(source, R.id.marry_tv, "field 'marryTv'", TextView.class);
    target.popupLine = Utils.findRequiredViewAsType(source, R.id.popup_line, "field 'popupLine'", View.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.shengaoTv = Utils.findRequiredViewAsType(source, R.id.shengao_tv, "field 'shengaoTv'", TextView.class);
    target.shengriTv = Utils.findRequiredViewAsType(source, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    target.shouruTv = Utils.findRequiredViewAsType(source, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", TextView.class);
    target.touxiangView = Utils.findRequiredViewAsType(source, R.id.touxiang_view, "field 'touxiangView'", LinearLayout.class);
    target.xueliTv = Utils.findRequiredViewAsType(source, R.id.xueli_tv, "field 'xueliTv'", TextView.class);
    target.zhiyeTv = Utils.findRequiredViewAsType(source, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);
  }

  /**
   * Drops the fragment's references to its views, so the view tree can be freed while the fragment
   * lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment1 target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // target was cleared above, so the guard catches any later call even if a line here throws.
    target.aihaoTv = null;
    target.chengshiTv = null;
    target.duixiangTv = null;
    target.edtMobile = null;
    target.hideWechat = null;
    target.hideWechatView = null;
    target.hunyiTv = null;
    target.imgView = null;
    target.infoEdt = null;
    target.jiemuTv = null;
    target.llAccountTip = null;
    target.llWeixin = null;
    target.marryTv = null;
    target.popupLine = null;
    target.rootView = null;
    target.shengaoTv = null;
    target.shengriTv = null;
    target.shouruTv = null;
    target.tizhongTv = null;
    target.touxiangView = null;
    target.xueliTv = null;
    target.zhiyeTv = null;
  }
}
