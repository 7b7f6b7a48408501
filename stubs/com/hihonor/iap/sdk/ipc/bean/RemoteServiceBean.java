package com.hihonor.iap.sdk.ipc.bean;

/** Stand-in for the Honor IAP SDK's service description (the SDK is not served). */
public class RemoteServiceBean {
    private String packageName;
    private String packageServiceName;
    private String packageSignature;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageServiceName(String packageServiceName) {
        this.packageServiceName = packageServiceName;
    }

    public void setPackageSignature(String packageSignature) {
        this.packageSignature = packageSignature;
    }
}
