/*
 * Carries one integer count, lookSurplus, which has a getter but no setter.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class ViewSurplusBean implements Serializable {
    private int lookSurplus;

    public int getLookSurplus() {
        return lookSurplus;
    }
}
