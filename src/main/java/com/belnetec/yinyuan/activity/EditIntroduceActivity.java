/*
 * Lets the user edit a short self-introduction and returns it to the caller as an activity result.
 * onCreate fills the text field from the intent extra user_info_introduce and shows a length
 * counter in the form n/30. It then installs listeners that keep the counter current and let the
 * field scroll inside its parent. Confirming trims the text and rejects an empty result with a
 * centered toast; otherwise it returns the text under edit_user_introduce with RESULT_OK. The back
 * icon calls onBackPressed instead.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;

public class EditIntroduceActivity extends BaseActivity {
    /**
     * Fields are public because the binding class assigns them directly.
     */
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);
        // bind must follow setContentView, because the required views are looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);
        // Pan mode moves the window instead of resizing it, which keeps the focused field visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText("关于我");
        btnRight.setText("确定");

        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("user_info_introduce");
            if (!TextUtils.isEmpty(content)) {
                etContent.setText(content);
                // The counter is set by hand here because the text watcher is only added later, in
                // setupListeners. It counts the untrimmed text, so "  hi " shows 5/30.
                tvFontCount.setText(content.length() + "/30");
            }
        }

        // Must run after bind, since it reads etContent.
        setupListeners();
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_image) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            // Hides the keyboard first so it is not left open when this screen closes.
            hideSoftInput(this);

            // Trimming makes whitespace-only input count as empty, so it is rejected; "  hi " is
            // returned as "hi".
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showCenter(this, "您还没有介绍自己哦");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("edit_user_introduce", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
     * has focus.
     */
    public void hideSoftInput( Activity context) {
        View v = context.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public final void setupListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after each edit; the 30 appears only in this text, and this
                // class applies no length limit.
                tvFontCount.setText(s.length() + "/30");
            }
        });

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a gesture is on the field, the parent is asked not to take over touch
                // events, so a drag scrolls the field's own text rather than an enclosing
                // container. On ACTION_UP, with pointer-index bits masked off, the parent may
                // intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText for cursor placement and focus.
                return false;
            }
        });
    }

}
