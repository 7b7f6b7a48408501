/*
 * Collects the fields of an order request: a type, key, title, buid, lookType, plazaId, photoId,
 * tradeNo and a float amount, each with a getter and a setter. Unset numeric fields stay 0 and
 * strings stay null, so code reading the object cannot tell an unset id from an id of 0.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class RequestOrder implements Serializable {
    private int type;
    private String key;
    private String title;
    private long buid;
    private int lookType;
    private int plazaId;
    private long photoId;
    private String tradeNo;
    private float amount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getBuid() {
        return buid;
    }

    public void setBuid(long buid) {
        this.buid = buid;
    }

    public int getLookType() {
        return lookType;
    }

    public void setLookType(int lookType) {
        this.lookType = lookType;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Parses text with Float.parseFloat, so "12.50" becomes 12.5f and " 3 " becomes 3.0f. Null
     * throws NullPointerException and text such as "abc" throws NumberFormatException, leaving
     * amount unchanged.
     */
    public void setAmount(String amount) {
        this.amount = Float.parseFloat(amount);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
