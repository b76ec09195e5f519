/*
 * Feeds a grid of selected images followed by one extra trailing slot that acts as an add button.
 * getView shows each image either from a local file path or as a MediaStore thumbnail. The
 * trailing slot shows the add icon until nine or more images are held, and then it is hidden.
 * Tapping the add icon opens the image selection dialog; tapping an image opens the large image
 * browser with the full list and the tapped index.
 */
package cn.ixdador.kids.adapter;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.activity.common.BigImgBrowseAty;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.model.ModSerializable;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectImgAdp extends BaseAdapter {

	private List<ModImg> mModImgs = new ArrayList<>();
	private BaseAty mAty;
	/**
	 * Resolver taken from the activity once and used for MediaStore thumbnail lookups.
	 */
	ContentResolver resolver;

	public SelectImgAdp(BaseAty aty, List<ModImg> modImgs) {

		this.mAty = aty;
		this.mModImgs.clear();
		this.mModImgs.addAll(modImgs);
		resolver = mAty.getContentResolver();
	}

	@Override
	public int getCount() {

		// One more than the number of images, for the trailing slot. With 3 images the grid has 4
		// cells, and position 3 is the add slot.
		return mModImgs.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		ModImg modImg = null;

		// The trailing slot at position size() has no image.
		if (mModImgs != null && position < mModImgs.size()) {

			 modImg = mModImgs.get(position);
		}

		return modImg;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		// A new view is inflated on every call instead of reusing the passed view, so the add
		// icon's tag never carries over into an image cell.
		View itemView = LayoutInflater.from(mAty).inflate(R.layout.gvitem_selectedimg, null);

		final ImageView ivImg = (ImageView) itemView.findViewById(R.id.ivImg);

		if (mModImgs != null && mModImgs.size() > 0 && position != mModImgs.size()) {

			// An image id of 0 marks an image known only by its file path. Any other id is looked
			// up as a MediaStore micro thumbnail.
			if (mModImgs.get(position).getImgId() == 0) {

				// 装载本地图片
				ImgUtil.displayLocalImg(mModImgs.get(position).getImgPath(), ivImg, ImgUtil.dftUniversalOpts);
			}else{

				Bitmap bitmap =MediaStore.Images.Thumbnails.getThumbnail(resolver, mModImgs.get(position).getImgId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
				ivImg.setImageBitmap(bitmap);
			}

		} else if (mModImgs != null && mModImgs.size() >= 9) {

			ivImg.setVisibility(View.GONE);
		} else {

			ivImg.setVisibility(View.VISIBLE);
			ivImg.setImageResource(R.mipmap.ic_addimg);
			// The tag marks this view as the add button. The click listener below uses it to tell
			// the two kinds of cell apart.
			ivImg.setTag(R.mipmap.ic_addimg);
		}

		ivImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Object tagObj = ivImg.getTag();

				if(tagObj!=null){	// 选择照片操作

					DlgUtil.showImgSelectDlg(mAty, 24580);

				}else{	// 查看照片操作

					Intent bigImgBrowseIntent = new Intent(mAty, BigImgBrowseAty.class);
					ModSerializable modSerializable = new ModSerializable();
					// The browser gets all current images and the tapped position, with deletion
					// enabled.
					modSerializable.getModImgs().addAll(mModImgs);
					modSerializable.setIsShowDelImg(true);
					modSerializable.setClickedIndex(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("transferObj", modSerializable);
					bigImgBrowseIntent.putExtras(bundle);

					mAty.startActivity(bigImgBrowseIntent);
				}
			}
		});

		return itemView;
	}

	public void refresh(List<ModImg> modImgs) {

		mModImgs.clear();
		mModImgs.addAll(modImgs);
		notifyDataSetChanged();
	}
}
