/*
 * Loads the user's wallet from the server, shows the withdrawable balance converted to cash, and
 * lets the user enter a cash amount to withdraw. The amount is converted to coins with the
 * wallet's coin-to-cash rate. checkAmount and a per-wallet minimum vet it before the withdraw
 * request is sent. On success the cached user's virtual currency is lowered and a dialog is shown;
 * dismissing it finishes the screen with RESULT_OK. The wallet must be loaded before the handlers
 * that read it run, and returning OK from the binding screen reloads it.
 */
package com.belnetec.yinyuan.activity;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.KvStore;
import app.util.ToastHelper;
import app.util2.ProgressCancelCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import user.UserManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.UnbindPayWayDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

//奖励提取页面
public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView  mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView  btnRight;
    @BindView(R.id.tv_total)
    public TextView  mTvTotal;
    @BindView(R.id.et_money)
    public EditText  mEtMoney;
    @BindView(R.id.bt_all)
    public Button    mBtAll;
    @BindView(R.id.tv_fee)
    public TextView  mTvFee;
    @BindView(R.id.tv_alipay)
    public TextView  mTvAlipay;
    @BindView(R.id.confirm)
    public TextView  mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView  tvWithdrawTip;

    /**
     * Null until the first fetch succeeds; refreshWalletInfo and the all, confirm and change
     * handlers dereference it.
     */
    public Wallet wallet;
    /**
     * Balance in coin units, copied from the wallet on each refresh and compared against amount ×
     * rate.
     */
    public int availableIncome;
    public UserInfo userInfo;
    /**
     * Created on the first showUnbindDialog call and reused afterwards.
     */
    public UnbindPayWayDialog unbindPayWayDialog;

    // 申请已提交对话框
    public MainDialog submitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        mTxtTitle.setText("奖励提取");
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnRight.setText("解除绑定");
        // Reads the cached user by the uid stored under "uid", with 0 as the default.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        loadWallet();
        // Every edit, including setText from the all button, runs updateFeeHint through this
        // watcher.
        mEtMoney.addTextChangedListener(amountWatcher);
        // 已有小数部分时拦截新输入，限制小数点后最多一位
        InputFilter inputFilter =new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
                String sourceText = source.toString();
                // An empty source is a deletion; returning null lets it through unchanged.
                if("".equals(sourceText.toString()))
                {
                    return null;
                }
                // "1.5" splits into two parts, so a digit typed after the dot is cut by one character
                // to empty and dropped. "1." splits into one part, so one decimal digit is still accepted.
                String[] splitArray = dest.toString().split("\\.");
                // Only insertions placed after the dot are limited; digits before the dot are
                // never trimmed here.
                if(splitArray.length>1 && dstart>dest.toString().indexOf('.'))
                {
                    String dotValue = splitArray[1];
                    // diff equals the number of digits already after the dot.
                    int diff = dotValue.length()+1-1;
                    if(diff>0)
                    {
                        // Trims diff characters from the end of the inserted text; when that
                        // leaves an empty sequence, nothing is inserted.
                        return source.subSequence(start,end-diff);
                    }
                }
                // Null keeps the input exactly as typed.
                return null;
            }
        };
        mEtMoney.setFilters(new InputFilter[]{inputFilter});

    }

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFeeHint(s);
        }
    };

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()//透明状态栏
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Precondition: wallet and its withdraw binding are non-null. Example: 1255 coins at rate 100
     * gives 12.55, shown as 12.6 with HALF_UP, while the all button rounds down to 12.5.
     */
    public final void refreshWalletInfo() {
        availableIncome = wallet.getAvailableIncome();
        String account = wallet.getWithdrawBind().getAccount();
        String name = wallet.getWithdrawBind().getFullName();
        // The parentheses always make this string non-empty, so setAlipayAccount always updates
        // the label on this path.
        account = String.format(Locale.CHINESE, "%s(%s)", account, name); // 账号(姓名)
        // 可用余额
        BigDecimal income = new BigDecimal(String.valueOf(availableIncome));
        BigDecimal result = income.divide(new BigDecimal(String.valueOf(wallet.getCoinToCashRate())), 1, BigDecimal.ROUND_HALF_UP);
        // BigDecimal 精度格式化
        mTvTotal.setText(String.format(Locale.CHINESE, "%.1f", result));

        // Restricts characters to digits and dot; more than one dot can still be typed and is
        // caught later as a parse error.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));//允许输入小数和数字
        // 支付宝号
        setAlipayAccount(account);

        // 提现提示语
        tvWithdrawTip.setText(wallet.getWithdrawDesc());
    }


    /**
     * The loading dialog is dismissed by onWalletLoaded on success or by the error handler; the
     * subscription joins the shared disposables.
     */
    public final void loadWallet() {
        showMessageDialog("数据加载中");
        Disposable disposable = AppApi.getInstance().fetchWallet().subscribe(this::onWalletLoaded, new ApiErrorConsumer("/v3/user/wallet-man") {
            @Override
            public void handleForestError(ForestException e) {
                dismissMessageDialog();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Stores the wallet before refreshing, since refreshWalletInfo reads the field.
     */
    private void onWalletLoaded(Wallet wallet) throws Exception {
        dismissMessageDialog();
        this.wallet = wallet;
        refreshWalletInfo();
    }

    /**
     * An empty account leaves the label's previous text in place.
     */
    public final void setAlipayAccount(String account) {
        if (!TextUtils.isEmpty(account)) {
            account = String.format(Locale.CHINESE, "%s", account);
            mTvAlipay.setText(account);
        }
    }

    /**
     * Static with a weak reference so a pending unbind result does not keep the activity
     * reachable; if it has been collected, the result is ignored.
     */
    public static class UnbindSuccessCallback implements Consumer<ResultObject> {

        public WeakReference<WithdrawCashActivity> activityRef;

        public UnbindSuccessCallback(WithdrawCashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                WithdrawCashActivity activity = activityRef.get();
                activity.dismissMessageDialog();
                // Ends this screen with RESULT_OK so the caller sees the unbind.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                ToastHelper.showText(App.getInstance(), "解绑成功");
            }
        }
    }

    public final void unbindAccount() {
        Disposable disposable = AppApi.getInstance().unbindAccount().subscribe(new UnbindSuccessCallback(this), new ApiErrorConsumer("/v3/user/unbind-user-account") {
            @Override
            public void handleForestError(ForestException e) {
                dismissMessageDialog();
                ToastHelper.showCenter(App.getInstance(), e.getMessage());
            }
        });
        disposables.add(disposable);
    }

    /**
     * The callback is replaced on each call; any onProgress value starts the unbind request and
     * cancel does nothing.
     */
    public final void showUnbindDialog() {

        if (unbindPayWayDialog == null) {
            unbindPayWayDialog = new UnbindPayWayDialog(this);
        }
        unbindPayWayDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int arg0) {
                unbindAccount();
            }

        });
        unbindPayWayDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10028 is the request code the change-account click uses for BindWithdrawActivity.
        if(requestCode== 10028&&resultCode==RESULT_OK)
        {
            loadWallet();
        }
    }

    @OnClick({R.id.iv_image, R.id.confirm, R.id.tv_change, R.id.btn_right, R.id.bt_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_all:
                // Fills the field with the whole balance in cash, rounded down so it stays within
                // the balance.
                BigDecimal allIncomeBD = new BigDecimal(String.valueOf(availableIncome));
                BigDecimal bdRate = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
                // Example: 1255 coins at rate 100 is 12.55, filled as 12.5.
                mEtMoney.setText(String.format(Locale.CHINESE, "%.1f", allIncomeBD.divide(bdRate, 1, BigDecimal.ROUND_DOWN))); // 精度格式化
                // The setText above also fires the watcher, hiding the all button and showing the
                // cash hint.
                mEtMoney.setSelection(mEtMoney.length()); // 光标移动到末尾
                break;
            case R.id.btn_right:
                showUnbindDialog();
                break;
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.confirm:
                //埋点，点击确定提取
                analytics.Analytics.report("点击确定提取", 6531);
                String amount = mEtMoney.getText().toString();
                if (checkAmount(amount)) {
                    // Converts the cash string to coins as a float: "12.5" at rate 100 gives
                    // 1250.0.
                    float totalDiamond = Float.parseFloat(amount) * wallet.getCoinToCashRate();
                    // The minimum is in coin units; 100 is used only when no wallet is present.
                    int min = 100;
                    if (wallet != null) {
                        min = wallet.getCoinWithdrawLimit();
                    }
                    if (totalDiamond < min) {
                        // Shows the minimum in cash: a limit of 1000 at rate 100 reads as 10.
                        ToastHelper.showCenter(App.getInstance(), String.format(Locale.CHINA, "单笔提取金额不得少于%d元", min / wallet.getCoinToCashRate()));
                        break;
                    }

                    // A message-less loading dialog covers the request; both outcomes dismiss it.
                    showMessageDialog(null);
                    // The original string is passed on so the cache update recomputes coins from
                    // exact decimal input.
                    Disposable disposable = AppApi.getInstance().withdrawCoin(totalDiamond).subscribe(result -> submitWithdraw(amount, result), new ApiErrorConsumer("/v3/user/withdraw") {
                        @Override
                        public void handleForestError(ForestException e) {
                            dismissMessageDialog();
                            String msg = e.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "提取失败";
                            }
                            ToastHelper.showCenter(App.getInstance(), msg);
                        }
                    });
                    disposables.add(disposable);
                }
                break;
            case R.id.tv_change:
                // Sends the current binding, with null or empty values replaced by "", so the
                // binding screen can prefill it.
                Intent intent = new Intent(this, BindWithdrawActivity.class);
                // 传递已绑定信息
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                startActivityForResult(intent, 10028);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false with a toast for empty input, unparsable input such as "." or "1.2.3", or a
     * coin total above availableIncome. Example: "20" at rate 100 is 2000, which exceeds 1500 and
     * also clears the field.
     */
    public final boolean checkAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastHelper.showCenter(App.getInstance(), "请输入提取金额");
            return false;
        }
        try {
            float formattedAmount = Float.parseFloat(amount);
            float totalDiamonds = formattedAmount * wallet.getCoinToCashRate();
            if (totalDiamonds > availableIncome) {
                ToastHelper.showCenter(App.getInstance(), "超出可提取额度");
                mEtMoney.setText("");
                return false;
            }
        } catch (Exception e) {
            ToastHelper.showCenter(App.getInstance(), "数据异常，请退出重试");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Empty input shows the all button and clears the hint; any text hides the button.
     */
    public final void updateFeeHint(Editable s) {
        if (s == null || s.length() == 0) {
            if (mBtAll.getVisibility() == View.INVISIBLE) {
                mBtAll.setVisibility(View.VISIBLE);
            }
            mTvFee.setText("");
            return;
        }
        if (mBtAll.getVisibility() == View.VISIBLE) {
            mBtAll.setVisibility(View.INVISIBLE);
        }
        try {
            float amount = Float.parseFloat(s.toString());
            // Shows the typed amount itself to two decimals: "12.5" becomes 12.50 yuan.
            mTvFee.setText(String.format(Locale.CHINESE, "折合现金%.2f元", amount));
        } catch (Exception e) {
            // Reached for text that is not a float, such as a lone ".".
            ToastHelper.showCenter(App.getInstance(), "输入错误");
        }
    }

    /**
     * Recomputes coins with BigDecimal and rounds half up to a whole count: "12.5" × 100 = 1250.0
     * becomes 1250, which is subtracted from the cached balance.
     */
    private void submitWithdraw(String withdrawAmount, ResultObject result) throws Exception {
        dismissMessageDialog();
        // 本地更新货币缓存
        UserInfo userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        int c = Integer.parseInt(new BigDecimal(withdrawAmount).multiply(new BigDecimal(String.valueOf(wallet.getCoinToCashRate()))).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() - c);
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveUserInfo(userInfo);

        showApplySubmittedDialog();
    }

    /**
     * Built once with its dismiss listener; the isShowing check stops a second show while it is
     * open.
     */
    public final void showApplySubmittedDialog() {
        if (submitDialog == null) {
            submitDialog = new MainDialog(this);
            submitDialog.setTitle("申请已提交");
            submitDialog.setMessage(getString(R.string.withdraw_apply_submitted));
            submitDialog.setOnDismissListener(this::onSubmitDialogDismissed);
        }
        if (submitDialog.isShowing()) {
            return;
        }
        submitDialog.show();

    }

    /**
     * Dismissing the dialog, by any means, is what closes the screen with RESULT_OK.
     */
    private void onSubmitDialogDismissed(DialogInterface dialog) {
        setResult(RESULT_OK);
        finish();
    }

}
