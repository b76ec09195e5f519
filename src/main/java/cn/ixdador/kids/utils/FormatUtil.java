/*
 * Static helpers for display and validation: rounding a number to at most two decimals, masking
 * the middle of an 11-character phone number, and checking a mainland mobile number pattern. Each
 * method stands alone and keeps no state.
 */
package cn.ixdador.kids.utils;

import java.text.DecimalFormat;

/**
 * 格式化工具类
 *
 */
public final class FormatUtil {
    /**
     * 获取两位小数
     *
     * @param oriDecimal
     * @return
     */
    public static String getTwoDecimalPlaces(double oriDecimal) {
        String targetDecimal;

        LogUtil.d("FormatUtil", "oriDecimal=" + oriDecimal);

        // -0.0 also equals 0, so it returns "0" here instead of the "-0" that DecimalFormat would
        // produce.
        if (oriDecimal == 0) {
            targetDecimal = "0";
        } else {
            // "#.##" keeps at most two decimals, drops trailing zeros and rounds half-even by
            // default. For example, 3.14159 becomes "3.14", 2.50 becomes "2.5" and 7.0 becomes
            // "7".
            DecimalFormat df = new DecimalFormat("#.##");
            targetDecimal = df.format(oriDecimal);
        }

        return targetDecimal;
    }

    /**
     * 获取中间四位被遮盖的手机号
     *
     * @param oriPhoneNumber
     * @return
     */
    public static String getMaskPhoneNumber(String oriPhoneNumber){
        StringBuilder targetPhoneNumber = null;

        // Null, empty or shorter-than-11 input returns an empty string rather than throwing.
        if(StringUtil.isNullOrEmpty(oriPhoneNumber) || oriPhoneNumber.length() < 11){
            targetPhoneNumber = new StringBuilder("");
        } else {
            // Keeps characters 0 to 2 and 7 to 10 around four asterisks, for example "13812345678"
            // becomes "138****5678". Anything past index 10 is dropped.
            targetPhoneNumber = new StringBuilder(oriPhoneNumber.substring(0, 3)).append("****")
                    .append(oriPhoneNumber.substring(7, 11));
        }

        return targetPhoneNumber.toString();
    }

    /**
     * 判断是否为手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileFormat(String mobile){
        // matches() tests the whole string: 11 digits, with 1 first and 3, 5 or 8 second. For
        // example, "15912345678" passes and "17012345678" fails.
        String telRegex="[1][358]\\d{9}";
        if(StringUtil.isNullOrEmpty(mobile))
            return false;
        else
            return mobile.matches(telRegex);
    }
}
