/*
 * Sets up the one-tap phone login page through the helper passed to the constructor. configure()
 * first installs a listener for the SDK's built-in controls. It then replaces any earlier
 * registered layouts with a full-screen custom layout that has back and switch-account buttons.
 * Last, it pushes a large UI config covering privacy links, checkbox, fonts, status bar and the
 * privacy alert dialog. Along the way it reads stored privacy URLs and an agreement flag from
 * KvStore, and writes the screen size in dp to the inherited fields.
 */
package app.login;

import app.api.ApiConfig;
import app.util.DeviceChannel;
import app.util.KvStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomXmlAuthPage extends AuthPage {
    public final String tag = "CustomXmlConfig";

    public CustomXmlAuthPage(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configure() {
        int screenOrientation;
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(final String code, Context context, final String jsonStr) {
                JSONObject jsonObj = null;
                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        jsonObj = new JSONObject(jsonStr);
                    }
                } catch (JSONException jsonException) {
                    jsonObj = new JSONObject();
                }
                switch (code) {
                    case "700001":
                        Log.e("CustomXmlConfig", "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // Shows the toast only when the payload reports the agreement box as
                        // unchecked; a missing isChecked key also counts as unchecked.
                        if (!jsonObj.optBoolean("isChecked")) {
                            Toast.makeText(appContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700003":
                        Log.e(tag, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e(tag, "点击协议，name: " + jsonObj.optString("name") + ", url: " + jsonObj.optString("url"));
                        break;
                    case "700000":
                        Log.e(tag, "点击了授权页默认返回按钮");
                        // These three branches close the SDK page and also finish the hosting
                        // activity, so both go away together.
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700010":
                        Log.e(tag, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700011":
                        Log.e(tag, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    default:
                        break;
                }

            }
        });

        // Clears layouts and views registered by an earlier configure() call, so a repeated call
        // starts from an empty set before adding its own layout.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();
        // Only API level 26 takes SCREEN_ORIENTATION_BEHIND, following the activity underneath;
        // every other level is held to portrait, flipped by the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        else
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The layout's own back button only quits the auth page; unlike the SDK
                        // back codes above, it does not finish the activity.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authHelper.quitLoginPage();
                            }
                        });
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the regular login screen before finishing this activity
                                // and closing the auth page.
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                                authHelper.quitLoginPage();
                            }
                        });

                    }
                })
                .build());


        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // Converts pixels to dp by dividing by density, truncating; for example 1080x2340 px at
        // density 2.75 gives 392 x 850 dp.
        screenHeight = (int) (metrics.heightPixels / metrics.density);
        screenWidth = (int) (metrics.widthPixels / metrics.density);
        // The alert takes half the height and three quarters of the width in dp; for the example
        // above that is 425 high and 294 wide (392*3 = 1176, then / 4).
        int dialogHeight = (int) (screenHeight / 2.0f);
        int dialogWidth = (int) (screenWidth * 3 / 4.0f);

        Drawable loginBtnBg, dialogBtnBg;
        loginBtnBg = appContext.getDrawable(R.drawable.aws_login_btn_bg);
        dialogBtnBg = appContext.getDrawable(R.drawable.aws_login_btn_bg);
        // Defaults to true when nothing is stored; the checkbox below starts checked only once
        // this flag has been stored as false.
        boolean isFirstAgree = KvStore.getBoolean("is_first_agree_onekey_login", true);
        // Privacy links use the stored URLs or fall back to pages under ApiConfig.BASE_URL. The
        // agreement checkbox is hidden unless DeviceChannel reports the matching device channel.
        // Fonts are built from asset files each time this runs. The privacy alert is shown at the
        // bottom, sized from the values above, with auto-login after the user agrees in it.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私政策》", KvStore.getString("urlPolicy", ApiConfig.BASE_URL + "/privacy/privacyPolicy.html"))
                .setAppPrivacyTwo("《用户协议》", KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html"))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#FF4F9B"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setPrivacyAlertTitleTypeface(loadTypeface(appContext, "globalFont.ttf"))
                .setPrivacyAlertBtnTypeface(loadTypeface(appContext, "testFont.ttf"))
                .setPrivacyAlertContentTypeface(loadTypeface(appContext, "testFont.ttf"))
                .setSwitchAccHidden(true)

                .setPrivacyState(!isFirstAgree)
                .setCheckboxHidden(!DeviceChannel.isHuawei())
                .setUncheckedImgDrawable(appContext.getResources().getDrawable(R.mipmap.btn_xuankuang))
                .setCheckedImgDrawable(appContext.getResources().getDrawable(R.mipmap.btn_gou))
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)

                .setStatusBarHidden(true)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)

                .setLogBtnTextColor(appContext.getResources().getColor(R.color.white))
                .setLogBtnBackgroundDrawable(loginBtnBg)
                .setPrivacyAlertBtnBackgroundImgDrawable(dialogBtnBg)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.BOTTOM)
                .setPrivacyAlertBackgroundColor(Color.BLACK)
                .setPrivacyAlertOneColor(Color.parseColor("#FF4F9B"))
                .setPrivacyAlertTwoColor(Color.WHITE)
                .setPrivacyAlertThreeColor(Color.GRAY)
                .setPrivacyAlertOperatorColor(Color.RED)
                .setPrivacyAlertWidth(dialogWidth)
                .setPrivacyAlertHeight(dialogHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.WHITE)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.GREEN)
                .setPrivacyAlertContentBaseColor(Color.GRAY)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.BLACK)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertEntryAnimation("in_activity")

                .create());
    }
}
