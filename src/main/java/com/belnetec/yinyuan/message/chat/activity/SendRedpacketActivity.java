/*
 * Lets the user compose a red packet, with styling chosen by the "type" extra. type is read before
 * super.onCreate, so anything the base class does during creation already sees the intent value.
 * Type 1 switches the screen to coin colours and texts and restricts the amount field to digits;
 * any other value keeps the layout defaults. Every edit of the amount is mirrored into the money
 * label. initImmersionBar uses the same type to pick the status bar colour.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;

public class SendRedpacketActivity extends BaseActivity {

    @BindView(R.id.ll_view)
    public RelativeLayout mLlView;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_type)
    public TextView mTvType;

    @BindView(R.id.et_money)
    public EditText mEtMoney;

    @BindView(R.id.tv_units)
    public TextView mTvUnits;

    @BindView(R.id.et_content)
    public EditText mEtContent;

    @BindView(R.id.tv_money)
    public TextView mTvMoney;

    @BindView(R.id.btn_send)
    public Button mBtnSend;

    /**1：金币*/
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which leaves the non-coin styling.
        type = getIntent().getIntExtra("type",0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        if (type == 1){
            mLlView.setBackgroundColor(ContextCompat.getColor(this,R.color.purple_8E11D5));
            mTvTitle.setText(R.string.send_coin_title);
            mTvType.setText(R.string.send_coin);
            mTvUnits.setText(R.string.send_coin_units);
            mBtnSend.setBackgroundResource(R.drawable.shape_coin_bt_bg);
            mEtMoney.setHint("0");
            // TYPE_CLASS_NUMBER limits the keyboard and input to digits.
            mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is copied with a ¥ prefix, in coin mode as well. For
                // example, "25" shows as "¥25", and an emptied field shows just "¥".
                mTvMoney.setText("¥"+s.toString());
            }
        });

    }

    /**
     * The status bar is purple for type 1 and red otherwise. keyboardEnable keeps the layout
     * adjusted while the soft keyboard is open.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarColor(type == 1?R.color.purple_8E11D5 : R.color.red_DD3232)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.btn_send,R.id.tv_back})
    public void onClick(View view){
    }
}
