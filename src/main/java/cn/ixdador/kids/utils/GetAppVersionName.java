/*
 * Reads the version name of the running app's own package from PackageManager. It returns null
 * when the package lookup throws NameNotFoundException.
 */
package cn.ixdador.kids.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 功能：版本名
 */
public class GetAppVersionName {

    public static String getVersion(Activity aty){
        String versionName = null;

        PackageManager packageManager = aty.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(aty.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
