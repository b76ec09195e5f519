package cn.ixdador.kids.utils;

/**
 * 视频相关util
 */

public class VideoUtil {

}
