/*
 * Shows the about screen with its title and the installed version name, and sends taps on the
 * back, website, privacy and agreement entries to one click handler. The two policy entries open
 * UserAgreementActivity with "protocol" and "title" extras.
 */
package com.belnetec.yinyuan.activity;

import app.util.KvStore;
import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;

import app.api.ApiConfig;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.user_center_about);
        // Prefixes the version name, giving for example "v 2.3.1".
        tvVersion.setText("v "+AppUtils.getVersionName());
    }

    @OnClick({R.id.iv_back, R.id.tv_website, R.id.tv_privacy, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_website:
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // The server-provided URL stored under "urlPolicy" is used when present; otherwise
                // the default page under ApiConfig.BASE_URL.
                intent.putExtra("protocol", KvStore.getString("urlPolicy", ApiConfig.BASE_URL + "/privacy/privacyPolicy.html"));
                intent.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                Intent intent2 = new Intent(this, UserAgreementActivity.class);
                // Same scheme as the privacy entry: the stored "urlPact" URL, or else the user
                // policy page under ApiConfig.BASE_URL.
                intent2.putExtra("protocol", KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html"));
                intent2.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent2);
                break;
        }
    }
}
