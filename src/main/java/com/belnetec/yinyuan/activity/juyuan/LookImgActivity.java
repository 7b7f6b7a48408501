/*
 * Full-screen viewer for a single local image file that closes when tapped. onCreate inflates the
 * layout and binds the views, then setupImage styles the status bar, sizes the image view from the
 * screen width and loads the file named by the "imgpath" intent extra with Glide. Tapping the back
 * icon, its root container or the image itself finishes the activity.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.widget.juyuan.ZoomImageView;

import java.io.File;

public class LookImgActivity extends BaseActivity {

  @BindView(R.id.back_img)
  public ImageView backImg;

  @BindView(R.id.img_view)
  public ZoomImageView imgView;

  @BindView(R.id.back_imgrootview)
  public LinearLayout backImgrootview;

  @OnClick({R.id.back_img, R.id.back_imgrootview})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        this.finish();
        break;
        case R.id.back_imgrootview:
            this.finish();
            break;
    }
  }


  /**
   * Width of the default display in pixels; it stays 0 until loadScreenWidth runs, so setupImage
   * calls that first.
   */
  public int screenWidth;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lookimg);
    ButterKnife.bind(this);
    setupImage();
  }

  public void loadScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
  }
  public void setupImage() {
    ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.black)
            .fullScreen(false)
            .init();

    loadScreenWidth();
    // The view is forced to the full screen width with its height following the content. On a
    // screen 1080 px wide the minimum height is 1080 and the maximum height is 1620, which is 1.5
    // times the width.
    ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
    layoutParams.width = screenWidth;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    imgView.setLayoutParams(layoutParams);
    imgView.setMinimumHeight(screenWidth);
    imgView.setMaxWidth(screenWidth);
    imgView.setMaxHeight((int) (screenWidth * 1.5));
    // Without the extra nothing is loaded, but the view can still be tapped to close.
    if(getIntent().getStringExtra("imgpath") != null){
      Glide.with(this)
              .load(Uri.fromFile(new File(getIntent().getStringExtra("imgpath"))))
              .into(imgView);
    }
    // This tap handler is set directly rather than through the binding, so the image closes the
    // screen too.
    imgView.setOnClickListener(v -> closeOnTap(v));
  }


  private void closeOnTap(View v) {
    finish();
  }
}
