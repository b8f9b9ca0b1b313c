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
import com.evvotra.credit.configuration.Constant;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.util.SpUtil;

/** 借款 WebView **/

public class LoanWebActivity extends BaseWebView {

    private String token;
    /**
     * True from the moment a "gotask" URL launches the evaluation screen until a back step or a
     * non-success result clears it; while it is true, back navigation pops one extra history
     * entry.
     */
    private boolean task = false;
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
        token = SpUtil.getString(SpUtil.TOKEN);
        // Example: token "abc" and user id 7 give IOU_URL + "?token=abc&userId=7".
        String url = Constant.baseUrl.IOU_URL + "?token=" + token + "&userId=" + user.getId();
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming the JsResult lets the page's alert() call return so its script
                // continues; returning true means no dialog is shown, because the message appears
                // as a toast.
                result.confirm();
                Toast.makeText(LoanWebActivity.this, message, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at exactly 100 and becomes visible again with the current
                // value on any later load.
                if(newProgress == 100){
                    //网页加载完成
                    progressBar.setVisibility(View.GONE);
                }
                else{
                    //加载中
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order, so a URL matching several markers takes the first branch.
                // Returning false still lets the WebView load the URL while CreditEvalActivity
                // opens with request code 112.
                if (url.contains("gotask")) {
                    task = true;
                    startActivityForResult(new Intent(LoanWebActivity.this, CreditEvalActivity.class), 112);
                    return false;
                } else if (url.contains("logout")) {
                    finish();
                } else if (url.contains("alipays://")){
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 112 matches the evaluation launch. Result code 111 opens the borrow page at its
        // "#/borrow" route; any other result steps back from the page that started the launch and
        // clears task.
        if (requestCode == 112) {
            if (resultCode == 111) {
                String url = Constant.baseUrl.H5_BORROW + "?token=" + token + "#/borrow";
                webView.loadUrl(url);
            } else {
                webView.goBack();
                task = false;
            }
        }
    }

    private void goBack() {
        // Goes back one step, plus a second step when task is set; with no history left, the
        // activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
            if (task) {
                webView.goBack();
                task = false;
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                goBack();
                if (task) {
                    webView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns caching off and clears the cache when the screen is destroyed, so the next visit
        // fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        getCacheDir().delete();
    }
}
