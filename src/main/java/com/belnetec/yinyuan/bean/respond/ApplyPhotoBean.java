package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.PhotoInfo;

/**
 * The photo a paid view unlocks, as the server now shows it.
 */
public class ApplyPhotoBean extends PhotoInfo {
}
