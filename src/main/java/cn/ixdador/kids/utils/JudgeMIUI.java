/*
 * Detects MIUI by reading a system property through reflection on android.os.SystemProperties, a
 * hidden platform class; any reflection failure is caught, so callers simply get false.
 */
package cn.ixdador.kids.utils;

/**
 * 判断是否为小米 MIUI 系统
 */
public class JudgeMIUI {
    /**
     * 系统属性 ro.miui.ui.version.name 非空即为 MIUI，读取失败时返回 false
     */
    public static boolean isMIUI() {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            String name = (String) sp.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.ui.version.name", "");
            return !StringUtil.isNullOrEmpty(name);
        } catch (Exception e) {
            return false;
        }
    }
}
