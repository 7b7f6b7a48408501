/*
 * Shows a single image full screen from the "img_url" extra and closes on a tap. An empty or
 * missing URL finishes the screen during creation. The image is loaded in onStart with a
 * placeholder, and the request is cleared in onDestroy. Tapping either the back icon or the image
 * finishes the activity.
 */
package com.belnetec.yinyuan.message.chat.activity;

import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;

public class WatchImage2Activity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    public String imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image2_activity);

        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("img_url");

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(imgUrl)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Glide is bound to the application rather than to this activity, so the request does not
        // follow the activity's lifecycle. That is why onDestroy clears it explicitly.
        Glide.with(App.getInstance())
                .load(imgUrl).apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                .into(photoView);
    }

    @Override
    public void onDestroy() {
        Glide.with(App.getInstance()).clear(photoView);
        super.onDestroy();
    }

    /**
     * Both ids lead to finish(), so a tap anywhere on the photo closes the viewer.
     */
    @OnClick({R.id.iv_back, R.id.photo_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.photo_view:
                finish();
                break;
        }
    }
}
