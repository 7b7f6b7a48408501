package com.belnetec.yinyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.FreshLocationBean;
import com.belnetec.yinyuan.bean.WindowFocusChangedBean;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.fragment.LoveFragment1;
import com.belnetec.yinyuan.fragment.NewPiazzaFragment;
import com.belnetec.yinyuan.fragment.NewUserFragment;
import com.belnetec.yinyuan.message.system.conversation.SystemConversationFragment;
import com.belnetec.yinyuan.widget.ViewSwapper;

import org.greenrobot.eventbus.EventBus;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import butterknife.ButterKnife;
import dialog.ExpiredTipDialog;
import io.reactivex.disposables.Disposable;
import state.AppState;

/**
 * The main screen: five tabs (city, blind date, plaza, messages, me), each showing its fragment
 * in the content frame.
 */
public class MainActivity extends BaseActivity {

    /** The uid of the user whose share link brought this one in; sent with the sign-up. */
    public static String tempMessage = "";
    /** True until the first chat of the day is opened; firstChatDate is that day. */
    public static boolean isFirstChatToday = true;
    public static String firstChatDate = "";

    public FrameLayout mFlContent;
    public RadioGroup mRadioGroup;
    public RadioButton mRbCity;
    public RadioButton mRbBlind;
    public RadioButton mRbAppointment;
    public RadioButton mRbMessage;
    public RadioButton mRbUser;
    public ViewSwapper viewSwapper;
    public TextView mUnreadPointView;
    public View mView;

    private Fragment current;
    public CityFragment cityFragment;
    private boolean focusChecked;

    /** Opens the main screen after sign-up, on top of a cleared task. */
    public static void startForRegister(Activity activity, boolean isRegister) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens the main screen on the page an in-app link names: "page-home", "page-home-new-user",
     * "page-date", "page-dynamic", "page-message" or "page-user-centre".
     */
    public static void startWithInternalUrl(Activity activity, String internalUrl) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("internal_url", internalUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        if (!openPage(getIntent().getStringExtra("internal_url"))) {
            mRbCity.setChecked(true);
        }
        // A new account is offered the membership once, above the main screen.
        if (savedInstanceState == null && getIntent().getBooleanExtra("isRegister", false)) {
            startActivity(new Intent(this, RegisterPayActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPage(intent.getStringExtra("internal_url"));
    }

    /** Checks the tab an in-app link names; false when it names none. */
    public final boolean openPage(String internalUrl) {
        if (internalUrl == null) {
            return false;
        }
        switch (internalUrl) {
            case "page-home":
            case "page-home-new-user":
                mRbCity.setChecked(true);
                return true;
            case "page-date":
                mRbBlind.setChecked(true);
                return true;
            case "page-dynamic":
                mRbAppointment.setChecked(true);
                return true;
            case "page-message":
                mRbMessage.setChecked(true);
                return true;
            case "page-user-centre":
                mRbUser.setChecked(true);
                return true;
            default:
                return false;
        }
    }

    /** The first focus asks the city page to check its location permission. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusChecked) {
            focusChecked = true;
            WindowFocusChangedBean bean = new WindowFocusChangedBean();
            bean.isCheckPermission = true;
            EventBus.getDefault().postSticky(bean);
        }
    }

    public void setCityFragment(CityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    /** Reloads the signed-in user (VIP, verification, teenagers mode) from the server. */
    public void refreshUserState() {
        Disposable disposable = AppApi.getInstance().checkLoginStatus()
                .subscribe(mustVerify -> { }, new ApiErrorConsumer("/v3/user/check-login"));
        disposables.add(disposable);
    }

    /** Asks the city feed to locate again and reload from its first page. */
    public void requestLocationRefresh() {
        EventBus.getDefault().post(new FreshLocationBean(true));
    }

    /**
     * A banner or home-icon tap: an in-app link opens its page, a web link the web screen, and a
     * user id that user's profile.
     */
    public void handleHomeTab(CityForestObjectBean.HomeTabBean bean) {
        if (!TextUtils.isEmpty(bean.getInternal_url())) {
            if (!openPage(bean.getInternal_url()) && bean.getParam() != null && bean.getParam().getUid() != 0) {
                PersonalDetailsActivity.startDetailSimple(this, "", "", (int) bean.getParam().getUid(), bean.getType());
            }
        } else if (!TextUtils.isEmpty(bean.getUrl())) {
            WebActivity.start2(this, bean.getUrl());
        }
    }

    /**
     * The publish button of the plaza: an expired visitor sees the expiry tip; otherwise the fee is
     * checked first (120 coins when the check fails) and the publish screen opens.
     */
    public void openPublishPage(int type) {
        if (AppState.visitorExpired) {
            new ExpiredTipDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限").show();
            return;
        }
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance().fetchUserDynamic(type)
                .subscribe(bean -> openPublish(bean.getCoin()), new ApiErrorConsumer("/v3/plaza/user-dynamic") {
                    @Override
                    public void handleForestError(ForestException e) {
                        openPublish(120);
                    }
                });
        disposables.add(disposable);
    }

    private void openPublish(int fee) {
        dismissMessageDialog();
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    /** Shows the fragment of the checked tab, creating it on first use. */
    public final void showTab(int checkedId) {
        String tag = String.valueOf(checkedId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createTab(checkedId);
            if (fragment != null) {
                transaction.add(R.id.fl_content, fragment, tag);
            }
        } else {
            transaction.show(fragment);
        }
        current = fragment;
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int checkedId) {
        if (checkedId == R.id.rb_city) {
            return CityFragment.newInstance("");
        }
        if (checkedId == R.id.rb_blind) {
            return LoveFragment1.newInstance();
        }
        if (checkedId == R.id.rb_appointment) {
            return NewPiazzaFragment.newInstance();
        }
        if (checkedId == R.id.rb_message) {
            return SystemConversationFragment.newInstance("");
        }
        if (checkedId == R.id.rb_user) {
            return new NewUserFragment();
        }
        return null;
    }

    /** The floating animation above the tab bar. */
    public void onClick() {
    }
}
