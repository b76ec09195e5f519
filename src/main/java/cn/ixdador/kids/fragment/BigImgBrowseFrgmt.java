/*
 * Shows one image full size and lets a long press save it to the device. newInstance puts the
 * model into the fragment's arguments. onCreateView reads the model back, inflates the data-bound
 * layout, attaches the long-press handler, and then loads the image from a local path or the
 * network according to the model's type. Saving copies the image loader's disk-cached file when it
 * exists and otherwise downloads the URL; either way it writes a timestamped file in the download
 * directory, passes that path to ImgUtil.exposeInMedia and closes the dialog.
 */
package cn.ixdador.kids.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.FrgmtVpbigimgBinding;
import cn.ixdador.kids.interfaces.IDldSuccessListener;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.PhoneUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BigImgBrowseFrgmt extends BaseFrgmt {

    private ModImg mModImg;

    /**
     * The model goes into the fragment's arguments, so a fragment that the system recreates through
     * its no-arg constructor reads it back in onCreateView.
     */
    public static BigImgBrowseFrgmt newInstance(ModImg modImg) {
        BigImgBrowseFrgmt bigImgBrowseFrgmt = new BigImgBrowseFrgmt();
        Bundle args = new Bundle();
        args.putSerializable("modImg", modImg);
        bigImgBrowseFrgmt.setArguments(args);
        return bigImgBrowseFrgmt;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments only holds "modImg" when the fragment was built through newInstance, so
        // other construction paths are not supported here.
        mModImg = (ModImg) getArguments().getSerializable("modImg");
        FrgmtVpbigimgBinding binding = DataBindingUtil.inflate(inflater, R.layout.frgmt_vpbigimg, container, false);
        // The handler reads mModImg only when pressed, so wiring it before the image loads is
        // fine.
        listen(binding);

        // 24582: local image, 24581: network image
        if (24582 == mModImg.getImgType()) {
            ImgUtil.displayLocalImg(mModImg.getImgPath(), binding.pivBigImg, ImgUtil.dftUniversalOpts);
        } else if (24581 == mModImg.getImgType()) {
            ImgUtil.displayNetImg(mModImg.getImgPath(), binding.pivBigImg, ImgUtil.dftUniversalOpts, null);
        }

        // If the type matches neither constant, the view is returned with no image loaded.
        return binding.getRoot();
    }

    private void listen(FrgmtVpbigimgBinding binding) {
        binding.pivBigImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires the host activity to be a BaseAty; any other host throws
                // ClassCastException on long press.
                DlgUtil.showSaveImgDlg(((BaseAty) getActivity()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imgUrl = mModImg.getImgPath();
                        // With an empty path nothing is saved and the dialog just closes.
                        if (StringUtil.isNullOrEmpty(imgUrl)) {
                            DlgUtil.closeDlg();
                        } else {
                            // The disk cache is looked up by the same path string used to display
                            // the image, so a hit avoids a second network fetch.
                            File diskCachedFile = ImageLoader.getInstance().getDiskCache().get(imgUrl);
                            PhoneUtil.checkPath(new File(ModConstant.DIR_IMG_DLD));
                            // The millisecond timestamp keeps names such as dld_1700000000000.jpg
                            // distinct between saves; the extension is always .jpg.
                            String dldImgNativePath = ModConstant.DIR_IMG_DLD + "dld_" + System.currentTimeMillis() + ".jpg";
                            if (null != diskCachedFile && diskCachedFile.exists()) {
                                File dldImgFile = new File(dldImgNativePath);
                                PhoneUtil.copyFile(diskCachedFile, dldImgFile);
                                ToastUtil.showNormalTst(getActivity(), "保存成功");
                            } else {
                                // On a cache miss the success toast is shown only from the
                                // download callback.
                                SRUtil.dldFile(imgUrl, dldImgNativePath, new IDldSuccessListener() {
                                    @Override
                                    public void onDldSuccess() {
                                        ToastUtil.showNormalTst(getActivity(), "保存成功");
                                    }
                                });
                            }
                            ImgUtil.exposeInMedia(dldImgNativePath);
                            DlgUtil.closeDlg();
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }
}
