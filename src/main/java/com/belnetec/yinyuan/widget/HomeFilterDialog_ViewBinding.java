/*
 * Wires a HomeFilterDialog to its layout. The constructor looks up fourteen required views by id
 * under source, casts each to its field's type and stores it in the dialog's fields. It then gives
 * six views a click listener that forwards to the dialog's single onClick(View), and keeps each of
 * those views in its own field. unbind undoes both halves and can run only once per binding; after
 * it the dialog's view fields are null.
 */
package com.belnetec.yinyuan.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.rangeseek.RangeSeekBar;

/**
 * Binds the views of HomeFilterDialog that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class HomeFilterDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  public HomeFilterDialog target;
  /**
   * Kept only so unbind can take the click listener off this view again; the same id is also bound
   * to the ivClose field.
   */
  public View view_iv_close;
  public View view_ll_open_map;
  public View view_tv_confirm;
  public View view_tv_label1;
  public View view_tv_label2;
  public View view_tv_label3;

  /**
   * Must run on the main thread. source is the root under which every id is searched, and a
   * missing id fails here with an exception whose text includes the description string given for
   * it.
   */
  @UiThread
  public HomeFilterDialog_ViewBinding(HomeFilterDialog target, View source) {
    this.target = target;
    View view;
    // Each lookup also casts to the given class, so a view of another type at this id fails at
    // bind time rather than at first use.
    target.rsbManAge = Utils.findRequiredViewAsType(source, R.id.rsb_man_age, "field 'rsbManAge'", RangeSeekBar.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tv_age_limit, "field 'tvAgeLimit'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivVip1 = Utils.findRequiredViewAsType(source, R.id.iv_vip1, "field 'ivVip1'", ImageView.class);
    target.ivVip2 = Utils.findRequiredViewAsType(source, R.id.iv_vip2, "field 'ivVip2'", ImageView.class);
    target.ivVip3 = Utils.findRequiredViewAsType(source, R.id.iv_vip3, "field 'ivVip3'", ImageView.class);
    target.llVipFilter = Utils.findRequiredViewAsType(source, R.id.ll_vip_filter, "field 'llVipFilter'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // iv_close is looked up a second time for its click; the description now names the method, so
    // a failure here points at onClick rather than at the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view_iv_close = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once; all six listeners call the same onClick
    // and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_map, "method 'onClick'");
    view_ll_open_map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view_tv_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label1, "method 'onClick'");
    view_tv_label1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label2, "method 'onClick'");
    view_tv_label2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label3, "method 'onClick'");
    view_tv_label3 = view;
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
    // The binding is read into a local and the field is cleared before anything else, so a
    // repeated call throws the IllegalStateException below.
    HomeFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields go null so it no longer holds the views; dialog code that reads
    // them afterwards gets null.
    target.rsbManAge = null;
    target.tvAgeLimit = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.ivVip1 = null;
    target.ivVip2 = null;
    target.ivVip3 = null;
    target.llVipFilter = null;
    target.tvConfirm = null;
    target.llRoot = null;
    target.ivClose = null;
    // Removing each listener drops the anonymous listener that holds the dialog, and then the kept
    // view is released.
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
    view_ll_open_map.setOnClickListener(null);
    view_ll_open_map = null;
    view_tv_confirm.setOnClickListener(null);
    view_tv_confirm = null;
    view_tv_label1.setOnClickListener(null);
    view_tv_label1 = null;
    view_tv_label2.setOnClickListener(null);
    view_tv_label2 = null;
    view_tv_label3.setOnClickListener(null);
    view_tv_label3 = null;
  }
}
