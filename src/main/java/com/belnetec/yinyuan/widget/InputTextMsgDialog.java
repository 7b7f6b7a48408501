package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnetec.yinyuan.R;

/**
 * A one-line comment input at the bottom of the screen. Send hands the trimmed text to the
 * listener, which closes the dialog when it accepts it; blank text is not handed on.
 */
public class InputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String content);
    }

    private final EditText input;
    private OnTextSendListener listener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        input = findViewById(R.id.et_input_message);
        findViewById(R.id.confrim_btn).setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content) || listener == null) {
                return;
            }
            listener.onTextSend(content);
        });
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }
}
