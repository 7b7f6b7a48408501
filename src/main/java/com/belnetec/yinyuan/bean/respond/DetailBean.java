/*
 * Aggregates a UserInfo with a LookInfo, a HomeInfo, a PhotoInfo list, an integer
 * lookAccountSwitch and a url, plus four nested groups declared here: coin prices per unlockable
 * item, an accid and name pair, unlock prompt strings and appraisal labels. Each top-level field
 * has a getter and setter that store and return the value unchanged, with no checks and no derived
 * values, so every object field is null and every int is 0 until something sets it. The nested
 * types are Serializable, which the outer class needs so that Java serialization can write its
 * fields of those types.
 */
package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.HomeInfo;
import com.belnetec.yinyuan.bean.LookInfo;
import com.belnetec.yinyuan.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

public class DetailBean implements Serializable {
    /**
     * Stored and returned as given; no format is checked, so any string or null passes.
     */
    private String url;
    private UserInfo userInfo;
    private LookInfo lookInfo;
    /**
     * Null unless set, and getPaymentInfo returns it as is, so getPaymentInfo().getContact()
     * throws NullPointerException on an object whose prices were never filled.
     */
    private PaymentInfoBean paymentInfo;
    /**
     * Holds the accid and name pair; it stays null until setYunInfo is called.
     */
    private YunInfoBean yunInfo;
    /**
     * Only text, and none of the strings are checked; a missing entry reads as null from its
     * getter.
     */
    private UnlockDescBean unlockDesc;
    private HomeInfo homeInfo;
    /**
     * setPhotoList stores the caller's list itself, not a copy, so adding to that list later also
     * changes what getPhotoList returns.
     */
    private List<PhotoInfo> photoList;
    /**
     * An int flag whose values this class gives no meaning to; it defaults to 0 and accepts any
     * int.
     */
    private int lookAccountSwitch;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored object rather than a copy, so edits made through it change this bean's
     * user.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(LookInfo lookInfo) {
        this.lookInfo = lookInfo;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public YunInfoBean getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfoBean yunInfo) {
        this.yunInfo = yunInfo;
    }

    public UnlockDescBean getUnlockDesc() {
        return unlockDesc;
    }

