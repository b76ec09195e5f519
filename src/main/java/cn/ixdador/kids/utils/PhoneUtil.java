/*
 * Static helpers for device facts and local files: brand, API level, screen size in pixels,
 * external storage state, directory creation, size measurement, deletion and copying. The
 * directory helpers recurse through getFileSize, delSpecifyFile and themselves. Several of them
 * create a missing directory as a side effect instead of failing.
 */
package cn.ixdador.kids.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 手机相关工具类 1.获得手机的硬件属性 2.获得屏幕的宽度和高度
 *  
 */
public class PhoneUtil {

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {

        String backStr = Build.BRAND;
        return backStr;

    }

    /**
     * 获得手机API版本
     */
    public static int getPhoneAPIVersion() {

        return Build.VERSION.SDK_INT;

    }

    /**
     * 获得手机屏幕宽度
     */
    public static int getPhoneWidth(Context ctx) {

        // Reads the default display's metrics through WindowManager; getPhoneHeight repeats the
        // same steps and returns heightPixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;

    }

    /**
     * 获得手机屏幕高度
     */
    public static int getPhoneHeight(Context ctx) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;

    }

    /**
     * 检查手机有无SD卡
     * 
     */
    public static boolean checkSdcard() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only gives false.
        boolean check = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return check;
    }

    /**
     * 检查下目录路径，目录存在则不新建
     * @param pathURL
     *            文件夹路径
     * */
    public static void checkPath(File pathURL) {

        // 如果路径不存在 将在指定位置创建目录
        if (!pathURL.exists()) {
            // mkdirs also creates missing parent folders; the outcome is only logged, so callers
            // cannot see whether it failed.
            boolean mkRst = pathURL.mkdirs();
            if (mkRst) {
                LogUtil.d("路径创建", "Success");
            } else {
                LogUtil.e("路径创建", "Fail");
            }
        }

    }

    /**
     * 获取指定路径文件夹的总大小（KB），如果未找到该目录，则创建
     * @param path 指定文件夹路径
     */
    public static double getSpecifyDirSize(String path) {
        // Sums whole kilobytes per file, so each file is rounded down before adding; files of 1500
        // and 600 bytes give 1 + 0 = 1.
        double backLong = 0;
        if (!StringUtil.isNullOrEmpty(path)) {
            File file = new File(path);
            // A missing directory is created and reported as 0. If creation fails, isDirectory
            // below is false and the result is still 0.
            if (!file.exists()) {
                // 如果路径不存在 将在指定位置创建目录
                boolean mkRst = file.mkdirs();
                if (mkRst) {
                    return backLong;
                }
            }

            if (file.isDirectory()) {
                File[] subFile = file.listFiles();
                for (File per : subFile) {
                    if (!per.isDirectory()) {
                        backLong += PhoneUtil.getFileSize(per.getAbsolutePath(), "fileKB");
                    } else {
                        // Subdirectories are measured by recursion, which applies the same
                        // create-if-missing rule.
                        backLong += PhoneUtil.getSpecifyDirSize(per.getAbsolutePath());
                    }
                }
            }

        }
        return backLong;
    }

    /**
     * 获取指定文件的大小，错误则返回0
     * 
     * @param filePath
     *            文件路径
     * @param format
     *            返回单位
     */
    public static long getFileSize(String filePath, String format) {
        long backLong = 0;

        if (!StringUtil.isNullOrEmpty(filePath)) {

            File oriFile = new File(filePath);
            if (oriFile.exists()) {
                // Integer division truncates: 3,000,000 bytes give 2929 for "fileKB", 2 for
                // "fileM" and 0 for "fileG", and any other format string also gives 0.
                if ("fileKB".equals(format)) {
                    backLong = oriFile.length() / 1024;
                } else if ("fileM".equals(format)) {
                    backLong = oriFile.length() / 1024 / 1024;
                } else if ("fileG".equals(format)) {
                    backLong = oriFile.length() / 1024 / 1024 / 1024;
                }

            }
        }

        return backLong;
    }

    /**
     * 删除特定文件
     * 
     * @param filePath
     *            文件路径
     * */
    public static void delSpecifyFile(String filePath) {
        if (!StringUtil.isNullOrEmpty(filePath)) {
            File file = new File(filePath);
            // Only existing regular files are deleted; a directory path is ignored, and a failed
            // delete is only logged.
            if (file.exists() && file.isFile()) {
                boolean delRst = file.delete();
                if (!delRst) {
                    LogUtil.e("delAudioFile", "删除文件失败");
                }
            }
        }
    }

    /**
     * 删除指定路径文件夹下的所有文件
     * 
     * @param path
     *            指定文件夹路径
     */
    public static boolean delSpecifyDirFiles(String path) {
        // Deletes every file in the tree but no directories, since subdirectories are only
        // recursed into. Returns true once the loop reaches the last entry of a non-empty
        // directory; failed deletions are logged by delSpecifyFile and do not change the result. A
        // missing path is created and gives false.
        boolean backBool = false;

        if (StringUtil.isNullOrEmpty(path)) {
            return backBool;

        } else {

            File file = new File(path);
            if (!file.exists()) {
                // 如果路径不存在 将在指定位置创建目录
                boolean mkRst = file.mkdirs();
                if (mkRst) {
                    return backBool;
                }
            }

            if (file.isDirectory()) {
                File[] subFile = file.listFiles();

                if (subFile.length < 1) {
                    return backBool;
                }

                for (int i = 0; i < subFile.length; i++) {
                    File per = subFile[i];

                    if (!per.isDirectory()) {
                        PhoneUtil.delSpecifyFile(per.getAbsolutePath());
                    } else {
                        PhoneUtil.delSpecifyDirFiles(per.getAbsolutePath());
                    }

                    if (i == subFile.length - 1) {
                        backBool = true;
                    }
                }
            }

            return backBool;
        }

    }

    /**
     * 文件拷贝
     * 
     * @param fromFile
     *            源文件
     * @param toFile
     *            想让文件转移到的地方的新文件
     * */
    public static void copyFile(File fromFile, File toFile) {

        if (fromFile.exists()) {

            InputStream in = null;
            // A missing source does nothing; opening toFile with FileOutputStream replaces any
            // existing content.
            FileOutputStream out = null;

            try {
                 in = new FileInputStream(fromFile);
                 out = new FileOutputStream(toFile);

                byte[] buffer = new byte[1024];
                int i = 0;

                while ((i = in.read(buffer)) != -1) {
                    // Only i bytes are written because the last read can fill just part of the
                    // 1024-byte buffer.
                    out.write(buffer, 0, i);
                }

            } catch (Exception e) {
                // Errors are printed and not rethrown, and the finally block still closes
                // whichever streams were opened.
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
