/*
 * Shows a help page in a WebView and passes the stored login token and the current user id as
 * query parameters. The page can drive native navigation through the URLs it loads, which are
 * matched on marker substrings. One marker opens HashrateActivity and raises a flag, one closes
 * the screen, and one hands a non-web scheme to another app. onResume reads the flag to step the
 * WebView back once the user returns. The back key walks the page history before it finishes the
 * activity.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class HelpWebActivity extends BaseWebView {

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.wv_snatch)
    WebView webView;
    /**
     * Read once in init from preferences and used only to build the page URL.
     */
    private String token;
    //矿工列表-去做任务
    private boolean task = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        // Requires a current user in the local database; its id is read without a null check.
        User user = DaoUtils.getUserManager().curUser();
        token = SpUtil.getString(SpUtil.TOKEN);
        String url = Constant.baseUrl.HELP + "?token=" + token + "&userId=" + user.getId();
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once releases the page script waiting on the alert. Returning true
                // stops the WebView from showing its own dialog, and the text goes to a Toast
                // instead.
                result.confirm();
                Toast.makeText(HelpWebActivity.this, message, Toast.LENGTH_SHORT).show();
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown for every partial value and hidden only at 100, so a new load
                // makes it reappear.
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
                // Checks run in order with substring matching, so a URL containing more than one
                // marker takes only the first matching branch.
                if (url.contains("gotask")) {
                    task = true;
                    startActivity(new Intent(HelpWebActivity.this, HashrateActivity.class));
                    // Returning false lets the WebView still load this URL behind the new screen;
                    // onResume later steps back off it using the task flag.
                    return false;
                } else if (url.contains("logout")) {
                    // After finishing, control falls through to the default handling, so the load
                    // itself is not blocked.
                    finish();
                } else if (url.contains("alipays://")) {

                    // The WebView cannot open this scheme, so the URL goes to whatever app handles
                    // it; with no such app the page stays as it is.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from trying the scheme itself, whether or
                    // not an app accepted it.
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

    @Override
    protected String setTitle() {

        return null;
    }

    private void goBack() {
        // Back pops WebView history first; the activity finishes only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    //设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (task) {
            webView.goBack();
            task = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Passing true clears cached files on disk as well as the in-memory cache.
        webView.clearCache(true);
        getCacheDir().delete();

    }
}
