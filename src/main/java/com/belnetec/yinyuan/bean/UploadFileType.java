package com.belnetec.yinyuan.bean;

/**
 * What an uploaded file is for; its folder in the bucket.
 */
public enum UploadFileType {
    AVATAR("avatar"), ALBUM("album"), MEET("meet"), VIDEO("video"), DETAIL("detail"), APPEAL("appeal"), REPORT("report");

    private final String folder;

    UploadFileType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
