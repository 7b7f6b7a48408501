package com.netease.nimlib.sdk.uinfo.model;

/** Part of the IM stand-in: what the IM keeps of a user (name and the app's extension JSON). */
public class NimUserInfo {
    private final String account;
    private String name;
    private String extension;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
