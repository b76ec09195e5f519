/*
 * Shows the service agreement page in a WebView and keeps the progress bar visible until the page
 * finishes loading. The WebViewClient is set before loadUrl, so the onPageFinished override is
 * already in place for the first load. That client extends OneapmWebViewClient and calls super
 * before hiding the bar.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.WebView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyServeprotocolBinding;

import com.blueware.agent.android.util.OneapmWebViewClient;

/**
 * FileName: ServeProtocolAty
 * Description: 服务协议
 */
public class ServeProtocolAty extends BaseAty {
    private AtyServeprotocolBinding mAtyServeprotocolBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyServeprotocolBinding = DataBindingUtil.setContentView(this, R.layout.aty_serveprotocol);
        init();
    }

    private void init() {
        showProgressBar();
        mAtyServeprotocolBinding.wvServeProtocol.setWebViewClient(new OneapmWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
            }
        });
        mAtyServeprotocolBinding.wvServeProtocol.loadUrl("http://www.app.example:3000/templates/agreement/agreement.html");
    }
}
