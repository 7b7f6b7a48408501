/*
 * Declares no fields or methods; it is an empty Serializable type.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class UserBalanceBean implements Serializable {
}
