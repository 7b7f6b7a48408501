/*
 * Nested holders with public fields and no methods; the outer class declares no fields, only
 * nested types.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class PlayListBean implements Serializable {

    public static class ListBean implements Serializable {
        public TaskInfoBean taskInfo;

        public static class TaskInfoBean implements Serializable {
            public int publishStatus;
            public int playerFUll;
        }
    }
}
