/*
 * Verifies the user's phone by SMS code to turn teenager mode off. On creation it finds the user,
 * masks and shows the phone number, and sends a code at once; the get-code button resends after
 * the same format check. A successful send starts a 60-second countdown that keeps the button
 * disabled. Once six characters are entered, the code goes to the relieve endpoint, and success
 * clears the stored teenager flag and opens MainActivity. All subscriptions are added to the
 * activity's disposables.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.DisplayUtil;
import app.util.KvStore;
import app.util.ToastHelper;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.fourverify.MobileVerifyView6;

import java.lang.ref.WeakReference;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import user.UserManager;

import app.api.AppApi;

import io.reactivex.functions.Consumer;

public class TeenagersVerifyActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	public Toolbar mToolbar;
	@BindView(R.id.tv_title)
	public TextView mTxtTitle;
	@BindView(R.id.mvv_verify_code)
	public MobileVerifyView6 mvvVerifyCode;
	@BindView(R.id.btn_get_code)
	public TextView btnGetCode;
	@BindView(R.id.tv_user_phone)
	public TextView tvUserPhone;

	public UserInfo user;

	/**
	 * Vertical offset used by the centered toasts on this screen: 110dp converted to pixels.
	 */
	public int toastOffset = DisplayUtil.dpToPx(110.0F);
	public String verifyCode = "";
	public String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teenagers_verify);

		ButterKnife.bind(this);

		mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		mTxtTitle.setText("青少年模式简介");
		setupCodeWatcher(); // 添加输入变化监听
		showUserPhone();
	}

	public final void showUserPhone() {
		user = UserManager.getInstance().getCurrentUser();
		if (user == null) {
			// Falls back to the user stored under the uid saved in KvStore, using 0 when no uid is
			// stored.
			user = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
		}
		if (user == null) {
			return;
		}
		phone = user.getAccount();
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		// Masks the middle four digits, so 13812345678 shows as +86 138****5678. Shorter numbers
		// skip this. Masking happens before validation, so a malformed number of seven or more
		// characters is still shown.
		if (phone.length() >= 7) {
			tvUserPhone.setText("已发送：" + "+86" + phone.substring(0, 3) + "****" + phone.substring(7));
		}
		if (!validatePhone(phone)) {
			return;
		}
		sendVerifyCode(phone);
	}

	@OnClick({R.id.iv_image, R.id.btn_get_code})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_image:
				onBackPressed();
				break;
			case R.id.btn_get_code:
				if (!validatePhone(phone)) {
					return;
				}
				sendVerifyCode(phone);
				break;
		}
	}

	public final boolean validatePhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.showCenterAt(getApplicationContext(), "手机号不能为空", toastOffset);
			return false;
		}
		// The whole string must be a 1 followed by ten digits, eleven characters in all. A number
		// with a +86 prefix or with spaces is rejected.
		if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
			ToastHelper.showCenterAt(getApplicationContext(), "请填写正确的手机号", toastOffset);
			return false;
		}
		return true;
	}

	public final void sendVerifyCode(String phone) {
		btnGetCode.setEnabled(false); // 点击后先禁用重复点击
		// The button stays disabled until the send fails or the countdown reaches zero. The
		// success consumer and the error handler each dismiss this dialog.
		showMessageDialog("");
		Disposable disposable = AppApi.getInstance().sendLoginCode(phone)
				.subscribe(new SendCodeConsumer(this), new ApiErrorConsumer("/v3/login/send-login-code") {
					@Override
					public void handleForestError(ForestException forestException) {
						forestException.printStackTrace();
						String message = forestException.getMessage();
						btnGetCode.setEnabled(true);
						dismissMessageDialog();
						ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败"
								: message, toastOffset);
					}
				});
		disposables.add(disposable);
	}

	/**
	 * 开始倒计时
	 */
	public final void startCountdown() {
		// Emits one tick per second for 60 ticks, and tick n maps to 59 - n, so the label counts
		// 59 down to 0. Values are delivered through runOnUiThread, which lets the consumer update
		// views.
		Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS).take(60L)
				.map(aLong -> (int) (60L - aLong - 1L))
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.from(this::runOnUiThread))
				.subscribe(new CountdownConsumer(this), new ApiErrorConsumer(this, "") {
					@Override
					public void handleForestError(ForestException apiException) {
						// Only an error re-enables the button early. The normal end of the
						// countdown is handled by CountdownConsumer when it receives 0.
						btnGetCode.setEnabled(true);
					}
				});
		disposables.add(disposable);
	}

	private void onRelieveSuccess(ResultObject res) throws Exception {
		dismissMessageDialog();
		// This success path is the only place on this screen that writes is_teenagers_mode; a
		// failed request leaves it unchanged.
		KvStore.putBoolean("is_teenagers_mode", false);
		startActivity(new Intent(this, MainActivity.class));
		App.finishOthers(this, MainActivity.class);
	}

	// 解除青少年模式
	public final void relieveTeenagersMode(String code) {
		showMessageDialog("");
		// The parameters are kept in a key-sorted map, which here holds only the smsCode entry.
		TreeMap<String, String> params = new TreeMap<>(String::compareTo);
		params.put("smsCode", code);

		Disposable disposable = AppApi.getInstance().relieveTeenagers(params)
				.subscribe(res -> onRelieveSuccess(res), new ApiErrorConsumer("/v3/teenagers/relieve") {
					@Override
					public void handleForestError(ForestException apiException) {
						dismissMessageDialog();
						String message = apiException.getMessage();
						ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "设置失败，请重试！" : message);
					}
				});
		disposables.add(disposable);
	}

	public static class SendCodeConsumer implements Consumer<ResultObject> {
		/**
		 * Holds the activity weakly, so a response that arrives after the activity is collected is
		 * dropped without touching views.
		 */
		public WeakReference<TeenagersVerifyActivity> activityRef;

		public SendCodeConsumer(TeenagersVerifyActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void accept(ResultObject forestApiResult) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			activityRef.get().startCountdown(); // 开启倒计时
			activityRef.get().dismissMessageDialog();
			ToastHelper.showCenterAt(App.getInstance(), "发送成功"
					, activityRef.get().toastOffset);
		}
	}

	public static class CountdownConsumer implements Consumer<Integer> {
		public WeakReference<TeenagersVerifyActivity> activityRef;

		public CountdownConsumer(TeenagersVerifyActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void accept(Integer num) {
			TeenagersVerifyActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Zero is the last tick: the button is re-enabled and restyled as active with the (60)
			// label. Every other value keeps the grey disabled style and shows the seconds left.
			if (num == 0) {
				activity.btnGetCode.setEnabled(true);
				activity.btnGetCode.setText("获取验证码(60)");
				activity.btnGetCode.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
				activity.btnGetCode.setTextColor(activity.getResources().getColor(R.color.white));
			} else {
				activity.btnGetCode.setText("获取验证码(" + num + ")");
				activity.btnGetCode.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
				activity.btnGetCode.setTextColor(activity.getResources().getColor(R.color.color_AFAFAF));
			}
		}
	}

	/**
	 * 输入验证码
	 */
	public final void setupCodeWatcher() {
		mvvVerifyCode.setTextWatcher(new MobileVerifyView6.TextChangeListener() {
			@Override
			public void onTextChanged3(String s) {
				// Each time the listener reports six or more characters, a relieve request is sent
				// with that text.
				if (s.length() >= 6) {
					verifyCode = s;
					// 调用解除青少年模式
					relieveTeenagersMode(verifyCode);
				}
			}
		});
	}

}
