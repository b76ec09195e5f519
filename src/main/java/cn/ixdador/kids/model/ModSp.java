/*
 * Defines the SharedPreferences name and the key strings for cached account data, the current kid,
 * uploads, push alias, tips and app flags. Three static methods gather related keys into groups.
 * Each call builds a fresh LinkedHashSet, so the set keeps the order in which keys were added and
 * a caller may change it without touching another call's result.
 */
package cn.ixdador.kids.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keys of the SharedPreferences in the Application
 */
public final class ModSp {
    public static final String KEY_SP_NAME = "Kids";

    // cached account info
    public static final String KEY_IS_LOGINED = "isLogined";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ACCOUNT_PWD = "accountPwd";
    public static final String KEY_ACCOUNT_NAME = "accountName";
    public static final String KEY_ACCOUNT_GENDER = "accountGender";
    public static final String KEY_ACCOUNT_ADDRESS = "accountAddress";
    public static final String KEY_ACCOUNT_SIGNATURE = "accountSignature";
    public static final String KEY_ACCOUNT_AVATAR_URL = "accountAvatarUrl";
    public static final String KEY_ACCOUNT_SCORE = "accountScore";

    // cached current kid info
    public static final String KEY_CURRENT_KID_ID = "cKidId";
    public static final String KEY_CURRENT_KID_NAME = "cKidName";
    public static final String KEY_CURRENT_KID_GENDER = "cKidGender";
    public static final String KEY_CURRENT_KID_AGE_GROUP = "cKidAgeGroup";
    public static final String KEY_CURRENT_KID_SELECTED_AGE_GROUP = "cKidSelectedAgeGroup";
    public static final String KEY_CURRENT_KID_AVATAR_URL = "cKidAvatarUrl";
    public static final String KEY_CURRENT_KID_TYPE_NAME = "cKidTestTypeName";
    public static final String KEY_CURRENT_KID_SUBTYPE_ID = "cKidTestSubTypeId";
    public static final String KEY_CURRENT_KID_RELATION = "cKidRelation";
    public static final String KEY_CURRENT_KID_AGE = "cKidAge";
    public static final String KEY_CURRENT_KID_PAR_SPOUSE = "cKidParHasSpouse";

    // cached uploaded photos info
    public static final String KEY_QINIU_UPLOAD_TOKEN = "qiNiuUploadFileToken";
    /**
     * This key, the two TYPE_ constants, and the update, first-open, home-key and third-party
     * login keys below belong to none of the three groups.
     */
    public static final String KEY_IS_NEED_REFRESH_GROWUP = "isNeedRefreshGrowup";
    public static final String TYPE_ISTIMEORFEEDBACK = "istimeorfeedback";
    public static final String TYPE_UPLOADPHOTO_KIDID = "uploadphotokidid";

    // cached jpush alias
    public static final String KEY_IS_JPUSH_ALIAS_SET = "isJPushAliasSet";
    public static final String KEY_TIPS_NOTIFICATION = "tipsNotification";
    public static final String KEY_TIPS_REMINISCENCE = "tipsReminiscence";

    public static final String KEY_IGNORE_UPDATE = "isIgnoreUpdate";

    public static final String KEY_IS_FIRST_OPENAPP = "isFirstOpenApp";
    public static final String KEY_IS_HOME_KEY_CLICKED = "isHomeKeyClicked";
    public static final String KEY_IS_LOGINED_THIRD = "isLoginedThird";

    /**
     * Lists the current-kid keys except KEY_CURRENT_KID_AGE; a new current-kid key must also be
     * added here to become part of the group.
     */
    public static Set<String> getCachedCurrentKidKeys() {
        Set<String> keys = new LinkedHashSet<>();

        // Adding the same key twice has no effect, since the set drops duplicates.
        keys.add(KEY_CURRENT_KID_ID);
        keys.add(KEY_CURRENT_KID_NAME);
        keys.add(KEY_CURRENT_KID_GENDER);
        keys.add(KEY_CURRENT_KID_AGE_GROUP);
        keys.add(KEY_CURRENT_KID_SELECTED_AGE_GROUP);
        keys.add(KEY_CURRENT_KID_AVATAR_URL);

        keys.add(KEY_CURRENT_KID_TYPE_NAME);
        keys.add(KEY_CURRENT_KID_SUBTYPE_ID);
        keys.add(KEY_CURRENT_KID_RELATION);
        keys.add(KEY_CURRENT_KID_PAR_SPOUSE);

        return keys;
    }

    /**
     * Covers the login flag, session and account profile keys but not KEY_ACCOUNT itself, so that
     * key is outside this group.
     */
    public static Set<String> getCachedCurrentAccountKeys() {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(KEY_IS_LOGINED);
        keys.add(KEY_SESSION_ID);

        keys.add(KEY_ACCOUNT_PWD);
        keys.add(KEY_ACCOUNT_NAME);
        keys.add(KEY_ACCOUNT_GENDER);
        keys.add(KEY_ACCOUNT_ADDRESS);
        keys.add(KEY_ACCOUNT_SIGNATURE);
        keys.add(KEY_ACCOUNT_AVATAR_URL);
        keys.add(KEY_ACCOUNT_SCORE);

        return keys;
    }

    /**
     * Groups the push-alias flag together with both tips keys.
     */
    public static Set<String> getCachedJPushKeys() {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(KEY_IS_JPUSH_ALIAS_SET);
        keys.add(KEY_TIPS_NOTIFICATION);
        keys.add(KEY_TIPS_REMINISCENCE);

        return keys;
    }
}
