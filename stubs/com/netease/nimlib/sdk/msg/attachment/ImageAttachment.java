package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** Part of the IM stand-in: an image kept at a local path. */
public class ImageAttachment extends FileAttachment {
    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
    }

    /** No separate thumbnail is made here: the local file serves as one. */
    public String getThumbPath() {
        return path;
    }
}
