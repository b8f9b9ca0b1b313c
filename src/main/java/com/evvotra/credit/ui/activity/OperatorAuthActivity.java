/*
 * Runs a two-step operator authorization. The user ticks agreement, enters a service password, and
 * also a query password when user.getIsBj() is 1. Submit first requests an SMS code through
 * getOprSMSCode; a "1405" reply reveals the code field and starts the resend countdown. Later
 * submits send the code with the passwords through verifyOpr, and a "1406" reply from either
 * request ends the flow. init must run before any click, because it creates user, dialog and
 * timer. Two flags keep at most one request of each kind outstanding.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.LoadingDialog;
import com.evvotra.credit.ui.popup.NormalDialog;
import com.evvotra.credit.util.CheckUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OperatorAuthActivity extends BaseActivity {
    /**
     * Countdown length in seconds. It is read only when init builds the timer, so changing it
     * later has no effect on the running timer.
     */
    private int COUNT_DOWN = 60;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSMSCode;
    @BindView(R.id.et_service_pwd)
    EditText etServicePwd;
    @BindView(R.id.et_query_pwd)
    EditText etQueryPwd;

    @BindView(R.id.lay_SMS_code)
    LinearLayout laySMSCode;
    @BindView(R.id.lay_query_pwd)
    LinearLayout layQueryPwd;

    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSMSCode;
    @BindView(R.id.tv_opr_protocol)
    TextView tvOprProtocol;
    @BindView(R.id.tv_opr_check)
    TextView tvOprCheck;

    /**
     * Starts false in init, flips on each tap of tv_opr_check, and submit refuses to send while it
     * is false.
     */
    boolean isAgree;

    /**
     * True means no SMS-code request is outstanding. It goes false just before sending and back to
     * true in onNext or onError; verifyInterfaceSwitch does the same for verifyOpr.
     */
    boolean smsInterfaceSwitch = true;
    boolean verifyInterfaceSwitch = true;

    private CountDownTimer timer;

    /**
     * Loaded in init. getIsBj() == 1 decides whether the query-password row is visible, whether it
     * is required, and whether queryPwd is sent.
     */
    User user;
    /**
     * The launch intent. Whether it carries extras decides where a "1406" reply leads.
     */
    private Intent intent;

    @OnClick({R.id.btn_submit,R.id.tv_opr_check, R.id.tv_get_sms_code, R.id.tv_find_serviece_pwd})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_opr_check:

                // Each tap flips the flag and swaps the background so the image matches the new
                // state.
                if (isAgree == true) {
                    isAgree = false;
                    tvOprCheck.setBackgroundResource(R.mipmap.ic_opr_uncheck);
                } else {
                    isAgree = true;
                    tvOprCheck.setBackgroundResource(R.mipmap.ic_opr_checked);
                }

                break;

            case R.id.tv_get_sms_code:

                // Locks the resend button and starts the countdown once the fields pass and the
                // request goes out; onFinish unlocks it after COUNT_DOWN seconds.
                if (getSMSCode()) {
                    tvGetSMSCode.setClickable(false);
                    timer.start();
                }
                break;

            case R.id.tv_find_serviece_pwd:

                String content= "";
                // Uses the user's stored mobile number, not the phone field's text. Codes 1 to 3
                // each pick their own instruction text and 0 picks a fallback. Any other value
                // leaves content as initialised, and the dialog still opens.
                switch (CheckUtil.checkMobileOperater(user.getUserMobile())) {
                    case 1:
                        content="请编辑短信“CZMM\"发送至“10086”找回密码，\n或拨打10086客服电话咨询。";
                        break;

                    case 2:
                        content="请编辑短信“MMCZ#六位新密码”至10010重置新密码，\n或拨打10010客服电话咨询";
                        break;
                    case 3:
                        content="请编辑短信“MMCX\"发送至“10001”找回密码，\n或拨打10000客服电话咨询";
                        break;

                    case 0:
                        content="未知运营商";
                        break;
                    default:
                        break;

                }

                NormalDialog dialog = new NormalDialog(OperatorAuthActivity.this,content);
                dialog.show();
                break;

            case R.id.btn_submit:
                // Agreement is checked before anything else, so nothing is sent without it.
                if (!isAgree) {
                    Toast.makeText(this, "请先阅读并同意《运营商授权协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code row's visibility marks the step: while GONE, submit asks for a code,
                // and once a "1405" reply has made it VISIBLE, submit verifies instead.
                if(laySMSCode.getVisibility()==View.GONE){
                    getSMSCode();
                }
                else if(laySMSCode.getVisibility()==View.VISIBLE){
                    // An empty code field stops verification with a toast and sends nothing.
                    if(etSMSCode.getText().length()<1){
                        Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    verifyOpr();
                }
                break;


        }

    }

    /**
     * Validates input before requesting, and tells whether the request was made. An empty phone
     * field returns without any message.
     */
    private boolean getSMSCode() {
        // The checks run in order (phone, service password, then the query password only when isBj
        // is 1), and the first one that fails returns false.
        if (etPhone.getText().length() < 1)
            return false;
        if (etServicePwd.getText().length() < 1) {
            Toast.makeText(this, "请输入服务密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (user.getIsBj() == 1) {
            if (etQueryPwd.getText().length() < 1) {
                Toast.makeText(this, "请输入查询密码", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        getOprSMSCode();
        return true;
    }

    @Override
    protected String setTitle() {
        return "运营商授权";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_operator_auth;
    }

    @Override
    protected void init() {
        // Kept so the reply handlers can later check its extras and its "from" value.
        intent = getIntent();

        // Shown while a request is outstanding and dismissed in onNext or onError of both
        // requests.
        dialog = new LoadingDialog(this);

        // Every init resets agreement to unchecked, so the user must tick it again.
        isAgree=false;
        tvOprCheck.setBackgroundResource(R.mipmap.ic_opr_uncheck);

        user = DaoUtils.getUserManager().curUser();
        etPhone.setText(user.getUserMobile());
        if (user.getIsBj() == 1)
            layQueryPwd.setVisibility(View.VISIBLE);
        else {
            layQueryPwd.setVisibility(View.GONE);
        }

        // Built once with a total of COUNT_DOWN × 1000 ms and a tick of 1000 ms. onTick divides
        // the remaining milliseconds by 1000, so 42,500 ms shows as 42.
        timer = new CountDownTimer(COUNT_DOWN * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                tvGetSMSCode.setText(millisUntilFinished / 1000 + "s后重发");
                tvGetSMSCode.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dark_gray_color));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its original label and colour once the
                // countdown ends.
                tvGetSMSCode.setClickable(true);
                tvGetSMSCode.setText("获取验证码");
                tvGetSMSCode.setTextColor(ContextCompat.getColor(App.getContext(), R.color.blue_color));
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, so they cannot touch views after the
        // activity is destroyed.
        timer.cancel();
    }

    private LoadingDialog dialog;

    private void getOprSMSCode() {
        // The body carries the service password and, when isBj is 1, queryPwd. The phone field is
        // only checked for being non-empty and is not sent.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("password", etServicePwd.getText().toString());
        if (user.getIsBj() == 1) {
            paramsMap.put("queryPwd", etQueryPwd.getText().toString());
        }

        // While a previous SMS request is outstanding this returns without a request, a dialog or
        // a message.
        if(!smsInterfaceSwitch)
            return ;
        smsInterfaceSwitch=false;
        dialog.show();

        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .getOprSMSCode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(paramsMap)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The flag is reset and the dialog dismissed before checking the code, so
                        // every branch leaves the screen usable again.
                        smsInterfaceSwitch=true;
                        dialog.dismiss();

                        // "1406" ends the flow. With no extras it opens OperatorSuccessActivity
                        // and finishes. With extras and from equal to "H5" it shows a toast and
                        // finishes. With extras and any other from value it stays on this screen.
                        if (httpResult.getCode().equals("1406")) {
                            if (intent == null || intent.getExtras() == null) {
                                startActivity(new Intent(OperatorAuthActivity.this, OperatorSuccessActivity.class));
                                finish();
                            } else {
                                String from = intent.getStringExtra("from");
                                if ("H5".equals(from)) {
                                    Toast.makeText(OperatorAuthActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        } else if (httpResult.getCode().equals("1405")) {
                            Toast.makeText(OperatorAuthActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            // Revealing the code row switches submit to verification, and the
                            // button is locked while the countdown runs.
                            laySMSCode.setVisibility(View.VISIBLE);
                            tvGetSMSCode.setClickable(false);
                            timer.start();
                        } else if (httpResult.getCode().equals("1401")) {
                            Toast.makeText(OperatorAuthActivity.this, "服务密码错误", Toast.LENGTH_SHORT).show();
                        } else if (httpResult.getCode().equals("1402")) {
                            Toast.makeText(OperatorAuthActivity.this, "查询密码错误", Toast.LENGTH_SHORT).show();
                        } else if (httpResult.getCode().equals("1408")) {
                            Toast.makeText(OperatorAuthActivity.this, "验证码发送次数超限，请明天再试。", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any code not listed above, including an unknown one, gets the
                            // generic request-failed toast.
                            Toast.makeText(OperatorAuthActivity.this, "验证码请求失败，请稍候再试。", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting the flag here lets the user retry after a transport failure.
                        smsInterfaceSwitch=true;
                        Toast.makeText(OperatorAuthActivity.this, "验证码发送失败，请检查网络", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void verifyOpr() {
        final Map<String, String> paramsMap = new HashMap<>();
        // Same body as the SMS request, plus the typed SMS code under "captch".
        paramsMap.put("captch", etSMSCode.getText().toString());
        paramsMap.put("password", etServicePwd.getText().toString());
        if (user.getIsBj() == 1) {
            paramsMap.put("queryPwd", etQueryPwd.getText().toString());
        }

        // While a previous verification is outstanding this returns without a request or a
        // message.
        if(!verifyInterfaceSwitch)
            return;
        verifyInterfaceSwitch=false;
        dialog.show();

        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .verifyOpr(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(paramsMap)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        verifyInterfaceSwitch=true;
                        dialog.dismiss();

                        // Same routing as in getOprSMSCode: no extras opens the success screen,
                        // and from equal to "H5" only shows a toast and finishes.
                        if (httpResult.getCode().equals("1406")) {

                            if (intent == null || intent.getExtras() == null) {
                                startActivity(new Intent(OperatorAuthActivity.this, OperatorSuccessActivity.class));
                                finish();
                            } else {
                                String from = intent.getStringExtra("from");
                                if ("H5".equals(from)) {
                                    Toast.makeText(OperatorAuthActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                        } else if (httpResult.getCode().equals("1405")) {
                            // Here "1405" clears the entered code and restarts the countdown. The
                            // code row is already visible, so the step does not change.
                            Toast.makeText(OperatorAuthActivity.this, "验证码已发送，请再次输入。", Toast.LENGTH_SHORT).show();
                            etSMSCode.setText("");
                            tvGetSMSCode.setClickable(false);
                            timer.start();
                        } else if (httpResult.getCode().equals("1401")) {
                            Toast.makeText(OperatorAuthActivity.this, "服务密码错误", Toast.LENGTH_SHORT).show();
                        } else if (httpResult.getCode().equals("1402")) {
                            Toast.makeText(OperatorAuthActivity.this, "查询密码错误", Toast.LENGTH_SHORT).show();
                        } else if (httpResult.getCode().equals("1403")) {
                            Toast.makeText(OperatorAuthActivity.this, "简单密码或初始密码无法登录,请修改服务密码后重试。", Toast.LENGTH_SHORT).show();
                        } else if (httpResult.getCode().equals("1404")) {
                            Toast.makeText(OperatorAuthActivity.this, "校验码出错", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OperatorAuthActivity.this, "授权请求失败，请稍候再试。", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting the flag lets submit be retried after a network failure.
                        verifyInterfaceSwitch=true;
                        Toast.makeText(OperatorAuthActivity.this, "授权失败，请检查网络", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
