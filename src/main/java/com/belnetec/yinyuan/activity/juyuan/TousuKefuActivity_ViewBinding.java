/*
 * Connects the layout to the view fields of TousuKefuActivity: the constructor looks up each
 * required view in source, casts it to the declared widget type and stores it on target. Five of
 * those views also get a click listener, and each listener hands the clicked view to
 * target.onClick(View), which has to tell them apart by id. Those five views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after it has cleared
 * target's fields. unbind may run once, after the constructor, and leaves every bound field of the
 * activity null.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.EditText;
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

public class TousuKefuActivity_ViewBinding implements Unbinder {
  public TousuKefuActivity target;

  public View backImgView;

  public View timeTv1View;

  public View timeTv2View;

  public View tvReasonView;

  public View wangjiTvView;

  /**
   * Any view missing from source, or of the wrong type, makes these lookups throw, so the layout
   * must contain every id used here. The quoted string only names the field or method in that
   * error message.
   */
  @UiThread
  public TousuKefuActivity_ViewBinding(final TousuKefuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a quick double tap is less likely to reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.time_tv1, "field 'timeTv1' and method 'onClick'");
    target.timeTv1 = Utils.castView(view, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    timeTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv2, "field 'timeTv2' and method 'onClick'");
    target.timeTv2 = Utils.castView(view, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    timeTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.llInfoEdt = Utils.findRequiredViewAsType(source, R.id.ll_info_edt, "field 'llInfoEdt'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.infoEdt1 = Utils.findRequiredViewAsType(source, R.id.info_edt1, "field 'infoEdt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    wangjiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TousuKefuActivity target = this.target;
    // A second call fails here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above fails for any later call even if
    // the rest of this method throws.
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.tvReason = null;
    target.infoEdt = null;
    target.llInfoEdt = null;
    target.recyclerView = null;
    target.infoEdt1 = null;
    target.wangjiTv = null;

    // Listeners are removed through the stored views rather than target's fields, which were just
    // nulled. Each listener captures target, so leaving one attached would keep the activity
    // reachable from its view.
    backImgView.setOnClickListener(null);
    backImgView = null;
    timeTv1View.setOnClickListener(null);
    timeTv1View = null;
    timeTv2View.setOnClickListener(null);
    timeTv2View = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    wangjiTvView.setOnClickListener(null);
    wangjiTvView = null;
  }
}
