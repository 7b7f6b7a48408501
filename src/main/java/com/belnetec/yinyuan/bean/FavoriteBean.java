/*
 * A flat holder of public counters and flags plus a content text. isRegister is a long, while
 * every other number is an int.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class FavoriteBean implements Serializable {
    public int count;
    public String content;
    public int coinUnlock;
    public int unlockPrice;
    public int repeatGrant;
    public long isRegister;
    public int repeatAward;
    public int isExpire;
    public int todo_publish;
}
