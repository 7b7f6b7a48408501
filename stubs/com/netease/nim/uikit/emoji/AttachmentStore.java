package com.netease.nim.uikit.emoji;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Part of the IM UI kit stand-in: copies a file; the number of bytes copied, or -1. */
public class AttachmentStore {
    public static long copy(String from, String to) {
        try {
            File target = new File(to);
            target.getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.length();
        } catch (Exception e) {
            return -1;
        }
    }
}
