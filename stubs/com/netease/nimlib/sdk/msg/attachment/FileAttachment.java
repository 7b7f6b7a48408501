package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** Part of the IM stand-in: a file kept at a local path. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String fileName;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        path = file.getAbsolutePath();
        fileName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    /** The file's extension without the dot, e.g. "jpg". */
    public String getExtension() {
        return path == null || !path.contains(".") ? "" : path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"name\":\"" + fileName + "\"}";
    }
}
