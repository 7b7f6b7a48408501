/*
 * Shows one line of text chosen by verifyStatus: success for 1, failure plus the remark for 2, and
 * a waiting-for-review text for any other value. newInstance sets the status and remark before the
 * view exists. setVerifyStatus can change the status later, but it redraws only after onCreateView
 * has created the text view.
 */
package com.belnetec.yinyuan.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

/** The verification's result: passed (1), failed (2) with the reviewer's remark, or under review (3). */
public class VerifyResultFragment extends BaseFragment {

    public int verifyStatus;
    public String remark;
    public TextView contentView;

    public static VerifyResultFragment newInstance(int verifyStatus, String remark) {
        VerifyResultFragment fragment = new VerifyResultFragment();
        fragment.verifyStatus = verifyStatus;
        fragment.remark = remark;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        contentView = (TextView) inflater.inflate(R.layout.fragment_verify_step, container, false);
        showStatus();
        return contentView;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
        // Before onCreateView the view is null; showStatus then runs when the view is created.
        if (contentView != null) {
            showStatus();
        }
    }

    private void showStatus() {
        if (verifyStatus == 1) {
            contentView.setText("认证成功");
        } else if (verifyStatus == 2) {
            // Example: status 2 with remark "photo unclear" shows the failure text, a colon and
            // that remark; a null or empty remark shows the failure text alone.
            contentView.setText(TextUtils.isEmpty(remark) ? "认证失败" : "认证失败：" + remark);
        } else {
            contentView.setText("资料已提交，请等待审核");
        }
    }
}
