/*
 * Shows the signed-in user's nickname and age, looked up by the uid stored in KvStore, as one line
 * for the user to confirm.
 */
package com.belnetec.yinyuan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;

import app.util.KvStore;
import user.UserManager;

/** Step 2 of the verification: the profile the check is made for. */
public class VerifyUserInfoFragment extends BaseFragment {

    public static VerifyUserInfoFragment newInstance() {
        return new VerifyUserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        TextView contentView = (TextView) inflater.inflate(R.layout.fragment_verify_step, container, false);
        // With no stored uid the lookup uses 0. A null result leaves the text empty rather than
        // showing a partial line.
        UserInfo userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        contentView.setText(userInfo == null ? "" : "请确认你的资料：" + userInfo.getNickname() + "，" + userInfo.getAge() + "岁");
        return contentView;
    }
}
