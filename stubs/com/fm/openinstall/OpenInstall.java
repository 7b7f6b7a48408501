package com.fm.openinstall;

import install.InstallCallback;
import model.InstallData;

/**
 * Stand-in for the OpenInstall install-attribution SDK: no attribution service here, so every
 * install is reported as one without parameters.
 */
public class OpenInstall {
    public static void init(android.content.Context context) {
    }

    public static void getInstall(InstallCallback callback) {
        callback.onInstall(new InstallData(""));
    }
}
