/*
 * Lists the device's images from the media store in a three-column grid, grouped by folder. A
 * dialog opened from the right of the title bar switches between folders. loadImgs builds the
 * folder map once in onCreate, and onSelectedAlbum then shows the all-images group. The folder
 * dialog calls onSelectedAlbum back with the chosen key, and each switch gives ImgAdp a new list
 * along with the selection type.
 */
package cn.ixdador.kids.activity.common;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.ImgAdp;
import cn.ixdador.kids.databinding.AtyComimgselectBinding;
import cn.ixdador.kids.interfaces.IImgFolderSelect;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：extra "selectImgType" 24579 单选（选中即关闭）/ 24580 多选；选中的图片在 ImgUtil.getmImgs()
 */
public class ComImgSelectAty extends BaseAty implements IImgFolderSelect {
    private static final String ALL_IMGS = "所有图片";
    private AtyComimgselectBinding mAtyComimgselectBinding;
    /**
     * Defaults to 24580 (multiple selection) when the extra is missing.
     */
    private int mSelectImgType;
    /**
     * Insertion order keeps the all-images group first and the other folders in the order their
     * newest image appears.
     */
    private Map<String, List<ModImg>> mImgFolders = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyComimgselectBinding = DataBindingUtil.setContentView(this, R.layout.aty_comimgselect);
        // 单选时 ImgAdp 直接 finish()，结果也须为 RESULT_OK
        setResult(RESULT_OK);
        mSelectImgType = getIntent().getIntExtra("selectImgType", 24580);
        tvAcbTitle.setText("相册");
        ivAcbRight.setImageResource(R.mipmap.ic_down);
        tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
        rlAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlgUtil.showImgFolderDlg(ComImgSelectAty.this, mImgFolders, ComImgSelectAty.this);
            }
        });
        mAtyComimgselectBinding.rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        // loadImgs must fill the map before the first onSelectedAlbum, or the grid starts empty.
        loadImgs();
        onSelectedAlbum(ALL_IMGS);
    }

    private void loadImgs() {
        List<ModImg> allImgs = new ArrayList<>();
        mImgFolders.put(ALL_IMGS, allImgs);
        // The projection order fixes the column indexes read below (0 id, 1 path, 2 folder name);
        // rows come newest-modified first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModImg modImg = new ModImg();
                modImg.setImgId(cursor.getLong(0));
                modImg.setImgPath(cursor.getString(1));
                modImg.setImgType(24582);
                String folder = StringUtil.transferNullStr(cursor.getString(2));
                if (!mImgFolders.containsKey(folder)) {
                    mImgFolders.put(folder, new ArrayList<ModImg>());
                }
                // Each image object is shared by its folder list and the all-images list.
                mImgFolders.get(folder).add(modImg);
                allImgs.add(modImg);
            }
            cursor.close();
        }
        // 文件夹对话框显示每组的第一张图，不能有空组
        if (allImgs.isEmpty()) {
            // This also removes the all-images key, so onSelectedAlbum falls back to a new empty
            // list.
            mImgFolders.clear();
        }
    }

    @Override
    public void onSelectedAlbum(String key) {
        List<ModImg> imgs = mImgFolders.containsKey(key) ? mImgFolders.get(key) : new ArrayList<ModImg>();
        tvAcbRight.setText(key + " ");
        // A new adapter on every switch, so the grid never mixes images from two folders.
        mAtyComimgselectBinding.rvImg.setAdapter(new ImgAdp(this, imgs, mSelectImgType));
    }

    public void done(View view) {
        // The result was set to RESULT_OK in onCreate, so closing here also returns RESULT_OK.
        finish();
    }
}
