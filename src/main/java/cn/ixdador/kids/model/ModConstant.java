/*
 * Builds every path once, when the class loads, by joining strings onto the external storage root.
 * Because each path ends in a slash, callers append a bare file name, as in DIR_AUDIO_ROOT plus
 * "rcd_1.m4a".
 */
package cn.ixdador.kids.model;

import android.os.Environment;

/**
 * 应用使用的本地目录，均以 "/" 结尾，用到时再创建。
 * DIR_APP_ROOT 是缓存根目录，"清理缓存"会删除其下所有文件；保存的照片 DIR_IMG_DLD 不在其下。
 */
public final class ModConstant {
    private static final String DIR_KIDS = Environment.getExternalStorageDirectory() + "/Kids/";
    public static final String DIR_APP_ROOT = DIR_KIDS + "cache/";
    public static final String DIR_AUDIO_ROOT = DIR_APP_ROOT + "audio/";        //录音
    public static final String DIR_AUDIO_DLD = DIR_APP_ROOT + "audiodld/";      //下载的语音
    public static final String DIR_IMG_COMPRESS = DIR_APP_ROOT + "imgcompress/";//压缩后待上传的图片
    public static final String DIR_IMG_CAPTURE = DIR_APP_ROOT + "imgcapture/";  //拍照
    public static final String DIR_IMG_DLD = DIR_KIDS + "photo/";               //保存的照片
}
