/*
 * String helpers that accept null: an emptiness test, removal of spaces and line breaks, and
 * conversion of null to "", none of which throw on null input.
 */
package cn.ixdador.kids.utils;

/**
 * 文字处理相关util
 */
public class StringUtil {
    /**
     * 判断是否为空
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str){
        boolean blnTemp = false;
        // Whitespace-only text such as " " does not count as empty here.
        if(str == null || "".equals(str)){
            blnTemp = true;
        }
        return blnTemp;
    }

    /**
     * 去除str中的空格、回车、换行符
     * @param str
     * @return
     */
    public static String removeSpeChar(String str) {
        String dest ="";
        if (str != null) {
            // Only spaces, CR and LF are removed; tabs and full-width spaces stay. "a b\n" becomes
            // "ab", and null becomes "".
            dest = str.replaceAll("\r","").replaceAll("\n","").replaceAll(" ","");
        }
        return dest;
    }

    /**
     * null转空字符串
     * @param str
     * @return
     */
    public static String transferNullStr(String str) {
        if (str == null) {
            str = new String("");
        }
        return str;
    }

}
