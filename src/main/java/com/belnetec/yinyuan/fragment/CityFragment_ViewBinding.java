/*
 * Connects a CityFragment to its layout in one constructor pass. First each view field on the
 * fragment is looked up by id and cast. Then eleven views get a debounced click listener, and
 * every one of them forwards to the fragment's single onViewClicked(View). unbind reverses both
 * halves: it nulls the fragment's view fields and detaches the listeners, and it may run only
 * once. After unbind every bound field on the fragment is null, so code reading those fields must
 * run between construction and unbind.
 */
package com.belnetec.yinyuan.fragment;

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
import com.airbnb.lottie.LottieAnimationView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewPagerFixed;
import com.youth.banner.Banner;

/**
 * Binds the views of CityFragment that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class CityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public CityFragment target;
  /**
   * Each view_* field holds a view that got a click listener and is kept only so unbind can detach
   * that listener. Some of these views, such as iv_map or iv_menu, are also bound to a field on
   * the fragment.
   */
  public View view_sousuo_view;
  public View view_fujin_view;
  public View view_iv_map;
  public View view_iv_list;
  public View view_tv_citiy_tab0;
  public View view_tv_citiy_tab1;
  public View view_tv_citiy_tab2;
  public View view_tv_citiy_tab3;
  public View view_iv_menu;
  public View view_iv_share;
  public View view_ll_location_fail;

  /**
   * Runs on the main thread and reads every view from source. A missing id or a view of another
   * class makes Utils throw IllegalStateException, and the description text (such as "field
   * 'mIvMenu'") is in its message. Fields are assigned one by one, so after such a failure the
   * fragment keeps the fields set before the failing lookup.
   */
  @UiThread
  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;
    View view;
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", LottieAnimationView.class);
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", FrameLayout.class);
    target.mIvMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    target.mIvList = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'mIvList'", ImageView.class);
    target.tvCitiyTab0 = Utils.findRequiredViewAsType(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
    target.viewIndicator0 = Utils.findRequiredViewAsType(source, R.id.view_indicator0, "field 'viewIndicator0'", View.class);
    target.tvCitiyTab1 = Utils.findRequiredViewAsType(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
    target.viewIndicator1 = Utils.findRequiredViewAsType(source, R.id.view_indicator1, "field 'viewIndicator1'", View.class);
    target.tvCitiyTab2 = Utils.findRequiredViewAsType(source, R.id.tv_citiy_tab2, "field 'tvCitiyTab2'", TextView.class);
    target.viewIndicator2 = Utils.findRequiredViewAsType(source, R.id.view_indicator2, "field 'viewIndicator2'", View.class);
    target.tvCitiyTab3 = Utils.findRequiredViewAsType(source, R.id.tv_citiy_tab3, "field 'tvCitiyTab3'", TextView.class);
    target.viewIndicator3 = Utils.findRequiredViewAsType(source, R.id.view_indicator3, "field 'viewIndicator3'", View.class);
    // The ll_tab0 to ll_tab4 containers are bound only as plain View, so any view with those ids
    // passes the cast. None of them gets a click here; only the tv_citiy_tab text views do.
    target.mLlTab0 = Utils.findRequiredViewAsType(source, R.id.ll_tab0, "field 'mLlTab0'", View.class);
    target.mLlTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'mLlTab1'", View.class);
    target.mLlTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'mLlTab2'", View.class);
    target.mLlTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'mLlTab3'", View.class);
    target.mLlTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'mLlTab4'", View.class);
    target.viewIndicator4 = Utils.findRequiredViewAsType(source, R.id.view_indicator4, "field 'viewIndicator4'", View.class);
    // The layout must hold the app's ViewPagerFixed under this id; any other pager class fails the
    // cast.
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    target.mVMenuGuide = Utils.findRequiredViewAsType(source, R.id.v_menuGuide, "field 'mVMenuGuide'", View.class);
    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.mLlLocationFail = Utils.findRequiredViewAsType(source, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
    target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.viewTopBg = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'viewTopBg'", View.class);
    // Each clickable view is looked up again with findRequiredView, which checks only that the
    // view exists, because setOnClickListener needs nothing beyond View. The description names the
    // handler, so a missing view reports which method lost its source.
    view = Utils.findRequiredView(source, R.id.sousuo_view, "method 'onViewClicked'");
    view_sousuo_view = view;
    // A click is dropped if it arrives before the main looper has run the re-enable step that an
    // earlier click posted. That flag is shared by every DebouncingOnClickListener, so two buttons
    // tapped in the same instant fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell the sources apart by p0's id. A new clickable id needs both a listener here
        // and a branch in that method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fujin_view, "method 'onViewClicked'");
    view_fujin_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_map was already bound as mIvMap above; the same view object is fetched again to get its
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_map, "method 'onViewClicked'");
    view_iv_map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "method 'onViewClicked'");
    view_iv_list = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only tabs 0 to 3 get clicks here. ll_tab4 and viewIndicator4 are bound above, but there is
    // no tv_citiy_tab4 in this binding.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "method 'onViewClicked'");
    view_tv_citiy_tab0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "method 'onViewClicked'");
    view_tv_citiy_tab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab2, "method 'onViewClicked'");
    view_tv_citiy_tab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab3, "method 'onViewClicked'");
    view_tv_citiy_tab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    view_iv_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view_iv_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_fail, "method 'onViewClicked'");
    view_ll_location_fail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fragment should call this when its views go away, so it stops holding the view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // A repeated call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so a later call hits the guard above even if
    // a line below throws.
    this.target = null;

    // Nulling these fields lets the views be collected while the fragment instance itself lives
    // on, for example on a back stack.
    target.mIvMenu = null;
    target.mIvShare = null;
    target.topView2 = null;
    target.mIvMap = null;
    target.mIvList = null;
    target.tvCitiyTab0 = null;
    target.viewIndicator0 = null;
    target.tvCitiyTab1 = null;
    target.viewIndicator1 = null;
    target.tvCitiyTab2 = null;
    target.viewIndicator2 = null;
    target.tvCitiyTab3 = null;
    target.viewIndicator3 = null;
    target.mLlTab0 = null;
    target.mLlTab1 = null;
    target.mLlTab2 = null;
    target.mLlTab3 = null;
    target.mLlTab4 = null;
    target.viewIndicator4 = null;
    target.vpCityContent = null;
    target.mVMenuGuide = null;
    target.flHome = null;
    target.tvLocationName = null;
    target.mLlLocationFail = null;
    target.mTvLocationMsg = null;
    target.mBanner = null;
    target.viewTopBg = null;
    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable. Nulling the field then leaves this binding holding no views.
    view_sousuo_view.setOnClickListener(null);
    view_sousuo_view = null;
    view_fujin_view.setOnClickListener(null);
    view_fujin_view = null;
    view_iv_map.setOnClickListener(null);
    view_iv_map = null;
    view_iv_list.setOnClickListener(null);
    view_iv_list = null;
    view_tv_citiy_tab0.setOnClickListener(null);
    view_tv_citiy_tab0 = null;
    view_tv_citiy_tab1.setOnClickListener(null);
    view_tv_citiy_tab1 = null;
    view_tv_citiy_tab2.setOnClickListener(null);
    view_tv_citiy_tab2 = null;
    view_tv_citiy_tab3.setOnClickListener(null);
    view_tv_citiy_tab3 = null;
    view_iv_menu.setOnClickListener(null);
    view_iv_menu = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;
    view_ll_location_fail.setOnClickListener(null);
    view_ll_location_fail = null;
  }
}
