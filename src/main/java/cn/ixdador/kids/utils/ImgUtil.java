/*
 * Shows pictures through universal-image-loader and runs the picture-choosing flow. capture and
 * fromAlbum record state in static fields, the capture path and the album selection list, then
 * start an activity. onAtyRst later reads that same state to build the result, so it must follow
 * the matching start call in the same process. compressImgs shrinks the chosen pictures on a
 * worker thread and swaps their paths on the main thread before calling back.
 */
package cn.ixdador.kids.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.activity.common.ComImgSelectAty;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IImgsCompressCompleteListener;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.model.ModImg;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片相关util：显示（universal-image-loader）、拍照、相册选择、压缩
 * 请求码：24577 拍照，24578 相册；图片类型 24582 为本地图片
 */
public class ImgUtil {
    /**
     * Options shared by avatars: the default avatar shows while loading, for an empty URL and on
     * failure, and both caches are on.
     */
    public static DisplayImageOptions avatarUniversalOpts = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.iv_avatardft)
            .showImageForEmptyUri(R.mipmap.iv_avatardft)
            .showImageOnFail(R.mipmap.iv_avatardft)
            .cacheInMemory(true).cacheOnDisk(true).build();
    public static DisplayImageOptions dftUniversalOpts = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Exposed through getmImgs for the album screen. fromAlbum clears it and onAtyRst copies it,
     * so it holds one selection at a time.
     */
    private static final List<ModImg> mImgs = new ArrayList<>();    //相册页当前选中的图片
    private static int mAtySelectedImgSumCount;                     //页面上已选的图片数
    /**
     * Path given to the camera in the last capture; onAtyRst checks that the file exists, so a
     * result with no written file yields no picture.
     */
    private static String mCaptureFilePath = "";

    public static void displayNetImg(String url, ImageView iv, DisplayImageOptions opts, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, iv, opts, listener);
    }

    public static void displayLocalImg(String filePath, ImageView iv, DisplayImageOptions opts) {
        ImageLoader.getInstance().displayImage("file://" + filePath, iv, opts);
    }

    /**
     * 拍照，照片存到 DIR_IMG_CAPTURE
     */
    public static void capture(BaseAty aty) {
        PhoneUtil.checkPath(new File(ModConstant.DIR_IMG_CAPTURE));
        mCaptureFilePath = ModConstant.DIR_IMG_CAPTURE + "cap_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size picture to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCaptureFilePath)));
        aty.startActivityForResult(intent, 24577);
    }

    /**
     * 从相册选择，selectImgType：24579 单选，24580 多选
     */
    public static void fromAlbum(BaseAty aty, int selectImgType) {
        // Clears the previous selection so pictures from an earlier album visit are not returned
        // again.
        mImgs.clear();
        Intent intent = new Intent(aty, ComImgSelectAty.class);
        intent.putExtra("selectImgType", selectImgType);
        aty.startActivityForResult(intent, 24578);
    }

    /**
     * 处理拍照或相册的返回结果，其他请求码不处理；头像或单选只返回第一张
     */
    public static void onAtyRst(Activity aty, int requestCode, int resultCode, Intent data, boolean isAvatar, int selectImgType, IImgSelect iImgSelect) {
        // A cancelled or failed result returns without calling iImgSelect.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<ModImg> imgs = new ArrayList<>();
        if (24577 == requestCode) {
            // The capture request gives at most one picture, and only if the camera wrote the
            // file.
            if (new File(mCaptureFilePath).exists()) {
                ModImg img = new ModImg();
                img.setImgPath(mCaptureFilePath);
                imgs.add(img);
            }
        } else if (24578 == requestCode) {
            // The list is new, but the ModImg objects are shared with mImgs, so the type change
            // below also shows there.
            imgs.addAll(mImgs);
        } else {
            return;
        }
        if (imgs.isEmpty()) {
            return;
        }
        if (isAvatar || 24579 == selectImgType) {
            // Keeps only element 0, so a selection of three pictures becomes one.
            imgs.subList(1, imgs.size()).clear();
        }
        for (ModImg img : imgs) {
            // Every result is marked local, so readers treat imgPath as a file path.
            img.setImgType(24582);
        }
        iImgSelect.onImgHandleComplete(imgs);
    }

    /**
     * Reads the whole file into memory and returns one Base64 line without newlines; on a read
     * error it logs and returns "".
     */
    public static String imgTransfer2Base64(File file) {
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e("ImgUtil", "图片转换失败");
            return "";
        }
    }

    /**
     * 在子线程把图片缩小压缩到 DIR_IMG_COMPRESS，并把每张图片的路径改为压缩后的副本（原图不动），完成后在主线程回调
     */
    public static void compressImgs(final List<ModImg> imgs, final IImgsCompressCompleteListener listener) {
        // Copies the list so later changes to the caller's list do not change which pictures are
        // compressed; the ModImg objects are shared and get their paths replaced.
        final List<ModImg> toCompress = new ArrayList<>(imgs);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                PhoneUtil.checkPath(new File(ModConstant.DIR_IMG_COMPRESS));
                final List<String> paths = new ArrayList<>();
                for (int i = 0; i < toCompress.size(); i++) {
                    // The index goes into the file name, so pictures compressed in the same
                    // millisecond get distinct names.
                    paths.add(compressImg(toCompress.get(i).getImgPath(), i));
                }
                // Paths are written back on the main thread in one pass, so main-thread readers
                // see either all the old paths or all the new ones.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < toCompress.size(); i++) {
                            toCompress.get(i).setImgPath(paths.get(i));
                        }
                        listener.onImgsCompressComplete();
                    }
                });
            }
        }.start();
    }

    // 长边缩到 1280 以内、质量 80 的 JPEG；解码失败时复制原文件
    private static String compressImg(String srcPath, int index) {
        String dstPath = ModConstant.DIR_IMG_COMPRESS + "cmp_" + System.currentTimeMillis() + "_" + index + ".jpg";
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, opts);
            int sample = 1;
            // Doubles the sample size until the longer side fits. Example: 4000 px gives 4000 and
            // then 2000, both over 1280, then 1000, so the sample is 4. A file that cannot be read
            // gives -1 bounds and keeps a sample of 1.
            while (Math.max(opts.outWidth, opts.outHeight) / sample > 1280) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
            // A file the decoder cannot read is copied to dstPath unchanged.
            if (bitmap == null) {
                PhoneUtil.copyFile(new File(srcPath), new File(dstPath));
            } else {
                OutputStream out = new FileOutputStream(dstPath);
                // The output is always JPEG at quality 80, even for a PNG source.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                bitmap.recycle();
            }
        } catch (IOException e) {
            LogUtil.e("ImgUtil", "图片压缩失败");
        }
        return dstPath;
    }

    /**
     * 清除 universal-image-loader 的内存和磁盘缓存
     */
    public static void clearUILCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * 通知媒体库扫描该文件，使其出现在相册中
     */
    public static void exposeInMedia(String path) {
        // Asks the media scanner to index this one file so gallery apps list it.
        KidsApp.getmAppCtx().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Returns the live static list, not a copy, so callers change the shared selection directly.
     */
    public static List<ModImg> getmImgs() {
        return mImgs;
    }

    public static int getmAtySelectedImgSumCount() {
        return mAtySelectedImgSumCount;
    }

    public static void setmAtySelectedImgSumCount(int count) {
        mAtySelectedImgSumCount = count;
    }
}
