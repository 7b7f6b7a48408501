/*
 * Holds a full user profile made of scalars, strings and four lists, carried by Java
 * serialization, as an Android Parcelable, and with its list fields turned into JSON text for
 * database columns. Parcelling goes through Gson: writeToParcel turns the whole object into one
 * JSON string and then appends the two transient fields, and CREATOR parses that JSON into a new
 * instance before reading those two fields in the same order. The nested HobbyBean and
 * MeetCityListBean types are the element types of two list fields. ListConverter and its four
 * subclasses turn a list into JSON text and back. Everything else is plain getters and setters
 * with no validation.
 */
package com.belnetec.yinyuan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in or viewed user, as the backend sends it; stored by UserInfoDao (table USER_INFO).
 */
public class UserInfo implements Serializable, Parcelable {
    private long uid;
    private long showId;
    private String nickname;
    private int gender;
    private int isNew;
    private int age;
    private String avatar;
    private String blurAvatar;
    private String profession;
    private String bust;
    private String meetCity;
    private String meetScene;
    private String meetCondition;
    private String signature;
    /**
     * height and weight are strings, not numbers, so arithmetic or sorting on them needs parsing
     * first; comparing "90" and "100" as text puts "100" first.
     */
    private String height;
    private String weight;
    /**
     * Longitude and latitude are strings too. Double.parseDouble("116.40") gives 116.4, but null
     * or non-numeric text throws, so check before parsing.
     */
    private String longitude;
    private String latitude;
    private int verifyStatus;
    private int privacyStatus;
    private int photoLookCash;
    private int locationStatus;
    private int accountStatus;
    private int isVip;
    /**
     * vipExpiredTime is a long and vipExpiredText a separate string; nothing here derives one from
     * the other, so updating one leaves the other unchanged.
     */
    private long vipExpiredTime;
    private String vipExpiredText;
    private String loginLabel;
    private String onlineLabel;
    private String userNewPersonTag;
    private int isComplete;
    private String adorn;
    private String language;
    private String marriage;
    private String label;
    private String temperament;
    private String weixin;
    private int weixinStatus;
    private String qq;
    private int qqStatus;
    /**
     * wallet is a float and virtualCurrency an int. A float holds about seven significant digits,
     * so an amount such as 123456.78 is stored as 123456.78125, and sums of many amounts can
     * drift.
     */
    private float wallet;
    private int virtualCurrency;
    private int isTempVip;
    private int isSetPasswd;
    private String account;
    private String loginCityName;
    /**
     * registerTime and birthday are kept as strings, unlike vipExpiredTime, so no date parsing
     * happens in this class.
     */
    private String registerTime;
    private String videoPath;
    private int accessType;
    /**
     * tag, character, meetCityList and hobby are the four list fields. Each can be null when
     * absent from the JSON, and their getters and setters pass the list itself, not a copy.
     */
    private List<String> tag;
    private String shape;
    private List<String> character;
    private int isVerifyCode;
    private int videoVerifyStatus;
    private int loginStatus;
    private List<MeetCityListBean> meetCityList;
    private int wealthLevel;
    private int growthLevel;
    private int internal;
    private int isRobot;
    private int favorNum;
    private int dynamicNum;
    private String backgroundImage;
    private int dateStatus;
    private int detailComplete;
    private String voice;
    private int voiceDuration;
    private int isOfficial;
    private int goddessStatus;
    private String registerLabel;
    /**
     * The underscore is part of the JSON key under Gson's default naming, so this name must stay
     * as it is for the key to match.
     */
    private int online_status;
    private String birthday;
    private List<HobbyBean> hobby;
    private int videoLookCash;

    /**
     * Leaves every field at its Java default. When Gson uses this constructor, a key missing from
     * the JSON leaves its field at 0, 0L, 0f or null, so code cannot tell an absent flag from one
     * sent as 0.
     */
    public UserInfo() {
    }

