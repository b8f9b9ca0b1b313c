/*
 * Reads the code typed into et_code and, when the submit button is pressed, posts it as a JSON
 * body to RetrofitService's verPublicAccountCode. The request runs on the io scheduler through
 * RxSchedulersHelper, and the answer is handled on the main thread. A result code of "00" shows a
 * toast and closes the screen. Any other code shows the server's message, and a transport error
 * shows a network toast.
 */
package com.evvotra.credit.ui.activity;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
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
 * 微信公众号认证：输入公众号发来的验证码
 */
public class PublicAccountActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int contentView() {
        return R.layout.ac_public_account;
    }

    @Override
    protected String setTitle() {
        return "微信公众号认证";
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String code = etCode.getText().toString();
        // An empty field stops here with a prompt and sends nothing; whitespace-only input still
        // passes this check.
        if (code.length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is {"code":"..."}.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // Gson turns the one-entry map into the JSON text, and the media type declares the body as
        // UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // compose must come before subscribe so the network call is made off the main thread and
        // the Observer's toasts run on it.
        RetrofitManager.getInstance().create(RetrofitService.class).verPublicAccountCode(body)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode().equals("00")) {
                            Toast.makeText(PublicAccountActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success. On any other code it stays open,
                            // so the user can enter the code again.
                            finish();
                        } else {
                            Toast.makeText(PublicAccountActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PublicAccountActivity.this, "网络异常,请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
