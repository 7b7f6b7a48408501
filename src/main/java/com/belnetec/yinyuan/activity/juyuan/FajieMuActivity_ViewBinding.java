/*
 * Connects a FajieMuActivity to the views in its inflated layout. The constructor looks up each
 * required id under the source view, casts it to the field's type and stores it on the activity.
 * Eight of those views also get a debouncing click listener that forwards to target.onClick, and
 * each of these is kept in a field here so that unbind can detach its listener later. unbind is
 * meant to run once after construction: it nulls the activity's view fields, removes the eight
 * listeners, and throws if called a second time.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FajieMuActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public FajieMuActivity target;

  /**
   * Clickable views are held here as well as on the activity, so their listeners can still be
   * removed after unbind has cleared the activity fields.
   */
  public View viewBackImg;

  public View viewZhutiTv;

  public View viewDuixiangView;

  public View viewTimeView1;

  public View viewTimeView2;

  public View viewInviteTv;

  public View viewPaymentTv;

  public View viewTvLogin;

  /**
   * Must run on the UI thread; any missing id or wrong view type throws at once, and the quoted
   * description string becomes part of that exception's message.
   */
  @UiThread
  public FajieMuActivity_ViewBinding(final FajieMuActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps because the same untyped View is needed both
    // for the activity field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // The debouncing listener drops rapid repeat clicks; every bound click goes to the same
    // onClick, which has to tell the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use the single call that finds and casts together.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhuti_tv, "field 'zhutiTv' and method 'onClick'");
    target.zhutiTv = Utils.castView(view, R.id.zhuti_tv, "field 'zhutiTv'", TextView.class);
    viewZhutiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb1 = Utils.findRequiredViewAsType(source, R.id.recycler_cb1, "field 'recyclerCb1'", RecyclerView.class);
    target.duixiangTv = Utils.findRequiredViewAsType(source, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.duixiang_view, "field 'duixiangView' and method 'onClick'");
    target.duixiangView = Utils.castView(view, R.id.duixiang_view, "field 'duixiangView'", LinearLayout.class);
    viewDuixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb2 = Utils.findRequiredViewAsType(source, R.id.recycler_cb2, "field 'recyclerCb2'", RecyclerView.class);
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view1, "field 'timeView1' and method 'onClick'");
    target.timeView1 = Utils.castView(view, R.id.time_view1, "field 'timeView1'", LinearLayout.class);
    viewTimeView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view2, "field 'timeView2' and method 'onClick'");
    target.timeView2 = Utils.castView(view, R.id.time_view2, "field 'timeView2'", LinearLayout.class);
    viewTimeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    viewInviteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.invite_view, "field 'inviteView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_tv, "field 'paymentTv' and method 'onClick'");
    target.paymentTv = Utils.castView(view, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    viewPaymentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.payment_view, "field 'paymentView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both switches are cast to Switch, so the layout must declare these ids with that class or
    // binding fails here.
    target.pinglunView = Utils.findRequiredViewAsType(source, R.id.pinglun_view, "field 'pinglunView'", Switch.class);
    target.yincangView = Utils.findRequiredViewAsType(source, R.id.yincang_view, "field 'yincangView'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so that the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FajieMuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second call hit the check above instead of
    // nulling fields twice.
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.topView = null;
    target.zhutiTv = null;
    target.recyclerCb1 = null;
    target.duixiangTv = null;
    target.duixiangView = null;
    target.recyclerCb2 = null;
    target.timeTv1 = null;
    target.timeView1 = null;
    target.timeTv2 = null;
    target.timeView2 = null;
    target.inviteTv = null;
    target.inviteView = null;
    target.paymentTv = null;
    target.paymentView = null;
    target.recyclerView = null;
    target.pinglunView = null;
    target.yincangView = null;
    target.tvLogin = null;
    target.tvCoin = null;

    // Listeners are removed through the saved view references, because the activity's own fields
    // were already set to null above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewZhutiTv.setOnClickListener(null);
    viewZhutiTv = null;
    viewDuixiangView.setOnClickListener(null);
    viewDuixiangView = null;
    viewTimeView1.setOnClickListener(null);
    viewTimeView1 = null;
    viewTimeView2.setOnClickListener(null);
    viewTimeView2 = null;
    viewInviteTv.setOnClickListener(null);
    viewInviteTv = null;
    viewPaymentTv.setOnClickListener(null);
    viewPaymentTv = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
