/*
 * Shows the member-center screen: a collapsing header with the user's avatar and name, a tab row
 * above a pager holding one member fragment, and a link to a customer-service chat. onCreate binds
 * views first. initView then reads the launch codes from the intent, and setupViewPager passes
 * those codes into the fragment and starts a VIP-discount check. setupListeners comes last and
 * wires the header and page scroll effects, so this order must be kept. Scrolling the header
 * recolours the toolbar, title and service link, while page changes move the tab indicator through
 * updateTabSelection.
 */
package com.belnetec.yinyuan.activity;

import app.util.KvStore;

import login.LoginStateUtil;

import analytics.Analytics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.ViewPageAdapter;
import com.belnetec.yinyuan.bean.MemberPrice;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CheckVipDiscountStatusBean;
import com.belnetec.yinyuan.fragment.MemberCenterFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.ViewPagerFixed;
import com.belnetec.yinyuan.widget.VipDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import app.api.AppApi;

import state.AppState;

public class MemberCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.iv_image)
    public ImageView mIvImage;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;

    @BindView(R.id.v_recharge)
    public View mVRecharge;

    @BindView(R.id.tv_member)
    public TextView mTvMember;

    @BindView(R.id.v_member)
    public View mVMember;

    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;

    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    @BindView(R.id.tv_timeContent)
    public TextView mTvTimeContent;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_customer)
    public TextView tvCustomer;

    public Unbinder unbinder;

    /**
     * Launch codes read from the intent in initView; they feed the analytics event and the
     * fragment, so they must be set before setupViewPager runs.
     */
    public int eventCode;
    public int rechargeCode;
    public int buidCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        unbinder = ButterKnife.bind(this);
        initView();
        setupViewPager();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before onCreate reached the bind call;
        // unbind runs before super.onDestroy so click listeners and view fields are released
        // first.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public final void checkLoginThenChat() {

        // When the login check fails, the tap does nothing in this method.
        if (LoginStateUtil.isLogin(this)) {
            openServiceChat();
        }
    }

    /**
     * 打开客服聊天
     */
    public final void openServiceChat() {
        // The service account id comes from the key-value store, with the fixed default used when
        // none is saved; the chat screen opens as a one-to-one session with that id.
        String serviceUid = KvStore.getString("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", serviceUid);
        intent.putExtra("uid", -4L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    public final void setupListeners() {
        // Threshold in pixels for the header fade, set to 60% of the header background height; for
        // example, 300px gives 180px.
        int floatHead = (int) (getResources().getDimension(R.dimen.member_center_bg_height) * 0.6);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The listener reports zero when expanded and negative values while collapsing, so the
            // magnitude is the distance scrolled.
            verticalOffset = Math.abs(verticalOffset);
            if (verticalOffset <= floatHead) {
                mIvImage.setImageResource(R.mipmap.ic_back_white);
                // Fade ratio from 0 to 1. With floatHead 180 and an offset of 90, alpha is 0.5,
                // giving a half-white toolbar while the title and service text are blended half
                // way towards transparent.
                float alpha = (float) verticalOffset / (float) floatHead;
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.white), alpha));//范围(0~1 )
                mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.color_754B20), 1.0f - alpha));
                tvCustomer.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.color_754B20), 1.0f - alpha));
                // Light status-bar icons are used while the header is still mostly visible; this
                // is reapplied on every offset callback.
                ImmersionBar.with(MemberCenterActivity.this).fitsSystemWindows(false).keyboardEnable(false)
                        .transparentStatusBar().statusBarDarkFont(false).navigationBarEnable(false)
                        .init();
            } else {
                // Past the threshold everything switches to full strength: opaque white toolbar,
                // fully coloured title and service text, and dark status-bar icons.
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.white), 1.0f));//范围(0~1 )
                mIvImage.setImageResource(R.mipmap.ic_back_white);
                mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.color_754B20), 1.0f));

                tvCustomer.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(MemberCenterActivity.this, R.color.color_754B20), 1.0f));
                ImmersionBar.with(MemberCenterActivity.this).fitsSystemWindows(false).keyboardEnable(false)
                        .transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false)
                        .init();
            }
        });

        //页面监听事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab underline and text colours in step with the page, whether it
                // changed by swipe or by a tab tap.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(1, true);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false)
                .transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false)
                .init();
    }

    public final void setupViewPager() {
        // Swiping is disabled when the shared app-state flag is set; the same flag blocks the
        // recharge tab in onViewClicked.
        mViewPager.setNoScroll(AppState.noScroll);
        List<Fragment> fragments = new ArrayList<>();
        // The fragment receives the codes read in initView, so initView must run first or the
        // fragment gets the field defaults of zero.
        MemberCenterFragment memberCenterFragment = MemberCenterFragment.newInstance(eventCode, rechargeCode,
                this.buidCode);
        fragments.add(memberCenterFragment);
        ViewPageAdapter mAdapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Asks the server whether a VIP discount is on. A result with openStatus 1 opens the
        // dialog, and errors are dropped without notice. The subscription is added to the
        // inherited disposables collection.
        Disposable disposable = AppApi.getInstance()
                .checkVipDiscountStatus()
                .subscribe((bean) -> {
                    showVipDialog(bean);
                }, (throwable) -> {
                });
        disposables.add(disposable);
    }

    public void showBannerContent(MemberPrice.VipBannerBean data) {
        // Content starting with the not-yet-opened prefix is replaced by a fixed prompt to open
        // membership, and any other text is shown as is; content must be non-null.
        if (data.getContent().startsWith("您还未开通")) {
            mTvTimeContent.setText("立即开通，尊享多项特权");
        } else {
            mTvTimeContent.setText(data.getContent());
        }

    }


    public final void initView() {
        mTvTitle.setText(getString(R.string.member_center_title));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        Intent intent = getIntent();
        // Missing extras fall back to 1 for eventCode and 0 for the others. buidCode is read as a
        // long and narrowed to int, so only its low 32 bits are kept.
        eventCode = intent.getIntExtra("eventCode", 1);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        buidCode = (int) intent.getLongExtra("buidCode", 0L);

        Analytics.trackEvent("进入会员中心", 6501, eventCode, buidCode);

        // With no stored uid the lookup uses 0; if no user info is found, the avatar, name and
        // page tracking are all skipped.
        long uid = KvStore.getLong("uid", 0L);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        if (userInfo != null) {
            Glide.with(this)
                    .load(userInfo.getAvatar())
                    .into(mIvIcon);
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                tvUserName.setText(userInfo.getNickname());
            }
            // Users with isNew equal to 1 are tracked under a separate page name.
            Analytics.trackPage(this, userInfo.getIsNew() == 1 ? "new_male_enter_member_center_view" : "male_enter_member_center_view");
        }
    }


    @OnClick({R.id.iv_image, R.id.ll_recharge, R.id.ll_member, R.id.tv_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.ll_recharge:
                // While swiping is disabled, the recharge tab is ignored and the pager stays where
                // it is.
                if (AppState.noScroll) return;
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_member:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_customer://联系客服
                checkLoginThenChat();
                break;
        }
    }

    /**
     * 执行tab切换
     *
     * @param position tab位置
     */
    public final void updateTabSelection(int position) {
        // Only positions 0 and 1 change anything. The inactive tab's indicator becomes INVISIBLE
        // rather than GONE, so the tab row keeps its layout.
        switch (position) {
            case 0:
                mVRecharge.setVisibility(View.VISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.color_black_323233));
                mVMember.setVisibility(View.INVISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                break;
            case 1:
                mVRecharge.setVisibility(View.INVISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                mVMember.setVisibility(View.VISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.color_black_323233));
                break;
        }
    }

    private void showVipDialog(CheckVipDiscountStatusBean data) throws Exception {
        // Only an openStatus of 1 shows the dialog; any other value does nothing.
        if (data.openStatus == 1) {
            VipDialog vipDialog = new VipDialog(this);
            vipDialog.setIconRes(R.mipmap.member_plus_image);
            vipDialog.setButtonText("立即享受");
            vipDialog.show();
        }
    }
}
