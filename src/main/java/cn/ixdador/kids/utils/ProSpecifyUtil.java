/*
 * Static helpers that turn server JSON into local state and request bodies. Login data and the
 * current child are written into the shared "Kids" preferences through SPUtil. Child JSON is
 * parsed into a ModChild with a derived age text and age group, and test answers are packed into a
 * JSONArray for posting. structChildModel also refreshes the cached avatar when the parsed child
 * matches the id stored under cKidId, which cacheChildInfo writes. The other methods supply fixed
 * age-group options, map a category name to a list index, and close an activity, starting MainAty
 * first when the screen was opened from a push message.
 */
package cn.ixdador.kids.utils;

import android.content.Intent;
import android.view.KeyEvent;

import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModDlgSelect;
import cn.ixdador.kids.model.ModIndicator;
import cn.ixdador.kids.model.ModTarget;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 项目专用util
 */

public final class ProSpecifyUtil {
    /**
     * 缓存用户信息
     * @param strAccountNum  账号
     * @param strAccountPasswd 密码
     * @param userJObj 用户数据JObj
     */
    public static void cacheAccountInfo(String strAccountNum, String strAccountPasswd, JSONObject userJObj) {
        // 缓存本地数据
        JSONObject accountJObj = JsonUtil.getJObjFromJObj(userJObj,"account");
        // Each key below is saved by its own SPUtil call with its own apply, not as one batch. The
        // password goes through digestPwd with an empty salt, so a fresh random salt is picked on
        // every login and the stored string differs each time, even for the same password.
        JSONObject basicJObj = JsonUtil.getJObjFromJObj(accountJObj,"basic");
        //isLogined
        SPUtil.putValue2SP(x.app(), "isLogined", "1");
        //account
        SPUtil.putValue2SP(x.app(), "account", strAccountNum);
        //pwd（只存摘要）
        SPUtil.putValue2SP(x.app(), "accountPwd", digestPwd("", strAccountPasswd));
        //sessionId
        SPUtil.putValue2SP(x.app(), "sessionId", JsonUtil.getValueFromJObj(userJObj,"sessionID"));
        //name
        SPUtil.putValue2SP(x.app(), "accountName", JsonUtil.getValueFromJObj(userJObj,"name"));
        //sex
        SPUtil.putValue2SP(x.app(), "accountGender", JsonUtil.getValueFromJObj(basicJObj,"sex"));
        //title
        SPUtil.putValue2SP(x.app(), "accountSignature", JsonUtil.getValueFromJObj(basicJObj,"title"));
    }

