/*
 * Loads the signed-in user's wallet when the screen initialises and shows the available amount.
 * The current user's id is posted as a JSON body to getWalletInfo. A "00" reply puts the amount,
 * formatted by Tool.getSmallValue with 4, into totalNum and makes the wallet row open
 * MyWalletDetailActivity with that same string. Other reply codes lead to permission handling or a
 * toast, and transport errors lead to a toast and a log line.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.WalletInfo;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.AccountUtil;
import com.evvotra.credit.util.Tool;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_total_num)
    TextView totalNum;

    @BindView(R.id.lay_wallet)
    LinearLayout walletLay;

    @Override
    protected int contentView() {
        return R.layout.ac_my_wallet;
    }

    @Override
    protected String setTitle() {
        return "我的钱包";
    }

    protected void init() {
        // DaoUtils.getUserManager().curUser() must return a user here, since its id is read
        // directly.
        String id = String.valueOf(DaoUtils.getUserManager().curUser().getId());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", id);

        RetrofitManager.getInstance().create(RetrofitService.class)
                .getWalletInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(paramsMap)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult<WalletInfo>>() {
                    public void onNext(HttpResult<WalletInfo> httpResult) {
                        // "00" is the only success code. Any other code is parsed as an integer: a
                        // negative one such as "-1" goes to AccountUtil.noPermission with the
                        // server message, and zero or a positive one such as "12" only shows that
                        // message in a toast.
                        if (!httpResult.getCode().equals("00")) {
                            if (Integer.valueOf(httpResult.getCode()) < 0) {
                                AccountUtil.noPermission(MyWalletActivity.this, httpResult.getMessage());
                            } else {
                                Toast.makeText(MyWalletActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // The formatted string is computed once and captured by the listener,
                            // so the detail screen gets exactly the text shown here.
                            final String value = Tool.getSmallValue(httpResult.getResult().getAvaliableNum(), 4);

                            totalNum.setText(value);
                            // The row gets its click listener only after a successful reply, so
                            // before that, or after any failure, tapping it does nothing.
                            walletLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MyWalletActivity.this, MyWalletDetailActivity.class);
                                    intent.putExtra("total", value);
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                    // Network or parsing failures end here. The amount text is left as the layout
                    // had it, and the row gets no listener.
                    public void onError(Throwable e) {
                        Toast.makeText(MyWalletActivity.this, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "err: " + e.toString());
                    }

                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onComplete() {
                    }
                });
    }
}
