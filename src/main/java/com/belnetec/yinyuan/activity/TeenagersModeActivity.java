/*
 * Shows the screen reporting that teenager mode is on, with a white toolbar and a fixed title. Its
 * back icon returns to the previous screen, and its cancel button opens
 * CancelTeenagersPwdActivity.
 */
package com.belnetec.yinyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;

public class TeenagersModeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_mode);

        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("青少年模式已开启");
    }

    /**
     * Both ids reach this one handler through the generated binding, so the switch on the view id
     * picks the action. Any other id does nothing.
     */
    @OnClick({R.id.iv_image, R.id.btn_cancel_teenagers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_cancel_teenagers:
                startActivity(new Intent(this, CancelTeenagersPwdActivity.class));
                break;
        }
    }
}
