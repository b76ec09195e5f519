/*
 * Shows local images in a grid and toggles their selection on tap, keeping the shared selection
 * list held by ImgUtil in step. Each ModImg's selected flag drives the tag icon on bind. A tap
 * flips the flag, adds or removes the image in ImgUtil.getmImgs(), and updates the tag right away.
 * New picks are refused once that list's size plus ImgUtil.getmAtySelectedImgSumCount() reaches
 * nine.
 */
package cn.ixdador.kids.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.util.List;

public class ImgAdp extends RecyclerView.Adapter<ImgAdp.ImgViewHolder> {

    private List<ModImg> imgData;
    private Activity mAty;
    /**
     * Compared with a fixed mode value on each pick; only that value makes the activity finish
     * after a selection.
     */
    private int mSelectImgType;
    ContentResolver resolver;


    public ImgAdp(Activity aty, List<ModImg> imgData, int selectImgType) {
        mAty = aty;
        this.imgData = imgData;
        mSelectImgType = selectImgType;
        resolver = mAty.getContentResolver();
        LogUtil.d("mSaveImgs", "imgData.size()"+imgData.size());
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImgViewHolder holder, final int position) {
        if (imgData != null && imgData.size() >= 0) {
            ImgUtil.displayLocalImg(imgData.get(position).getImgPath(), holder.ivImg, ImgUtil.dftUniversalOpts);
            // Visibility is always set from the model here, because a recycled row still carries
            // the previous image's tag state.
            if (imgData.get(position).isSelected()) {
                holder.ivSelectedTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelectedTag.setVisibility(View.INVISIBLE);
            }

            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModImg selectedModImg = imgData.get(position);
                    if (selectedModImg.isSelected()) {
                        selectedModImg.setIsSelected(false);
                        // The shared list is changed in place with no notify call; this cell's tag
                        // is updated by hand on the next line instead.
                        ImgUtil.getmImgs().remove(selectedModImg);
                        holder.ivSelectedTag.setVisibility(View.GONE);
                    } else {
                        // For example, with 3 counted by getmAtySelectedImgSumCount and 6 picked
                        // here, 3 + 6 = 9 blocks a further pick, while a total of 8 still allows
                        // one more.
                        if (ImgUtil.getmImgs().size() + ImgUtil.getmAtySelectedImgSumCount() >= 9) {
                            ToastUtil.showNormalTst(mAty, "最多支持9张图片");
                        } else {
                            holder.ivSelectedTag.setVisibility(View.VISIBLE);
                            selectedModImg.setIsSelected(true);
                            ImgUtil.getmImgs().add(selectedModImg);

                            // single-pick mode: close the picker after choosing one image
                            if (24579 == mSelectImgType) {
                                mAty.finish();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        LogUtil.d("mSaveImgs", "getItemCount" + imgData.size());
        return imgData.size();
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivSelectedTag;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            ivSelectedTag = (ImageView) itemView.findViewById(R.id.ivSelectedTag);
        }
    }
}
