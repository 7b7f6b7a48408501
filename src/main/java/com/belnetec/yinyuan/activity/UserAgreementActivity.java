/*
 * Shows a web page inside the app, with the title and the URL taken from the launching intent. It
 * configures the WebView and loads the URL, adding a channel parameter when DeviceChannel reports
 * Huawei. Links followed in the page load in the same WebView. The back icon and system back both
 * step back through that history before closing the screen. The WebView is destroyed along with
 * the activity.
 */
package com.belnetec.yinyuan.activity;

import app.util.DeviceChannel;
import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.LollipopFixedWebView;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.webView)
    public LollipopFixedWebView mWebView;

    public final void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title extra leaves the title empty rather than passing null to setText.
        mTxtTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        mIvImage.setVisibility(View.VISIBLE);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mWebSettings.setAppCacheEnabled(false); // 是否使用缓存
        mWebSettings.setBuiltInZoomControls(false); // 是否支持缩放
        mWebSettings.setUseWideViewPort(true); // 是否使用 WebView 推荐的窗口。默认是 false。这个设置定义 html 的布局方式。具体看 Android 文档的解释。
        mWebSettings.setLoadWithOverviewMode(true); // 是否应该放大视图以适应屏幕。默认是 false。
        /*
          这个枚举定义的很好的了html 布局的算法。简单说一下几个布局算法。
          NORMAL: 正常显示不做任何渲染
          SINGLE_COLUMN:把所有内容放到 webview 等宽的一列中
          NARROW_COLUMNS:可能的话使所有列的宽度不超过屏幕宽度
        */
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片 ， false 则显示时再加载
        mWebSettings.setDomStorageEnabled(true); // 开启本地DOM存储
        mWebSettings.setDatabaseEnabled(true); // 启用 web sql 数据库
        mWebView.setVerticalScrollBarEnabled(false);//取消WebView中滚动条
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);//取消WebView中滚动条
        mWebView.setHorizontalScrollbarOverlay(false);

        // The URL comes from the protocol extra and is used as given, apart from the channel tag
        // added below.
        String url = getIntent().getStringExtra("protocol");

        if (DeviceChannel.isHuawei()) {

            // The tag joins an existing query with & and otherwise starts one with ?, so a URL
            // ending in ?v=1 becomes ?v=1&channel=huawei and one with no query gets
            // ?channel=huawei.
            if (url.contains("?")) {
                url += "&channel=huawei";
            }else {
                url += "?channel=huawei";
            }


        }
        Logger.debug("lyx-64156516415-1-" + url);

        mWebView.loadUrl(url);

        // 为WebView添加一个Client，使网页在WebView内加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the field nulled before super.onDestroy runs. The null
        // check skips this when the field is not set.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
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

    public final void goBackOrFinish() {
        // Pages visited inside the WebView are popped first, and the activity finishes only when
        // no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }
}
