package com.belnetec.yinyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewSwapper;

import butterknife.ButterKnife;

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

    /** Opens the main screen after sign-up, on top of a cleared task. */
    public static void startForRegister(Activity activity, boolean isRegister) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        mRbCity.setChecked(true);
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
        return null;
    }

    /** The floating animation above the tab bar. */
    public void onClick() {
    }
}
