package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.ZMRZAuth;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 芝麻授权页（外部页面，只加载）。离开页面时向后台确认授权结果。
 */
public class ZMRZWebActivity extends BaseActivity {

    @BindView(R.id.wbv_zmrz)
    WebView wbvZmrz;
    @BindView(R.id.pgb_web)
    ProgressBar pgbWeb;

    private boolean verifying = false;

    @Override
    protected int contentView() {
        return R.layout.ac_zmrz_web;
    }

    @Override
    protected String setTitle() {
        // No title bar: its back button would close without the confirmation below.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        wbvZmrz.getSettings().setJavaScriptEnabled(true);
        wbvZmrz.getSettings().setDomStorageEnabled(true);
        wbvZmrz.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    pgbWeb.setVisibility(View.GONE);
                } else {
                    pgbWeb.setVisibility(View.VISIBLE);
                    pgbWeb.setProgress(newProgress);
                }
            }
        });
        wbvZmrz.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page may hand over to the Alipay app.
                if (url.contains("alipays://")) {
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
        wbvZmrz.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving the page asks the backend whether the authorisation went through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            varify();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 确认芝麻授权结果
    private void varify() {
        if (verifying) return;
        verifying = true;
        Map<String, String> map = new HashMap<>();
        // The business number that submitZMRZ answered names the authorisation to confirm.
        map.put("bizNo", getIntent().getStringExtra("bizNo"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitManager.getInstance().create(RetrofitService.class).varifyZMRZ(body)
                .compose(RxSchedulersHelper.<HttpResult<ZMRZAuth>>io_main())
                .subscribe(new Observer<HttpResult<ZMRZAuth>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<ZMRZAuth> result) {
                        if (result.getCode().equals("00")) {
                            Intent intent = new Intent(ZMRZWebActivity.this, ZMRZSuccessActivity.class);
                            if ("H5".equals(getIntent().getStringExtra("from"))) {
                                intent.putExtra("from", "H5");
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(ZMRZWebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        verifying = false;
                        Toast.makeText(ZMRZWebActivity.this, "认证结果获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
