package com.belnetec.yinyuan.bean;

/**
 * The share page's configuration: the same fields as the share config the global settings carry.
 */
public class SharePosterBean extends GlobalBean.ShareConfigBean {
}