    /**
     * Takes 73 arguments in field declaration order and sets every field except the two transient
     * ones, which stay null and 0. Many neighbouring parameters share a type, such as height,
     * weight, longitude and latitude, so swapping two of them compiles and silently stores values
     * in the wrong fields. The list arguments are kept by reference, so later changes to those
     * lists show up here. A field added to the class must also be added here, at the same
     * position, for this constructor to keep setting every field.
     */
    public UserInfo(long uid, long showId, String nickname, int gender, int isNew, int age, String avatar, String blurAvatar, String profession, String bust, String meetCity, String meetScene, String meetCondition, String signature, String height, String weight, String longitude, String latitude, int verifyStatus, int privacyStatus, int photoLookCash, int locationStatus, int accountStatus, int isVip, long vipExpiredTime, String vipExpiredText, String loginLabel, String onlineLabel, String userNewPersonTag, int isComplete, String adorn, String language, String marriage, String label, String temperament, String weixin, int weixinStatus, String qq, int qqStatus, float wallet, int virtualCurrency, int isTempVip, int isSetPasswd, String account, String loginCityName, String registerTime, String videoPath, int accessType, List<String> tag, String shape, List<String> character, int isVerifyCode, int videoVerifyStatus, int loginStatus, List<MeetCityListBean> meetCityList, int wealthLevel, int growthLevel, int internal, int isRobot, int favorNum, int dynamicNum, String backgroundImage, int dateStatus, int detailComplete, String voice, int voiceDuration, int isOfficial, int goddessStatus, String registerLabel, int online_status, String birthday, List<HobbyBean> hobby, int videoLookCash) {
        this.uid = uid;
        this.showId = showId;
        this.nickname = nickname;
        this.gender = gender;
        this.isNew = isNew;
        this.age = age;
        this.avatar = avatar;
        this.blurAvatar = blurAvatar;
        this.profession = profession;
        this.bust = bust;
        this.meetCity = meetCity;
        this.meetScene = meetScene;
        this.meetCondition = meetCondition;
        this.signature = signature;
        this.height = height;
        this.weight = weight;
        this.longitude = longitude;
        this.latitude = latitude;
        this.verifyStatus = verifyStatus;
        this.privacyStatus = privacyStatus;
        this.photoLookCash = photoLookCash;
        this.locationStatus = locationStatus;
        this.accountStatus = accountStatus;
        this.isVip = isVip;
        this.vipExpiredTime = vipExpiredTime;
        this.vipExpiredText = vipExpiredText;
        this.loginLabel = loginLabel;
        this.onlineLabel = onlineLabel;
        this.userNewPersonTag = userNewPersonTag;
        this.isComplete = isComplete;
        this.adorn = adorn;
        this.language = language;
        this.marriage = marriage;
        this.label = label;
        this.temperament = temperament;
        this.weixin = weixin;
        this.weixinStatus = weixinStatus;
        this.qq = qq;
        this.qqStatus = qqStatus;
        this.wallet = wallet;
        this.virtualCurrency = virtualCurrency;
        this.isTempVip = isTempVip;
        this.isSetPasswd = isSetPasswd;
        this.account = account;
        this.loginCityName = loginCityName;
        this.registerTime = registerTime;
        this.videoPath = videoPath;
        this.accessType = accessType;
        this.tag = tag;
        this.shape = shape;
        this.character = character;
        this.isVerifyCode = isVerifyCode;
        this.videoVerifyStatus = videoVerifyStatus;
        this.loginStatus = loginStatus;
        this.meetCityList = meetCityList;
        this.wealthLevel = wealthLevel;
        this.growthLevel = growthLevel;
        this.internal = internal;
        this.isRobot = isRobot;
        this.favorNum = favorNum;
        this.dynamicNum = dynamicNum;
        this.backgroundImage = backgroundImage;
        this.dateStatus = dateStatus;
        this.detailComplete = detailComplete;
        this.voice = voice;
        this.voiceDuration = voiceDuration;
        this.isOfficial = isOfficial;
        this.goddessStatus = goddessStatus;
        this.registerLabel = registerLabel;
        this.online_status = online_status;
        this.birthday = birthday;
        this.hobby = hobby;
        this.videoLookCash = videoLookCash;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBlurAvatar() {
        return blurAvatar;
    }

    public void setBlurAvatar(String blurAvatar) {
        this.blurAvatar = blurAvatar;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getMeetCity() {
        return meetCity;
    }

    public void setMeetCity(String meetCity) {
        this.meetCity = meetCity;
    }

    public String getMeetScene() {
        return meetScene;
    }

    public void setMeetScene(String meetScene) {
        this.meetScene = meetScene;
    }

    public String getMeetCondition() {
        return meetCondition;
    }

    public void setMeetCondition(String meetCondition) {
        this.meetCondition = meetCondition;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getPhotoLookCash() {
        return photoLookCash;
    }

    public void setPhotoLookCash(int photoLookCash) {
        this.photoLookCash = photoLookCash;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getVipExpiredTime() {
        return vipExpiredTime;
    }

    public void setVipExpiredTime(long vipExpiredTime) {
        this.vipExpiredTime = vipExpiredTime;
    }

    public String getVipExpiredText() {
        return vipExpiredText;
    }

    public void setVipExpiredText(String vipExpiredText) {
        this.vipExpiredText = vipExpiredText;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public String getOnlineLabel() {
        return onlineLabel;
    }

    public void setOnlineLabel(String onlineLabel) {
        this.onlineLabel = onlineLabel;
    }

    public String getUserNewPersonTag() {
        return userNewPersonTag;
    }

    public void setUserNewPersonTag(String userNewPersonTag) {
        this.userNewPersonTag = userNewPersonTag;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public String getAdorn() {
        return adorn;
    }

    public void setAdorn(String adorn) {
        this.adorn = adorn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTemperament() {
        return temperament;
    }

    public void setTemperament(String temperament) {
        this.temperament = temperament;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(int weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public void setQqStatus(int qqStatus) {
        this.qqStatus = qqStatus;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(int virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public int getIsTempVip() {
        return isTempVip;
    }

    public void setIsTempVip(int isTempVip) {
        this.isTempVip = isTempVip;
    }

    public int getIsSetPasswd() {
        return isSetPasswd;
    }

    public void setIsSetPasswd(int isSetPasswd) {
        this.isSetPasswd = isSetPasswd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginCityName() {
        return loginCityName;
    }

    public void setLoginCityName(String loginCityName) {
        this.loginCityName = loginCityName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public List<String> getCharacter() {
        return character;
    }

    public void setCharacter(List<String> character) {
        this.character = character;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public List<MeetCityListBean> getMeetCityList() {
        return meetCityList;
    }

    public void setMeetCityList(List<MeetCityListBean> meetCityList) {
        this.meetCityList = meetCityList;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getDetailComplete() {
        return detailComplete;
    }

    public void setDetailComplete(int detailComplete) {
        this.detailComplete = detailComplete;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public void setGoddessStatus(int goddessStatus) {
        this.goddessStatus = goddessStatus;
    }

    public String getRegisterLabel() {
        return registerLabel;
    }

    public void setRegisterLabel(String registerLabel) {
        this.registerLabel = registerLabel;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public void setHobby(List<HobbyBean> hobby) {
        this.hobby = hobby;
    }

    public int getVideoLookCash() {
        return videoLookCash;
    }

    public void setVideoLookCash(int videoLookCash) {
        this.videoLookCash = videoLookCash;
    }

    /** Not stored: distance to the viewer and photo count, as the lists send them. */
    private transient String distance;
    /**
     * Being transient keeps distance and photoNum out of Java serialization and out of Gson's
     * JSON, since Gson skips transient fields by default. writeToParcel therefore appends them
     * after the JSON by hand, and after Java deserialization they come back as null and 0.
     */
    private transient int photoNum;

    /**
     * A string, not a number; it stays null until setDistance runs or a parcel supplies it.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    /** Parcelled as its JSON text, followed by the fields that are not stored. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance turns every non-static, non-transient field into one JSON string
        // keyed by field name, with nested lists and beans included. CREATOR is static, so it is
        // skipped. Null fields are left out by default, which is harmless because an absent key
        // leaves that field null again when parsed.
        dest.writeString(new Gson().toJson(this));
        // These two writes must stay after the JSON and in this order, because createFromParcel
        // reads a string, a string, then an int.
        dest.writeString(distance);
        dest.writeInt(photoNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a UserInfo, so it must keep that
     * name and stay public static final.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Parses the JSON written first into a fresh UserInfo. Gson sets fields directly by
            // name without calling setters, and it leaves the transient fields alone until the
            // next two reads.
            UserInfo info = new Gson().fromJson(in.readString(), UserInfo.class);
            // Reads distance and photoNum in the order writeToParcel wrote them; reading photoNum
            // first would misread the rest of the stream.
            info.distance = in.readString();
            info.photoNum = in.readInt();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new UserInfo[size];
        }
    };

    /**
     * A hobby with an int id and a name string; it is the element type of the hobby list, which
     * HobbyConverter stores as JSON such as [{"id":3,"name":"x"}].
     */
    public static class HobbyBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A meeting city as two strings, cityId and cityName. cityId is text, not a number, so an id
     * keeps any leading zeros. These are the elements of meetCityList and are stored through
     * MeetCityConverter.
     */
    public static class MeetCityListBean implements Serializable {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /** Stores a list column as its JSON text. */
    public static class ListConverter<T> implements PropertyConverter<List<T>, String> {
        /**
         * The TypeToken carries the full List<T> type at run time. Without it, erasure would leave
         * Gson only a raw List, and it would build LinkedTreeMap elements instead of the bean
         * classes.
         */
        private final TypeToken<List<T>> type;

        /**
         * Package-private, so only classes in this package, such as the four subclasses below, can
         * supply the token.
         */
        ListConverter(TypeToken<List<T>> type) {
            this.type = type;
        }

        @Override
        public List<T> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, type.getType());
        }

        @Override
        public String convertToDatabaseValue(List<T> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Each subclass fixes T and passes an anonymous TypeToken subclass; the trailing {} creates
     * that subclass, which is what lets Gson recover the element type. The public no-argument
     * constructor lets code that knows only the converter class create one.
     */
    public static class TagConverter extends ListConverter<String> {
        public TagConverter() {
            super(new TypeToken<List<String>>() {
            });
        }
    }

    /**
     * Has the same element type as TagConverter but is a separate class, so each list field can
     * name its own converter; a stored value looks like ["a","b"].
     */
    public static class CharacterConverter extends ListConverter<String> {
        public CharacterConverter() {
            super(new TypeToken<List<String>>() {
            });
        }
    }

    /**
     * Stores MeetCityListBean lists as JSON objects keyed by field name, for example
     * [{"cityId":"1","cityName":"x"}], so renaming a field in that bean stops text already stored
     * under the old key from filling it.
     */
    public static class MeetCityConverter extends ListConverter<MeetCityListBean> {
        public MeetCityConverter() {
            super(new TypeToken<List<MeetCityListBean>>() {
            });
        }
    }

    /**
     * Does the same for HobbyBean lists, whose element objects carry id and name keys.
     */
    public static class HobbyConverter extends ListConverter<HobbyBean> {
        public HobbyConverter() {
            super(new TypeToken<List<HobbyBean>>() {
            });
        }
    }
}
