/*
 * Shows a public-account QR code and offers two actions: saving that image to the gallery once
 * storage permission is granted, and committing the verification request to the server. On lazy
 * load the QR URL is fetched and rendered into mIvIcon as a 300 by 300 bitmap. The save action
 * later reads that image back from the view's drawing cache. A successful commit passes a progress
 * bean with verify status 3 to a FaceAuthenticationActivity host.
 */
package com.belnetec.yinyuan.fragment;

import qrcode.QrCodeOptions;

import util.FileUtils;
import app.util.KvStore;
import app.util.QrCodeUtil;
import app.util.ToastHelper;

import login.LoginStateUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.FaceAuthenticationActivity;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.VerifyProgressBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import permission.PermissionRequest;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import permission.PermissionManager;
import permission.PermissionResult;

import callback.PermissionCallback;

import io.reactivex.disposables.Disposable;

public class VerifyPublicNumberFragment extends BaseFragment {

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    /**
     * Cached so that onCreateView inflates and binds the layout only once.
     */
    public View rootView;

    public static VerifyPublicNumberFragment newInstance() {
        return new VerifyPublicNumberFragment();
    }

    @Override
    public void onLazyLoad() {
        // Errors are only printed and leave the icon empty; the subscription is tracked in
        // disposables.
        Disposable disposable = AppApi.getInstance().fetchWxPubQrcode().subscribe(this::loadIcon, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void loadIcon(Map<String, Object> response) throws Exception {
        // A null response leaves the icon unchanged.
        if (response != null) {
            // The url value is encoded into a 300 by 300 QR bitmap using the default options.
            String url = (String) response.get("url");
            Bitmap bitmap = QrCodeUtil.createQrCode(url, 300, 300, null, QrCodeOptions.DEFAULT);
            mIvIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_public_number, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {

    }

    @OnClick({R.id.bt_verify, R.id.bt_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_verify:
                commitVerify();
                break;
            case R.id.bt_save:
                requestSaveImage();
                break;
        }
    }

    /**
     * Shows a dialog and posts the commit. CommitCallback or the error consumer dismisses the
     * dialog, and a server error shows its message, or a default text when the message is empty.
     */
    public final void commitVerify() {
        showLoading("");
        Disposable disposable = AppApi.getInstance()
                .commitVerifyRequest()
                .subscribe(new CommitCallback(this), new ApiErrorConsumer("/v3/authenticate/commit-verify") {
                    @Override
                    public void handleForestError(ForestException error) {
                        dismissLoading();
                        String message = error.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "验证失败" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Saving happens only in onGranted. A denial shows a toast and, if a permission was
     * permanently denied, also shows a rationale dialog that leads to the settings screen.
     */
    public void requestSaveImage(){
        // Already granted permissions are reported to onGranted at once.
        PermissionManager.getInstance().request(this, VerifyPublicNumberFragment.class.getName(),
                new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastHelper.showCenter(App.getInstance(),"请打开存储权限，否则无法保存图片！");
                        if (PermissionRequest.hasPermanentDenied(mActivity, permissions)) {
                            PermissionRequest.with(mActivity)
                                    .rationale()
                                    .settings()
                                    .show(1);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean has) {
                        // The gallery image is built from what mIvIcon currently displays, read
                        // through its drawing cache, which is switched off again after saving.
                        mIvIcon.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = mIvIcon.getDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                        // Only a successful save shows a toast.
                        if(FileUtils.saveBitmapToGallery(mActivity, bitmap, "示例公众号")){
                            ToastHelper.showCenter(App.getInstance(),"保存成功");
                        }

                        mIvIcon.setDrawingCacheEnabled(false);
                    }
                }, PermissionResult.STORAGE);
    }

    /**
     * Handles a successful commit through a weak reference and does nothing once the fragment is
     * gone. It dismisses the loading dialog and, only when the host is a
     * FaceAuthenticationActivity, hands it a progress bean with verifyStatus 3.
     */
    public static class CommitCallback implements Consumer<ResultObject> {

        public WeakReference<VerifyPublicNumberFragment> fragmentRef;

        public CommitCallback(VerifyPublicNumberFragment verifyPublicNumberFragment) {
            this.fragmentRef = new WeakReference<>(verifyPublicNumberFragment);
        }

        @Override
        public void accept(ResultObject result) throws Exception {
            VerifyPublicNumberFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }

            fragment.dismissLoading();

            if (fragment.mActivity instanceof FaceAuthenticationActivity) {
                VerifyProgressBean verifyProgressBean = new VerifyProgressBean();
                verifyProgressBean.verifyStatus = 3;
                KvStore.getInt("verifyStatus", 3);
                ((FaceAuthenticationActivity) fragment.mActivity).handleVerifyProgress(verifyProgressBean);
            }
        }
    }
}
