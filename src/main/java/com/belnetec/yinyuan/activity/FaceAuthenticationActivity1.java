/*
 * Shows an entry screen whose illustration depends on the user's gender. Tapping the verification
 * area opens FaceAuthenticationActivity through its launch method, and the back view finishes this
 * screen. Views are bound in onCreate before the user lookup reads them.
 */
package com.belnetec.yinyuan.activity;

import app.util.KvStore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;

import user.UserManager;

public class FaceAuthenticationActivity1 extends BaseActivity {


    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.iv_face_certification)
    public ImageView ivFaceCertification;
    @BindView(R.id.renzheng_view)
    public LinearLayout renzhengView;

    public UserInfo userInfo;

    /**
     * One handler serves both bound views, telling them apart by id; any other id does nothing.
     */
    @OnClick({R.id.back_img, R.id.renzheng_view})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.renzheng_view:
                FaceAuthenticationActivity.launch(this);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng1);
        ButterKnife.bind(this);
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        // Gender 0 picks the first image and any other value the second; userInfo is used
        // directly, so the lookup must find a user for the stored uid.
        if(userInfo.getGender()==0){
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification1);
        }else{
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification2);
        }
    }

    @Override
    public void initImmersionBar() {
        // Replaces the base bar styling without calling super, so only the settings in this chain
        // apply.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .barColor(R.color.color_232733)
                .keyboardMode(3)
                .navigationBarEnable(false)
                .init();
    }
}
