/*
 * Collects only a WeChat ID, with no QR code and no network call. It pre-fills the field from the
 * "user_wechat_number" extra, and on confirm returns the trimmed ID to the caller in the
 * "user_wechat" result extra.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;

public class EditWechatActivity1 extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;

    /**
     * Holds the trimmed input at confirm time and is the value returned to the caller.
     */
    public String weixinNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat1);
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("填写微信号");
        btnRight.setText("确定");


        Intent intent = getIntent();
        if (intent != null) {
            String wechatNum = intent.getStringExtra("user_wechat_number");
            // A non-empty extra switches the title to the edit wording and fills the field.
            if (!TextUtils.isEmpty(wechatNum)) {
                mTxtTitle.setText("修改微信号");
                mEtWechat.setText(wechatNum);
            }
        }

    }

    /**
     * An ID that is empty after trimming shows a toast and keeps the screen open. Otherwise the
     * activity finishes with RESULT_OK, and nothing is saved here.
     */
    @OnClick({R.id.btn_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();

                break;

            case R.id.btn_right:
                weixinNumber = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(weixinNumber)) {
                    ToastHelper.showCenter(this, "请输入您的微信号");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("user_wechat", weixinNumber);
                setResult(RESULT_OK, intent);
                finish();

                break;

            default:
                break;
        }
    }


}
