package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseWebView;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.configuration.Constant;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.util.SpUtil;

/** 商城 WebView **/

public class ShopWebActivity extends BaseWebView {

    @BindView(R.id.wv_snatch) WebView webView;
    @BindView(R.id.progress) ProgressBar progressBar;

    @Override
    protected String setTitle() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        User user = DaoUtils.getUserManager().curUser();
        String token = SpUtil.getString(SpUtil.TOKEN);
        String url = pageUrl() + "?token=" + token + "&userId=" + user.getId();
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                Toast.makeText(ShopWebActivity.this, message, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("logout")) {
                    finish();
                } else if (url.contains("alipays://")) {
                    // 支付宝支付交给支付宝 App
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected int contentView() {
        return R.layout.ac_webview;
    }

    /** The page shown; SnatchWebActivity shows its own on the same screen. */
    protected String pageUrl() {
        return Constant.baseUrl.SHOP_URL;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        getCacheDir().delete();
    }
}
