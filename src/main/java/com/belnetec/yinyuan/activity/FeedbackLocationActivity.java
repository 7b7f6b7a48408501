/*
 * Lets the user report a location problem: on creation it checks location permission and, if it is
 * granted, starts a location client whose callbacks fill the status and coordinate fields. Tapping
 * submit sends those fields, the typed city, and AppApi's latitude and longitude as a
 * "location-debug" behavior log. A progress dialog opens before the request and is closed by
 * either the success handler, which also finishes the screen, or the error consumer. Any field
 * that no location callback has set by submission time is sent with its default (-1, 0 or "0").
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.CoordinateTransform;
import app.util.ToastHelper;

import app.util2.LocationCallback2;

import app.login2.LocationService;

import app.api.AppApi;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import permission.PermissionRequest;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

/**
 * 反馈定位界面
 */
public class FeedbackLocationActivity extends BaseActivity implements LocationCallback2 {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.et_city)
    public EditText etCity;

    /**
     * Created lazily by requestLocation and released in onDestroy.
     */
    public LocationService locationHelper;
    //是否开启了应用的定位权限
    public int hasLocationPermission = 0;
    //定位服务使用状态
    public int locationStatus = 0;
    //当前纬度
    public String currentLatitude = "0";
    //当前经度
    public String currentLongitude = "0";
    //地图请求定位状态信息(参考AMapLocation.getErrorCode())
    public int mapLocationStatus = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_location);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("反馈定位异常");

        // Permission is checked only here. When it is missing, no location is requested, so the
        // report carries 0 for both status flags, -1 for the map status and "0" for both
        // coordinates.
        if (PermissionRequest.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            hasLocationPermission = 1;
            requestLocation();
        } else {
            hasLocationPermission = 0;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stored on every callback, failed ones included, so the report always shows the latest
        // error code.
        mapLocationStatus = location.getErrorCode();
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            locationStatus = 1;
            // Both values come from passing the same latitude and longitude pair through
            // CoordinateTransform, and they are kept as strings to match the "0" defaults.
            currentLatitude = String.valueOf(CoordinateTransform.wgs84ToGcjLat(location.getLatitude(), location.getLongitude()));
            currentLongitude = String.valueOf(CoordinateTransform.wgs84ToGcjLng(location.getLatitude(), location.getLongitude()));
        } else {
            // A failed fix leaves the coordinates from the last successful fix in place, so a
            // report can pair locationStatus 0 with nonzero coordinates.
            locationStatus = 0;
        }
    }

    @OnClick({R.id.back, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_feedback:
                // Trimmed first, so input made only of spaces counts as empty and no request is
                // sent.
                String currentCity = etCity.getText().toString().trim();
                if (TextUtils.isEmpty(currentCity)) {
                    ToastHelper.showCenter(this, "请输入您当前所在城市名称");
                    return;
                }
                submitFeedback(currentCity);
                break;
        }
    }

    public final void requestLocation() {
        // One helper is reused, so a second call restarts the same instance rather than
        // registering another callback.
        if (locationHelper == null) {
            locationHelper = new LocationService();
            locationHelper.setCallback(this);
        }
        locationHelper.start();
    }

    @Override
    public void onDestroy() {
        // The location client stops with the screen; a fix still pending is not waited for.
        if (locationHelper != null) locationHelper.destroy();
        super.onDestroy();
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback(String currentCity) {
        // Opened before the request; both the success handler and the error consumer dismiss it.
        showMessageDialog("");

        // Keys iterate in ascending string order, so currentCityName comes before
        // havaLocationPermission whatever order they are put in.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("havaLocationPermission", hasLocationPermission);
        treeMap.put("locationStatus", locationStatus);
        treeMap.put("mapLocationStatus", mapLocationStatus);
        treeMap.put("currentCityName", currentCity);
        treeMap.put("currentLatitude", currentLatitude);
        treeMap.put("currentLongitude", currentLongitude);
        treeMap.put("homeLatitude", AppApi.latitude);
        treeMap.put("homeLongitude", AppApi.longitude);
        // The subscription is added to the inherited disposables collection.
        Disposable disposable = AppApi.getInstance().logBehavior(1, "location-debug", treeMap)
                .subscribe(new FeedbackResultHandler(this), new ApiErrorConsumer("/v3/behavior/log") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 处理反馈结果
     */
    public static class FeedbackResultHandler implements Consumer<ResultObject> {
        /**
         * Held weakly so the handler does not keep a closed activity reachable. If the activity
         * has already been collected, the result is dropped with no dialog change or toast.
         */
        public WeakReference<FeedbackLocationActivity> activityRef;

        public FeedbackResultHandler(FeedbackLocationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                FeedbackLocationActivity activity = activityRef.get();
                activity.dismissMessageDialog();
                // The toast uses the application context, so it does not depend on the activity
                // that was just finished.
                activity.finish();
                ToastHelper.showCenterText(App.getInstance(), "提交成功");
            }
        }
    }
}