    public void setUnlockDesc(UnlockDescBean unlockDesc) {
        this.unlockDesc = unlockDesc;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public int getLookAccountSwitch() {
        return lookAccountSwitch;
    }

    public void setLookAccountSwitch(int lookAccountSwitch) {
        this.lookAccountSwitch = lookAccountSwitch;
    }

    /**
     * Strings for unlock prompts and buttons, named by what they unlock (chat, contact or album)
     * and by variant (Vip, Verify, Woman, Man, Button); every accessor stores or returns the
     * string unchanged.
     */
    public static class UnlockDescBean implements Serializable {
        private String chatPageUnlockChatMan;

        public void setChatPageUnlockChatMan(String chatPageUnlockChatMan) {
            this.chatPageUnlockChatMan = chatPageUnlockChatMan;
        }
        private String chatPageUnlockChatVip;

        public void setChatPageUnlockChatVip(String chatPageUnlockChatVip) {
            this.chatPageUnlockChatVip = chatPageUnlockChatVip;
        }
        private String chatPageUnlockChatVipButton;

        public void setChatPageUnlockChatVipButton(String chatPageUnlockChatVipButton) {
            this.chatPageUnlockChatVipButton = chatPageUnlockChatVipButton;
        }
        private String unlockContactHide;
        private String unlockChatButton;
        private String unlockContactButton;
        private String unlockWeixin;

        public String getUnlockWeixin() {
            return unlockWeixin;
        }
        private String unlockAlbumButton;
        private String unlockContact;
        private String unlockChatVipButton;
        private String unlockChatVip;
        private String unlockChatMan;
        private String unlockChatButtonWoman;
        private String unlockAlbum;
        private String unlockContactVipButton;
        private String unlockContactVip;
        private String unlockChatWoman;
        private String unlockChatVerifyButton;
        private String unlockChatVerify;
        private String unlockAlbumVipButton;
        private String unlockAlbumVip;
        private String unlockChatWomanPower;
        private String unlockChatWomanPay;
        private String unlockContactAfter;

        /**
         * The accessors from here follow the order of the fields above, except unlockWeixin, whose
         * getter sits beside its field.
         */
        public String getUnlockContactHide() {
            return unlockContactHide;
        }

        public void setUnlockContactHide(String unlockContactHide) {
            this.unlockContactHide = unlockContactHide;
        }

        public String getUnlockChatButton() {
            return unlockChatButton;
        }

        public void setUnlockChatButton(String unlockChatButton) {
            this.unlockChatButton = unlockChatButton;
        }

        public String getUnlockContactButton() {
            return unlockContactButton;
        }

        public void setUnlockContactButton(String unlockContactButton) {
            this.unlockContactButton = unlockContactButton;
        }

        public String getUnlockAlbumButton() {
            return unlockAlbumButton;
        }

        public void setUnlockAlbumButton(String unlockAlbumButton) {
            this.unlockAlbumButton = unlockAlbumButton;
        }

        public String getUnlockContact() {
            return unlockContact;
        }

        public void setUnlockContact(String unlockContact) {
            this.unlockContact = unlockContact;
        }

        public String getUnlockChatVipButton() {
            return unlockChatVipButton;
        }

        public void setUnlockChatVipButton(String unlockChatVipButton) {
            this.unlockChatVipButton = unlockChatVipButton;
        }

        public String getUnlockChatVip() {
            return unlockChatVip;
        }

        public void setUnlockChatVip(String unlockChatVip) {
            this.unlockChatVip = unlockChatVip;
        }

        public String getUnlockChatMan() {
            return unlockChatMan;
        }

        public void setUnlockChatMan(String unlockChatMan) {
            this.unlockChatMan = unlockChatMan;
        }

        public String getUnlockChatButtonWoman() {
            return unlockChatButtonWoman;
        }

        public void setUnlockChatButtonWoman(String unlockChatButtonWoman) {
            this.unlockChatButtonWoman = unlockChatButtonWoman;
        }

        public String getUnlockAlbum() {
            return unlockAlbum;
        }

        public void setUnlockAlbum(String unlockAlbum) {
            this.unlockAlbum = unlockAlbum;
        }

        public String getUnlockContactVipButton() {
            return unlockContactVipButton;
        }

        public void setUnlockContactVipButton(String unlockContactVipButton) {
            this.unlockContactVipButton = unlockContactVipButton;
        }

        public String getUnlockContactVip() {
            return unlockContactVip;
        }

        public void setUnlockContactVip(String unlockContactVip) {
            this.unlockContactVip = unlockContactVip;
        }

        public String getUnlockChatWoman() {
            return unlockChatWoman;
        }

        public void setUnlockChatWoman(String unlockChatWoman) {
            this.unlockChatWoman = unlockChatWoman;
        }

        public String getUnlockChatVerifyButton() {
            return unlockChatVerifyButton;
        }

        public void setUnlockChatVerifyButton(String unlockChatVerifyButton) {
            this.unlockChatVerifyButton = unlockChatVerifyButton;
        }

        public String getUnlockChatVerify() {
            return unlockChatVerify;
        }

        public void setUnlockChatVerify(String unlockChatVerify) {
            this.unlockChatVerify = unlockChatVerify;
        }

        public String getUnlockAlbumVipButton() {
            return unlockAlbumVipButton;
        }

        public void setUnlockAlbumVipButton(String unlockAlbumVipButton) {
            this.unlockAlbumVipButton = unlockAlbumVipButton;
        }

        public String getUnlockAlbumVip() {
            return unlockAlbumVip;
        }

        public void setUnlockAlbumVip(String unlockAlbumVip) {
            this.unlockAlbumVip = unlockAlbumVip;
        }

        public String getUnlockChatWomanPower() {
            return unlockChatWomanPower;
        }

        public void setUnlockChatWomanPower(String unlockChatWomanPower) {
            this.unlockChatWomanPower = unlockChatWomanPower;
        }

        public String getUnlockChatWomanPay() {
            return unlockChatWomanPay;
        }

        public void setUnlockChatWomanPay(String unlockChatWomanPay) {
            this.unlockChatWomanPay = unlockChatWomanPay;
        }

        public String getUnlockContactAfter() {
            return unlockContactAfter;
        }

        public void setUnlockContactAfter(String unlockContactAfter) {
            this.unlockContactAfter = unlockContactAfter;
        }
    }

    /**
     * Gives each unlockable item (contact, photo, album) its own PayItemBean price beside a
     * separate integer coin that nothing here derives from them: fees of 10, 20 and 30 leave coin
     * at whatever was set, 0 by default; any item may be null.
     */
    public static class PaymentInfoBean implements Serializable {
        /**
         * Each item points to its own PayItemBean, so changing one price leaves the others alone
         * unless the same object was passed to two setters.
         */
        private PayItemBean contact;
        private PayItemBean photo;
        private PayItemBean album;
        /**
         * A plain int stored by setCoin; no range is enforced, so negative values are kept too.
         */
        private int coin;

        public PayItemBean getContact() {
            return contact;
        }

        public void setContact(PayItemBean contact) {
            this.contact = contact;
        }

        public PayItemBean getPhoto() {
            return photo;
        }

        public void setPhoto(PayItemBean photo) {
            this.photo = photo;
        }

        public PayItemBean getAlbum() {
            return album;
        }

        public void setAlbum(PayItemBean album) {
            this.album = album;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }

    /**
     * One integer coinFee; an unset fee and an explicit 0 both read as 0, so the two cannot be
     * told apart.
     */
    public static class PayItemBean implements Serializable {
        private int coinFee;

        public int getCoinFee() {
            return coinFee;
        }

        public void setCoinFee(int coinFee) {
            this.coinFee = coinFee;
        }
    }

    /**
     * An accid and a name string, stored and returned unchanged; both are null until set.
     */
    public static class YunInfoBean implements Serializable {
        private String accid;
        private String name;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A label of appraisals with how often it was given; selected when the viewer picked it. */
    public static class CommentTab implements Serializable {
        /**
         * The label text; null if never filled.
         */
        private String tab;
        /**
         * No setters exist for tab, num or select, and a num that was never filled reads as 0.
         */
        private int num;
        /**
         * Read through isSelect, the getter form for a boolean; false by default.
         */
        private boolean select;

        public String getTab() {
            return tab;
        }

        public int getNum() {
            return num;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
