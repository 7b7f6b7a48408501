package com.belnetec.yinyuan.bean;

import java.io.Serializable;

/**
 * A photo attached to a report: its key in the object store and the local file it came from.
 */
public class ReportPhoto implements Serializable {
    private final String objKey;
    private final String localPath;

    public ReportPhoto(String objKey, String localPath) {
        this.objKey = objKey;
        this.localPath = localPath;
    }

    public String getObjKey() {
        return objKey;
    }

    public String getLocalPath() {
        return localPath;
    }
}
