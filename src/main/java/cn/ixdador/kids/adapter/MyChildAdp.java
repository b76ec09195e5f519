/*
 * GridView adapter for the user's children, showing each child's avatar, gender icon, nickname and
 * age. It copies the given list at construction, and refresh replaces that copy before notifying
 * the grid. getView builds a new row view on every call and fills it from the child at that
 * position. Item ids are simply the positions.
 */
package cn.ixdador.kids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.utils.ImgUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的孩子页面GridViewAdapter
 */
public class MyChildAdp extends BaseAdapter {

    private BaseAty mAty;
    private List<ModChild> mModChildren = new ArrayList<>();

    public MyChildAdp(BaseAty mAty, List<ModChild> mModChildren) {
        this.mAty = mAty;
        // No clear is needed before addAll because the field starts as an empty list.
        this.mModChildren.addAll(mModChildren);
    }

    @Override
    public int getCount() {
        return mModChildren.size();
    }

    @Override
    public Object getItem(int position) {
        return mModChildren.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mAty).inflate(R.layout.rvitem_mykid, parent, false);
        CircleImageView ivChildAvatar = (CircleImageView) view.findViewById(R.id.ivChildAvatar);
        ImageView ivChildGender = (ImageView) view.findViewById(R.id.ivChildGender);
        TextView tvChildNickName = (TextView) view.findViewById(R.id.tvChildNickName);
        TextView tvChildAge = (TextView) view.findViewById(R.id.tvChildAge);
        ModChild modChild = mModChildren.get(position);
        ImgUtil.displayNetImg(modChild.getChildAvatarPath(), ivChildAvatar, ImgUtil.avatarUniversalOpts, null);
        tvChildNickName.setText(modChild.getChildName());
        // Gender is stored as a string. Exactly "true" shows the male icon; any other value,
        // including "True" or "false", shows the female icon.
        if (modChild.getChildGender().equals("true")) {
            ivChildGender.setImageResource(R.mipmap.ic_rvitemmale);
        } else {
            ivChildGender.setImageResource(R.mipmap.ic_rvitemfemale);
        }
        // The age string is shown as stored, with no formatting or units added.
        tvChildAge.setText(modChild.getChildAge());
        return view;
    }

    public void refresh(List<ModChild> modChildren) {
        mModChildren.clear();
        mModChildren.addAll(modChildren);
        notifyDataSetChanged();
    }
}
