/*
 * Loads the page named by the "url" extra into the layout's WebView, showing the progress bar
 * until loading ends and then using the page's title as the screen title.
 */
package cn.ixdador.kids.activity.common;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyServeprotocolBinding;

/**
 * 显示 extra "url" 的网页（与 ServeProtocolAty 共用布局）
 */
public class WebViewAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyServeprotocolBinding atyServeprotocolBinding = DataBindingUtil.setContentView(this, R.layout.aty_serveprotocol);
        showProgressBar();
        // Only this callback hides the progress bar and sets the title. Setting a client also
        // keeps followed links inside this WebView, where the callback runs again for each page.
        atyServeprotocolBinding.wvServeProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
                tvAcbTitle.setText(view.getTitle());
            }
        });
        atyServeprotocolBinding.wvServeProtocol.loadUrl(getIntent().getStringExtra("url"));
    }
}
