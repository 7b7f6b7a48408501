/*
 * Fills seven view fields of a UserInfoActivity from a source view and routes clicks on four views
 * (back, save and both titles) to its single onViewClicked method. That method receives the tapped
 * view, which is how it tells the four apart. The click views are kept in fields so unbind can
 * detach their listeners; unbind then nulls every field it set and can run only once per binding.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;

/**
 * Binds the views of UserInfoActivity that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null is how a second unbind is detected.
   */
  public UserInfoActivity target;
  public View view_back_img;
  public View view_save_tv;
  public View view_title2_tv;
  public View view_title_tv;

  /**
   * Each lookup names the field or method it serves, so a layout without one of these ids fails at
   * bind time with that name in the message, not later with a null view.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;
    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
    // back_img is looked up again here as a plain View for its click, and the same holds for the
    // other three click views below; the typed fields set above are unaffected.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view_back_img = view;
    // DebouncingOnClickListener lets one click through and drops further clicks that arrive before
    // the next frame, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view_save_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title2_tv, "method 'onViewClicked'");
    view_title2_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv, "method 'onViewClicked'");
    view_title_tv = view;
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
    UserInfoActivity target = this.target;
    // Guards against a second call, after which target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.rootView = null;
    target.viewpager = null;
    target.title2Tv = null;
    target.saveTv = null;
    view_back_img.setOnClickListener(null);
    view_back_img = null;
    view_save_tv.setOnClickListener(null);
    view_save_tv = null;
    view_title2_tv.setOnClickListener(null);
    view_title2_tv = null;
    view_title_tv.setOnClickListener(null);
    view_title_tv = null;
  }
}
