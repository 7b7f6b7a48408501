/*
 * Hosts the system-message conversation list. onCreate inflates the layout, binds the views
 * through ButterKnife and, only on a fresh start, adds a SystemConversationFragment to
 * fl_system_msg through addConversationFragment. The back_img button just finishes the activity
 * and returns no result.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.message.system.conversation.SystemConversationFragment;

public class SystemNoticeActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.fl_system_msg)
    public FrameLayout flSystemMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        // When the activity is recreated, the FragmentManager restores the fragment added earlier.
        // Adding it again here would stack a second copy in the same container.
        if (savedInstanceState == null) {
            addConversationFragment();
        }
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

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            // Calls finish directly, so no result is set for the calling screen.
            finish();
        }
    }

    public final void addConversationFragment() {
        SystemConversationFragment fragment =  SystemConversationFragment.newInstance("");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =  fm.beginTransaction();


        // Uses add, not replace, so the container keeps any existing fragment; this is why the
        // savedInstanceState check above matters.
        transaction.add(R.id.fl_system_msg, fragment);
        transaction.commit();

    }


}
