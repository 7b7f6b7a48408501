package com.belnetec.yinyuan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

/** Step 3 of the verification: the WeChat account the check asks for, with the status it started from. */
public class VerifyWeChatFragment extends BaseFragment {

    public int verifyStatus;

    public static VerifyWeChatFragment newInstance(int verifyStatus) {
        VerifyWeChatFragment fragment = new VerifyWeChatFragment();
        fragment.verifyStatus = verifyStatus;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        TextView contentView = (TextView) inflater.inflate(R.layout.fragment_verify_step, container, false);
        contentView.setText("请在资料中填写微信号，审核时会核对");
        return contentView;
    }
}
