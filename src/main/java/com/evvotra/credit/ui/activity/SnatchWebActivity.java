package com.evvotra.credit.ui.activity;

import com.evvotra.credit.configuration.Constant;

/** 夺宝 WebView: the shop's web screen on the snatch page **/

public class SnatchWebActivity extends ShopWebActivity {

    @Override
    protected String pageUrl() {
        return Constant.baseUrl.SNATCH_URL;
    }
}
