package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

/**
 * Whether the user may publish, and the coins publishing costs.
 */
public class CheckPublishBean implements Serializable {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
