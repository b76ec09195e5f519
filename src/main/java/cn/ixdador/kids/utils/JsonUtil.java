/*
 * Wraps org.json parsing and lookup so that callers never see a JSONException. Every method
 * catches it, prints the stack trace and returns a fallback: the caller's default, an empty
 * string, zero, or a fresh empty JSONObject or JSONArray. JArray2JObj builds on getJObjFromJArray,
 * getValueFromJObj and putValue to turn a list of records into one object.
 */
package cn.ixdador.kids.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 * */
public class JsonUtil {

    /**
     * 包装Json字符串成JSONObject
     * 
     * @param jsonString
     *            Json字符串
     * @param defaultValue
     *            默认报错情况下的返回对象
     */
    public static JSONObject buildJObjFromString(String jsonString, JSONObject defaultValue) {

        // The given default is returned unchanged when the input is null, blank or not a JSON
        // object; for example both "  " and "[1]" return defaultValue.
        JSONObject backJObj = defaultValue;
        if (!(StringUtil.isNullOrEmpty(jsonString) || jsonString.trim().length() == 0)) {
            try {
                backJObj = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return backJObj;

    }

    /**
     * Same rules as buildJObjFromString, applied to JSON array text.
     */
    public static JSONArray buildJArrayFromString(String jsonString, JSONArray defaultValue) {

        JSONArray backJArray = defaultValue;
        if (!(StringUtil.isNullOrEmpty(jsonString) || jsonString.trim().length() == 0)) {
            try {
                backJArray = new JSONArray(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return backJArray;

    }

    // 从JSONObject中获取String，没有获取到则返回""
    public static String getValueFromJObj(JSONObject json, String key) {

        String backStr = "";

        if (json != null) {

            try {
                if (json.has(key) && json.get(key) != null) {
                    // Any stored value is turned into text, so 5 becomes "5" and a JSON null
                    // becomes "null".
                    backStr = json.get(key).toString();
                }
            } catch (JSONException e) {
                // 当下面操作异常，返回空字符串
                e.printStackTrace();
            }
        }

        return backStr;

    }

    public static int getIntValueFromJSON(JSONObject json, String key) {

        int backInt = 0;
        if (json != null) {

            try {
                if (json.has(key) && json.get(key) != null) {
                    // A value getInt cannot convert throws and leaves the result at 0, so 0 also
                    // stands for missing or unreadable.
                    backInt = json.getInt(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return backInt;

    }

    // 从JSONArray中获取String，没有获取到则返回""
    public static String getValueFromJArray(JSONArray jarr, int position) {
        String backStr = "";

        if (jarr != null) {

            try {
                // jarr.get runs before the length test, so an out-of-range position throws
                // JSONException here and ends as "" through the catch.
                if ((jarr.get(position) != null) && (jarr.length() > position)) {
                    backStr = jarr.get(position).toString();
                }
            } catch (JSONException e) {
                // 当下面操作异常，返回空字符串
                e.printStackTrace();
            }
        }

        return backStr;
    }

    public static JSONObject getJObjFromJObj(JSONObject json, String key) {

        JSONObject backJObj = new JSONObject();
        if (json != null) {

            try {
                // A value that is not an object makes getJSONObject throw, and the fresh empty
                // object is returned instead.
                if (json.has(key) && json.getJSONObject(key) != null) {
                    backJObj = json.getJSONObject(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return backJObj;

    }

    public static JSONObject getJObjFromJArray(JSONArray jarr, int position) {
        JSONObject backJObj = new JSONObject();

        if (jarr != null) {
            try {
                if (jarr.length() > position && jarr.getJSONObject(position) != null) {
                    backJObj = jarr.getJSONObject(position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return backJObj;
    }

    public static JSONArray getJArrayFromJObj(JSONObject json, String key) {

        JSONArray backJArray = new JSONArray();
        if (json != null) {

            try {
                // In the same way, a missing key or a non-array value returns a new empty array,
                // so callers can call length() without a null check.
                if (json.has(key) && json.getJSONArray(key) != null) {
                    backJArray = json.getJSONArray(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return backJArray;

    }

    public static void putValue(JSONObject json, String key, Object value) {

        // A null object, key or value makes this a silent no-op.
        if ((json != null) && (key != null) && (value != null)) {

            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void putValue2JArray(JSONArray jArray, Object value) {

        if ((jArray != null) && value != null) {
            jArray.put(value);
        }

    }

    /**
     * For [{"id":1,"name":"a"},{"id":2,"name":"b"}] with "id" and "name" this returns
     * {"1":"a","2":"b"}. Both sides are strings, and a later record with the same key replaces the
     * earlier one.
     */
    public static JSONObject JArray2JObj(JSONArray jArray, String jObjKey, String jObjValue) {

        JSONObject backJObj = new JSONObject();
        if (jArray != null && jArray.length() > 0) {

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject perJObj = getJObjFromJArray(jArray, i);
                String key = getValueFromJObj(perJObj, jObjKey);
                String value = getValueFromJObj(perJObj, jObjValue);
                putValue(backJObj, key, value);

            }

        }

        return backJObj;

    }

}