    /**
     * 密码摘要：“盐:SHA-256(盐+密码)”，本地不存明文密码
     * @param strSalt 盐，为空时新生成
     * @param strPasswd 密码
     */
    public static String digestPwd(String strSalt, String strPasswd) {
        // The result is the salt, a colon, then 64 lowercase hex characters of SHA-256 over the
        // salt followed by the password, so a UUID salt gives 36 + 1 + 64 = 101 characters. To
        // check a password, take the text before the first colon as the salt and call again. A
        // UUID contains only hyphens, so that colon is always the separator, and equal output
        // means the password matches.
        try {
            // A null or empty salt means a new random UUID salt is made; any other salt is reused
            // as given.
            String salt = StringUtil.isNullOrEmpty(strSalt) ? UUID.randomUUID().toString() : strSalt;
            StringBuilder sb = new StringBuilder(salt).append(':');
            // Because of Java string concatenation, a null password is hashed as the text "null".
            for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + strPasswd).getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and every byte adds exactly
                // two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // SHA-256 and UTF-8 are standard on every Java platform, so a checked exception here
            // is rethrown as unchecked and no partial string is ever returned.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 缓存孩子信息
     * @param modChild  孩子model
     */
    public static void cacheChildInfo(ModChild modChild) {
        // modChild's getters are called directly, so it must not be null; every current-child key
        // is overwritten.
        SPUtil.putValue2SP(x.app(),"cKidId", modChild.getChildId());
        SPUtil.putValue2SP(x.app(),"cKidName", modChild.getChildName());
        // ChildDetailsInfoAty hands its display labels (男孩子, 爸爸, the spouse's name): store what the readers expect
        String gender = modChild.getChildGender(), relation = modChild.getChildRelationShip();
        // 男孩子 is stored as "true" and 女孩子 as "false"; any other value, such as an already
        // converted "true", is stored unchanged.
        SPUtil.putValue2SP(x.app(),"cKidGender", "男孩子".equals(gender) ? "true" : "女孩子".equals(gender) ? "false" : gender);
        SPUtil.putValue2SP(x.app(),"cKidAge", modChild.getChildAge());
        SPUtil.putValue2SP(x.app(),"cKidAgeGroup", modChild.getChildAgeGroup());
        // The selected age group starts equal to the child's own group, so caching a child
        // replaces any earlier selection.
        SPUtil.putValue2SP(x.app(),"cKidSelectedAgeGroup", modChild.getChildAgeGroup());

        SPUtil.putValue2SP(x.app(),"cKidAvatarUrl", modChild.getChildAvatarPath());

        // 爸爸 is stored as "1" and 妈妈 as "2"; anything else is kept as given.
        SPUtil.putValue2SP(x.app(),"cKidRelation", "爸爸".equals(relation) ? "1" : "妈妈".equals(relation) ? "2" : relation);
        // Any non-empty value, whatever its text, is stored as "true"; null or empty is stored as
        // "".
        SPUtil.putValue2SP(x.app(),"cKidParHasSpouse", StringUtil.isNullOrEmpty(modChild.getChildParHasSpouse()) ? "" : "true");
    }

    /**
     * 拼接年龄段
     * @param ageJsonArray 孩子年龄JsonArray
     * @return String
     */
    public static String mergeAge(JSONArray ageJsonArray) {
        // Array positions are read as years, months and days. ["2","6","0"] gives "2岁6月", because
        // empty or "0" entries are skipped. Entries after position 2 are appended with no unit.
        StringBuilder sbAge = new StringBuilder("");
        if(ageJsonArray.length()>0){
            for (int i=0; i < ageJsonArray.length(); i++) {
                String strTemp = JsonUtil.getValueFromJArray(ageJsonArray,i);
                if(StringUtil.isNullOrEmpty(strTemp) || strTemp.equals("0")){continue;}
                if (i == 0 ) {
                    strTemp += "岁";
                }
                if (i == 1 ) {
                    strTemp += "月";
                }
                if (i == 2 ) {
                    strTemp += "天";
                }
                sbAge.append(strTemp);
            }
        }
        return sbAge.toString();
    }

    /**
     * 结构化绑定孩子model
     * @param kidJObj 孩子JObj
     * @return  modChild
     */
    public static ModChild structChildModel(JSONObject kidJObj) {
        JSONObject kidBasicJObj = JsonUtil.getJObjFromJObj(kidJObj,"basic");
        JSONArray kidAgeJArray = JsonUtil.getJArrayFromJObj(kidJObj,"age");
        JSONObject kidAvatarsJObj = JsonUtil.getJObjFromJObj(kidJObj,"avatars");
        //年龄段: 3~4岁、4~5岁、5~6岁
        String strAgeGroup = "";
        // 5 is the fallback group when the first age entry is missing or is not an integer,
        // because Integer.valueOf fails on "".
        int intAgeGroup = 5;
        if(kidAgeJArray.length()>0){
            strAgeGroup = JsonUtil.getValueFromJArray(kidAgeJArray,0).trim();
        }
        try {
            // Only a whole number parses. "2.5" throws, and the group stays 5.
            intAgeGroup = Integer.valueOf(strAgeGroup);
        } catch (Exception e) {
            LogUtil.e("structChildModel","年龄段计算异常");
        }
        // Values are folded into the three groups: 1 or 2 become 3, 3 stays 3, 4 stays 4, and 5
        // and above become 5. Zero and negative numbers match no branch and keep their parsed
        // value.
        if (intAgeGroup > 0 && intAgeGroup < 3) {
            intAgeGroup = 3;
        } else if (intAgeGroup >= 3 && intAgeGroup < 4) {
            intAgeGroup = 3;
        } else if (intAgeGroup >= 4 && intAgeGroup < 5) {
            intAgeGroup = 4;
        } else if (intAgeGroup >= 5 && intAgeGroup <= 6) {
            intAgeGroup = 5;
        } else if (intAgeGroup > 6) {
            intAgeGroup = 5;
        }
        strAgeGroup = String.valueOf(intAgeGroup);
        ModChild modChild = new ModChild();
        modChild.setChildId(JsonUtil.getValueFromJObj(kidJObj,"id"));
        modChild.setChildName(JsonUtil.getValueFromJObj(kidBasicJObj,"name"));
        modChild.setChildGender(JsonUtil.getValueFromJObj(kidBasicJObj,"sex"));
        LogUtil.d(modChild.getChildName(),modChild.getChildGender());
        modChild.setChildBirth(DateTimeUtil.strGMT2FormatStr(JsonUtil.getValueFromJObj(kidBasicJObj,"birthday")));
        // The age text is built from the whole age array by mergeAge, while the group above uses
        // only the first entry.
        modChild.setChildAge(ProSpecifyUtil.mergeAge(kidAgeJArray));
        modChild.setChildAgeGroup(strAgeGroup);
        LogUtil.d("缓存的孩子头像地址","##"+JsonUtil.getValueFromJObj(kidAvatarsJObj,"largest"));
        modChild.setChildAvatarPath(JsonUtil.getValueFromJObj(kidAvatarsJObj,"largest"));
        modChild.setChildRelationShip(JsonUtil.getValueFromJObj(kidJObj,"relation"));
        modChild.setChildParHasSpouse(JsonUtil.getValueFromJObj(kidJObj,"hasSpouse"));

        // 如果是当前孩子缓存头像地址
        if(SPUtil.getStrValue(x.app(), "cKidId").equals(modChild.getChildId())) {
            SPUtil.putValue2SP(x.app(), "cKidAvatarUrl", modChild.getChildAvatarPath());
        }
        return modChild;
    }

    /**
     * 构建测试题目提交的数组数据-jArray
     * @param modTargets  待提交的测试列表
     * @return  jArray
     */
    public static JSONArray structTestPostJArray(List<ModTarget> modTargets){
        LogUtil.d("structTestPostJArray","****");
        JSONArray postJArray;
        // A null or empty list gives an empty array, the same as the else branch, so callers
        // always receive a non-null JSONArray. The shape is
        // [{"o":targetId,"indicators":[{"i":indId,"matched":value}]}].
        if(modTargets != null && modTargets.size()>=1){
            postJArray = new JSONArray();
            for (ModTarget modTarget:modTargets) {
                JSONObject targetJObj = new JSONObject();
                JsonUtil.putValue(targetJObj,"o",modTarget.getTargetId());
                JSONArray indicatorJArray = new JSONArray();
                // getModIndicators is iterated directly, so every target needs a non-null
                // indicator list.
                for (ModIndicator modIndicator:modTarget.getModIndicators()) {
                    JSONObject indicatorJObj = new JSONObject();
                    String indId = modIndicator.getIndId();
                    String matched = modIndicator.getIndMatched();
                    JsonUtil.putValue(indicatorJObj,"i",indId);
                    JsonUtil.putValue(indicatorJObj,"matched",matched);
                    JsonUtil.putValue2JArray(indicatorJArray,indicatorJObj);
                }
                JsonUtil.putValue(targetJObj,"indicators",indicatorJArray);
                JsonUtil.putValue2JArray(postJArray,targetJObj);
            }
        }else{
            postJArray = new JSONArray();
        }
        return postJArray;
    }

    /**
     * 提供年龄段选项(本地固定数据)
     * @return  list
     */
    public static List<ModDlgSelect> getAgeGroup() {
        // A new list is built on every call, in the order 3~4, 4~5, 5~6, matching the numeric
        // groups 3, 4 and 5 that structChildModel produces. Only the text is set.
        List<ModDlgSelect> ageGroups = new ArrayList<>();
        ModDlgSelect ageGroup1 = new ModDlgSelect();
        ModDlgSelect ageGroup2 = new ModDlgSelect();
        ModDlgSelect ageGroup3 = new ModDlgSelect();
        ageGroup1.setTxt("3~4岁");
        ageGroup2.setTxt("4~5岁");
        ageGroup3.setTxt("5~6岁");
        ageGroups.add(ageGroup1);
        ageGroups.add(ageGroup2);
        ageGroups.add(ageGroup3);
        return ageGroups;
    }

	/**
	 * 获取家测某个类别在List中的下标
	 *
	 * @param selectedTypeName 指定类别
	 * @return 下标
	 */
	public static int getIndexInAllType(String selectedTypeName) {
		int index = 0;
		// This check also keeps switch from throwing on a null string. Null, empty and unknown
		// names all return 0, the same index as 健康.
		if (!StringUtil.isNullOrEmpty(selectedTypeName)) {
			switch (selectedTypeName) {
				case "健康":
					index = 0;
					break;
				case "语言":
					index = 1;
					break;
				case "社会":
					index = 2;
					break;
				case "科学":
					index = 3;
					break;
				case "艺术":
					index = 4;
					break;
				default:
					break;
			}
		}
		return index;
	}

    /**
     * 判断是否跳转到首页
     * @param keyCode  按键码
     * @param event 按键事件
     * @param currentAty 当前Aty
     * @param isFromJPush     是否来自点击极光推送的消息
     *
     */
    public static void back2MainAty(int keyCode, KeyEvent event, BaseAty currentAty, String isFromJPush){
        // Only the back key's ACTION_DOWN acts, so ACTION_UP and other keys do nothing. Any
        // non-empty isFromJPush text, even "false", counts as opened from a push.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            if(StringUtil.isNullOrEmpty(isFromJPush)){
                currentAty.finish();
            }else {
                currentAty.startActivity(new Intent(currentAty, MainAty.class));
                // 关闭当前页面
                currentAty.finish();
            }
        }
    }

    /**
     * 判断是否跳转到首页
     * @param currentAty 当前Aty
     * @param isFromJPush     是否来自点击极光推送的消息
     */
    public static void back2MainAty(BaseAty currentAty, String isFromJPush){
        // Same decision as the key-event overload, but with no key check, for callers that have
        // already chosen to go back.
        if(StringUtil.isNullOrEmpty(isFromJPush)){
            currentAty.finish();
        }else {
            currentAty.startActivity(new Intent(currentAty, MainAty.class));
            // 关闭当前页面
            currentAty.finish();
        }
    }
}
