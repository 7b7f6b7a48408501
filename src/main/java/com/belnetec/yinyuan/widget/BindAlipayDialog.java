/*
 * Inflates dialog_bind_alipay with CommonDialogTheme and reads three fields when confirm is
 * tapped. All three are trimmed; if any is empty, a centered toast asks for complete input and the
 * dialog stays open. Otherwise the dialog dismisses and hands the three values to the listener.
 * Cancel only dismisses, without calling the listener.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnetec.yinyuan.R;

import app.util.ToastHelper;

/**
 * Asks for the Alipay account, the real name and the identity card number to bind for withdrawals.
 */
public class BindAlipayDialog extends Dialog {

    public interface OnBindListener {
        void onBind(String account, String realName, String idCard);
    }

    /**
     * Kept as a field, unlike the name and id boxes, because setAccountText writes into it after
     * construction.
     */
    private final EditText etAccount;

    public BindAlipayDialog(Context context, OnBindListener listener) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_bind_alipay);
        etAccount = findViewById(R.id.et_account);
        EditText etName = findViewById(R.id.et_name);
        EditText etIdCard = findViewById(R.id.et_id_card);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String account = etAccount.getText().toString().trim();
            String name = etName.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            // Input made only of spaces counts as empty after the trim, so the listener gets
            // non-empty values.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                ToastHelper.showCenter(context, "请填写完整信息");
                return;
            }
            dismiss();
            listener.onBind(account, name, idCard);
        });
    }

    public void setAccountText(String account) {
        etAccount.setText(account);
    }
}
