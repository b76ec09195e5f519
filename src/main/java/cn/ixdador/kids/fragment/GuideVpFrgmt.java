/*
 * A guide page fragment that shows one image resource, whose id is passed through the fragment
 * arguments by newInstance and read back when the view is built.
 */
package cn.ixdador.kids.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.databinding.FrgmtVpguideBinding;

public class GuideVpFrgmt extends BaseFrgmt {
    private int mImgId;

    /**
     * Storing the id in the arguments Bundle lets the system restore it when it recreates the
     * fragment.
     */
    public static GuideVpFrgmt newInstance(int imgId) {
        GuideVpFrgmt fragment = new GuideVpFrgmt();
        Bundle args = new Bundle();
        args.putInt("imgId", imgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrgmtVpguideBinding frgmtVpguideBinding
                = DataBindingUtil.inflate(inflater, R.layout.frgmt_vpguide, container, false);
        // getArguments() is null if the fragment was not built by newInstance, and this call would
        // then throw.
        mImgId = getArguments().getInt("imgId");

        init(frgmtVpguideBinding);
        return frgmtVpguideBinding.getRoot();
    }

    private void init(FrgmtVpguideBinding frgmtVpguideBinding) {
        frgmtVpguideBinding.ivSplash.setImageResource(mImgId);
    }
}
