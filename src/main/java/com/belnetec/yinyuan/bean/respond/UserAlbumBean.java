package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/** The answer to saving album photos: the photos just added. */
public class UserAlbumBean implements Serializable {
    private List<PhotoInfo> photoList;

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }
}
