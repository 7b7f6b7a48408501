/*
 * Member purchase screen that lists prices fetched from the API and pays for the one the user
 * picks. onCreate sets up a price list and a horizontally auto-scrolling banner, then loads the
 * prices into the list adapter. Tapping a row selects it, stores it in selectedPrice and opens the
 * pay dialog, whose confirm action calls startPay. startPay builds an order from selectedPrice and
 * hands it to PaymentHelper. On success the cached user is marked as VIP and saved, then a dialog
 * leads to MainActivity. selectedPrice must be set by a row tap before startPay or the success
 * dialog runs.
 */
package com.belnetec.yinyuan.activity;

import pay.PaymentHelper;

import com.belnetec.yinyuan.widget.VipDialog;
import dialog.WhyDialog;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import analytics.Analytics;
import analytics.UserTracker;

import state.AppState;

import user.UserManager;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.RegisterPayAdapter;
import com.belnetec.yinyuan.adapter.RegisterPayBannerAdapter;
import com.belnetec.yinyuan.bean.MemberPrice;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.RegisterPayDialog;

import app.util2.ProgressCancelCallback;

import app.api.AppApi;

public class RegisterPayActivity extends BaseActivity {
    @BindView(R.id.rv_banner)
    public RecyclerView mRvBanner;
    @BindView(R.id.rv_list)
    public RecyclerView mRvList;

    public RegisterPayAdapter adapter;
    public UserInfo userInfo;
    public RegisterPayDialog payDialog;
    public VipDialog vipDialog;
    public WhyDialog whyDialog;
    /**
     * Null until the first row tap; startPay and showPaySuccessDialog read it without a check.
     */
    public MemberPrice.ListBean selectedPrice;
    public int memberType;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so
     * scrollRunnable runs on that thread.
     */
    public Handler handler = new Handler();
    // Scrolls the banner a few pixels and reschedules itself
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 3 pixels every 45 ms scrolls the banner about 67 pixels per second.
            mRvBanner.scrollBy(3, 0);
            handler.postDelayed(scrollRunnable, 45);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pay);
        ButterKnife.bind(this);

        adapter = new RegisterPayAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);

        mRvBanner.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvBanner.setAdapter(new RegisterPayBannerAdapter(this));

        // The dialog's confirm callback is startPay, so payment uses whichever price was stored
        // when the dialog was shown.
        payDialog = new RegisterPayDialog(this, this::startPay);
        userInfo = UserManager.getInstance().getUserInfo();
        loadMemberPrice();
        setupAdapterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending run is removed before a new one is posted, so repeated onResume calls keep
        // one scroll loop and not several that would speed the banner up.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 45);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pauses the banner while the screen is hidden; onResume starts it again.
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    public final void loadMemberPrice() {

        // On success the response goes to onMemberPriceLoaded. For a ForestException the
        // overridden handler only dismisses the message dialog.
        Disposable disposable = AppApi.getInstance()
                .fetchMemberCenter()
                .subscribe(this::onMemberPriceLoaded, new ApiErrorConsumer("/v3/user/member-center") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                    }
                });
        // Added to the disposables shared from BaseActivity, so this request can be disposed
        // together with the activity's other subscriptions.
        disposables.add(disposable);
    }


    public final void setupAdapterListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onMemberPriceLoaded(MemberPrice price) throws Exception {
        memberType = price.getType();
        // setNewData replaces the list's rows with the response's price entries.
        adapter.setNewData(price.getList());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is redrawn only when the selection moves, but tapping the same row again still
        // opens the pay dialog.
        if (this.adapter.selectedPosition != position) {
            this.adapter.selectedPosition = position;
            this.adapter.notifyDataSetChanged();
        }
        // The price is read from the adapter's data at the tapped position, which is the list set
        // by onMemberPriceLoaded.
        selectedPrice = (MemberPrice.ListBean) this.adapter.getData().get(position);
        payDialog.setPriceInfo(selectedPrice.getTitle(), selectedPrice.getCashPrice());
        payDialog.show();
    }

    public final void startPay() {
        UserTracker.trackPayStart(userInfo.getUid());
        RequestOrder order = new RequestOrder();
        order.setTitle("购买vip");
        order.setBuid(0);
        order.setType(1);
        order.setKey(selectedPrice.getKey());
        // The charged amount is the same cash price that onItemClick showed in the pay dialog.
        order.setAmount(selectedPrice.getCashPrice());

        // The pay type is read from the dialog when the user confirms, not when the dialog is
        // opened.
        int type = payDialog.getPayType();
        PaymentHelper.startPay(this, disposables, type, order, ((requestCode, resultCode, message) -> {
            handlePayResult(order, requestCode, resultCode, message);
        }));
    }

    private void handlePayResult(RequestOrder order, int requestCode, int resultCode, String message) {
        // Only PaymentHelper.RESULT_SUCCESS counts as paid; every other result code shows the
        // failure toast.
        if (resultCode == PaymentHelper.RESULT_SUCCESS) {
            UserTracker.trackPaySuccess(order.getAmount(), userInfo.getUid());
            AppApi.getInstance().fetchGlobalIndex();
            Analytics.vipFlag = 1;
            AppState.payPending = false;
            // The cached user is marked as VIP, then saved through UserManager so the change is
            // kept.
            if (userInfo != null) {
                userInfo.setIsVip(1);
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
            }
            showPaySuccessDialog();
        } else {
            ToastHelper.showCenter(this, "支付失败！");
        }
    }

    public final void showPaySuccessDialog() {
        MainDialog dialog = new MainDialog(this);
        // Outside taps cannot close the dialog. Both of its callbacks open MainActivity and finish
        // every other activity, so the user always leaves this screen.
        dialog.setOutsideCancelable(false);
        dialog.setTitleText(getString(R.string.member_pay_success_title));
        dialog.setContentText(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));

        dialog.setOnDialogListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOthers(RegisterPayActivity.this, MainActivity.class);
            }

            @Override
            public void cancel() {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOthers(RegisterPayActivity.this, MainActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Both dialogs are created on first tap and reused on later taps.
     */
    @OnClick({R.id.tv_vip, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip:
                if (vipDialog == null) {
                    vipDialog = new VipDialog(this);
                }
                vipDialog.show();
                break;
            case R.id.tv_why:
                if (whyDialog == null) {
                    whyDialog = new WhyDialog(this);
                }
                whyDialog.show();
                break;
        }
    }
}
