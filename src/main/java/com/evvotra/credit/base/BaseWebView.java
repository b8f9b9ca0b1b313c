package com.evvotra.credit.base;

/**
 * Base of the web screens (help, loan, shop, snatch). Each subclass binds its own WebView and
 * progress bar from R.layout.ac_webview and loads its page in init().
 */
public abstract class BaseWebView extends BaseActivity {
}
