/*
 * Maps a type number to one Android permission: 1 fine location, 2 external storage write, 3
 * camera, 4 audio recording. Each case checks the permission with ContextCompat and requests it
 * with ActivityCompat from the support library.
 */
package cn.ixdador.kids.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * getPermission returns true only if the permission is already granted. Otherwise it starts the
 * system request and returns false at once. The outcome arrives later in the activity's
 * onRequestPermissionsResult, always with request code 1, so the code cannot tell the types apart.
 * An unknown type returns false without a request.
 */
public class GetPermissionUtil {

    /**
     * 检查权限，未授予时发起请求
     *
     * @param aty
     * @param type 类型
     * @return 是否已授予
     */
    public static boolean getPermission(Activity aty, int type){
        // Stays false unless the matching check finds the permission granted; it is also the
        // result for any type outside 1 to 4, because the switch has no default.
        boolean flag = false;
        switch (type){
            case 1://LOCATION 定位权限
                if (ContextCompat.checkSelfPermission(aty, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Requests only this type's single permission. The answer comes
                    // asynchronously, so a false return here means "asked", not "denied".
                    ActivityCompat.requestPermissions(aty, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }else {
                    flag = true;
                }
                break;
            case 2:// STORAGE 存储空间权限
                if (ContextCompat.checkSelfPermission(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(aty, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else {
                    flag = true;
                }
                break;
            case 3:// Camera 相机权限
                if (ContextCompat.checkSelfPermission(aty, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Same pattern as location: false while the dialog is open, and request code 1
                    // shared with the other types.
                    ActivityCompat.requestPermissions(aty, new String[]{Manifest.permission.CAMERA}, 1);
                }else {
                    flag = true;
                }
                break;
            case 4:// RECORD_AUDIO 麦克风
                if (ContextCompat.checkSelfPermission(aty, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(aty, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }else {
                    flag = true;
                }
                break;
        }
        return flag;
    }
}
