/*
 * Shows the about page: inflates the layout through data binding, sets the inherited title view
 * and writes the app name and current version into the version text.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyAboutusBinding;
import cn.ixdador.kids.utils.GetAppVersionName;

/**
 * 关于我们
 */
public class AboutUsAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyAboutusBinding atyAboutusBinding = DataBindingUtil.setContentView(this, R.layout.aty_aboutus);
        tvAcbTitle.setText("关于我们");
        // Gives two lines, the app name and then 当前版本V followed by the version string.
        atyAboutusBinding.tvVersion.setText(getString(R.string.app_name) + "\n当前版本V " + GetAppVersionName.getVersion(this));
    }
}
