/*
 * Lists image folders from a map of folder name to its images, showing the first image, the name
 * and the image count. A tap reports the folder's name through IImgFolderSelect, then closes the
 * dialog through DlgUtil. Positions map to keys through the map's key-set order, so rows appear in
 * the map's iteration order, which must stay the same between bind and click.
 */
package cn.ixdador.kids.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.interfaces.IImgFolderSelect;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.DlgUtil;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class ImgFolderAdp extends RecyclerView.Adapter<ImgFolderAdp.ImgFolderViewHolder> {

    private IImgFolderSelect iImgFolderSelect;
    private Map<String, List<ModImg>> imgData;


    public ImgFolderAdp(Map<String, List<ModImg>> imgData, IImgFolderSelect iImgFolderSelect) {
        this.imgData = imgData;
        this.iImgFolderSelect = iImgFolderSelect;
    }

    @Override
    public ImgFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgFolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_imgfolder, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgFolderViewHolder holder, int position) {
        // The key at this position is found by turning the key set into an array on every bind, so
        // each row costs time proportional to the number of folders.
        final String key = imgData.keySet().toArray()[position].toString();
        if (imgData.size() == 0) {
            holder.tvImgFolderName.setText("null");
            holder.tvImgCount.setText("0张");
        } else {
            // x.image() is the xUtils image loader. get(0) needs every folder's list to hold at
            // least one image, which becomes the cover.
            x.image().bind(holder.ivFirstImg, imgData.get(key).get(0).getImgPath());
            holder.tvImgFolderName.setText(key);
            // The label is the list size followed by a unit character, so 12 images gives "12张".
            holder.tvImgCount.setText(imgData.get(key).size() + "张");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes, so the receiver gets the key while
                // the picker is still showing.
                iImgFolderSelect.onSelectedAlbum(key);
                DlgUtil.closeDlg();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgData.size();
    }

    class ImgFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFirstImg;
        TextView tvImgFolderName, tvImgCount;

        public ImgFolderViewHolder(View itemView) {
            super(itemView);
            ivFirstImg = (ImageView) itemView.findViewById(R.id.ivFirstImg);
            tvImgFolderName = (TextView) itemView.findViewById(R.id.tvImgFolderName);
            tvImgCount = (TextView) itemView.findViewById(R.id.tvImgCount);
        }
    }
}
