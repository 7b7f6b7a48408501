/*
 * Maps UserInfo objects to and from the SQLite table USER_INFO through greenDAO's AbstractDao,
 * keyed by the long uid that is stored in the "_id" column. createTable and dropTable manage the
 * schema. The two bindValues overloads write one entity into a prepared statement's parameters,
 * while readKey and the two readEntity methods rebuild a key or an entity from a cursor row. Four
 * list-valued fields pass through converter instances owned by this DAO: they become TEXT on write
 * and are parsed back on read. A field's column position is shared by Properties, the CREATE TABLE
 * column order, the bind index (position plus one) and the cursor offset, so all four must change
 * together.
 */
package com.belnetec.yinyuan.bean;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
* DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name exposed for callers. The create and drop SQL below repeat the same name as a
     * literal instead of using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes, in order: ordinal, Java type, entity field name, primary-key flag
         * and column name. The ordinal is the column's position in a cursor row, so uid is read at
         * offset + 0 and bound at parameter 1. It is the only property flagged as primary key, and
         * it is stored in the "_id" column rather than a "UID" column.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property ShowId = new Property(1, long.class, "showId", false, "SHOW_ID");
        /**
         * String-typed properties map to nullable TEXT columns. Nickname's ordinal 2 means it is
         * read at offset + 2 and bound at parameter 3, the one-based SQLite index.
         */
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property IsNew = new Property(4, int.class, "isNew", false, "IS_NEW");
        public final static Property Age = new Property(5, int.class, "age", false, "AGE");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property BlurAvatar = new Property(7, String.class, "blurAvatar", false, "BLUR_AVATAR");
        public final static Property Profession = new Property(8, String.class, "profession", false, "PROFESSION");
        public final static Property Bust = new Property(9, String.class, "bust", false, "BUST");
        public final static Property MeetCity = new Property(10, String.class, "meetCity", false, "MEET_CITY");
        public final static Property MeetScene = new Property(11, String.class, "meetScene", false, "MEET_SCENE");
        public final static Property MeetCondition = new Property(12, String.class, "meetCondition", false, "MEET_CONDITION");
        public final static Property Signature = new Property(13, String.class, "signature", false, "SIGNATURE");
        public final static Property Height = new Property(14, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(15, String.class, "weight", false, "WEIGHT");
        public final static Property Longitude = new Property(16, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(17, String.class, "latitude", false, "LATITUDE");
        public final static Property VerifyStatus = new Property(18, int.class, "verifyStatus", false, "VERIFY_STATUS");
        public final static Property PrivacyStatus = new Property(19, int.class, "privacyStatus", false, "PRIVACY_STATUS");
        public final static Property PhotoLookCash = new Property(20, int.class, "photoLookCash", false, "PHOTO_LOOK_CASH");
        public final static Property LocationStatus = new Property(21, int.class, "locationStatus", false, "LOCATION_STATUS");
        public final static Property AccountStatus = new Property(22, int.class, "accountStatus", false, "ACCOUNT_STATUS");
        public final static Property IsVip = new Property(23, int.class, "isVip", false, "IS_VIP");
        /**
         * Long-typed like uid and showId. It is written with bindLong and read with getLong, so it
         * keeps its full 64-bit range, unlike the int columns, which are read back with getInt.
         */
        public final static Property VipExpiredTime = new Property(24, long.class, "vipExpiredTime", false, "VIP_EXPIRED_TIME");
        public final static Property VipExpiredText = new Property(25, String.class, "vipExpiredText", false, "VIP_EXPIRED_TEXT");
        public final static Property LoginLabel = new Property(26, String.class, "loginLabel", false, "LOGIN_LABEL");
        public final static Property OnlineLabel = new Property(27, String.class, "onlineLabel", false, "ONLINE_LABEL");
        public final static Property UserNewPersonTag = new Property(28, String.class, "userNewPersonTag", false, "USER_NEW_PERSON_TAG");
        public final static Property IsComplete = new Property(29, int.class, "isComplete", false, "IS_COMPLETE");
        public final static Property Adorn = new Property(30, String.class, "adorn", false, "ADORN");
        public final static Property Language = new Property(31, String.class, "language", false, "LANGUAGE");
        public final static Property Marriage = new Property(32, String.class, "marriage", false, "MARRIAGE");
        public final static Property Label = new Property(33, String.class, "label", false, "LABEL");
        public final static Property Temperament = new Property(34, String.class, "temperament", false, "TEMPERAMENT");
        public final static Property Weixin = new Property(35, String.class, "weixin", false, "WEIXIN");
        public final static Property WeixinStatus = new Property(36, int.class, "weixinStatus", false, "WEIXIN_STATUS");
        public final static Property Qq = new Property(37, String.class, "qq", false, "QQ");
        public final static Property QqStatus = new Property(38, int.class, "qqStatus", false, "QQ_STATUS");
        /**
         * The only floating-point column. The table declares it REAL, bindValues widens the float
         * to double, and readEntity narrows it back with getFloat.
         */
        public final static Property Wallet = new Property(39, float.class, "wallet", false, "WALLET");
        public final static Property VirtualCurrency = new Property(40, int.class, "virtualCurrency", false, "VIRTUAL_CURRENCY");
        public final static Property IsTempVip = new Property(41, int.class, "isTempVip", false, "IS_TEMP_VIP");
        public final static Property IsSetPasswd = new Property(42, int.class, "isSetPasswd", false, "IS_SET_PASSWD");
        public final static Property Account = new Property(43, String.class, "account", false, "ACCOUNT");
        public final static Property LoginCityName = new Property(44, String.class, "loginCityName", false, "LOGIN_CITY_NAME");
        public final static Property RegisterTime = new Property(45, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property VideoPath = new Property(46, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property AccessType = new Property(47, int.class, "accessType", false, "ACCESS_TYPE");
        /**
         * Declared as String.class because the property describes the stored TEXT column. The
         * entity itself holds a List<String> that tagConverter turns into that text, so a
         * QueryBuilder condition on Tag compares against the converted string, not against list
         * elements.
         */
        public final static Property Tag = new Property(48, String.class, "tag", false, "TAG");
        public final static Property Shape = new Property(49, String.class, "shape", false, "SHAPE");
        public final static Property Character = new Property(50, String.class, "character", false, "CHARACTER");
        public final static Property IsVerifyCode = new Property(51, int.class, "isVerifyCode", false, "IS_VERIFY_CODE");
        public final static Property VideoVerifyStatus = new Property(52, int.class, "videoVerifyStatus", false, "VIDEO_VERIFY_STATUS");
        public final static Property LoginStatus = new Property(53, int.class, "loginStatus", false, "LOGIN_STATUS");
        /**
         * The stored TEXT holds meetCityListConverter's rendering of a
         * List<UserInfo.MeetCityListBean>. CHARACTER (ordinal 50) and HOBBY (ordinal 71) are
         * handled the same way with their own converters.
         */
        public final static Property MeetCityList = new Property(54, String.class, "meetCityList", false, "MEET_CITY_LIST");
        public final static Property WealthLevel = new Property(55, int.class, "wealthLevel", false, "WEALTH_LEVEL");
        public final static Property GrowthLevel = new Property(56, int.class, "growthLevel", false, "GROWTH_LEVEL");
        public final static Property Internal = new Property(57, int.class, "internal", false, "INTERNAL");
        public final static Property IsRobot = new Property(58, int.class, "isRobot", false, "IS_ROBOT");
        public final static Property FavorNum = new Property(59, int.class, "favorNum", false, "FAVOR_NUM");
        public final static Property DynamicNum = new Property(60, int.class, "dynamicNum", false, "DYNAMIC_NUM");
        public final static Property BackgroundImage = new Property(61, String.class, "backgroundImage", false, "BACKGROUND_IMAGE");
        public final static Property DateStatus = new Property(62, int.class, "dateStatus", false, "DATE_STATUS");
        public final static Property DetailComplete = new Property(63, int.class, "detailComplete", false, "DETAIL_COMPLETE");
        public final static Property Voice = new Property(64, String.class, "voice", false, "VOICE");
        public final static Property VoiceDuration = new Property(65, int.class, "voiceDuration", false, "VOICE_DURATION");
        public final static Property IsOfficial = new Property(66, int.class, "isOfficial", false, "IS_OFFICIAL");
        public final static Property GoddessStatus = new Property(67, int.class, "goddessStatus", false, "GODDESS_STATUS");
        public final static Property RegisterLabel = new Property(68, String.class, "registerLabel", false, "REGISTER_LABEL");
        /**
         * The field name keeps its underscore, and the entity accessors are getOnline_status and
         * setOnline_status. The column name is plain ONLINE_STATUS.
         */
        public final static Property Online_status = new Property(69, int.class, "online_status", false, "ONLINE_STATUS");
        public final static Property Birthday = new Property(70, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Hobby = new Property(71, String.class, "hobby", false, "HOBBY");
        /**
         * Highest ordinal, 72, so a row has 73 columns. bindValues therefore fills parameters 1
         * through 73, and readEntity reads offsets offset + 0 through offset + 72.
         */
        public final static Property VideoLookCash = new Property(72, int.class, "videoLookCash", false, "VIDEO_LOOK_CASH");
    }

    /**
     * The four converters are per-DAO instances shared by both bindValues overloads and both
     * readEntity methods. These are the only fields that are not a primitive or a String. The text
     * format they produce lives in UserInfo and decides what the TEXT columns contain.
     */
    private final UserInfo.TagConverter tagConverter = new UserInfo.TagConverter();
    private final UserInfo.CharacterConverter characterConverter = new UserInfo.CharacterConverter();
    private final UserInfo.MeetCityConverter meetCityListConverter = new UserInfo.MeetCityConverter();
    private final UserInfo.HobbyConverter hobbyConverter = new UserInfo.HobbyConverter();

    /**
     * Builds the DAO from a DaoConfig alone, without a session. The base class receives the config
     * that holds the database and table metadata.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the owning DaoSession to the base
     * class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists = true yields "CREATE TABLE IF NOT EXISTS "USER_INFO" (...", which
        // is a no-op when the table exists. With false, a second call fails because the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, matching Properties. Every primitive field is NOT NULL,
        // and every String or list field is nullable TEXT, which is why bindValues always binds
        // primitives but skips null strings. "_id" is INTEGER PRIMARY KEY, so in SQLite it is the
        // table's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"SHOW_ID\" INTEGER NOT NULL ," + // 1: showId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"IS_NEW\" INTEGER NOT NULL ," + // 4: isNew
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"BLUR_AVATAR\" TEXT," + // 7: blurAvatar
                "\"PROFESSION\" TEXT," + // 8: profession
                "\"BUST\" TEXT," + // 9: bust
                "\"MEET_CITY\" TEXT," + // 10: meetCity
                "\"MEET_SCENE\" TEXT," + // 11: meetScene
                "\"MEET_CONDITION\" TEXT," + // 12: meetCondition
                "\"SIGNATURE\" TEXT," + // 13: signature
                "\"HEIGHT\" TEXT," + // 14: height
                "\"WEIGHT\" TEXT," + // 15: weight
                "\"LONGITUDE\" TEXT," + // 16: longitude
                "\"LATITUDE\" TEXT," + // 17: latitude
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," + // 18: verifyStatus
                "\"PRIVACY_STATUS\" INTEGER NOT NULL ," + // 19: privacyStatus
                "\"PHOTO_LOOK_CASH\" INTEGER NOT NULL ," + // 20: photoLookCash
                "\"LOCATION_STATUS\" INTEGER NOT NULL ," + // 21: locationStatus
                "\"ACCOUNT_STATUS\" INTEGER NOT NULL ," + // 22: accountStatus
                "\"IS_VIP\" INTEGER NOT NULL ," + // 23: isVip
                "\"VIP_EXPIRED_TIME\" INTEGER NOT NULL ," + // 24: vipExpiredTime
                "\"VIP_EXPIRED_TEXT\" TEXT," + // 25: vipExpiredText
                "\"LOGIN_LABEL\" TEXT," + // 26: loginLabel
                "\"ONLINE_LABEL\" TEXT," + // 27: onlineLabel
                "\"USER_NEW_PERSON_TAG\" TEXT," + // 28: userNewPersonTag
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 29: isComplete
                "\"ADORN\" TEXT," + // 30: adorn
                "\"LANGUAGE\" TEXT," + // 31: language
                "\"MARRIAGE\" TEXT," + // 32: marriage
                "\"LABEL\" TEXT," + // 33: label
                "\"TEMPERAMENT\" TEXT," + // 34: temperament
                "\"WEIXIN\" TEXT," + // 35: weixin
                "\"WEIXIN_STATUS\" INTEGER NOT NULL ," + // 36: weixinStatus
                "\"QQ\" TEXT," + // 37: qq
                "\"QQ_STATUS\" INTEGER NOT NULL ," + // 38: qqStatus
                "\"WALLET\" REAL NOT NULL ," + // 39: wallet
                "\"VIRTUAL_CURRENCY\" INTEGER NOT NULL ," + // 40: virtualCurrency
                "\"IS_TEMP_VIP\" INTEGER NOT NULL ," + // 41: isTempVip
                "\"IS_SET_PASSWD\" INTEGER NOT NULL ," + // 42: isSetPasswd
                "\"ACCOUNT\" TEXT," + // 43: account
                "\"LOGIN_CITY_NAME\" TEXT," + // 44: loginCityName
                "\"REGISTER_TIME\" TEXT," + // 45: registerTime
                "\"VIDEO_PATH\" TEXT," + // 46: videoPath
                "\"ACCESS_TYPE\" INTEGER NOT NULL ," + // 47: accessType
                "\"TAG\" TEXT," + // 48: tag
                "\"SHAPE\" TEXT," + // 49: shape
                "\"CHARACTER\" TEXT," + // 50: character
                "\"IS_VERIFY_CODE\" INTEGER NOT NULL ," + // 51: isVerifyCode
                "\"VIDEO_VERIFY_STATUS\" INTEGER NOT NULL ," + // 52: videoVerifyStatus
                "\"LOGIN_STATUS\" INTEGER NOT NULL ," + // 53: loginStatus
                "\"MEET_CITY_LIST\" TEXT," + // 54: meetCityList
                "\"WEALTH_LEVEL\" INTEGER NOT NULL ," + // 55: wealthLevel
                "\"GROWTH_LEVEL\" INTEGER NOT NULL ," + // 56: growthLevel
                "\"INTERNAL\" INTEGER NOT NULL ," + // 57: internal
                "\"IS_ROBOT\" INTEGER NOT NULL ," + // 58: isRobot
                "\"FAVOR_NUM\" INTEGER NOT NULL ," + // 59: favorNum
                "\"DYNAMIC_NUM\" INTEGER NOT NULL ," + // 60: dynamicNum
                "\"BACKGROUND_IMAGE\" TEXT," + // 61: backgroundImage
                "\"DATE_STATUS\" INTEGER NOT NULL ," + // 62: dateStatus
                "\"DETAIL_COMPLETE\" INTEGER NOT NULL ," + // 63: detailComplete
                "\"VOICE\" TEXT," + // 64: voice
                "\"VOICE_DURATION\" INTEGER NOT NULL ," + // 65: voiceDuration
                "\"IS_OFFICIAL\" INTEGER NOT NULL ," + // 66: isOfficial
                "\"GODDESS_STATUS\" INTEGER NOT NULL ," + // 67: goddessStatus
                "\"REGISTER_LABEL\" TEXT," + // 68: registerLabel
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 69: online_status
                "\"BIRTHDAY\" TEXT," + // 70: birthday
                "\"HOBBY\" TEXT," + // 71: hobby
                "\"VIDEO_LOOK_CASH\" INTEGER NOT NULL );"); // 72: videoLookCash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists = true gives DROP TABLE IF EXISTS "USER_INFO", which does nothing if
        // the table is absent. With false and no table, SQLite reports an error through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The base class reuses compiled statements across rows. Null strings and lists below are
        // skipped rather than bound, so without this reset a parameter would keep the previous
        // entity's value. After clearBindings, every skipped parameter is NULL.
        stmt.clearBindings();
        // uid is primitive and always bound. Because "_id" is the rowid, the caller's uid value
        // becomes the row's key, and on insert-or-replace a row with the same uid is overwritten.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getShowId());
 
        // Pattern for every nullable text field: read once into a local, and bind only when
        // non-null. A null nickname leaves parameter 3 NULL, and readEntity turns that back into
        // null.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        // int fields go through bindLong, an exact widening. This matches the INTEGER column type,
        // and readEntity reads them back with getInt.
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getIsNew());
        stmt.bindLong(6, entity.getAge());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String blurAvatar = entity.getBlurAvatar();
        if (blurAvatar != null) {
            stmt.bindString(8, blurAvatar);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
 
        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(10, bust);
        }
 
        String meetCity = entity.getMeetCity();
        if (meetCity != null) {
            stmt.bindString(11, meetCity);
        }
 
        String meetScene = entity.getMeetScene();
        if (meetScene != null) {
            stmt.bindString(12, meetScene);
        }
 
        String meetCondition = entity.getMeetCondition();
        if (meetCondition != null) {
            stmt.bindString(13, meetCondition);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(15, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(18, latitude);
        }
        stmt.bindLong(19, entity.getVerifyStatus());
        stmt.bindLong(20, entity.getPrivacyStatus());
        stmt.bindLong(21, entity.getPhotoLookCash());
        stmt.bindLong(22, entity.getLocationStatus());
        stmt.bindLong(23, entity.getAccountStatus());
        stmt.bindLong(24, entity.getIsVip());
        // Bound as a full long at parameter 25. It is the second long field after uid and showId,
        // and it is read back with getLong at offset + 24.
        stmt.bindLong(25, entity.getVipExpiredTime());
 
        String vipExpiredText = entity.getVipExpiredText();
        if (vipExpiredText != null) {
            stmt.bindString(26, vipExpiredText);
        }
 
        String loginLabel = entity.getLoginLabel();
        if (loginLabel != null) {
            stmt.bindString(27, loginLabel);
        }
 
        String onlineLabel = entity.getOnlineLabel();
        if (onlineLabel != null) {
            stmt.bindString(28, onlineLabel);
        }
 
        String userNewPersonTag = entity.getUserNewPersonTag();
        if (userNewPersonTag != null) {
            stmt.bindString(29, userNewPersonTag);
        }
        stmt.bindLong(30, entity.getIsComplete());
 
        String adorn = entity.getAdorn();
        if (adorn != null) {
            stmt.bindString(31, adorn);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(32, language);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(33, marriage);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(34, label);
        }
 
        String temperament = entity.getTemperament();
        if (temperament != null) {
            stmt.bindString(35, temperament);
        }
 
        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(36, weixin);
        }
        stmt.bindLong(37, entity.getWeixinStatus());
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(38, qq);
        }
        stmt.bindLong(39, entity.getQqStatus());
        // The float is widened to double, which is exact. For example, 12.5f is stored as REAL
        // 12.5 and read back as 12.5f. Values with no exact float form still come back as the same
        // float, because widening and narrowing return the original float.
        stmt.bindDouble(40, entity.getWallet());
        stmt.bindLong(41, entity.getVirtualCurrency());
        stmt.bindLong(42, entity.getIsTempVip());
        stmt.bindLong(43, entity.getIsSetPasswd());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(44, account);
        }
 
        String loginCityName = entity.getLoginCityName();
        if (loginCityName != null) {
            stmt.bindString(45, loginCityName);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(46, registerTime);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(47, videoPath);
        }
        stmt.bindLong(48, entity.getAccessType());
 
        // List fields are serialized with their converter only when the list is non-null. A null
        // list leaves parameter 49 NULL, and readEntity then skips the converter and restores
        // null.
        List<String> tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(49, tagConverter.convertToDatabaseValue(tag));
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(50, shape);
        }
 
        // Same handling as tag, with its own converter. The serialized text lands in CHARACTER at
        // parameter 51.
        List<String> character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(51, characterConverter.convertToDatabaseValue(character));
        }
        stmt.bindLong(52, entity.getIsVerifyCode());
        stmt.bindLong(53, entity.getVideoVerifyStatus());
        stmt.bindLong(54, entity.getLoginStatus());
 
        // The element type is UserInfo.MeetCityListBean, so the converter must encode whole
        // objects into one string. Whatever it writes here must be accepted by its
        // convertToEntityProperty when the row is read back.
        List<UserInfo.MeetCityListBean> meetCityList = entity.getMeetCityList();
        if (meetCityList != null) {
            stmt.bindString(55, meetCityListConverter.convertToDatabaseValue(meetCityList));
        }
        stmt.bindLong(56, entity.getWealthLevel());
        stmt.bindLong(57, entity.getGrowthLevel());
        stmt.bindLong(58, entity.getInternal());
        stmt.bindLong(59, entity.getIsRobot());
        stmt.bindLong(60, entity.getFavorNum());
        stmt.bindLong(61, entity.getDynamicNum());
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(62, backgroundImage);
        }
        stmt.bindLong(63, entity.getDateStatus());
        stmt.bindLong(64, entity.getDetailComplete());
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(65, voice);
        }
        stmt.bindLong(66, entity.getVoiceDuration());
        stmt.bindLong(67, entity.getIsOfficial());
        stmt.bindLong(68, entity.getGoddessStatus());
 
        String registerLabel = entity.getRegisterLabel();
        if (registerLabel != null) {
            stmt.bindString(69, registerLabel);
        }
        stmt.bindLong(70, entity.getOnline_status());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(71, birthday);
        }
 
        // The hobby list of UserInfo.HobbyBean is stored at parameter 72 as converter text. A null
        // list leaves that parameter NULL.
        List<UserInfo.HobbyBean> hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(72, hobbyConverter.convertToDatabaseValue(hobby));
        }
        // Final parameter, 73, holds ordinal 72. Adding a column means adding a bind here, in the
        // other overload, in readEntity, in the refreshing readEntity, and in createTable.
        stmt.bindLong(73, entity.getVideoLookCash());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must come out
        // as NULL, not as the last row's values.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getShowId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getIsNew());
        stmt.bindLong(6, entity.getAge());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String blurAvatar = entity.getBlurAvatar();
        if (blurAvatar != null) {
            stmt.bindString(8, blurAvatar);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
 
        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(10, bust);
        }
 
        String meetCity = entity.getMeetCity();
        if (meetCity != null) {
            stmt.bindString(11, meetCity);
        }
 
        String meetScene = entity.getMeetScene();
        if (meetScene != null) {
            stmt.bindString(12, meetScene);
        }
 
        String meetCondition = entity.getMeetCondition();
        if (meetCondition != null) {
            stmt.bindString(13, meetCondition);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(15, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(18, latitude);
        }
        stmt.bindLong(19, entity.getVerifyStatus());
        stmt.bindLong(20, entity.getPrivacyStatus());
        stmt.bindLong(21, entity.getPhotoLookCash());
        stmt.bindLong(22, entity.getLocationStatus());
        stmt.bindLong(23, entity.getAccountStatus());
        stmt.bindLong(24, entity.getIsVip());
        stmt.bindLong(25, entity.getVipExpiredTime());
 
        String vipExpiredText = entity.getVipExpiredText();
        if (vipExpiredText != null) {
            stmt.bindString(26, vipExpiredText);
        }
 
        String loginLabel = entity.getLoginLabel();
        if (loginLabel != null) {
            stmt.bindString(27, loginLabel);
        }
 
        String onlineLabel = entity.getOnlineLabel();
        if (onlineLabel != null) {
            stmt.bindString(28, onlineLabel);
        }
 
        String userNewPersonTag = entity.getUserNewPersonTag();
        if (userNewPersonTag != null) {
            stmt.bindString(29, userNewPersonTag);
        }
        stmt.bindLong(30, entity.getIsComplete());
 
        String adorn = entity.getAdorn();
        if (adorn != null) {
            stmt.bindString(31, adorn);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(32, language);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(33, marriage);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(34, label);
        }
 
        String temperament = entity.getTemperament();
        if (temperament != null) {
            stmt.bindString(35, temperament);
        }
 
        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(36, weixin);
        }
        stmt.bindLong(37, entity.getWeixinStatus());
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(38, qq);
        }
        stmt.bindLong(39, entity.getQqStatus());
        stmt.bindDouble(40, entity.getWallet());
        stmt.bindLong(41, entity.getVirtualCurrency());
        stmt.bindLong(42, entity.getIsTempVip());
        stmt.bindLong(43, entity.getIsSetPasswd());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(44, account);
        }
 
        String loginCityName = entity.getLoginCityName();
        if (loginCityName != null) {
            stmt.bindString(45, loginCityName);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(46, registerTime);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(47, videoPath);
        }
        stmt.bindLong(48, entity.getAccessType());
 
        List<String> tag = entity.getTag();
        if (tag != null) {
            // Converter text for tag at parameter 49, exactly as in the DatabaseStatement
            // overload.
            stmt.bindString(49, tagConverter.convertToDatabaseValue(tag));
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(50, shape);
        }
 
        List<String> character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(51, characterConverter.convertToDatabaseValue(character));
        }
        stmt.bindLong(52, entity.getIsVerifyCode());
        stmt.bindLong(53, entity.getVideoVerifyStatus());
        stmt.bindLong(54, entity.getLoginStatus());
 
        List<UserInfo.MeetCityListBean> meetCityList = entity.getMeetCityList();
        if (meetCityList != null) {
            // meetCityList goes through the same converter instance used by the other overload and
            // by both read paths.
            stmt.bindString(55, meetCityListConverter.convertToDatabaseValue(meetCityList));
        }
        stmt.bindLong(56, entity.getWealthLevel());
        stmt.bindLong(57, entity.getGrowthLevel());
        stmt.bindLong(58, entity.getInternal());
        stmt.bindLong(59, entity.getIsRobot());
        stmt.bindLong(60, entity.getFavorNum());
        stmt.bindLong(61, entity.getDynamicNum());
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(62, backgroundImage);
        }
        stmt.bindLong(63, entity.getDateStatus());
        stmt.bindLong(64, entity.getDetailComplete());
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(65, voice);
        }
        stmt.bindLong(66, entity.getVoiceDuration());
        stmt.bindLong(67, entity.getIsOfficial());
        stmt.bindLong(68, entity.getGoddessStatus());
 
        String registerLabel = entity.getRegisterLabel();
        if (registerLabel != null) {
            stmt.bindString(69, registerLabel);
        }
        stmt.bindLong(70, entity.getOnline_status());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(71, birthday);
        }
 
        List<UserInfo.HobbyBean> hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(72, hobbyConverter.convertToDatabaseValue(hobby));
        }
        // Last binding in this overload. Parameter 73 again corresponds to videoLookCash.
        stmt.bindLong(73, entity.getVideoLookCash());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, the "_id" column. offset lets the base class
        // read entities whose columns start partway through a wider cursor row, such as a joined
        // query. An offset of 5 reads the key from cursor column 5.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new UserInfo through its all-fields constructor, whose argument order must
        // equal the ordinal order. Nullable TEXT columns are checked with isNull first, so null
        // stays null, and converters are only called on non-null text. Primitive columns are read
        // directly; NOT NULL in the schema keeps them from being NULL in rows written by this DAO.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // showId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getInt(offset + 3), // gender
            cursor.getInt(offset + 4), // isNew
            cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blurAvatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profession
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bust
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // meetCity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // meetScene
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // meetCondition
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // signature
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // height
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weight
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // longitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // latitude
            cursor.getInt(offset + 18), // verifyStatus
            cursor.getInt(offset + 19), // privacyStatus
            cursor.getInt(offset + 20), // photoLookCash
            cursor.getInt(offset + 21), // locationStatus
            cursor.getInt(offset + 22), // accountStatus
            cursor.getInt(offset + 23), // isVip
            cursor.getLong(offset + 24), // vipExpiredTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vipExpiredText
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // loginLabel
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // onlineLabel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userNewPersonTag
            cursor.getInt(offset + 29), // isComplete
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // adorn
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // language
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // marriage
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // label
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // temperament
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // weixin
            cursor.getInt(offset + 36), // weixinStatus
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // qq
            cursor.getInt(offset + 38), // qqStatus
            cursor.getFloat(offset + 39), // wallet
            cursor.getInt(offset + 40), // virtualCurrency
            cursor.getInt(offset + 41), // isTempVip
            cursor.getInt(offset + 42), // isSetPasswd
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // account
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // loginCityName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // registerTime
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // videoPath
            cursor.getInt(offset + 47), // accessType
            cursor.isNull(offset + 48) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 48)), // tag
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // shape
            cursor.isNull(offset + 50) ? null : characterConverter.convertToEntityProperty(cursor.getString(offset + 50)), // character
            cursor.getInt(offset + 51), // isVerifyCode
            cursor.getInt(offset + 52), // videoVerifyStatus
            cursor.getInt(offset + 53), // loginStatus
            cursor.isNull(offset + 54) ? null : meetCityListConverter.convertToEntityProperty(cursor.getString(offset + 54)), // meetCityList
            cursor.getInt(offset + 55), // wealthLevel
            cursor.getInt(offset + 56), // growthLevel
            cursor.getInt(offset + 57), // internal
            cursor.getInt(offset + 58), // isRobot
            cursor.getInt(offset + 59), // favorNum
            cursor.getInt(offset + 60), // dynamicNum
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // backgroundImage
            cursor.getInt(offset + 62), // dateStatus
            cursor.getInt(offset + 63), // detailComplete
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // voice
            cursor.getInt(offset + 65), // voiceDuration
            cursor.getInt(offset + 66), // isOfficial
            cursor.getInt(offset + 67), // goddessStatus
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // registerLabel
            cursor.getInt(offset + 69), // online_status
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // birthday
            cursor.isNull(offset + 71) ? null : hobbyConverter.convertToEntityProperty(cursor.getString(offset + 71)), // hobby
            cursor.getInt(offset + 72) // videoLookCash
        );
        // The entity is fully populated from this single row. Converter-backed fields hold new
        // objects parsed from the stored text.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites the key too, so after a refresh the instance carries whatever uid the cursor
        // row holds.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setShowId(cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setIsNew(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBlurAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfession(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBust(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMeetCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMeetScene(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMeetCondition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSignature(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeight(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeight(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLongitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLatitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVerifyStatus(cursor.getInt(offset + 18));
        entity.setPrivacyStatus(cursor.getInt(offset + 19));
        entity.setPhotoLookCash(cursor.getInt(offset + 20));
        entity.setLocationStatus(cursor.getInt(offset + 21));
        entity.setAccountStatus(cursor.getInt(offset + 22));
        entity.setIsVip(cursor.getInt(offset + 23));
        // Read with getLong to match the bindLong at parameter 25. Reading it with getInt would
        // cut off values above the int range.
        entity.setVipExpiredTime(cursor.getLong(offset + 24));
        entity.setVipExpiredText(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLoginLabel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOnlineLabel(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUserNewPersonTag(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsComplete(cursor.getInt(offset + 29));
        entity.setAdorn(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLanguage(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMarriage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLabel(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setTemperament(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setWeixin(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setWeixinStatus(cursor.getInt(offset + 36));
        entity.setQq(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setQqStatus(cursor.getInt(offset + 38));
        // Narrows the stored REAL back to float. This is the reverse of the bindDouble at
        // parameter 40.
        entity.setWallet(cursor.getFloat(offset + 39));
        entity.setVirtualCurrency(cursor.getInt(offset + 40));
        entity.setIsTempVip(cursor.getInt(offset + 41));
        entity.setIsSetPasswd(cursor.getInt(offset + 42));
        entity.setAccount(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setLoginCityName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setRegisterTime(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setVideoPath(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setAccessType(cursor.getInt(offset + 47));
        // Null-guarded like every converter field. A NULL column sets the tag to null instead of
        // passing null into tagConverter.
        entity.setTag(cursor.isNull(offset + 48) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 48)));
        entity.setShape(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCharacter(cursor.isNull(offset + 50) ? null : characterConverter.convertToEntityProperty(cursor.getString(offset + 50)));
        entity.setIsVerifyCode(cursor.getInt(offset + 51));
        entity.setVideoVerifyStatus(cursor.getInt(offset + 52));
        entity.setLoginStatus(cursor.getInt(offset + 53));
        // Replaces the entity's list with a freshly parsed one. Any list the caller held from this
        // entity before the refresh is no longer the entity's field.
        entity.setMeetCityList(cursor.isNull(offset + 54) ? null : meetCityListConverter.convertToEntityProperty(cursor.getString(offset + 54)));
        entity.setWealthLevel(cursor.getInt(offset + 55));
        entity.setGrowthLevel(cursor.getInt(offset + 56));
        entity.setInternal(cursor.getInt(offset + 57));
        entity.setIsRobot(cursor.getInt(offset + 58));
        entity.setFavorNum(cursor.getInt(offset + 59));
        entity.setDynamicNum(cursor.getInt(offset + 60));
        entity.setBackgroundImage(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setDateStatus(cursor.getInt(offset + 62));
        entity.setDetailComplete(cursor.getInt(offset + 63));
        entity.setVoice(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setVoiceDuration(cursor.getInt(offset + 65));
        entity.setIsOfficial(cursor.getInt(offset + 66));
        entity.setGoddessStatus(cursor.getInt(offset + 67));
        entity.setRegisterLabel(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setOnline_status(cursor.getInt(offset + 69));
        entity.setBirthday(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        // hobby is parsed from offset + 71 only when the column is non-NULL, mirroring the bind at
        // parameter 72.
        entity.setHobby(cursor.isNull(offset + 71) ? null : hobbyConverter.convertToEntityProperty(cursor.getString(offset + 71)));
        // Last column, offset + 72. It matches the constructor's final argument and bind parameter
        // 73.
        entity.setVideoLookCash(cursor.getInt(offset + 72));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // After an insert, the base class passes SQLite's new rowid. Since "_id" is the rowid,
        // this equals the stored uid: inserting an entity with uid 1042 returns rowId 1042, and
        // that value is written back and also returned as the key.
        entity.setUid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // uid is a primitive long, so every non-null entity yields a boxed key, including 0. Only
        // a null entity gives a null key.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfo entity) {
        // With a primitive long key, every entity carries some value, so this method gives no
        // yes-or-no answer. Each call throws UnsupportedOperationException with the message shown.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true for every call, which tells the base class that UserInfo instances may be
        // changed in place, for example by the refreshing readEntity and by updateKeyAfterInsert.
        return true;
    }
    
}
