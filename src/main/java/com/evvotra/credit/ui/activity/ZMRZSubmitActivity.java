package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.ZMRZAuth;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.CheckUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 芝麻认证：提交姓名、身份证号和手机号，拿到授权页地址
 */
public class ZMRZSubmitActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_IDCode)
    EditText etIDCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int contentView() {
        return R.layout.ac_zmrz_submit;
    }

    @Override
    protected String setTitle() {
        return "芝麻认证";
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        String name = etName.getText().toString();
        String idCard = etIDCode.getText().toString();
        String phone = etPhone.getText().toString();
        // Each check returns null when valid, else the message to show.
        String msg = CheckUtil.checkName(name);
        if (msg == null) msg = CheckUtil.checkIdentityCard(idCard);
        if (msg == null) msg = CheckUtil.checkPhone(phone);
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        submit(name, idCard, phone);
    }

    private void submit(String name, String idCard, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("phone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // No second request while one is on its way.
        btnSubmit.setClickable(false);
        RetrofitManager.getInstance().create(RetrofitService.class).submitZMRZ(body)
                .compose(RxSchedulersHelper.<HttpResult<ZMRZAuth>>io_main())
                .subscribe(new Observer<HttpResult<ZMRZAuth>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<ZMRZAuth> result) {
                        btnSubmit.setClickable(true);
                        if (!result.getCode().equals("00")) {
                            Toast.makeText(ZMRZSubmitActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(ZMRZSubmitActivity.this, ZMRZWebActivity.class);
                        intent.putExtra("url", result.getResult().getUrl());
                        intent.putExtra("bizNo", result.getResult().getBizNo());
                        if ("H5".equals(getIntent().getStringExtra("from"))) {
                            intent.putExtra("from", "H5");
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnSubmit.setClickable(true);
                        Toast.makeText(ZMRZSubmitActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
