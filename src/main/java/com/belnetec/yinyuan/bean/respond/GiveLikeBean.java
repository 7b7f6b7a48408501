/*
 * Holds two counts, like_num and comment_num, both read through getters only and 0 by default.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class GiveLikeBean implements Serializable {
    private int like_num;
    private int comment_num;

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }
}
