package com.netease.nim.uikit.emoji;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Part of the IM UI kit stand-in: the MD5 of a file, as lowercase hex; null when it cannot be read. */
public class MD5 {
    public static String getStreamMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
