/*
 * Shows the service and privacy terms by loading a fixed web address into the bound WebView when
 * init runs. The title names the page.
 */
package com.evvotra.credit.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class ClausesActivity extends BaseActivity {
    @BindView(R.id.wv_clause)
    WebView clauseContent;

    @Override
    protected int contentView() {
        return R.layout.ac_clauses;
    }

    @Override
    protected void init() {
        clauseContent.loadUrl("http://clauses.example/clause");
    }

    @Override
    protected String setTitle() {
        return "服务及隐私条款";
    }
}
