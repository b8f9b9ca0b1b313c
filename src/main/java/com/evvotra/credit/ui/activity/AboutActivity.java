/*
 * Shows a static about page: the base activity takes the layout from contentView and the toolbar
 * title from setTitle, and init uses the bound views to set a fixed description and fill the
 * version label from AccountUtil.appVersion.
 */
package com.evvotra.credit.ui.activity;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.util.AccountUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView versionTxt;
    @BindView(R.id.tv_about)
    TextView aboutTxt;

    @Override
    protected int contentView() {
        return R.layout.ac_about;
    }

    @Override
    protected String setTitle() {
        return "关于我们";
    }

    @Override
    protected void init() {
        aboutTxt.setText("考拉生活是一个基于数据生态价值共享平台。每个用户每时每刻产生的行为无形之中已成为重要的数据资产，考拉生活通过区块链加密技术帮助用户更好的管理这些行为数据。");
        PackageInfo info = AccountUtil.appVersion();
        // When no package info comes back, the version label keeps the text the layout gives it.
        if (info != null) {
            versionTxt.setText(info.versionName);
        }
    }
}
