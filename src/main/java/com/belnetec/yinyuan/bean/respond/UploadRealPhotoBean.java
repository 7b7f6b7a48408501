/*
 * Holds a public list of PhotoBean entries, each just a public url string, with no getters.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;
import java.util.List;

public class UploadRealPhotoBean implements Serializable {
    public List<PhotoBean> photoList;

    public static class PhotoBean implements Serializable {
        public String url;
    }
}
