/*
 * Shows either the list of users who liked the signed-in user or that user's own liked list,
 * chosen by the boolean intent extra "isLikeMine". onCreate sets the title from that flag and, in
 * the second case, from the gender of the user found under the "uid" stored in KvStore. It then
 * puts the matching fragment into frameLayout. Every exit through onBackPressed can report
 * RESULT_OK to the caller, depending on favoriteChanged.
 */
package com.belnetec.yinyuan.activity.juyuan;

import app.util.KvStore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.fragment.LoveListFragment1;
import com.belnetec.yinyuan.fragment.LoveListFragment2;

import user.UserManager;

public class MyLoveListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    //  标记是否需要返回结果到上一个Activity
    public boolean favoriteChanged;

    @Override
    public void onBackPressed() {
        // When favoriteChanged is set, every back press returns RESULT_OK to the previous screen. This
        // includes the back_img button, which routes through here.
        if (favoriteChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        // Only back_img is bound to this handler, so this check always passes. It still keeps
        // other ids from closing the screen if more are bound later.
        if (view.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylovelist);
        ButterKnife.bind(this);
        // Defaults to false when the extra is missing, so a plain launch shows the gender-based
        // list.
        boolean isLikeMine = getIntent().getBooleanExtra("isLikeMine", false);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        // Worked cases: isLikeMine true gives "喜欢我的" whatever the gender. If it is false, gender 1
        // gives "心动男生" and any other value gives "心动女生".
        tvTitle.setText(isLikeMine ? "喜欢我的" : (userInfo.getGender() == 1 ? "心动男生" : "心动女生"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment frameLayout already holds before adding the new one.
        transaction.replace(R.id.frameLayout, isLikeMine ? new LoveListFragment1() : new LoveListFragment2());
        transaction.commit();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

}
