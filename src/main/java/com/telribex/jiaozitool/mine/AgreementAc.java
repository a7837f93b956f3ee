/*
 * Configures a WebView in initViews with JavaScript, DOM storage and automatic image loading,
 * attaches a chrome client and a view client, and then loads the privacy address. The binding is
 * created in onCreate before the base onCreate runs, so initViews can use it.
 */
package com.telribex.jiaozitool.mine;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.Config;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityAgreementBinding;

/**
 * Shows the privacy agreement page loaded from Config.PRIVACY_URL in a WebView.
 */
public class AgreementAc extends BaseAc {
    private ActivityAgreementBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.tvTabTitle.setTitleName("隐私协议");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);//设置适应Html5 重点是这个设置
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        //webSettings.setAppCacheEnabled(false);//关闭应用缓存
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any navigation this client intercepts is sent to the privacy page, and returning
                // true stops the WebView from loading the requested address itself.
                binding.webView.loadUrl(Config.PRIVACY_URL);
                return true;
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时取消加载
            }
        });
        loadUrl(Config.PRIVACY_URL);
    }

    /**
     * Single place that starts a load in the page view; initViews calls it once with the privacy
     * address.
     */
    private void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    /**
     * Nothing to wire here; all WebView behaviour is set up in initViews.
     */
    @Override
    public void initEvents() {

    }
}
