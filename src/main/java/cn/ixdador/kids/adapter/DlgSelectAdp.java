/*
 * Feeds a dialog's list, one data-bound row per item, with the item set as the row's bound object.
 */
package cn.ixdador.kids.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixdador.kids.R;
import cn.ixdador.kids.databinding.LvitemDlgselectBinding;
import cn.ixdador.kids.model.ModDlgSelect;

import java.util.List;

/**
 * 选择对话框的列表适配器，每行显示一项文字
 */
public class DlgSelectAdp extends BaseAdapter {
    private List<ModDlgSelect> mModDlgSelects;

    public DlgSelectAdp(List<ModDlgSelect> modDlgSelects) {
        this.mModDlgSelects = modDlgSelects;
    }

    @Override
    public int getCount() {
        return mModDlgSelects.size();
    }

    @Override
    public Object getItem(int position) {
        return mModDlgSelects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its binding, so the binding is fetched with getBinding
        // instead of inflating again.
        LvitemDlgselectBinding binding = convertView == null
                ? DataBindingUtil.<LvitemDlgselectBinding>inflate(LayoutInflater.from(parent.getContext()), R.layout.lvitem_dlgselect, parent, false)
                : DataBindingUtil.<LvitemDlgselectBinding>getBinding(convertView);
        binding.setObj(mModDlgSelects.get(position));
        // Applies the new item at once, so a recycled row does not show the previous item's text
        // until the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
