/*
 * Locates the store's purchase service through the package manager and packs the data needed to
 * bind to it into a RemoteServiceBean. It builds an explicit intent for the package given by
 * PackageNameProvider and the fixed PurchaseService class name, then takes the matched service's
 * package name, class name and certificate fingerprint from ConfigUtil.
 */
package com.hihonor.iap.sdk.ipc;

import iappackage.PackageNameProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.utils.ConfigUtil;

import java.util.List;

/**
 * The type Honor api availability.
 *
 */
public final class HonorApiAvailability {

    /**
     * The enum package states.
     *
     */
    public enum PackageStates {
        ENABLED,

        DISABLED,

        NOT_INSTALLED
    }

    /**
     * Gets purchase service bean.
     *
     * @param context the context
     * @return the purchase service bean
     */
    public static RemoteServiceBean getPurchaseServiceBean(Context context) {
        // The bean is returned even when nothing resolves. Its fields are then simply never set.
        RemoteServiceBean bean = new RemoteServiceBean();
        Intent intent = new Intent();
        intent.setPackage(PackageNameProvider.getPackageName(context));
        intent.setClassName(PackageNameProvider.getPackageName(context),
                "com.hihonor.iap.core.service.PurchaseService");
        // GET_META_DATA asks for metadata on each resolved service. An empty list means the
        // package is missing or does not export that service.
        List<ResolveInfo> resolveInfos = context.getPackageManager()
                .queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (resolveInfos.size() > 0) {
            // Only the first matching service is used.
            for (ResolveInfo info : resolveInfos) {
                String packageName = info.serviceInfo.applicationInfo.packageName;
                String packageSignature = ConfigUtil.getCertFingerprint(context, packageName);
                bean.setPackageName(packageName);
                bean.setPackageServiceName(info.serviceInfo.name);
                bean.setPackageSignature(packageSignature);
                break;
            }
        }
        return bean;
    }

}
