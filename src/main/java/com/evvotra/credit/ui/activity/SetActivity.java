package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.AccountUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_set;
    }

    @Override
    protected String setTitle() {
        return "设置";
    }

    @Override
    protected void init() {
    }

    @OnClick({R.id.lay_about, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    // 退出登录
    private void logout() {
        RetrofitManager.getInstance().create(RetrofitService.class).logout()
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Whatever the answer, the local login is dropped (token, user id, stored
                        // user) and the login screen replaces every open screen.
                        AccountUtil.noPermission(SetActivity.this, "已退出登录");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SetActivity.this, "网络异常,请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
